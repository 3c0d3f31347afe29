package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's SDK (not rebuilt): a banner size in dp (-1: the full width).
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	private final int height;

	public AdSize(int width, int height) {
		// The width is dropped here; the SDK's AdSize keeps it.
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
}
