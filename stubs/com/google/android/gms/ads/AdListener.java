package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's SDK (not rebuilt): told of an ad's life.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
