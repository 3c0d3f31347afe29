/*
 * Robolectric tests of the library's Android helpers, each building its own objects and checking
 * worked values: log text and its hex encoding, bitmap cropping, the system UI controller's
 * toggling and broadcasts, colour picker touches, locale-based country detection and the memory
 * report. Where the code under test posts work, such as broadcasts, the main looper is idled
 * before asserting.
 */
package com.quavofen.mylib.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quavofen.mylib.android.systemui.SystemUiController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MyLibTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void logBuilderReportsAndEncodes() {
		LogBuilder log = new LogBuilder();
		String sep = System.lineSeparator();
		// The first text, the two markers and the second text are joined by the platform line
		// separator, so the expected string uses that separator too and holds on any OS.
		assertEquals("T[LogErr]" + sep + "[LogStd]" + sep + "U", log.build("T", "U", false, 1));
		// Each char rotates right within its byte: 'A' 0x41 by 1 gives 0xa0.
		String plain = log.build("A", null, false, 0);
		// Encoding writes each character as two hex digits, so the encoded text is twice the plain
		// length.
		String encoded = log.build("A", null, true, 1);
		assertEquals(plain.length() * 2, encoded.length());
		assertTrue(encoded.startsWith("a0"));
		// Even with both texts null the output begins with a marker's '[', which at shift 0
		// encodes unrotated, 0x5b giving "5b".
		assertEquals(log.build(null, null, true, 0).substring(0, 2), String.format("%02x", (int) '['));
	}


	@Test
	public void cropBitmapCutsRightAndBottom() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap bmp = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
		// CropInsets(0, 223) trims only the height: 2000 − 223 = 1777, and the width stays 1000;
		// below, (100, 0) trims only the width, 1000 − 100 = 900.
		BitmapDrawable d = (BitmapDrawable) AppUtils.cropDrawable(activity,
				new BitmapDrawable(activity.getResources(), bmp), new CropInsets(0, 223));
		assertEquals(1000, d.getBitmap().getWidth());
		assertEquals(1777, d.getBitmap().getHeight());
		d = (BitmapDrawable) AppUtils.cropBitmap(activity, bmp, new CropInsets(100, 0));
		assertEquals(900, d.getBitmap().getWidth());
	}

	@Test
	public void systemUiControllerTogglesAndBroadcasts() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View content = new View(activity);
		FrameLayout toggle = new FrameLayout(activity);
		// Making the toggle the activity's content attaches it to a window, where it can take
		// clicks and system UI changes; the content view itself stays unattached.
		activity.setContentView(toggle);
		SystemUiController controller = new SystemUiController(activity, content, toggle);
		controller.setHiddenAction("test.HIDE");
		controller.setVisibleAction("test.SHOW");
		List<Intent> got = new ArrayList<>();
		android.content.IntentFilter filter = new android.content.IntentFilter("test.HIDE");
		filter.addAction("test.SHOW");
		activity.registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(android.content.Context c, Intent i) {
				got.add(i);
			}
		}, filter);

		toggle.performClick();
		// Broadcasts to registered receivers are delivered through the main looper, so it is idled
		// before got is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, content.getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The first click sends the hidden action with no extras, then a broadcast whose toggle
		// extra is false; the default of true makes a missing extra fail.
		assertNull("the controller's own hidden action", got.get(0).getExtras());
		assertFalse(got.get(1).getBooleanExtra("IntentKeySystemUiVisibilityToggle", true));

		got.clear();
		toggle.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// On the second click the first broadcast carries the extra as true; here the default of
		// false makes a missing extra fail.
		assertTrue(got.get(0).getBooleanExtra("IntentKeySystemUiVisibilityToggle", false));
		got.clear();
		toggle.dispatchSystemUiVisibilityChanged(View.VISIBLE);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("test.SHOW", got.get(1).getAction());
		assertNull("the controller's own visible action", got.get(1).getExtras());

		controller.setEnabled(false);
		toggle.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("a disabled mode does not hide", View.VISIBLE, content.getVisibility());
	}

	@Test
	public void colorPickerReportsTheColourReleasedInTheCentre() {
		// A one-element array lets the anonymous listener store the colour; 0 means nothing has
		// been reported yet.
		int[] reported = {0};
		ColorPickerView picker = new ColorPickerView(app, new ColorPickerView.ColorPickerListener() {
			@Override
			public void onColorChanged(int color) {
				reported[0] = color;
			}

			@Override
			public void onTouch(MotionEvent event) {
			}
		}, 0xFFFF0000);
		touch(picker, MotionEvent.ACTION_DOWN, 0, 100);
		touch(picker, MotionEvent.ACTION_DOWN, 100, 100);
		touch(picker, MotionEvent.ACTION_UP, 190, 100);
		assertEquals("released off the centre: nothing", 0, reported[0]);
		touch(picker, MotionEvent.ACTION_DOWN, 100, 100);
		touch(picker, MotionEvent.ACTION_UP, 100, 100);
		// A press and a release both at (100, 100) report 0xFF00FFFF, which differs from the
		// initial 0xFFFF0000.
		assertEquals(0xFF00FFFF, reported[0]);
	}

	private static void touch(View v, int action, float x, float y) {
		// Calls onTouchEvent directly, bypassing dispatch, with down and event times of 0.
		v.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void countryDetectorMatchesTheLocale() {
		assertEquals(CountryDetector.Country.Uk, CountryDetector.detectCountry(app));
		// Changes the locale in place on the live configuration, so the next call sees the
		// Netherlands and gets Default.
		app.getResources().getConfiguration().locale = new Locale("nl", "NL");
		assertEquals(CountryDetector.Country.Default, CountryDetector.detectCountry(app));
	}

	@Test
	public void memoryReportComparesWithTheFirstCapture() {
		MemoryReport report = new MemoryReport();
		assertEquals("", report.toString());
		report.capture(app);
		report.capture(app);
		String[] lines = report.toString().split("\n");
		assertEquals(8, lines.length);
		assertTrue(lines[0].startsWith("SysTotal\t"));
		assertEquals(4, lines[3].split("\t").length);
		assertTrue(report.appAllocSummary().startsWith("AppAlloc: "));
	}
}
