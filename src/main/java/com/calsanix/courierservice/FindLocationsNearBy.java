/*
 * Lets the user pick a courier and a search radius, gets the device position from the fused
 * location provider, and passes both to FindPlacesfromGoogleAPI. One GoogleApiClient is shared by
 * the lifecycle methods: it is connected in onCreate and onResume and disconnected in onPause and
 * onStop. Each onConnected turns the status bar green and requests location updates. The first
 * location that arrives is kept in currentLocation and updates stop, so searches use that single
 * fix until the next connection. The Find button needs the fine-location permission and a fix
 * before it searches.
 */
package com.calsanix.courierservice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrora.asynctask.FindPlacesfromGoogleAPI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

public class FindLocationsNearBy extends DashboardActivity implements
		View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	TextView home, mConnectionStatus;
	Button find;
	Spinner selectcourier, selectradius;
	/**
	 * Read once in onCreate. It only decides whether the settings dialog appears at start.
	 */
	boolean isGPSEnabled = false;
	AdView adView;

	protected GoogleApiClient mGoogleApiClient;
	/**
	 * Set to true as soon as a request is attempted, even if that request throws, and back to
	 * false once a fix arrives.
	 */
	boolean mUpdatesRequested = false;
	LocationRequest mLocationRequest;
	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;
	/**
	 * Stays null until the first fix. While it is null, the Find button only shows a waiting
	 * message.
	 */
	Location currentLocation = null;
	FindPlacesfromGoogleAPI findplaces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findlocation);
		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);

		// The "courier" extra preselects the spinner entry with the same label, so callers must
		// pass a string spelled exactly as in the list below.
		String courierName = getIntent().getExtras().getString("courier");

		find = (Button) findViewById(R.id.find);
		find.setOnClickListener(this);
		selectcourier = (Spinner) findViewById(R.id.couriorpartner);
		selectradius = (Spinner) findViewById(R.id.radius);
		List<String> list = new ArrayList<String>();
		list.add("BlueDart Courier");
		list.add("DHL Courier");
		list.add("FedEx Courier");
		list.add("DTDC Courier");
		list.add("TNT Courier");
		list.add("First Flight Courier");
		list.add("India Post Courier");
		list.add("Delhivery Courier");
		list.add("Professional Courier");
		list.add("Go Javas Courier");
		list.add("Aramex Courier");
		list.add("Ecom Express Courier");
		list.add("Shree Maruti Courier");
		list.add("Gati Courier");
		list.add("Red Express Courier");
		list.add("Track On Courier");
		list.add("XpressBees Courier");
		list.add("Professional Courier");
		// The "Any " prefix of this entry is stripped before searching; see onClick.
		list.add("Any Courier Service");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectcourier.setAdapter(dataAdapter);
		// indexOf returns the first match, so "Professional Courier", which is listed twice,
		// selects position 8. A label that is not in the list yields -1.
		int position = list.indexOf(courierName);
		selectcourier.setSelection(position);

		List<String> radiusList = new ArrayList<String>();
		// Each label must keep its number before the first space, because onClick sends only that
		// part as the radius.
		radiusList.add("2 KM");
		radiusList.add("5 KM");
		radiusList.add("10 KM");
		radiusList.add("15 KM");
		radiusList.add("20 KM");
		radiusList.add("25 KM");

		ArrayAdapter<String> radiusAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, radiusList);
		radiusAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectradius.setAdapter(radiusAdapter);

		LocationManager locationManager = (LocationManager) getApplicationContext()
				.getSystemService(LOCATION_SERVICE);
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		mConnectionStatus = (TextView) findViewById(R.id.connectionstatus);
		// Red until onConnected turns it green. A failed connection leaves it red, since
		// onConnectionFailed does nothing.
		mConnectionStatus.setBackgroundResource(R.color.red);

		// intialize already builds the client, connects it and attempts updates, leaving
		// mUpdatesRequested true. So the check below skips a second attempt, and connect runs
		// again only if the client is not connected yet. Updates really start in onConnected.
		intialize();
		buildGoogleApiClient();
		if ((mGoogleApiClient != null) && (!mGoogleApiClient.isConnected())) {
			mGoogleApiClient.connect();
		}
		if (!mUpdatesRequested) {
			startPeriodicUpdates();
		}

		if (!isGPSEnabled) {
			showSettingsAlert();
		}

		findplaces = new FindPlacesfromGoogleAPI(this);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		// Load ads into Banner Ads
		adView.loadAd(adRequest);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);
		// Asked last, after the client and the ad are set up. The answer arrives in
		// onRequestPermissionsResult.
		getRuntimePermissions();
	}

	/**
	 * Utilities.REQUEST_CODE_ASK_PERMISSIONS is matched in onRequestPermissionsResult. When a rationale is due, the user
	 * is sent to app settings; otherwise, as on the first ask, the system prompt is shown.
	 */
	private void getRuntimePermissions() {
		int hasLocationPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION);
		if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				showMessageOKCancel("You need to allow access to GPS.",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Utilities.startInstalledAppDetailsActivity(FindLocationsNearBy.this);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								toast_short("Permission to access GPS required.");
							}
						});
				return;
			}
			ActivityCompat
					.requestPermissions(
							this,
							new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
							Utilities.REQUEST_CODE_ASK_PERMISSIONS);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case Utilities.REQUEST_CODE_ASK_PERMISSIONS: {
			// An empty result array, as when the prompt is interrupted, is treated as a denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Calling onResume reconnects the client, and onConnected then requests updates
				// now that the permission exists.
				onResume();
			} else {
				toast_short("Access to GPS Denied.");
			}
			return;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	private void showMessageOKCancel(String message,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", cancelListener).create().show();
	}

	/**
	 * The activity serves as both the connection callback and the failure listener. The client is
	 * built once, so the one that intialize connects is the one that onPause disconnects.
	 */
	protected synchronized void buildGoogleApiClient() {
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		}
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("GPS is Disabled.");
		alertDialog
				.setMessage("Do you want to Enable GPS?; Click on Settings?");
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						toast_short("Location not added to Notification List; Enable GPS and Click on Notify");
					}
				});
		alertDialog.show();
	}

	public void intialize() {
		mLocationRequest = LocationRequest.create();
		// Both intervals are 100 ms at high accuracy, asking for a fix as soon as possible.
		// Updates stop after the first fix anyway.
		mLocationRequest.setInterval(100);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setFastestInterval(100);

		// Reset so that startPeriodicUpdates below runs on every call.
		mUpdatesRequested = false;
		// Open the shared preferences
		mPrefs = getSharedPreferences(
				"com.example.android.location.SHARED_PREFERENCES",
				Context.MODE_PRIVATE);
		// Get a SharedPreferences editor
		mEditor = mPrefs.edit();

		buildGoogleApiClient();
		if ((mGoogleApiClient != null) && (!mGoogleApiClient.isConnected())) {
			mGoogleApiClient.connect();
		}
		if (!mUpdatesRequested) {
			startPeriodicUpdates();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			onClickHome(v);
			break;
		case R.id.find:
			int hasLocationPermission = ContextCompat.checkSelfPermission(
					FindLocationsNearBy.this,
					Manifest.permission.ACCESS_FINE_LOCATION);
			if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
				getRuntimePermissions();
				return;
			}
			if (currentLocation != null) {
				// The radius is the text before the first space, so "10 KM" gives "10".
				String radius = selectradius.getSelectedItem().toString()
						.split(" ")[0];
				// Only the "Any Courier Service" entry changes, becoming "Courier Service". Every
				// other label is sent as shown.
				String courierString = selectcourier.getSelectedItem()
						.toString().replace("Any ", "");
				findplaces
						.track(courierString, radius, Double
								.toString(currentLocation.getLatitude()),
								Double.toString(currentLocation.getLongitude()));
			} else {
				toast_short("Waiting for location...");
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpLocationClientIfNeeded();
		// Connects on every resume, including the direct call from onRequestPermissionsResult.
		// This pairs with the disconnect in onPause.
		mGoogleApiClient.connect();
	}

	private void setUpLocationClientIfNeeded() {
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(LocationServices.API).build();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Disconnecting on pause stops location work while the screen is hidden. onResume
		// reconnects, and onConnected requests updates again.
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	private void stopPeriodicUpdates() {
		mUpdatesRequested = false;
		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
	}

	private void startPeriodicUpdates() {
		mUpdatesRequested = true;
		try {
			// Any exception is swallowed and the flag stays true. The request that counts is the
			// one from onConnected, made once the client is connected.
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
					mLocationRequest, this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only the first fix is kept per connection. Updates stop right after it, so later
		// movement is not seen until the next onConnected.
		currentLocation = location;
		stopPeriodicUpdates();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mConnectionStatus.setBackgroundResource(R.color.green);
		startPeriodicUpdates();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is reconnected at once, and onConnected then requests updates
		// again.
		mGoogleApiClient.connect();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
