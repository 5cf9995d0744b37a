// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.u;

final class d extends com.bribetra.sdk.mediation.v.b {

	d(a provider) {
		super(provider);
	}
}
