/*
 * Copies the library's generated R ids into constants grouped by resource kind. Each constant
 * holds the same int as the R field it names, so code can refer to these groups instead of R.
 */
package com.quavofen.libemdr1;

/**
 * Resource ids of libemdr1's screens under the names their code reads.
 */
public final class ResourceIds {

	public static final class Ids {
		public static final int disclaimerTextView = R.id.disclaimerTextView;
	}

	public static final class Layouts {
		public static final int activityDisclaimer = R.layout.activity_disclaimer;
		public static final int dialogDisclaimer = R.layout.dialog_disclaimer;
	}

	public static final class Strings {
		public static final int disclaimerText = R.string.disclaimerText;
		public static final int disclaimerTitle = R.string.disclaimerTitle;
		public static final int prefCategoryGeneral = R.string.prefCategoryGeneral;
		public static final int prefCategoryTwitter = R.string.prefCategoryTwitter;
	}

	/**
	 * Ids of the preference header list and of each preference page XML.
	 */
	public static final class Xmls {
		public static final int prefHeaders = R.xml.pref_headers;
		public static final int prefsGeneral = R.xml.prefs_general;
		public static final int prefsTheme = R.xml.prefs_theme;
		public static final int prefsTwitter = R.xml.prefs_twitter;
	}
}
