/*
 * Robolectric tests for the ad layer. AdManager hands out a unit for the selected provider, and
 * that unit fills a container with a view. InterstitialManager loads an interstitial, shows it as
 * a dialog and reports each step to an AdEventListener. Every call that may post work is followed
 * by idling the main looper, because views and callbacks only appear after that. The Events
 * recorder turns callbacks into strings, so one assertion checks both which events came and in
 * what order.
 */
package com.quavofen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavofen.ads.interstitial.AdState;
import com.quavofen.ads.interstitial.InterstitialManager;
import com.quavofen.ads.manager.AdManager;
import com.quavofen.ads.unit.AdEventListener;
import com.quavofen.ads.unit.AdUnits;
import com.quavofen.ads.unit.BaseAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * JUnit makes a new test instance per test, so each test gets its own started activity as
	 * context and window for ad views and dialogs.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void createAdGivesABannerForAdmobAndNothingForAmazon() {
		AdManager manager = new AdManager(AdManager.AdUnitId.EyeMove2, true, false);
		BaseAd ad = manager.createAd(activity);
		assertTrue(ad instanceof AdState);
		LinearLayout container = new LinearLayout(activity);
		ad.createView(AdUnits.AdUnitId.emdr2Unit01, container, AdUnits.Theme.Dark);
		// Children are counted only after queued main-thread work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, container.getChildCount());
		assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());

		// After the provider is switched, createAd gives null, so a caller must check the unit
		// before using it.
		manager.setProvider(AdManager.AdProvider.Amazon);
		assertNull(manager.createAd(activity));
	}

	@Test
	public void aUnitMadeWhileAdsAreOffShowsNothing() {
		AdManager manager = new AdManager(AdManager.AdUnitId.EyeMove2, true, false);
		// Ads are turned off before the unit is made, so the listener variant must leave the
		// container empty.
		manager.setAdsEnabled(false);
		LinearLayout container = new LinearLayout(activity);
		manager.createAd(activity).createViewWithListener(AdUnits.AdUnitId.emdr1Unit02, container,
				AdUnits.Theme.Light, BaseAd.AdSize.Small);
		assertEquals(0, container.getChildCount());
		// With the first flag false, the unit adds no view either, even when the theme is null.
		AdManager noBanner = new AdManager(AdManager.AdUnitId.EyeMove2, false, false);
		noBanner.createAd(activity).createView(AdUnits.AdUnitId.emdr2Unit01, container, null);
		assertEquals(0, container.getChildCount());
	}

	static class Events implements AdEventListener {
		final List<String> seen = new ArrayList<>();

		public void onLoaded() { seen.add("loaded"); }
		public void onFailed(int errorCode) { seen.add("failed" + errorCode); }
		public void onOpened() { seen.add("opened"); }
		public void onClosed() { seen.add("closed"); }
		public void onLeftApp() { seen.add("left"); }
	}

	@Test
	public void interstitialShowsWhenLoadedAndReportsCallbacks() {
		new AdManager(AdManager.AdUnitId.EyeMove2, true, false);
		InterstitialManager im = new InterstitialManager(activity,
				AdUnits.AdUnitId.emdr1Inter01.getUnitId());
		Events events = new Events();
		im.setListener(events);
		im.load(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// opened is expected before loaded, and closed only arrives once the dialog is dismissed
		// and the looper idles.
		assertEquals("[opened, loaded, closed]", events.seen.toString());
		assertEquals(AdState.ErrorCode.None, im.getErrorCode());

		// An empty unit id is the failing case: exactly one onFailed with code 1, the InvalidReq
		// error code, and no other callback.
		InterstitialManager bad = new InterstitialManager(activity, "");
		Events badEvents = new Events();
		bad.setListener(badEvents);
		bad.load(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[failed1]", badEvents.seen.toString());
		assertEquals(AdState.ErrorCode.InvalidReq, bad.getErrorCode());
	}
}
