package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b_2;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: told
 * of each stage of a load, on the main thread.
 */
public interface a_2 {
	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, b_2 failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
