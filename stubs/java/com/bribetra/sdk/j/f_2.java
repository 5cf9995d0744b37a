// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.j;

import android.app.Activity;

public final class f_2 {

	public static boolean d(Activity activity) {
		return activity.isDestroyed();
	}

	public static boolean c(Activity activity) {
		return activity.isFinishing();
	}
}
