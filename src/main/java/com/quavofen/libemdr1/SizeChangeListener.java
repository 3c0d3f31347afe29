/*
 * The callback carries no value, so a receiver reads the size through getSize().
 */
package com.quavofen.libemdr1;

public interface SizeChangeListener {
	 void onSizeChanged();
}
