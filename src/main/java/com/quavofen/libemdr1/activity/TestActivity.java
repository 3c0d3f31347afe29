/*
 * Adds one TestFragment to android.R.id.content, on first creation only.
 */
package com.quavofen.libemdr1.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quavofen.libemdr1.TestFragment;

/**
 * The test screen: shows TestFragment.
 */
public class TestActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the restored fragment is reused, and adding again would stack a second
		// one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new TestFragment()).commit();
		}
	}
}
