package com.quavofen.libmarket;

import android.os.Bundle;

/**
 * Googleサインイン処理結果のコールバック用I/F。
 *
 */
public interface OnSignInResultListener {
	/**
	 * サインイン処理結果の通知。
	 *
	 * @param accountName
	 *            利用者アカウント名
	 * @param idToken
	 *            付加データ(nullの場合が有る)
	 * @param resultCode
	 *            結果コード
	 * @param disconnectOnly
	 *            切断用の呼び出しか
	 */
	public void onSignInResult(String accountName,
			Bundle idToken,
			int resultCode,
			boolean disconnectOnly);
}
