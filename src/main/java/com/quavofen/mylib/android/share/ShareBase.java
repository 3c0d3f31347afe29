/*
 * ShareTask's result reaches setShareIntent only while shareAction is CreateIntent. initShareMenu
 * resets it to null, so an intent built for an earlier menu is dropped unless setShareAction is
 * called again after the rebuild. The Activity passed to the constructor is not kept.
 */
package com.quavofen.mylib.android.share;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Menu;

/**
 * A share menu item: builds the ACTION_SEND intent off the main thread and hands it to
 * setShareIntent.
 */
public abstract class ShareBase {

	public enum ShareAction {
		CreateIntent
	}

	private final int menuItemId;
	private ShareAction shareAction;

	public ShareBase(Activity activity, int menuItemResId) {
		this.menuItemId = menuItemResId;
	}

	public int getMenuItemId() {
		return menuItemId;
	}

	/** A new menu has no intent pending. */
	public void initShareMenu(Menu menu) {
		shareAction = null;
	}

	public void setShareAction(ShareAction shareAction) {
		this.shareAction = shareAction;
	}

	public abstract void setShareIntent(Intent shareIntent);

	/** Params: subject, body, text. */
	public class ShareTask extends AsyncTask<String, Void, Intent> {

		@Override
		protected Intent doInBackground(String... params) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, params[0]);
			String text = params[1];
			if (params[2] != null) {
				// Body and text are joined with a newline: "a" and "b" give "a\nb", and a null
				// body gives just "b". A null text leaves the body as it is, even if null.
				text = (text == null ? "" : text + "\n") + params[2];
			}
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return intent;
		}

		@Override
		protected void onPostExecute(Intent intent) {
			if (shareAction == ShareAction.CreateIntent) {
				setShareIntent(intent);
			}
		}
	}
}
