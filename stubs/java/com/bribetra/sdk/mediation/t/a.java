// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.t;

import android.app.Activity;

final class a {

	a(b adapter, Activity activity) {
	}

	a(f adapter, Activity activity) {
	}

	void a() {
	}
}
