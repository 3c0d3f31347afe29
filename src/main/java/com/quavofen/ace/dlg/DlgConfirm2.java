/*
 * Shows a confirmation dialog built from a Param stored in the fragment arguments under the param
 * key. Its content is the Param's layout, filled with the Param's icon and a linkified message.
 * onCreateDialog stores the fragment tag as the title and resolves the result listener through the
 * base class unless the Param says to skip it. It then wraps the content in an AlertDialog with no
 * title and no buttons. Param parcels only its title, so a Param rebuilt from a Parcel has default
 * values for everything else.
 */
package com.quavofen.ace.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class DlgConfirm2 extends DlgFragmentBase {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(savedInstanceState);
	}

	private Dialog buildDialog(Bundle savedInstanceState) {
		setTitle(getTag());
		Param dlgParam = new Param();
		// When arguments exist they must hold a Param under the param key; a missing key gives
		// null and the next line then fails.
		if (getArguments() != null) {
			dlgParam = (Param) getArguments().get(
					DlgArgs.DlgArgKey.param.name());
		}
		// With the default Param skipListener is false, so the target fragment or activity must
		// implement DlgResultListener or attachListener throws ClassCastException.
		attachListener(dlgParam.isSkipListener());
		return buildDialog(dlgParam, buildContent(dlgParam));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private View buildContent(Param dlgParam) {
		View view = LayoutInflater.from(getActivity()).inflate(
				dlgParam.getLayout(), null);

		ImageView icon = (ImageView) view.findViewById(R.id.confirm_icon);
		icon.setImageResource(dlgParam.getIcon());

		TextView message = (TextView) view.findViewById(R.id.confirm_message);
		message.setText(dlgParam.getMessage());
		Linkify.addLinks(message, Linkify.ALL);
		return view;
	}

	private Dialog buildDialog(Param dlgParam, View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);

		if (dlgParam.getIcon() >= 0) {
			builder.setIcon(dlgParam.getIcon());
		}
		builder.setCancelable(true);

		Dialog dialog = builder.create();

		// Requested after create but before the dialog is shown, because window features must be
		// set before the content view is installed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
		// The back key still cancels (setCancelable true); only touches outside the window are
		// ignored.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * Parameters for DlgConfirm2, passed in the arguments Bundle.
	 */
	public static class Param implements Parcelable {

		/**
		 * Final, so getLayout always returns dlg_confirm2 whatever was parceled.
		 */
		private final int layout = R.layout.dlg_confirm2;

		private boolean skipListener = false;

		private String title = "title2";
		private boolean messageHtml = false;
		private CharSequence message = "msg2";
		private int icon = R.drawable.ic_dlg_confirm;

		private String positiveText = "Yes";

		public int getLayout() {
			return layout;
		}

		public boolean isSkipListener() {
			return skipListener;
		}

		public void setTitle(String dlgTitle) {
			this.title = dlgTitle;
		}

		public CharSequence getMessage() {
			return message;
		}

		public int getIcon() {
			return icon;
		}

		public static final Parcelable.Creator<Param> CREATOR = new ConfirmParamCreator();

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
			// Only the title is written; readFromParcel must read the same single string in the
			// same order.
			dest.writeString(title);

		}

		private void readFromParcel(Parcel pc) {
			setTitle(pc.readString());
		}

	}

}
