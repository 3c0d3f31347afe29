/*
 * Holds the library's app-wide state in static fields, reached by other classes through static
 * getters. The constructor only stores the host app's configuration values, and init then sets the
 * context, settings, preferences, ad controller and device helpers, marking the state loaded as
 * its last step. Because every field is static, a later instance's constructor overwrites the
 * values an earlier one stored. Until the matching step has run, the getters return null, zero or
 * false. The image, Twitter, messaging, selection and database helpers are built lazily by their
 * getters on first use and then cached.
 */
package com.quavofen.libemdr1;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.quavofen.ads.manager.AdManager;
import com.quavofen.ads.manager.AdManager.AdProvider;
import com.quavofen.ads.manager.AdManager.AdUnitId;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.LogBuilder;
import com.quavofen.mylib.android.Prefs;
import com.quavofen.mylib.backoffice.BackOfficeProcessor;

import app.datetime.AppStore.StoreType;

import org.mariotaku.twidere.fragment.HomeTimelineFragment;
import org.mariotaku.twidere.fragment.SearchTweetsFragment;
import org.mariotaku.twidere.util.AsyncTaskManager;
import org.mariotaku.twidere.util.AsyncTwitterWrapper;
import org.mariotaku.twidere.util.DatabaseHelper;
import org.mariotaku.twidere.util.ImageLoaderWrapper;
import org.mariotaku.twidere.util.MessagesManager;
import org.mariotaku.twidere.util.MultiSelectManager;
import org.mariotaku.twidere.util.TwidereHostAddressResolver;
import org.mariotaku.twidere.util.TwidereImageDownloader;
import org.mariotaku.twidere.util.Utils;

import twitter4j.http.HostAddressResolver;

public class AppBootstrap implements EmdrIntents {
	/**
	 * Set by the constructor. The lazy getters for the host resolver, messages manager, image
	 * loader, Twitter wrapper and database pass it to their helpers, so they need a constructed
	 * instance first.
	 */
	private static Application application;
	private static String appName;
	private static StoreType config;
	private static String appVersion;
	private static Class<?> primaryClass;
	private static Class<?> secondaryClass;
	private static int pageSize;
	private static String stringConfigM;
	private static String stringConfigN;
	private static String stringConfigO;
	private static String stringConfigP;
	private static String stringConfigQ;
	private static String stringConfigR;
	private static AsyncTaskManager taskManager;
	private static HostAddressResolver hostResolver;
	private static ImageLoader imageLoader;
	private static TwidereImageDownloader imageDownloader;
	private static AsyncTwitterWrapper twitterWrapper;
	private static ImageLoaderWrapper imageLoaderWrapper;
	private static MultiSelectManager multiSelectManager;
	private static MessagesManager messagesManager;
	private static SQLiteDatabase database;
	private static SharedPreferences preferences;
	/**
	 * Created in init with the provider and banner flag. AdsManager.getSignInData later turns its
	 * ads on or off through getController.
	 */
	private static AdManager controller;
	/**
	 * Null until init runs. AdsManager.getPublicKey reads its iab config value through
	 * getSettings.
	 */
	private static BackOfficeProcessor settings;
	private static MemoryStats deviceHelper;
	private static int currentPage;
	private static int pageCount;
	private static boolean flagSet = false;
	private static WallpaperManager wallpaperManager;
	/**
	 * Becomes true only at the end of init, so isLoaded tells whether the helpers built there
	 * exist.
	 */
	private static boolean loaded;
	private static AdsManager adsManager;
	private static LogBuilder deviceInfo;

	/*
	 * context where this application is alive.
	 */
	private static Context context;

	/**
	 * Builds nothing. init must be called afterwards to set the context and create the managers.
	 */
	public AppBootstrap(Application application,
			StoreType config,
			String appName,
			String appVersion,
			Class<?> primaryClass,
			Class<?> secondaryClass,
			String cacheDir,
			int pageSize,
			String stringConfigM,
			String stringConfigN, 
			String stringConfigO,
			String stringConfigP,
			String stringConfigQ,
			String stringConfigR) {
		AppBootstrap.application = application;

		AppBootstrap.appName = appName;
		AppBootstrap.config = config;
		AppBootstrap.appVersion = appVersion;
		AppBootstrap.primaryClass = primaryClass;
		AppBootstrap.secondaryClass = secondaryClass;
		AppBootstrap.cacheDir = cacheDir;
		AppBootstrap.pageSize = pageSize;
		AppBootstrap.stringConfigM = stringConfigM;
		AppBootstrap.stringConfigN = stringConfigN;
		AppBootstrap.stringConfigO = stringConfigO;
		AppBootstrap.stringConfigP = stringConfigP;
		AppBootstrap.stringConfigQ = stringConfigQ;
		AppBootstrap.stringConfigR = stringConfigR;

		AppUtils.logWithCaller("constracted " + getAppName() + " " + getAppVersion());
	}
	
	/**
	 * The context is set first because the preference reads and MemoryStats.refresh use it, and
	 * setLoaded(true) comes after every helper is built.
	 */
	public void init(
			AdProvider provider, 
			boolean adNetworkAvailable,
			boolean enableLogCat,
			boolean strictMode) {

		/*
		 * create/set context
		 */

		Context context = application.getApplicationContext();
		// Stores the application context, not an activity, so getContext stays valid for the whole
		// process.
		setContext(context);

		/* enable debug settings */
		boolean enableDebug = Prefs.getBoolean(context, "keyTestLogCat", false);
		// The two test flags are read through Prefs under fixed keys, and a missing key gives
		// false.
		AppUtils.setDebugEnabled( enableDebug);

		/* test menu setting */
		boolean enableMenu = Prefs.getBoolean(context, "keyTestMenu", false);
		AppUtils.setVerbose( enableMenu);

		Log.d("DebugSA", "CommonInit LogCat=" + enableDebug);

		/* set up in application context. */
		BackOfficeProcessor stg = new BackOfficeProcessor();
		setSettings( stg);
		// getPreferences returns null until this line has run.
		preferences = application.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// Forces AsyncTask's class to be loaded and initialized on the thread that calls init. A
		// missing class is ignored.
		loadAsyncTaskClass();
		org.mariotaku.gallery3d.b.g.a( application);
		Utils.initAccountColor(application);
		Utils.initUserColor(application);
		deviceInfo = new LogBuilder();
		adsManager = new AdsManager();

		// ads
		// AdManager takes (unit, banner enabled, debug log): banners follow the ad network, the
		// log follows the LogCat flag.
		controller = new AdManager( AdUnitId.EyeMove1, adNetworkAvailable, enableLogCat);
		controller.setProvider( provider);
		// The ads-enabled state starts equal to the network flag, and AdsManager.getSignInData can
		// later switch it off when NoAds is purchased.
		controller.setAdsEnabled( adNetworkAvailable);

		/* device info */
		deviceHelper = new MemoryStats();
		// Refreshes the stats once right away, using the context that was just set.
		deviceHelper.refresh( getContext());

		/* wallpaper image management */
		wallpaperManager = new WallpaperManager();

		/* done. */
		AppBootstrap.setLoaded( true);
		
	}

	/**
	 * The lazy getters share one pattern: return the cached field if it is set, otherwise build
	 * it, cache it and return it.
	 */
	public static AsyncTaskManager getTaskManager() {
		if (taskManager != null)
			return taskManager;
		taskManager = AsyncTaskManager.getInstance();
		return taskManager;
	}

	public static HostAddressResolver getHostAddressResolver() {
		if (hostResolver != null)
			return hostResolver;
		hostResolver = new TwidereHostAddressResolver(application);
		return hostResolver;
	}

	public static ImageDownloader getImageDownloader() {
		if (imageDownloader != null)
			return imageDownloader;
		// Returns null without caching when init has not set the context yet, so a later call can
		// still create the downloader.
		if (getContext() == null) return null;
		imageDownloader = new TwidereImageDownloader(getContext());
		return imageDownloader;
	}

	/**
	 * The first call configures the shared ImageLoader with 8 threads, a 50 MB (52,428,800 bytes)
	 * memory cache and the downloader from getImageDownloader. Later calls return the cached
	 * loader without initializing it again.
	 */
	public static ImageLoader getImageLoader() {
		if (imageLoader != null)
			return imageLoader;
		imageLoader = ImageLoader.getInstance();
		final ImageLoaderConfiguration.Builder cb = new ImageLoaderConfiguration.Builder(application);
		cb.threadPoolSize( 8);
		cb.memoryCacheSize(50 * 1024 * 1024);
		cb.imageDownloader(getImageDownloader());
		imageLoader.init( cb.build());
		return imageLoader;
	}

	public static ImageLoaderWrapper getImageLoaderWrapper() {
		if (imageLoaderWrapper != null)
			return imageLoaderWrapper;
		// Depends on getImageLoader, so the first call here also configures the image loader.
		imageLoaderWrapper = new ImageLoaderWrapper(getImageLoader());
		return imageLoaderWrapper;
	}

	public static MessagesManager getMessagesManager() {
		if (messagesManager != null)
			return messagesManager;
		messagesManager = new MessagesManager(application);
		return messagesManager;
	}

	public static MultiSelectManager getMultiSelectManager() {
		if (multiSelectManager != null)
			return multiSelectManager;
		multiSelectManager = new MultiSelectManager();
		return multiSelectManager;
	}

	public static SQLiteDatabase getDatabase() {
		if (database != null)
			return database;
		final SQLiteOpenHelper helper = new DatabaseHelper(application, configName, configVersion);
		// getWritableDatabase opens or creates the database on first use and throws if it cannot
		// be opened. The handle stays open and is reused by later calls.
		database = helper.getWritableDatabase();
		return database;
	}

	public static AsyncTwitterWrapper getTwitterWrapper() {
		if (twitterWrapper != null) 
			return twitterWrapper;
		twitterWrapper = AsyncTwitterWrapper.getInstance(application);
		return twitterWrapper;
	}

	/**
	 * The first call also creates the MultiSelectManager through its lazy getter.
	 */
	public boolean isSelectionActive() {
		boolean result = getMultiSelectManager().isActive();
		return result;
	}

	/**
	 * Null until init has run.
	 */
	public static SharedPreferences getPreferences() {
		return AppBootstrap.preferences;
	}

	private void loadAsyncTaskClass() {
		try {
			Class.forName(AsyncTask.class.getName());
		} catch (final ClassNotFoundException e) {
			// Ignore
		}
	}

	/**
	 * @return the settings
	 */
	public static BackOfficeProcessor getSettings() {
		return settings;
	}

	/**
	 * @param settings the settings to set
	 */
	public static void setSettings(BackOfficeProcessor settings) {
		AppBootstrap.settings = settings;
	}

	/**
	 * @return MyDataListFragment, always null here
	 */
	public static MyDataListFragment getMyDataListFragment() {
		return null;
	}

	/**
	 * @return MyDataListFragment, always null here
	 */
	public static MyDataListFragment getMyDataListFragmentSecond() {
		return null;
	}

	/**
	 * @return HomeTimelineFragment, always null here
	 */
	public static HomeTimelineFragment getHomeTimelineFragment() {
		return null;
	}

	/**
	 * Always returns null, like the other fragment getters.
	 */
	public static SearchTweetsFragment getSearchTweetsFragment() {
		return null;
	}


	/**
	 * @return the controller
	 */
	public static AdManager getController() {
		return controller;
	}

	/**
	 * @return the flagSet
	 */
	public static boolean isFlagSet() {
		return flagSet;
	}

	/**
	 * @param flagSet the flagSet to set
	 */
	public static void setFlag(boolean flagSet) {
		AppBootstrap.flagSet = flagSet;
	}

	/**
	 * @return the currentPage
	 */
	public static int getCurrentPage() {
		return currentPage;
	}

	/**
	 * @param currentPage the currentPage to set
	 */
	public static void setCurrentPage(int currentPage) {
		AppBootstrap.currentPage = currentPage;
	}

	/**
	 * @return the pageCount
	 */
	public static int getPageCount() {
		return pageCount;
	}

	/**
	 * @param pageCount the pageCount to set
	 */
	public static void setPageCount(int pageCount) {
		AppBootstrap.pageCount = pageCount;
	}

	/**
	 * @return the wallpaperManager
	 */
	public static WallpaperManager getWallpaperManager() {
		return wallpaperManager;
	}

	/**
	 * @return the initialized
	 */
	public static boolean isLoaded() {
		return loaded;
	}

	/**
	 * @param initialized indicates that initialization is done.
	 */
	public static void setLoaded(boolean initialized) {
		loaded = initialized;
	}

	/**
	 * @return the adsManager
	 */
	public static AdsManager getAdsManager() {
		return adsManager;
	}

	/**
	 * @return the deviceInfo
	 */
	public static LogBuilder getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * @return the context
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	private static void setContext(Context context) {
		AppBootstrap.context = context;
	}

	/**
	 * @return the primaryClass
	 */
	public static Class<?> getPrimaryClass() {
		return primaryClass;
	}

	/**
	 * @return the secondaryClass
	 */
	public static Class<?> getSecondaryClass() {
		return secondaryClass;
	}

	/**
	 * @return the application
	 */
	public static Application getApplication() {
		return application;
	}

	/**
	 * @return the appName
	 */
	public static String getAppName() {
		return appName;
	}

	/**
	 * @return the appVersion
	 */
	public static String getAppVersion() {
		return appVersion;
	}

	/**
	 * @return the config
	 */
	public static StoreType getConfig() {
		return config;
	}

	/**
	 * @return the cacheDir
	 */
	public static String getCacheDir() {
		return AppBootstrap.cacheDir;
	}

	/**
	 * @return the pageSize
	 */
	public static int getPageSize() {
		return pageSize;
	}

	/**
	 * @return the stringConfigM
	 */
	public static String getStringConfigM() {
		return stringConfigM;
	}

	/**
	 * @return the stringConfigN
	 */
	public static String getStringConfigN() {
		return stringConfigN;
	}

	/**
	 * @return the stringConfigO
	 */
	public static String getStringConfigO() {
		return stringConfigO;
	}

	/**
	 * @return the stringConfigP
	 */
	public static String getStringConfigP() {
		return stringConfigP;
	}

	/**
	 * @return the stringConfigQ
	 */
	public static String getStringConfigQ() {
		return stringConfigQ;
	}

	/**
	 * @return the stringConfigR
	 */
	public static String getStringConfigR() {
		return stringConfigR;
	}

	/**
	 * Written by the constructor like the other configuration fields, and read by getCacheDir.
	 */
	private static String cacheDir;
	
	/**
	 * Affects only an already created downloader, so before the first getImageDownloader call
	 * there is nothing to reload.
	 */
	public void reloadImageDownloader() {
		if (imageDownloader != null) {
			imageDownloader.reloadConnectivitySettings();
		}
	}

}
