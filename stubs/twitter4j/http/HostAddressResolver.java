package twitter4j.http;

/**
 * Stand-in for a Twitter library's type that no registry serves: turns a host name into an
 * address; the app only holds one.
 */
public interface HostAddressResolver {
}
