package org.mariotaku.gallery3d.b;

import android.app.Application;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the image
 * viewer's set-up, which the app calls once at its start.
 */
public class g {

	public static void a(Application application) {
	}
}
