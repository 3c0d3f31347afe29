/*
 * Creates ad units for activities and holds the switches that control them. The constructor stores
 * the banner flag, sets the static debug flag and rebuilds the static hashes list. createAd and
 * createBannerAd then build AdState units whose visibility is set from adsEnabled when they are
 * created. Interstitial checks adsEnabled each time show is called. Because debugEnabled and
 * hashes are static, the most recently constructed AdManager sets them for every instance and for
 * the static log helpers.
 */
package com.quavofen.ads.manager;

import android.app.Activity;

import com.quavofen.ads.interstitial.AdState;
import com.quavofen.ads.interstitial.InterstitialManager;
import com.quavofen.ads.unit.AdUnits;
import com.quavofen.ads.unit.BaseAd;
import com.quavofen.mylib.android.AppUtils;

import java.util.ArrayList;

public class AdManager {
	/**
	 * Static Members
	 */
	private static boolean debugEnabled = true;
	/**
	 * Null until the first AdManager is constructed; each construction replaces it with a new list
	 * of 35 fixed strings.
	 */
	private static ArrayList<String> hashes;

	/**
	 * Instance Members
	 */
	private boolean adsEnabled = true;
	private boolean bannerEnabled = true;
	/**
	 * Admob by default, so createAd without a setProvider call builds an AdState.
	 */
	private AdProvider provider = AdProvider.Admob;

	/**
	 * Nested Class
	 */

	public enum AdProvider {
		Admob, Amazon
	};

	/**
	 * Each constant stores a key string; App001 and App002 store null.
	 */
	public enum AdUnitId {

		EcoFx4("YOUR_APP_KEY"), 
		EyeMove0(""), 
		EyeMove1("YOUR_APP_KEY"), 
		EyeMove2("YOUR_APP_KEY"),
		EyeMove3("YOUR_APP_KEY"),

		MyAppList("YOUR_APP_KEY"),
		MyAppListS("YOUR_APP_KEY"),
		MyRiskApp("YOUR_APP_KEY"),
		MyRiskAppS("YOUR_APP_KEY"),
		MyAppUninstall("YOUR_APP_KEY"),
		MyAppUninstallS("YOUR_APP_KEY"),

		AnSpk("YOUR_APP_KEY"),
		Little1("YOUR_APP_KEY"),
		Taal1("YOUR_APP_KEY"),
		Taal2("YOUR_APP_KEY"),
		Taal3("YOUR_APP_KEY"),
		Taal4("YOUR_APP_KEY"),
		Luist1("YOUR_APP_KEY"),
		Luist2("YOUR_APP_KEY"),
		Luist3("YOUR_APP_KEY"),
		Luist4("YOUR_APP_KEY"),
		Fight1("YOUR_APP_KEY"),
		Fight2("YOUR_APP_KEY"),
		Fight3("YOUR_APP_KEY"),
		Fight4("YOUR_APP_KEY"),
		Clip1("YOUR_APP_KEY"),
		Clip2("YOUR_APP_KEY"),
		Clip3("YOUR_APP_KEY"),
		Clip4("YOUR_APP_KEY"),

		Benham1("YOUR_APP_KEY"),
		Zondag1("YOUR_APP_KEY"),

		App001(null),
		App002(null),
		;

		private String key = null;

		private AdUnitId(String key) {
			this.key = key;
		}

	};

	/**
	 * Constructors
	 */
	public AdManager(AdUnitId adUnitId, boolean isBannerEnabled,
			boolean isDebugEnabled) {
		setBannerEnabled(isBannerEnabled);
		setDebugEnabled(isDebugEnabled);
		// Runs on every construction, so getHashes returns a different list object after each new
		// AdManager.
		initHashes();
	}

	private void initHashes() {
		hashes = new ArrayList<String>();
		hashes.add("7A5BD409B5486E127562F63D14E84DEA");
		hashes.add("B2430ABBD75203220973FD1A4D75D512");
		hashes.add("4B7BCBB04F1AFD6DAD24B31F497C21C8");
		hashes.add("BD0BA0156D3936834B8FC153F6466E70");
		hashes.add("C0767583D69A566CB6EE0830F176DEC6");
		hashes.add("A07E54A7BED435FABA4D49F549ECA3F4");
		hashes.add("4FC1EE25FB67D60BBEB2C38D065682AF");
		hashes.add("B711E680A2E306DA7B3F8AEA566A3EB6");
		hashes.add("D7D8475977C8CF441870DBB43CCC8F5D");
		hashes.add("BA81A7828CD32CC2E23D4F5759625BA1");
		hashes.add("62B1776F42AA532126BE1DC343D70A35");
		hashes.add("9BC554E7F0F6B433CD07D19E4AADE60E");
		hashes.add("0128D5A9F7E3C32370B99E69832B2376");
		hashes.add("24501CC8E72BE4E371256FF757B5A3F4");
		hashes.add("BF1054123239B5199F34D77739EDA8FF");
		hashes.add("25B0F470C8ECC176796F0C25C38707AA");
		hashes.add("4B4B978F748988663CE4ABFAD2546940");
		hashes.add("242897DBBFE52BA6E745C09716AF7A10");
		hashes.add("9735DC98278535CAD6644CE114729901");
		hashes.add("22B169A7E400CF8000A27656A436D8F0");
		hashes.add("EEAB2D874C25D2DD0BEB84E4AA086FD5");
		hashes.add("6E10CFD92086A9C9E7BB183205134953");
		hashes.add("F22C77DE737BEB807EB21BB8A311F7EF");
		hashes.add("9031DA85ED7323DCE85F57EB23032BF1");
		hashes.add("EAF7FB16A80BE5BF6C35C6824085E4C2");
		hashes.add("423FD969752B1CA5A97AE234A06ADE8D");
		hashes.add("9C497D65CA0BF2EF9FD2CB621E453CCB");
		hashes.add("1518AFE8B5222353ECB7C63450693C4A");
		hashes.add("A1A7390A35CADB40BBF3A05CF1E01126");
		hashes.add("232883246CADFD72DACE89F9F22477FF");
		hashes.add("9581823BA9E619CEC4615AAAD0C4F0EE");
		hashes.add("BFDD672886FE8F1401BF66BF487D1EB9");
		hashes.add("058960AB990B8500A152A07C4981A490");
		hashes.add("154921656A1C6F26CA02AA9018952B6F");
		hashes.add("263A89BA02FA65A54574E128184DF7A9");
	}

	/**
	 * Returns the static list itself, so a change made by one caller is seen by all later callers.
	 */
	public static ArrayList<String> getHashes() {
		return hashes;
	}

	/**
	 * Creates an AdUnit according to current AdProvider.
	 * 
	 * @param activity
	 *            an activity to attach.
	 * @return BaseAd
	 */
	public BaseAd createAd(Activity activity) {
		return createAd(getProvider(), activity);
	}

	/**
	 * Creates an AdUnit for the given AdProvider; null for Amazon.
	 * 
	 * @param provider
	 *            the AdProvider.
	 * @param activity
	 *            an activity to attach.
	 * 
	 * @return BaseAd
	 */
	public BaseAd createAd(AdProvider provider, Activity activity) {
		BaseAd ad = null;
		logDebugBlank();
		// A null activity is only logged; the AdState is still created with it.
		if (activity == null) {
			AppUtils.logError("craateAd activity=null");
		}
		// A null provider makes this switch throw NullPointerException. Amazon returns null, so
		// callers must handle a null ad.
		switch (provider) {
		case Amazon:
			break;
		default:
			ad = new AdState(activity, bannerEnabled);
			// Visibility comes from adsEnabled at this moment; setAdsEnabled does not call back
			// into units already created.
			ad.setVisible(isAdsEnabled());
			break;
		}
		return ad;
	}

	/**
	 * Creates an AdState unit regardless of the current AdProvider.
	 * 
	 * @param activity
	 *            an activity to attach.
	 * @return BaseAd
	 */
	public BaseAd createBannerAd(Activity activity) {
		// Ignores the provider, so it never returns null.
		BaseAd ad = new AdState(activity, isBannerEnabled());
		ad.setVisible(isAdsEnabled());
		return ad;
	}

	/**
	 * Gives the interstitial of the activity. Like a banner, it shows nothing while ads are off.
	 */
	public Interstitial getInterstitial(Activity activity) {
		// A new inner instance on each call; it reads this manager's adsEnabled when show runs.
		return new Interstitial();
	}

	/**
	 * show takes AdUnits.AdUnitId from the unit package, not the AdUnitId enum declared in this
	 * class.
	 */
	public class Interstitial {
		/** Loads the unit's interstitial and shows it once loaded. */
		public void show(Activity activity, AdUnits.AdUnitId adUnitId) {
			if (isAdsEnabled()) {
				new InterstitialManager(activity, adUnitId.getUnitId()).load(true);
			}
		}
	}

	public AdProvider getProvider() {
		return provider;
	}

	public void setProvider(AdProvider provider) {
		this.provider = provider;
	}

	public boolean isAdsEnabled() {
		return adsEnabled;
	}

	public void setAdsEnabled(boolean adsEnabled) {
		this.adsEnabled = adsEnabled;
	}

	private boolean isBannerEnabled() {
		return bannerEnabled;
	}

	/**
	 * Private, so the banner flag is fixed by the constructor.
	 */
	private void setBannerEnabled(boolean bannerEnabled) {
		this.bannerEnabled = bannerEnabled;
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * Writes the static field, so it affects all instances and the static log helpers.
	 */
	private void setDebugEnabled(boolean debugEnabled) {
		AdManager.debugEnabled = debugEnabled;
	}

	/**
	 * Logs an empty message under the tag DebugSA/Ad, only while debug is on.
	 */
	public static void logDebugBlank() {
		if (isDebugEnabled()) {
			AppUtils.logDebugWithDepth("DebugSA/Ad", "", 3);
		}
	}

	public static void logDebug(String methodName) {
		if (isDebugEnabled()) {
			AppUtils.logDebugWithDepth("DebugSA/Ad", methodName, 3);
		}
	}

}
