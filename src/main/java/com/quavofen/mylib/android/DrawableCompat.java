/*
 * Loads a drawable resource by id. On API 22 and above it uses the theme-taking getDrawable
 * overload with a null theme, and below that the older overload.
 */
package com.quavofen.mylib.android;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class DrawableCompat {

	@SuppressLint("NewApi")
	public static Drawable getDrawableCompat(Resources res, int id) {

		Drawable d;

		if (Build.VERSION.SDK_INT >= 22) {
			d = res.getDrawable(id, null);
		} else {
			d = res.getDrawable(id);
		}

		return d;
	}

}
