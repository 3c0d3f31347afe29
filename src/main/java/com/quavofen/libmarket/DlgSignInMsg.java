/*
 * Builds a sign-in message dialog from a Param stored under the "param" argument, or from a
 * default Param when there are no arguments, and uses the fragment's tag as the account name. It
 * attaches the result listener unless the Param is cancelable. It then returns either the Google
 * Play services error dialog for a user-recoverable error code or an AlertDialog showing the
 * message layout with an optional OK button wired to OkClickListener.
 */
package com.quavofen.libmarket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.quavofen.mylib.android.AppUtils;

/**
 * ユーザへのメッセージの表示用ダイアログ。<br>
 * status code (errorCode)が適切ならGooglePlayServices付属のError用ダイアログ表示も行いユーザにgoogleの設定をするようにうながす<br>
 * OnSignInResultListenerコールバックと連携する。
 *
 */
public class DlgSignInMsg extends BaseSignInDialog {

	/**
	 * 引数となるデータ。<br>
	 * Parcelableインタフェースを実装。
	 *
	 */
	public static class Param implements Parcelable {

		/**
		 * 表示に用いるlayoutのリソースID
		 */
		public int getSignInLayout() {
			// Every Param returns the one static layout of DlgSignInMsg, so the layout is never
			// carried in the parcel.
			return DlgSignInMsg.signInLayout;
		}

		/**
		 * trueならコールバックを設定しない
		 */
		private boolean cancelable = false;

		/**
		 * trueならコールバックを設定しない
		 */
		public boolean isCancelable() {
			return cancelable;
		}

		/**
		 * ダイアログタイトル
		 */
		private String title = "title2";

		/**
		 * ダイアログタイトル
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * ダイアログタイトル
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * GooglePlayServices(GMS)からの戻り値。<br>
		 * GMSの成功失敗を示す。<br>
		 * 失敗の場合、GooglePlayServices付属のError用ダイアログ表示も行う
		 */
		private int errorCode;

		/**
		 * GooglePlayServices(GMS)からの戻り値。<br>
		 * GMSの成功失敗を示す。<br>
		 * 失敗の場合、GooglePlayServices付属のError用ダイアログ表示も行う
		 */
		public int getErrorCode() {
			return errorCode;
		}

		/**
		 * 表示メッセージ
		 */
		private CharSequence message = "msg2";

		/**
		 * 表示メッセージ
		 */
		public CharSequence getMessage() {
			return message;
		}

		/**
		 * リクエストコード
		 */
		private int requestCode = -1;

		// Dialogボタン表示テキスト
		private String positiveText = "OK";

		/**
		 * OKボタンのテキスト(nullならボタン自体を表示しない)
		 */
		public String getPositiveText() {
			return positiveText;
		}

		public Param() {
		}

		/***************** Parcelable *****************/

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only the title is written; readFromParcel must read back exactly these values in
			// this same order.
			dest.writeString(title);
		}

		/**
		 * Parcelから復元するコンストラクタ
		 *
		 * @param in
		 *            復元元のParcel
		 */
		public Param(Parcel in) {
			readFromParcel(in);
		}

		/**
		 * Parcelから復元するためのCreator
		 */
		public static final Parcelable.Creator<Param> CREATOR = new ParamCreator();

		/**
		 * Parcelから復元するメソッド
		 *
		 * @param in
		 */
		private void readFromParcel(Parcel in) {
			setTitle(in.readString());
		}

	}

	public DlgSignInMsg() {
		super();
	}

	// ログイン表示に用いるlayout
	private static int signInLayout = R.layout.signin_generic;

	// ダイアログの生成
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return createDialog(savedInstanceState);
	}

	// ダイアログ作成
	private Dialog createDialog(Bundle savedInstanceState) {

		// アカウント名の指定(タグを用いる)
		setAccountName(this.getTag());
		//
		Param params = new Param();
		// Without arguments the defaults apply: title "title2", message "msg2", error code 0,
		// button "OK" and not cancelable, so a listener must be found or attachListener throws.
		if (this.getArguments() != null) {
			// 呼び出しもとから渡されたパラメータの取得
			params = (Param) this.getArguments().get("param");
		}
		// コールバックの用意
		attachListener(params.isCancelable());
		// メッセージ表示エリアの取得
		View messageView = buildMessageView(params);
		// ダイアログの組み立て
		return buildDialog(params, messageView);
	}

	/**
	 * メッセージ表示エリア
	 *
	 * @param params
	 * @return
	 */
	private View buildMessageView(Param params) {
		// Inflating with a null parent drops the root's layout params; the layout needs a TextView
		// with id messageText to hold the message.
		View messageView = LayoutInflater.from(getActivity()).inflate(params.getSignInLayout(), null);
		TextView messageText = (TextView) messageView.findViewById(R.id.messageText);
		messageText.setText(params.getMessage());
		return messageView;
	}

	/**
	 * ダイアログの組み立て
	 *
	 * @param params
	 * @param messageView
	 * @return
	 */
	private Dialog buildDialog(Param params, View messageView) {
		Dialog dialog = null;
		int errCode = params.getErrorCode();
		// A user-recoverable code takes precedence, so the title, message and button text of the
		// Param are not shown at all.
		if (GooglePlayServicesUtil.isUserRecoverableError(errCode)) {
			// Googleplayservices(GMS)由来のエラー表示を行う場合のエラーコードはparams.getErrorCode()
			AppUtils.logWithCaller("GooglePlayServices error dlg");
			// 2: エラーダイアログのrequest code
			dialog = GooglePlayServicesUtil.getErrorDialog(errCode, getActivity(), 2);
		} else {
			// メッセージ表示エリアの作成
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(params.getTitle());
			builder.setView(messageView);
			// The back key may cancel, while the touch-outside setting below blocks cancelling by
			// tapping outside the dialog.
			builder.setCancelable(true);
			// ボタン用のテキスト
			final String okBtnText = params.getPositiveText();
			// With null text no button is added, so no click ever reaches OkClickListener.
			if (okBtnText != null) {
				// ボタン表示
				builder.setPositiveButton(okBtnText, new OkClickListener(this));
			}
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

}
