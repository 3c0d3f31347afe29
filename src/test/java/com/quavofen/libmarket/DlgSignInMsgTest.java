/*
 * Shows the sign-in message dialog fragment over an activity that implements the sign-in result
 * listener, presses OK and checks what comes back. The tag passed to show reaches the listener as
 * the account name, together with the button code and a false disconnect flag. It also checks that
 * a Param holds no file descriptor.
 */
package com.quavofen.libmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DlgSignInMsgTest {

	/**
	 * The listener's arguments are joined into one string so a single assertion checks them all.
	 */
	public static class SignInActivity extends Activity implements OnSignInResultListener {
		String result;

		@Override
		public void onSignInResult(String accountName, Bundle idToken, int resultCode,
				boolean disconnectOnly) {
			result = accountName + ":" + resultCode + ":" + disconnectOnly;
		}
	}

	@Test
	public void okReportsTheTagAsAccountName() {
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
		new DlgSignInMsg().show(activity.getFragmentManager(), "user@example.com");
		// Runs the pending show at once, so the dialog exists before the looper is idled.
		activity.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("msg2", ((TextView) dialog.findViewById(R.id.messageText)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// BUTTON_POSITIVE is -1, so the expected string ends in ":-1:false".
		assertEquals("user@example.com:" + DialogInterface.BUTTON_POSITIVE + ":false", activity.result);
		Bundle args = new Bundle();
		args.putParcelable("param", new DlgSignInMsg.Param());
		// hasFileDescriptors scans the bundle's parcelables, here a single Param.
		assertFalse("a Param holds no file descriptor", args.hasFileDescriptors());
	}
}
