package com.calsanix.courierservice;

import android.os.Bundle;

/**
 * Loads TrackOn's page for the number, as GoJavasResult loads its site, and saves it under
 * "TRACKON".
 */
public class TrackOnResult extends GoJavasResult {
	{
		courierName = "TRACKON";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("site", Utilities.trackOn + "?awb=" + getIntent().getStringExtra("trackingNo"));
		super.onCreate(savedInstanceState);
	}
}
