/*
 * Static helpers for Android apps: locale-aware date and time text, debug logging that prefixes
 * each message with the calling class and method, screen and density queries, version lookup,
 * random numbers and colours, bitmap cropping, app store links and a plain HTTP text download. The
 * logging methods all go through callerTrace and are switched on or off together by the shared
 * debugEnabled flag. The store-page and download helpers also log through logWithCaller. The
 * decimal formatters at the end are shared public instances.
 */
package com.quavofen.mylib.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import app.datetime.TimeUtil;
import app.datetime.AppStore.StoreType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AppUtils {

	/**
	 * Starts true, so every log helper writes to Logcat until setDebugEnabled(false) is called;
	 * while it is off they log nothing and return an empty string.
	 */
	private static boolean debugEnabled = true;
	private static boolean verbose = false;

	public static String formatDateTime(Context ctx, Calendar c) {
		return formatDateTime(ctx, c, false, false, -1);
	}

	/**
	 * Returns "date time" using the device's date and time formats from ctx. postponed takes
	 * precedence over timeHidden and replaces the time with the string resource
	 * postponedLabelResId, or with "postponed" when that id is not positive.
	 */
	public static String formatDateTime(Context ctx, Calendar c,
			boolean timeHidden, boolean postponed, int postponedLabelResId) {
		java.text.DateFormat dateFormat = null;
		java.text.DateFormat timeFormat = null;
		String date = "--/--/--";
		String time;
		try {
			dateFormat = android.text.format.DateFormat.getDateFormat(ctx);
			timeFormat = android.text.format.DateFormat.getTimeFormat(ctx);
			Date time_t = c.getTime();
			date = dateFormat.format(time_t);
			if (postponed) {
				if (postponedLabelResId > 0) {
					time = ctx.getResources().getString(postponedLabelResId);
				} else {
					time = "postponed";
				}
			} else if (!timeHidden) {
				time = timeFormat.format(time_t);
			} else {
				time = "xx:xx";
			}
		} catch (Exception e) {
			e.printStackTrace();
			String msg = "";
			if (ctx == null) {
				msg += "ctx=null";
			}
			if (c == null) {
				msg += "c=null";
			}
			if (dateFormat == null) {
				msg += "dateFormat=null";
			}
			if (timeFormat == null) {
				msg += "timeFormat=null";
			}
			Log.e("formatCalen", msg);
			time = "xx:xx";
		}
		return date + " " + time;
	}

	public static boolean isVerbose() {
		return verbose;
	}

	public static void setVerbose(boolean verbose) {
		AppUtils.verbose = verbose;
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void setDebugEnabled(boolean debugEnabled) {
		AppUtils.debugEnabled = debugEnabled;
	}

	/**
	 * Depth 2 skips callerTrace and this method, so the logged frame is whoever called logCaller.
	 */
	public static String logCaller() {
		String msg = "";
		if (isDebugEnabled()) {
			msg = callerTrace(2, 1);
			Log.d("DebugSA", msg);
		}
		return msg;
	}

	public static String logWithCaller(String text) {
		String msg = "";
		if (isDebugEnabled()) {
			msg = callerTrace(2, 1) + " " + text;
			Log.d("DebugSA", msg);
		}
		return msg;
	}

	/**
	 * Depth 3 skips callerTrace, logDebugWithDepth and this wrapper. A direct call to
	 * logDebugWithDepth needs depth 2 to name its own caller.
	 */
	public static String logDebug(String tag, String text) {
		return logDebugWithDepth(tag, text, 3);
	}

	public static String logDebugWithDepth(String tag, String text, int depth) {
		String msg = "";
		if (isDebugEnabled()) {
			msg = callerTrace(depth, 1) + " " + text;
			Log.d(tag, msg);
		}
		return msg;
	}

	public static String logError(String text) {
		return logErrorWithDepth("DebugSA", text, 3);
	}

	public static String logError(String tag, String text) {
		return logErrorWithDepth(tag, text, 3);
	}

	public static String logErrorWithDepth(String tag, String text, int depth) {
		String msg = "";
		if (isDebugEnabled()) {
			msg = callerTrace(depth, 1) + " " + text;
			Log.e(tag, msg);
		}
		return msg;
	}

	// Builds "Class.method" entries for count stack frames starting at depth.
	public static String callerTrace(int depth, int count) {
		String msg = "caller unknown";
		// Frame 0 is this method, frame 1 its caller, and so on. A depth at or past the stack
		// length gives "caller unknown".
		StackTraceElement[] s = new Throwable().getStackTrace();
		if (s.length > depth) {
			msg = "";
			for (int i = 0; i < count; i++) {
				StackTraceElement e = s[depth];
				String className = e.getClassName();
				// Keeps only the simple class name, so class com.example.Foo with method run
				// becomes "Foo.run". Later frames are joined with ": ".
				String[] clsSplit = className.split("\\.");
				String cls = null;
				if (clsSplit.length > 0) {
					cls = clsSplit[clsSplit.length - 1];
				}
				String method = e.getMethodName();
				if (i > 0) {
					msg += ": ";
				}
				if (cls != null) {
					msg += cls + "." + method;
				} else {
					msg += className + "." + method;
				}
				// Moves one frame outward per entry and stops early at the bottom of the stack, so
				// fewer than count entries may be returned.
				depth++;
				if (depth < 0 || depth >= s.length) {
					break;
				}
			}
		}
		return msg;
	}

	public static boolean isLandscape(Context ctx) {
		Configuration cfg = ctx.getResources().getConfiguration();
		return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static DisplayMetrics getDisplayMetrics(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics m = new DisplayMetrics();
		display.getMetrics(m);
		return m;
	}

	public static float getDensity(Context ctx) {
		return ctx.getResources().getDisplayMetrics().density;
	}

	/**
	 * Adds 0.5 so that casting the result to int rounds to the nearest pixel: 5 dp at density 1.5
	 * gives 7.5 + 0.5 = 8.0, which becomes 8 instead of 7.
	 */
	public static float dpToPx(Context ctx, int dp) {
		float density = getDensity(ctx);
		return (dp * density + 0.5f);
	}

	public static int getVersionCode(Context ctx) {
		// Stays -1 when the package manager cannot find this app's own package.
		int version = -1;
		String packageName = ctx.getPackageName();
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_META_DATA);
			version = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns 0 for a non-positive bound, otherwise a value from 0 to upperBound - 1, using a new
	 * Random on each call.
	 */
	public static int randomUpTo(int upperBound) {
		int rand = 0;
		if (upperBound <= 0) {
			rand = 0;
		} else {
			rand = new Random().nextInt(upperBound);
			if (rand <= 0) {
				rand = 0;
			}
			if (rand > upperBound) {
				rand = upperBound;
			}
		}
		return rand;
	}

	public static Drawable cropDrawable(Activity activity, Drawable drawable,
			CropInsets insets) {
		// Throws ClassCastException unless drawable is a BitmapDrawable.
		BitmapDrawable bdraw = (BitmapDrawable) drawable;
		Bitmap bmap = bdraw.getBitmap();
		return cropBitmap(activity, bmap, insets);
	}

	public static Drawable cropBitmap(Activity activity, Bitmap bmap,
			CropInsets insets) {
		// Keeps the top-left region and trims only the right and bottom insets: a 100x80 bitmap
		// with right 10 and bottom 5 becomes 90x75.
		Bitmap bitmap = Bitmap.createBitmap(bmap, 0, 0, (bmap.getWidth()
				- insets.getRight()), (bmap.getHeight() - insets.getBottom()));
		BitmapDrawable d = new BitmapDrawable(activity.getResources(), bitmap);
		return d;
	}

	public static int randomColor() {
		int alpha = 255;
		// Each channel is a truncated product, so it falls between 0 and 254. Alpha is fixed at
		// 255 for a fully opaque colour.
		int red = (int) (Math.random() * 255);
		int green = (int) (Math.random() * 255);
		int blue = (int) (Math.random() * 255);

		// Packs the channels as ARGB with alpha in the top byte. With alpha 255 the result is a
		// negative int, the usual form of an opaque Android colour.
		int color = alpha;
		color = (color << 8) + red;
		color = (color << 8) + green;
		color = (color << 8) + blue;
		return color;
	}

	public static void openStorePage(Context ctx, StoreType storeType) {
		String uriToStore = null;

		try {
			// Non-Amazon store types open a Play Store publisher search.
			if (storeType == StoreType.AmazonAppStore) {
				uriToStore = "http://www.amazon.com/gp/mas/dl/android?p=com.exampledev.ace.taal1&showAll=1";
			} else {
				uriToStore = "http://play.google.com/store/search?q=pub:example-dev";
			}

			logWithCaller("uri=" + uriToStore);
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(uriToStore)));
		} catch (Exception ex) {
			uriToStore = "http://play.google.com/store/search?q=pub:example-dev";
			logWithCaller("uri2=" + uriToStore);
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(uriToStore)));
		}
	}

	public static void openAppPage(Context ctx, String packageName,
			StoreType storeType) {
		// A null or empty package name only logs and opens nothing.
		if (TextUtils.isEmpty(packageName)) {
			logWithCaller("packageName=null");
			return;
		}

		try {
			String uriToStore = buildStoreUrl(packageName, storeType);

			logWithCaller("uri=" + uriToStore);
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(uriToStore)));
		} catch (Exception ex) {
			String uriToStore2 = "http://play.google.com/store/apps/details?id="
					+ packageName;

			logWithCaller("uri2=" + uriToStore2);
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(uriToStore2)));
		}
	}

	/**
	 * Amazon gets its web link; every other store type gets a market: URI naming the package.
	 */
	public static String buildStoreUrl(String packageName, StoreType storeType) {
		if (storeType == StoreType.AmazonAppStore) {
			return "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
		} else {
			return "market://details?id=" + packageName;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void enableTranslucentNavigation(Activity activity) {
		// The runtime check makes this a no-op below KitKat; the annotation only tells lint the
		// flag use is expected.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final int layoutFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			activity.getWindow().addFlags(layoutFlag);
		}
	}

	/**
	 * Reads the response body line by line in the given charset and ends every line, including the
	 * last, with TimeUtil.LINE_SEPARATOR. Returns null for an empty uri. Otherwise it returns the
	 * collected text, which is empty when the status is not 200 or when an IOException occurs
	 * before any line is read.
	 */
	public static String downloadText(String uri, String encoding) {
		logWithCaller("start.. " + uri);
		String result = null;

		if (TextUtils.isEmpty(uri)) {
			return result;
		}

		HttpURLConnection urlConnection = null;
		StringBuilder builder = new StringBuilder();
		try {
			URL url = new URL(uri);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStreamReader isr = new InputStreamReader(urlConnection
						.getInputStream(), encoding);
				BufferedReader reader = new BufferedReader(isr);
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line + TimeUtil.LINE_SEPARATOR);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Disconnects on every path, including after an exception.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		logWithCaller("done. " + uri);
		result = builder.toString();

		return result;
	}

	/**
	 * Shared pattern formatters. "0.000" always prints three fraction digits and at least one
	 * integer digit, so 1.5 becomes 1.500 and .25 becomes 0.250.
	 */
	public static java.text.DecimalFormat threeDecimals = new java.text.DecimalFormat(
			"0.000");
	public static java.text.DecimalFormat twoDecimals = new java.text.DecimalFormat(
			"0.00");
	public static java.text.DecimalFormat oneDecimal = new java.text.DecimalFormat(
			"0.0");
}
