/*
 * Shows nearby courier places on a Google map and offers navigation to one of them. onCreate reads
 * the current position and four parallel string lists from the intent extras, turns the
 * coordinates into LatLng values and requests the map asynchronously. When the map arrives,
 * onMapReady configures it and setUpMap adds a cyan current-location marker plus one orange marker
 * per place, storing each place marker in markers at that place's index. Tapping a place marker
 * uses that index to build a confirmation dialog whose Yes button launches a navigation intent.
 */
package com.calsanix.courierservice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class PlacesResult extends DashboardActivity implements GoogleMap.OnMarkerClickListener,OnMapReadyCallback {
	private GoogleMap mMap;
	/**
	 * Kept as the strings from the extras and parsed whenever setUpMap needs them; a value that is
	 * not a number makes Double.parseDouble throw.
	 */
	String currlat,currlon;
	double last_lat,last_lon;
	
	TextView trainName;
	/**
	 * lat, lon, name and vicinity are parallel lists, where index i describes one place.
	 * placeLatLngs and markers keep the same index, and onCreate replaces these initial lists.
	 */
	ArrayList<String> lat=new ArrayList<String>();
	ArrayList<String> lon=new ArrayList<String>();
	ArrayList<String> name=new ArrayList<String>();
	ArrayList<String> vicinity=new ArrayList<String>();
	ArrayList<LatLng> placeLatLngs=new ArrayList<LatLng>();
	ArrayList<Marker> markers=new ArrayList<Marker>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routemap);
		Bundle bundle = getIntent().getExtras();
		  
		currlat = bundle.getString("currlat"); 
		currlon = bundle.getString("currlon"); 
		  
		lat=bundle.getStringArrayList("lat");
		lon=bundle.getStringArrayList("lon");
		name=bundle.getStringArrayList("name");
		vicinity=bundle.getStringArrayList("vicinity");
		
	 
		
		// The count shown is name's size, while the loop below runs over lat's size, so the lists
		// are expected to have equal lengths.
		toast_short("Found " + name.size() + " courier service...");
		
		
		// placeLatLngs is filled before the map is requested, so it is complete when onMapReady
		// calls setUpMap.
		for (int i = 0; i < lat.size(); i++) {
			// Each pair of strings is parsed as degrees; for example "19.07" and "72.87" give the
			// LatLng (19.07, 72.87).
			LatLng latLng = new LatLng(Double.parseDouble(lat.get(i)), Double.parseDouble(lon.get(i)));
			placeLatLngs.add(latLng);
		}
		// mMap is still null at this point in onCreate, so the fragment is always asked for the
		// map here and onMapReady receives it later.
		if (mMap == null) {
				((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap){
		mMap = googleMap;
		if (mMap != null) {
			mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			mMap.getUiSettings().setCompassEnabled(true);
			mMap.getUiSettings().setMyLocationButtonEnabled(true);
			mMap.setOnMarkerClickListener(this);
			setUpMap();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void setUpMap() {
		// An empty placeLatLngs still gives the current-location marker and the camera move.
		if (placeLatLngs != null) {
			//Current position
			mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(currlat), Double.parseDouble(currlon))).title("Current Location").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
			for (int i = 0; i < placeLatLngs.size(); i++) {
				Marker marker=mMap.addMarker(new MarkerOptions().position(placeLatLngs.get(i)).title(name.get(i)).snippet("Area:"+vicinity.get(i)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
				// showInfoWindow is called on each marker in turn, but the map keeps only one info
				// window open at a time, so the last place's window is the one left showing.
				marker.showInfoWindow();
				markers.add(marker);
			}
			
			// The camera centres on the current location at zoom 14 rather than fitting all the
			// places, so distant places may lie outside the first view.
			CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(Double.parseDouble(currlat),Double.parseDouble(currlon))).zoom(14).build();
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

	public boolean onMyLocationButtonClick() {
		return false;
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// The current-location marker is not in markers, so tapping it opens no dialog. The index
		// from markers lines up with name and vicinity.
		if(markers.contains(marker)){
		// Each Marker is added to markers once, so indexOf returns the marker's own place index.
		final int index=markers.indexOf(marker);
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("Do you want to see direction to place '"	+ name.get(index) + " " + vicinity.get(index) + "'.");
		
		alertbox.setCancelable(false).setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
			dialog.cancel();
			// The destination is the place's name and vicinity as free text, URI-encoded so spaces
			// and punctuation survive. If no app handles the google.navigation URI, startActivity
			// throws and the catch shows a toast.
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("google.navigation:q=" + Uri.encode(name.get(index) + " " + vicinity.get(index))));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			toast_short("Opening Google Maps for Navigation");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				toast_short("Google Navigator not available.");
			}
			 }
		 }).setNegativeButton("No", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 dialog.cancel();
			 }
		 });
		 alertbox.show();
		}
		// Returning false keeps the map's default marker behaviour, centring on the marker and
		// showing its info window, alongside the dialog.
		return false;
	}

	
}
