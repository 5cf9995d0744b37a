// Stand-in for the Vungle SDK: no ad is loaded or shown.
package com.vungle.publisher;

public final class VunglePub {

	private static final VunglePub a = new VunglePub();

	public static VunglePub getInstance() {
		return a;
	}
}
