package com.quavofen.libemdr1;

/**
 * When run, sets the static click count held in ItemsActivity back to zero.
 */
class ResetClickCountTask implements Runnable {
	/**
	 * reset the click count to zero
	 */
	@Override
	public void run() {
		ItemsActivity.mClickCount = 0;
	}
}
