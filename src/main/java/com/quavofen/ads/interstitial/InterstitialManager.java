/*
 * Wraps one Google Mobile Ads InterstitialAd for a single ad unit id string. Each load() call
 * discards the previous ad, builds a new request that carries the test device hashes from
 * AdManager, and starts loading. Results arrive through the inner InterstitialListener, which
 * writes the load state and error code into fields it shares with the outer class. It can show the
 * ad as soon as it loads and passes each event to an AdEventListener if one is set. The listener
 * is read at callback time, so set it before load() to receive every event.
 */
package com.quavofen.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavofen.ads.manager.AdManager;
import com.quavofen.ads.unit.AdEventListener;

public class InterstitialManager {
    private Context context;
    private String adUnitId;
    private InterstitialAd interstitialAd;
    /**
     * Latest lifecycle stage: Idle after construction or load(), then Loaded or Failed, then
     * Opened, LeftApp or Closed as the SDK reports them.
     */
    private AdState.LoadState loadState;
    private AdState.ErrorCode errorCode;
    /**
     * When true, onAdLoaded shows the ad at once; each load() call sets it again.
     */
    private boolean showOnLoad;
    private AdEventListener listener;

    public enum InterstitialType {
        None, Timed;

        /** Null or unknown text gives the first constant. */
        public static InterstitialType fromString(String text) {
            // Matching uses exact, case-sensitive equals, so "Timed" gives Timed while "timed"
            // falls through to None.
            for (InterstitialType type : values()) {
                if (type.name().equals(text)) {
                    return type;
                }
            }
            return values()[0];
        }
    }

    /**
     * Starts Idle with no error; no ad object exists until load() creates one.
     */
    public InterstitialManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        setLoadState(AdState.LoadState.Idle);
        setErrorCode(AdState.ErrorCode.None);
    }

    public void load(boolean showOnLoad) {
        AdManager.logDebug("load interstitial");
        setShowOnLoad(showOnLoad);
        // Drops the reference to any earlier ad so the fields below refer only to the ad built
        // next.
        this.release();
        setLoadState(AdState.LoadState.Idle);
        setErrorCode(AdState.ErrorCode.None);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new InterstitialListener());
        AdRequest.Builder builder = new AdRequest.Builder();
        // Test devices must be added before build(), because the request is fixed once built.
        this.addTestDevices(builder);
        interstitialAd.loadAd(builder.build());
    }

    /**
     * Only clears the reference; after this, onAdLoaded skips showing because interstitialAd is
     * null.
     */
    public void release() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * Adds every hash from AdManager.getHashes() to the request as a test device.
     */
    private void addTestDevices(AdRequest.Builder builder) {
        for (String id : AdManager.getHashes()) {
            builder.addTestDevice(id);
        }
    }

    private void setLoadState(AdState.LoadState loadState) {
        this.loadState = loadState;
    }

    public AdState.ErrorCode getErrorCode() {
        return errorCode;
    }

    private void setErrorCode(AdState.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    private boolean isShowOnLoad() {
        return showOnLoad;
    }

    private void setShowOnLoad(boolean showOnLoad) {
        this.showOnLoad = showOnLoad;
    }

    private AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so each callback updates the outer manager's fields; load()
     * attaches a new instance to each ad it creates.
     */
    public class InterstitialListener extends AdListener {
        @Override
        public void onAdLoaded() {
            setLoadState(AdState.LoadState.Loaded);
            // Shows only when the ad is still held, the SDK reports it loaded, and load(true)
            // asked for it; the AdEventListener gets onLoaded either way.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                if (isShowOnLoad()) {
                    AdManager.logDebug("show interstitial");
                    interstitialAd.show();
                }
            }
            if (getListener() != null) {
                getListener().onLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            setLoadState(AdState.LoadState.Failed);
            // Resets to None first, so an SDK code outside the four mapped cases leaves None
            // rather than the value from an earlier failure.
            setErrorCode(AdState.ErrorCode.None);
            switch(errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    setErrorCode(AdState.ErrorCode.Internal);
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    setErrorCode(AdState.ErrorCode.InvalidReq);
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    setErrorCode(AdState.ErrorCode.Network);
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    setErrorCode(AdState.ErrorCode.NoFill);
                    break;
            }
            AdManager.logDebug(getErrorCode().name());
            if (getListener() != null) {
                // Passes on the raw SDK integer, not the mapped AdState.ErrorCode.
                getListener().onFailed(errorCode);
            }
        }

        /**
         * The Opened, Closed and LeftApp callbacks only record the stage and forward it; none of
         * them touches the ad object.
         */
        @Override
        public void onAdOpened() {
            setLoadState(AdState.LoadState.Opened);
            if (getListener() != null) {
                getListener().onOpened();
            }
        }

        @Override
        public void onAdClosed() {
            setLoadState(AdState.LoadState.Closed);
            if (getListener() != null) {
                getListener().onClosed();
            }
        }

        @Override
        public void onAdLeftApplication() {
            setLoadState(AdState.LoadState.LeftApp);
            if (getListener() != null) {
                getListener().onLeftApp();
            }
        }
    }
}
