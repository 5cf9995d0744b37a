/*
 * Tracking screen for one courier. A number typed into the field or returned by a barcode scan is
 * upper-cased and passed to IndiaPostTask.track when it has exactly 13 characters. A second button
 * looks up nearby courier locations, but only when GPS is on; otherwise it offers the location
 * settings. onResume reloads the saved numbers for courierName from DbOperation into the list, and
 * onStop replaces the list with an empty adapter.
 */
package com.calsanix.courierservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrora.asynctask.IndiaPostTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class IndiaPost extends DashboardActivity implements View.OnClickListener,
		View.OnKeyListener {
	EditText awb;
	Button findPlaceNearMe, go;
	TextView home;
	AdView adView;
	ListView lv;
	SavedListDisplay sld;
	DbOperation db;
	LocationManager locationManager;
	boolean isGPSEnabled = false;
	/**
	 * Passed to getAllSavedCourier and to the list adapter to select and label this courier's
	 * saved numbers.
	 */
	String courierName = "INDIAPOST";
	IndiaPostTask indiaPostTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indiapost);

		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);

		awb = (EditText) findViewById(R.id.awb);
		awb.setOnKeyListener(this);

		findPlaceNearMe = (Button) findViewById(R.id.findlocation);
		findPlaceNearMe.setOnClickListener(this);

		go = (Button) findViewById(R.id.go);
		go.setOnClickListener(this);

		// Created once per activity and reused for every track call from onClick and onKey.
		indiaPostTask = new IndiaPostTask(this);

		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID") // You can also
													// test ads on a
													// specific
													// device by
													// adding its
													// id.
				.build();
		adView.loadAd(adRequest);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);

		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(LOCATION_SERVICE);
	}

	public void onClickNearMe(View v) {
		// Only the GPS provider is checked, so network-based location being on still leads to the
		// settings dialog.
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGPSEnabled) {
			showSettingsAlert();
		} else {
			onClickFindNearCourier("India Post Courier");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Load the saved tracking numbers for this courier from the DB.
		db = new DbOperation(this);
		db.Open();
		ArrayList<SavedCourier> sc = db.getAllSavedCourier(courierName);
		db.close();

		// **List View**//
		lv = (ListView) findViewById(R.id.list_view);
		sld = new SavedListDisplay(this, Utilities.getTrackingNo(sc),
				courierName, Utilities.getType(sc));
		lv.setAdapter(sld);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// An empty adapter with no numbers and no courier name replaces the list while stopped.
		// onResume builds the real one again.
		sld = new SavedListDisplay(this, new ArrayList<String>(), "",
				new ArrayList<String>());
		lv.setAdapter(sld);
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(IndiaPost.this);
		alertDialog.setTitle("GPS is Disabled.");
		alertDialog
				.setMessage("Do you want to Enable GPS? Click on Settings?");
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// Only opens the system settings; nothing rechecks GPS on return, so the
						// user taps the button again.
						startActivity(intent);
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						toast_short("Enable GPS and then only you will be able to find nearest courier service.");
					}
				});
		alertDialog.show();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			onClickHome(v);
			break;
		case R.id.go:
			// The length is checked before upper-casing. For example, "ab1234567890c" has 13
			// characters and is sent as "AB1234567890C".
			if (awb.getText().toString().length() == 13) {
				indiaPostTask.track(awb.getText().toString().toUpperCase());
			} else
				toast_short("Chech Consignment Number");
			break;
		case R.id.findlocation:
			onClickNearMe(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 999:
			// Only request code 999 is handled, and data is read only on RESULT_OK, so a cancelled
			// scan leaves the field unchanged.
			if (resultCode == Activity.RESULT_OK) {
				String barcode = data.getStringExtra("barcode");
				awb.setText(barcode);
			}
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter tracks the number just like the go button. The space key is consumed with a toast,
		// so it never reaches the field. Every other key, and every key release, returns false so
		// the EditText handles it normally.
		boolean value = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			String awbno = awb.getText().toString().toUpperCase();
			if (awbno.length()==13) {
				indiaPostTask.track(awbno);
			}else
				toast_short("Enter Correct Consignment Number");
			value = true;
		} else if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_SPACE)) {
			toast_short("Spaces not allowed!!!");
			value = true;
		}
		return value;
	}
}
