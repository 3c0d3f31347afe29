/*
 * Downloads a key=value text file whose path is built from a name, keeps each recognised value in
 * an array slot indexed by BackOfficeKey ordinal, and turns the outcome into at most one
 * broadcast. dispatchBackOffice drives the flow through fetchAndParse and isVersionSupported, and
 * then the stored actions decide which Intent is sent. The same values feed the click-limit
 * checks, with amode22 as the click count and amode21 as minutes since the previous click, and
 * they also feed getPshUrl.
 */
package com.quavofen.mylib.backoffice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.datetime.DateTime;
import datetime.strings.StringResources;
import datetime.strings.StringResources.StringKey;

import com.quavofen.mylib.android.AppUtils;

import java.math.BigDecimal;

/**
 * バックオフィス(サーバ側)の設定ファイルを処理するためのユーティリティ
 * <ul>
 * <li>設定ファイルの取得とparse
 * <li>バージョンのチェックと結果に応じたIntentの発行
 * <li>クリック回数と前回クリックからの経過時間のチェック
 * </ul>
 */
public class BackOfficeProcessor {

	/**
	 * Constant names are matched case-sensitively against the text before the first = of each
	 * line, and each ordinal is the slot in values.
	 */
	public enum BackOfficeKey {
		version,
		download,
		msgMain,
		msgExtra,
		amode10,
		amode11,
		amode12,
		amode20,
		amode21,
		amode22,
		amode30,
		amode31,
		amode32,
		amode40,
		amode41,
		amode42,
		amode43,
		amode44,
		amode45,
		amode46,
		amode47,
		amode48,
		amode49,
		shiftKey,
		iab,
		appPubKey,
		sku01,
		sku02,
		sku03,
		availablePaidVersion,
		wallPaperAmazon,
		psh,
		;

		/** これはkeyの総数を得るのに使う。 */
		public static final int COUNT = BackOfficeKey.values().length;

	}

	// 送信するIntentのaction
	private String failureAction = null;
	/**
	 * A null action suppresses its broadcast; downloadAction is instead tested with isEmpty, so an
	 * empty string also counts as absent.
	 */
	private String updateAction = null;
	private String successAction = null;
	private String downloadAction = null;

	// バックオフィス設定
	private String downloadedText = null;
	/**
	 * BackOfficeKeyのordinal順の設定値
	 */
	private String[] values = new String[BackOfficeKey.COUNT];

	/**
	 * 設定ファイルを取得してバージョンをチェックし、結果に応じたIntentをsendBroadcast()する。<br>
	 * 取得失敗なら失敗Intent、バージョンが古ければ更新Intent、ダウンロードActionが有ればその Intent、<br>
	 * それ以外なら成功Intentを発行する(いずれもactionがnullなら発行しない)。
	 *
	 * @param context
	 *            ブロードキャスト用のコンテキスト
	 * @param backOfficeUrl
	 *            設定ファイル名
	 * @param versionName
	 *            アプリのバージョン名
	 * @param backOfficeText
	 *            更新Intentに付けるテキスト
	 * @return 成功Intentを発行する場合true
	 */
	public boolean dispatchBackOffice(Context context,
			String backOfficeUrl,
			String versionName,
			String backOfficeText) {
		// Flipped once in every non-success branch, so fetch failure, an unsupported version or a
		// download action all return false even when no broadcast was sent.
		boolean result = true;
		// 設定のダウンロード
		if (fetchAndParse(backOfficeUrl) == false) {
			Log.e("DebugSA/ProcBackOffice", "Cannot retrieve data from cloud: "
					+ backOfficeUrl);
			// ダウンロード失敗によるIntentがあるか
			if (getFailureAction() != null) {
				// ダウンロード失敗Intentの発行
				context.sendBroadcast(new Intent(getFailureAction()));
			}
			result = !result;
		} else if (isVersionSupported(versionName) == false) {
			// Also reached when the version value is missing or unparsable, since
			// isVersionSupported turns any exception into false.
			Log.e("DebugSA/ProcBackOffice", "Version different");
			// バージョンの不整合
			if (getUpdateAction() != null) {
				// アップデート要請Intentの発行
				// ダウンロード先URLが有れば付け加える
				String text = backOfficeText;
				// For example, text "Update" with download value "u" becomes "Update</ br> u".
				if (getDownloadUrl() != null) {
					text += "</ br> " + getDownloadUrl();
				}
				Intent update = new Intent(getUpdateAction());
				update.putExtra("backOfficeText", text);
				context.sendBroadcast(update);
			}
			result = !result;
		} else if (hasDownloadAction()) {
			// ダウンロードを促すIntentの発行
			context.sendBroadcast(new Intent(getDownloadAction()));
			result = !result;
		} else {
			// 成功Intentの発行
			if (getSuccessAction() != null) {
				// Only this branch keeps true, even when successAction is null and nothing is
				// sent.
				context.sendBroadcast(new Intent(getSuccessAction()));
			}
		}
		return result;
	}

	/**
	 * 設定ファイルをダウンロードしてparseする
	 *
	 * @return 取得できたか
	 */
	public boolean fetchAndParse(String backOfficeUrl) {
		// Values are never cleared, so keys absent from a newer file keep their old values.
		// downloadText gives an empty text for a missing file or an unreachable server.
		String text = fetchConfig(backOfficeUrl);
		// isEmpty treats null and empty alike, so either result reports failure without any
		// parsing.
		if (!TextUtils.isEmpty(text)) {
			parseLines(text);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The URL is baseUrl() + "vers/" + the argument with all spaces removed + ".txt", so "1.5
	 * beta" fetches vers/1.5beta.txt; the result is cached in downloadedText even when empty.
	 */
	public String fetchConfig(String versionName) {
		String url = StringResources.baseUrl() + "vers/"
				+ versionName.replace(" ", "") + ".txt";
		setDownloadedText(AppUtils.downloadText(url, "UTF-8"));
		return getDownloadedText();
	}

	/**
	 * StringResourcesに登録されたurlからtext取得
	 *
	 * @param sr
	 *            StringResources.StringKey
	 * @param charset
	 * @return
	 */
	public static String readConfigText(StringKey sr, String charset) {
		// A key with no URL returns null without downloading anything.
		String url = lookupString(sr);
		if (url == null) {
			return null;
		} else {
			return AppUtils.downloadText(url, charset);
		}
	}

	/**
	 * StringResourcesからurlを検索して返す
	 *
	 * @param sk
	 * @return
	 */
	private static String lookupString(StringKey sk) {
		return StringResources.lookup(sk);
	}

	/**
	 * StringResourcesから値を検索して返す(空ならnull)
	 *
	 * @param text
	 * @return
	 */
	public static String readText(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		} else {
			return StringResources.lookupText(text);
		}
	}

	/**
	 * textを行ごとに分けてparseする
	 *
	 * @param text
	 *            parse対象
	 */
	private void parseLines(String text) {
		if (TextUtils.isEmpty(text) == false) {
			// Splits on \n only, so a line ending in \r keeps the \r at the end of its value.
			String[] lines = text.split("\n");
			for (String line : lines) {
				parseLine(line);
			}
		}
	}

	/**
	 * key=value形式の1行をparseする
	 *
	 * @param line
	 */
	// valueに含まれる"="はそのまま残す
	private void parseLine(String line) {
		// split drops trailing empty strings, so "msgMain=" has length 1 and is skipped; keys that
		// match no constant are ignored.
		String[] keyValue = line.split("=");
		if (keyValue.length >= 2) {
			for (BackOfficeKey key : BackOfficeKey.values()) {
				if (keyValue[0].equals(key.name())) {
					// Clearing first makes a repeated key replace the earlier value instead of
					// extending it, and keeps += from prefixing a null slot with "null".
					values[key.ordinal()] = "";
					for (int i = 1; i < keyValue.length; i++) {
						// For "download=a=b" the parts are download, a and b: i=1 appends a, then
						// i=2 appends =b, giving a=b.
						if (i == 1) {
							values[key.ordinal()] += keyValue[i];
						} else {
							// 2つ目以降は"="で連結
							values[key.ordinal()] += "=" + keyValue[i];
						}
					}
				}
			}
		}
	}

	/**
	 * バージョン整合性のチェック
	 *
	 * @param versionName
	 *            設定値と比べるアプリのバージョン名
	 * @return アプリのバージョンが設定値以上ならtrue
	 */
	private boolean isVersionSupported(String versionName) {
		boolean result = false;
		try {
			if (versionName == null) {
				Log.e("DebugSA/ProcBackOffice", "Version null");
				return false;
			} else {
				// バージョン名のmajor.minorまでを得る
				String[] versionN = versionName.split("\\.");
				// A name without a dot, such as "2", fails here before the cloud value is read.
				if (versionN.length < 2) {
					Log.e("DebugSA/ProcBackOffice", "Version error: " + versionName);
					return false;
				}
				String verStr = versionN[0] + "." + versionN[1];
				// A missing or non-numeric version value makes BigDecimal throw, and the catch
				// turns that into false.
				BigDecimal ver = new BigDecimal(
						values[BackOfficeKey.version.ordinal()]);
				result = true;
				// App "1.5.2" against cloud "1.4" is supported; against "1.6" it is not. Major and
				// minor compare as whole numbers, so "1.10" is newer than "1.9".
				String[] cloudN = ver.toPlainString().split("\\.");
				// Minors are compared only when majors are equal, with a missing cloud minor taken
				// as 0, so app 2.0 against cloud 2 gives diff 0; non-numeric parts such as "5b"
				// throw and return false.
				int diff = Integer.parseInt(versionN[0]) - Integer.parseInt(cloudN[0]);
				if (diff == 0) {
					diff = Integer.parseInt(versionN[1])
							- (cloudN.length > 1 ? Integer.parseInt(cloudN[1]) : 0);
				}
				// diff 0 means an equal major.minor and falls through to return true.
				if (diff < 0) {
					Log.e("DebugSA/ProcBackOffice", "Version app="
							+ new BigDecimal(verStr)
							+ " cloud=" + ver);
					// app < cloud の場合
					return false;
				}
			}

		} catch (Exception e) {
			Log.e("DebugSA/ProcBackOffice", "Version exception");
			e.printStackTrace();
			// 何がどう間違っても更新処理が行われる。
			return false;
		}
		// app >= cloud の場合
		return result;
	}

	/**
	 * マーケットへのリンクを取得
	 *
	 * @return
	 */
	private String getDownloadUrl() {
		return values[BackOfficeKey.download.ordinal()];
	}

	/**
	 * クリック回数と前回クリックからの経過時間がともに設定値に達したか
	 *
	 * @param context
	 * @param clickCount
	 * @param calenPrev
	 * @return
	 */
	public boolean checkClickLimits(Context context, int clickCount,
			DateTime calenPrev) {
		// True only when both limits are reached; && skips the time check once the count check
		// fails.
		boolean result = false;
		try {
			// クリック回数
			result = isMinClickReached(context, clickCount);
			// 経過時間
			result = result && isMaxClickReached(context, calenPrev);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * クリック判定の状態を文字列で返す
	 *
	 * @param context
	 * @param clickCount
	 * @param calenPrev
	 * @return
	 */
	public String describeClick(Context context, int clickCount,
			DateTime calenPrev) {
		// For example, 5 clicks with amode22 "3", 10 minutes elapsed and amode21 "60" give Click:
		// true 5/3 Time:false 10/60 calenPrev=..., where -1 marks an unset limit or a null time.
		int clickMin = getMinClickCount();
		boolean count = isMinClickReached(context, clickCount);
		int prevMin = computeElapsed(calenPrev);
		int clickMax = getMaxClickCount();
		boolean time = isMaxClickReached(context, calenPrev);
		String calenPStr = calenPrev != null ? calenPrev.toString()
				: "null";
		return "Click: " +
				count + " " + clickCount + "/" + clickMin +
				" Time:" + time + " " + prevMin + "/" + clickMax +
				" calenPrev=" + calenPStr;
	}

	/**
	 * クリック回数の設定値(amode22)を返す。未設定・不正なら-1
	 *
	 * @return
	 */
	private int getMinClickCount() {
		// Empty, never-set and unparsable values such as "ten" all give -1, which the reached
		// checks treat as no limit.
		int result = -1;
		try {
			String minStr = values[BackOfficeKey.amode22.ordinal()];
			if (TextUtils.isEmpty(minStr)) {
				// バックオフィス未設定
				result = -1;
			} else {
				result = Integer.parseInt(minStr);
			}
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 経過時間(分)の設定値(amode21)を返す。未設定・不正なら-1
	 *
	 * @return
	 */
	private int getMaxClickCount() {
		int result = -1;
		try {
			String maxStr = values[BackOfficeKey.amode21.ordinal()];
			if (TextUtils.isEmpty(maxStr)) {
				// バックオフィス未設定
				result = -1;
			} else {
				result = Integer.parseInt(maxStr);
			}
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 設定クリック回数に達したか
	 *
	 * @param context
	 * @param clickCount
	 * @return
	 */
	private boolean isMinClickReached(Context context, int clickCount) {
		// A limit of 0 or below never counts as reached; with limit 3, clickCount 3 returns true
		// and 2 returns false.
		int clickMin = getMinClickCount();
		// 制限無しはfalse
		return clickMin > 0 && clickCount >= clickMin;
	}

	/**
	 * 前回クリック時刻と現在時刻の差を分で返す(nullなら-1)
	 *
	 * @return
	 */
	private int computeElapsed(DateTime calenPrev) {
		return (calenPrev == null) ? -1
				: DateTime.diffMinutes(DateTime.now(), calenPrev);
	}

	/**
	 * 設定経過時間に達したか
	 *
	 * @param context
	 * @param calenPrev
	 * @return
	 */
	private boolean isMaxClickReached(Context context, DateTime calenPrev) {
		// Needs a positive limit and a previous time; a limit of 60 with 75 minutes elapsed
		// returns true, and with 30 returns false.
		int clickMax = getMaxClickCount();

		// 制限無しはfalse
		return clickMax > 0 && calenPrev != null
				&& computeElapsed(calenPrev) >= clickMax;
	}

	/**
	 * 設定取得失敗時のIntent action
	 *
	 * @return
	 */
	public String getFailureAction() {
		return failureAction;
	}

	/**
	 * 設定取得失敗時のIntent action
	 *
	 * @param failureAction
	 */
	public void setFailureAction(String failureAction) {
		this.failureAction = failureAction;
	}

	/**
	 * バージョン更新が必要な時のIntent action
	 *
	 * @return
	 */
	public String getUpdateAction() {
		return updateAction;
	}

	/**
	 * バージョン更新が必要な時のIntent action
	 *
	 * @param updateAction
	 */
	public void setUpdateAction(String updateAction) {
		this.updateAction = updateAction;
	}

	/**
	 * コンフィグ読み取り比較成功時のIntent action
	 *
	 * @return
	 */
	public String getSuccessAction() {
		return successAction;
	}

	/**
	 * コンフィグ読み取り比較成功時のIntent action
	 *
	 * @param successAction
	 */
	public void setSuccessAction(String successAction) {
		this.successAction = successAction;
	}

	/**
	 *
	 * @return ダウンロードActionが有るか
	 */
	private boolean hasDownloadAction() {
		return !TextUtils.isEmpty(getDownloadAction());
	}

	/**
	 *
	 * @return ダウンロードAction
	 */
	private String getDownloadAction() {
		return downloadAction;
	}

	/**
	 * keyに対応する設定値
	 *
	 * @param key
	 * @return
	 */
	public String getConfigValue(BackOfficeKey key) {
		String result = null;
		try {
			// Slots for keys never parsed stay null; a null key throws inside the try and also
			// returns null.
			result = values[key.ordinal()];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ダウンロードした設定テキスト
	 */
	public String getDownloadedText() {
		return downloadedText;
	}

	/**
	 * ダウンロードした設定テキスト
	 */
	private void setDownloadedText(String downloadedText) {
		this.downloadedText = downloadedText;
	}

	/**
	 * 重点お知らせの値が有れば重点お知らせ用のurlを返す。
	 *
	 * @return
	 */
	public String getPshUrl() {
		// An empty or missing psh value gives null; psh "n1.html" gives baseUrl() + "psh/n1.html".
		String path = getConfigValue(BackOfficeKey.psh);
		// psh値無しはurlも無し
		return TextUtils.isEmpty(path) ? null :
				StringResources.baseUrl() + "psh/" + path;
	}
}
