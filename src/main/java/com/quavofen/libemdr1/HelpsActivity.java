/*
 * Shows the app's help menu as preferences and runs the action behind each entry. On small
 * screens, or before Honeycomb, it adds the help preferences straight into the activity after
 * creation. On large screens at Honeycomb or later it loads headers instead, and
 * GeneralPreferenceFragment builds the same entries, with isValidFragment admitting only that
 * fragment. Both paths give each entry a HelpsPreferenceClickListener, bind the feedback entry's
 * summary to its stored value and set the about summary to the app name and version. The static
 * action methods share the static activity field as their context, so onCreate must set it before
 * any of them or getAboutInfo runs.
 */
package com.quavofen.libemdr1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.quavofen.libemdr1.activity.TestActivity;
import com.quavofen.mylib.android.AppUtils;

import java.util.List;
import java.util.Locale;

import org.mariotaku.twidere.activity.BasePreferenceActivity;

public class HelpsActivity extends BasePreferenceActivity {

    //=====================================================================
    // Fields
    //=====================================================================
    private static final String tag = "HelpsActivity";

    // Hidden
    private static final boolean ALWAYS_SIMPLE_PREFS = false;

    // Keys
    public static final String keyReview = "help_review";
    /**
     * Like keyReview, each of these keys must name a PreferenceScreen in the help preferences XML,
     * because both setup paths cast the found preference and call setOnPreferenceClickListener on
     * it with no null check.
     */
    public static final String keyFeedback = "help_feedback";
    public static final String keyAbout = "help_about";
    public static final String keyUpdateInfo = "help_updateinfo";
    public static final String keyHowtouse = "help_howtouse";
    public static final String keyDisclaimer = "help_disclaimer";

    // Test
    static int mClickCount;

    //=====================================================================
    // Objects
    //=====================================================================
    static Activity activity;

    /**
     * Created when the class loads and bound to that thread's looper; actionTest uses it to
     * schedule mResetCounterRunnable.
     */
    private static Handler mHandler = new Handler();

    /**
     * Shared by every bound preference; bindPreferenceSummaryToValue both installs it and calls it
     * once by hand with the stored value.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new HelpsPreferenceChangeListener();
    private static Preference.OnPreferenceChangeListener sBindPreferenceCheckboxListener = new NoopPreferenceChangeListener();

    // Test
    private static final Runnable mResetCounterRunnable = new ResetClickCountTask2();

    //=====================================================================
    // Methods
    //=====================================================================
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // getAboutInfo and the action methods read this field, so it must be set before the
        // preference screens are built, and a help fragment restored in super.onCreate builds one.
        activity = this;
        super.onCreate(savedInstanceState);

        getListView().setBackgroundColor(Color.TRANSPARENT);
        // A transparent cache color hint keeps the list from painting a solid color behind rows
        // while scrolling, so the theme's background stays visible, matching the transparent
        // background set above.
        getListView().setCacheColorHint(Color.TRANSPARENT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs once the base class has finished creation, and only does anything in single-pane
        // mode, since the multi-pane path builds its entries in GeneralPreferenceFragment.
        setupPreferencesScreen();
    }

    /**
     * Shows the preferences screen, which may really be one or several screens
     * depending on the device configuration.
     */
    private void setupPreferencesScreen() {
        // Multi-pane devices get nothing here because onBuildHeaders supplies their content, so
        // exactly one of the two paths fills the screen.
        if (isSimplePreferences(this)) {
            setupSimplePreferencesScreen();
        }
    }

    /**
     * Shows the simplified settings UI if the device configuration if the
     * device configuration dictates that a simplified, single-pane UI should be
     * shown.
     */
    @SuppressWarnings("deprecation")
    private void setupSimplePreferencesScreen() {
        Log.d(tag, "setupSimplePreferencesScreen");

        // In the simplified UI, fragments are not used at all and we instead
        // use the older PreferenceActivity APIs.

        // Add 'general' preferences.
        addPreferencesFromResource(AppResources.Xml.helpPreferences);

        // Every entry gets its own new click listener; GeneralPreferenceFragment repeats this same
        // sequence, so an added entry must be wired in both places.
        PreferenceScreen prefScreen = (PreferenceScreen)findPreference(keyReview);
        setupClickListener(prefScreen);

        prefScreen = (PreferenceScreen)findPreference(keyFeedback);
        // Only the feedback entry has its summary bound to its stored value.
        bindPreferenceSummaryToValue(findPreference(keyFeedback));
        setupClickListener(prefScreen);

        prefScreen = (PreferenceScreen)findPreference(keyUpdateInfo);
        setupClickListener(prefScreen);

        prefScreen = (PreferenceScreen)findPreference(keyHowtouse);
        setupClickListener(prefScreen);

        prefScreen = (PreferenceScreen)findPreference(keyDisclaimer);
        setupClickListener(prefScreen);

        prefScreen = (PreferenceScreen)findPreference(keyAbout);
        prefScreen.setSummary(getAboutInfo());
        setupClickListener(prefScreen);
    }

    /**
     * {@inheritDoc}
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBuildHeaders(List<Header> target) {
        // Headers are loaded only in multi-pane mode; in single-pane mode the list stays empty and
        // setupSimplePreferencesScreen fills the screen instead.
        if (!isSimplePreferences(this)) {
            loadHeadersFromResource(AppResources.Xml.helpHeaders, target);
        }
    }

    /**
     * Joins name and version around the word Version, so name "A" and version "1.2" give "A
     * Version 1.2". It reads the static activity, so it must not run before onCreate has assigned
     * it.
     */
    private static CharSequence getAboutInfo() {
        String app = AboutHelper.getAppName(activity);
        String version = AboutHelper.getVersionName(activity);
        return new String(app + " " + "Version" + " " + version);
    }

    /**
     * Attaches a fresh HelpsPreferenceClickListener; prefScreen must be non-null, as a missing key
     * makes this call throw.
     */
    private static void setupClickListener(final PreferenceScreen prefScreen) {
        prefScreen.setOnPreferenceClickListener(new HelpsPreferenceClickListener());
    }

    private static void bindPreferenceSummaryToValue(Preference preference) {
        // A missing preference is skipped quietly, unlike in setupClickListener.
        if (preference == null)
            return;

        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        String key = preference.getKey();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
        // A value that was never saved reads as the given default, and a non-string value stored
        // under this key makes getString throw a ClassCastException.
        String value = pref.getString(key, "");
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, value);
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public boolean onIsMultiPane() {
        // True only on large or extra-large screens at Honeycomb or later; because
        // isSimplePreferences already returns true for smaller screens, this equals
        // !isSimplePreferences(this) while ALWAYS_SIMPLE_PREFS is false.
        return isXLargeTablet(this) && !isSimplePreferences(this);
    }

    /**
     * Helper method to determine if the device has a large or extra-large
     * screen.
     */
    private static boolean isXLargeTablet(Context context) {
        // Masks out the size bits and compares them with LARGE, so both large and extra-large
        // screens count despite the method's name, while small and normal screens give false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Determines whether the simplified settings UI should be shown. This is
     * true if we are the following: pre-Honeycomb, or the device
     * does not have a large screen. In these cases, a single-pane
     * "simplified" settings UI should be shown.
     */
    private static boolean isSimplePreferences(Context context) {
        // With ALWAYS_SIMPLE_PREFS false, the answer depends on the platform version and the
        // screen size, and a large screen at Honeycomb or later is the only case that returns
        // false.
        return ALWAYS_SIMPLE_PREFS
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                || !isXLargeTablet(context);
    }

    static void actionFeedback() {
        AboutHelper.sendDefaultEmail(activity);
    }

    static void actionHelp() {
        // Only the language part of the default locale counts, so fr_FR and fr_CA both lead to the
        // French page.
        String currentLanguage = Locale.getDefault().getLanguage();
        AppUtils.logWithCaller(currentLanguage);
        // fromLanguageCode never returns null, so the switch always gets a value; Spanish has no
        // case below and takes the default English page, as does any unmatched language.
        Language lang = Language.fromLanguageCode(currentLanguage);

        String uri;
        switch (lang) {
            case Arabic:
                uri = "http://fa.wikipedia.org/wiki/%D8%AD%D8%B3%D8%A7%D8%B3%DB%8C%D8%AA_%D8%B2%D8%AF%D8%A7%DB%8C%DB%8C_%D8%A7%D8%B2_%D8%B7%D8%B1%DB%8C%D9%82_%D8%AD%D8%B1%DA%A9%D8%AA_%DA%86%D8%B4%D9%85_%D9%88_%D9%BE%D8%B1%D8%AF%D8%A7%D8%B2%D8%B4_%D9%85%D8%AC%D8%AF%D8%AF";
                break;
            case Dutch:
                uri = "http://nl.wikipedia.org/wiki/Eye_movement_desensitization_and_reprocessing";
                break;
            case German:
                uri = "http://de.wikipedia.org/wiki/Eye_Movement_Desensitization_and_Reprocessing";
                break;
            case English:
                uri = "http://en.wikipedia.org/wiki/Eye_movement_desensitization_and_reprocessing";
                break;
            case Persian:
                uri = "http://fa.wikipedia.org/wiki/%D8%AD%D8%B3%D8%A7%D8%B3%DB%8C%D8%AA_%D8%B2%D8%AF%D8%A7%DB%8C%DB%8C_%D8%A7%D8%B2_%D8%B7%D8%B1%DB%8C%D9%82_%D8%AD%D8%B1%DA%A9%D8%AA_%DA%86%D8%B4%D9%85_%D9%88_%D9%BE%D8%B1%D8%AF%D8%A7%D8%B2%D8%B4_%D9%85%D8%AC%D8%AF%D8%AF";
                break;
            case Finnish:
                uri = "http://fi.wikipedia.org/wiki/EMDR";
                break;
            case French:
                uri = "http://fr.wikipedia.org/wiki/Eye_movement_desensitization_and_reprocessing";
                break;
            case Japanese:
                uri = "http://ja.wikipedia.org/wiki/EMDR";
                break;
            case Italian:
                uri = "http://it.wikipedia.org/wiki/Desensibilizzazione_e_rielaborazione_attraverso_i_movimenti_oculari";
                break;
            case Hebrew:
                uri = "http://he.wikipedia.org/wiki/EMDR";
                break;
            case Portuguese:
                uri = "http://pt.wikipedia.org/wiki/EMDR";
                break;
            case Russian:
                uri = "http://ru.wikipedia.org/wiki/%D0%94%D0%B5%D1%81%D0%B5%D0%BD%D1%81%D0%B8%D0%B1%D0%B8%D0%BB%D0%B8%D0%B7%D0%B0%D1%86%D0%B8%D1%8F_%D0%B8_%D0%BF%D0%B5%D1%80%D0%B5%D1%80%D0%B0%D0%B1%D0%BE%D1%82%D0%BA%D0%B0_%D0%B4%D0%B2%D0%B8%D0%B6%D0%B5%D0%BD%D0%B8%D0%B5%D0%BC_%D0%B3%D0%BB%D0%B0%D0%B7";
                break;
            case Swedish:
                uri = "http://sv.wikipedia.org/wiki/EMDR";
                break;
            case Turkish:
                uri = "http://tr.wikipedia.org/wiki/EMDR";
                break;
            default:
                uri = "http://en.wikipedia.org/wiki/Eye_movement_desensitization_and_reprocessing";
                break;
        }
        // Opens the chosen page with ACTION_VIEW and lets the system pick the app; startActivity
        // throws if no installed app can handle the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }

    static void actionReview() {
        AppUtils.openAppPage(activity, AppBootstrap.getAppName(), AppBootstrap.getConfig());
    }

    static void actionDisclaimer() {
        Intent intent = new Intent(activity, DisclaimerActivity.class);
        activity.startActivity(intent);
    }

    static void actionTest() {
        // Cancelling the pending reset before posting a new one keeps at most one queued run of
        // mResetCounterRunnable, always 5000 ms after the latest tap.
        mHandler.removeCallbacks(mResetCounterRunnable);

        mClickCount++;
        // The test is >= rather than ==, so the seventh tap and every later one, until mClickCount
        // is changed elsewhere, each start TestActivity.
        if (mClickCount >= 7) {
            if (activity != null) {
                Intent intent = new Intent(activity, TestActivity.class);
                activity.startActivity(intent);
            }
        }
        mHandler.postDelayed(mResetCounterRunnable, 5000L);
    }

    static void actionUpdateInfo() {
        Intent intent = new Intent(activity, UpdateInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setTheme() {
        // Delegates to setThemeNew, which resolves the style for ThemeHelper's current theme and
        // applies it through the int overload of setTheme.
        setThemeNew();
    }

    private void setThemeNew() {
        ThemeHelper.Theme theme = ThemeHelper.getCurrentTheme(this);
        AppUtils.logWithCaller(theme.name().toString());
        setTheme(ThemeHelper.getThemeLabelRes(theme));
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // A fragment named by a header or a restart intent is accepted only if it is
        // GeneralPreferenceFragment, and any other class name is refused.
        return fragmentName.equals(GeneralPreferenceFragment.class.getName());
    }

    /**
     * Maps the language code reported by the default locale to the help page chosen in actionHelp;
     * declaration order matters because fromLanguageCode returns the first match.
     */
    enum Language {
        Arabic ("ar"),
        English ("en"),
        Dutch ("nl"),
        German ("de"),
        Spanish ("es"),
        Persian ("fa"),
        Finnish ("fi"),
        French ("fr"),
        Japanese ("ja"),
        Italian ("it"),
        Hebrew ("iw"),
        Portuguese ("pt"),
        Russian ("ru"),
        Swedish ("sv"),
        Turkish ("tr")
        ;

        private String code;

        Language(String code) {
            this.code = code;
        }

        public static Language fromLanguageCode(String code) {
            for (Language lang : Language.values()) {
                // Tests whether this entry's code starts with the given one, not the reverse, so
                // "de" matches German, while a longer code such as "deu" matches nothing and
                // yields English.
                if (lang.getCode().indexOf(code) == 0) { // begin with
                    return lang;
                }
            }
            return English;
        }

        private String getCode() {
            return this.code;
        }
    };

    //=====================================================================
    // Classes and Interfaces
    //=====================================================================
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        /**
         * Builds the same entries as setupSimplePreferencesScreen, but on the fragment, for the
         * multi-pane path.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(AppResources.Xml.helpPreferences);
            Log.d(tag, "GeneralPreferenceFragment onCreate");

            PreferenceScreen prefScreen = (PreferenceScreen)findPreference(keyReview);
            setupClickListener(prefScreen);

            prefScreen = (PreferenceScreen)findPreference(keyFeedback);
            bindPreferenceSummaryToValue(findPreference(keyFeedback));
            setupClickListener(prefScreen);

            prefScreen = (PreferenceScreen)findPreference(keyUpdateInfo);
            setupClickListener(prefScreen);

            prefScreen = (PreferenceScreen)findPreference(keyHowtouse);
            setupClickListener(prefScreen);

            prefScreen = (PreferenceScreen)findPreference(keyDisclaimer);
            setupClickListener(prefScreen);

            prefScreen = (PreferenceScreen)findPreference(keyAbout);
            // getAboutInfo reads the static activity, which HelpsActivity sets before its
            // super.onCreate restores this fragment.
            prefScreen.setSummary(getAboutInfo());
            setupClickListener(prefScreen);
        }
    }
}
