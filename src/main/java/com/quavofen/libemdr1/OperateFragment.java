/*
 * Runs the Operate screen. The screen shows the session duration, which the rotary knob, the
 * duration label and the command buttons change. It picks background sound through a spinner or
 * the system media picker, and starts playback in a second activity with the duration, the sound
 * ordinal and the sound source as extras. The fragment's own layout holds the wallpaper image and
 * its title, but the knob, buttons, duration label and sound spinner are looked up in the host
 * activity, so onActivityCreated needs the activity layout to contain them. Three global layout
 * listeners remove themselves on their first call: one crops and sets the wallpaper and shifts the
 * top margin, one gives the knob its measured size, and one draws the spinner background. The
 * duration, the chosen sound and a custom sound's title and URI are saved to preferences and
 * restored on the next start.
 */
package com.quavofen.libemdr1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavofen.mylib.android.AnimationHelper;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.CropInsets;
import com.quavofen.mylib.android.DrawableCompat;
import com.quavofen.mylib.android.Prefs;
import com.quavofen.mylib.android.SpinnerWithSameItem;
import com.quavofen.mylib.backoffice.BackOfficeProcessor;

import java.util.ArrayList;

/**
 * fragment to hold screen "Operate".
 */
public class OperateFragment extends Fragment implements EmdrIntents {

	/** Sent when a downloaded wallpaper is about to be shown. */
	public static final String broacastStartDownload_http_png1 = intentPrefix + "BROADCAST_START_DOWNLOAD_HTTP_PNG1";

	/** duration in seconds */
	private int duration = 300;

	/** text displayed when the duration is below the minimum */
	private String offText = "";

	/** view to display duration */
	private TextView titleView;

	/** rotary knob view */
	private RotaryKnobView knobView;

	/** listener for background */
	private WallpaperLayoutListener wallpaperListener;

	/** view to hold wallpaper */
	private ImageView backgroundView;

	/**
	 * Built at the end of onActivityCreated; startPlayback and onActivityResult use it, so they
	 * rely on onActivityCreated having already run.
	 */
	private OperateFragment.SoundController soundController;

	/** fragment属性を設定した上位レイアウトとなるView */
	private View rootView;

	/** 壁紙タイトル表示 */
	private TextView nameView;

	/** シェイク検知 */
	private FlipMonitor flipMonitor;

	/**
	 * Registered in onCreate and unregistered in onDestroy, and both calls use this same instance.
	 */
	private final BroadcastReceiver actionReceiver = new OperateFragmentReceiver(this);
	
	/**
	 * Left empty because the framework recreates fragments through a public no-argument
	 * constructor.
	 */
	public OperateFragment() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// IntentFilter を生成
		IntentFilter filter = new IntentFilter();
		// Only the ready-wallpaper action is listened for; OperateFragmentReceiver decides what
		// happens when it arrives.
		filter.addAction(broadcastReadyWallpaper); // 壁紙設定イベントを感知するフィルターを追加

		// IntentFilter を引数に Receiver を Activity にセットして登録
		getActivity().registerReceiver(actionReceiver, filter);

		// Read once here; setDuration shows this text whenever the duration is under 10 seconds.
		offText = getActivity().getResources().getString(AppResources.Strings.durationOff);

		// One instance is kept so refreshBackground can reuse its wallpaper steps and
		// removeListener can unregister exactly this object.
		wallpaperListener = new WallpaperLayoutListener();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		AppUtils.logDebug("DebugSAProcWallpaper", "setViewTreeObserver");

		// Inflate the layout for this fragment
		rootView = inflater.inflate(AppResources.Layouts.fragmentOperate, container, false);

		backgroundView = (ImageView) rootView.findViewById(AppResources.Ids.wallpaperView);

		// The wallpaper can only be cropped once the view has a real width and height, so this
		// work waits for the first global layout pass.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(wallpaperListener);

		nameView = (TextView) rootView.findViewById(AppResources.Ids.wallpaperName);
		AppPrefs.applyDinFont(getActivity(), nameView);

		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// These views are looked up in the activity, not in rootView, so the activity layout must
		// already contain them when this runs.
		titleView = (TextView) getActivity().findViewById(AppResources.Ids.durationText);
		titleView.setTextColor(ThemeHelper.getCurrentTheme(getActivity()).getHintColor());
		AppPrefs.applyDinFont(getActivity(), titleView);
		titleView.setOnClickListener(new OperateFragmentClickListener(this));

		/*
		 * rotary knob
		 */
		knobView = (RotaryKnobView) getActivity().findViewById(AppResources.Ids.rotaryKnob);
		knobView.setOnRotateListener(new OperateFragmentKnobListener(this));
		// The knob's size is known only after layout, so KnobLayoutListener passes it on during
		// the first layout pass.
		knobView.getViewTreeObserver().addOnGlobalLayoutListener(new KnobLayoutListener());

		/*
		 * コマンドボタンを設定
		 */
		int radioResOff;
		int radioResOn;
		int resAnimOff;
		int resAnimOn;

		// The command button takes its idle and pressed images from the theme, while the two
		// wallpaper buttons use fixed drawables.
		radioResOff = ThemeHelper.getThemeAccentRes(getActivity());
		radioResOn = ThemeHelper.getThemeSecondaryRes(getActivity());
		createToggleButton(AppResources.Ids.commandButton, radioResOff, radioResOn).setOnClickListener(new OperateFragmentCommandClickListener(this));
		
		resAnimOff = AppResources.Drawables.forwardOff;
		resAnimOn = AppResources.Drawables.forwardOn;
		createToggleButton(AppResources.Ids.wallpaperForwardButton, resAnimOff, resAnimOn ).setOnClickListener(new WallpaperForwardClickListener(this));

		resAnimOff = AppResources.Drawables.reverseOff;
		resAnimOn = AppResources.Drawables.reverseOn;
		createToggleButton(AppResources.Ids.wallpaperReverseButton, resAnimOff, resAnimOn ).setOnClickListener(new WallpaperReverseClickListener(this));

		ImageButton startButton = (ImageButton) getActivity().findViewById(AppResources.Ids.startButton);
		startButton.setOnClickListener(new OperateFragmentButtonClickListener(this));

		// Falls back to 10 seconds when nothing is saved; titleView is already assigned above, so
		// this call also updates the label.
		setDuration(Prefs.getPrefInt(getActivity(), "duration", 10));

		// Created last because SoundController.init finds the sound spinner in the activity and
		// fills it from preferences.
		soundController = new OperateFragment.SoundController(getActivity());
	}

	final void pickSound() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

		// Started through the fragment, so the result returns to this fragment's onActivityResult.
		startActivityForResult(Intent.createChooser(intent, "Sound select"), 122);
	}

	/**
	 * 与えられたリソースIDをもってトグルボタンを設定する。
	 * 
	 * ボタンを押したときと押さないときの画像を設定する。
	 * 
	 * @param resId ボタンのID
	 * @param resIdOff 押さないときの画像
	 * @param resIdOn 押したときの画像
	 * @return 設定したボタン
	 */
	private ImageButton createToggleButton(int resId, int resIdOff, int resIdOn) {

		Resources res = getActivity().getResources();

		Drawable selectedDrawable = DrawableCompat.getDrawableCompat(res, resIdOn);

		Drawable unselectedDrawable = DrawableCompat.getDrawableCompat(res, resIdOff);

		StateListDrawable selector = new StateListDrawable();
		// A StateListDrawable uses the first state that matches, and the empty state set matches
		// everything, so the pressed entry must be added before it.
		selector.addState(new int[] { android.R.attr.state_pressed }, selectedDrawable);
		selector.addState(new int[] {}, unselectedDrawable);

		ImageButton toggleButton = (ImageButton) getActivity().findViewById(resId);
		toggleButton.setImageDrawable(selector);

		return toggleButton;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is not checked, so any OK result that reaches this fragment is handled
		// as a picked sound; handleResult ignores URIs that yield no title.
		if (resultCode == Activity.RESULT_OK) {
			soundController.handleResult(data);
		}
	}

	final void startPlayback() {
		// Playback needs AppBootstrap to report loaded; otherwise only the notice dialog appears.
		if (!AppBootstrap.isLoaded()) {
			showNoSoundDialog();
		} else {
			// The duration is saved before launch so the next onActivityCreated restores it.
			Prefs.setPrefInt(getActivity(), "duration", this.getDuration());

			OperateFragment.BgmSound sound = soundController.getSelectedSound();
			// A custom sound sends its stored URI string, which is empty if none was read; every
			// other choice sends the value built from its file name.
			String soundPath = (sound == OperateFragment.BgmSound.MySound) ? this.soundController.getSoundSource() : sound.getLocalizedFileName();

			int physicalDuration = this.getDuration();
			// Durations under 10 mean off and are sent as 0; for example, 9 becomes 0 while 60
			// stays 60.
			physicalDuration = (physicalDuration < 10) ? 0 : physicalDuration;

			AppBootstrap.setFlag(true);

			// EMDRプレイを開始する。結果を受け取る。
			Intent intent = new Intent(getActivity(), AppBootstrap.getSecondaryClass());

			intent.putExtra(EmdrIntents.intentEmdrDuration, physicalDuration);
			// The sound is sent as its ordinal, so the receiving activity depends on BgmSound
			// keeping its declaration order.
			intent.putExtra(EmdrIntents.intentEmdrSound, sound.ordinal());
			intent.putExtra(EmdrIntents.intentEmdrSoundUri, soundPath);
			intent.putExtra(OperateFragment.intentEmdrParam, false);
			// Launched from the activity rather than the fragment, so the result for request code
			// 123 goes to the activity's onActivityResult and not to this fragment's.
			getActivity().startActivityForResult(intent, 123);
		}
	}

    public void showNoSoundDialog() {
        String t = getResources().getString(AppResources.Strings.noticeTitle);
        String s = getResources().getString(AppResources.Strings.noticeMessage);

        DlgMsg01 dialog = new DlgMsg01();
        dialog.setTitle(t);
        dialog.setText(s);
        dialog.setIcon(android.R.drawable.ic_menu_info_details);
        dialog.setText(s);

        dialog.show(getActivity().getSupportFragmentManager(), "dlg_msg01");
    }

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		AppUtils.logWithCaller("started...");
		
        // A new monitor is made on each resume, and onPause stops the one made here.
        flipMonitor = new FlipMonitor();
                
		final String prod = Build.PRODUCT;
		boolean valid = true;
		
		// Below API 11, emulator builds are detected by product name and the flip sensor is not
		// started; on newer levels it is always started.
		if( Build.VERSION.SDK_INT < 11 ) {
			if( prod.equals("sdk") || Build.PRODUCT.equals("google_sdk")) {
				valid = false; // if emulator, disable sensor
			}
		}
		
        if( valid ) {
            flipMonitor.registerListener( new OperateFragment.FlipWallpaperListener() );
            flipMonitor.start( getActivity() );
        }

		super.onResume();
				
		AppUtils.logWithCaller("done.");
	}

	@Override
	public void onPause() {
		// Pairs with the start in onResume so sensor listening ends when the screen leaves the
		// foreground.
		flipMonitor.stop();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(actionReceiver);

		// Clears the wallpaper background and the view fields; later callers such as setStatusText
		// and setWallpaperDrawable check for null and then do nothing.
		releaseBackground();

		super.onDestroy();
	}

	/**
	 * 壁紙を削除する。
	 */
	@SuppressLint("NewApi")
	private void releaseBackground() {
		AppUtils.logCaller();

		if (backgroundView != null) {
			// setBackground exists from API 16; older levels use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16) {
				backgroundView.setBackground( null );				
			} else {
				backgroundView.setBackgroundDrawable( null );
			}
			backgroundView = null;
		}

		rootView = null;
		nameView = null;
	}

	/**
	 * ステータスバーとアクションバーの高さを見て、ボタン群の上マージンを調整する。
	 */
	private void adjustTopMargin(Activity activity, View topOfButtonBar) {

		// Below API 19 the margin is left unchanged.
		if (Build.VERSION.SDK_INT >= 19) {

			int statusHeight = 0;
			{
				int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
				statusHeight = getResources().getDimensionPixelSize(id);
			}

			int actionBarHeight = 0;
			{
				TypedValue tv = new TypedValue();

				// If the theme has no action bar size, actionBarHeight stays 0 and only the status
				// bar height is added.
				if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
					actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				}
			}

			// The support library hosts a fragment's view in a FrameLayout, so the margin is taken
			// from the parent's MarginLayoutParams.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topOfButtonBar.getLayoutParams();
			if (lp != null) {
				int previous = lp.topMargin;

				// The heights are added to the current margin rather than assigned, so each call
				// adds them again; for example, margin 0, status bar 63 and action bar 147 give
				// 210. It runs once per registration because the wallpaper listener removes itself
				// first.
				lp.topMargin = lp.topMargin + statusHeight + actionBarHeight;

				topOfButtonBar.requestLayout();

				AppUtils.logWithCaller( "topMargin: " + previous + " -> " + lp.topMargin + " statusBarHeight=" + statusHeight + " actionBarHeight=" + actionBarHeight );

				topOfButtonBar.setLayoutParams(lp);
			}

		}
	}
	
	/**
	 * Runs the wallpaper choice again on the current backgroundView, using the same steps as the
	 * first layout pass.
	 */
	final void refreshBackground() {
		AppUtils.logDebug("DebugSAProcWallpaper", "");

		wallpaperListener.applyWallpaper(backgroundView);
	}

	/**
	 * Duration getter/Setter
	 */
	private int getDuration() {
		return duration;
	}

	private void setDuration(int _duration) {
		duration = _duration;
		// titleView is null until onActivityCreated, so an earlier call only stores the value.
		if (titleView != null) {
			// Values under 10 show offText; any other value shows seconds with an s suffix, so 120
			// shows "120s".
			if (getDuration() < 10) {
				titleView.setText(offText);
			} else {
				titleView.setText(getDuration() + "s");
			}
		}
	}

	/**
	 * Adjust duration setting.
	 * 
	 * @param durationDelta 希望変化量
	 */
	final void adjustDuration(int durationDelta) {
		int minValue = 10;
		int maxValue = 300;
		// below the minimum wraps to the maximum, the maximum wraps to off
		int result = maxValue;
		int value = getDuration();

		// Example: at 290 with delta 15 the value is 305, at least 300, so the result is 9 (shown
		// as off). From 9 with delta -5 the value is 4, below 10, so the result stays at its
		// initial 300. From 100 with delta 20 the result is 120. Landing exactly on 300 also gives
		// 9.
		value += durationDelta;

		if (value >= maxValue) {
			result = minValue - 1;
		} else if (value >= minValue) {
			result = value;
		}

		setDuration(result);
	}

	/**
	 * 次の３０秒単位にロックする。
	 */
	final void snapDuration() {
		int minValue = 10;
		int maxValue = 300;
		// below the minimum wraps to the maximum, the maximum wraps to off
		int result = maxValue;
		int value = getDuration();
		// Integer division rounds down to a multiple of 30, then adds 30: 45 gives 60, 60 gives
		// 90, 9 gives 30, and 285 gives 300, which then becomes 9 (off).
		value = value / 30 * 30 + 30;

		if (value >= maxValue) {
			result = minValue - 1;
		} else if (value >= minValue) {
			result = value;
		}

		setDuration(result);

		// After snapping, the knob is reset to angle 40 and redrawn.
		knobView.setAngle(40);
		knobView.invalidate();
	}

	/**
	 * UriをもってUriEntryクラスを生成する。
	 * 
	 * content スキームのUriのみ対応し、タイトルが取得できない場合は null を返す。
	 */
	public static UriEntry readSoundInfo(Context act, Uri uri) {
		UriEntry soundInfo = null;

		// A null URI, or any scheme other than content, returns null without querying.
		if (uri != null) {
			String scheme = uri.getScheme();

			if (scheme.equals("content")) {
				String[] projection = { MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, };

				// Only album, artist and title are requested; a missing column or a failed read
				// leaves that field as an empty string.
				Cursor c = act.getContentResolver().query(uri, projection, null, null, null);

				if (c != null) {
					if (c.getCount() > 0) {
						// Only the first row is read.
						c.moveToFirst();

						String album = "", artist = "", title = "";

						int columnIndex;

						columnIndex = c.getColumnIndex(MediaStore.Audio.Media.ALBUM);
						if (columnIndex >= 0) {
							try {
								album = c.getString(columnIndex);
							} catch (Exception e) {
							}
						}

						columnIndex = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
						if (columnIndex >= 0) {
							try {
								artist = c.getString(columnIndex);
							} catch (Exception e) {
							}
						}

						columnIndex = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
						if (columnIndex >= 0) {
							try {
								title = c.getString(columnIndex);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// An entry is made only when a non-empty title was read; album and artist
						// may be empty.
						if( ! TextUtils.isEmpty(title) ) {
							soundInfo = new UriEntry(uri, title, artist, album);
						}
					}
					// Closed whenever the query returned a cursor, including when it had no rows.
					c.close();
				}
			}
		}
		return soundInfo;
	}

	/**
	 * GlobalLayoutListenerの基底クラス
	 *
	 */
	@SuppressLint("NewApi")
	abstract class LayoutListenerBase implements ViewTreeObserver.OnGlobalLayoutListener  {
		/**
		 * 指定されたViewの持つViewTreeObserverから自身の登録を解除する。
		 * @param target
		 */
		@SuppressWarnings("deprecation")
		protected void removeListener( View target ) {
	    	// removeGlobalOnLayoutListener is the pre-API-16 name of the same call.
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	    		target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}
		
		/**
		 * 壁紙をSDKバージョンに合わせる形で設定する。
		 */
		protected void setWallpaperDrawable(View targetView, Drawable drawable, boolean visible) {
			// A null view or a null drawable leaves the view untouched.
			if (targetView != null && drawable != null) {
				String desc = "Legasy";

				if (Build.VERSION.SDK_INT >= 16) {
					targetView.setBackground(drawable);

					// When visible is false the view fades in using the fadeIn animation and is
					// made visible; when it is true the AnimationHelper effect plays instead.
					// Below API 16 only the background is set, with no animation.
					if (visible == false) {

						Animation fadingAnimation = AnimationUtils.loadAnimation(getActivity(), AppResources.Animations.fadeIn );
						targetView.startAnimation(fadingAnimation);
						targetView.setVisibility(View.VISIBLE);
					} else {
						new AnimationHelper().playOn(targetView);
					}

					desc = "JellyBean";
				} else {
					targetView.setBackgroundDrawable(drawable);
				}

				AppUtils.logWithCaller(desc);
			}
		}

		/**
		 * NinepatchBitmapをbounds枠に応じたdrawableとして取得する。
		 */
		protected Drawable renderNinePatch(Bitmap ninePatch, int width, int height) {

			byte[] chunk = ninePatch.getNinePatchChunk();
			// The chunk carries the stretch regions stored in a compiled nine-patch bitmap, and
			// the bounds make the drawable stretch to width by height.
			NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(getResources(), ninePatch, chunk, new Rect(), null);
			ninePatchDrawable.setBounds(0, 0, width, height);

			// width and height must be positive, because Bitmap.createBitmap rejects zero sizes;
			// the nine-patch is drawn once into this bitmap and returned as a plain
			// BitmapDrawable.
			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			ninePatchDrawable.draw(canvas);
			return new BitmapDrawable(getActivity().getResources(), result);
		}
	}
	
	/**
	 * 壁紙設定リスナー
	 */
	class WallpaperLayoutListener extends LayoutListenerBase  {

		/**
		 * LayoutChange イベント
		 */
		@Override
		public void onGlobalLayout() {
			AppUtils.logDebug("DebugSAProcWallpaper", "");

			// Removed first so the margin change below, which requests another layout, does not
			// run this again.
			this.removeListener( rootView );
			applyWallpaper(backgroundView);

			adjustTopMargin(getActivity(), rootView);
		}

		/**
		 * 最新壁紙または、デフォルトを設定する。
		 * @param targetView
		 */
		public void applyWallpaper(View targetView) {
			// When WallpaperManager reports it is initialized, nothing is applied here and the
			// current background stays.
			if (WallpaperManager.isInitialized()) {
				AppUtils.logWithCaller("disabled");
			} else {

				// The default wallpaper is used whenever the current one is switched off, missing,
				// or cannot be cropped.
				if (!applyCurrentWallpaper(targetView)) {
					applyDefaultWallpaper(targetView);
				}

				AppUtils.logDebug("DebugSAProcWallpaper", "done.");
			}

		}

		/**
		 * 現在の壁紙を設定する。
		 */
		@SuppressWarnings("deprecation")
		private boolean applyCurrentWallpaper(View targetView) {
			boolean success = false;

			// The switch preference counts as on when it has never been set.
			if ( Prefs.getPrefBoolean(getActivity(), "prefKeySwitchWallpaper", true) == false) {
				AppUtils.logDebug("DebugSAProcWallpaper", "Wallpaper disabled");
			} else {

				WallpaperManager.WallpaperBuffer buffer = AppBootstrap.getWallpaperManager().getCurrentBuffer();

				if( buffer != null ) {
					Drawable drawable = buffer.getDrawable();
					String url = buffer.getUrl();

					{
						Activity activity = getActivity();
						// The start-download broadcast is sent as soon as a buffer exists and
						// before cropping, so it is sent even if cropping then fails.
						Intent intent = new Intent(OperateFragment.broacastStartDownload_http_png1);
						activity.sendBroadcast(intent);

					}

					// cropDrawable returns null for color drawables and on errors, which makes
					// this method report failure.
					drawable = cropDrawable(targetView, drawable);

					if (drawable != null) {
						ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
						// The status label shows the buffer's URL for a current wallpaper; the
						// default wallpaper clears it.
						setStatusText( url );

						super.setWallpaperDrawable(targetView, drawable, true);
						success = true;
					}

				} else {
					AppUtils.logDebug("DebugSAProcWallpaper", "NoWallpaper");
				}
			}

			return success;
		}

		/**
		 * デフォルトの壁紙を設定する。
		 */
		@SuppressWarnings("deprecation")
		private void applyDefaultWallpaper(View targetView) {
			// default wallpaper
			Drawable drawable = DrawableCompat.getDrawableCompat(getActivity().getResources(), AppResources.Drawables.defaultWallpaper );

			drawable = cropDrawable(targetView, drawable);

			setStatusText( "" );
			// If cropping failed, setWallpaperDrawable receives null and leaves the background as
			// it was, but the status text is still cleared.
			super.setWallpaperDrawable(targetView, drawable, true);
		}

		/*
		 * 背景用ドローアブルにする・・・ 縦幅を合わせ、横は中心寄せして切り取る。
		 */
		private Drawable cropDrawable(View targetView, Drawable drawable) {
			Drawable cropped = null;

			if (drawable != null) {
				try {
					// A ColorDrawable has no bitmap to crop, so null is returned and the caller
					// falls back.
					if( drawable instanceof ColorDrawable ) {
						AppUtils.logWithCaller("DetectedColorDrawable");
						cropped = null;
					} else {
						// A drawable that is neither a ColorDrawable nor a BitmapDrawable throws
						// ClassCastException here, and the catch turns it into null.
						BitmapDrawable bd = (BitmapDrawable) drawable;
						Bitmap bitmap = bd.getBitmap();

						int bmw = bitmap.getWidth();
						int bmh = bitmap.getHeight();

						// The view size is read at call time and means something only after
						// layout, which is why onGlobalLayout makes the first call.
						int vw = targetView.getWidth();
						int vh = targetView.getHeight();

						CropInsets inset = computeCrop(vw, vh, bmw, bmh);

						cropped = AppUtils.cropDrawable(getActivity(), drawable, inset);
					}
				} catch(Exception e ) {
					e.printStackTrace();
					cropped = null;
				}
			}

			return cropped;
		}

		/*
		 * 背景寸法と画像寸法とから、オフセットを計算する。
		 */
		private CropInsets computeCrop(int vw, int vh, int bmw, int bmh) {
			// Both ratios are height over width; a 1080x1920 view gives 1.78.
			float vsr = (float) vh / vw; // view side ratio
			float bsr = (float) bmh / bmw; // bitmap side ratio

			int fitw, fith;

			// Taller image: the width is kept and the height excess is bmh - bmw*vh/vw. For a
			// 1080x1920 view and a 1000x2000 bitmap, fitw is 1777, offx 223 and offy 0, leaving
			// 1000x1777.
			if (bsr > vsr) {// 横を縮めて縦合わせなもの。
				fith = bmw;
				fitw = (int) (((float) bmw * vh) / vw);
			} else if (bsr < vsr) { // allow offset
				// Wider image: the height is kept and the width excess is bmw - bmh*vw/vh. For the
				// same view and a 2000x1000 bitmap, fith is 562, offy 1438 and offx 0, leaving
				// 562x1000. Here fith holds the kept width and fitw the kept height.
				fith = (int) (((float) bmh * vw) / vh);
				fitw = bmh;
			} else {
				// Equal ratios give zero excess on both sides.
				fith = bmw;
				fitw = bmh;
			}

			int offx, offy;

			offy = bmw - fith;
			offx = bmh - fitw;

			// A negative excess is clamped to zero, so both offsets are never negative.
			offy = offy < 0 ? 0 : offy;
			offx = offx < 0 ? 0 : offx;

			int newWidth = bmw - offy;
			int newHeight = bmh - offx;

			// The first argument gets the width excess (offy) and the second the height excess
			// (offx).
			CropInsets insets = new CropInsets(offy, offx);

			// The logged line carries the view ratio, the bitmap size, the cropped size and the
			// offsets read back from the insets.
			String info = String.format("%.2f", vsr, (float) newHeight / newWidth);

			info += "\t" + String.format("%d\t%d", bmw, bmh);

			info += "\t" + String.format("%d\t%d", newWidth, newHeight);
			info += "\t" + String.format("%d\t%d", insets.getOffsetX(),
					insets.getOffsetY());

			AppUtils.logDebug("DebugSAProcWallpaper", info);

			return insets;
		}

		private void setStatusText(String statusText) {
			// nameView is null after releaseBackground, and the text is then dropped.
			if (nameView != null) {
				nameView.setText(statusText);
			}
		}
	}

	/**
	 * loaded/created event of rotary knob.
	 */
	class KnobLayoutListener extends LayoutListenerBase {

		/**
		 * treeobserver event
		 */
		@Override
		public void onGlobalLayout() {
			int w = knobView.getWidth();
			int h = knobView.getHeight();

			// The size is read during the first layout pass and then the listener removes itself,
			// so later layouts do not resize the knob.
			knobView.setSize(w, h);

			removeListener(knobView);

			AppUtils.logWithCaller("width=" + w + " height=" + h + " sdk=" + Build.VERSION.SDK_INT);
		}
	}

	/**
	 * BGMの選択肢
	 */
	public enum BgmSound {
		/** 順番はSpinnerの位置に対応する */
		NoSound(null),
		Stream("Stream_300s.m4a"), 
		Wave("wave04_300s.m4a"), 
		Rain("rain02_300s.m4a"), 
		Forest("forest04_300s.m4a"), 
		Waterfall("waterfall_300s.m4a"), 
		/**
		 * MySound has an empty file name because its source is the URI held by SoundController.
		 */
		MySound("");

		/**
		 * Seven constants; setTitles accepts only an array of exactly this length.
		 */
		public static final int COUNT = BgmSound.values().length;

		private String fileName;

		/**
		 * Titles live on the enum constants, so one setTitles call changes them for every user in
		 * the process.
		 */
		private String title;

		private BgmSound(String fileName) {
			this.fileName = fileName;
		}

		/**
		 * ファイル名を取得する。
		 */
		private String getFileName() {
			return fileName;
		}

		public String getLocalizedFileName() {
			return BackOfficeProcessor.readText( getFileName() );
		}
		
		public static OperateFragment.BgmSound fromOrdinal(int ordinal) {
			// An ordinal outside 0 to COUNT-1 throws ArrayIndexOutOfBoundsException.
			return values()[ordinal];
		}

		/**
		 * 名前で検索する。
		 */
		public static OperateFragment.BgmSound fromName(String name) {
			OperateFragment.BgmSound value;

			// Null, empty and unknown names all give NoSound; the match is exact and
			// case-sensitive, so "Rain" matches but "rain" does not.
			if (!TextUtils.isEmpty(name)) {
				value = NoSound;
				OperateFragment.BgmSound values[] = values();
				for (OperateFragment.BgmSound item : values) {
					if (item.name().equals(name)) {
						value = item;
						break;
					}
				}
			} else {
				value = NoSound;
			}

			return value;
		}

		/**
		 * Getter
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * Setter
		 */
		private void setTitle(String title) {
			this.title = title;
		}

		/**
		 * タイトルリストを設定する。
		 */
		public static void setTitles(String[] titles) {
			if (titles != null) {
				// A null array or one of the wrong length is ignored and the existing titles stay;
				// otherwise titles are assigned by ordinal.
				if (titles.length == OperateFragment.BgmSound.COUNT) {
					for (OperateFragment.BgmSound sound : OperateFragment.BgmSound.values()) {
						sound.setTitle(titles[sound.ordinal()]);
					}
				}
			}
		}

		/**
		 * すべての音のタイトルを取得する。
		 */
		public static ArrayList<CharSequence> getTitles() {
			ArrayList<CharSequence> list = new ArrayList<CharSequence>();

			for (OperateFragment.BgmSound item : values()) {
				// A title that was never set comes back as a null entry.
				list.add(item.getTitle());
			}
			return list;
		}

		/**
		 * マイサウンドを加えた上で、すべての音のタイトルを生成する。
		 */
		public static ArrayList<CharSequence> getTitlesWithMySound(String mySoundTitle) {
			ArrayList<CharSequence> list = new ArrayList<CharSequence>();
			for (OperateFragment.BgmSound item : values()) {
				// Only the MySound entry is replaced, so list positions still match ordinals.
				if (item == OperateFragment.BgmSound.MySound) {
					list.add(mySoundTitle);
				} else {
					list.add(item.getTitle());
				}
			}
			return list;
		}
	}

	/**
	 * シェイク受信のリスナー
	 */
	class FlipWallpaperListener implements FlipMonitor.FlipListener {

		@Override
        public void onFlipped(String type) {
        }

        @Override
        public void onFlipped() {
        	// Switching the wallpaper by flip counts as on when the preference has never been set.
        	if( Prefs.getPrefBoolean(getActivity(), "prefKeySwitchWallpaperByFlip", true) == true ) {
				AppUtils.logDebug("DebugSAProcWallpaper", "WallpaperFlip");
				AppPrefs.switchWallpaper(getActivity(), true, 1);
        	}
        }
    }
	
	
	/**
	 * Spinnerを制御する。
	 */
	class SoundController  {
		/** Activity */
		private Activity activity;

		final OperateFragment fragment = OperateFragment.this;

		/**
		 * Found in the activity layout during init; its selected position is read as a BgmSound
		 * ordinal.
		 */
		private SpinnerWithSameItem soundSpinner;

		/**
		 * マイサウンド情報
		 */
		private UriEntry soundInfo;

		/**
		 * 準備完了
		 */
		private boolean ready;

		/**
		 * LayoutInflater/Adapterに設定される位置。
		 */
		int spinnerPosition;

		/**
		 * コンストラクタ
		 */
		public SoundController(Activity act) {
			this.activity = act;
			init();
		}

		/**
		 * コンストラクタ処理
		 */
		private void init() {
			AppUtils.logWithCaller("Start...");

			// ready becomes true only in setMySoundTitle, so it is true only after a custom sound
			// title has been shown.
			setReady(false);

			// Titleコレクションを設定。
			OperateFragment.BgmSound.setTitles(getResources().getStringArray(AppResources.Arrays.soundTitles));

			{
				soundSpinner = (SpinnerWithSameItem) getActivity().findViewById(AppResources.Ids.soundSpinner);

				// The saved choice defaults to NoSound, and an unknown stored name also maps to
				// NoSound.
				OperateFragment.BgmSound selected = OperateFragment.BgmSound.fromName(Prefs.getPrefString(getActivity(),
						"prefKeyEmdrBgm", OperateFragment.BgmSound.NoSound.name()));

				// For a saved custom sound, setMySoundTitle builds the adapter and selects
				// MySound; otherwise the plain title list is used and the saved ordinal is
				// selected.
				if (selected == OperateFragment.BgmSound.MySound) {

					String title = Prefs.getPrefString(getActivity(), "preferenceKeyMySoundTitle", "");
					String uri = Prefs.getPrefString(getActivity(),
							"preferenceKeyMySoundUriPath", "");
					// The entry is rebuilt from the stored title and URI string without querying
					// the media store again.
					this.setSoundInfo( new UriEntry(uri, title) );

					setMySoundTitle(title);
				} else {
					ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), AppResources.Layouts.spinnerItem,
							OperateFragment.BgmSound.getTitles());
					adapter.setDropDownViewResource(AppResources.Layouts.spinnerDropDownItem);

					soundSpinner.setAdapter(adapter);
					soundSpinner.setSelection(selected.ordinal());
				
					spinnerPosition = 0;
				}

				{
					OperateFragmentSoundSelectListener listener = new OperateFragmentSoundSelectListener(this);
					
					soundSpinner.setOnItemSelectedListener(listener);

					// The spinner's size is known only after layout, so its background is drawn
					// during the first layout pass.
					soundSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new SpinnerLayoutListener());
				}
			}

			AppUtils.logWithCaller("done.");
		}

		/**
		 * IntentをもってUriからエントリーを得る。
		 */
		public void handleResult(Intent data) {
			// data must be non-null here; it comes from a RESULT_OK pick.
			AppUtils.logWithCaller(data.toString());
			Activity act = getActivity();

			// Returns null for a non-content URI or for one without a title, and in that case
			// nothing is changed or saved.
			UriEntry uriEntry = readSoundInfo(act, data.getData());

			if( uriEntry != null ) {
				{
					OperateFragment.BgmSound who = OperateFragment.BgmSound.MySound;
					String title = uriEntry.getTitle();
					String uriString = uriEntry.getUri().toString();

					setSoundInfo(uriEntry);

					setMySoundTitle(title);

					// init reads these three keys back to restore the custom sound.
					Prefs.setPrefString(act, "prefKeyEmdrBgm", who.name());
					Prefs.setPrefString(act, "preferenceKeyMySoundTitle", title);
					Prefs.setPrefString(act, "preferenceKeyMySoundUriPath", uriString);
				}
			}			
		}

		/**
		 * マイサウンドタイトル表示を設定する。
		 */
		private void setMySoundTitle(String title) {
			// Each call sets a new adapter so the MySound row shows the latest title.
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					getActivity(),
					AppResources.Layouts.spinnerItem,
					OperateFragment.BgmSound.getTitlesWithMySound(title));
			adapter.setDropDownViewResource(AppResources.Layouts.spinnerDropDownItem);
			soundSpinner.setAdapter(adapter);

			spinnerPosition = 0;
			// Selecting MySound by its ordinal works because the title list keeps enum order.
			soundSpinner.setSelection(OperateFragment.BgmSound.MySound.ordinal());

			setReady(true);
		}

		/**
		 * 選択されたBGMの値
		 */
		public OperateFragment.BgmSound getSelectedSound() {
			// The spinner position is used directly as the enum ordinal, so the adapter order must
			// match the declaration order.
			OperateFragment.BgmSound sound = OperateFragment.BgmSound.fromOrdinal(soundSpinner.getSelectedItemPosition());
			return sound;
		}

		/**
		 * マイサウンドのソースを取得する。未設定なら空文字。
		 */
		public String getSoundSource() {
			return (getSoundInfo() == null) ? "" : getSoundInfo().getUriString();
		}

		/**
		 * SoundUri getter
		 */
		private UriEntry getSoundInfo() {
			return soundInfo;
		}

		/**
		 * SoundUri setter
		 */
		private void setSoundInfo(UriEntry _soundInfo) {
			soundInfo = _soundInfo;
		}

		/**
		 * Ready getter
		 */
		final boolean isReady() {
			return ready;
		}

		/**
		 * Ready setter
		 */
		private void setReady(boolean _ready) {
			ready = _ready;
		}

		/**
		 * Activity getter for inner class.
		 */
		final Activity getActivity() {
			// Calls to getActivity inside this class's own methods resolve here and return the
			// activity given to the constructor, not the fragment's.
			return activity;
		}




		/**
		 * SpinnerにLayout情報を設定するためのLayoutリスナー
		 *
		 */
		class SpinnerLayoutListener extends LayoutListenerBase {

			/**
			 * 処理用リスナー (Layout完成)
			 */
			@Override
			public void onGlobalLayout() {

				// The spinner's width and height at this point set the size of the nine-patch
				// background.
				drawSpinnerBackground(soundSpinner);

				removeListener(soundSpinner);
			}

			/**
			 * Spinnerの背景を作成する。
			 */
			private void drawSpinnerBackground(View targetView) {

				int w = targetView.getWidth();
				int h = targetView.getHeight();

				Bitmap ninePatch = BitmapFactory.decodeResource(getResources(), AppResources.Drawables.spinnerBackground );

				Drawable drawable = renderNinePatch(ninePatch, w, h);

				// Passing false makes the spinner fade in with its new background.
				super.setWallpaperDrawable(targetView, drawable, false);
			}
		}

	}

}
