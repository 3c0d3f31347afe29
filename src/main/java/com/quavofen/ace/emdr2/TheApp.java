/*
 * Application class that builds the shared AppBootstrap in its constructor. The constructor runs
 * before onCreate, so every static getter here can reach the bootstrap once the process starts.
 * onCreate turns off debug logging, stores the application context and sets up crash reporting. It
 * then initialises DeviceAdj, starts the bootstrap with the configured ad type and subscribes to
 * preference changes. Changes to the refresh settings restart the refresh service, and changes to
 * the network and image settings reload the image downloader.
 */
package com.quavofen.ace.emdr2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quavofen.ads.manager.AdManager;
import com.quavofen.libemdr1.AppBootstrap;
import com.quavofen.libemdr1.WallpaperManager;
import com.quavofen.libemdr1.service.RefreshService;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.backoffice.BackOfficeProcessor;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.mariotaku.twidere.util.Utils;

@ReportsCrashes(
  formKey = "",
  mode = ReportingInteractionMode.TOAST,
  mailTo = "crashes@support.example",
  resToastText = R.string.crash_toast_text)
public class TheApp extends Application implements SharedPreferences.OnSharedPreferenceChangeListener, AdConfig {
  /**
   * Set by ColorModeListener: Picker for the color-picker radio button, and Random for any other
   * selection.
   */
  enum ColorMode {Picker, Random}

  /**
   * Static so the accessors work without an instance; it is assigned once, in the constructor.
   */
  private static AppBootstrap coreApp = null;//core framework
  
  /**
   * Null until onCreate stores the application context.
   */
  private static Context appContext;

  public TheApp() {
    super();

    final String KeyCode = "com.quavofen.ace.emdr2";
    final String AppName = "EyeMove2";
    coreApp = new AppBootstrap(this, adProvider,
      KeyCode, AppName, MainActivity.class, Emdr2Activity.class,
      "emdr2.sqlite", 1, "emdr2.recentsearch", "emdr2.store", "emdr2.command",
      KeyCode + ".extension.permissions",
      KeyCode + ".extension.settings",
      KeyCode + ".extension");
  }

  @Override
  public void onCreate() {
    AppUtils.setDebugEnabled(false);
    AppUtils.setVerbose(false);
    AppUtils.logWithCaller("start..");

    setAppContext(this.getApplicationContext());

    // Crash reporting is set up before the remaining startup steps, so a failure in those steps
    // can still be reported.
    ACRA.init(this);
    super.onCreate();

    DeviceAdj.init();

    AppBootstrap core = getCore();
    core.init(adType, true, false, false);

    // From here on, every change to the bootstrap's preferences goes through
    // onSharedPreferenceChanged below.
    AppBootstrap.getPreferences().registerOnSharedPreferenceChangeListener(this);

    AppBootstrap.getPreferences().getBoolean("ucd_data_profiling", false);
    AppBootstrap.getPreferences().getBoolean("auto_refresh", false);

    AppUtils.logWithCaller("done.");
  }

  @Override
  public void onLowMemory() {
    // The wrapper may not exist yet, so it is checked before its memory cache is cleared.
    if (AppBootstrap.getImageLoaderWrapper() != null) {
      AppBootstrap.getImageLoaderWrapper().clearMemoryCache();
    }
    super.onLowMemory();
  }

  @Override
  public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
    AppUtils.logCaller();
    // The refresh service is stopped whenever either refresh setting changes, and started again
    // when auto refresh is on and a connection is up.
    if ("auto_refresh".equals(key) || "refresh_interval".equals(key)) {
      final Intent serviceIntent = new Intent(this, RefreshService.class);
      stopService(serviceIntent);

      final boolean autoRefresh = sharedPreferences.getBoolean("auto_refresh", false);

      // Example: turning auto_refresh on while offline stops the service and leaves it stopped
      // until either key changes again.
      if (autoRefresh && Utils.hasActiveConnection(this)) {
        startService(serviceIntent);
      }
    } else if ("enable_proxy".equals(key)
      || "connection_timeout".equals(key)
      || "proxy_host".equals(key) || "proxy_port".equals(key) || "fast_image_loading".equals(key)) {

      // Any proxy, timeout or fast-loading change reloads the image downloader through the
      // bootstrap.
      restartCore();
    } else if ("ucd_data_profiling".equals(key)) {
      // nothing to do
    }
  }

  public void restartCore() {
    final AppBootstrap core = getCore();
    core.reloadImageDownloader();
  }

  /**
   * This accessor and the two below return objects held by AppBootstrap's static state.
   */
  public static BackOfficeProcessor getPrefsHelper() {
    return AppBootstrap.getSettings();
  }

  public static AdManager getAdManager() {
    return AppBootstrap.getController();
  }

  public static WallpaperManager getStorage() {
    return AppBootstrap.getWallpaperManager();
  }

  public static Context getAppContext() {
    return appContext;
  }

  private static void setAppContext(Context appContext) {
    TheApp.appContext = appContext;
  }

  /**
   * Returns null for a null context, or when the application context is not a TheApp, so callers
   * must check the result.
   */
  public static TheApp fromContext(final Context context) {
    TheApp theApp = null;
    if (context != null) {
      final Context con = context.getApplicationContext();
      if (con instanceof TheApp) {
        theApp = (TheApp) con;
      }
    }
    return theApp;
  }

  /**
   * Null only if no TheApp has been constructed in this process.
   */
  public static AppBootstrap getCore() {
    return coreApp;
  }
}
