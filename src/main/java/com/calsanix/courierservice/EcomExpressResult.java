package com.calsanix.courierservice;

import android.os.Bundle;

/**
 * Loads Ecom Express's tracking page for the number and its type ("awb" or "ref"), as
 * GoJavasResult loads its site, and saves it under "ECOMEXPRESS".
 */
public class EcomExpressResult extends GoJavasResult {
	{
		courierName = "ECOMEXPRESS";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("site", Utilities.ecomExpressTrack + "/track/?" + getIntent().getStringExtra("courierType") + "=" + getIntent().getStringExtra("trackingNo"));
		super.onCreate(savedInstanceState);
	}
}
