/*
 * Runs a cocos2d-x EMDR session screen. onCreate reads the session duration and background sound
 * from intent extras, starts the sound, bumps a stored counter, and writes mode, result and
 * duration into the static DeviceAdj state. init() builds the view tree: the GL surface is wrapped
 * in the frameCocos frame, then click targets and the banner ad are wired. onStart builds a
 * SystemUiController that uses the two broadcast actions the receiver listens for. While resumed,
 * a daemon timer copies the control panel height into DeviceAdj once a second, and onDestroy tears
 * down the ad, receiver, player and timer.
 */
package com.quavofen.ace.emdr2;

import static com.quavofen.mylib.android.AppUtils.logCaller;
import static com.quavofen.mylib.android.AppUtils.logWithCaller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quavofen.ads.unit.AdUnits;
import com.quavofen.ads.unit.BaseAd;
import com.quavofen.libemdr1.AppBootstrap;
import com.quavofen.libemdr1.BackgroundMusicPlayer;
import com.quavofen.libemdr1.OperateFragment;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;
import com.quavofen.mylib.android.systemui.SystemUiController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class Emdr2Activity extends Cocos2dxActivity implements AdConfig, Cocos2dxHelper.Cocos2dxHelperListener {

  /**
   * Extra key put on the result intent in onBackPressed, paired with the value "Finished".
   */
  private static final String keyFinish = "key.Finish";

  private Cocos2dxGLSurfaceView mGLSurfaceView;
  private SystemUiController mySystemUi;
  private OffsetTimer procTimer;
  /**
   * Created in onCreate before any extras are read, so stop() and onDestroy can use it without a
   * null check.
   */
  private SoundPlayer procSound;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    logWithCaller("start..");
    super.onCreate(savedInstanceState);

    // Runs after super.onCreate, so btnIntroduce can only be found if the content view has been
    // set by then; the loop inside skips a missing view.
    initControlButton();

    procSound = new SoundPlayer();

    Intent it = getIntent();
    Integer duration = (Integer) it.getSerializableExtra("com.quavofen.ace.emdr2.INTENT_EMDR_DURATION");
    // The sound extra carries an enum ordinal that is turned back into a BgmSound; the URI extra
    // matters only when that value is MySound.
    final OperateFragment.BgmSound sound = OperateFragment.BgmSound.fromOrdinal((Integer) it.getSerializableExtra("com.quavofen.ace.emdr2.INTENT_EMDR_SOUND"));
    final String soundUri = (String) it.getSerializableExtra("com.quavofen.ace.emdr2.INTENT_EMDR_SOUND_URI");
    procSound.setSound(sound);
    procSound.setSoundUri(soundUri);

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_CHANGED");
    filter.addAction("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_TOGGLE");
    // Registered here and unregistered in onDestroy, so the receiver lives for the whole
    // create-to-destroy span.
    registerReceiver(mReceiver, filter);

    DeviceAdj.setModeEmdr(DeviceAdj.ModeEmdr.Std);
    DeviceAdj.setResultEmdr(DeviceAdj.ResultEmdr.Normal.ordinal());

    // Runs on every onCreate, so a recreated activity counts again.
    actionCountClick();

    DeviceAdj.setDuration(duration);

    procSound.play();

    logWithCaller("done.." + " Duration=" + duration + " Sound=" + sound.name());
  }

  @Override
  public void init() {
    logWithCaller("start..");
    super.init();
    initLayout();
    logWithCaller("done.");
  }

  private FrameLayout frmCocos;
  private View viewRoot;

  private void initLayout() {
    logWithCaller("inflate layout");
    viewRoot = LayoutInflater.from(this).inflate(R.layout.activity_emdr21, null);
    frmCocos = (FrameLayout) viewRoot.findViewById(R.id.frameCocos);

    ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    FrameLayout frameLayout = new FrameLayout(this);
    frameLayout.setLayoutParams(frameLayoutParams);

    getGLSurfaceView();
    logWithCaller("set mGLSurfaceView");
    // 注意順序: 先 GLSurfaceView, 再 setContentView
    setGLSurfaceView(this.onCreateView());
    // The surface view is the only child of a wrap-content FrameLayout, and that frame is placed
    // inside frameCocos below.
    frameLayout.addView(getGLSurfaceView());

    // Only logs the model, product and emulator flag.
    isAndroidEmulator();
    getGLSurfaceView().setCocos2dxRenderer(new Cocos2dxRenderer());

    frmCocos.addView(frameLayout, frameLayoutParams);
    logWithCaller("setContentView");
    this.setContentView(viewRoot);

    // initControls and createAd both look views up with findViewById, so they must follow
    // setContentView.
    initControls();

    logWithCaller("createAd");
    createAd();

    frmCocos.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    logWithCaller("done.");
  }

  private static final boolean isAndroidEmulator() {
    logCaller();
    String model = Build.MODEL;
    String product = Build.PRODUCT;
    boolean isEmulator = false;
    if (product != null) {
      // Matches a product of exactly "sdk" or one containing "_sdk" or "sdk_"; for example
      // "sdk_phone_x86" gives true, while a null product stays false.
      isEmulator = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
    }
    logWithCaller("model=" + model + " product=" + product + " isEmulator=" + isEmulator);
    return isEmulator;
  }

  class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Only logs each layout pass of frameCocos.
     */
    @Override
    public void onGlobalLayout() {
      logCaller();
    }
  }

  /**
   * Each id gets its own ViewIdClickListener holding this activity; findViewById must find every
   * id, because the result is used without a null check.
   */
  private void initControls() {
    int[] clickIds = {
        R.id.layoutAdLocal,
        R.id.imageViewLN02
    };

    List<Integer> listId = new ArrayList<Integer>();

    for (int id : clickIds) {
      listId.add(id);
    }

    for (int id : listId) {
      View v = this.findViewById(id);
      v.setOnClickListener(new ViewIdClickListener(this));
    }

  }

  private View viewSystemUi;

  private void initSystemUi(View viewRoot) {
    logCaller();
    // Until this runs, viewSystemUi is null and the timer task writes no offset.
    viewSystemUi = viewRoot.findViewById(R.id.fullscreen_content_controls);

    boolean fullscreen = true;
    logWithCaller("MySystemUi");
    // The fullscreen preference defaults to true when it has never been saved.
    fullscreen = Prefs.getBoolean(getActivity(), "prefKeyFullScreenEMDR", true);
    // A new controller is built on every onStart and replaces the previous one.
    setMySystemUi(new SystemUiController(this, viewSystemUi, frmCocos));
    getMySystemUi().setEnabled(fullscreen);
    // These are the same two actions registered for mReceiver in onCreate.
    getMySystemUi().setVisibleAction("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_CHANGED");
    getMySystemUi().setHiddenAction("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_TOGGLE");
    getMySystemUi().show();

  }

  final void onClickLocal(int id) {
    // Both the local ad area and the image open the store page.
    if (id == R.id.layoutAdLocal || id == R.id.imageViewLN02) {
      actionAdLocal();
    }
  }

  private void actionAdLocal() {
    logCaller();
    AppUtils.openStorePage(this, AppBootstrap.getConfig());
  }

  @Override
  protected void onStart() {
    logWithCaller("start..");
    super.onStart();
    initSystemUi(viewRoot);
    logWithCaller("done.");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The timer object is made only once; onPause cancels the current task but keeps the timer,
    // and each resume schedules a new task.
    if (procTimer == null) {
      procTimer = new OffsetTimer();
    }
    procTimer.start();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (procTimer != null) {
      procTimer.stop();
    }
  }

  /**
   * Only logs the call; this override does not post or run the given Runnable.
   */
  @Override
  public void runOnGLThread(Runnable r) {
    logCaller();
  }

  @Override
  public Cocos2dxGLSurfaceView onCreateView() {
    logWithCaller("start..");
    Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

    setGLSurfaceView(glSurfaceView);
    // Locks the requested orientation to whichever one AppUtils reports as current, so the surface
    // keeps its first orientation.
    controlOrientation();

    logWithCaller("done.");
    return glSurfaceView;
  }

  private final BroadcastReceiver mReceiver = new SystemUiReceiver(this);
  private LinearLayout adLayout;

  private void controlOrientation() {
    if (AppUtils.isLandscape(this)) {
      logWithCaller("Land");
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    else {
      logWithCaller("Port");
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  private SystemUiController getMySystemUi() {
    return mySystemUi;
  }

  private void setMySystemUi(SystemUiController mySystemUi) {
    this.mySystemUi = mySystemUi;
  }

  /**
   * Hides the system UI and stops the sound first, then marks the DeviceAdj mode as Done.
   */
  final void actionStop() {
    actionStop(false);
    DeviceAdj.setModeEmdr(DeviceAdj.ModeEmdr.Done);
  }

  private void actionStop(boolean fromMine) {
    if (getMySystemUi() != null) {
      // Disabling before hide keeps the controller from bringing the controls back.
      getMySystemUi().setEnabled(false);
      getMySystemUi().hide();
      logWithCaller("systemUi show");
    }

    procSound.stop();
  }

  /**
   * 每秒更新一次偏移高度
   */
  private class OffsetTimer {
    private Timer timer = null;
    private OffsetHeightTask task = null;

    public OffsetTimer() {
      initTimer();
    }

    private void initTimer() {
      timer = new Timer(true);
    }

    public void start() {
      if (task == null) {
        this.task = new OffsetHeightTask();
      }
      // Runs at once, then every 1000 ms on the daemon thread from Timer(true). A TimerTask can be
      // scheduled only once, which is why stop() drops the task and the next start() makes a new
      // one.
      timer.schedule(task, 0, 1000);
    }

    public void stop() {
      if (task != null) {
        task.cancel();
      }
      task = null;
    }
  }

  private class OffsetHeightTask extends TimerTask {

    @Override
    public void run() {
      setOffsetHeightFromSystemUi();
    }

  }

  private void setOffsetHeightFromAdAndNavigationBar() {
    int hOffset = 0;
    if (adLayout != null) {
      hOffset = adLayout.getHeight();
    }
    Resources r = getResources();
    // getIdentifier returns 0 when the platform has no such dimen, so the bar height is added only
    // for a positive id.
    int navigation_bar = getResources().getIdentifier("navigation_bar_height", "dimen", "android");

    if (navigation_bar > 0) {
      // Example: a 150 px ad layout plus a 144 px navigation bar gives an offset of 294.
      hOffset += r.getDimensionPixelSize(
          navigation_bar);
    }
    DeviceAdj.setOffsetHeight(hOffset);
  }

  private void setOffsetHeightFromSystemUi() {
    if (viewSystemUi != null) {
      int offset = viewSystemUi.getHeight();
      DeviceAdj.setOffsetHeight(offset);
      logWithCaller("offset=" + offset);
    }
  }

  private Cocos2dxGLSurfaceView getGLSurfaceView() {
    return mGLSurfaceView;
  }

  private void setGLSurfaceView(Cocos2dxGLSurfaceView mGLSurfaceView) {
    this.mGLSurfaceView = mGLSurfaceView;
  }

  class SoundPlayer {
    private OperateFragment.BgmSound sound;
    private String soundUri;
    private BackgroundMusicPlayer player;

    private OperateFragment.BgmSound getSound() {
      return sound;
    }

    public void setSound(OperateFragment.BgmSound sound) {
      this.sound = sound;
    }

    private String getSoundUri() {
      return soundUri;
    }

    public void setSoundUri(String soundUri) {
      this.soundUri = soundUri;
    }

    public void play() {
      // NoSound returns before any player is made; other sounds create the player once and reuse
      // it on later calls.
      if (sound != OperateFragment.BgmSound.NoSound) {
        if (player == null) {
          player = new BackgroundMusicPlayer();
        }
      }
      else {
        return;
      }

      if (sound == OperateFragment.BgmSound.MySound) {
        // MySound plays the URI passed in the intent; every other sound plays the file name that
        // the enum gives through getLocalizedFileName.
        Uri fileUri = Uri.parse(getSoundUri());
        player.playUri(getActivity(), fileUri);
      }
      else {
        String fileUrl = getSound().getLocalizedFileName();
        player.playUrl(fileUrl);
      }
    }

    /**
     * Only stops playback; onDestroy calls release on the player separately.
     */
    public void stop() {
      if (player != null) {
        player.stop();
        logWithCaller("audio Stop");
      }

    }
  }

  @Override
  public void onDestroy() {
    logWithCaller("start..");

    super.onDestroy();

    if (bannerAd != null) {
      bannerAd.destroy();
    }

    if (mReceiver != null) {
      this.unregisterReceiver(mReceiver);
    }
    // Reads the inner class's private player field directly, which Java allows from the outer
    // class.
    if (procSound.player != null) {
      procSound.player.release();
    }
    if (procTimer != null) {
      // Cancelling the Timer itself ends its thread, not just the current task.
      procTimer.timer.cancel();
    }
    logWithCaller("done.");
  }

  private Activity getActivity() {
    return this;
  }

  private BaseAd bannerAd;

  /**
   * TheApp's ad manager may return null, and loadAd then builds no banner view.
   */
  private void createAd() {
    bannerAd = TheApp.getAdManager().createAd(this);
    loadAd();
  }

  private void loadAd() {
    if (bannerAd != null) {
      // adLayout keeps this reference so its height can count toward the offset height.
      adLayout = (LinearLayout) findViewById(R.id.layout_ad);
      bannerAd.createView(AdUnits.AdUnitId.emdr2Unit01, adLayout, AdUnits.Theme.Dark);
    }
  }

  @Override
  public void onBackPressed() {
    logCaller();
    Intent data = new Intent();
    String value = "Finished";
    data.putExtra(keyFinish, value);
    // setResult comes before super.onBackPressed, which finishes the activity and sends this
    // result to the caller.
    this.setResult(RESULT_OK, data);
    super.onBackPressed();
  }

  private void actionCountClick() {
    // 單位: 點按次數
    String key = "keyClickEMDR";
    int defValue = 0;
    int counter = Prefs.getInt(this, key, defValue);
    // Example: a stored count of 4 becomes 5; the first launch reads the default 0 and stores 1.
    counter++;
    Prefs.putInt(this, key, counter);
  }

  private void initControlButton() {
    animInit(findViewById(R.id.btnIntroduce));

    List<Integer> listId = new ArrayList<Integer>();
    listId.add(R.id.btnIntroduce);

    for (int id : listId) {
      View v = findViewById(id);
      if (v != null) {
        v.setOnClickListener(new ViewClickListener(this));
      }
    }
  }

  final void showControlButton() {
    // Fades the button from transparent to 0.7 alpha over 2000 ms.
    animFadeIn(findViewById(R.id.btnIntroduce), 2000);
  }

  final void onClick(View v) {

    switch (v.getId()) {
    case R.id.btnIntroduce:
      actionIntroduce();
      break;
    }
  }

  private void actionIntroduce() {

    AppUtils.openAppPage(this, "com.quavofen.ace.emdr3", adProvider);
  }

  private void animInit(View view) {
    // A zero-length fade, then GONE, keeps the button hidden until showControlButton runs.
    animFadeOut(view, 0);
    view.setVisibility(View.GONE);
  }

  /**
   * 
   * @param view
   * @param duration
   *          持續時間 (毫秒)
   */
  private void animFadeOut(View view, int duration) {
    if (view == null) {
      return;
    }

    // AlphaAnimation does not change the view's alpha property, so this reads the property value,
    // not the result of any earlier fade.
    float alpha = view.getAlpha();

    if (alpha != 0) {
      AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, 0);
      alphaAnimation.setDuration(duration);
      // fillAfter keeps the final alpha of 0 once the animation ends.
      alphaAnimation.setFillAfter(true);
      view.startAnimation(alphaAnimation);
    }
  }

  private void animFadeIn(View view, int duration) {
    if (view == null) {
      return;
    }

    view.setVisibility(View.VISIBLE); // 有顯示才有動畫效果

    // The fade stops at 0.7, not full opacity, and fillAfter holds it there.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.7f);
    alphaAnimation.setDuration(duration);
    alphaAnimation.setFillAfter(true);
    view.startAnimation(alphaAnimation);
  }

}
