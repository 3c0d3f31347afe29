/*
 * Builds server addresses by appending to baseUrl, which reads the system property on every call,
 * so changing the property affects every later lookup at once.
 */
package datetime.strings;

/**
 * Addresses of the files on the back-office server. All are built on one base address, the
 * system property "backoffice.url" (default: the production server).
 */
public class StringResources {

	public enum StringKey {
		/** The wallpaper list, one "caption,image address" line per image. */
		MaterialImage02
	}

	public static String baseUrl() {
		return System.getProperty("backoffice.url",
				"https://backoffice.example/appManager/");
	}

	/** The address of the file that key names. */
	public static String lookup(StringKey key) {
		// A StringKey maps to its constant name plus .txt under the base, so renaming a constant
		// changes the file requested.
		return baseUrl() + key.name() + ".txt";
	}

	/** The address of the sound file of that name. */
	public static String lookupText(String fileName) {
		return baseUrl() + "bgm/" + fileName;
	}
}
