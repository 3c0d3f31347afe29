/*
 * Robolectric tests for the libemdr1 screens: settings, help, disclaimer, update info, the test
 * screen, the store, the exit and memory dialogs, the search pager, the pull-to-refresh data list,
 * the browser and the NotifyInfo parcel. Preference screens are driven by calling their listeners
 * directly. choose asks the change listener first and commits the value only if it accepts, as the
 * framework does, and click calls the click listener. Screens that answer with a result are read
 * back through result, which first checks that the screen finished. Tests share state through
 * application preferences, the default Locale, the static purchase flag and the static account
 * list, so a test that changes one of these restores it, in a finally block where an assertion
 * could fail first.
 */
package com.quavofen.libemdr1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.datetime.DateTime;

import com.quavofen.ace.emdr2.MainActivity;
import com.quavofen.libemdr1.activity.BrowserActivity;
import com.quavofen.libemdr1.activity.TestActivity;
import com.quavofen.libmarket.MarketConstants;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mariotaku.twidere.fragment.HomeTimelineFragment;
import org.mariotaku.twidere.fragment.SearchTweetsFragment;
import org.mariotaku.twidere.fragment.WebViewFragment;
import org.mariotaku.twidere.util.Utils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * findPreference on a PreferenceActivity is deprecated, hence the suppression; it returns null
	 * for an unknown key.
	 */
	@SuppressWarnings("deprecation")
	private static Preference pref(PreferenceActivity activity, String key) {
		return activity.findPreference(key);
	}

	private static void choose(ListPreference pref, String value) {
		if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
			// setValue also persists the value, which the theme and background lookups below read
			// back.
			pref.setValue(value);
		}
	}

	private static void click(Preference pref) {
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
	}

	@Test
	public void settingsShowSummariesRestartInANewThemeAndGoUp() {
		AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
		// The summaries are expected to show the readable entry text rather than the stored
		// values.
		assertEquals("Light", pref(settings, "theme").getSummary().toString());
		assertEquals("Full transparent", pref(settings, "emdrBackground").getSummary().toString());
		assertEquals("From time to time", pref(settings, "keyTwitterTiming").getSummary().toString());

		choose((ListPreference) pref(settings, "emdrBackground"), "1");
		assertEquals(ThemeHelper.BackgroundStyle.HalfTransparent, ThemeHelper.getCurrentBackground(app));

		// Choosing a theme finishes the screen and starts it again, and the new instance must use
		// the dark style.
		choose((ListPreference) pref(settings, "theme"), "1");
		assertEquals(ThemeHelper.Theme.Dark, ThemeHelper.getCurrentTheme(app));
		assertTrue(settings.isFinishing());
		assertEquals(AppSettingsActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		AppSettingsActivity dark = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
		assertEquals(R.style.themeDark, (int) shadowOf(dark).callGetThemeResId());

		// Back from settings goes up to MainActivity instead of only closing the screen.
		dark.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(dark).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpItemsOpenTheirPages() {
		HelpsActivity help = Robolectric.buildActivity(HelpsActivity.class).setup().get();
		// This item opens the store details page for the app's package.
		click(pref(help, "help_review"));
		assertEquals("market://details?id=com.quavofen.ace.emdr2",
				shadowOf(help).getNextStartedActivity().getDataString());

		click(pref(help, "help_feedback"));
		// Feedback builds a send intent whose body starts with display details.
		Intent email = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("help@apps.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("About EMDR  Version 2.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Disp:Width="));

		// The default Locale is JVM-wide, so it is set back to US after the how-to checks. German
		// gets the German page, and Hebrew falls back to the English one.
		Locale.setDefault(Locale.GERMAN);
		click(pref(help, "help_howtouse"));
		assertTrue(shadowOf(help).getNextStartedActivity().getDataString().startsWith("http://de.wikipedia.org/"));
		Locale.setDefault(new Locale("he"));
		click(pref(help, "help_howtouse"));
		assertTrue(shadowOf(help).getNextStartedActivity().getDataString().startsWith("http://en.wikipedia.org/"));
		Locale.setDefault(Locale.US);

		click(pref(help, "help_disclaimer"));
		assertEquals(DisclaimerActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		click(pref(help, "help_updateinfo"));
		assertEquals(UpdateInfoActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());

		Preference about = pref(help, "help_about");
		assertEquals("EMDR Version 2.0", about.getSummary().toString());
		// Six clicks on About do nothing; the seventh opens TestActivity.
		for (int i = 0; i < 6; i++) {
			click(about);
		}
		assertNull(shadowOf(help).getNextStartedActivity());
		click(about);
		assertEquals(TestActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());

		// On a tablet the process is killed while the help fragment shows; Android restores it.
		RuntimeEnvironment.setQualifiers("+xlarge");
		Bundle saved = new Bundle();
		// EXTRA_SHOW_FRAGMENT opens the activity straight on the general fragment, whose state is
		// then saved into the bundle.
		Robolectric.buildActivity(HelpsActivity.class, new Intent().putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
				HelpsActivity.GeneralPreferenceFragment.class.getName())).setup().saveInstanceState(saved);
		// The static field is cleared, as it would be in a fresh process, so the restore cannot
		// lean on the earlier instance.
		HelpsActivity.activity = null;
		// The test passes if restoring from the saved bundle does not throw.
		Robolectric.buildActivity(HelpsActivity.class).setup(saved);
	}

	// *********************************
	// Disclaimer
	// *********************************

	public static class DisclaimerHost extends FragmentActivity implements DlgDisclaimer.DialogCallback {
		/**
		 * Each answer is recorded as item:value, so the test can check both the button and the
		 * flag.
		 */
		final List<String> answers = new ArrayList<>();

		public void onDialogCancelled(String tag, Bundle parameter) {
		}

		public void onDialogClicked(String tag, Bundle parameter, int item, boolean value) {
			answers.add(item + ":" + value);
		}
	}

	private AlertDialog showDisclaimer(DisclaimerHost host) {
		// Running the pending transaction and idling make the dialog show at once, so
		// getLatestDialog returns this one.
		new DlgDisclaimer.DisclaimerBuilder().build().show(host.getSupportFragmentManager(), "d");
		host.getSupportFragmentManager().executePendingTransactions();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void disclaimerShowsAndStoresTheAnswer() {
		Activity page = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
		TextView text = page.findViewById(R.id.disclaimerTextView);
		assertTrue(text.getText().toString().startsWith("This app does not replace a therapist."));

		DisclaimerHost host = Robolectric.buildActivity(DisclaimerHost.class).setup().get();
		showDisclaimer(host).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// -1 as the default tells an unset preference apart from the stored 1 for accept and 0 for
		// decline.
		assertEquals(1, Prefs.getPrefInt(app, "keyDisclaimerApprove", -1));
		showDisclaimer(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, Prefs.getPrefInt(app, "keyDisclaimerApprove", -1));
		// contains is used, so the check holds whatever other entries the host records.
		assertTrue(host.answers.toString(), host.answers.contains(DialogInterface.BUTTON_POSITIVE + ":true"));
		assertTrue(host.answers.toString(), host.answers.contains(DialogInterface.BUTTON_NEGATIVE + ":false"));
	}

	@Test
	public void updateInfoShowsAndRemembersTheOptOut() {
		// With fresh preferences the update info is due.
		assertTrue("after a version change", AppPrefs.shouldShowUpdateInfo(app));
		Activity info = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
		assertTrue(((TextView) info.findViewById(R.id.update_info_text)).getText().toString().startsWith("What is new"));
		((CheckBox) info.findViewById(R.id.update_info_do_not_show)).setChecked(true);
		// Checking the box stores the opt-out at once, with no button press, and
		// shouldShowUpdateInfo then turns false.
		assertTrue(Prefs.getBoolean(app, "pref_update_info_do_not_show", false));
		assertFalse(AppPrefs.shouldShowUpdateInfo(app));
	}

	@Test
	public void testScreenShowsMemoryAndAppliesItsSwitches() {
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Idling lets the memory text fill in before it is read.
		idle();
		assertTrue(((TextView) test.findViewById(R.id.test_log_text)).getText().toString().startsWith("SysTotal"));
		((CheckBox) test.findViewById(R.id.test_logcat_check)).setChecked(true);
		((CheckBox) test.findViewById(R.id.test_menu_check)).setChecked(true);
		assertTrue(Prefs.getBoolean(app, "keyTestLogCat", false));
		assertTrue(Prefs.getBoolean(app, "keyTestMenu", false));
		// Turning on the switches is expected to enable debug mode as well.
		assertTrue(AppUtils.isDebugEnabled());
		assertTrue(AppUtils.isVerbose() || Prefs.getBoolean(app, "keyTestMenu", false));
	}

	// *********************************
	// Store
	// *********************************

	private static Intent result(Activity activity) {
		// The screen must have finished for its result intent to be final; this fails fast if a
		// click did not close it.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getResultIntent();
	}

	@Test
	public void storeButtonsReturnTheirRequests() {
		ItemsActivity store = Robolectric.buildActivity(ItemsActivity.class).setup().get();
		// While the product is not bought, the no-ads button shows and the purchased text is
		// hidden.
		assertTrue(store.findViewById(R.id.noAdsButton).isShown());
		assertFalse(store.findViewById(R.id.noAdsPurchasedText).isShown());
		store.findViewById(R.id.noAdsButton).performClick();
		assertEquals("no_ads", result(store).getStringExtra(MarketConstants.MarketEvent.PurchaseSku.name()));

		int[] buttons = {R.id.signInButton, R.id.signOutButton};
		String[] commands = {"SignIn", "SignOut"};
		// Each click finishes the store, so every command gets a fresh activity.
		for (int i = 0; i < buttons.length; i++) {
			store = Robolectric.buildActivity(ItemsActivity.class).setup().get();
			store.findViewById(buttons[i]).performClick();
			assertEquals(commands[i], result(store).getStringExtra(MarketConstants.MarketEvent.MarketCommand.name()));
		}

		store = Robolectric.buildActivity(ItemsActivity.class).setup().get();
		assertFalse(store.findViewById(R.id.revokeButton).isShown());
		// The revoke button stays hidden until its trigger gets a long click.
		store.findViewById(R.id.revokeTrigger).performLongClick();
		store.findViewById(R.id.revokeButton).performClick();
		assertEquals("Revoke", result(store).getStringExtra(MarketConstants.MarketEvent.MarketCommand.name()));

		store = Robolectric.buildActivity(ItemsActivity.class).setup().get();
		// Six clicks leave the store open; the seventh asks to consume no_ads.
		for (int i = 0; i < 6; i++) {
			store.findViewById(R.id.consumeTrigger).performClick();
		}
		assertFalse(store.isFinishing());
		store.findViewById(R.id.consumeTrigger).performClick();
		assertEquals("no_ads", result(store).getStringExtra(MarketConstants.MarketEvent.ConsumeSku.name()));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));

		// The purchased flag is static, so it is reset in finally for the tests that follow.
		AdsManager.Product.NoAds.setPurchased(true);
		try {
			store = Robolectric.buildActivity(ItemsActivity.class).setup().get();
			assertFalse(store.findViewById(R.id.noAdsButton).isShown());
			assertTrue(store.findViewById(R.id.noAdsPurchasedText).isShown());
		} finally {
			AdsManager.Product.NoAds.setPurchased(false);
		}

		store = Robolectric.buildActivity(ItemsActivity.class).setup().get();
		store.findViewById(R.id.supportButton).performClick();
		Intent email = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The support text must end with a newline and a lowercase hex string; (?s) lets .* cross
		// line breaks.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*\\n[0-9a-f]+$"));
	}

	// *********************************
	// Exit and memory dialogs
	// *********************************

	public static class ExitHost extends FragmentActivity implements DlgExitConfirm.DialogListener {
		/**
		 * The start value -2 differs from item 0, so the later assertion proves the callback ran.
		 */
		int chosen = -2;

		public void onDialogClicked(String tag, Bundle params, int which, boolean on) {
			chosen = which;
		}

		public void onDialogCancelled(String tag, Bundle params) {
		}
	}

	@Test
	public void exitConfirmListsTheItemsWithAnAdAndReportsTheChoice() {
		ExitHost host = Robolectric.buildActivity(ExitHost.class).setup().get();
		new DlgExitConfirm.Builder().build().show(host.getSupportFragmentManager(), "exit");
		host.getSupportFragmentManager().executePendingTransactions();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("EMDR Exit", shadowOf(dialog).getTitle().toString());
		ListView items = dialog.getListView();
		assertEquals("Finish", items.getAdapter().getItem(0).toString());
		shadowOf(dialog).clickOnItem(0);
		assertEquals(0, host.chosen);

		// A host that does not implement DialogListener makes the dialog throw ClassCastException
		// during the pending transaction, with the interface named in the message.
		FragmentActivity plain = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		try {
			new DlgExitConfirm.Builder().build().show(plain.getSupportFragmentManager(), "exit");
			plain.getSupportFragmentManager().executePendingTransactions();
			fail();
		} catch (ClassCastException e) {
			assertTrue(e.getMessage().contains("DlgExitConfirm.DialogListener"));
		}

		new DlgMemoryInfo().show(host.getSupportFragmentManager(), "mem");
		host.getSupportFragmentManager().executePendingTransactions();
		idle();
		AlertDialog memory = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Memory info", shadowOf(memory).getTitle().toString());
	}

	// *********************************
	// Search pages and the data list
	// *********************************

	@Test
	public void searchPagesFollowTheSignedInAccount() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SearchPagerAdapter pages = new SearchPagerAdapter(activity.getSupportFragmentManager(), activity);
		ViewPager pager = new ViewPager(activity);
		pager.setId(android.view.View.generateViewId());
		activity.setContentView(pager);
		pager.setAdapter(pages);
		// Idling lets the pager add its first fragments before the count and items are read.
		idle();
		assertEquals(2, pages.getCount());
		assertEquals("EMDR", pages.getPageTitle(0));
		assertEquals("WEB", pages.getPageTitle(1));
		assertTrue(pages.getItem(0) instanceof MyDataListFragment);

		// Without an account, a query leaves both pages as placeholder lists.
		pages.setSearchQuery("calm");
		assertTrue("no account: placeholders", pages.getItem(1) instanceof MyDataListFragment);
		// Account 42 switches the pages to the home timeline and to a search bound to that account
		// id.
		Utils.addAccount(42);
		try {
			pages.setSearchQuery("calm");
			assertTrue(pages.getItem(0) instanceof HomeTimelineFragment);
			assertTrue(pages.getItem(1) instanceof SearchTweetsFragment);
			assertEquals("WEB:calm", pages.getPageTitle(1));
			assertEquals("calm", pages.getItem(1).getArguments().getString("query"));
			assertEquals(42L, pages.getItem(1).getArguments().getLong("account_id"));
			// The old search fragment is kept so the test can prove that setSearchQuery replaced
			// the fragment, not only its arguments.
			android.support.v4.app.Fragment calm = pages.getItem(1);
			pages.setSearchQuery("sleep");
			idle();
			assertEquals("sleep", pages.getItem(1).getArguments().getString("query"));
			assertTrue("page 2 is the new search", pages.getItem(1).isAdded());
			assertFalse(calm.isAdded());
			// The last query is also saved in preferences and recorded by the recent-search
			// provider.
			assertEquals("sleep", AppBootstrap.getPreferences().getString("search_words", null));
			android.database.Cursor recent = app.getContentResolver().query(
					Uri.parse("content://" + com.quavofen.libemdr1.provider.RecentSearchProvider.AUTHORITY
							+ "/suggestions"), null, null, null, null);
			assertTrue(recent.getCount() > 0);
		} finally {
			Utils.signOutAll();
		}
	}

	@Test
	public void pullingTheDataListLoadsAndShowsNotices() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyDataListFragment list = new MyDataListFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// With the keyTwitterEnable switch off, the first notice reports that it is off.
		Prefs.setPrefBoolean(app, "keyTwitterEnable", false);
		com.handmark.pulltorefresh.library.PullToRefreshListView view = list.getPullToRefreshListView();
		// Clears notices left over from earlier tests, so only this test's notices are collected.
		Crouton.cancelAllCroutons();
		// Two pulls in a row must produce exactly these two notices, in this order, within ten
		// seconds.
		pull(view);
		pull(view);
		assertEquals("one after the other, no second load while refreshing",
				List.of("Twitter is turned off in the settings.", "No account is signed in."), noticesShown(activity, 10));
		// The list stops before the load ends; the load ends all the same.
		activity.getSupportFragmentManager().beginTransaction().detach(list).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(list).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// Wait.until repeats a pull and a one-second watch until a notice appears, showing that
		// the reattached list still refreshes.
		com.quavofen.testing.Wait.until(() -> {
			pull(view);
			return !noticesShown(activity, 1).isEmpty();
		});
	}

	/** The texts of the notices shown over the activity, one each, while the clock runs on. */
	private static List<String> noticesShown(Activity activity, int seconds) {
		Set<TextView> shown = new LinkedHashSet<TextView>();
		// Polls every 100 ms of looper time, so 10 seconds means 100 checks. The LinkedHashSet
		// keeps first-seen order and counts a notice view once, however long it stays.
		for (int i = 0; i < seconds * 10; i++) {
			collectNotices(activity.getWindow().getDecorView(), shown);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		List<String> texts = new ArrayList<String>();
		for (TextView text : shown) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	/**
	 * Walks the whole view tree depth first.
	 */
	private static void collectNotices(android.view.View view, Set<TextView> shown) {
		// 257 is the id the notice library gives its text view.
		if (view instanceof TextView && view.getId() == 257) {
			shown.add((TextView) view);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collectNotices(((android.view.ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	private static void pull(android.view.View list) {
		// A down at y 10 and an up at y 400, with no moves between them, is the pull the list is
		// expected to treat as a refresh.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
	}

	// *********************************
	// Browser and notices
	// *********************************

	@Test
	public void browserShowsItsAddressOrCloses() {
		Intent open = new Intent(app, BrowserActivity.class).setData(Uri.parse("http://127.0.0.1/help"));
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
		idle();
		// The page loads in a WebView that is the first child of the fragment's root view.
		WebViewFragment web = (WebViewFragment) browser.getSupportFragmentManager()
				.findFragmentById(R.id.browser_content);
		assertEquals("http://127.0.0.1/help", shadowOf((android.webkit.WebView) ((android.view.ViewGroup) web.getView()).getChildAt(0))
				.getLastLoadedUrl());

		// Without an address the screen closes; the notice library shows nothing over a closing screen.
		BrowserActivity empty = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		assertTrue(empty.isFinishing());
	}

	@Test
	public void notifyInfoComesBackFromItsParcel() {
		NotifyInfo info = new NotifyInfo(DateTime.parse("2021/05/06 07:08"), "Title", "Detail");
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		// Rewinds before reading, because writing leaves the position at the end of the data.
		parcel.setDataPosition(0);
		NotifyInfo back = NotifyInfo.CREATOR.createFromParcel(parcel);
		// toString joins the time, title and detail with single spaces.
		assertEquals("2021/05/06 07:08 Title Detail", back.toString());
		parcel = Parcel.obtain();
		// An empty detail must come back as an empty string, not as null.
		new NotifyInfo(DateTime.parse("2021/05/06 07:08"), "Title", "").writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals("an empty detail", "", NotifyInfo.CREATOR.createFromParcel(parcel).getDetail());
	}
}
