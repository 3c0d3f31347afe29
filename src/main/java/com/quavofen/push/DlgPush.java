/*
 * Dialog fragment that turns a Param into an AlertDialog. DlgPushBuilder packs the Param into the
 * fragment's arguments bundle under the param key. When the framework asks for the dialog,
 * createDialog reads the Param back and buildDialog applies the title, custom view, icon, buttons
 * and key handling. Button and back-key listeners report to the DlgResultListener set with
 * setListener, passing the fragment's tag.
 */
package com.quavofen.push;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavofen.ace.dlg.DlgArgs;
import com.quavofen.ace.dlg.DlgResultListener;

public class DlgPush extends DialogFragment {

	public static class DlgPushBuilder {
		private Fragment target;
		private int requestCode;
		private Param param;
		/**
		 * Defaults to true in the constructor and is applied to the fragment in build().
		 */
		private boolean cancelable;

		public DlgPushBuilder() {
			super();
			this.cancelable = true;
		}

		public DlgPushBuilder setParam(Param param) {
			this.param = param;
			return this;
		}

		public DlgPush build() {
			DlgPush df = new DlgPush();

			// A target fragment is attached only when one is set, together with the stored request
			// code.
			if (this.target != null) {
				df.setTargetFragment(this.target, this.requestCode);
			}
			Bundle args = new Bundle();
			if (this.param != null) {
				args.putParcelable(DlgArgs.DlgArgKey.param.name(), this.param);
			}
			df.setCancelable(this.cancelable);
			df.setArguments(args);
			return df;
		}
	}

	/**
	 * Dialog settings carried in the arguments bundle; fields start with placeholder defaults,
	 * such as "Yes"/"No" buttons and iconResId -1 for no icon.
	 */
	public static class Param implements Parcelable {
		private View customView;

		private boolean autoDismiss = false;
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside = true;
		private boolean hasBackKeyListener = false;

		private String title = "title2";
		private boolean messageEnabled = false;
		private CharSequence message = "msg2";
		private int iconResId = -1;
		private String positiveText = "Yes";
		private String negativeText = "No";


		public Param() {
		}

		public Param(Parcel in) {
			readFromParcel(in);
		}


		public View getCustomView() {
			return customView;
		}

		public void setCustomView(View customView) {
			this.customView = customView;
		}

		public boolean isCancelable() {
			return cancelable;
		}

		public void setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
		}

		public boolean isCanceledOnTouchOutside() {
			return canceledOnTouchOutside;
		}

		public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
		}

		public boolean hasBackKeyListenerEnabled() {
			return hasBackKeyListener;
		}

		public void setBackKeyListener(boolean hasBackKeyListener) {
			this.hasBackKeyListener = hasBackKeyListener;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setMessage(CharSequence message) {
			this.message = message;
		}

		public int getIconResId() {
			return iconResId;
		}

		public String getPositiveText() {
			return positiveText;
		}

		public void setPositiveText(String positiveText) {
			this.positiveText = positiveText;
		}

		public String getNegativeText() {
			return negativeText;
		}

		public void setNegativeText(String negativeText) {
			this.negativeText = negativeText;
		}


		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only the title is written, so a Param recreated from a parcel keeps the defaults for
			// every other field, including customView.
			dest.writeString(this.title);
		}

		private void readFromParcel(Parcel dest) {
			setTitle(dest.readString());
		}

		/**
		 * Parcelable lookup field; ParamCreator rebuilds a Param through the Parcel constructor.
		 */
		public static final Creator<Param> CREATOR = new ParamCreator();

	}

	private String tag;

	public DlgPush() {
		super();
	}

	private DlgResultListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return createDialog(savedInstanceState);
	}

	private Dialog createDialog(Bundle savedInstanceState) {
		// Caches the fragment tag so the click and key listeners can report which dialog produced
		// the result.
		setDialogTag(getTag());
		Param param = new Param();
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Replaces the default Param whenever arguments exist, so the defaults are used only
			// when the fragment has no arguments.
			param = (Param) arguments.get(DlgArgs.DlgArgKey.param.name());
		}
		Dialog dlg = buildDialog(param, param.getCustomView());
		return dlg;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private Dialog buildDialog(Param param, View customView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(param.getTitle());
		builder.setView(customView);
		// A negative id such as the default -1 means no icon.
		if (param.getIconResId() >= 0) {
			builder.setIcon(param.getIconResId());
		}
		builder.setCancelable(param.isCancelable());
		String positive = param.getPositiveText();
		// A button is added only when its text is non-null.
		if (positive != null) {
			builder.setPositiveButton(positive, new PositiveClickListener(this));
		}
		String negative = param.getNegativeText();
		if (negative != null) {
			builder.setNegativeButton(negative, new NegativeClickListener(this));
		}
		// The key listener reports back-key releases as a result; see KeyDismissListener.
		if (param.hasBackKeyListenerEnabled()) {
			builder.setOnKeyListener(new KeyDismissListener(this));
		}
		Dialog dialog = builder.create();
		// Applied to the built dialog rather than to the builder.
		dialog.setCanceledOnTouchOutside(param.isCanceledOnTouchOutside());
		return dialog;
	}

	final String getDialogTag() {
		return this.tag;
	}

	private void setDialogTag(String dialogTag) {
		this.tag = dialogTag;
	}

	final DlgResultListener getListener() {
		return this.listener;
	}

	public void setListener(DlgResultListener listener) {
		this.listener = listener;
	}
}
