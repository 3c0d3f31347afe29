/*
 * Base for ad views. Subclasses supply loading and view creation, while this class keeps the
 * activity, provider, unit, container, theme and flags, which subclasses read through protected
 * accessors. A MessageHandler bound to the instance turns a loadAd message into a createView call
 * with the stored unit, container and theme. destroy() tears down any backup ad, stops the repeat
 * timer and drops the container and handler.
 */
package com.quavofen.ads.unit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.quavofen.ads.manager.AdManager;
import com.quavofen.mylib.android.RepeatTimer;

public abstract class BaseAd {
    /* handler */
    private enum MessageType {
        /**
         * Message.what values are ordinals of this enum, so loadAd is what 0; fromIndex throws
         * ArrayIndexOutOfBoundsException for any other index.
         */
        loadAd;

        public static MessageType fromIndex(int index) {
            return MessageType.values()[index];
        }
    }

    /**
     * Holds an explicit owner reference and reads the owner's unit, container and theme when a
     * message is handled, not when it was sent. It is created in the BaseAd constructor, so it
     * runs on the looper of the thread that constructed the ad.
     */
    static class MessageHandler extends Handler {
        private BaseAd owner;

        MessageHandler(BaseAd owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            MessageType type = MessageType.fromIndex(msg.what);
            switch (type) {
                case loadAd:
                    owner.createView(owner.getAdUnit(), owner.getContainer(), owner.getTheme());
                    break;
            }
        }
    }

    /* Ad properties */
    private Activity activity;
    private AdUnits.AdUnitId adUnit;
    private ViewGroup container;
    private AdUnits.Theme theme;
    private AdManager.AdProvider provider;
    /**
     * visible and cacheable both default to true, and the constructor then overwrites cacheable
     * with its argument.
     */
    private boolean visible = true;
    private boolean cacheable = true;
    private BaseAd backup;
    private int slot = 0;
    private int height = -1;
    public enum AdSize {
        Smart,
        Small
    }

    private RepeatTimer helper;
    private Handler handler;

    public BaseAd(Activity activity, AdManager.AdProvider provider, boolean cacheable) {
        this.setActivity(activity);
        this.provider = provider;
        this.cacheable = cacheable;
        this.setBackup(null);
        handler = new MessageHandler(this);
    }

    public abstract void loadAd(Context context, AdUnits.AdUnitId adUnitId);
    public abstract View createView(AdUnits.AdUnitId adUnitId, ViewGroup container, AdUnits.Theme theme);
    public abstract View createViewWithListener(AdUnits.AdUnitId adUnitId, ViewGroup container, AdUnits.Theme theme, AdSize adSize);

    /**
     * Destroying the backup runs that ad's own release, so a chain of backups is torn down one
     * after another.
     */
    private void release() {
        if (this.getBackup() != null) {
            AdManager.logDebug("adBackup");
            this.getBackup().destroy();
        }

        if (helper != null) {
            helper.stop();
            helper = null;
        }

        this.setContainer(null);
        handler = null;
    }

    public void destroy() {
        AdManager.logDebugBlank();
        this.release();
    }

    protected Activity getActivity() {
        return activity;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected AdUnits.AdUnitId getAdUnit() {
        return adUnit;
    }

    protected ViewGroup getContainer() {
        return container;
    }

    protected void setContainer(ViewGroup container) {
        this.container = container;
    }

    protected AdUnits.Theme getTheme() {
        return theme;
    }

    protected boolean isVisible () {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected boolean isCacheable() {return cacheable;}

    private BaseAd getBackup() {
        return backup;
    }

    private void setBackup(BaseAd ad) {
        this.backup = ad;
    }

    /**
     * Fixed default height of 50; subclasses may override this method to supply another value.
     */
    protected int getDefaultHeight() {
        return 50;
    }
}
