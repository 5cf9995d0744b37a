// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk;

import android.app.Activity;

public final class BribeTra {

	public static void setAppKey(String appKey) {
	}

	public static final class Interstitial {

		public static void init(Activity activity) {
		}

		public static void show(Activity activity) {
		}
	}
}
