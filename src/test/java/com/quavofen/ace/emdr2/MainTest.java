/*
 * Drives the whole app under Robolectric. It launches the main screen through a launcher intent
 * and exercises its disclaimer, knob, spinner, buttons, sensor, menu and store results. It then
 * reads back preferences, started activities and services, dialogs and, by reflection, private
 * fields. A test server is started before each test, and the backoffice.url property that
 * StringResources reads decides which server the app contacts; tests that change it put it back.
 */
package com.quavofen.ace.emdr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.quavofen.libemdr1.AdsManager;
import com.quavofen.libemdr1.AppBootstrap;
import com.quavofen.libemdr1.AppSettingsActivity;
import com.quavofen.libemdr1.EmdrIntents;
import com.quavofen.libemdr1.HelpsActivity;
import com.quavofen.libemdr1.ItemsActivity;
import com.quavofen.libemdr1.OperateFragment;
import com.quavofen.libemdr1.service.RefreshService;
import com.quavofen.libmarket.MarketConstants;
import com.quavofen.mylib.android.Prefs;
import com.quavofen.testing.Server;
import com.quavofen.testing.Wait;

import java.lang.reflect.Field;

import market.BillingService;
import market.SignInService;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		// running is static, so it is cleared here, or launch would tear down a screen left by an
		// earlier test.
		running = null;
		Server.start();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The last launched main screen, or null; launch pauses, stops and destroys it before building
	 * the next.
	 */
	private static org.robolectric.android.controller.ActivityController<MainActivity> running;

	/** Starts the launcher as Android does, after the screen started before it has gone. */
	static MainActivity launch() {
		if (running != null) {
			// A broadcast already posted to it (a push notice fetched meanwhile) reaches it while it runs.
			idle();
			running.pause().stop().destroy();
		}
		// An explicit launcher intent, so the screen sees the same action and category as a start
		// from the home screen.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.quavofen.ace.emdr2", MainActivity.class.getName());
		running = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// Lets posted startup work run, such as adding the disclaimer dialog.
		idle();
		return running.get();
	}

	static void acceptDisclaimer() {
		// Writes 1 under the approval key before launch, so tests reach the main screen without
		// answering the disclaimer.
		Prefs.setPrefInt(RuntimeEnvironment.getApplication(), "keyDisclaimerApprove", 1);
	}

	/**
	 * Searches the runtime class first, then each superclass, so a subclass field hides a
	 * same-named one above it. Primitive values come back boxed.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Class<?> c = owner.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}

	@Test
	public void theAppStartsOnTheOperateScreenWithTheDisclaimerFirst() {
		// The application from the manifest has done its startup before any test runs: the error
		// reporter exists, the bootstrap is loaded and DeviceAdj holds Initial.
		assertTrue(app instanceof TheApp);
		assertNotNull(ACRA.getErrorReporter());
		assertTrue(AppBootstrap.isLoaded());
		assertEquals(DeviceAdj.ResultEmdr.Initial, DeviceAdj.getResultEmdr());
		MainActivity activity = launch();
		// With nothing stored, the duration shows its 10-second default.
		assertEquals("10s", ((TextView) activity.findViewById(R.id.durationText)).getText().toString());
		for (int id : new int[] {R.id.rotaryKnob, R.id.soundSpinner, R.id.startButton,
				R.id.wallpaperForwardButton, R.id.wallpaperReverseButton, R.id.commandButton}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		AlertDialog disclaimer = dialog(activity, "disclaimer");
		assertEquals("Disclaimer", shadowOf(disclaimer).getTitle().toString());
		// Refusing finishes the screen, not just the dialog.
		disclaimer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue("No ends the app", activity.isFinishing());

		// Refusal stored nothing, so the next launch asks again, and accepting is remembered for
		// the third launch.
		MainActivity again = launch();
		dialog(again, "disclaimer").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(again.isFinishing());
		assertNull("accepted once, not asked again",
				launch().getSupportFragmentManager().findFragmentByTag("disclaimer"));

		// In a host without DialogCallback, cancelling the disclaimer tells no one.
		android.support.v4.app.FragmentActivity plain = Robolectric
				.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
		new com.quavofen.libemdr1.DlgDisclaimer.DisclaimerBuilder().build()
				.show(plain.getSupportFragmentManager(), "disclaimer");
		plain.getSupportFragmentManager().executePendingTransactions();
		// Passing this idle without an exception is the whole check.
		dialog(plain, "disclaimer").cancel();
		idle();
		// Added in code to a container, the Operate screen shows too.
		plain.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new OperateFragment()).commit();
		plain.getSupportFragmentManager().executePendingTransactions();
		assertTrue(plain.findViewById(R.id.rotaryKnob).isShown());
	}

	/** The dialog of the screen's dialog fragment with this tag. */
	private static AlertDialog dialog(android.support.v4.app.FragmentActivity activity, String tag) {
		// The tag must name a DialogFragment whose dialog is an AlertDialog; a missing tag gives a
		// NullPointerException.
		return (AlertDialog) ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(tag)).getDialog();
	}

	/** Moves a finger on the knob to the given angle (degrees, clockwise from the right). */
	private static void turn(View knob, double degrees) {
		// Touches a circle whose radius is one third of the knob's width, around its centre.
		// Screen y grows downward, so 90 degrees is straight below the centre, at y = h/2 + w/3.
		float r = knob.getWidth() / 3f;
		float x = knob.getWidth() / 2f + (float) (r * Math.cos(Math.toRadians(degrees)));
		float y = knob.getHeight() / 2f + (float) (r * Math.sin(Math.toRadians(degrees)));
		// Only ACTION_MOVE is sent, with no down before it and no up after.
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
	}

	@Test
	public void theKnobAndTheTextSetTheDuration() {
		acceptDisclaimer();
		Prefs.setPrefInt(app, "duration", 299);
		MainActivity activity = launch();
		TextView text = activity.findViewById(R.id.durationText);
		assertEquals("299s", text.getText().toString());
		View knob = activity.findViewById(R.id.rotaryKnob);
		// From 299, a move to 0 degrees gives 298. Moving on through 90 to 180 passes 300 to OFF,
		// and back at 90 the value is 300 again.
		turn(knob, 0);
		assertEquals("298s", text.getText().toString());
		turn(knob, 90);
		turn(knob, 180);
		assertEquals("past 300 s: off", "OFF", text.getText().toString());
		turn(knob, 90);
		assertEquals("below off: 300 s", "300s", text.getText().toString());
		// Tapping cycles 300, OFF, 30, 60, so after OFF the cycle restarts at 30.
		text.performClick();
		assertEquals("OFF", text.getText().toString());
		text.performClick();
		assertEquals("30s", text.getText().toString());
		text.performClick();
		assertEquals("60s", text.getText().toString());

		// The command button stores the duration shown, 60, under the duration key.
		activity.findViewById(R.id.commandButton).performClick();
		assertEquals(60, Prefs.getPrefInt(app, "duration", 0));
		assertEquals("kept for next time", "60s",
				((TextView) launch().findViewById(R.id.durationText)).getText().toString());
	}

	/**
	 * Answers every query with one row, so the picked file's lookup works without a media store.
	 * The app must ask for exactly three columns, or addRow throws IllegalArgumentException, and
	 * its third column reads Ocean.
	 */
	public static class AudioProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {"Album", "Artist", "Ocean"});
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes change nothing and report nothing.
		 */
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void mySoundOpensThePickerAndThePickedFileBecomesTheSound() {
		acceptDisclaimer();
		MainActivity activity = launch();
		Spinner sounds = activity.findViewById(R.id.soundSpinner);
		assertEquals(7, sounds.getCount());
		assertEquals("Stream", sounds.getAdapter().getItem(1).toString());
		// Choosing MySound opens a chooser around a pick intent instead of only storing the
		// choice.
		sounds.setSelection(OperateFragment.BgmSound.MySound.ordinal());
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		activity.findViewById(R.id.startButton).performClick();
		assertEquals("the start button picks a sound too", Intent.ACTION_CHOOSER,
				shadowOf(activity).getNextStartedActivity().getAction());

		// Registered under the authority of the result uri, so the fragment's lookup of the picked
		// file reaches this provider.
		Robolectric.setupContentProvider(AudioProvider.class, "media.pick");
		OperateFragment fragment = (OperateFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragmentOperate);
		// The pick result goes straight to the fragment with request code 122 and a content uri.
		// Afterwards the stored sound is MySound, and its title also labels the last spinner
		// entry.
		fragment.onActivityResult(122, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media.pick/audio/5")));
		idle();
		assertEquals("MySound", Prefs.getPrefString(app, "prefKeyEmdrBgm", null));
		assertEquals("Ocean", Prefs.getPrefString(app, "preferenceKeyMySoundTitle", null));
		assertEquals("Ocean", sounds.getAdapter().getItem(6).toString());
	}

	@Test
	public void theStartButtonRunsTheEngineSession() throws Exception {
		acceptDisclaimer();
		Prefs.setPrefString(app, "prefKeyEmdrBgm", "Rain");
		Prefs.setPrefInt(app, "duration", 120);
		MainActivity activity = launch();
		// The session starts for a result, so its finish reply comes back to this screen.
		activity.findViewById(R.id.commandButton).performClick();
		Intent session = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Emdr2Activity.class.getName(), session.getComponent().getClassName());
		assertEquals(120, session.getIntExtra(EmdrIntents.intentEmdrDuration, 0));
		assertEquals(OperateFragment.BgmSound.Rain.ordinal(), session.getIntExtra(EmdrIntents.intentEmdrSound, -1));
		String address = session.getStringExtra(EmdrIntents.intentEmdrSoundUri);
		// Rain is sent as a server address: the base, then bgm/, then the Rain file, the form that
		// StringResources.lookupText builds.
		assertEquals(Server.start() + "bgm/rain02_300s.m4a", address);

		// Gives that address a 300000 ms length and no preparation delay, so the fake player can
		// prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(300000, 0));
		int clicks = Prefs.getInt(app, "keyClickEMDR", 0);
		org.robolectric.android.controller.ActivityController<Emdr2Activity> run =
				Robolectric.buildActivity(Emdr2Activity.class, session).setup();
		Emdr2Activity engine = run.get();
		idle();
		// Reaches the platform player through two private fields, the sound part and its wrapper.
		Object player = field(field(engine, "procSound"), "player");
		android.media.MediaPlayer music = (android.media.MediaPlayer) field(player, "player");
		assertTrue(music.isPlaying());
		// Pause and resume must reschedule the timer; a non-null task shows it is set again.
		run.pause().resume();
		assertNotNull("the offset timer runs again", field(field(engine, "procTimer"), "task"));
		assertEquals(0, DeviceAdj.getModeEmdr());
		assertEquals(120, DeviceAdj.getDuration());
		// Each session adds exactly one to the click counter.
		assertEquals(clicks + 1, Prefs.getInt(app, "keyClickEMDR", 0));
		assertTrue((engine.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Back finishes the session with key.Finish set to Finished for the caller.
		engine.onBackPressed();
		assertEquals("Finished", shadowOf(engine).getResultIntent().getStringExtra("key.Finish"));
		run.pause().stop().destroy();
		assertEquals("the music goes with the screen", ShadowMediaPlayer.State.END, shadowOf(music).getState());

		// Clearing the started-activity queue first means the null check below sees only what this
		// click starts.
		shadowOf(activity).clearNextStartedActivities();
		// With the bootstrap marked not loaded, the button starts no session and shows the notice
		// dialog instead.
		AppBootstrap.setLoaded(false);
		activity.findViewById(R.id.commandButton).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Notice", shadowOf(dialog(activity, "dlg_msg01")).getTitle().toString());
	}

	@Test
	public void turningThePhoneOverAndBackStepsTheWallpaper() throws Exception {
		acceptDisclaimer();
		Server.start();
		SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		// The accelerometer is added before launch, so the screen's sensor lookup at launch finds
		// one.
		shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MainActivity activity = launch();
		TextView name = activity.findViewById(R.id.wallpaperName);
		// The first caption comes from the server's wallpaper list, so the test waits for it.
		Wait.until(() -> name.getText().length() > 0);
		String first = name.getText().toString();
		// A reading of -9.8 then 9.8 along z turns the phone face down and back up, which steps
		// the wallpaper.
		for (float z : new float[] {-9.8f, 9.8f}) {
			shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] {0, 0, z}).build());
		}
		// Only a change of caption is required, not which wallpaper comes next.
		Wait.until(() -> !first.equals(name.getText().toString()));
	}

	@Test
	public void theAdjustScreenShowsAndStoresDeviceAdj() {
		// Written before DeviceAdj.init, which loads them, and before the screen is built.
		Prefs.putInt(app, "ball_speed", 70);
		Prefs.putInt(app, "ball_object", 2);
		DeviceAdj.init();
		Activity adjust = Robolectric.buildActivity(CocosAdjActivity.class).setup().get();
		idle();
		android.view.View engine = adjust.findViewById(R.id.frameCocos);
		assertTrue("the engine shows", engine.getHeight() > 0);
		// The controls fragment starts exactly where the engine view ends, so the two are stacked
		// without overlap.
		assertEquals(engine.getBottom(), adjust.findViewById(R.id.fragmentCocosAdj).getTop());
		SeekBar speed = adjust.findViewById(R.id.seekBarSpeed);
		assertEquals(70, speed.getProgress());
		assertEquals(2, ((NumberPicker) adjust.findViewById(R.id.numberPickerObj)).getValue());
		assertEquals(2, DeviceAdj.getModeEmdr());
		((SeekBar) adjust.findViewById(R.id.seekBarSize)).setProgress(33);
		((android.widget.CheckBox) adjust.findViewById(R.id.checkBoxDir)).setChecked(true);
		// Moving the size bar saves at once, with no separate save step.
		assertEquals(33, Prefs.getInt(app, "ball_size", 0));
		DeviceAdj.init();
		// A second init reloads from preferences, and the checked direction box comes back as 1.
		assertEquals("comes back at the next start", 33, DeviceAdj.getParamSize());
		assertEquals(1, DeviceAdj.getDir());
	}

	@Test
	public void aSuccessfulStartupCheckLoadsTheBannerAndShowsTheNewPush() throws Exception {
		acceptDisclaimer();
		MainActivity activity = launch();
		LinearLayout banner = activity.findViewById(R.id.layoutMainAd);
		// The startup check finishes asynchronously, so the test waits for each effect instead of
		// idling once. The check also stamps UpdateChecker.
		Wait.until(() -> banner.getChildCount() > 0);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("push") != null);
		assertEquals("EMDR 3 is out", shadowOf(dialog(activity, "push")).getTitle().toString());
		assertNotNull(com.quavofen.libemdr1.UpdateChecker.INSTANCE.getLastChecked());
	}

	@Test
	public void anOlderAppIsAskedToUpdateAndYesEndsIt() throws Exception {
		acceptDisclaimer();
		// A lower installed version name makes the startup check ask for an update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.5";
		MainActivity activity = launch();
		Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("backOffice") != null);
		AlertDialog update = dialog(activity, "backOffice");
		assertTrue(((TextView) update.findViewById(R.id.tvText)).getText().toString()
				.startsWith("A new version of the app is needed."));
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogsArrivingWhileTheLauncherIsStoppedShowWhenItIsBack() throws Exception {
		acceptDisclaimer();
		String base = Server.start();
		// With the base at an address the app cannot reach, the first check fails with the toast.
		// finally restores the working base even if the wait fails.
		System.setProperty("backoffice.url", "http://127.0.0.1:9/");
		MainActivity activity;
		try {
			activity = launch();
			Wait.until(() -> ShadowToast.showedToast("The server cannot be reached."));
		} finally {
			System.setProperty("backoffice.url", base);
		}
		// Stopped with its state saved, the point after which fragment transactions can no longer
		// be committed normally.
		running.pause().stop().saveInstanceState(new android.os.Bundle());
		android.support.v4.app.FragmentManager fragments = activity.getSupportFragmentManager();
		// Each broadcast requests another startup check, and its dialogs are added to the manager
		// even while the screen is stopped.
		app.sendBroadcast(new Intent(EmdrIntents.broadcastReqStartupInfo));
		Wait.until(() -> fragments.findFragmentByTag("push") != null);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.5";
		app.sendBroadcast(new Intent(EmdrIntents.broadcastReqStartupInfo));
		Wait.until(() -> fragments.findFragmentByTag("backOffice") != null);
		// After restart both dialogs are showing, so nothing that arrived while the screen was
		// stopped was lost.
		running.restart().resume();
		idle();
		assertEquals("EMDR 3 is out", shadowOf(dialog(activity, "push")).getTitle().toString());
		assertTrue(dialog(activity, "push").isShowing());
		assertTrue(dialog(activity, "backOffice").isShowing());
	}

	@Test
	public void anUnreachableServerShowsTheNotice() throws Exception {
		acceptDisclaimer();
		// Restores the value set before rather than the server's address.
		String base = System.getProperty("backoffice.url");
		System.setProperty("backoffice.url", "http://127.0.0.1:9/");
		try {
			launch();
			Wait.until(() -> ShadowToast.showedToast("The server cannot be reached."));
		} finally {
			System.setProperty("backoffice.url", base);
		}
	}

	@Test
	public void backAsksAndFinishEndsTheApp() {
		acceptDisclaimer();
		MainActivity activity = launch();
		// Back opens an exit dialog rather than finishing, and its first list item finishes the
		// screen.
		activity.onBackPressed();
		activity.getSupportFragmentManager().executePendingTransactions();
		idle();
		AlertDialog exit = dialog(activity, "exit");
		assertEquals("EMDR Exit", shadowOf(exit).getTitle().toString());
		shadowOf(exit).clickOnItem(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theMenuOpensEachScreenSharesAndNoAdsHidesTheBannerOncePaid() throws Exception {
		acceptDisclaimer();
		MainActivity activity = launch();
		int[] items = {R.id.action_adjust, R.id.action_settings, R.id.action_help};
		Class<?>[] screens = {CocosAdjActivity.class, AppSettingsActivity.class, HelpsActivity.class};
		// items and screens are paired by index and must stay aligned.
		for (int i = 0; i < items.length; i++) {
			shadowOf(activity).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		// The store opens for a result, which later brings purchases and sign-in commands back
		// here.
		shadowOf(activity).clickMenuItem(R.id.action_store);
		assertEquals(ItemsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		idle();
		Object share = field(activity, "shareMenu");
		android.widget.ShareActionProvider provider = (android.widget.ShareActionProvider) field(share, "shareProvider");
		// The share intent is read back from the platform's hidden chooser-history model for the
		// default share history file, hence the reflection.
		Object model = Class.forName("android.widget.ActivityChooserModel")
				.getMethod("get", android.content.Context.class, String.class)
				.invoke(null, activity, "share_history.xml");
		Intent shared = (Intent) model.getClass().getMethod("getIntent").invoke(model);
		assertNotNull(provider);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("EMDR", shared.getStringExtra(Intent.EXTRA_SUBJECT));

		Intent purchase = new Intent().putExtra(MarketConstants.MarketEvent.PurchaseSku.name(), "no_ads");
		LinearLayout banner = activity.findViewById(R.id.layoutMainAd);
		shadowOf(activity).receiveResult(new Intent(activity, ItemsActivity.class), Activity.RESULT_OK, purchase);
		idle();
		// A purchase result alone removes nothing: while billing reports no_ads unpaid, the
		// product stays unpurchased and the banner stays.
		assertFalse(AdsManager.Product.NoAds.isPurchasedState());
		assertTrue("unpaid: the banner stays", banner.getChildCount() > 0);
		BillingService.setPaid("no_ads", true);
		try {
			shadowOf(activity).receiveResult(new Intent(activity, ItemsActivity.class), Activity.RESULT_OK, purchase);
			idle();
			assertEquals("paid: no banner", 0, banner.getChildCount());
		} finally {
			// The billing paid state and the product flag are static, so they are reset here for
			// later tests, and getSignInData is called once more.
			BillingService.setPaid("no_ads", false);
			AdsManager.Product.NoAds.setPurchased(false);
			AppBootstrap.getAdsManager().getSignInData();
		}

		Intent signIn = new Intent().putExtra(MarketConstants.MarketEvent.MarketCommand.name(), "SignIn");
		shadowOf(activity).receiveResult(new Intent(activity, ItemsActivity.class), Activity.RESULT_OK, signIn);
		// The sign-in message lives in the platform fragment manager, not the support one, and is
		// tagged with the account name.
		activity.getFragmentManager().executePendingTransactions();
		idle();
		android.app.DialogFragment signInMsg = (android.app.DialogFragment) activity.getFragmentManager()
				.findFragmentByTag(SignInService.accountName());
		assertEquals("SignIn: no account", shadowOf((AlertDialog) signInMsg.getDialog()).getTitle().toString());
	}

	@Test
	public void refreshAndConnectionSettingsReachTheirServices() throws Exception {
		// Changing auto_refresh through the bootstrap's preferences stops RefreshService and
		// starts it again.
		AppBootstrap.getPreferences().edit().putBoolean("auto_refresh", true).commit();
		idle();
		assertEquals(RefreshService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("and started again", RefreshService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The downloader is static: one made under an earlier test's application is dropped.
		Field made = AppBootstrap.class.getDeclaredField("imageDownloader");
		made.setAccessible(true);
		made.set(null, null);
		Object downloader = AppBootstrap.getImageDownloader();
		AppBootstrap.getPreferences().edit().putString("connection_timeout", "4").commit();
		idle();
		// The setting "4" arrives as 4000, so the text is taken as seconds and multiplied by 1000.
		assertEquals(4000, field(downloader, "connectTimeout"));
	}
}
