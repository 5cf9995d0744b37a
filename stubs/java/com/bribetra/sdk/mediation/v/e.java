// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.v;

final class e extends b {

	e(c provider) {
		super(provider);
	}
}
