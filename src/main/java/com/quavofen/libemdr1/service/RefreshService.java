/*
 * Has no work of its own: onBind returns null, so a bind request gets no binder.
 */
package com.quavofen.libemdr1.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background refresh. The app stops it when a refresh setting changes; nothing starts it.
 */
public class RefreshService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
