// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.c.b;

public class f extends c {

	public f(String network) {
		super(network);
	}
}
