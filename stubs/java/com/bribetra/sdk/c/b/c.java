// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.c.b;

public class c extends Exception {

	public c(String message) {
		super(message);
	}
}
