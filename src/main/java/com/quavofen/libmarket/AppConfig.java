/*
 * Keeps the host app's package name and the market public key in static fields shared by the whole
 * library, read through static getters.
 */
package com.quavofen.libmarket;

public class AppConfig {

	/**
	 * ライブラリを使用するアプリのパッケージ名
	 */
	private static String packageName;

	/**
	 * ライブラリを使用するアプリのパッケージ名
	 * 
	 * @return
	 */
	public static String getPackageName() {
		return packageName;
	}

	/**
	 * マーケットの公開鍵
	 */
	private static String publicKey;

	/**
	 * マーケットの公開鍵
	 * 
	 * @return
	 */
	public static String getPublicKey() {
		return publicKey;
	}

}
