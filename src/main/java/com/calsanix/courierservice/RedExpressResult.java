package com.calsanix.courierservice;

/**
 * Loads the Red Express page at site, as GoJavasResult does, and saves the number under "RED".
 */
public class RedExpressResult extends GoJavasResult {
	{
		courierName = "RED";
	}
}
