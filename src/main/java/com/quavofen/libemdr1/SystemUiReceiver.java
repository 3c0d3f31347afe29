/*
 * Applies broadcast actions to an EmdrRenderer: start and stop requests go straight to startEmdr
 * and stopEmdr. System UI visibility broadcasts decide whether the renderer's chrome is shown.
 * Whenever the chrome is hidden, the receiver also stops the session and then disables the
 * overlay.
 */
package com.quavofen.libemdr1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavofen.mylib.android.AppUtils;

class SystemUiReceiver extends BroadcastReceiver {

	final EmdrRenderer host;

	SystemUiReceiver(EmdrRenderer host) {
		super();
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		AppUtils.logWithCaller(action);
		Bundle extras = intent.getExtras();
		if(action.equals(EmdrRenderer.broadcastReqEmdrStart)) {
			host.startEmdr();
		} else if(action.equals(EmdrRenderer.broadcastBallStopped)) {
			host.stopEmdr();
		} else if(action.equals(EmdrRenderer.broadcastSystemuiVisibilityChanged)){
			if(extras != null) {
				final int vis = extras.getInt("IntentKeySystemUiVisibilityChanged");
				AppUtils.logWithCaller(EmdrRenderer.broadcastSystemuiVisibilityChanged + " vis=" + vis);
				// A visibility of 0 hides the chrome, stops and disables the overlay. Any nonzero
				// value only shows the chrome again and leaves the session running.
				if(vis == 0) {
					host.setChromeVisible(false);
					host.stopEmdr();
					host.setOverlayEnabled(false);
				} else {
					host.setChromeVisible(true);
				}
			}
		} else if(action.equals(EmdrRenderer.broadcastSystemuiVisibilityToggle)){
			if(extras != null) {
				// getBoolean reads a missing key as false.
				final boolean vis = extras.getBoolean("IntentKeySystemUiVisibilityToggle");
				// Only a true toggle acts, and a false or absent flag is ignored.
				if(vis) {
					AppUtils.logWithCaller(EmdrRenderer.broadcastSystemuiVisibilityToggle + " vis=" + vis);
					host.setChromeVisible(false);
					host.stopEmdr();
					host.setOverlayEnabled(false);
				}
			}
		}
	}

}
