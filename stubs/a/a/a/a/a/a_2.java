package a.a.a.a.a;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for an on-screen notice library that no registry serves under these shortened names: a
 * short notice showing a string resource; an error stays longer than an information.
 */
public class a_2 {
	private final Toast toast;

	private a_2(Activity activity, int resId, f style) {
		toast = Toast.makeText(activity, resId, style == f.a_5 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	/** Makes a notice; c() shows it. */
	public static a_2 a(Activity activity, int resId, f style) {
		return new a_2(activity, resId, style);
	}

	/** Shows a notice at once. */
	public static void b(Activity activity, int resId, f style) {
		a(activity, resId, style).c();
	}

	public void c() {
		toast.show();
	}
}
