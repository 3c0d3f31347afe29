package com.quavofen.libemdr1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import java.util.List;

import org.mariotaku.twidere.activity.BasePreferenceActivity;
import org.mariotaku.twidere.util.Utils;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.DrawableCompat;

/**
 * Settings screen. In simple mode each preference XML is added directly. Otherwise headers load
 * the three fragments below.
 */
public class AppSettingsActivity extends BasePreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
  /**
   * Static reference to the most recently created instance. actionPreferenceChanged reads and
   * restarts this screen through it.
   */
  static Activity activity;
  private static final boolean ALWAYS_SIMPLE_PREFS = false;
  public static final String keyAppStart = "calen_app_start";
  public static final String keyTwitterClearSearchHistory = "buttonClearSearchHistory";
  public static final String keyUpdateFrequency = "update_frequency";
  public static final String keyEmdrBackground = "emdrBackground";
  public static final String keyPrefSwitchWallpaperByFlipImage = "prefKeySwitchWallpaperByFlipImage";
  public final static String keyTheme = "theme";
  public static final String keyLastInterstitialAd = "last_interstitial_ad";
  /**
   * This is the theme in effect when the activity was created. A theme change restarts the
   * activity only when the new value differs from it.
   */
  private static ThemeHelper.Theme mTheme;
  private SharedPreferences mPreferences;

  /**
   * A preference value change listener that updates the preference's summary to reflect its new value.
   */
  private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new PreferenceChangeHandler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both statics are set before super.onCreate, so they are already in place for anything the
    // base class runs during creation.
    activity = this;
    mTheme = ThemeHelper.getCurrentTheme(this);
    AppUtils.logCaller();

    super.onCreate(savedInstanceState);

    getListView().setBackgroundColor(Color.TRANSPARENT);
    getListView().setCacheColorHint(Color.TRANSPARENT);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // This named file is separate from the default shared preferences that
    // bindPreferenceSummaryToValue reads.
    mPreferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);

    mPreferences.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // Preferences are added after onCreate has finished the base setup and the list view styling.
    setupPreferencesScreen();
  }

  @Override
  public void onBackPressed() {
    android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    boolean result = false;

    switch (item.getItemId()) {
      case android.R.id.home: {
        // Home in the action bar behaves like the back key.
        onBackPressed();
        result = true;
        break;
      }
      default: {
        result = super.onOptionsItemSelected(item);
      }
    }
    return result;
  }

  /**
   * Shows the simplified settings UI if the <br/>
   * device configuration dictates that a simplified, single-pane UI should be<br/>
   * shown.
   */
  private void setupPreferencesScreen() {
    // In multi-pane mode nothing is added here, because onBuildHeaders supplies the fragments
    // instead.
    if (isSimplePreferences(this)) {
      setupSimplePreferencesScreen();
    }
  }

  /**
   * Shows the simplified settings UI if no headers<br/>
   * are available (i.e., if the {@link PreferenceActivity} was<br/>
   * instantiated in simple mode).<br/>
   */
  @SuppressWarnings("deprecation")
  private void setupSimplePreferencesScreen() {
    AppUtils.logCaller();
    // In the simplified UI, fragments are not used at all and we instead use the older PreferenceActivity APIs.

    // Add 'theme' preferences.
    addPreferencesFromResource(ResourceIds.Xmls.prefsTheme);
    {
      bindPreferenceSummaryToValue(findPreference(AppSettingsActivity.keyTheme));
    }

    // Add 'general' preferences, and a corresponding header.
    {

      // A category is added before each XML block as a title, in place of the header that
      // multi-pane mode would show.
      final PreferenceCategory fakeHeader = new PreferenceCategory(this);
      fakeHeader.setTitle(ResourceIds.Strings.prefCategoryGeneral);
      getPreferenceScreen().addPreference(fakeHeader);
    }
    addPreferencesFromResource(ResourceIds.Xmls.prefsGeneral);
    {
      bindPreferenceSummaryToValue(findPreference(AppSettingsActivity.keyEmdrBackground));
    }

    // Add 'Twitter' preferences, and a corresponding header.
    {
      final PreferenceCategory fakeHeader = new PreferenceCategory(this);
      fakeHeader.setTitle(ResourceIds.Strings.prefCategoryTwitter);
      getPreferenceScreen().addPreference(fakeHeader);
    }

    addPreferencesFromResource(ResourceIds.Xmls.prefsTwitter);
    {
      // This literal key must match the key in prefsTwitter. Otherwise findPreference returns null
      // and binding is skipped.
      bindPreferenceSummaryToValue(findPreference("keyTwitterTiming"));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void onBuildHeaders(List<Header> target) {
    // Headers are loaded only in multi-pane mode. In simple mode target stays empty.
    if (!isSimplePreferences(this)) {
      loadHeadersFromResource(ResourceIds.Xmls.prefHeaders, target);
    }
  }

  /**
   * This method stops fragment injection in malicious applications.<br/>
   * Make sure to deny any unknown fragments here.<br/>
   */
  @Override
  protected boolean isValidFragment(String fragmentName) {
    // Only these three fragment classes may be instantiated from an intent. A new preference
    // fragment must be added here as well.
    return fragmentName.equals(ThemePreferenceFragment.class.getName()) || fragmentName.equals(GeneralPreferenceFragment.class.getName()) || fragmentName.equals(TwitterPreferenceFragment.class.getName());
  }

  private static void actionTest() {
  }

  /**
   * Binds a preference's summary to its value. More specifically, when the<br/>
   * preference's value is changed, its summary (line of text below the<br/>
   * preference title) is updated to reflect the value. The summary is also<br/>
   * immediately updated upon calling this method. The exact display format is<br/>
   * dependent on the type of preference.<br/>
   *
   * @see #sBindPreferenceSummaryToValueListener
   */
  private static void bindPreferenceSummaryToValue(Preference preference) {
    // A null preference, for example a key absent from the loaded XML, is skipped.
    if (preference != null) {
      // Set the listener to watch for value changes.
      preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

      String preferenceKey = preference.getKey();
      Context prefContext = preference.getContext();
      SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(prefContext);

      // Every bound preference is read as a string, and a missing key yields "". A non-string
      // value stored under the same key makes getString throw ClassCastException.
      String value = sharedPrefs.getString(preferenceKey, "");
      // Trigger the listener immediately with the preference's current value.
      sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, value);
    }
  }

  @Override
  public boolean onIsMultiPane() {
    // Two panes are shown only when the screen is at least large and simple mode is off.
    return isXLargeTablet(this) && !isSimplePreferences(this);
  }

  /**
   * Helper method to determine if the device has a large or extra-large screen.<br/>
   */
  private static boolean isXLargeTablet(Context context) {
    // The mask leaves the size class: small 1, normal 2, large 3, xlarge 4. Both large and xlarge
    // pass.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * Determines whether the simplified settings UI should be shown. This is<br/>
   * true if the device doesn't have newer APIs like {@link PreferenceFragment},<br/>
   * or the device doesn't have a large screen. In these cases, a single-<br/>
   * pane "simplified" settings UI should be shown.<br/>
   */
  private static boolean isSimplePreferences(Context context) {
    // Simple mode applies below HONEYCOMB or on screens smaller than large. Setting
    // ALWAYS_SIMPLE_PREFS forces it everywhere.
    return ALWAYS_SIMPLE_PREFS || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isXLargeTablet(context);
  }

  /**
   * The theme value arrives as a string ordinal: "2" selects Theme.byOrdinal(2). A non-numeric
   * string throws NumberFormatException. The static activity must already be set.
   */
  static void actionPreferenceChanged(final Preference preference, final Object value) {
    final String key = preference.getKey();
    if (key.equals(keyTheme)) {
      final int ordinal = Integer.parseInt((String) value);
      ThemeHelper.Theme theme = ThemeHelper.Theme.byOrdinal(ordinal);

      ThemeHelper.Theme currentTheme = ThemeHelper.getCurrentTheme(activity);
      AppUtils.logWithCaller("NewTheme=" + theme + " MyTheme=" + currentTheme.name() + " mTheme=" + mTheme);
      // The new theme is compared with mTheme, captured at creation, not with currentTheme. The
      // restart happens only when it differs from the theme the screen was built with.
      if(theme != mTheme) {
        Utils.restartActivity(activity);
      }
    }
  }

  @Override
  public void setTheme() {
    setThemeNew();
  }

  /**
   * The stored theme is mapped to a style resource and applied through the platform setTheme(int).
   */
  private void setThemeNew() {
    final ThemeHelper.Theme theme = ThemeHelper.getCurrentTheme(this);
    AppUtils.logWithCaller(theme.name());
    final int themeRes = ThemeHelper.getThemeLabelRes(theme);
    setTheme(themeRes);
  }

  @Override
  protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
    // force is true, so the style's attributes override values already in the theme on every call,
    // including the first.
    theme.applyStyle(resid, true);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    AppUtils.logCaller();
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    AppUtils.logCaller();
    // Returning true marks every click as handled.
    return true;
  }

  /**
   * This fragment shows theming/appearance preferences only. It is used when the<br/>
   * activity is showing a two-pane settings UI.<br/>
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static class ThemePreferenceFragment extends android.preference.PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Load the theme preferences from an XML resource
      addPreferencesFromResource(ResourceIds.Xmls.prefsTheme);

      bindPreferenceSummaryToValue(findPreference(keyTheme));
    }
  }

  /**
   * This fragment shows general preferences only. It is used when the activity<br/>
   * is showing a two-pane settings UI.<br/>
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static class GeneralPreferenceFragment extends android.preference.PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(ResourceIds.Xmls.prefsGeneral);

      bindPreferenceSummaryToValue(findPreference(keyEmdrBackground));

      // The cast requires the preference under this key to be an InlineImagePreference. A null
      // result means the key is absent, and the image is skipped.
      final InlineImagePreference imagePreference = (InlineImagePreference) findPreference(keyPrefSwitchWallpaperByFlipImage);
      if (imagePreference != null) {
        final Activity activity = getActivity();

        final int tintRes = ThemeHelper.getThemeTintRes(activity);

        // The tint drawable must be a BitmapDrawable, because its bitmap is taken directly.
        final BitmapDrawable drawable = (BitmapDrawable) DrawableCompat.getDrawableCompat(getResources(), tintRes);

        Bitmap bmpTemp = drawable.getBitmap();

        imagePreference.setImage(bmpTemp);
      }

      actionTest();
    }
  }

  /**
   * This fragment shows Twitter preferences only. It is used when the activity<br/>
   * is showing a two-pane settings UI.<br/>
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static class TwitterPreferenceFragment extends android.preference.PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(ResourceIds.Xmls.prefsTwitter);
      bindPreferenceSummaryToValue(findPreference("keyTwitterTiming"));
    }
  }

}
