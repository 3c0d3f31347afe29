/*
 * Shows a text-input dialog: a custom title view, a message, an EditText and up to three buttons,
 * all configured by a Param from the fragment arguments. Each button listener and the show
 * listener receive this fragment and the Param, and call back into sendInputResult,
 * sendEmptyResult or sendCancel. inputField is the state shared between building and reporting:
 * inflateContent sets it and sendInputResult reads its current text, so input can only be reported
 * after onCreateDialog has run. Results reach the listener as a Result stored in a Bundle under
 * "result".
 */
package com.quavofen.ace.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class DlgInput01 extends DlgFragmentBase {

	private static final int inputLayout = R.layout.dlg_input01_title;
	private static final int contentLayout = R.layout.dlg_input01;

	/**
	 * Null until inflateContent runs during onCreateDialog.
	 */
	private EditText inputField;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(savedInstanceState);
	}

	private Dialog buildDialog(Bundle savedInstanceState) {
		// The tag stored here is what sendCancel later reports as the dialog tag.
		setTitle(getTag());
		Param dlgParam = getParam();
		// A true inputEnabled skips listener lookup; the default false requires a
		// DlgResultListener on the target fragment or the activity.
		attachListener(dlgParam.isInputEnabled());
		return buildDialog(dlgParam);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Falls back to a default Param only when there are no arguments; arguments without the param
	 * key give null.
	 */
	private Param getParam() {
		Param dlgParam = new Param();
		if (getArguments() != null) {
			dlgParam = (Param) getArguments().get(
					DlgArgs.DlgArgKey.param.name());
		}
		return dlgParam;
	}

	private Dialog buildDialog(Param dlgParam) {
		View titleView = inflateTitle(dlgParam);
		View contentView = inflateContent(dlgParam);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCustomTitle(titleView);
		builder.setView(contentView);
		builder.setCancelable(true);

		String positiveText = dlgParam.getPositiveText();
		// TextUtils.isEmpty treats null and "" alike. Every default button text is "", so a
		// default Param yields a dialog with no buttons.
		if (!TextUtils.isEmpty(positiveText)) {
			builder.setPositiveButton(positiveText, new InputPositiveListener(
					this, dlgParam));
		}
		String negativeText = dlgParam.getNegativeText();
		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, new InputNegativeListener(
					this, dlgParam));
		}
		String neutralText = dlgParam.getNeutralText();
		if (!TextUtils.isEmpty(neutralText)) {
			builder.setNeutralButton(neutralText, new InputNeutralListener(
					this, dlgParam));
		}

		Dialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnShowListener(new InputShowListener(this, dlgParam));

		return dialog;
	}

	private View inflateTitle(Param dlgParam) {
		View view = LayoutInflater.from(getActivity()).inflate(inputLayout,
				null);
		TextView title = (TextView) view.findViewById(R.id.input_title);
		title.setText(dlgParam.getTitle());
		// The title is styled with the message text size; titleTextSize is not read anywhere here.
		applyTextStyle(title, dlgParam);
		return view;
	}

	private View inflateContent(Param dlgParam) {
		View view = LayoutInflater.from(getActivity()).inflate(contentLayout,
				null);

		TextView message = (TextView) view.findViewById(R.id.input_message);
		message.setText(dlgParam.getMessage());
		applyTextStyle(message, dlgParam);

		inputField = (EditText) view.findViewById(R.id.input_text);
		applyTextStyle(inputField, dlgParam);
		String hint = dlgParam.getHint();
		if (!TextUtils.isEmpty(hint)) {
			inputField.setHint(hint);
		}
		return view;
	}

	/**
	 * A size of zero or less, such as the default -1, keeps the layout's size, and setTextSize
	 * takes scaled pixels. A null typeface keeps the layout's typeface.
	 */
	private void applyTextStyle(TextView view, Param dlgParam) {
		if (view == null)
			return;
		float messageTextSize = dlgParam.getMessageTextSize();
		if (messageTextSize > 0) {
			view.setTextSize(messageTextSize);
		}
		Typeface typeface = dlgParam.getTypeface();
		if (typeface != null) {
			view.setTypeface(typeface);
		}
	}

	void applyButtonStyle(Button view, Param dlgParam) {
		if (view == null)
			return;
		float buttonTextSize = dlgParam.getButtonTextSize();
		if (buttonTextSize > 0) {
			view.setTextSize(buttonTextSize);
		}
		Typeface typeface = dlgParam.getTypeface();
		if (typeface != null) {
			view.setTypeface(typeface);
		}
	}

	/**
	 * Reads whatever is typed at the moment a listener calls in.
	 */
	void sendInputResult(Param property, int result) {
		String value = inputField.getText().toString();
		sendResult(property, result, value);
	}

	final void sendEmptyResult(Param property, int result) {
		sendResult(property, result, "");
	}

	/**
	 * Does nothing without a listener. The tag comes from the target fragment, so one must be set
	 * even when the listener was found on the activity. The caller's result code is passed as a
	 * separate argument, while the request and result codes inside Result come from the Param.
	 */
	private void sendResult(Param property, int result, String text) {
		if (getListener() != null) {
			String tag = getTargetFragment().getTag();
			Result res = new Result();
			res.setRequestCode(property.getRequestCode());
			res.setResultCode(property.getResultCode());
			res.setText(text);
			Bundle extras = new Bundle();
			extras.putParcelable("result", res);

			getListener().onDialogResultWithCode(tag, extras, result, false);

		}
	}

	/**
	 * Ignores both arguments. It sends the dialog's own tag with null extras through
	 * onDialogResult rather than onDialogResultWithCode.
	 */
	final void sendCancel(Param property, int result) {
		if (getListener() != null) {
			String tag = getTitle();
			Bundle extras = null;
			getListener().onDialogResult(tag, extras);
		}
	}

	public static class Param implements Parcelable {

		private boolean inputEnabled = false;

		private String title = "Type a word for change";
		private CharSequence message = "original";
		private String hint = "";

		private String positiveText = "";
		private String negativeText = "";
		private String neutralText = "";

		/**
		 * -1 marks a size as unset; see applyTextStyle and applyButtonStyle.
		 */
		private float titleTextSize = -1;
		private float messageTextSize = -1;
		private float buttonTextSize = -1;

		private Typeface typeface;
		private int requestCode;
		private int resultCode;

		public boolean isInputEnabled() {
			return inputEnabled;
		}

		public String getTitle() {
			return title;
		}

		public String getPositiveText() {
			return positiveText;
		}

		public String getNegativeText() {
			return negativeText;
		}

		public String getNeutralText() {
			return neutralText;
		}

		public CharSequence getMessage() {
			return message;
		}

		public String getHint() {
			return hint;
		}

		public int getRequestCode() {
			return requestCode;
		}

		public int getResultCode() {
			return resultCode;
		}

		// --- parcelable ----------------
		public static final Parcelable.Creator<Param> CREATOR = new InputParamCreator();

		public Param() {

		}

		public Param(Parcel pc) {
			readFromParcel(pc);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flag) {
			dest.writeString(title);

		}

		/**
		 * Reads nothing, so a Param rebuilt from a Parcel holds only default values.
		 */
		private void readFromParcel(Parcel pc) {
		}

		public float getMessageTextSize() {
			return messageTextSize;
		}

		public float getButtonTextSize() {
			return buttonTextSize;
		}

		public Typeface getTypeface() {
			return typeface;
		}
	}

	/**
	 * Carries the request code, result code and entered text to the listener. writeToParcel writes
	 * none of them, and the Parcel constructor reads none.
	 */
	public static class Result implements Parcelable {

		private int requestCode;
		private int resultCode;
		private String text;

		public Result() {

		}

		public Result(Parcel pc) {

		}

		public void setRequestCode(int requestCode) {
			this.requestCode = requestCode;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public void setText(String text) {
			this.text = text;
		}

		// --- parcelable ----------------
		public static final Parcelable.Creator<Result> CREATOR = new InputResultCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

	}

}
