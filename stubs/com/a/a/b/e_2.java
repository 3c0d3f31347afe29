package com.a.a.b;

import android.content.Context;

import com.a.a.b.a.g;
import com.a.a.b.d.b_2;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: the
 * loader's configuration, made by its builder a_2.
 */
public class e_2 {
	final int threads;
	final int priority;
	final int memoryCacheBytes;
	final b_2 downloader;
	final g order;

	e_2(a_2 b) {
		threads = b.threads;
		priority = b.priority;
		memoryCacheBytes = b.memoryCacheBytes;
		downloader = b.downloader != null ? b.downloader : new com.a.a.b.d.a_2(b.context);
		order = b.order;
	}

	public static class a_2 {
		private final Context context;
		private int threads = 3;
		private int priority = Thread.NORM_PRIORITY - 1;
		private int memoryCacheBytes = (int) (Runtime.getRuntime().maxMemory() / 8);
		private b_2 downloader;
		private g order = g.FIFO;

		public a_2(Context context) {
			this.context = context.getApplicationContext();
		}

		/** Number of loading threads. */
		public a_2 a(int threadPoolSize) {
			threads = Math.max(1, threadPoolSize);
			return this;
		}

		/** Priority of the loading threads. */
		public a_2 b(int threadPriority) {
			priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
			return this;
		}

		/** Size of the memory cache in bytes. */
		public a_2 c(int bytes) {
			memoryCacheBytes = bytes;
			return this;
		}

		/** Keeps one image per address in memory (this loader always does). */
		public a_2 a() {
			return this;
		}

		/** Naming of cached images (this loader keys its cache by address). */
		public a_2 a(com.a.a.a.a.b.c naming) {
			return this;
		}

		public a_2 a(g queueOrder) {
			order = queueOrder;
			return this;
		}

		/** The downloader; null keeps the default one. */
		public a_2 a(b_2 imageDownloader) {
			downloader = imageDownloader;
			return this;
		}

		/** Logs each load (this loader always logs failures). */
		public a_2 b() {
			return this;
		}

		public e_2 c() {
			return new e_2(this);
		}
	}
}
