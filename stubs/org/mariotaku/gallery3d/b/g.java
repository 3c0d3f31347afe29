package org.mariotaku.gallery3d.b;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the image viewer's set-up, which keeps the application context.
 */
public class g {
	private static Context context;

	public static void a(Application application) {
		context = application.getApplicationContext();
	}
}
