package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.a.a.b.a.b_2;
import com.a.a.b.a.g;
import com.a.a.b.f.a_2;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: the
 * shared loader. It downloads off the main thread, decodes with BitmapFactory, keeps the bitmap
 * in a memory cache, sets the ImageView on the main thread and tells the listener. A newer load
 * into the same view cancels the older one.
 */
public class d_2 {
	private static d_2 instance;

	private e_2 config;
	private ExecutorService pool;
	private LruCache<String, Bitmap> cache;
	private final Map<ImageView, String> latest = new WeakHashMap<ImageView, String>();

	/** The shared loader. */
	public static synchronized d_2 a() {
		if (instance == null) {
			instance = new d_2();
		}
		return instance;
	}

	/** Configures the loader; a later configuration replaces the former. */
	public synchronized void a(e_2 configuration) {
		if (pool != null) {
			pool.shutdown();
		}
		config = configuration;
		BlockingQueue<Runnable> queue = config.order == g.LIFO
				? new LinkedBlockingDeque<Runnable>() {
					@Override
					public boolean offer(Runnable r) {
						return offerFirst(r);
					}
				}
				: new LinkedBlockingQueue<Runnable>();
		pool = new ThreadPoolExecutor(config.threads, config.threads, 0, TimeUnit.MILLISECONDS, queue,
				new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "image-loader");
						t.setPriority(config.priority);
						t.setDaemon(true);
						return t;
					}
				});
		cache = new LruCache<String, Bitmap>(Math.max(1, config.memoryCacheBytes)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/** Shows the image of the address in the view. */
	public void a(String uri, ImageView view) {
		a(uri, view, null);
	}

	/** Shows the image of the address in the view and tells the listener. */
	public synchronized void a(final String uri, final ImageView view, final a_2 listener) {
		if (config == null) {
			throw new IllegalStateException("image loader not configured");
		}
		final Handler main = new Handler(Looper.getMainLooper());
		latest.put(view, uri == null ? "" : uri);
		if (listener != null) {
			listener.onLoadingStarted(uri, view);
		}
		if (uri == null || uri.isEmpty()) {
			main.post(new Runnable() {
				@Override
				public void run() {
					deliver("", view, listener, null,
							new b_2(b_2.a_2.IO_ERROR, new IllegalArgumentException("no address")));
				}
			});
			return;
		}
		final e_2 cfg = config;
		final LruCache<String, Bitmap> memory = cache;
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = memory.get(uri);
				b_2 fail = null;
				if (bitmap == null) {
					try {
						InputStream in = cfg.downloader.a(uri, null);
						try {
							bitmap = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
						if (bitmap == null) {
							fail = new b_2(b_2.a_2.DECODING_ERROR, null);
						} else {
							memory.put(uri, bitmap);
						}
					} catch (OutOfMemoryError e) {
						fail = new b_2(b_2.a_2.OUT_OF_MEMORY, e);
					} catch (Exception e) {
						fail = new b_2(b_2.a_2.IO_ERROR, e);
					}
				}
				final Bitmap result = bitmap;
				final b_2 reason = fail;
				main.post(new Runnable() {
					@Override
					public void run() {
						deliver(uri, view, listener, result, reason);
					}
				});
			}
		});
	}

	private void deliver(String uri, ImageView view, a_2 listener, Bitmap bitmap, b_2 fail) {
		boolean current;
		synchronized (this) {
			current = uri.equals(latest.get(view));
		}
		if (!current) {
			if (listener != null) {
				listener.onLoadingCancelled(uri, view);
			}
		} else if (bitmap != null) {
			view.setImageBitmap(bitmap);
			if (listener != null) {
				listener.onLoadingComplete(uri, view, bitmap);
			}
		} else {
			Log.e("ImageLoader", uri + " " + fail.a(), fail.b());
			if (listener != null) {
				listener.onLoadingFailed(uri, view, fail);
			}
		}
	}

	/** Empties the memory cache. */
	public synchronized void b() {
		if (cache != null) {
			cache.evictAll();
		}
	}
}
