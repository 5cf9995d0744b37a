/*
 * Tracking screen for one courier. The user types or scans a number and picks whether it is a
 * waybill or a reference number. The Go button or the Enter key then passes the text and the
 * chosen type to EcomExpressTask. Each resume reloads the numbers saved under courierName from the
 * database into the list, and each stop swaps in an empty adapter. The near-me button checks the
 * GPS provider before calling onClickFindNearCourier.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrora.asynctask.EcomExpressTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class EcomExpress extends DashboardActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnKeyListener {

	TextView home;
	EditText awb;
	Button go;
	Button findPlaceNearMe;
	RadioButton waybill, ref;
	SavedListDisplay sld;
	ListView lv;
	EcomExpressTask ecomExpressTask;

	AdView adView;
	LocationManager locationManager;
	/**
	 * Query type sent with every track call. It starts as "awb" and changes only in
	 * onCheckedChanged, so it holds whichever radio button was checked last.
	 */
	String type = "awb";
	boolean isGPSEnabled = false;
	DbOperation db;
	/**
	 * Key for reading this courier's saved tracking numbers. Rows only appear in the list if they
	 * were stored under exactly this string.
	 */
	String courierName = "ECOMEXPRESS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecom_express);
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
		ecomExpressTask = new EcomExpressTask(this);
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

	@Override
	public void onPause() {
		// The ad is paused before the activity pauses and resumed after it resumes, so it follows
		// the screen's foreground state.
		adView.pause();
		super.onPause();
	}

	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// The database is opened only for this query. Re-reading on every resume shows numbers
		// saved by lookups made since the last visit.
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
		// Clears the list while stopped. onResume rebuilds it and also sets lv, which this method
		// relies on having run first.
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
			// The Go button sends the text as typed, while the Enter path in onKey upper-cases it
			// first: "ab12" is sent as "ab12" here but as "AB12" from Enter.
			ecomExpressTask.track(awb.getText().toString(), type);
			break;
		case R.id.findlocation:
			onClickNearMe(v);
			break;
		}
	}

	public void onClickNearMe(View v) {
		// The provider state is read on every click, so turning GPS on in settings and returning
		// lets the next tap go through.
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGPSEnabled) {
			showSettingsAlert();
		} else {
			onClickFindNearCourier("Ecom Express Courier");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 999 fills the number field from the "barcode" extra. Any result other than
		// RESULT_OK leaves the field unchanged.
		case 999:
			if (resultCode == RESULT_OK) {
				String barcode = data.getStringExtra("barcode");
				awb.setText(barcode);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.waybill:
			// Only the button that becomes checked updates type. The other button's uncheck event
			// is ignored, so each switch sets type once.
			if (isChecked) {
				type = "awb";
			}
			break;
		case R.id.refno:
			if (isChecked) {
				type = "ref";
			}
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Handling only ACTION_DOWN gives one lookup per key press. Returning true keeps the Enter
		// key out of the field.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER))

		{
			String awbno = awb.getText().toString().toUpperCase();
			ecomExpressTask.track(awbno, type);
			result = true;

		} else if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_SPACE))

		{
			// The space press is consumed with a warning, so spaces never get typed into the
			// number.
			toast_short("Spaces not allowed!!!");
			result = true;
		}
		return result;
	}
}
