/*
 * Test screen: inflates its layout, binds a log text view, and adds two checkboxes that mirror
 * stored test flags, whose changes go to listener classes. A memory report is then written into
 * the text view. logText is bound in onCreateView, and onActivityCreated runs after it, so the
 * report has a view to fill.
 */
package com.quavofen.libemdr1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavofen.mylib.android.MemoryReport;
import com.quavofen.mylib.android.Prefs;

/**
 * Simple fragment to carryout multiple test cases.
 */
public class TestFragment extends Fragment {
	
	private TextView logText;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		// Passing false leaves attaching the view to the fragment manager.
		View contentView = inflater.inflate(AppResources.Layouts.fragment_test, container, false);
		bindViews(contentView);
		return contentView;
	}
	
	private void bindViews(View root){
		logText = (TextView) root.findViewById(AppResources.Ids.test_log_text);
		
		// Both flags default to false when they have never been stored.
		boolean showLogCat = Prefs.getBoolean(getActivity(), "keyTestLogCat", false);
		CheckBox logCheck = (CheckBox) root.findViewById(AppResources.Ids.test_logcat_check);
		logCheck.setChecked(showLogCat);
		logCheck.setOnCheckedChangeListener(new TestLogCatListener(this));
		
		boolean hideMenu = Prefs.getBoolean(getActivity(), "keyTestMenu", false);
		CheckBox menuCheck = (CheckBox) root.findViewById(AppResources.Ids.test_menu_check);
		menuCheck.setChecked(hideMenu);
		menuCheck.setOnCheckedChangeListener(new TestMenuListener(this));
	}// bindViews
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MemoryReport report = new MemoryReport();
		// Captured once against the application context; the text is not refreshed later.
		report.capture(AppBootstrap.getContext());
		logText.setText(report.toString());
	}
}
