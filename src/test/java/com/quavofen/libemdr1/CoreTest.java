/*
 * Robolectric tests for the libemdr1 core pieces. They cover choosing a background sound and
 * looking it up through a content provider, the media-player wrapper, the touch-driven knob and
 * fling views, the ring buffer, preference-driven decisions and a message dialog. Tests share the
 * application's preferences and the static account list in Utils, so a test that signs in signs
 * out again in a finally block. Main-looper idling drives everything posted or delayed: a plain
 * idle for prepare callbacks and dialogs, and idleFor where a fade or scroll must run its course.
 * Broadcasts are read back from the application shadow, newest last.
 */
package com.quavofen.libemdr1;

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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quavofen.mylib.android.Prefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mariotaku.twidere.util.Utils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs every main-looper task that is due now, without advancing the clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}


	// *********************************
	// Sound choice
	// *********************************

	public static class AudioProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes whatever projection readSoundInfo asks for, and addRow needs
			// exactly one value per column, so that query must name three columns with the title
			// third.
			MatrixCursor c = new MatrixCursor(projection);
			// Path /1 has a titled row, /2 has a row with an empty title, and any other path has
			// no row at all, matching the three lookups the test makes.
			if (uri.getPath().endsWith("/1")) {
				c.addRow(new Object[] {"Album", "Artist", "Calm sea"});
			} else if (uri.getPath().endsWith("/2")) {
				c.addRow(new Object[] {"Album", "Artist", ""});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void soundChoiceRules() {
		assertEquals(OperateFragment.BgmSound.Rain, OperateFragment.BgmSound.fromName("Rain"));
		// Unknown names and null both fall back to NoSound instead of failing.
		assertEquals(OperateFragment.BgmSound.NoSound, OperateFragment.BgmSound.fromName("Thunder"));
		assertEquals(OperateFragment.BgmSound.NoSound, OperateFragment.BgmSound.fromName(null));
		// Ordinal 6 is MySound, the slot whose title getTitlesWithMySound replaces with the chosen
		// file name.
		assertEquals(OperateFragment.BgmSound.MySound, OperateFragment.BgmSound.fromOrdinal(6));
		// Titles come from the resource array passed in here, and index 4 is expected to read
		// Forest.
		OperateFragment.BgmSound.setTitles(app.getResources().getStringArray(AppResources.Arrays.soundTitles));
		assertEquals("Forest", OperateFragment.BgmSound.getTitles().get(4).toString());
		assertEquals("song.mp3", OperateFragment.BgmSound.getTitlesWithMySound("song.mp3").get(6).toString());

		// Registers the provider under the authority the test URIs use, so the content resolver
		// reaches it.
		Robolectric.setupContentProvider(AudioProvider.class, "media.test");
		UriEntry entry = OperateFragment.readSoundInfo(app, Uri.parse("content://media.test/audio/1"));
		assertEquals("Calm sea", entry.getTitle());
		assertEquals("content://media.test/audio/1", entry.getUriString());
		// An empty title, a missing row and a null URI all give null, so a caller gets either a
		// complete entry or nothing.
		assertNull(OperateFragment.readSoundInfo(app, Uri.parse("content://media.test/audio/2")));
		assertNull(OperateFragment.readSoundInfo(app, Uri.parse("content://media.test/audio/3")));
		assertNull(OperateFragment.readSoundInfo(app, null));
	}

	// *********************************
	// Background music
	// *********************************

	@Test
	public void musicPlaysWhenPreparedAndFadesOutOnStop() {
		String url = "http://127.0.0.1/bgm/Stream_300s.m4a";
		// The MediaInfo gives a 300000 ms duration and no preparation delay, so prepare completes
		// as soon as the looper idles.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300000, 0));
		BackgroundMusicPlayer music = new BackgroundMusicPlayer();
		music.playUrl(url);
		// The player is held before stopping, because playUrl replaces this field and the test
		// must inspect the old instance.
		MediaPlayer player = music.player;
		idle();
		assertTrue("started when prepared", player.isPlaying());

		music.stop();
		// Five seconds of looper time let the fade-out finish before the player is checked as
		// stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(player.isPlaying());
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
		// Playing again must release the stopped player, which the shadow reports as END.
		music.playUrl(url);
		assertEquals("the stopped player is let go", ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void musicPlaysAPickedUri() {
		Uri uri = Uri.parse("content://media.test/audio/1");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
		BackgroundMusicPlayer music = new BackgroundMusicPlayer();
		// No idle is needed here: the picked URI is expected to be playing and looping right away.
		music.playUri(app, uri);
		assertTrue(music.player.isPlaying());
		assertTrue(music.player.isLooping());
	}

	// *********************************
	// Flip, knob, fling, ring buffer
	// *********************************


	@Test
	public void knobTurnsReportSteps() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RotaryKnobView knob = new RotaryKnobView(activity, null);
		List<Integer> steps = new ArrayList<>();
		knob.setOnRotateListener(steps::add);
		// Around the centre (100,100) of the default 200x200 view: clockwise, then back.
		touch(knob, MotionEvent.ACTION_MOVE, 200, 100);
		touch(knob, MotionEvent.ACTION_MOVE, 100, 200);
		touch(knob, MotionEvent.ACTION_MOVE, 200, 100);
		// Each move reports one step of -1 or 1, so the sequence right, down, right gives -1, 1,
		// -1.
		assertEquals("[-1, 1, -1]", steps.toString());
		// The one-argument constructor must set up the same touch handling, plus a drawable, as
		// the constructor used for inflation.
		RotaryKnobView made = new RotaryKnobView(activity);
		made.setOnRotateListener(steps::add);
		touch(made, MotionEvent.ACTION_MOVE, 100, 200);
		assertEquals("a knob made in code turns too", "[-1, 1, -1, 1]", steps.toString());
		assertNotNull(made.getDrawable());
	}

	/**
	 * Dispatches one event through the normal touch path, so the view's own touch handling runs;
	 * both times and the meta state are zero.
	 */
	private static void touch(android.view.View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
	}

	@Test
	public void flingViewSnapsToAPageOnRelease() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FlingView view = new FlingView(activity, null);
		// Releases at 500 and 100 snap to 640 and 0, and scroll positions beyond either end settle
		// on those same limits.
		assertEquals(640, snapFrom(view, 500));
		assertEquals(0, snapFrom(view, 100));
		assertEquals("dragged past the first page", 0, snapFrom(view, -400));
		assertEquals("dragged past the third page", 640, snapFrom(view, 1000));
	}

	private static int snapFrom(FlingView view, int scrollX) {
		view.scrollTo(scrollX, 0);
		touch(view, MotionEvent.ACTION_UP, 0, 0);
		// Two seconds of looper time let the snap run, and computeScroll is then called once more
		// so the final position is applied before getScrollX is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		view.computeScroll();
		return view.getScrollX();
	}

	@Test
	public void ringBufferKeepsTheLastItems() {
		// With capacity 3 and five adds only the newest three are kept, and the trailing null is
		// expected not to push out 3.
		RingBuffer<Integer> ring = new RingBuffer<>(3);
		for (int i = 1; i <= 5; i++) {
			ring.add(i);
		}
		ring.add(null);
		List<Integer> kept = new ArrayList<>();
		ring.forEach(kept::add);
		// Sorting removes any dependence on the order in which forEach visits the slots.
		kept.sort(null);
		assertEquals("[3, 4, 5]", kept.toString());
	}

	// *********************************
	// AppPrefs
	// *********************************

	private String lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Returns the newest broadcast action, or null when nothing has been sent yet.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
	}

	@Test
	public void switchWallpaperSendsTheRequestUnlessSwitchedOff() {
		// The boolean picks the forward or the reverse wallpaper action.
		AppPrefs.switchWallpaper(app, true, 0);
		assertEquals(EmdrIntents.broadcastReqWallpaperFwd, lastBroadcast());
		AppPrefs.switchWallpaper(app, false, 0);
		assertEquals(EmdrIntents.broadcastReqWallpaperRev, lastBroadcast());
		// With the preference off, no broadcast may be sent at all; the count is compared because
		// the last action would still be the earlier one.
		Prefs.setPrefBoolean(app, "prefKeySwitchWallpaper", false);
		int count = shadowOf(app).getBroadcastIntents().size();
		AppPrefs.switchWallpaper(app, true, 0);
		assertEquals(count, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void clickAdTimingFollowsTheMode() {
		// Strings with no matching mode, and null, map to Never.
		assertEquals(AppPrefs.TimingMode.Sometimes, AppPrefs.TimingMode.fromString("1"));
		assertEquals(AppPrefs.TimingMode.Never, AppPrefs.TimingMode.fromString("7"));
		assertEquals(AppPrefs.TimingMode.Never, AppPrefs.TimingMode.fromString(null));
		// Trace: 30 clicks with no account gives false and with an account gives true. 9 clicks
		// under the default timing gives false, timing 1 accepts 9, and timing 3 rejects it.
		// Timing 0 with zero clicks gives false.
		Prefs.putInt(app, "keyClickEMDR", 30);
		assertFalse("no account", AppPrefs.isClickAdEnabled(app));
		Utils.addAccount(7);
		try {
			assertTrue(AppPrefs.isClickAdEnabled(app));
			Prefs.putInt(app, "keyClickEMDR", 9);
			assertFalse(AppPrefs.isClickAdEnabled(app));
			Prefs.setPrefString(app, "keyTwitterTiming", "1");
			assertTrue(AppPrefs.isClickAdEnabled(app));
			Prefs.setPrefString(app, "keyTwitterTiming", "3");
			assertFalse(AppPrefs.isClickAdEnabled(app));
			Prefs.setPrefString(app, "keyTwitterTiming", "0");
			Prefs.putInt(app, "keyClickEMDR", 0);
			assertFalse("no click yet", AppPrefs.isClickAdEnabled(app));
		} finally {
			// Signing out in finally keeps the static account from leaking into other tests.
			Utils.signOutAll();
		}
	}

	// *********************************
	// DlgMsg01
	// *********************************

	@Test
	public void msg01ShowsHtmlWithLinksAndYesEndsTheApp() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DlgMsg01 dialog = new DlgMsg01();
		dialog.setTitle("Update");
		// The text holds one HTML anchor and one bare web address; both must become link spans,
		// and the tags must disappear from the shown text.
		dialog.setText("Get it at <a href=\"http://127.0.0.1/app\">the store</a> or www.example.org");
		dialog.show(activity.getSupportFragmentManager(), "msg");
		// Running the pending transaction and then idling makes the dialog exist before
		// getLatestDialog is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		idle();
		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView text = shown.findViewById(R.id.tvText);
		assertEquals("Get it at the store or www.example.org", text.getText().toString());
		URLSpan[] links = ((android.text.Spanned) text.getText()).getSpans(0, 100, URLSpan.class);
		assertEquals(2, links.length);
		// The order of the spans is not fixed, so either slot may hold the anchor's URL.
		assertTrue(links[0].getURL().equals("http://127.0.0.1/app") || links[1].getURL().equals("http://127.0.0.1/app"));
		// The positive button is expected to broadcast the app-exit action.
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(EmdrIntents.broadcastAppExit, lastBroadcast());
	}
}
