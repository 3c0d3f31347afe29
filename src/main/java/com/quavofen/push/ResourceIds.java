/*
 * Gathers the R identifiers PushManager uses for the dialog's button labels, the push image and
 * text views, and the dialog layout.
 */
package com.quavofen.push;

public final class ResourceIds {
	public static final class StringIds {
		public static final int negativeTextId = R.string.app_cancel;
		public static final int cancelTextId = R.string.app_close;
		public static final int positiveTextId = R.string.app_ok;
	}

	public static final class Resources {
		public static final int imageButtonId = R.id.imageButton;
		public static final int textViewId = R.id.textView;
	}

	public static final class Layouts {
		public static final int layoutId = R.layout.dlg_push;
	}

}
