/*
 * Sets the shared static HelpsActivity.mClickCount back to zero when run.
 */
package com.quavofen.libemdr1;

final class ResetClickCountTask2 implements Runnable {

	@Override
	public void run() {
		HelpsActivity.mClickCount = 0;
	}

}
