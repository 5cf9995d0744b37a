// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.v;

import com.bribetra.sdk.mediation.d_2;

import org.json.JSONObject;

final class d implements d_2 {

	d(JSONObject jsonObject) {
	}
}
