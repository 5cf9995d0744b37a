/*
 * Tracking screen for one courier: the Go button and the Enter key both send the upper-cased
 * number, with an empty mode string, to ShreeMarutiTask. On each resume, the saved numbers for its
 * courier key are reloaded from DbOperation into a SavedListDisplay, and onStop swaps in an empty
 * adapter. The near-me button checks GPS, then either prompts for the settings or calls the
 * inherited nearby-courier lookup. A banner ad is added in onCreate.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrora.asynctask.ShreeMarutiTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ShreeMaruti extends DashboardActivity implements View.OnClickListener,View.OnKeyListener
{	
	EditText awb;
	Button go;
	TextView home;
	AdView adView;	
	ListView lv;
	Button findPlaceNearMe;
	/**
	 * ShreeMarutiResult stores new numbers under this same key, which is how they show up in this
	 * screen's list.
	 */
	String courierName = "SHREEMARUTI";
	SavedListDisplay sld;
	DbOperation db;
	LocationManager locationManager;
	boolean isGPSEnabled = false;
	ShreeMarutiTask shreeMarutiTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shree_maruti);
		
		home = (TextView)findViewById(R.id.name);
		home.setOnClickListener(this);
		
		awb = (EditText)findViewById(R.id.awb);
		awb.setOnKeyListener(this);
		
		go = (Button)findViewById(R.id.go);
		go.setOnClickListener(this);

		findPlaceNearMe = (Button)findViewById(R.id.findlocation);
		findPlaceNearMe.setOnClickListener(this);
		
		shreeMarutiTask = new ShreeMarutiTask(this);
		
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
		
	    locationManager = (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}
	public void onClickNearMe(View v)
	{
		// Read on each click, so turning GPS on in Settings takes effect on the next tap.
		isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // Getting GPS status		

		if(!isGPSEnabled)
		{
			showSettingsAlert();
		}
		else
		{
			onClickFindNearCourier("Shree Maruti Courier");
		}		 
	}	  	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs on every resume, so numbers saved by the result screen appear when the user
		// returns.
		db = new DbOperation(this);
		db.Open();
		ArrayList<SavedCourier> sc = db.getAllSavedCourier(courierName);
		db.close();

		lv=(ListView)findViewById(R.id.list_view);
		sld = new SavedListDisplay(this, Utilities.getTrackingNo(sc),courierName,Utilities.getType(sc));
	   	lv.setAdapter(sld); 
	}	

	@Override
	protected void onStop()
	{
		super.onStop();
		
		// The rows are dropped while the screen is stopped; onResume rebuilds them from the
		// database.
		sld = new SavedListDisplay(this, new ArrayList<String>(), "",new ArrayList<String>());
	   	lv.setAdapter(sld); 
	}

	public void showSettingsAlert()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("GPS is Disabled.");

		// Setting Dialog Message
		alertDialog.setMessage("Do you want to Enable GPS? Click on Settings?");

		// On pressing Settings button
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
		// Opens the system location settings; after coming back, the user has to tap the button
		// again for the check to rerun.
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
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.name:onClickHome(v);break;
			// This courier uses no mode, so an empty mode string is passed.
			case R.id.go: shreeMarutiTask.track(awb.getText().toString().toUpperCase() ,"");break;
			case R.id.findlocation: onClickNearMe(v);break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		switch(requestCode)
		{
			// barcode scanner result
			case 999:
			{
				// Only a successful result fills the field from the barcode extra; any other
				// result leaves it unchanged.
				if(resultCode==RESULT_OK)
				{
					String barcode = data.getStringExtra("barcode");					
					awb.setText(barcode);
				}
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Enter on key down tracks the upper-cased text once and is consumed. Space is consumed
		// with a toast, so it never reaches the field. Other keys return false and are handled by
		// the field.
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
		{
			String awbno = awb.getText().toString().toUpperCase();
			shreeMarutiTask.track(awbno, "");	
			return true;
		}
		else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_SPACE)
		{
			toast_short("Spaces not allowed!!!");
			return true;
		}
		else
		{
			return false;
		}		
	}
}
