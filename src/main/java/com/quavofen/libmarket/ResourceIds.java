/*
 * Copies the generated R ids of the sign-in layout and its message field into constants.
 */
package com.quavofen.libmarket;

/**
 * リソースid用クラス
 *
 */
public final class ResourceIds {

	public static final class Ids{
		/**
		 * ダイアログメッセージFieldのid
		 */
		public static final int messageText = R.id.messageText;
	}

	public static final class Layouts{
		/**
		 *　ダイアログメッセージ表示Layoutのid
		 */
		public static final int signInLayout = R.layout.signin_generic;
	}

}
