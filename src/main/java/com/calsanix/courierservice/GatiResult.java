package com.calsanix.courierservice;

/**
 * Loads the Gati page at site, as GoJavasResult does, and saves the number under "GATI".
 */
public class GatiResult extends GoJavasResult {
	{
		courierName = "GATI";
	}
}
