/*
 * Receives load, failure, open, close and leave-app events for an ad.
 */
package com.quavofen.ads.unit;

public interface AdEventListener {
    void onLoaded();
    void onFailed(int errorCode);
    void onOpened();
    void onClosed();
    void onLeftApp();
}
