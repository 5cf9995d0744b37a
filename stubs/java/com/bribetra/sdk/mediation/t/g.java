// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.t;

import com.bribetra.sdk.mediation.e_2;

import org.json.JSONObject;

final class g implements e_2 {

	String b = null;

	g(JSONObject jsonObject) {
		this.b = jsonObject.optString("placementId");
	}
}
