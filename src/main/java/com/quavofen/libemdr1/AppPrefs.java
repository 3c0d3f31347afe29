/*
 * Static helpers with no state of their own: they decide whether update info should show after a
 * version change, read and write ints in the private "preferences" file, send broadcasts whose
 * actions come from EmdrIntents, decide when a click ad may run, and apply an asset font.
 * Preference keys are shared with other classes, such as the update-info flag that
 * UpdateInfoCheckListener sets.
 */
package com.quavofen.libemdr1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

import org.mariotaku.twidere.util.Utils;

import com.quavofen.ads.interstitial.InterstitialManager;

public class AppPrefs implements EmdrIntents {
    
    /**
     * Stored as the string of an ordinal, so "0" is Always and "3" is Never.
     */
    enum TimingMode { Always, Sometimes, FromTimeToTime, Never;
        /**
         * Null, non-numeric text or an index outside 0 to 3 throws and is caught, yielding Never.
         */
        public static TimingMode fromString(String s) {
            TimingMode mode;
            try {
                int code = Integer.parseInt(s);
                mode = values()[code];
            }
            catch (Exception e) {
                mode = Never;
            }
            return mode;
        }
    }
    
    
    /**
     * The stored code starts at -1, so a first run counts as an update. Example: stored 5 and
     * current 6 stores 6, clears the flag and returns true; stored 6 and current 6 with the flag
     * set returns false.
     */
    public static boolean shouldShowUpdateInfo(Context context) {
        boolean showInfo = true;
        // check last version code.
        int lastVersionCode = Prefs.getPrefInt(context, "pref_app_version_code", -1);
        int versionCode = AppUtils.getVersionCode(context);
        if (versionCode > lastVersionCode) {
            // new update.
            Prefs.setPrefInt(context, "pref_app_version_code", versionCode);
            Prefs.setPrefBoolean(context, "pref_update_info_do_not_show", false);
        }
        else if (Prefs.getPrefBoolean(context, "pref_update_info_do_not_show", false)) {
            // skip showing update information.
            showInfo = false;
        }
        return showInfo;
    }

    
    /* get stored values ************************************************************************ */
    public static int getPrefInt(Context context, String key, int defValue) {
        // Returns defValue when the key is absent from the private "preferences" file.
        int result = defValue;
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        if (preferences != null) {
            result = preferences.getInt(key, defValue);
        }
        return result; 
    }
    
    /**
     * A null or empty key is ignored; commit writes synchronously.
     */
    public static void setPrefInt(Context context, String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    
    /* broadcast ******************************************************************************** */
    public static void sendTextSizeChanged(int size) {
        // Sends the size as an int extra through AppBootstrap's context, so callers need no
        // context of their own.
        Intent intent = new Intent(broadcastBallSpeed);
        intent.putExtra(intentBallSpeed, size);
        AppBootstrap.getContext().sendBroadcast(intent);
    }
    
    public static void sendSearchQueryChanged(String query) {
        Intent intent = new Intent(broadcastBallColor);
        intent.putExtra(intentBallColor, query);
        AppBootstrap.getContext().sendBroadcast(intent);
    }
    
    public static void switchWallpaper(Context context, boolean forward, int index) {
        // Defaults to true, so broadcasts go out until the preference is turned off.
        if (!Prefs.getPrefBoolean(context, "prefKeySwitchWallpaper", true)) {
            // skip wallpaper
            AppUtils.logWithCaller("pref=off");
        }
        else {
            String str;
            String action;
            if (forward) {
                str = "fwd";
                action = broadcastReqWallpaperFwd;
            }
            else {
                str = "rev";
                action = broadcastReqWallpaperRev;
            }
            AppUtils.logWithCaller(str + " " + index);
            Intent intent = new Intent(action);
            AppBootstrap.getContext().sendBroadcast(intent);
        }
    }
    
    public static void sendWallpaperReset() {
        Intent intent = new Intent(broadcastReadyWallpaper);
        AppBootstrap.getContext().sendBroadcast(intent);
    }
    
    
    /* click timing ***************************************************************************** */
    public static boolean isClickAdEnabled(Context context) {
        
        // Every failed check leaves enable false: it needs Twitter enabled, at least one account,
        // a positive click count and a matching timing mode.
        boolean enable = false;

        if (Prefs.getPrefBoolean(context, "keyTwitterEnable", true)) {
            long[] accounts = Utils.getAccountIds(context);
            if (accounts.length > 0) {
                // check timing mode.
                int cnt = Prefs.getPrefInt(context, "keyClickEMDR", 0); 
                if (cnt > 0) {
                    // Missing timing defaults to "2", FromTimeToTime. With count 6, Sometimes
                    // enables (6 % 3 is 0) but FromTimeToTime does not; with count 30 both do.
                    TimingMode mode = TimingMode.fromString(Prefs.getPrefString(context, "keyTwitterTiming", "2"));
                    switch (mode) {
                    case Always:
                        enable = true;
                        break;
                    case Sometimes:
                        enable = ((cnt % 3) == 0);
                        break;
                    case FromTimeToTime:
                        enable = ((cnt % 10) == 0);
                        break;
                    default:
                        enable = false;
                        break;
                    }
                }
                else {
                    enable = false;
                }
            }
            else {
                enable = false;
            }
        }
        
        return enable;
        
    }
    
    
    public static int getClickCount(Context context) {
        return Prefs.getPrefInt(context, "keyClickEMDR", 0); 
    }
    
    
    public static InterstitialManager.InterstitialType getInterstitialType(Context context) {
        // A missing key passes null to InterstitialType.fromString, which decides the result.
        return InterstitialManager.InterstitialType.fromString(Prefs.getPrefString(context, "keyCalenInterstitial", null));
    }
    
    
    
    /* utils ************************************************************************************ */
    public static void applyDinFont(Context context, TextView view) {
        // A null view is skipped; the typeface is built from the asset on every call.
        if (view != null) {
            AppUtils.logWithCaller("");
            AssetManager assets = context.getResources().getAssets();
            Typeface tf = Typeface.createFromAsset(assets, "fonts/DINPro-Light.ttf");
            if (tf != null) {
                view.setTypeface(tf);
            }
        }
    }
    
    
}
