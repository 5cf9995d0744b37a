// Stand-in for Google Maps' UI settings.
package com.google.android.gms.maps;

public class UiSettings {

	public void setCompassEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
