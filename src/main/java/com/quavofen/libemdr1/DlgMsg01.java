/*
 * Shows a message dialog with a title, an optional icon, a single Yes button and HTML text whose
 * links can be tapped. Callers set title, text and icon before the dialog is shown.
 * onSaveInstanceState saves these values and createDialog reads them back, so a recreated fragment
 * shows the same content.
 */
package com.quavofen.libemdr1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DlgMsg01 extends DialogFragment implements EmdrIntents {
	private final String defaultTitle = "title";
	private final String defaultText = "some text";
	private final int defaultIcon = -1;

	/**
	 * Defaults apply until a setter runs; the setters only change fields, so a call after the
	 * dialog is built does not update it.
	 */
	private String title = defaultTitle;
	private String text = defaultText;
	private int icon = defaultIcon;

	private final String titleKey = "keySaveTitle";
	private final String textKey = "keySaveText";
	private final String iconKey = "keySaveIcon";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return createDialog(savedInstanceState);
	}

	private Dialog createDialog(Bundle savedInstanceState) {
		// Restored before anything reads the fields. A missing icon key reads as 0, and the icon
		// check below treats 0 as no icon.
		if (null != savedInstanceState) {
			setTitle(savedInstanceState.getString(titleKey));
			setText(savedInstanceState.getString(textKey));
			setIcon(savedInstanceState.getInt(iconKey));
		}
		FragmentActivity activity = getActivity();

		// Inflated without a parent because the AlertDialog hosts the view.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dlg_msg01, null);
		TextView tvText = (TextView) view.findViewById(R.id.tvText);

		// When the layout has no tvText, the dialog shows without text.
		if (tvText != null) {

			Spanned sp = Html.fromHtml(getText());
			// Runs after the HTML parsing and also turns bare web addresses, emails and phone
			// numbers into links. Linkify drops the HTML's own links, so they are put back.
			Spannable shown = new SpannableString(sp);
			Linkify.addLinks(shown, Linkify.ALL);
			for (URLSpan link : sp.getSpans(0, sp.length(), URLSpan.class)) {
				shown.setSpan(link, sp.getSpanStart(link), sp.getSpanEnd(link), 0);
			}
			tvText.setText(shown);
			tvText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(getTitle());
		builder.setView(view);
		// Only positive ids are used, so both the default -1 and a restored 0 leave the dialog
		// without an icon.
		if (getIcon() > 0) {
			builder.setIcon(getIcon());
		}

		builder.setCancelable(true);

		// The button label is the enum constant's name, Yes, not a string resource.
		builder.setPositiveButton(DlgDisclaimer.ButtonChoice.Yes.name(),
				new ExitBroadcastListener(this));

		AlertDialog dialog = builder.create();
		// The back key still cancels the dialog (cancelable is true), but a touch outside it does
		// not.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(titleKey, getTitle());
		outState.putString(textKey, getText());
		outState.putInt(iconKey, getIcon());
		super.onSaveInstanceState(outState);
	}
	
	

	private String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	private int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
