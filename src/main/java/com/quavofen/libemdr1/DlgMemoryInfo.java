/*
 * Shows a dialog titled "Memory info" whose body is the text of a MemoryReport captured from the
 * application context.
 */
package com.quavofen.libemdr1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.quavofen.mylib.android.MemoryReport;

public class DlgMemoryInfo extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Memory info");

		MemoryReport rpt = new MemoryReport();
		// Captured on every onCreateDialog, so a recreated dialog shows fresh figures.
		rpt.capture(AppBootstrap.getContext());

		TextView txv = new TextView(getActivity());
		txv.setText(rpt.toString());

		builder.setView(txv);
		return builder.create();
	}
}
