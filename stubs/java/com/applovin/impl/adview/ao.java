// Stand-in for the AppLovin SDK: no ad is loaded or shown.
package com.applovin.impl.adview;

public class ao {

	public long g() {
		return 0L;
	}

	public long h() {
		return 0L;
	}
}
