// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.j;

import android.util.Log;

public final class i {

	public static void a(String where, String network, com.bribetra.sdk.g.c.b adType, Exception e) {
		Log.e("BribeTra", where + " " + network + " " + adType, e);
	}
}
