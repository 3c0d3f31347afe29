package com.quavofen.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quavofen.ads.manager.AdManager;
import com.quavofen.ads.unit.AdUnits;
import com.quavofen.ads.unit.BaseAd;

/**
 * The banner unit: builds the ad network's banner view for a unit id, puts it into the container
 * and requests an ad. Nothing is shown while the unit is not visible or banners are off.
 */
public class AdState extends BaseAd {

	public enum LoadState {
		Idle, Loaded, Failed, Opened, Closed, LeftApp
	}

	public enum ErrorCode {
		None, Internal, InvalidReq, Network, NoFill
	}

	private final boolean bannerEnabled;
	private AdView adView;

	public AdState(Activity activity, boolean bannerEnabled) {
		super(activity, AdManager.AdProvider.Admob, true);
		this.bannerEnabled = bannerEnabled;
	}

	@Override
	public void loadAd(Context context, AdUnits.AdUnitId adUnitId) {
		createView(adUnitId, getContainer(), getTheme());
	}

	@Override
	public View createView(AdUnits.AdUnitId adUnitId, ViewGroup container, AdUnits.Theme theme) {
		return build(adUnitId, container, com.google.android.gms.ads.AdSize.SMART_BANNER);
	}

	/** The listener form: the banner follows the size asked for. */
	@Override
	public View createViewWithListener(AdUnits.AdUnitId adUnitId, ViewGroup container,
			AdUnits.Theme theme, AdSize adSize) {
		return build(adUnitId, container, adSize == AdSize.Small
				? com.google.android.gms.ads.AdSize.BANNER
				: com.google.android.gms.ads.AdSize.SMART_BANNER);
	}

	private View build(AdUnits.AdUnitId adUnitId, ViewGroup container,
			com.google.android.gms.ads.AdSize size) {
		if (!isVisible() || !bannerEnabled || container == null) {
			return null;
		}
		setContainer(container);
		adView = new AdView(getActivity());
		adView.setAdUnitId(adUnitId.getUnitId());
		adView.setAdSize(size);
		container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		AdRequest.Builder builder = new AdRequest.Builder();
		if (AdManager.getHashes() != null) {
			for (String id : AdManager.getHashes()) {
				builder.addTestDevice(id);
			}
		}
		adView.loadAd(builder.build());
		return adView;
	}

	@Override
	public void destroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.destroy();
	}
}
