/*
 * Screen of purchase and account buttons whose taps become a result Intent for the calling
 * activity. onCreate shows either the no-ads button or its purchased text, then wires the click
 * listeners and a long press on the revoke trigger. Each button action except support puts one
 * extra into an Intent, sets RESULT_OK and finishes; support starts an email and leaves the screen
 * open. A hidden consume trigger sends its request only on the seventh tap counted in the static
 * mClickCount.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavofen.libmarket.MarketConstants;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.backoffice.BackOfficeProcessor.BackOfficeKey;

import java.util.ArrayList;
import java.util.List;

public class ItemsActivity extends Activity {
    //=====================================================================
    // Fields
    //=====================================================================

    // Test
    static int mClickCount;

    //=====================================================================
    // Objects
    //=====================================================================
    private static Activity activity;

    /**
     * Created at class load and bound to that thread's looper; actionMultiTouch posts the counter
     * reset to it.
     */
    private static Handler mHandler = new Handler();

    // Test
    private static final Runnable mResetCounterRunnable = new ResetClickCountTask();

    //=====================================================================
    // Methods
    //=====================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(AppResources.Layouts.items);

        initControl();
        initClickables();
    }

    @Override
    public void onDestroy() {
        AppUtils.logCaller();
        super.onDestroy();
    }

    private void initControl() {
        ImageButton button = (ImageButton)findViewById(AppResources.Ids.noAdsButton);
        TextView text = (TextView)findViewById(AppResources.Ids.noAdsPurchasedText);
        // Exactly one of the pair is visible: the purchased note when NoAds is owned, otherwise
        // the buy button.
        if (AppBootstrap.getAdsManager().isPurchased(AdsManager.Product.NoAds)) {
            button.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }
        else {
            button.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }
    }

    private void initClickables() {
        List<Integer> clickables = new ArrayList<Integer>();
        clickables.add(AppResources.Ids.noAdsButton);
        clickables.add(AppResources.Ids.signInButton);
        clickables.add(AppResources.Ids.signOutButton);
        clickables.add(AppResources.Ids.revokeButton);
        clickables.add(AppResources.Ids.supportButton);
        clickables.add(AppResources.Ids.consumeTrigger);
        for (int k : clickables) {
            // Every listed id must exist in the items layout, or findViewById returns null and
            // this line throws.
            findViewById(k).setOnClickListener(new ItemClickListener(this));
        }

        // revokeTrigger gets only a long-press listener, and holding it is what reveals the revoke
        // button.
        findViewById(AppResources.Ids.revokeTrigger).setOnLongClickListener(new ItemLongClickListener(this));
    }

    final void onClicked(int id) {

        // Any id not matched here, including revokeTrigger, does nothing on a plain click.
        if (id == AppResources.Ids.noAdsButton) {
            actionNoAds();
        }
        else if (id == AppResources.Ids.signInButton) {
            actionSignIn();
        }
        else if (id == AppResources.Ids.signOutButton) {
            actionSignOut();
        }
        else if (id == AppResources.Ids.revokeButton) {
            actionRevoke();
        }
        else if (id == AppResources.Ids.supportButton) {
            actionSupport();
        }
        else if (id == AppResources.Ids.consumeTrigger) {
            actionMultiTouch(AdsManager.Product.NoAds);
        }
    }

    final boolean onClickedLong(int id) {
        boolean consumed = false;
        if (id == AppResources.Ids.revokeTrigger) {
            findViewById(AppResources.Ids.revokeButton).setVisibility(View.VISIBLE);
            // Returning true consumes the long press; any other id returns false and leaves it to
            // the default handling.
            consumed = true;
        }
        return consumed;
    }

    private void actionNoAds() {
        AppUtils.logCaller();
        Intent intent = new Intent();
        // The SKU goes under the PurchaseSku event name, while sign-in, sign-out and revoke put
        // the action's enum name under the MarketCommand key instead.
        intent.putExtra(MarketConstants.MarketEvent.PurchaseSku.name(), AdsManager.Product.NoAds.getSku());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void actionSignIn() {
        AppUtils.logCaller();
        Intent intent = new Intent();
        intent.putExtra(MarketConstants.MarketEvent.MarketCommand.name(), AdsManager.AuthAction.SignIn.name());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void actionSignOut() {
        AppUtils.logCaller();
        Intent intent = new Intent();
        intent.putExtra(MarketConstants.MarketEvent.MarketCommand.name(), AdsManager.AuthAction.SignOut.name());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void actionRevoke() {
        AppUtils.logCaller();
        Intent intent = new Intent();
        intent.putExtra(MarketConstants.MarketEvent.MarketCommand.name(), AdsManager.AuthAction.Revoke.name());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void actionSupport() {
        String subject = "[Market]" + app.datetime.TimeUtil.LINE_SEPARATOR + AppBootstrap.getAdsManager().toString() + app.datetime.TimeUtil.LINE_SEPARATOR;
        // Starts at 0; a missing or non-numeric config value such as "abc" throws inside the try
        // and leaves it at 0, while "3" gives 3.
        int shiftKey = 0;
        try {
            shiftKey = Integer.parseInt(AppBootstrap.getSettings().getConfigValue(BackOfficeKey.shiftKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The subject, which carries the ads manager state between line separators, goes with
        // shiftKey to the device-info builder, and the new-task flag is passed along to sendEmail.
        AboutHelper.sendEmail(this, AppBootstrap.getDeviceInfo().build(subject, "", true, shiftKey), Integer.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void actionMultiTouch(AdsManager.Product product) {
        mClickCount++;
        // Because equality is tested, only the seventh tap sends the consume request, while every
        // tap still posts mResetCounterRunnable for 5000 ms later.
        if (mClickCount == 7) {
            actionReqConsume(product);
        }
        mHandler.postDelayed(mResetCounterRunnable, 5000L);
    }

    private void actionReqConsume(AdsManager.Product product) {
        AppUtils.logCaller();
        if (product != null) {
            Intent intent = new Intent();
            // The request carries the product's SKU under the ConsumeSku key; a null product sends
            // nothing and leaves the screen open.
            intent.putExtra(MarketConstants.MarketEvent.ConsumeSku.name(), product.getSku());
            setResult(RESULT_OK, intent);
            finish();
            finish();
        }
    }
}
