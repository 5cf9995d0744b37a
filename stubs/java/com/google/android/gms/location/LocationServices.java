// Stand-in for Google Play Services' location API: hands GPS fixes on from the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {

	public static final Object API = new Object();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	public static class FusedLocationProviderApi {

		final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<LocationListener, android.location.LocationListener>();

		public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
			android.location.LocationListener platformListener = new android.location.LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(location);
				}
			};
			removeLocationUpdates(client, listener);
			// Only the platform GPS provider is used, at the request's interval with no minimum
			// distance; priority and fastest interval are ignored, unlike the fused provider.
			manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, platformListener, Looper.getMainLooper());
			listeners.put(listener, platformListener);
		}

		public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
			android.location.LocationListener platformListener = listeners.remove(listener);
			if (platformListener != null) {
				manager(client).removeUpdates(platformListener);
			}
		}

		LocationManager manager(GoogleApiClient client) {
			return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
		}
	}
}
