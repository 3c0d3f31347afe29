/*
 * Builds the ball settings screen: a color picker whose changes are broadcast, a picker/random
 * color-mode radio group, and speed, size and blur seek bars. It also adds a background-style
 * spinner and, when ads are enabled, a banner ad. Events from each control go to a separate
 * listener class that receives this activity. The bars start from stored preferences, or 50 when
 * none is stored. The ad is created at the end of onCreate and destroyed in onDestroy.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.quavofen.ads.unit.AdUnits;
import com.quavofen.ads.unit.BaseAd;
import com.quavofen.mylib.android.ColorPickerView;
import com.quavofen.mylib.android.Prefs;

import java.util.ArrayList;
import java.util.Arrays;

public class ParamActivity extends Activity implements EmdrIntents {
	/** how the ball color is chosen */
	enum ColorMode { Picker, Random }

	/** this activity instance */
	Activity activity;	
	/** picker or random */
	ColorMode modeColor = ColorMode.Picker;

	private RadioGroup radioGroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.Layouts.activity_param);
	
		// Kept so inner listener classes and helpers can reach the activity.
		activity = this;
		
		ColorPickerView ballColorView = new ColorPickerView(this
				, new ColorChangeListener()
				, 0
				);
		// The picker is built in code and added into a container taken from the layout.
		LinearLayout colorContainer = (LinearLayout) findViewById(AppResources.Ids.ball_color_container);
		colorContainer.addView(ballColorView);
		
		// Each bar runs 0 to 100, so stored values are used as progress directly.
		int speedInit	= Prefs.getInt(AppBootstrap.getContext(), "ball_speed", 50);
		int sizeInit	= Prefs.getInt(AppBootstrap.getContext(), "ball_size" , 50);
		int blurInit	= Prefs.getInt(AppBootstrap.getContext(), "ball_blur" , 50);
		
		radioGroup = (RadioGroup) findViewById(AppResources.Ids.color_mode_group);
		// Picker mode is checked before the listener is attached, so this initial check is not
		// reported to it.
		radioGroup.check(AppResources.Ids.color_mode_picker);
		radioGroup.setOnCheckedChangeListener(new ParamActivityColorModeListener(this));
		
		RadioButton rbColorRand = (RadioButton) findViewById(AppResources.Ids.color_mode_random);
		// A click listener on the random button still fires when it is clicked while already
		// checked, which a checked-change listener would not report.
		rbColorRand.setOnClickListener(new ParamActivityRandomClickListener(this));
		
		final SeekBar sbSpeed = (SeekBar) findViewById(AppResources.Ids.ball_speed_bar);
		sbSpeed.setMax(100);
		sbSpeed.setProgress(speedInit );
		sbSpeed.setOnSeekBarChangeListener(new ParamActivityBallSpeedListener(this));

		final SeekBar sbSize = (SeekBar) findViewById(AppResources.Ids.ball_size_bar);
		sbSize.setMax(100);
		sbSize.setProgress(sizeInit);
		sbSize.setOnSeekBarChangeListener(new ParamActivityBallSizeListener(this));

		final SeekBar blurSeekBar = (SeekBar) this.findViewById(AppResources.Ids.ball_blur_bar);
		blurSeekBar.setMax(100);
		blurSeekBar.setProgress(blurInit);
		blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
		
		initSpinnerBackground();
		
		createAd();
	}

	private void initSpinnerBackground(){
		// The order of this string array must match BackgroundStyle's constant order, because the
		// selection is set from style.ordinal().
		String[] items = activity.getResources().getStringArray(AppResources.StringArrays.background_styles);
		ArrayList<String> bgList = new ArrayList<String>(Arrays.asList(items));
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter<String> bgSpinnerAdapter = new ArrayAdapter(
				  this
				, android.R.layout.simple_spinner_item
				);
		
		bgSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(String item : bgList){
			bgSpinnerAdapter.add(item);
		}
		
		ThemeHelper.BackgroundStyle style = ThemeHelper.getCurrentBackground(activity);
		
		Spinner bgSpinner = (Spinner) findViewById(AppResources.Ids.background_spinner);
		bgSpinner.setAdapter(bgSpinnerAdapter);
		// Selects the entry matching the stored style, by position.
		bgSpinner.setSelection(style.ordinal());
		bgSpinner.setOnItemSelectedListener(new BackgroundSelectListener(this));
	}
	
	//////////////////////////////////

	class ColorChangeListener implements ColorPickerView.ColorPickerListener {
		@Override
		public void onColorChanged(int AARRGGBB) {
			// The color goes as the decimal text of the signed int, so opaque red 0xFFFF0000
			// becomes "-65536".
			Intent intent = new Intent(broadcastBallColor);
			intent.putExtra(intentBallColor, Integer.toString(AARRGGBB));
			activity.sendBroadcast(intent);
		}

		@Override
		public void onTouch(MotionEvent event) {
			// Touching the picker switches the mode back to picker.
			radioGroup.check(AppResources.Ids.color_mode_picker);
		}
	} 	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true still lets the menu be shown.
		return true;
	}

	/////////////////////////////////////
	
	/*
	 * ad handling
	 */
	
	private BaseAd bannerAd;
	
	/**
	 * create ad if conditions are ok.
	 */
	private void createAd(){
		// Without ads enabled, bannerAd stays null, and loadAd and onDestroy skip it.
		if(AppBootstrap.getAdsManager().getSignInData()){
			// The controller builds the ad for this activity, and loadAd then places it in the
			// layout.
			bannerAd = AppBootstrap.getController().createAd(this);
			loadAd();
		}
	}
	
	/**
	 * load ad to view
	 */
	private void loadAd(){
		if(bannerAd != null){
			LinearLayout adContainer = (LinearLayout) findViewById(AppResources.Ids.ad_container);
			// The Dark theme's background is always used for the ad, whatever the screen's current
			// theme.
			ThemeHelper.Theme t = ThemeHelper.Theme.Dark;
			bannerAd.createView(AdUnits.AdUnitId.emdr1Unit03, adContainer, t.toBackground());
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(bannerAd != null){
			// The ad is released along with the activity.
			bannerAd.destroy();
		}
	}
	
	
}
