/*
 * Tracking screen for one courier with a single lookup mode. The Go button and the Enter key both
 * upper-case the entered number and pass it to FedExTask with the fixed type "D". Saved numbers
 * for courierName are reloaded into the list on every resume and cleared on stop. A result for
 * request code 999 fills the field from its "barcode" extra, and the near-me button checks the GPS
 * provider before calling onClickFindNearCourier.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrora.asynctask.FedExTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FedEx extends DashboardActivity implements View.OnClickListener,
		 View.OnKeyListener {

	TextView home;
	EditText awb;
	Button go;
	Button findPlaceNearMe;
	SavedListDisplay sld;
	ListView lv;
	FedExTask fedExTask;

	AdView adView;
	LocationManager locationManager;
	boolean isGPSEnabled = false;
	DbOperation db;
	/**
	 * FedExResult stores looked-up numbers under the same "FEDEX" string, which is what makes them
	 * appear in this screen's list.
	 */
	String courierName = "FEDEX";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fedex);
		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);
		awb = (EditText) findViewById(R.id.awb);
		awb.setOnKeyListener(this);
		go = (Button) findViewById(R.id.go);
		go.setOnClickListener(this);
		findPlaceNearMe = (Button) findViewById(R.id.findlocation);
		findPlaceNearMe.setOnClickListener(this);
		fedExTask = new FedExTask(this);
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

		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(LOCATION_SERVICE);
	}
	
	public void onClickNearMe(View v) {
		// Checked on every click, so enabling GPS in settings and coming back lets the next tap go
		// through.
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGPSEnabled) {
			showSettingsAlert();
		} else {
			onClickFindNearCourier("FedEx Courier");
		}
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

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// Opened only for this one query. Reloading on each resume shows entries that FedExResult
		// inserted while this screen was in the background.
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
		// Clears the list while stopped. This relies on onResume having assigned lv first.
		sld = new SavedListDisplay(this, new ArrayList<String>(), "",
				new ArrayList<String>());
		lv.setAdapter(sld);
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("GPS is Disabled.");
		alertDialog
				.setMessage("Do you want to Enable GPS? Click on Settings?");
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
			// Same input as the Enter path in onKey: the text is upper-cased, so "ab12" is tracked
			// as "AB12", with the fixed type "D".
			fedExTask.track(awb.getText().toString().toUpperCase(), "D");
			break;
		case R.id.findlocation:
			onClickNearMe(v);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 999:
			if (resultCode == RESULT_OK) {
				String barcode = data.getStringExtra("barcode");
				awb.setText(barcode);
			}
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Handling only ACTION_DOWN gives one lookup per press. Returning true keeps the Enter key
		// out of the field.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER))

		{
			String awbno = awb.getText().toString().toUpperCase();
			fedExTask.track(awbno, "D");
			result = true;

		} else if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_SPACE))

		{
			// Space presses are consumed with a warning, so they never get typed into the number.
			toast_short("Spaces not allowed!!!");
			result = true;
		}
		return result;
	}
}
