/*
 * Makes sure the back-office server is up, shows the status bar, builds MainActivity through its
 * lifecycle from the launcher intent and pumps the main looper for about two seconds so that
 * background work can post back. It then prints what is visible and saves a drawing of the decor
 * view.
 */
package com.quavofen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavofen.ace.emdr2.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not part of the test suite): starts the app the way Android does, from its
 * launcher intent, with the back-office stand-in running; prints the texts on screen and writes
 * a picture of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Robolectric leaves a phone's status bar out unless asked (its class is not public). */
	public static void statusBar(boolean shown) throws Exception {
		Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
		Class<?> behavior = Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior");
		java.lang.reflect.Method set = systemUi.getMethod("setStatusBarBehavior", behavior);
		java.lang.reflect.Method get = systemUi.getMethod("systemUiForDefaultDisplay");
		java.lang.reflect.Field bar = systemUi.getField(shown ? "STANDARD_STATUS_BAR" : "NO_STATUS_BAR");
		set.setAccessible(true);
		get.setAccessible(true);
		bar.setAccessible(true);
		// systemUiForDefaultDisplay is static and is called with null; the behaviour read from the
		// static field is then set on the instance it returns.
		set.invoke(get.invoke(null), bar.get(null));
	}

	@Test
	public void start() throws Exception {
		System.out.println("back office: " + Server.start());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.quavofen.ace.emdr2", MainActivity.class.getName());
		statusBar(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// 100 rounds of a 20 ms sleep plus a looper idle give about two seconds of real time for
		// work on other threads to post results back.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View window = activity.getWindow().getDecorView();
		System.out.println("== screen: " + activity.getTitle());
		print(window);
		// A dialog has its own window, outside the activity's decor view, so it is printed
		// separately; getLatestDialog may be null or already dismissed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory; the target folder must exist, or the
		// stream fails to open.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath());
	}

	/**
	 * Walks depth-first: a view that is not VISIBLE is skipped along with its whole subtree, and
	 * any TextView with text, buttons included, is printed indented.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
