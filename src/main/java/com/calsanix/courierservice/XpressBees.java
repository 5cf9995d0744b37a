/*
 * Runs the tracking screen for the courier stored as "XPRESSBEES". The go button and the Enter key
 * both upper-case the waybill text and pass it to an XpressBeesTask. A list below shows numbers
 * saved earlier under that name. onCreate sets up listeners, the ad banner and the
 * LocationManager; onResume reloads the saved list and onStop clears it. Tapping near-me checks
 * GPS and either prompts for settings or calls onClickFindNearCourier with "XpressBees Courier".
 */
package com.calsanix.courierservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrora.asynctask.XpressBeesTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class XpressBees extends DashboardActivity implements OnClickListener,
		OnKeyListener {
	/**
	 * Key events on this field go to onKey before the field processes them.
	 */
	EditText awb;

	Button go;

	Button findPlaceNearMe;

	TextView home;

	ListView lv;

	AdView adView;

	/**
	 * Written only by onClickNearMe, from the GPS provider state at tap time.
	 */
	boolean isGPSEnabled = false;

	XpressBeesTask xPressBeesTask;

	DbOperation db;

	/**
	 * Used both to query saved rows and as the adapter's courier name. It has to match the name
	 * rows were saved under.
	 */
	String courierName = "XPRESSBEES";

	SavedListDisplay sld;

	LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xpressbees);

		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);

		awb = (EditText) findViewById(R.id.awb);
		awb.setOnKeyListener(this);

		findPlaceNearMe = (Button) findViewById(R.id.findlocation);
		findPlaceNearMe.setOnClickListener(this);

		go = (Button) findViewById(R.id.go);
		go.setOnClickListener(this);

		// Built once in onCreate and shared by the click and Enter-key paths.
		xPressBeesTask = new XpressBeesTask(this);

		/*
		 * Google Ads
		 */
		adView = new AdView(this);
		adView.setAdUnitId(Utilities.promotionId);
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();

		adView.loadAd(adRequest);
		// The AdView is added in code, so the xpressbees layout only needs the adlayout container.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);

		/*
		 * Location Manager
		 */
		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(LOCATION_SERVICE);
	}

	public void onClickNearMe(View v) {

		// A fresh provider check on every tap, so a change made in settings is seen without
		// reopening the screen.
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!isGPSEnabled) {
			showSettingsAlert();
		} else
			onClickFindNearCourier("XpressBees Courier");
	}

	@Override
	protected void onResume() {
		super.onResume();

		/*
		 * Saved Results
		 */
		db = new DbOperation(this);
		db.Open();

		// Reloaded on each resume to include numbers saved elsewhere since the last visit. The
		// database is closed right after the fetch.
		ArrayList<SavedCourier> sc = db.getAllSavedCourier(courierName);
		db.close();

		lv = (ListView) findViewById(R.id.list_view);

		// The adapter gets numbers and types as two lists in matching order, one entry per saved
		// record.
		sld = new SavedListDisplay(this, Utilities.getTrackingNo(sc), courierName,
				Utilities.getType(sc));
		lv.setAdapter(sld);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Swapping in empty lists leaves nothing displayed while the screen is stopped.
		sld = new SavedListDisplay(this, new ArrayList<String>(), "",
				new ArrayList<String>());
		lv.setAdapter(sld);
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("GPS is Disabled.");

		// Setting Dialog Message
		alertDialog
				.setMessage("Do you want to Enable GPS? Click on Settings?");

		// On pressing the Settings button
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// Opens the location settings screen. The user must tap near-me again
						// after enabling GPS.
						startActivity(intent);
					}
				});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Explains, after dismissing the prompt, that the nearby search needs GPS.
						toast_short("Enable GPS and then only you will be able to find nearest courier service.");
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	// Methods to handle button click events
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.name:
			onClickHome(v);
			break;
		case R.id.go:
			// Upper-cased here and in onKey, so both paths send the same text for the same input.
			xPressBeesTask.track(awb.getText().toString().toUpperCase());
			break;
		case R.id.findlocation:
			onClickNearMe(v);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// Only a successful result under code 999 fills the field from the "barcode" extra. Other
		// outcomes keep the current text.
		case 999:
			if (resultCode == RESULT_OK) {
				String barcode = data.getStringExtra("barcode");
				awb.setText(barcode);
			}
			break;
		}
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;

		// Key-down only, so a single Enter press triggers one lookup.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// Perform action on key press

			String awbno = awb.getText().toString().toUpperCase();
			xPressBeesTask.track(awbno);
			handled = true;
		} else if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_SPACE)) {
			// Returning true stops the space from being inserted into the field.
			toast_short("Spaces not allowed!!!");
			handled = true;
		}

		// All other keys fall through to the field's normal handling.
		return handled;
	}

}
