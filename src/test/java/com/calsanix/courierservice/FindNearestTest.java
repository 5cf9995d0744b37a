/*
 * Covers the nearest-office search opened from a courier screen's find-location button: the dialog
 * shown when GPS is off, the spinner preset from the courier, a search screen destroyed before it
 * connects, and searches with a simulated fix that either open PlacesResult with markers or toast
 * that nothing is near. StubServer is started before each test, and the main looper is idled after
 * each step so posted work runs before the asserts.
 */
package com.calsanix.courierservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindNearestTest {

	LocationManager gps;

	@Before
	public void setUp() {
		StubServer.start();
		gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Returns the search screen opened from the given courier with GPS turned on; the idle lets
	 * the startup work it posted to the main looper run.
	 */
	Activity search(int courierButton) throws Exception {
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Activity courier = TrackingTest.courier(courierButton);
		courier.findViewById(R.id.findlocation).performClick();
		Activity search = Screens.next(courier);
		shadowOf(Looper.getMainLooper()).idle();
		return search;
	}

	/**
	 * Simulates a GPS fix at 12.9716, 77.5946; the marker test checks that the map camera is
	 * centred on that latitude.
	 */
	void fix() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(12.9716);
		here.setLongitude(77.5946);
		shadowOf(gps).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gpsOffAsksForSettingsElseSearchOpensWithTheCourier() throws Exception {
		// With the provider off, the click is expected to raise a dialog; search() below repeats
		// the click with GPS on and gets the search screen.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity dtdc = TrackingTest.courier(R.id.dtdc);
		dtdc.findViewById(R.id.findlocation).performClick();
		assertEquals("GPS is Disabled.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		Activity search = search(R.id.dtdc);
		assertEquals(FindLocationsNearBy.class, search.getClass());
		assertEquals("DTDC Courier", ((Spinner) search.findViewById(R.id.couriorpartner)).getSelectedItem());
	}

	@Test
	public void searchLeftBeforeItConnectsHearsFromNoClient() throws Exception {
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Activity courier = TrackingTest.courier(R.id.dtdc);
		courier.findViewById(R.id.findlocation).performClick();
		// The activity runs its whole lifecycle to destroy before the looper is idled, so any
		// connection callback arrives after destroy; the status view must still show red.
		Activity search = Robolectric.buildActivity(FindLocationsNearBy.class, shadowOf(courier).getNextStartedActivity())
				.create().start().resume().pause().stop().destroy().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(search.getResources().getColor(R.color.red),
				((ColorDrawable) search.findViewById(R.id.connectionstatus).getBackground()).getColor());
	}

	@Test
	public void foundPlacesAreMarkedAndNavigatedTo() throws Exception {
		Activity search = search(R.id.dtdc);
		fix();
		search.findViewById(R.id.find).performClick();
		Screens.await(search);
		PlacesResult places = Screens.next(search);

		// getMapAsync reports the map through a callback, so the one-element array carries it out
		// of the anonymous class; the asserts below rely on the callback having run already.
		final GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) places.getSupportFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap googleMap) {
						map[0] = googleMap;
					}
				});
		// Three markers: the first is titled Current Location, and the second is clicked below as
		// a place.
		assertEquals(3, map[0].markers.size());
		assertEquals("Current Location", map[0].markers.get(0).getTitle());
		assertEquals(12.9716, map[0].getCameraPosition().target.latitude, 1e-9);

		map[0].markerClickListener.onMarkerClick(map[0].markers.get(1));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The expected name is the marker title, a space, and the snippet without its first five
		// characters, as the navigation dialog words it.
		String place = map[0].markers.get(1).getTitle() + " " + map[0].markers.get(1).getSnippet().substring(5);
		assertEquals("Do you want to see direction to place '" + place + "'.", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("google.navigation:q=" + Uri.encode(place), shadowOf(places).getNextStartedActivity().getData().toString());
	}

	@Test
	public void findWaitsForAFixAndTellsWhenNothingIsNear() throws Exception {
		// TNT with no fix simulated yet, so the first Find only toasts that it is waiting; after
		// fix() the search runs and finds nothing within 2 km.
		Activity search = search(R.id.tnt);
		search.findViewById(R.id.find).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Waiting for location...", ShadowToast.getTextOfLatestToast());
		fix();
		search.findViewById(R.id.find).performClick();
		Screens.await(search);
		assertEquals("TNT Courier not found in vicinity of 2KM", ShadowToast.getTextOfLatestToast());
	}
}
