/*
 * An immutable pair of ints: getOffsetX and getRight both return x, and getOffsetY and getBottom
 * both return y.
 */
package com.quavofen.mylib.android;

/**
 * The width and height cut from the right and bottom of a bitmap.
 */
public class CropInsets {
	private final int x;
	private final int y;

	public CropInsets(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getOffsetX() {
		return x;
	}

	public int getOffsetY() {
		return y;
	}

	public int getRight() {
		return x;
	}

	public int getBottom() {
		return y;
	}
}
