// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.t;

import com.bribetra.sdk.mediation.d_2;

import org.json.JSONObject;

final class e implements d_2 {

	String c = null;

	e(JSONObject jsonObject) {
		this.c = jsonObject.optString("gameId");
	}
}
