package org.mariotaku.twidere.util;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;

import twitter4j.http.HostAddressResolver;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: resolves host names through the system's resolver.
 */
public class TwidereHostAddressResolver implements HostAddressResolver {

	public TwidereHostAddressResolver(Context context) {
	}

	@Override
	public String resolve(String host) throws IOException {
		return InetAddress.getByName(host).getHostAddress();
	}
}
