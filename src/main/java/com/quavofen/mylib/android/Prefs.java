/*
 * Static wrappers over the context's default shared preferences, with one getter and one setter
 * per type. The getPref and setPref methods delegate to the plain ones, so both sets read and
 * write the same keys.
 */
package com.quavofen.mylib.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, in the default shared preferences that the settings screens write.
 */
public class Prefs {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * defValue comes back only when the key is absent. A key stored under another type makes the
	 * platform getter throw ClassCastException, and the get and getPref forms share this
	 * behaviour.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk later. A following get
		// therefore sees the value, though a crash right after may lose it.
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	public static void setPrefBoolean(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static int getPrefInt(Context context, String key, int defValue) {
		return getInt(context, key, defValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static String getPrefString(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		putString(context, key, value);
	}
}
