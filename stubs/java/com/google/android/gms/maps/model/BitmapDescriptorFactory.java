// Stand-in for Google Maps' marker icon factory.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

	public static final float HUE_ORANGE = 30.0f;
	public static final float HUE_CYAN = 180.0f;

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
