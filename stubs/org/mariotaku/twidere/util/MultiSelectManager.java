package org.mariotaku.twidere.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the items
 * selected in its lists; active while any is selected.
 */
public class MultiSelectManager {
	private final List<Object> selected = new ArrayList<Object>();

	public boolean isActive() {
		return !selected.isEmpty();
	}
}
