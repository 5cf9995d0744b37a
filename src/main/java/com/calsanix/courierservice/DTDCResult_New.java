package com.calsanix.courierservice;

import android.os.Bundle;

/**
 * Loads DTDC's tracking page for the number and its type ("awb_no" or "ref_no"), as
 * GoJavasResult loads its site, and saves it under "DTDC".
 */
public class DTDCResult_New extends GoJavasResult {
	{
		courierName = "DTDC";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("site", Utilities.dtdcTrack + "?" + getIntent().getStringExtra("courierType") + "=" + getIntent().getStringExtra("trackingNo"));
		super.onCreate(savedInstanceState);
	}
}
