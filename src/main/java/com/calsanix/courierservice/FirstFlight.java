/*
 * Lets the user track a FIRSTFLIGHT shipment. The Go button or the Enter key passes the typed
 * number and a kind chosen with two radio buttons to FirstFlightTask. onResume fills the list with
 * this courier's saved numbers from DbOperation, and onStop swaps in an empty adapter. The near-me
 * button first checks the GPS provider and offers the system location settings when it is off. A
 * banner ad built in onCreate follows the activity's pause, resume and destroy calls.
 */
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

import com.velrora.asynctask.FirstFlightTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FirstFlight extends DashboardActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnKeyListener {

	TextView home;
	EditText awb;
	RadioButton waybill, ref;
	Button go, findPlaceNearMe;
	/**
	 * Kind of number sent to the task: it stays "awb" until a radio button is checked, then
	 * becomes "C" for the waybill button or "R" for the reference button.
	 */
	String type = "awb";
	ListView lv;
	DbOperation db;
	SavedListDisplay sld;
	// Google Ads
	AdView adView;
	LocationManager locationManager;
	boolean isGPSEnabled = false;
	FirstFlightTask firstFlightTask;
	/**
	 * Key used to read this screen's saved numbers; FirstFlightResult saves under the same string,
	 * so the two must match.
	 */
	String courierName = "FIRSTFLIGHT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstflight);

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

		firstFlightTask = new FirstFlightTask(this);

		// Google Ads
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		// Emulator
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);
		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onPause() {
		// The ad is paused before the activity pauses and resumed only after super.onResume, so
		// its activity spans the foreground period.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// The list is rebuilt on every resume, so a number saved by the result screen shows up
		// when the user comes back. The database is closed before the adapter is built because
		// only the returned list is used.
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
		// An adapter over empty lists clears the rows while the screen is hidden. This relies on
		// lv having been set by an earlier onResume.
		sld = new SavedListDisplay(this, new ArrayList<String>(), "",
				new ArrayList<String>());
		lv.setAdapter(sld);
	}

	/**
	 * Called by onClickNearMe when GPS is off. Settings opens the system location settings; Cancel
	 * closes the dialog and shows a toast. Neither button rechecks GPS.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("GPS is Disabled.");

		// Setting Dialog Message
		alertDialog
				.setMessage("Do you want to Enable GPS? Click on Settings?");

		// On pressing Settings button
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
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
			// The text is passed as typed here, while the Enter path in onKey upper-cases it
			// first.
			firstFlightTask.track(awb.getText().toString(), type);
			break;
		case R.id.findlocation:
			onClickNearMe(v);
			break;
		default:
			break;
		}
	}

	public void onClickNearMe(View v) {
		// GPS is read fresh on each tap, so enabling it in settings and returning takes effect on
		// the next press.
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGPSEnabled) {
			showSettingsAlert();
		} else {
			onClickFindNearCourier("First Flight Courier");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 999 carries a "barcode" extra that replaces the awb text on RESULT_OK. Any
		// other code, or a cancelled result, leaves the field unchanged.
		case 999:
			if (resultCode == RESULT_OK) {
				String barcode = data.getStringExtra("barcode");
				awb.setText(barcode);
			}
			break;

		default:
			break;
		}
	}

	public void onClickPinCode(View v) {
		onClickPinCode(courierName);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.waybill:
			// Only a button becoming checked changes type; the other button's unchecked callback
			// is ignored, so the last checked button wins.
			if (isChecked)
				type = "C";
			break;
		case R.id.refno:
			if (isChecked)
				type = "R";
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of Enter or Space is consumed. Every other event, including Enter's
		// ACTION_UP, returns false and reaches the EditText normally.
		boolean handled = true;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// For example, typing "ab12" and pressing Enter sends "AB12" with the current type.
			String awbno = awb.getText().toString().toUpperCase();
			firstFlightTask.track(awbno, type);
		} else if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_SPACE)) {
			// Consuming the Space press keeps the space out of the field; the toast is the only
			// feedback.
			toast_short("Spaces not allowed!!!");
		} else
			handled = false;
		return handled;
	}

}
