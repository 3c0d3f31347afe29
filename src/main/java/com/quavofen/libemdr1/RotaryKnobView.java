package com.quavofen.libemdr1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ツマミのビュー。ユーザーのツマミ操作を検出して角度に基づくイベントをディスパッチする。
 *
 */
public class RotaryKnobView extends ImageView{

	/** ツマミが操作されたことを通知するインターフェース */
	public interface OnRotateListener{
		/**
		 * ツマミが回された時に呼び出される。
		 * @param delta 操作量
		 */
		public void onRotate(int delta);
	}
	private OnRotateListener listener;
	
	/** ツマミの角度 */
	private float angle = 0;

	public RotaryKnobView(Context context){
		super(context);
		init(context);
	}
	
	public RotaryKnobView(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	
	public RotaryKnobView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * ツマミの操作を通知するリスナーをセットする。
	 * @param listener　OnRotateListener
	 */
	public void setOnRotateListener(OnRotateListener listener){
		this.listener = listener;
	}
	
	/**
	 * ビュー上の座標から、ビュー中心を基準とした角度を求める。
	 * @param x ビュー上のX座標
	 * @param y ビュー上のY座標
	 * @return 角度 (0.0度から360.0度の範囲)
	 */
	float angleOf(float x, float y){
		// distance of the x, y from the center
		final float rX = x - viewWidth / 2.0f;
		final float rY = y - viewHeight / 2.0f;		
		final float distance = (float)Math.sqrt( rX * rX + rY * rY);
		final float cosine = rX / distance;
		final float sine = rY / distance;	    ///注意：　rX *　rY　ではない。
	    // atan2 returns -π to π; the factor 180/π converts this to degrees. Screen y grows
	    // downward, so a point straight below the centre gives 90.
	    float angle = (float)Math.atan2(sine, cosine) * 57.29578f;
	    // Shifts to 0..360, e.g. -90 becomes 270.
	    if(angle < 0){
	    	angle += 360;
	    }
		return angle;
	}
	
	/**
	 * ツマミのデザイン画像をセットする。
	 */
	public void init(Context context){
		int drawable = AppResources.Drawables.knob;
		// In the layout editor the theme lookup is skipped and the default knob drawable is kept.
		if( ! isInEditMode()){
			drawable = ThemeHelper.getThemeDrawableRes(context);
		}
		this.setImageResource(drawable);
		this.setOnTouchListener(new RotaryTouchListener(this));
	}

	
	/**
	 * リスナー (callback object) に通知する。
	 * @param delta　操作量
	 */
	final void notifyListener(int delta){
		if(null == this.listener){
			return;
		}
		listener.onRotate(delta);
	}
	
	
	/**
	 * 背景画像をツマミに合わせて回転させる。
	 */
	@Override
	protected void onDraw(Canvas canvas){
		// The canvas rotates about the centre set by setSize (200 by 200 px until set) before the
		// image is drawn.
		canvas.rotate(getAngle(), this.viewWidth / 2.0f, this.viewHeight / 2.0f);
		super.onDraw(canvas);
	}

	private float viewHeight = 200.0f;
	private float viewWidth = 200.0f;
	float offset = 0.0f;
	
	/**
	 * ツマミのビューの大きさを設定する。
	 * @param w Width (px)
	 * @param h Height (px)
	 */
	public void setSize(int w, int h){
		this.viewWidth = w;
		this.viewHeight = h;
	}

	/**
	 * ツマミの現在の角度を取得する。
	 * @return 角度
	 */
	private float getAngle(){
		return this.angle;	
	}
	
	public void setAngle(int angle){
		this.angle = angle;
	}

	/**
	 * ツマミの角度を回転量だけ変化させる。
	 * @param delta
	 */
	public void addAngle(int delta){
		// The angle accumulates without wrapping, e.g. 350 + 20 gives 370, which draws the same as
		// 10.
		this.angle += (float)delta;
	}

}
