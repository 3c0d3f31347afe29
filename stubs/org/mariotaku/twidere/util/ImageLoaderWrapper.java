package org.mariotaku.twidere.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: its image
 * loading, through the shared loader.
 */
public class ImageLoaderWrapper {
	private final ImageLoader loader;

	public ImageLoaderWrapper(ImageLoader loader) {
		this.loader = loader;
	}

	public void clearMemoryCache() {
		loader.clearMemoryCache();
	}

	public void displayWallpaperImage(ImageView view, String address, ImageLoadingListener listener) {
		loader.displayImage(address, view, listener);
	}
}
