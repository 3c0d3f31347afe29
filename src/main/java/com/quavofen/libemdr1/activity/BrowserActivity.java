/*
 * Shows the URI from the launching intent's data in a WebViewFragment. The URI is passed as the
 * fragment's "uri" string argument, and the fragment is placed in the browser_content container.
 * Without a URI the activity shows an alert crouton and finishes. The action bar's home button
 * also finishes it.
 */
package com.quavofen.libemdr1.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.quavofen.libemdr1.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.mariotaku.twidere.activity.BaseActivity;
import org.mariotaku.twidere.fragment.WebViewFragment;

public class BrowserActivity extends BaseActivity {

	private Uri mUri = Uri.parse("about:blank");

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Window features have to be requested before the content view is set, so this call
		// precedes super.onCreate and setContentView.
		requestSupportWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final Intent intent = getIntent();
		// Replaces the about:blank default, so mUri is null whenever the intent carries no data.
		mUri = intent.getData();
		if (mUri == null) {
			Crouton.showText(this, R.string.error_no_uri, Style.ALERT);
			finish();
		} else {
			final FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			final Fragment fragment = Fragment.instantiate(this,
					WebViewFragment.class.getName());
			final Bundle args = new Bundle();
			args.putString("uri", mUri.toString());
			fragment.setArguments(args);
			ft.replace(R.id.browser_content, fragment);
			ft.commit();
		}
	}

}
