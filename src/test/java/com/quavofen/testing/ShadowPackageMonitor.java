/*
 * A Robolectric shadow that turns PackageMonitor registration into no-ops; it acts only where a
 * test's config names it as a shadow.
 */
package com.quavofen.testing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The share menu's chooser watches package installs through PackageMonitor, which Robolectric's
 * package manager does not support; under Robolectric no package is installed, so it watches
 * nothing.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	/**
	 * There is one method per register signature, since Robolectric matches shadow methods by name
	 * and parameter types.
	 */
	@Implementation
	protected void register(Context context, Looper thread, boolean externalStorage) {
	}

	@Implementation
	protected void register(Context context, Looper thread, UserHandle user, boolean externalStorage) {
	}

	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}

	/**
	 * Does nothing, so unregistering a monitor that was never really registered does not throw.
	 */
	@Implementation
	protected void unregister() {
	}
}
