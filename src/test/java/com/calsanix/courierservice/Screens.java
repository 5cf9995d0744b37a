package com.calsanix.courierservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as Android does: the launcher activity first, then each screen from the intent
 * that the screen before it started.
 */
public class Screens {

	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity home = start(main);
		// Forgets the system's permission screen that home asked for, so next() finds the app's own.
		shadowOf(home).clearNextStartedActivities();
		return home;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that the given one started last. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen started from " + from);
		}
		return start(intent);
	}

	/**
	 * Runs the main thread until background work has started a screen or shown a toast, as a
	 * user waits for a Task.
	 */
	public static void await(Activity from) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		Intent started = shadowOf(from).peekNextStartedActivity();
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(from).peekNextStartedActivity() != started || ShadowToast.shownToastCount() > toasts) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("nothing happened on " + from);
	}
}
