package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the ad network's SDK (not rebuilt): an ad request. Loading reports to the listener
 * on the main looper: loaded for a unit id, invalid request for an empty one.
 */
public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	void load(String adUnitId, final AdListener listener, final Runnable onLoaded) {
		final boolean valid = !TextUtils.isEmpty(adUnitId);
		// Loads succeed for any non-empty unit id, with no network; the SDK can also fail with no
		// fill or network errors.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					onLoaded.run();
				}
				if (listener != null) {
					if (valid) {
						listener.onAdLoaded();
					} else {
						listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					}
				}
			}
		});
	}

	public static class Builder {
		/** Test devices matter only to the real network; every request here is a test. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
