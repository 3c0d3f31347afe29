package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the sign-in service's helper (not rebuilt): 0 means success and is not
 * recoverable; the error dialog is a plain dialog naming the code.
 */
public class GooglePlayServicesUtil {
	public static final int SUCCESS = 0;

	public static boolean isUserRecoverableError(int errorCode) {
		// Any non-zero code counts as recoverable here; the real helper accepts only some codes.
		return errorCode != SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("Google Play services")
				.setMessage("Error " + errorCode)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
