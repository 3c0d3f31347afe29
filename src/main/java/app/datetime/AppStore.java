package app.datetime;

/**
 * The app store a build is published on.
 */
public class AppStore {

	public enum StoreType {
		GooglePlay, AmazonAppStore
	}
}
