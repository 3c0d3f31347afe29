/*
 * Drives the session screen under Robolectric and judges it by drawing the renderer's frames into
 * bitmaps. start builds the session activity from an intent with a fake media file registered.
 * renderer and player pull private objects out by reflection. row draws one frame and keeps its
 * middle line, which lit and edge reduce to a width and a rightmost lit position. Tests compare
 * these numbers around step calls to tell whether the ball moved, how far, how wide it is and what
 * colour it has, calling idle before any assertion that waits on posted main-thread work.
 */
package com.quavofen.libemdr1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.WindowManager;

import app.datetime.DateTime;

import com.quavofen.libmarket.MarketConstants;
import com.quavofen.mylib.android.Prefs;

import java.lang.reflect.Field;
import java.util.Calendar;

import market.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same URI is registered with ShadowMediaPlayer and passed in the intent, so the player
	 * finds media info for exactly the source the session opens.
	 */
	private static final String sound = "http://127.0.0.1/bgm/wave04_300s.m4a";

	/**
	 * Runs every task queued on the main looper, so UI changes the session posts, such as showing
	 * the buttons, are in place before the next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the session as OperateFragment does. */
	private EmdrActivity start(boolean run, int duration) {
		// MediaInfo takes a duration of 300000 ms and a preparation delay of 0, so the shadow
		// player can prepare at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(300000, 0));
		// The flag decides whether the session starts running on open; with it false the ball
		// waits for a long press, as the second test shows.
		AppBootstrap.setFlag(run);
		Intent intent = new Intent(app, EmdrActivity.class);
		intent.putExtra(EmdrIntents.intentEmdrDuration, duration);
		intent.putExtra(EmdrIntents.intentEmdrSound, OperateFragment.BgmSound.Wave.ordinal());
		intent.putExtra(EmdrIntents.intentEmdrSoundUri, sound);
		intent.putExtra(EmdrIntents.intentEmdrParam, false);
		// setup() takes the activity through create, start, resume and visible, so the surface
		// view and its renderer exist when this returns.
		ActivityController<EmdrActivity> c = Robolectric.buildActivity(EmdrActivity.class, intent).setup();
		idle();
		return c.get();
	}

	static EmdrRenderer renderer(EmdrActivity activity) throws Exception {
		Field f = EmdrSurfaceView.class.getDeclaredField("drawer");
		f.setAccessible(true);
		// Reads EmdrSurfaceView's private drawer field, the renderer that draws and steps the
		// ball.
		return (EmdrRenderer) f.get(activity.surfaceView);
	}

	/** The lit width of a resting ball of the given size. */
	static int widthAtSize(Activity activity, int scale) {
		android.util.DisplayMetrics m = com.quavofen.mylib.android.AppUtils.getDisplayMetrics(activity);
		// A fresh renderer with the same screen size has never been stepped, so it draws the ball
		// at rest with no trail to compare widths against.
		EmdrRenderer reference = new EmdrRenderer(activity, m.widthPixels, m.heightPixels, false);
		reference.setScale(scale);
		return lit(row(reference));
	}

	/** The middle row of a drawn frame, where the ball runs. */
	static int[] row(EmdrRenderer renderer) {
		android.util.DisplayMetrics m = com.quavofen.mylib.android.AppUtils.getDisplayMetrics(RuntimeEnvironment.getApplication());
		// A new ARGB_8888 bitmap starts all zero, so only what draw paints shows up as lit.
		Bitmap frame = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
		renderer.draw(new Canvas(frame), System.currentTimeMillis());
		int[] row = new int[m.widthPixels];
		frame.getPixels(row, 0, m.widthPixels, 0, m.heightPixels / 2, m.widthPixels, 1);
		return row;
	}

	/** The lit pixels of a row: the ball's width, with its after-image if any. */
	static int lit(int[] row) {
		int n = 0;
		for (int p : row) {
			// The mask drops alpha, so a pixel counts as lit only if its red, green or blue is
			// nonzero; a black pixel is unlit whatever its alpha.
			n += (p & 0xFFFFFF) != 0 ? 1 : 0;
		}
		return n;
	}

	/** The ball's front edge as it runs right, ahead of its after-image. */
	static int edge(int[] row) {
		// Scans from the right end for the first lit pixel; the row must hold at least one, or the
		// index runs below zero and the array access throws.
		int i = row.length - 1;
		while ((row[i] & 0xFFFFFF) == 0) {
			i--;
		}
		return i;
	}

	static MediaPlayer player(EmdrRenderer renderer) throws Exception {
		Field f = EmdrRenderer.class.getDeclaredField("player");
		f.setAccessible(true);
		// EmdrRenderer keeps a BackgroundMusicPlayer in its private player field, and its player
		// field is the MediaPlayer checked for playback.
		return ((BackgroundMusicPlayer) f.get(renderer)).player;
	}

	@Test
	public void aStartedSessionRunsFullScreenWithTheStoredBallAndStopsAtTheEnd() throws Exception {
		// Both preferences are set before start so the session reads them when it opens.
		Prefs.putInt(app, "ball_size", 100);
		Prefs.putInt(app, "keyClickEMDR", 4);
		EmdrActivity activity = start(true, 30);
		EmdrRenderer ball = renderer(activity);
		assertTrue(player(ball).isPlaying());
		// The stored count of 4 is raised to 5 by opening a session.
		assertEquals(5, Prefs.getInt(app, "keyClickEMDR", 0));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.GONE, activity.layautButtons.getVisibility());
		// The ints widen to doubles in the delta overload, so the widths may differ by one pixel.
		assertEquals("the stored size", widthAtSize(activity, 100), lit(row(ball)), 1);

		// The first step sets a time base; the second comes 31000 ms later, past the 30 passed as
		// duration, which ends the run.
		ball.step(System.currentTimeMillis());
		ball.step(System.currentTimeMillis() + 31000);
		// Lets the end-of-session UI work run, such as showing the buttons again.
		idle();
		int stopped = edge(row(ball));
		// A further step leaves the front edge where it was, which proves the ball is stopped.
		ball.step(System.currentTimeMillis());
		assertEquals("stopped: no move", stopped, edge(row(ball)));
		assertEquals(View.VISIBLE, activity.layautButtons.getVisibility());
	}

	@Test
	public void withoutTheFlagTheSessionIsHeldUntilALongPress() throws Exception {
		EmdrActivity activity = start(false, 0);
		EmdrRenderer ball = renderer(activity);
		assertEquals(View.VISIBLE, activity.layautButtons.getVisibility());
		// With the flag off the ball rests; a step must not move it.
		int held = edge(row(ball));
		ball.step(System.currentTimeMillis());
		assertEquals("held: no move", held, edge(row(ball)));
		// The long press starts the run; idle lets the music and movement begin before checking.
		activity.surfaceView.performLongClick();
		idle();
		assertTrue(player(ball).isPlaying());
		ball.step(System.currentTimeMillis());
		// After starting, one step carries the front edge right of where the ball was held.
		assertTrue(edge(row(ball)) > held);
	}

	@Test
	public void paramSlidersAndColourChangeTheRunningBall() throws Exception {
		EmdrActivity session = start(true, 0);
		EmdrRenderer ball = renderer(session);
		// ParamActivity runs in the same application; its seek bars write preferences that the
		// running session picks up.
		ParamActivity param = Robolectric.buildActivity(ParamActivity.class).setup().get();
		((SeekBar) param.findViewById(R.id.ball_blur_bar)).setProgress(0);
		((SeekBar) param.findViewById(R.id.ball_size_bar)).setProgress(0);
		// The system bars coming back stopped the run; a long press resumes it.
		session.surfaceView.performLongClick();
		idle();
		int x = edge(row(ball));
		ball.step(System.currentTimeMillis());
		// slow is the number of pixels one step moves the ball at the speed in force before the
		// speed bar changes.
		int slow = edge(row(ball)) - x;
		((SeekBar) param.findViewById(R.id.ball_speed_bar)).setProgress(100);
		idle();
		x = edge(row(ball));
		ball.step(System.currentTimeMillis());
		// With speed set to 100 a single step must cover more pixels than slow.
		assertTrue(edge(row(ball)) - x > slow);
		int width = widthAtSize(session, 0);
		// After several steps with blur at 0 the lit width must still equal a resting ball's, so
		// no after-image trails it.
		for (int i = 0; i < 5; i++) {
			ball.step(System.currentTimeMillis());
		}
		assertEquals("no after-image", width, lit(row(ball)), 1);
		// The defaults passed differ from the expected values, so a slider that wrote nothing
		// would fail here.
		assertEquals(100, Prefs.getInt(app, "ball_speed", 0));
		assertEquals(0, Prefs.getInt(app, "ball_size", 50));
		assertEquals(0, Prefs.getInt(app, "ball_blur", 50));

		// The colour travels as the decimal string of the signed int, which the session parses
		// back to 0xFF00FF00.
		param.sendBroadcast(new Intent(EmdrIntents.broadcastBallColor)
				.putExtra(EmdrIntents.intentBallColor, Integer.toString(0xFF00FF00)));
		idle();
		int[] row = row(ball);
		// Samples half a ball width behind the front edge, which lands inside the ball.
		assertEquals(0xFF00FF00, row[edge(row) - width / 2]);
		param.findViewById(R.id.color_mode_random).performClick();
		idle();
		row = row(ball);
		// Random mode must repaint the ball in a colour other than the fixed one sent before.
		assertNotEquals(0xFF00FF00, row[edge(row) - width / 2]);
	}

	@Test
	public void buttonsOpenTheirPagesAndFollowOnlineAndGuestMode() {
		EmdrActivity activity = start(false, 0);
		// With no purchase and a network the guest sees the No-Ads button.
		assertTrue(activity.findViewById(R.id.btnNoAds).isShown());
		activity.findViewById(R.id.btnParam).performClick();
		assertEquals(ParamActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.action_param);
		assertEquals(ParamActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btnEmdr2).performClick();
		assertEquals("market://details?id=com.quavofen.ace.emdr2",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btnAdLocal).performClick();
		assertEquals("http://play.google.com/store/search?q=pub:example-dev",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btnNoAds).performClick();
		// The No-Ads button finishes the session and returns the SKU in the result, keyed by the
		// PurchaseSku event name.
		assertTrue(activity.isFinishing());
		assertEquals("no_ads", shadowOf(activity).getResultIntent()
				.getStringExtra(MarketConstants.MarketEvent.PurchaseSku.name()));

		// Purchase state is static and outlives this activity, so it is reset in finally for later
		// tests.
		AdsManager.Product.NoAds.setPurchased(true);
		try {
			activity = start(false, 0);
			assertFalse("not a guest", activity.findViewById(R.id.btnNoAds).isShown());
			assertTrue(activity.findViewById(R.id.btnEmdr2).isShown());
		} finally {
			AdsManager.Product.NoAds.setPurchased(false);
		}
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network makes the session treat itself as offline, which hides both the
		// No-Ads button and the other-app button.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity = start(false, 0);
		assertFalse("offline", activity.findViewById(R.id.btnEmdr2).isShown());
		assertFalse(activity.findViewById(R.id.btnNoAds).isShown());
	}

	@Test
	public void backShowsTheInterstitialWhenDueOrReturnsFinished() throws Exception {
		// The local test server must be up before settings are fetched from it.
		com.quavofen.testing.Server.start();
		EmdrActivity activity = start(false, 0);
		activity.onBackPressed();
		// With no interstitial due, back returns at once with a result of "Finished".
		assertEquals("Finished", shadowOf(activity).getResultIntent().getStringExtra("key.Finish"));

		AppBootstrap.getSettings().fetchAndParse("EyeMove2");
		// A last interstitial 61 minutes ago plus a click count of 9 make one due, so back shows a
		// dialog and sets no result.
		Prefs.putString(app, "keyCalenInterstitial", DateTime.now().plus(Calendar.MINUTE, -61).toSecondsString());
		Prefs.putInt(app, "keyClickEMDR", 9);
		activity = start(false, 0);
		activity.onBackPressed();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(activity).getResultIntent());

		BillingService.setPaid("no_ads", true);
		try {
			// Records the no_ads purchase with the billing stub; getSignInData then refreshes the
			// ads manager's purchase state.
			AdsManager.Product.NoAds.setPurchased(BillingService.purchase("no_ads"));
			AppBootstrap.getAdsManager().getSignInData();
			// The dialog count before pressing back must be unchanged after it, since a buyer gets
			// no interstitial.
			int shown = ShadowDialog.getShownDialogs().size();
			Prefs.putString(app, "keyCalenInterstitial", DateTime.now().plus(Calendar.MINUTE, -61).toSecondsString());
			activity = start(false, 0);
			activity.onBackPressed();
			idle();
			assertEquals("No-Ads bought: no interstitial", shown, ShadowDialog.getShownDialogs().size());
		} finally {
			// Paid and purchased state are cleared and refreshed even on failure, so later tests
			// see a guest again.
			BillingService.setPaid("no_ads", false);
			AdsManager.Product.NoAds.setPurchased(false);
			AppBootstrap.getAdsManager().getSignInData();
		}
	}

	@Test
	public void theBackgroundStyleChosenInParamIsTheSessionTheme() {
		ParamActivity param = Robolectric.buildActivity(ParamActivity.class).setup().get();
		Spinner styles = param.findViewById(R.id.background_spinner);
		// Item 0 of the spinner is the Default style; idle lets the selection listener store it.
		styles.setSelection(0);
		idle();
		assertEquals(ThemeHelper.BackgroundStyle.Default, ThemeHelper.getCurrentBackground(app));
		EmdrActivity session = start(false, 0);
		// The session reads the stored background when it starts and applies the matching theme
		// resource.
		assertEquals(R.style.backgroundDefault, (int) shadowOf(session).callGetThemeResId());
	}

	@Test
	public void ballSizeDialogPreviewsSavesAndRestores() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BallSizeDialog sizes = new BallSizeDialog(activity, "ballSizeDp");
		// A one-element array lets the lambda change the count, as a captured local must stay
		// final.
		int[] previews = {0};
		sizes.setListener(() -> previews[0]++);
		sizes.show("Size");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView label = dialog.findViewById(R.id.ballSizeValue);
		assertEquals("Ball size: 15 dp", label.getText().toString());
		((SeekBar) dialog.findViewById(R.id.ballSizeSeekBar)).setProgress(11);
		assertEquals("Ball size: 20 dp", label.getText().toString());
		// The listener fires once for the single progress change, which previews the new size.
		assertEquals(1, previews[0]);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button saves the previewed 20 under the key given to the dialog.
		assertEquals(20, AppPrefs.getPrefInt(activity, "ballSizeDp", 0));

		sizes.show("Size");
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.ballSizeSeekBar)).setProgress(0);
		// getSize reports the previewed 9 before anything is confirmed.
		assertEquals(9, sizes.getSize());
		// Cancelling restores the saved 20 and leaves the stored preference untouched.
		dialog.cancel();
		idle();
		assertEquals(20, sizes.getSize());
		assertEquals(20, AppPrefs.getPrefInt(activity, "ballSizeDp", 0));
	}
}
