/*
 * Shows HTML update notes and a "do not show" checkbox, whose state comes from a stored preference
 * (false by default); UpdateInfoCheckListener handles its changes.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavofen.mylib.android.Prefs;

public class UpdateInfoActivity extends Activity {

	Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.Layouts.activity_update_info);
		this.activity = this;

		boolean doNotShow = Prefs.getBoolean(activity, "pref_update_info_do_not_show", false);

		/*
		 * the html
		 */
		TextView latestTextView = (TextView) findViewById(AppResources.Ids.update_info_text);
		if( null != latestTextView ) {
			// Converts the HTML resource into styled Spanned text, so tags render as formatting.
			Spanned spanned = Html.fromHtml(getResources().getText(AppResources.Strings.update_info_html).toString());
			latestTextView.setText(spanned);	// show span
		}

		CheckBox checkDoNotShow = (CheckBox) findViewById(AppResources.Ids.update_info_do_not_show);
		// The checkbox state is set before the listener is attached, so the initial value is not
		// reported as a change.
		checkDoNotShow.setChecked(doNotShow);
		checkDoNotShow.setOnCheckedChangeListener(new UpdateInfoCheckListener(this));
	}

}
