/*
 * Tracking screen for the PROFESSIONAL courier. The user types or scans a consignment number,
 * picks waybill or reference number, and both are handed to ProfessionalTask.track. The type
 * string is shared state: the radio buttons set it, and the Go button and the Enter key read it.
 * Each onResume reloads this courier's saved numbers from DbOperation into the list, and onStop
 * swaps in an empty adapter. The find-near-me button checks the GPS provider first and then either
 * offers location settings or searches for nearby branches.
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

import com.velrora.asynctask.ProfessionalTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Professional extends DashboardActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,View.OnKeyListener {
	AdView adView;
	TextView home;
	EditText awb;
	Button go,findPlaceNearMe;
	RadioButton waybill,ref;
	DbOperation db;
	ListView lv;
	SavedListDisplay sld;
	
	/**
	 * type is "0" for waybill and "1" for reference number; it starts at "0", the waybill value,
	 * until a radio button changes it.
	 */
	String type="0",courierName;
	boolean isGPSEnabled=false;
	LocationManager locMan;
	ProfessionalTask professionalTask;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.professional);
		
		// This fixed name is the key for saved entries in the database and is also passed to the
		// list adapter.
		courierName="PROFESSIONAL";
		
		home=(TextView) findViewById(R.id.name);
		home.setOnClickListener(this);
		
		
		awb=(EditText) findViewById(R.id.awb);
		awb.setOnKeyListener(this);
		
		go=(Button) findViewById(R.id.go);
		go.setOnClickListener(this);
		
		findPlaceNearMe=(Button) findViewById(R.id.findlocation);
		findPlaceNearMe.setOnClickListener(this);
		
		waybill=(RadioButton) findViewById(R.id.waybill);
		ref=(RadioButton) findViewById(R.id.refno);
		
		waybill.setOnCheckedChangeListener(this);
		ref.setOnCheckedChangeListener(this);
		
		professionalTask=new ProfessionalTask(this);
				
		// Create an banner adView.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		
		// Initiate a generic request to load it with an adView.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("TEST_DEVICE_ID")
		.build();
		adView.loadAd(adRequest);
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.adlayout);
		layout.addView(adView);
		
		
		// Fetched once here and queried on each near-me press, so enabling GPS in settings takes
		// effect on the next press.
		locMan=(LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}



	public void onClickNearMe(View v){
	 // Only the GPS provider is checked; with network location alone the settings dialog is still
	 // shown.
	 isGPSEnabled = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if(!isGPSEnabled){
			showSettingsAlert();
		}else{
			onClickFindNearCourier("Professional Courier");	
		}
	}
	
	
@Override
protected void onResume() {
		super.onResume();
		db=new DbOperation(this);
		db.Open();
		// The database is opened and closed around this single read, so no connection stays open
		// while the screen is shown.
		ArrayList<SavedCourier> sc=db.getAllSavedCourier(courierName);
		db.close();
	
		lv = (ListView)findViewById(R.id.list_view);
		// The list is rebuilt on every resume, so numbers saved while the user was on another
		// screen appear on return.
		sld=new SavedListDisplay(this,Utilities.getTrackingNo(sc),courierName,Utilities.getType(sc));
		lv.setAdapter(sld);
}


	@Override
	protected void onStop() {
		super.onStop();
		// The empty adapter with a blank courier name clears the list while the screen is hidden,
		// and onResume fills it again. lv is set in onResume, which always runs before onStop.
		sld=new SavedListDisplay(this,new ArrayList<String>(),"",new ArrayList<String>());
		lv.setAdapter(sld);
	}
	
	public void showSettingsAlert(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	     
	     // Setting Dialog Title
	     alertDialog.setTitle("GPS is Disabled.");
	 
	     // Setting Dialog Message
	     alertDialog.setMessage("Do you want to Enable GPS? Click on Settings?");
	  
	     // On pressing Settings button
	     alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog,int which) {
	             Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	             startActivity(intent);
	         }
	     });
	        
	     // on pressing cancel button
	     alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
		switch(v.getId()){
		case R.id.name:
			onClickHome(v);
			break;
		case R.id.go:
			// The trim is used only for the emptiness test; the untrimmed text is what gets
			// tracked.
			if(awb.getText().toString().trim().equals("")) { 
				toast_short("Enter Tracing Number");
				awb.setFocusable(true);
				return;
			} else{ 
				 professionalTask.track(awb.getText().toString(),type);
				
			}
			break;
		case R.id.findlocation:
			onClickNearMe(v);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 switch (requestCode) {
	 // 999 is the request code this screen checks for a scan result. On RESULT_OK the "barcode"
	 // extra replaces the field's text; a cancelled scan leaves the field as it was.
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
			// type is written only when a button becomes checked; the unchecking call from the
			// other button is ignored, so the order of the two callbacks does not matter.
			if(isChecked) 
				type="0";
			 break;
		case R.id.refno:
			if(isChecked) 
				type="1";
			break;
		
		}
		
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter and space key-downs are consumed. Every other key, including key-up events,
		// returns false and reaches the field normally.
		boolean b=true;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// Unlike the Go button, this path upper-cases the number and skips the empty check;
			// for example "abc123" is tracked as "ABC123".
			String awbno=awb.getText().toString().toUpperCase();
			professionalTask.track(awbno,type);
		}else if ((event.getAction() == KeyEvent.ACTION_DOWN)&& (keyCode == KeyEvent.KEYCODE_SPACE)) {
			toast_short("Spaces not allowed!!!");
		}else{
			b=false;
		}
		return b;
	}

	
}
