// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.t;

import com.bribetra.sdk.mediation.a_2;
import com.unity3d.ads.UnityAds;

final class c implements UnityAds.Listener {

	private static final c d = new c();

	a_2 b = null;
	a_2 c_3 = null;

	static c a() {
		return d;
	}

	void a(com.bribetra.sdk.mediation.k.b loadListener) {
	}

	void a(com.bribetra.sdk.mediation.q.b loadListener) {
	}

	void a(String placementId) {
	}

	void a(b adapter, a_2 listener, com.bribetra.sdk.mediation.k.b loadListener) {
	}

	void a(f adapter, a_2 listener, com.bribetra.sdk.mediation.q.b loadListener) {
	}

	void a(b adapter) {
	}

	void a(f adapter) {
	}
}
