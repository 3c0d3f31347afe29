package com.quavofen.libemdr1;

import com.quavofen.libmarket.SignInManager;
import com.quavofen.mylib.backoffice.BackOfficeProcessor;

/**
 * This class extends SignInManager with the in-app billing flag and the purchasable products.
 */
public class AdsManager extends SignInManager {
	/**
	 * Purchase state is held on the enum constant itself. It is shared across the process, starts
	 * as false and is not persisted here.
	 */
	public enum Product {
		NoAds("no_ads");

		/**
		 * 
		 * @param sku The sku (product id)
		 */
		private Product(String sku) {
			this.sku = sku;
			setPurchased(false);
		}

		private String sku;
		public String getSku() { return sku; }
		private boolean purchased;
		public boolean isPurchasedState() { return purchased; }
		public void setPurchased(boolean purchased) { this.purchased = purchased;}
	}

	/**
	 * This enumeration provides the three authentication actions.
	 *
	 */
	public enum AuthAction {
		SignIn,
		SignOut,
		Revoke
	}

	/**
	 * Reads the "iab" value of the back office settings.
	 * 
	 * @return true if the value is 1; false otherwise or if it cannot be read.
	 */
	public boolean getPublicKey() {
		// Any failure leaves key at 0 and yields false: settings not yet set by init, a missing
		// value or non-numeric text. Only the value 1 yields true.
		boolean result;
		int key = 0;
		try {
			String settingsKey = AppBootstrap.getSettings().getConfigValue( 
					BackOfficeProcessor.BackOfficeKey.iab);
			key = Integer.parseInt( settingsKey);
		} catch( Exception ex) {
			ex.printStackTrace();
		}
		
		if( key == 1)
			result = true;
		else
			result = false;
		
		return result;
	}
	
	/**
	 * Enables ads unless NoAds is purchased, and passes the state to the ad controller.
	 * @return whether ads are enabled.
	 */
	public boolean getSignInData() {
		// Needs AppBootstrap.init to have created the controller, since getController returns null
		// before that.
		boolean adsEnabled = true;
		if( isPurchased( Product.NoAds))
			adsEnabled = false;
		AppBootstrap.getController().setAdsEnabled( adsEnabled);
		
		return adsEnabled;
	}
	
	/** Online: the device has an active network connection. */
	public boolean isOnlineMode() {
		return org.mariotaku.twidere.util.Utils.hasActiveConnection(AppBootstrap.getContext());
	}

	/** Guest: NoAds is not purchased. */
	public boolean isGuestMode() {
		return !isPurchased(Product.NoAds);
	}

	/**
	 * @param product The enumerated product.
	 * @return Its purchased state.
	 */
	public boolean isPurchased( Product product) {
		boolean state = product.isPurchasedState();
		return state;
	}
}
