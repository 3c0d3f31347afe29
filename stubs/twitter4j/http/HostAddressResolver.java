package twitter4j.http;

import java.io.IOException;

/**
 * Stand-in for a Twitter library's type that no registry serves: turns a host name into an
 * address.
 */
public interface HostAddressResolver {
	String resolve(String host) throws IOException;
}
