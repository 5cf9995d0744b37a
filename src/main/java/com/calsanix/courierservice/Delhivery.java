/*
 * A Delhivery search screen. The user enters a waybill or reference number, and the radio buttons
 * choose the type sent along with it to DelhiveryTask.track, from either the Go button or the
 * Enter key. Each onResume reloads the saved Delhivery numbers from DbOperation into the list
 * through SavedListDisplay, and onStop swaps in an empty adapter. The find-near-me button checks
 * the GPS provider; it either offers to open location settings or calls the inherited
 * onClickFindNearCourier. A scanned barcode returned to onActivityResult fills the number field.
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

import com.velrora.asynctask.DelhiveryTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Delhivery extends DashboardActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,View.OnKeyListener  {

	Button go, findPlaceNearMe;
	EditText awb;
	RadioButton waybill, ref;
	/**
	 * Starts as "awb_no"; onCheckedChanged switches it between "awb_no" and "ref_no".
	 */
	String type = "awb_no";
	ListView lv;
	boolean isGPSEnabled = false;

	LocationManager locationManager;
	DelhiveryTask delhiveryTask;
	TextView home;
	DbOperation db;
	SavedListDisplay sld;
	String courierName="DELHIVERY";
	AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delhivery);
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
		// The task is created once per activity and reused for every track call.
		delhiveryTask = new DelhiveryTask(Delhivery.this);
		//Google ads
		
		
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
               .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
               .addTestDevice("TEST_DEVICE_ID")
              .build();
        
        adView.loadAd(adRequest);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.adlayout);
        layout.addView(adView);




		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(LOCATION_SERVICE);


	}


	@Override
	protected void onResume() {

		super.onResume();
		// Reading in onResume means numbers saved by a result screen appear when the user returns
		// here. The database is closed before the adapter is built, so the list holds plain copies
		// of the values.
		db = new DbOperation(this);
		db.Open();
		ArrayList<SavedCourier> sc = db.getAllSavedCourier(courierName);
		db.close();
		lv = (ListView) findViewById(R.id.list_view);

		// The Utilities helpers pull the tracking numbers and the types out of the saved rows as
		// separate lists for the adapter.
		sld=new SavedListDisplay(Delhivery.this, Utilities.getTrackingNo(sc),courierName,Utilities.getType(sc));
		lv.setAdapter(sld);
		


	}
	

	@Override
	protected void onStop() {
		super.onStop();
		// Replaces the adapter with empty lists and an empty courier name while the screen is not
		// visible. onResume rebuilds the full list.
		sld=new SavedListDisplay(Delhivery.this, new ArrayList<String>(),"",new ArrayList<String>());
		lv.setAdapter(sld);
	}
	


	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Delhivery.this);

		alertDialog.setTitle("GPS is Disabled.");
		alertDialog
				.setMessage("Do you want to Enable GPS? Click on Settings?");
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					@Override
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

			// The Go button sends the text exactly as typed. The Enter key path uppercases it
			// first.
			delhiveryTask.track(awb.getText().toString(), type);

			break;


		case R.id.findlocation:
			onClickNearMe(v);
			
			break;

		}

	}

	public void onClickNearMe(View v) {

		// Only the GPS provider is checked; network-based location is not considered.
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!isGPSEnabled) {
			showSettingsAlert();
		} else {

			onClickFindNearCourier("Delhivery Courier");
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 999 is handled. A RESULT_OK reply's "barcode" extra replaces the field
		// text.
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.waybill:
			// Only the newly checked button updates type. The unchecked event from the other
			// button is ignored, so the order of the two callbacks does not matter.
			if (isChecked)
				type = "awb_no";
			break;
		case R.id.refno:
			if (isChecked)
				type = "ref_no";
			break;

		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean b = false;

		// Both branches act only on ACTION_DOWN and return true to consume the key. Enter
		// therefore never reaches the field, and a space is never inserted. Any other event
		// returns false and is handled normally.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			String awbno = awb.getText().toString().toUpperCase();
			delhiveryTask.track(awbno, type);
			b = true;
		} else if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_SPACE) {

			toast_short("Spaces not allowed!!!");
			b = true;
		}
		return b;
	}

}
