/*
 * Robolectric tests of PushManager: receive fetches push01.txt from the local back-office server
 * and announces it with a broadcast of the given action, and buildPushDialog then gives a dialog
 * fragment that is shown in a FragmentActivity. Both the image and the negative button store the
 * push id (1) in Prefs; only the image opens the store link. Once the id is stored, the same push
 * is not offered again.
 */
package com.quavofen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;

import app.datetime.AppStore;

import com.quavofen.mylib.android.Prefs;
import com.quavofen.testing.Server;
import com.quavofen.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private PushManager receive(FragmentActivity activity) throws Exception {
		PushManager manager = new PushManager(activity);
		// Counted before receiving, so the new broadcast is the one at index before.
		int before = shadowOf(app).getBroadcastIntents().size();
		manager.receive(Server.start() + "psh/push01.txt", AppStore.StoreType.GooglePlay, "test.PUSH");
		// The broadcast arrives after receive returns, so the test polls for it while idling the
		// main looper.
		Wait.until(() -> shadowOf(app).getBroadcastIntents().size() > before);
		assertEquals("test.PUSH", shadowOf(app).getBroadcastIntents().get(before).getAction());
		return manager;
	}

	private AlertDialog show(FragmentActivity activity, DlgPush push) {
		push.show(activity.getSupportFragmentManager(), "push");
		// Commits the show at once instead of on a later loop; idling then lets the dialog appear
		// for getLatestDialog.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void thePushImageOpensTheStoreAndStoresTheId() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AlertDialog dialog = show(activity, receive(activity).buildPushDialog());
		ImageButton image = dialog.findViewById(R.id.imageButton);
		// The push image is set later, so the test waits for it before clicking.
		Wait.until(() -> image.getDrawable() != null);

		image.performClick();
		// The click opens the store link carried by the push and stores the push id, 1.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.quavofen.ace.emdr3", store.getDataString());
		assertEquals(1, Prefs.getInt(app, PushConstants.PushKey.PushId.getPreferenceKey(), 0));
		PushManager again = new PushManager(activity);
		int sent = shadowOf(app).getBroadcastIntents().size();
		again.receive(Server.start() + "psh/push01.txt", AppStore.StoreType.GooglePlay, "test.PUSH");
		// pushData is private; reading it by reflection is how the test knows the second fetch has
		// finished, since no broadcast marks it.
		java.lang.reflect.Field data = PushManager.class.getDeclaredField("pushData");
		data.setAccessible(true);
		Wait.until(() -> {
			try {
				return data.get(again) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// Gives a late broadcast time to arrive, so the count check below means something.
		Thread.sleep(100);
		assertEquals("the same id is not offered again", sent, shadowOf(app).getBroadcastIntents().size());
		assertNull(again.buildPushDialog());
	}

	@Test
	public void theNegativeButtonStoresTheIdWithoutOpeningTheStore() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AlertDialog dialog = show(activity, receive(activity).buildPushDialog());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No store activity is started, yet the id is stored just as it is by the image.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, Prefs.getInt(app, PushConstants.PushKey.PushId.getPreferenceKey(), 0));
	}
}
