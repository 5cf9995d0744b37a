/*
 * Plain record of one saved tracking number, its courier key and type.
 */
package com.calsanix.courierservice;

public class SavedCourier 
{
	String trackingNo;
	String courierName;
	String courierType;
}
