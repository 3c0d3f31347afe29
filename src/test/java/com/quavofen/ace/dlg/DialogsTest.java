/*
 * Shows each dialog fragment in a Robolectric host, reads its views by id, clicks its buttons and
 * checks what the host receives, kept as a list of tag:code strings. It also checks that every
 * dialog refuses a host without the result interface and that the slider broadcasts moves and
 * parcels its Param exactly. Finally it checks how LegacyPush parses key=value text and how
 * DlgPush reports its button and the back key.
 */
package com.quavofen.ace.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavofen.push.DlgPush;
import com.quavofen.push.LegacyPush;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/** A screen that receives dialog results. */
	public static class ResultActivity extends FragmentActivity implements DlgResultListener {
		/**
		 * Entries read tag:which or tag:none, so one string comparison checks both order and
		 * count.
		 */
		final List<String> results = new ArrayList<>();

		@Override
		public void onDialogResult(String dialogTag, Bundle parcelable) {
			results.add(dialogTag + ":none");
		}

		@Override
		public void onDialogResultWithCode(String dialogTag, Bundle parcelable, int which,
				boolean checked) {
			results.add(dialogTag + ":" + which);
		}
	}

	/**
	 * Runs what the main looper has queued, such as dialog results posted by a click.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Commits the show at once and drains the looper so the dialog exists, then returns the latest
	 * dialog created. The cast is unchecked, so a mismatched T throws in the caller.
	 */
	static <T extends Dialog> T show(FragmentActivity activity, DialogFragment df, String tag) {
		df.show(activity.getSupportFragmentManager(), tag);
		activity.getSupportFragmentManager().executePendingTransactions();
		idle();
		@SuppressWarnings("unchecked")
		T dialog = (T) ShadowDialog.getLatestDialog();
		return dialog;
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	@Test
	public void confirmShowsItsIconAndMessage() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		AlertDialog dialog = show(activity, new DlgConfirm2(), "confirm");
		TextView message = dialog.findViewById(R.id.confirm_message);
		assertEquals("msg2", message.getText().toString());
		ImageView icon = dialog.findViewById(R.id.confirm_icon);
		// A drawable shows that the icon view was given an image, not merely that it exists.
		assertNotNull(icon.getDrawable());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void msg01ShowsTitleAndMessageAndReportsYes() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		DlgMsg01 df = new DlgMsg01();
		Bundle args = new Bundle();
		// Arguments are keyed by DlgArgKey names. With messageHtml true the markup is rendered, so
		// the view holds the bare word.
		args.putString(DlgArgs.DlgArgKey.title.name(), "Title");
		args.putString(DlgArgs.DlgArgKey.message.name(), "<b>bold</b>");
		args.putBoolean(DlgArgs.DlgArgKey.messageHtml.name(), true);
		df.setArguments(args);
		AlertDialog dialog = show(activity, df, "m1");
		assertEquals("bold", ((TextView) dialog.findViewById(R.id.msg_text)).getText().toString());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// BUTTON_POSITIVE is -1, so the list reads m1:-1.
		assertEquals("[m1:" + DialogInterface.BUTTON_POSITIVE + "]", activity.results.toString());
	}

	@Test
	public void msg02ReportsEachButton() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		AlertDialog dialog = show(activity, new DlgMsg02(), "m2");
		assertEquals("msg2", ((TextView) dialog.findViewById(R.id.msg_text)).getText().toString());
		assertEquals("title2", shadowOf(dialog).getTitle().toString());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// A second instance under its own tag keeps the two results apart.
		dialog = show(activity, new DlgMsg02(), "m2b");
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// Negative reports without a code, hence m2b:none after m2:-1.
		assertEquals("[m2:" + DialogInterface.BUTTON_POSITIVE + ", m2b:none]",
				activity.results.toString());
	}

	@Test
	public void inputShowsTitleMessageAndField() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		Fragment target = new Fragment();
		activity.getSupportFragmentManager().beginTransaction().add(target, "owner").commit();
		// The owner is committed first so the dialog targets an attached fragment of the same
		// manager; 7 is only the request code.
		activity.getSupportFragmentManager().executePendingTransactions();
		DlgInput01 df = new DlgInput01();
		df.setTargetFragment(target, 7);
		AlertDialog dialog = show(activity, df, "in");
		assertEquals("Type a word for change",
				((TextView) dialog.findViewById(R.id.input_title)).getText().toString());
		assertEquals("original",
				((TextView) dialog.findViewById(R.id.input_message)).getText().toString());
		assertNotNull(dialog.findViewById(R.id.input_text));
	}

	@Test
	public void sliderBroadcastsEachMove() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		List<Integer> moves = new ArrayList<>();
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				// Records the progress extra of each broadcast, or -1 when it is missing.
				moves.add(i.getIntExtra("intentKeySeekBarProgress", -1));
			}
		}, new IntentFilter("com.quavofen.ace.dlg.broadcastDlgSlider02Val2"));
		AlertDialog dialog = show(activity, new DlgSlider02(), "sl");
		assertEquals("dlg title", ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString());
		assertEquals(50, ((SeekBar) dialog.findViewById(R.id.dlg_slider_seekbar1)).getProgress());
		((SeekBar) dialog.findViewById(R.id.dlg_slider_seekbar2)).setProgress(80);
		idle();
		// The single 80 shows that showing the dialog broadcast nothing and that a move set in
		// code broadcasts once.
		assertEquals("[80]", moves.toString());
		Parcel parcel = Parcel.obtain();
		new DlgSlider02.Param().writeToParcel(parcel, 0);
		// A string written after the Param must still read back, proving createFromParcel consumes
		// exactly what writeToParcel wrote.
		parcel.writeString("next");
		// Rewinds before reading, as a Parcel reads from its current position.
		parcel.setDataPosition(0);
		assertEquals("dlg title", DlgSlider02.Param.CREATOR.createFromParcel(parcel).getTitle());
		assertEquals("what follows the Param", "next", parcel.readString());
	}

	@Test
	public void withoutListenerEachDialogThrows() {
		DialogFragment[] dialogs = {new DlgConfirm2(), new DlgMsg01(), new DlgMsg02(),
				new DlgInput01(), new DlgSlider02()};
		for (DialogFragment df : dialogs) {
			// A fresh host per dialog, so one dialog's failure leaves nothing behind for the next.
			FragmentActivity plain = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			try {
				show(plain, df, "x");
				fail(df.getClass().getSimpleName());
			} catch (ClassCastException e) {
				// Showing in a host that lacks DlgResultListener throws a ClassCastException whose
				// message carries the interface's full name.
				assertTrue(e.getMessage().contains(DlgResultListener.class.getName()));
			}
		}
	}

	static final String PUSH = "titleEng=New app\ndescriptionEng=Try it\nid=6\n"
			+ "targetPackage=com.example.app\nurlImg=http://127.0.0.1/a.png\ntitleJpn=J\n"
			+ "descriptionJpn=JD";

	@Test
	public void legacyPushParsesSevenLinesInAnyOrder() {
		Context context = Robolectric.buildActivity(ResultActivity.class).get();
		LegacyPush push = LegacyPush.parse(PUSH);
		assertEquals(6, push.getId());
		assertEquals("com.example.app", push.getTargetPackage());
		assertEquals("http://127.0.0.1/a.png", push.getUrlImg());
		assertEquals("New app", push.getTitle(context));
		assertEquals("Try it", push.getDescription(context));
		// An eighth line, or empty text, rejects the whole text: parse returns null, not a partial
		// object.
		assertNull(LegacyPush.parse(PUSH + "\nextra=1"));
		assertNull(LegacyPush.parse(""));
		// Only the first '=' splits a line, so the query stays in the address. An empty value and
		// a line with no '=' still parse.
		push = LegacyPush.parse(PUSH.replace("a.png", "a.png?s=2").replace("titleJpn=J", "titleJpn=")
				.replace("descriptionJpn=JD", "descriptionJpn"));
		assertEquals("http://127.0.0.1/a.png?s=2", push.getUrlImg());
		// Unknown keys still parse when there are seven lines, and with no id line the id stays 0.
		assertEquals(0, LegacyPush.parse("a=1\nb=2\nc=3\nd=4\ne=5\nf=6\ng=7").getId());
	}

	@Test
	public void pushDialogReportsItsPositiveButtonAndBack() {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
		// One Param serves three dialogs. A view can have only one parent, so each later show gets
		// a fresh custom view.
		DlgPush.Param param = new DlgPush.Param();
		param.setTitle("News");
		TextView custom = new TextView(activity);
		custom.setText("body");
		param.setCustomView(custom);
		param.setBackKeyListener(true);
		DlgPush df = new DlgPush.DlgPushBuilder().setParam(param).build();
		df.setListener(activity);
		AlertDialog dialog = show(activity, df, "push");
		assertTrue(custom.isShown());
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		df = new DlgPush.DlgPushBuilder().setParam(param).build();
		df.setListener(activity);
		param.setCustomView(new TextView(activity));
		dialog = show(activity, df, "push2");
		// Both down and up are sent, since a dialog handles back when the key is released.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals("[push:" + DialogInterface.BUTTON_POSITIVE + ", push2:none]",
				activity.results.toString());

		// Recreated after a rotation, the dialog has no listener: back just closes it.
		param.setCustomView(new TextView(activity));
		dialog = show(activity, new DlgPush.DlgPushBuilder().setParam(param).build(), "push3");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(dialog.isShowing());
	}
}
