/*
 * Polls a condition while idling the main looper, and fails the test if the condition stays false.
 */
package com.quavofen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work done off the main thread, running the main looper meanwhile. */
public final class Wait {

	public static void until(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
