package org.mariotaku.twidere.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: its helpers. Its
 * account store is a sign-in service: no account is signed in unless addAccount (called only by
 * tests) adds one.
 */
public class Utils {
	private static final List<Long> accounts = new ArrayList<Long>();

	public static boolean hasActiveConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Loads the account colours; the other program's lists that show them are not rebuilt. */
	public static void initAccountColor(Context context) {
	}

	/** Loads the user colours; the other program's lists that show them are not rebuilt. */
	public static void initUserColor(Context context) {
	}

	public static long[] getAccountIds(Context context) {
		long[] ids = new long[accounts.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = accounts.get(i);
		}
		return ids;
	}

	/** The first signed-in account, or -1. */
	public static long getDefaultAccountId(Context context) {
		return accounts.isEmpty() ? -1 : accounts.get(0);
	}

	/** Restarts the screen with the intent that started it. */
	public static void restartActivity(Activity activity) {
		Intent intent = activity.getIntent();
		activity.finish();
		activity.overridePendingTransition(0, 0);
		activity.startActivity(intent);
	}

	/** Signs an account in; only tests call this. */
	public static void addAccount(long accountId) {
		accounts.add(accountId);
	}

	/** Signs every account out; only tests call this. */
	public static void signOutAll() {
		accounts.clear();
	}
}
