/*
 * An enum singleton holding one timestamp: recordCheck sets it to now, and getLastChecked reads
 * it, which is null before any check.
 */
package com.quavofen.libemdr1;

import app.datetime.DateTime;

/**
 * When the back office was last checked.
 */
public enum UpdateChecker {
	INSTANCE;

	private DateTime lastChecked;

	/** The time of the last check, or null before one. */
	public DateTime getLastChecked() {
		return lastChecked;
	}

	/** Records a check made now. */
	public void recordCheck() {
		lastChecked = DateTime.now();
	}
}
