package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad network's SDK (not rebuilt): the banner view. A loaded banner is a plain
 * placeholder: a grey bar reading "Ad".
 */
public class AdView extends TextView {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** The banner takes the size's height. */
	public void setAdSize(AdSize adSize) {
		setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
	}

	public void loadAd(AdRequest request) {
		// Always loads a non-empty id without network, unlike the SDK; no listener is told.
		request.load(adUnitId, null, new Runnable() {
			@Override
			public void run() {
				setText("Ad");
			}
		});
	}

	public void destroy() {
		setText("");
	}
}
