package org.mariotaku.twidere.util;

import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f.a_2;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: its image
 * loading, through the shared loader.
 */
public class ImageLoaderWrapper {
	private final d_2 loader;

	public ImageLoaderWrapper(d_2 loader) {
		this.loader = loader;
	}

	public void clearMemoryCache() {
		loader.b();
	}

	public void displayWallpaperImage(ImageView view, String address, a_2 listener) {
		loader.a(address, view, listener);
	}
}
