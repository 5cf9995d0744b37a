/*
 * Takes a DTDC tracking number, either typed or filled in from a scan result, and hands it with
 * the chosen query kind to DTDCTask from the Go button or the Enter key. The waybill and reference
 * radio buttons set that kind. onResume fills the list with numbers saved under this courier, and
 * onStop swaps in an empty adapter. The near-me button first checks the GPS provider, then either
 * opens a settings prompt or starts the parent's nearest-courier search.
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

import com.velrora.asynctask.DTDCTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * 
 * This class control UI part related to DTDC file
 * It will also gives an option to find nearest post instance address of the track no.
 * it will pass data to DTDCTask which is responsible for network related calls.
 * 
 */
public class DTDC extends DashboardActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnKeyListener {

	TextView home;
	EditText awb;
	Button go, findPlaceNearMe;
	RadioButton waybill, ref;
	ListView lv;
	/**
	 * Query kind sent with every track call; it starts as the waybill value and changes only in
	 * onCheckedChanged.
	 */
	String type = "awb_no";

	DbOperation db;
	SavedListDisplay sld;
	DTDCTask dtdcTask;
	LocationManager locationManager;
	boolean isGPSEnabled = false;
	String courierName = "DTDC";

	AdView adView;

	/**
	 * 
	 * it set up all listeners and variable that class can use
	 * 
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dtdc);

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

		// One task instance serves every track call, from both the button and the Enter key.
		dtdcTask = new DTDCTask(this);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);

		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Only the GPS provider is checked, so location turned on by network alone still brings up the
	 * settings prompt.
	 */
	public void onClickNearMe(View v) {
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!isGPSEnabled) {
			showSettingsAlert();
		} else {
			onClickFindNearCourier("DTDC Courier");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt on every resume so that numbers saved while away appear on return; the database
		// is opened only for this one query.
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
		// lv is set in onResume, which always runs before onStop, so it is non-null here.
		sld = new SavedListDisplay(this, new ArrayList<String>(), "",
				new ArrayList<String>());
		lv.setAdapter(sld);
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(DTDC.this);

		// Setting Dialog Title
		alertDialog.setTitle("GPS is Disabled.");

		// Setting Dialog Message
		alertDialog
				.setMessage("Do you want to Enable GPS? Click on Settings?");

		// On pressing Settings button
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						DTDC.this.startActivity(intent);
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
			// Sends the text as typed, whereas the Enter path upper-cases it first.
			dtdcTask.track(awb.getText().toString(), type);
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
		case 999: {
			// Only a successful result replaces the input, so a cancelled scan keeps the typed
			// text; the scanned value arrives under the barcode extra.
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
		switch (buttonView.getId()) {
		case R.id.waybill:
			// Unchecked events are ignored: choosing the reference button fires waybill false,
			// which is ignored, then refno true, which sets ref_no.
			if (isChecked) {
				type = "awb_no";
			}
			break;
		case R.id.refno:
			if (isChecked) {
				type = "ref_no";
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * on key listener for this class, tracks on enter and checks whether user have typed spaces in the edit text
	 * 
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning true consumes Enter and Space key-downs, so neither reaches the field; every
		// other event returns false and is handled normally.
		boolean eventPropagation = true;
		if ((event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)) {
			String awbno = awb.getText().toString().toUpperCase();

			dtdcTask.track(awbno, type);
		} else if ((event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_SPACE)) {
			toast_short("Spaces not allowed!!!");
		} else {
			eventPropagation = false;
		}
		return eventPropagation;
	}

}
