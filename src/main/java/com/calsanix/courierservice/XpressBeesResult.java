package com.calsanix.courierservice;

import android.os.Bundle;

/**
 * Loads XpressBees' tracking page for the number, as GoJavasResult loads its site, in the
 * xpressbeesresult layout, and saves it under "XPRESSBEES".
 */
public class XpressBeesResult extends GoJavasResult {
	{
		courierName = "XPRESSBEES";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("site", Utilities.xPressBeesTrack + getIntent().getStringExtra("trackingNo"));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.xpressbeesresult);
	}
}
