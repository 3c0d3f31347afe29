/*
 * Runs the eye-movement session screen: it reads duration and sound from the launching intent,
 * builds an EmdrSurfaceView with the saved ball settings, and shows the button row only while the
 * session is on hold. A one-shot flag in AppBootstrap decides whether the session starts at once,
 * with the screen kept awake, or holds. Ball setting broadcasts are received while the activity
 * lives, and onDestroy unregisters the receiver. Ads, the no-ads purchase request, a click counter
 * and an interstitial on back press all depend on the ads manager's online and guest modes.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quavofen.ads.unit.AdUnits;
import com.quavofen.ads.unit.BaseAd;
import com.quavofen.libmarket.MarketConstants;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;
import com.quavofen.mylib.android.systemui.SystemUiController;

import app.datetime.DateTime;

import java.util.ArrayList;

public class EmdrActivity extends Activity implements EmdrIntents {

	private BaseAd adView;
	/**
	 * Created with the field, so onDestroy unregisters the same instance that onCreate registered.
	 */
	private final BroadcastReceiver mReceiver = new ActionReceiver(this);

	EmdrSurfaceView surfaceView;
	View layautButtons;

	/**
	 * Result extra key, set when the session ends without an interstitial.
	 */
	private static final String keyFinish = "key.Finish";

	boolean paramMode;
	private SystemUiController mySystemUi;
	private boolean isHold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logWithCaller("start...");
		// The theme is applied before super.onCreate and setContentView so the inflated views use
		// it.
		this.setTheme(ThemeHelper.getBackgroundImageRes(this));
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Both numeric extras are required: a missing one yields null, and unboxing it throws a
		// NullPointerException.
		Integer duration = (Integer) intent
				.getSerializableExtra(intentEmdrDuration);
		OperateFragment.BgmSound sound = OperateFragment.BgmSound.fromOrdinal((Integer) intent
				.getSerializableExtra(intentEmdrSound));
		String soundPath // uri
		= (String) intent.getSerializableExtra(intentEmdrSoundUri);
		paramMode = intent.getBooleanExtra(intentEmdrParam, false);
		AppUtils.logWithCaller("Duration=" + duration + " Sound="
				+ sound.name() + " paramMode=" + paramMode);

		setContentView(R.layout.activity_emdr);

		LinearLayout ln = (LinearLayout) findViewById(R.id.layoutSurface);
		View root = findViewById(R.id.layoutRoot);

		// start right away when the flag is set, otherwise hold
		boolean myHold;
		// The flag is cleared here, so only the first creation after it is set starts immediately;
		// a later recreation comes up on hold.
		if (AppBootstrap.isFlagSet()) {
			AppBootstrap.setFlag(false);
			sleepControl(true);
			myHold = false;
		} else {
			myHold = true;
		}
		setHold(myHold);

		IntentFilter intentFilter = new IntentFilter(
				EmdrIntents.broadcastBallSpeed);
		intentFilter.addAction(EmdrIntents.broadcastBallSize);
		intentFilter.addAction(EmdrIntents.broadcastBallBlur);
		intentFilter.addAction(EmdrIntents.broadcastBallColor);
		intentFilter.addAction(EmdrIntents.broadcastBallStarted);
		intentFilter.addAction(EmdrIntents.broadcastBallStopped);
		registerReceiver(mReceiver, intentFilter);

		DateTime now = DateTime.now();
		DateTime dt;
		// A duration under 10 passes null to setDrawCallback; 10 or more passes a DateTime derived
		// from now and the duration.
		if (duration >= 10) {
			dt = now.plus(13, duration);
		} else {
			dt = null;
		}

		// The view receives the inverse of the hold state, the same value later used for full
		// screen.
		surfaceView = new EmdrSurfaceView(this, !isHold());
		LinearLayout.LayoutParams params;

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		surfaceView.setLayoutParams(params);
		surfaceView.setDrawCallback(dt);
		{
			boolean flagFullScreen = !isHold();
			setMySystemUi(new SystemUiController(this, root, surfaceView));
			surfaceView.showItem(getMySystemUi(), flagFullScreen);
		}
		surfaceView.setItem(sound, soundPath);

		ln.addView(surfaceView);

		// setup values before control...
		int speed = Prefs.getInt(AppBootstrap.getContext(), "ball_speed", 50);
		int scale = Prefs.getInt(AppBootstrap.getContext(), "ball_size", 50);
		int offset = Prefs.getInt(AppBootstrap.getContext(), "ball_blur", 50);

		surfaceView.setPosition(speed);
		surfaceView.setScale(scale);
		surfaceView.setOffset(offset);

		initControls(isHold());
		setVisibility();

		createAd();

		// Counts every creation; isInterstitalTiming reads this counter.
		actionCountClick();

		AppUtils.logWithCaller("done. hold=" + isHold());
	}

	/**
	 * Every id must exist in activity_emdr, because the findViewById result is used without a null
	 * check. The button row starts visible on hold and gone otherwise.
	 */
	private void initControls(boolean isHold) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(R.id.btnNoAds);
		list.add(R.id.imgNoAds);
		list.add(R.id.btnEmdr2);
		list.add(R.id.btnParam);
		list.add(R.id.imgAdLocal);
		list.add(R.id.btnAdLocal);
		for (Integer buttonId : list) {
			View v = findViewById(buttonId);
			v.setOnClickListener(new ButtonClickListener(this));
		}

		layautButtons = findViewById(R.id.layoutButtons);
		if (isHold) {
			layautButtons.setVisibility(View.VISIBLE);
		} else {
			layautButtons.setVisibility(View.GONE);
		}

	}

	/**
	 * Guest-only controls need both online and guest mode, the others only online mode; the ad
	 * container is hidden offline.
	 */
	private void setVisibility() {
		boolean guestMode = AppBootstrap.getAdsManager().isGuestMode();
		boolean onlineMode = AppBootstrap.getAdsManager().isOnlineMode();
		setVisibility(R.id.btnNoAds, guestMode, onlineMode);
		setVisibility(R.id.btnEmdr2, onlineMode);
		setVisibility(R.id.btnAdLocal, onlineMode);
		setVisibility(R.id.imgNoAds, guestMode, onlineMode);

		setVisibility(R.id.layoutAd, onlineMode);
	}

	private void setVisibility(int buttonId, boolean isVisible) {
		View view = findViewById(buttonId);
		if (view != null) {
			int vis = isVisible ? View.VISIBLE : View.GONE;
			view.setVisibility(vis);
		}
	}

	/**
	 * Visible only when both flags are true: online with guest false gives GONE, and offline
	 * always gives GONE.
	 */
	private void setVisibility(int buttonId, boolean isGuestMode,
			boolean onlineMode) {
		View view = findViewById(buttonId);

		if (view != null) {
			int vis;
			if (onlineMode) {
				vis = isGuestMode ? View.VISIBLE : View.GONE;
			} else {
				vis = View.GONE;
			}
			view.setVisibility(vis);
		}
	}

	/**
	 * Maps a clicked view id to its action; a button and its image share one action, and other ids
	 * are ignored.
	 */
	final void onClicked(int id) {
		if (id == R.id.btnNoAds || id == R.id.imgNoAds) {
			actionNoAds();
		} else if (id == R.id.btnParam) {
			actionParam();
		} else if (id == R.id.btnEmdr2) {
			actionEyeMove2();
		} else if (id == R.id.imgAdLocal || id == R.id.btnAdLocal) {
			actionAdLocal();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.emdr, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean handled;
		if (id == R.id.action_param) {
			actionParam();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	final void actionParam() {
		Intent intent = new Intent(this, ParamActivity.class);
		startActivity(intent);
	}

	private void actionEyeMove2() {
		String id = "com.quavofen.ace.emdr2";
		AppUtils.openAppPage(this, id, AppBootstrap.getConfig());
	}

	/**
	 * Hands the no-ads SKU back to the caller as the result, keyed by the PurchaseSku event name,
	 * and closes the session.
	 */
	private void actionNoAds() {
		AppUtils.logCaller();
		Intent intent = new Intent();
		intent.putExtra(MarketConstants.MarketEvent.PurchaseSku.name(),
				AdsManager.Product.NoAds.getSku());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void actionAdLocal() {
		AppUtils.logCaller();
		AppUtils.openStorePage(this, AppBootstrap.getConfig());
	}

	/**
	 * Keep-awake is turned on only when the session starts immediately and is cleared in
	 * onDestroy.
	 */
	private void sleepControl(boolean enabled) {
		if (enabled) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void onStart() {
		AppUtils.logCaller();
		initSystemUi();
		super.onStart();
	}

	/**
	 * Full-screen system UI is enabled only when the preference (default true) is on and the
	 * session is not on hold; otherwise the controller is disabled.
	 */
	private void initSystemUi() {
		boolean fullScreen = Prefs.getBoolean(this, "prefKeyFullScreenEMDR", true);
		boolean fFullForHold;
		if (getMySystemUi() != null) {

			fFullForHold = fullScreen && !isHold();
			if (fFullForHold) {
				getMySystemUi().setEnabled(true);
				getMySystemUi().show();
			} else {
				getMySystemUi().setEnabled(false);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.logWithCaller("Start...");

		AppUtils.logWithCaller("done.");
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.logWithCaller("Start...");

		AppUtils.logWithCaller("done.");
	}

	@Override
	public void onDestroy() {
		// Releases, in order, the surface, the keep-awake flag, the receiver registered in
		// onCreate and the ad, if one was created.
		super.onDestroy();

		surfaceView.reset();
		sleepControl(false);

		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}

		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * Ads are created only in online mode; offline, adView stays null, and loadAd and onDestroy
	 * skip it.
	 */
	private void createAd() {
		if (AppBootstrap.getAdsManager().isOnlineMode()) {
			// create ad...
			adView = AppBootstrap.getController().createAd(this);
			loadAd();
		}
	}

	private void loadAd() {
		if (adView != null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layoutAd);
			// Fixed dark background, whatever the current theme is.
			ThemeHelper.Theme theme = ThemeHelper.Theme.Dark;
			adView.createView(AdUnits.AdUnitId.emdr1Unit01, layout,
					theme.toBackground());
		}
	}

	@Override
	public void onBackPressed() {
		AppUtils.logWithCaller("start..");
		// The surface is stopped before choosing between the interstitial and a plain result.
		surfaceView.setRunning(false);

		// When the interstitial shows, no result is set and the caller gets the default cancelled
		// result; otherwise keyFinish marks a normal end.
		if (isInterstitalTiming()) {
			// get interstital...
			AppBootstrap
					.getController()
					.getInterstitial(this)
					.show(this,
							com.quavofen.ads.unit.AdUnits.AdUnitId.emdr1Inter01);
		} else {
			// go back now
			Intent intent = new Intent();
			intent.putExtra(keyFinish, "Finished");
			setResult(Activity.RESULT_OK, intent);
		}

		// Finishes the activity in both branches.
		super.onBackPressed();
		AppUtils.logWithCaller("done.");
	}

	private void actionCountClick() {
		int count = Prefs.getInt(this, "keyClickEMDR", 0);
		count++;
		Prefs.putInt(this, "keyClickEMDR", count);
	}

	/**
	 * Returns true only in online mode when a saved time exists and checkClickLimits accepts the
	 * click count and that time. For example, the first online call finds nothing saved, stores
	 * now and returns false; a later call whose limits pass returns true and restarts the saved
	 * time from now.
	 */
	private boolean isInterstitalTiming() {
		boolean flag = false;
		if (AppBootstrap.getAdsManager().isOnlineMode()) {
			Context context = AppBootstrap.getContext();
			boolean firstTerm = false;
			// get the controlle parameters...
			int countClick = Prefs.getInt(context, "keyClickEMDR", 0);
			DateTime dtLast = DateTime.parse(Prefs.getString(context,
					"keyCalenInterstitial", null));
			if (dtLast != null) {
				firstTerm = AppBootstrap.getSettings().checkClickLimits(context,
						countClick, dtLast);
			}
			if (firstTerm) {
				flag = true;
			}

			// store the time when none is saved yet or the interstitial is shown
			if (flag || dtLast == null) {
				Prefs.putString(context, "keyCalenInterstitial",
						DateTime.now().toSecondsString());
			}
		}
		return flag;
	}

	private SystemUiController getMySystemUi() {
		return mySystemUi;
	}

	private void setMySystemUi(SystemUiController mySystemUi) {
		this.mySystemUi = mySystemUi;
	}

	private boolean isHold() {
		return isHold;
	}

	private void setHold(boolean isHold) {
		this.isHold = isHold;
	}

}
