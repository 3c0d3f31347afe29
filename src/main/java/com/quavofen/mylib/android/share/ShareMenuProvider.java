/*
 * Attaches a platform ShareActionProvider to a menu item on Ice Cream Sandwich and later, and
 * passes share intents into it. initShareMenu must run before setShareIntent has any effect: the
 * provider field stays null until then, and setShareIntent ignores calls while it is null.
 * shareContent sets the share action to CreateIntent and hands subject, body and text to a
 * ShareTask.
 */
package com.quavofen.mylib.android.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ShareActionProvider;

import com.quavofen.mylib.android.AppUtils;

public class ShareMenuProvider extends ShareBase {
	private ShareActionProvider shareProvider;

	public ShareMenuProvider(Activity activity, int menuItemResId) {
		super(activity, menuItemResId);
	}

	public void showMenuItem(Menu menu) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			MenuItem shareItem = menu.findItem(getMenuItemId());
			if (shareItem != null) {
				shareItem.setVisible(true);
			}
		}
	}

	@Override
	@TargetApi(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void initShareMenu(Menu menu) {
		AppUtils.logCaller();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.initShareMenu(menu);

			// The menu item found by getMenuItemId() must carry a ShareActionProvider as its
			// action provider, or this lookup or cast throws.
			shareProvider = (ShareActionProvider) menu.findItem(getMenuItemId())
					.getActionProvider();
			shareProvider.setShareHistoryFileName("share_history.xml");
			shareProvider
					.setOnShareTargetSelectedListener(new ShareTargetListener(
							this));
		}
	}

	public void shareContent(String subject, String body, String text) {
		setShareAction(ShareAction.CreateIntent);
		new ShareTask().execute(subject, body, text);
	}

	@Override
	@TargetApi(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setShareIntent(Intent shareIntent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (shareProvider != null) {
				shareProvider.setShareIntent(shareIntent);
			}
		}
	}
}
