/*
 * Checks the wallpaper manager against a local test server: it loads a list of named image URLs,
 * fetches images and sends a ready broadcast for each one it shows, and moves forward or back
 * through the list on request broadcasts. step sends a request, waits until the ready broadcasts
 * recorded by the shadow application reach the running total in ready, then reads the current
 * buffer. Other tests call the private loader by reflection, feed failures straight to the load
 * listener, and measure the wallpaper view on the main screen.
 */
package com.quavofen.libemdr1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.quavofen.ace.emdr2.MainActivity;
import com.quavofen.mylib.android.Prefs;
import com.quavofen.testing.Server;
import com.quavofen.testing.StartApp;
import com.quavofen.testing.Wait;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private WallpaperManager manager;
	/**
	 * ready is the total of ready broadcasts expected so far; it only grows because the shadow
	 * keeps every broadcast ever sent.
	 */
	private int ready;

	@Before
	public void start() throws Exception {
		Server.start();
		manager = AppBootstrap.getWallpaperManager();
	}

	/**
	 * Counts all ready broadcasts recorded since the application started, not only those since the
	 * last step.
	 */
	private int readyCount() {
		int n = 0;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (EmdrIntents.broadcastReadyWallpaper.equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}

	private String step(String action) throws InterruptedException {
		if (action != null) {
			app.sendBroadcast(new Intent(action));
		}
		ready++;
		// Loading is asynchronous, so this blocks until one more ready broadcast has arrived than
		// before the request.
		Wait.until(() -> readyCount() >= ready);
		return manager.getCurrentBuffer().getUrl();
	}

	@Test
	public void theListLoadsAndRequestsStepThroughItBothWays() throws Exception {
		manager.start(app);
		String first = step(null);
		assertTrue(Arrays.asList("Blue", "Green", "Pink").contains(first));
		assertNotNull(manager.getCurrentBuffer().getDrawable());
		assertTrue(manager.getCurrentBuffer().getTagValue().endsWith(".png"));

		String second = step(EmdrIntents.broadcastReqWallpaperFwd);
		String third = step(EmdrIntents.broadcastReqWallpaperFwd);
		// With three images, three forward steps come back to the first.
		assertEquals("three images wrap around", first, step(EmdrIntents.broadcastReqWallpaperFwd));
		// Stepping back from the first wraps to the third, then to the second.
		assertEquals(third, step(EmdrIntents.broadcastReqWallpaperRev));
		assertEquals(second, step(EmdrIntents.broadcastReqWallpaperRev));
		assertEquals(3, List.of(first, second, third).stream().distinct().count());
		manager.stop(app);
	}

	@Test
	public void everyListedImageIsKept() throws Exception {
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < 1000; i++) {
			list.append("Image").append(i).append(",http://127.0.0.1/").append(i).append(".png\n");
		}
		// The server answers only this list under that file name while the callback runs.
		Server.serveOnly("MaterialImage02.txt", list.toString(), () -> {
			java.lang.reflect.Method load = WallpaperManager.class.getDeclaredMethod("loadImageUrls");
			load.setAccessible(true);
			// Calls the private loader directly, so the list is parsed without any image being
			// fetched.
			load.invoke(manager);
			java.lang.reflect.Field urls = WallpaperManager.class.getDeclaredField("imageUrls");
			urls.setAccessible(true);
			// All 1000 entries must be kept.
			assertEquals(1000, ((List<?>) urls.get(manager)).size());
			return null;
		});
	}

	@Test
	public void aFailedLoadKeepsTheCurrentImageAndOutOfMemorySwitchesWallpapersOff() {
		WallpaperManager.WallpaperLoadListener listener = manager.new WallpaperLoadListener();
		// An I/O failure leaves isInitialized false and sends no ready broadcast, so the current
		// image stays.
		listener.onLoadingFailed("http://127.0.0.1/none.png", null, new FailReason(FailReason.FailType.IO_ERROR, null));
		assertFalse(WallpaperManager.isInitialized());
		assertEquals(0, readyCount());
		// After an out-of-memory failure, isInitialized reports true.
		listener.onLoadingFailed("http://127.0.0.1/big.png", null, new FailReason(FailReason.FailType.OUT_OF_MEMORY, null));
		assertTrue(WallpaperManager.isInitialized());
	}

	@Test
	public void theOperateScreenShowsTheDefaultWallpaperCroppedToItsView() throws Exception {
		// With the wallpaper switch off the main screen shows the default wallpaper.
		Prefs.setPrefBoolean(app, "prefKeySwitchWallpaper", false);
		// Without ads no banner arrives to change the layout after the first one.
		AdsManager.Product.NoAds.setPurchased(true);
		// Both settings are undone in finally, since they are global and would leak into other
		// tests.
		StartApp.statusBar(true);
		try {
			checkDefaultWallpaper();
		} finally {
			AdsManager.Product.NoAds.setPurchased(false);
			StartApp.statusBar(false);
		}
	}

	private void checkDefaultWallpaper() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView view = activity.findViewById(R.id.wallpaperView);
		BitmapDrawable background = (BitmapDrawable) view.getBackground();
		// The crop follows the view's size at the first layout, before the top margin was added.
		int margin = ((android.view.ViewGroup.MarginLayoutParams) ((android.view.View) view.getParent())
				.getLayoutParams()).topMargin;
		// Adding the margin back gives the view's height at first layout; for example a 1080 wide,
		// 1700 high view with a 100 margin gives 1800 / 1080 = 1.667, and the bitmap's ratio must
		// be within 0.02 of it.
		float viewRatio = (float) (view.getHeight() + margin) / view.getWidth();
		float imageRatio = (float) background.getBitmap().getHeight() / background.getBitmap().getWidth();
		assertEquals(viewRatio, imageRatio, 0.02f);
		// The default wallpaper carries an empty name.
		assertEquals("", ((TextView) activity.findViewById(R.id.wallpaperName)).getText().toString());

		int[] wallpaper = new int[2];
		int[] actionBar = new int[2];
		// The action bar container is found by its framework id, since the app's layout does not
		// own it.
		android.view.View bar = activity.getWindow().getDecorView().findViewById(
				app.getResources().getIdentifier("action_bar_container", "id", "android"));
		view.getLocationInWindow(wallpaper);
		bar.getLocationInWindow(actionBar);
		// The wallpaper's top must sit exactly at the action bar's bottom edge.
		assertEquals("no band under the action bar", actionBar[1] + bar.getHeight(), wallpaper[1]);
	}

}
