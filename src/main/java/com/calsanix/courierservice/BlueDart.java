package com.calsanix.courierservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrora.asynctask.BlueDartTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/** 
 * 
 *         This activity controls UI parts related to Blue Dart Tracking 
 *         This activity also gives an option to find nearest post isntance address of blue dart.
 *         This activity pass data to BuleDartTask to perform network calls.
 * 
 */
public class BlueDart extends DashboardActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnKeyListener {

	/*
	 * UI member variables
	 */
	TextView home;
	Button go, findPlaceNearMe;
	EditText awb;
	RadioButton waybill, ref;
	ListView lv;
	/**
	 * Query kind passed to BlueDartTask.track. It starts as "awb", so a track before any radio
	 * change uses the waybill kind. onCheckedChanged switches it between "awb" and "ref".
	 */
	String type = "awb";
	AdView adView;

	/*
	 * Non UI members
	 */
	DbOperation db;
	SavedListDisplay sld;
	BlueDartTask blueDartTask;

	LocationManager locationManager;
	boolean isGPSEnabled = false;
	/**
	 * Key for the saved-list table. It must match the "BLUEDART" used in BlueDartResult, or
	 * entries saved there will not show here.
	 */
	String courierName = "BLUEDART";

	/**
	 * 
	 * Calls during activity onCreate lifecycle.
	 * Define the UI part for the activity
	 * Set basic listeners listed in this class through this method
	 * Initialize some members to be used in this activity
	 * 
	 * @param savedInstanceState is the super class saved state of activity
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buledart);

		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);

		awb = (EditText) findViewById(R.id.awb);
		awb.setOnKeyListener(this);

		go = (Button) findViewById(R.id.go);
		go.setOnClickListener(this);

		findPlaceNearMe = (Button) findViewById(R.id.findlocation);
		findPlaceNearMe.setOnClickListener(this);

		waybill = (RadioButton) findViewById(R.id.waybill);
		ref = (RadioButton) findViewById(R.id.refno);
		waybill.setOnCheckedChangeListener(this);
		ref.setOnCheckedChangeListener(this);

		// Built once and reused for every track call from the Go button and the Enter key.
		blueDartTask = new BlueDartTask(this);
		
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);

		// The emulator and the listed device receive test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);

		// Uses the application context, so the manager does not hold a reference to this activity.
		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * 
	 * method is called in activity life cycle
	 * Load the saved lists
	 * Call the method to place the get custom list view as per the data provided.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// The saved list is reloaded on every resume, so tracking numbers saved by the result
		// screen show up when the user comes back.
		db = new DbOperation(this);
		db.Open();
		ArrayList<SavedCourier> sc = db.getAllSavedCourier(courierName);
		db.close();

		lv = (ListView) findViewById(R.id.list_view);
		sld = new SavedListDisplay(this, Utilities.getTrackingNo(sc),
				courierName, Utilities.getType(sc));
		lv.setAdapter(sld);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Swaps in an empty adapter while the screen is stopped. It relies on lv having been
		// assigned in onResume.
		sld = new SavedListDisplay(this, new ArrayList<String>(), "",
				new ArrayList<String>());
		lv.setAdapter(sld);
	}

	/**
	 * 
	 * Method it to show GPS alert
	 * it will call the location settings if user click the settings button
	 * if user click the cancel button then it will display the toast message
	 * 
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(BlueDart.this);
		// Setting Dialog Title
		alertDialog.setTitle("GPS is Disabled.");
		// Setting Dialog Message
		alertDialog
				.setMessage("Do you want to Enable GPS? Click on Settings?");
		// On Pressing Setting button
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						BlueDart.this.startActivity(intent);
					}
				});

		// On pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						toast_short("Enable GPS and then only you will be able to find nearest courier service.");
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			onClickHome(v);
			break;
		case R.id.go:
			blueDartTask.track(awb.getText().toString(), type);
			break;
		case R.id.findlocation:
			onClickNearMe(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * Method is called when user clicks on find nearest post isntance
	 * it will call get PinCode method present in parent activity
	 * 
	 * @param v is the widget so that user clicked id can be matched
	 */
	public void onClickPinCode(View v) {
		// Delegates to the String overload in DashboardActivity, keyed by this courier's name.
		onClickPinCode(courierName);
	}

	/**
	 * 
	 * Method is called when user clicks on find nearest post isntance button
	 * it checks for gps location service is on and if not then shows alert to user
	 * 
	 * @param v is the view that is clicked
	 */
	public void onClickNearMe(View v) {
		// GPS state is read on every click rather than cached, so enabling it in Settings and
		// returning takes effect on the next tap.
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGPSEnabled) {
			showSettingsAlert();
		} else {
			onClickFindNearCourier("BlueDart Courier");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 999 is the one whose result carries a "barcode" extra. A cancelled result
		// leaves the typed number untouched.
		case 999: {
			if (resultCode == RESULT_OK) {
				String barcode = data.getStringExtra("barcode");
				awb.setText(barcode);
			}
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Both radio buttons report here, including the one being unchecked. Only the checked one
		// updates type.
		switch (buttonView.getId()) {
		case R.id.waybill:
			if (isChecked) {
				type = "awb";
			}
			break;
		case R.id.refno:
			if (isChecked) {
				type = "ref";
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * On key method on enter from keyboard it will do the tracking of the awb no
	 * Shows a message if a space is typed
	 * 
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean eventPropagation = true;
		// Enter upper-cases the number before tracking, while the Go button sends the text as
		// typed.
		if ((event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)) {
			String awbno = awb.getText().toString().toUpperCase();
			blueDartTask.track(awbno, type);
		} else if ((event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_SPACE)) {
			toast_short("Spaces not allowed!!!");
		} else {
			// Key-up events and all other keys return false, so the EditText handles them
			// normally.
			eventPropagation = false;
		}
		return eventPropagation;
	}
}
