// Stand-in for Google Maps' marker: keeps what it was added with.
package com.google.android.gms.maps.model;

public class Marker {

	final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void showInfoWindow() {
	}
}
