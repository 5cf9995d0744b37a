// Stand-in for the Unity Ads SDK: no ad is ever ready or shown.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

	public interface Listener {
	}

	public static void initialize(Activity activity, String gameId, Listener listener) {
	}

	public static boolean isReady(String placementId) {
		return false;
	}

	public static void show(Activity activity, String placementId) {
	}

	public static String getVersion() {
		return "stand-in";
	}
}
