package com.quavofen.libemdr1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.datetime.DateTime;
import app.datetime.TimeUtil;
import datetime.strings.StringResources;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.backoffice.BackOfficeProcessor;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * <p>
 * A component for wallpaper rendering: the wallpaper image URL list, the image buffer
 * and the broadcast receiver for wallpaper requests.
 * </p>
 * 
 * <p>
 * This class also provides following features to the wallpaper view:
 * </p>
 * <ul>
 * <li>Image buffers for the wallpaper image being loaded and the one being shown.</li>
 * <li>Wallpaper URL list creation and management, in random order.</li>
 * </ul>
 *  
 */
public class WallpaperManager implements EmdrIntents {
	private static boolean initialized;

	public static boolean isInitialized() {
		return initialized;
	}

	private static void setInitialized(boolean initer) {
		initialized = initer;
	}

	/**
	 * The image view having, sometimes, the current image bitmap, and 
	 * sometimes the next one, whose bitmap to be set soon.
	 *
	 */
	public class WallpaperBuffer {
		/*
		 * The two fields of a comma-separated image definition.
		 */
		private String imageUrl;
		private String tag;
		private ImageView imageView;

		/**
		 * Constructor
		 * @param context of  creator
		 */
		public WallpaperBuffer( Context context) {
			imageView = new ImageView( context);
		}

		/**
		 * Parse the comma-separated image definition and split it into imageUrl and tag.
		 * @param text The comma-separated definition.
		 */
		public void parse( String text) {
			try {
				// Only the first two comma-separated fields are used: "a.jpg,sea,x" gives url
				// "a.jpg" and tag "sea". Fewer than two fields, or any exception such as null
				// text, sets both to null.
				final String[] names = text.split( ",");
				if( names.length >= 2) {
					setUrl( names[0]);
					tag = names[1];
				} else {
					setUrl( null);
					tag = null;
				}
			} catch( Exception ex) {
				setUrl( null);
				tag = null;
				ex.printStackTrace();
			}
		}
		private String getTag() {
			return tag;
		}

		private String getUrlField() {
			return imageUrl;
		}
		private void setUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		
		
		public String getUrl() {
			return getUrlField();
		}
		
		/**
		 * Get the tag field, i.e., the second field of the parsed definition.
		 * @return current string tag
		 */
		public String getTagValue() {
			return getTag();
		}

		/**
		 * @return the drawable of the image view.
		 */
		public Drawable getDrawable() {
			return (null == imageView)? null : imageView.getDrawable();

		}

		/**
		 * @return the imageView
		 */
		public ImageView getImageView() {
			return imageView;
		}
	}

	/**
	 * A image loading completion and status listener for loading wallpaper image.
	 *
	 */
	class WallpaperLoadListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			setLoading(false);
			AppUtils.logDebug("DebugSAProcWallpaper", imageUri);
		}

		@Override
		public void onLoadingComplete( String imageUrl, View view, Bitmap loadedImage) {
			setLoading(false);
			// The buffer that received the image becomes current only after its bitmap has
			// arrived.
			setCurrentBuffer( bufferIndex);
			AppPrefs.sendWallpaperReset();

			AppUtils.logDebug("DebugSAProcWallpaper", "bufIdx=" + currentBuffer + " " + imageUrl);

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			setLoading(false);
			FailReason.FailType type = failReason.getType();
			AppUtils.logError(imageUri + " reason=" + type.name());
			if ( type == FailReason.FailType.OUT_OF_MEMORY) {
				setInitialized(true);
			}

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			AppUtils.logDebug("DebugSAProcWallpaper", "");
		}
	}

	private Context context;

	private int bufferIndex;  // telling which buffer is now.

	private WallpaperBuffer[] buffers;

	/**
	 * With one buffer, advanceBuffer always returns to index 0, so each new image loads into the
	 * same ImageView that is on screen.
	 */
	private static final int NUM_BUFFERS = 1;

	private int currentBuffer;

	private WallpaperLoadListener loadListener;

	private boolean loading;

	/*
	 * array of wallpaper image urls for this application. 
	 */
	private ArrayList<String> imageUrls;
	/**
	 * Position in imageUrls. nextUrl moves it before reading, so the first forward request shows
	 * index 1, not 0.
	 */
	private int urlIndex;
	private boolean registered = false;


	/**
	 * Constructor
	 */
	public WallpaperManager() {
		loading = false;
		urlIndex = 0;
		bufferIndex = 0;
		currentBuffer = bufferIndex;
		setInitialized( false);
	}

	/**
	 * Registers the receiver and, on the first call, sets up the buffers and starts loading the URLs.
	 * @param newContext  The context to register the receiver with.
	 */
	public void start( Context newContext) {
		// The receiver is registered on every call. Buffers, listener and URL thread are created
		// only on the first call. stop does not reset the registered flag, so a later start keeps
		// the existing buffers and list.
		int started = 0;
		AppUtils.logDebug( "DebugSAProcWallpaper", "start...");

		setContext( newContext);

		/* initialize broadcast receiver. */
		IntentFilter intFil = new IntentFilter();

		/*
		 * Register BroadReceiver listening the Fwd or Rev request.
		 */
		intFil.addAction( broadcastReqWallpaperFwd);
		intFil.addAction( broadcastReqWallpaperRev);

		getContext().registerReceiver( receiver, intFil);

		/* image downloader and manager. */

		if( !isRegistered()) {
			loadListener = new WallpaperLoadListener();

			/* image buffers */
			setBufferIndex( 0);
			setCurrentBuffer( 0);
			buffers = new WallpaperBuffer[ NUM_BUFFERS];
			for ( int i = 0; i < NUM_BUFFERS; i++) {
				buffers[i] = new WallpaperBuffer( newContext);
			}

			/*
			 * Load the wallpaper image URLs in the background.
			 */
			new WallpaperThread().start();
			started = 1;
		}
	
		setRegistered( true);

		AppUtils.logDebug( "DebugSAProcWallpaper", "done. " + started);
	}

	/**
	 * Unregisters the wallpaper request receiver.
	 */
	public void stop(Context context) {
		// context must be one the receiver is registered with, otherwise unregisterReceiver throws
		// IllegalArgumentException.
		AppUtils.logDebug( "DebugSAProcWallpaper", "start...");

		context.unregisterReceiver(receiver);

		AppUtils.logDebug( "DebugSAProcWallpaper", "done. " + 0);
	}

	/*
	 * Receives the wallpaper forward and reverse requests.
	 */
	private final BroadcastReceiver receiver = new WallpaperReceiver( this);


	/*
	 * Retrieve wallpaper image urls from BackOfficeProcessor.
	 */
	private boolean loadImageUrls() {
		// imageUrls is replaced by an empty list first, so nextUrl returns null until the entries
		// are added.
		imageUrls = new ArrayList<String>();

		boolean result = true;

		final StringResources.StringKey key = StringResources.StringKey.MaterialImage02;
		final String lines = BackOfficeProcessor.readConfigText( key, "UTF-8");
		if( lines != null) {
			// Each entry gets a key like "0.37_" plus the compact date and its index, so no two keys
			// are equal. TreeMap iterates keys in string order, so the list order follows the random
			// prefix.
			final SortedMap<String, String> shuffle = new TreeMap<String, String>();
			final String[] entries = lines.split( TimeUtil.LINE_SEPARATOR);
			final int count = entries.length;
			for ( int i = 0; i < count; i++) {
				final DateTime now = DateTime.now();
				double value = Math.random();
				// Locale.US keeps the decimal point as "." whatever the device locale, so all keys
				// share one format.
				final String random = String.format(Locale.US, 
						"%.2f", value);
				final String date = now.toCompactString();
				/*
				 * The keys are ordered so that the image data
				 * are processed in a random order.
				 */
				shuffle.put( random + "_" + date + "_" + i, new String( entries[i]));
			}

			/*
			 * Store the randomly ordered entries into a list. 
			 */
			for( Map.Entry<String, String> entry : shuffle.entrySet()) {
				final String url = entry.getValue();
				imageUrls.add( url);
			}
			AppUtils.logDebug( "DebugSAProcWallpaper", "Retrieved image URL #" + count);
		} else {
			AppUtils.logDebug( "DebugSAProcWallpaper", "Could not retrieve image URLs");
			// A null config text leaves imageUrls empty and tells WallpaperThread not to request a
			// wallpaper switch.
			result = false;
		}

		return result;
	}


	/**
	 * Invoke the wallpaper process forward.
	 * This is the up-front interface for wallpaper service.
	 */
	final void showNext() {
		boolean isReverse = false;
		showWallpaper( isReverse);
	}
	

	/**
	 * Show the next wallpaper image asynchronously.
	 */
	void showWallpaper( boolean reverse) {

		/*
		 * Do nothing if still working on the last request.
		 */
		if ( ! isLoading()) {
			final String url = nextUrl( reverse);

			if ( url != null) {
				// Set before the request, so broadcasts arriving during the load are dropped, not
				// queued. Only the load listener clears it, on complete, cancel or failure. A null
				// URL leaves it false.
				setLoading(true);

				/*
				 * This will go to the imageView, but bitmap not loaded yet.
				 */
				final WallpaperBuffer nextBuffer = getNextBuffer();

				/*
				 * parse the next image definition.
				 */
				nextBuffer.parse( url);

				final String tag = nextBuffer.getTagValue();
				AppUtils.logDebug( "DebugSAProcWallpaper", "bufIdx=" + this.getBufferIndex() + " " +  tag);

				/*
				 * displayWallpaperImage is an asynchronous request.
				 */
				AppBootstrap.getImageLoaderWrapper().displayWallpaperImage( 
						nextBuffer.getImageView(), 
						tag,
						loadListener);

			}
		}
	}

	/**
	 * @return wallpaper image buffer which should display next. 
	 * This is not necessarily the current one that is present on the screen.
	 */
	private WallpaperBuffer getNextBuffer() {
		// Advances first, so the image goes to the buffer after the current one, modulo
		// NUM_BUFFERS.
		advanceBuffer();
		return buffers[ getBufferIndex()];
	}
	
	/**
	 * @return wallpaper buffer which is present on the screen.
	 */
	public WallpaperBuffer getCurrentBuffer() {
		// Null before start has created the buffers.
		WallpaperBuffer currBuffer = null;

		if( buffers != null) {
			final WallpaperBuffer buffer = 
					buffers[ getCurrentBufferIndex()];			
			if( buffer != null)
				currBuffer = buffer;
		}
		return currBuffer;
	}

	private String nextUrl(boolean reverse) {
		String url = null;

		if( imageUrls != null) {
			final int size = imageUrls.size();
			if( size > 0) {
				// Example with three URLs and urlIndex 0: forward yields 1, 2, 0 and so on;
				// reverse yields 2, 1, 0 and so on.
				if( !reverse) {
					urlIndex ++;
					if( urlIndex >= size)
							urlIndex = 0;
				} else {
					urlIndex --;
					if( urlIndex < 0)
						urlIndex = size - 1;
				}
				url = imageUrls.get( urlIndex);
			}
		}
		return url;
	}

	private int getBufferIndex() {
		return this.bufferIndex;
	}

	private void advanceBuffer() {
		bufferIndex++;
		if( getBufferIndex() >= NUM_BUFFERS) {
			setBufferIndex( 0);
		}
		AppUtils.logDebug("DebugSAProcWallpaper", "" + bufferIndex);
	}

	private void setBufferIndex(int i) {
		bufferIndex = i;
		AppUtils.logDebug("DebugSAProcWallpaper", "" + bufferIndex);
	}

	private int getCurrentBufferIndex() {
		return this.currentBuffer;
	}

	private void setCurrentBuffer(int currentBuffer) {
		this.currentBuffer = currentBuffer;
	}

	/*
	 * Whether or not you are in loading phase. Any reentrant request is invalid.
	 */
	private boolean isLoading() {
		return loading;
	}

	private void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * @return the context
	 */
	private Context getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @return the registered
	 */
	private boolean isRegistered() {
		return registered;
	}

	/**
	 * @param registered the registered to set
	 */
	private void setRegistered(boolean registered) {
		this.registered = registered;
	}

	/**
	 * Thread which loads the wallpaper image URLs.
	 *
	 */
	class WallpaperThread extends Thread {
		@Override
		public void run() {

			// Runs off the main thread. The wallpaper switch is requested only if the URL text
			// could be read.
			if ( loadImageUrls()) {

				AppUtils.logDebug("DebugSAProcWallpaper", "WallpaperFwd");

				AppPrefs.switchWallpaper( getContext(), true, 0);
			}	
		}
	}
}
