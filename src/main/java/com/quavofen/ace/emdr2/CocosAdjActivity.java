package com.quavofen.ace.emdr2;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavofen.mylib.android.AppUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * Subclass of {@link Cocos2dxActivity} that embeds the cocos2d GL view
 * {@link org.cocos2dx.lib.Cocos2dxGLSurfaceView} in the activity_cocosadj layout.
 * The screen orientation follows AppUtils.isLandscape().
 *
 *  @see CocosAdjFragment
 *  @see Cocos2dxActivity
 */

public class CocosAdjActivity extends Cocos2dxActivity implements Cocos2dxHelper.Cocos2dxHelperListener {

    private FrameLayout frmCocos;		//container of Cocos2dxGlSurfaceView
    private Cocos2dxGLSurfaceView mGLSurfaceView;

	/**
	 * DeviceAdj is switched to Adj mode with a zero height offset only after super.onCreate has
	 * returned.
	 */
	@Override
	public void onCreate(Bundle savedInstancedState){
		super.onCreate(savedInstancedState);
        DeviceAdj.setModeEmdr(DeviceAdj.ModeEmdr.Adj);
        DeviceAdj.setOffsetHeight(0);
   	}

    /**
     * initLayout runs after super.init, so its setContentView replaces any content view set before it.
     */
    @Override
    public void init() {
        super.init();
        initLayout();
    }

    private void initLayout(){
        AppUtils.logWithCaller("start..");

        //create screen from xml layout (manually)
        //activity_cocosadj contains a frame to embed cocos2dxView
        final View cocosView = LayoutInflater.from(this).inflate(R.layout.activity_cocosadj, null);

        frmCocos = (FrameLayout)cocosView.findViewById(R.id.frameCocos); //host Cocos2dxGLSurfaceView

        //setup Cocos2dxGLSurfaceView
        //the widgetLayout holds the edit text and the Cocos2dxGLSurfaceView
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final FrameLayout widgetLayout = new FrameLayout(this);
        widgetLayout.setLayoutParams(params);

        // Cocos2dxEditText layout
        final ViewGroup.LayoutParams pFrameLayout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Cocos2dxEditText edittext = new Cocos2dxEditText(this);
        edittext.setLayoutParams(pFrameLayout);
        widgetLayout.addView(edittext);

        // ...add to FrameLayout
        mGLSurfaceView = onCreateView();
        // Added after the edit text, so the GL view is the later child of this FrameLayout and is
        // drawn above it.
        widgetLayout.addView(mGLSurfaceView);

        // on the emulator use an RGBA8888 config with a 16 bit depth buffer
        if (isAndroidEmulator()) {
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }

        // Must follow the config chooser above, because a GLSurfaceView accepts a config chooser
        // only before its renderer is set.
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());

        /*
        edit Text manipulator
        */
        mGLSurfaceView.setCocos2dxEditText(edittext);
        // The wrapper joins the frame only once the GL view, renderer and edit text are all in
        // place.
        frmCocos.addView(widgetLayout, params); //add Cocos2dxGLSurfaceView to frame FL

        //assign resultant view to cocos screen
        setContentView(cocosView);

        AppUtils.logWithCaller("done.");
    }

    // ===========================================================
	// Methods
	// ===========================================================
    private static final boolean isAndroidEmulator() {
        // Detection uses only Build.PRODUCT: "sdk", "google_sdk" and "sdk_x86" all match. A null
        // product counts as a device, and the model is only logged.
        boolean isEmlator=false;
        AppUtils.logCaller();
		String myModel    = Build.MODEL;
        String myProduct  = Build.PRODUCT;
        if(myProduct!=null){
        	isEmlator=myProduct.equals("sdk") || 
        			myProduct.contains("_sdk") || 
        			myProduct.contains("sdk_");
        }
        AppUtils.logWithCaller("model="+myModel +" product="+myProduct+" isEmulator="+isEmlator);        
        return isEmlator;
    }

    // only logs the call; the runnable is not run
    @Override
    public void runOnGLThread(Runnable pRunnable) {
        AppUtils.logCaller();
    }

    /**
     *  Creates the GL surface view and sets the screen orientation
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        AppUtils.logWithCaller("start..");
        // The GL view is built before the orientation request, so the request is made on every
        // call, not once per activity.
        Cocos2dxGLSurfaceView glSurfaceView = this.createGLSurfaceView();
        controlOrientation();
        AppUtils.logWithCaller("done.");
        return glSurfaceView;
    }

    private Cocos2dxGLSurfaceView createGLSurfaceView(){
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Depending on AppUtils.isLandscape(), we change orientation
     */
    private void controlOrientation(){
        // Asked for on each call, so a change in AppUtils.isLandscape takes effect the next time
        // the view is created.
        if(AppUtils.isLandscape(this)){
            AppUtils.logWithCaller("Land");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            AppUtils.logWithCaller("Port");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
