package org.mariotaku.twidere.util;

import android.content.Context;

import twitter4j.http.HostAddressResolver;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the client's
 * host resolver, which the app makes and holds.
 */
public class TwidereHostAddressResolver implements HostAddressResolver {

	public TwidereHostAddressResolver(Context context) {
	}
}
