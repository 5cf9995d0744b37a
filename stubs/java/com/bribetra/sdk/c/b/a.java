// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.c.b;

public class a extends Exception {

	public a(String message) {
		super(message);
	}
}
