/*
 * Fetches a push message, decides whether it is new, and shows it as a DlgPush. receive starts a
 * thread that downloads the text and parses it into pushData; if the id beats the last stored
 * PushId, the thread broadcasts the caller's action, and the receiver then calls buildPushDialog.
 * Any answer to the dialog stores the push id in preferences, so the same or an older push is not
 * shown again. Accepting also opens the target app's store page.
 */
package com.quavofen.push;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.datetime.AppStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.quavofen.ace.dlg.DlgResultListener;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

import java.util.ArrayList;

public class PushManager {
	private static final String DbgTag = "MyLibPushLegacy";

	/**
	 * Static, so the context passed to the newest PushManager is shared by every instance and by
	 * the image loader setup.
	 */
	private static Context appContext;
	private static ImageLoader imageLoader;

	class ShowPushThread extends Thread {
		private String content;
		private String action;

		ShowPushThread(String content, String action) {
			this.content = content;
			this.action = action;
		}

		@Override
		public void run() {
			// Runs off the main thread because it downloads; content is the URL passed to receive.
			String text = AppUtils.downloadText(this.content, "UTF-8");
			// Written from this thread and read later by buildPushDialog and the click handlers.
			pushData = LegacyPush.parse(text);
			if (pushData == null) {
				AppUtils.logDebug(DbgTag, "null");
			} else if (!shouldShow(pushData.getId())) {
				AppUtils.logDebug(DbgTag, "disabled");
			} else {
				AppUtils.logDebug(DbgTag, "ReqShow");
				getContext().sendBroadcast(new Intent(this.action));
			}
		}
	}

	final void onPushClicked() {
		AppUtils.logCaller();
		AppUtils.openAppPage(getContext(), pushData.getTargetPackage(), storeType);
		// Recording the id makes shouldShow reject this push, and any push with a lower or equal
		// id, from then on.
		Prefs.putInt(getContext(), PushConstants.PushKey.PushId.getPreferenceKey(),
				this.pushData.getId());
	}

	private LegacyPush pushData;
	private AppStore.StoreType storeType;

	public PushManager(Context context) {
		appContext = context;
	}

	public void receive(String url, AppStore.StoreType type, String action) {
		AppUtils.logDebug(DbgTag, url);
		this.storeType = type;
		new ShowPushThread(url, action).start();
	}

	public DlgPush buildPushDialog() {
		DlgPush pushDialog = null;
		AppUtils.logDebug(DbgTag, "ShowPush");
		// Needs the pushData set by receive's thread, so call this only after the broadcast has
		// arrived.
		if (!shouldShow(this.pushData.getId())) {
			AppUtils.logDebug(DbgTag, "disabled");
		} else {
			Resources resources = getContext().getResources();
			String title = pushData.getTitle(getContext());
			String positive = resources.getString(ResourceIds.StringIds.positiveTextId);
			String negative = resources.getString(ResourceIds.StringIds.negativeTextId);
			String cancel = resources.getString(ResourceIds.StringIds.cancelTextId);
			DlgPush.Param param = new DlgPush.Param();
			param.setTitle(title);
			param.setMessage(this.pushData.getDescription(getContext()));
			// Cancel and outside-touch dismissal are off; the back key is reported through the key
			// listener instead.
			param.setCancelable(false);
			param.setCanceledOnTouchOutside(false);
			param.setBackKeyListener(true);
			param.setCustomView(createPushView(this.pushData));
			param.setPositiveText(positive);
			param.setNegativeText(negative);

			DlgPush.DlgPushBuilder builder = new DlgPush.DlgPushBuilder();
			builder.setParam(param);
			pushDialog = builder.build();
			pushDialog.setListener(new DialogCallback());
		}
		return pushDialog;
	}

	private View createPushView(LegacyPush pushData) {
		int layoutId = ResourceIds.Layouts.layoutId;
		// Inflated without a parent, so the layout params with 8 dp side margins are set below by
		// hand.
		View layout = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
		int marginPx = (int) AppUtils.dpToPx(getContext(), 8);
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(marginPx, 0, marginPx, 0);
		layout.setLayoutParams(params);
		// set bitmap
		ImageButton imageButton =
				(ImageButton) layout.findViewById(ResourceIds.Resources.imageButtonId);
		loadImage(imageButton, pushData.getUrlImg());
		// set message
		TextView tv = (TextView) layout.findViewById(ResourceIds.Resources.textViewId);
		tv.setText(pushData.getDescription(getContext()));
		// set click listener
		ArrayList<View> targets = new ArrayList<View>();
		targets.add(imageButton);
		targets.add(tv);
		// Both the image and the text open the store page, just like the positive button.
		for (View v : targets) {
			v.setOnClickListener(new PushClickListener(this));
		}
		return layout;
	}

	// *********************************
	// Configuration
	// *********************************

	private boolean shouldShow(int id) {
		// For example, a stored PushId of 4 (0 if never set) lets id 5 through but not 4; an id of
		// 0 is never shown.
		return id > Prefs.getInt(getContext(), PushConstants.PushKey.PushId.getPreferenceKey(), 0);
	}

	// *********************************
	// Utils
	// *********************************

	private void loadImage(ImageView view, String url) {
		AppUtils.logWithCaller("url=" + url);
		getImageLoader().displayImage(url, view);
	}

	// *********************************
	// Resources
	// *********************************

	private static Context getContext() {
		return appContext;
	}

	/**
	 * Maps coded results (positive button) to onPushClicked, and plain results (negative button,
	 * back key) to only recording the id.
	 */
	class DialogCallback implements DlgResultListener {
		@Override
		public void onDialogResultWithCode(String tag, Bundle args, int resultCode, boolean cancel) {
			AppUtils.logWithCaller("positive");
			onPushClicked();
		}

		@Override
		public void onDialogResult(String tag, Bundle args) {
			AppUtils.logWithCaller("negative");
			Prefs.putInt(getContext(), PushConstants.PushKey.PushId.getPreferenceKey(),
					pushData.getId());
		}
	}

	public static ImageLoader getImageLoader() {
		ImageLoader loader;
		// Configured once on first use with the static context and cached; later calls return the
		// same loader.
		if (imageLoader != null) {
			loader = imageLoader;
		} else {
			loader = ImageLoader.getInstance();
			// Thread priority 3, one cached size per image in memory, MD5-hashed disk file names,
			// newest tasks first, and debug logging.
			ImageLoaderConfiguration config =
					new ImageLoaderConfiguration.Builder(getContext()).threadPriority(3)
							.denyCacheImageMultipleSizesInMemory()
							.diskCacheFileNameGenerator(new Md5FileNameGenerator())
							.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
							.build();
			loader.init(config);
			imageLoader = loader;
		}
		return loader;
	}

}
