/*
 * Shows an exit confirmation built from the ExitItem labels, with a Cancel button and a small ad
 * placed in a vertical layout inside the dialog. The dialog is only built when the target fragment
 * or the host activity implements DialogListener, and that listener gets the cancel callback with
 * the params bundle that Builder packed into the arguments. Builder turns its fields into argument
 * keys and prefers a resource id over literal text. The ad view is created with the dialog and
 * destroyed in onDestroy.
 */
package com.quavofen.libemdr1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavofen.ads.unit.AdUnits;
import com.quavofen.ads.unit.BaseAd;
import com.quavofen.mylib.android.AppUtils;

public final class DlgExitConfirm extends DialogFragment {
	/**
	 * Callback contract the host must implement; onDialogCancelled receives the fragment tag and
	 * the params bundle stored in the arguments.
	 */
	public interface DialogListener {
		void onDialogClicked(String tag, Bundle params, int which, boolean on);
		void onDialogCancelled(String tag, Bundle params);
	}
	public static class Builder {
		private String title;
		/**
		 * -1 marks a resource id as unset; build() then falls back to the matching String field.
		 */
		private int titleId = -1;
		private String message;
		private int messageId = -1;
		private String positiveText;
		private int positiveTextId = -1;
		private String negativeText;
		private int negativeTextId = -1;
		private String neutralText;
		private int neutralTextId = -1;
		private String[] items;
		private int itemsId = -1;
		private boolean[] checkedItems;
		private int checkedItem = -1;
		private int icon = -1;
		private boolean cancelable = true;
		private Fragment targetFragment;
		private int targetRequestCode;
		private Bundle params;

		/**
		 * Copies only the set values into the arguments, so a key is absent when its field is
		 * unset. An id wins over its text: with titleId 5 and title "x", only title_id is stored.
		 * Button texts are also dropped when empty, while title, message and items are kept even
		 * when empty.
		 */
		public DlgExitConfirm build() {
			DlgExitConfirm dialog = new DlgExitConfirm();
			if (this.targetFragment != null) {
				// The request code travels with the target fragment so the target can tell this
				// dialog apart.
				dialog.setTargetFragment(this.targetFragment,
						this.targetRequestCode);
			}
			Bundle args = new Bundle();
			if (this.icon != -1) {
				args.putInt("icon", this.icon);
			}
			if (this.titleId != -1) {
				args.putInt("title_id", this.titleId);
			} else if (this.title != null) {
				args.putString("title", this.title);
			}
			if (this.messageId != -1) {
				args.putInt("message_id", this.messageId);
			} else if (this.message != null) {
				args.putString("message", this.message);
			}
			if (this.positiveTextId != -1) {
				args.putInt("positive_text_id", this.positiveTextId);
			} else if (!TextUtils.isEmpty(this.positiveText)) {
				args.putString("positive_text", this.positiveText);
			}
			if (this.negativeTextId != -1) {
				args.putInt("negative_text_id", this.negativeTextId);
			} else if (!TextUtils.isEmpty(this.negativeText)) {
				args.putString("negative_text", this.negativeText);
			}
			if (this.neutralTextId != -1) {
				args.putInt("neutral_text_id", this.neutralTextId);
			} else if (!TextUtils.isEmpty(this.neutralText)) {
				args.putString("neutral_text", this.neutralText);
			}
			if (this.itemsId != -1) {
				args.putInt("items_id", this.itemsId);
			} else if (this.items != null) {
				args.putStringArray("items", this.items);
			}
			if (this.checkedItem != -1) {
				args.putInt("checked_item", this.checkedItem);
			}
			if (this.checkedItems != null) {
				args.putBooleanArray("checked_items", this.checkedItems);
			}
			if (this.params != null) {
				args.putBundle("params", this.params);
			}
			// Cancelability is set on the fragment, because DialogFragment applies it to the
			// dialog it creates.
			dialog.setCancelable(this.cancelable);
			dialog.setArguments(args);
			return dialog;
		}
	}
	public enum ExitItem {
		Finish(R.string.action_finish);

		/**
		 * Computed once from values(); getLabels sizes its array with it.
		 */
		public final static int count = ExitItem.values().length;

		private int labelRes;

		private ExitItem(int labelRes) {
			this.labelRes = labelRes;
		}

		/**
		 * Throws ArrayIndexOutOfBoundsException for an ordinal outside 0 to count - 1.
		 */
		public static ExitItem fromOrdinal(int ordinal) {
			return ExitItem.values()[ordinal];
		}

		private int getLabelRes() {
			return labelRes;
		}

		/**
		 * Each label goes into the slot at its constant's ordinal, so list position i and
		 * fromOrdinal(i) refer to the same item.
		 */
		public static CharSequence[] getLabels(final Resources res) {
			CharSequence[] labels = new CharSequence[count];

			for (ExitItem opt : values()) {
				labels[opt.ordinal()] = res.getString(opt.getLabelRes());
			}

			return labels;
		}
	}
	
	/**
	 * Kept so onDestroy can release the ad created in buildDialog.
	 */
	private BaseAd adView;

	DialogListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Only checks that a listener exists; the listener field is assigned in buildDialog.
		if ((getTargetFragment() != null)
				&& ((getTargetFragment() instanceof DialogListener))) {
			return buildDialog(savedInstanceState);
		}
		if ((getActivity() instanceof DialogListener)) {
			return buildDialog(savedInstanceState);
		}
		// Neither the target fragment nor the activity implements DialogListener, so no dialog is
		// created.
		throw new ClassCastException(getActivity().toString()
				+ " must implemenet " + getClass().getSimpleName() + "."
				+ DialogListener.class.getSimpleName());
	}

	private Dialog buildDialog(Bundle savedInstanceState) {
		// Same precedence as onCreateDialog: a listening target fragment wins over the activity.
		if ((getTargetFragment() != null)
				&& (getTargetFragment() instanceof DialogListener)) {
			this.listener = ((DialogListener) getTargetFragment());
		} else if ((getActivity() instanceof DialogListener)) {
			this.listener = ((DialogListener) getActivity());
		} else {
			this.listener = new ExitConfirmCallback(this);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String appName = getResources().getString(R.string.app_name);
		String action = getResources().getString(R.string.action_exit);

		CharSequence[] labels = ExitItem.getLabels(getResources());
		builder.setTitle(appName + " " + action);
		// List items get a click listener holding this fragment; the dialog has no positive
		// button.
		builder.setItems(labels, new ExitConfirmYesListener(this));

		// Empty vertical container set as the dialog's custom view; the ad below fills it.
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams lparam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lparam);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 5, 0, 0);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		builder.setView(layout);

		// The ad background follows the current theme, unlike EmdrActivity, which always uses the
		// dark background.
		ThemeHelper.Theme theme = ThemeHelper.getCurrentTheme(getActivity());
		adView = AppBootstrap.getController().createAd(getActivity());
		adView.createViewWithListener(AdUnits.AdUnitId.emdr1Unit02, layout,
				theme.getBackground(), BaseAd.AdSize.Small);
				
		builder.setNegativeButton("Cancel", new ExitConfirmNoListener(this));
		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// getBundle returns null when the Builder was given no params.
		this.listener.onDialogCancelled(getTag(), getArguments().getBundle(
				"params"));
	}
	@Override
	public void onDestroy() {
		AppUtils.logCaller();
		super.onDestroy();
		if(adView != null){
			adView.destroy();
		}
	}

}
