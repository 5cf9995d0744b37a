// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.u;

import com.bribetra.sdk.mediation.d_2;

import org.json.JSONObject;

final class b implements d_2 {

	b(JSONObject jsonObject) {
	}
}
