/*
 * Tracking screen for one courier: the user types a number in the text field, picks a mode with
 * two radio buttons, and presses Go or Enter to send the number and mode to RedExpressTask. Each
 * time the screen resumes, it reads the saved numbers for its courier key from DbOperation and
 * shows them through a SavedListDisplay, which can track an entry again or delete it. The near-me
 * button checks GPS first, then either offers the settings prompt or calls the inherited
 * nearby-courier lookup. A banner ad is added in onCreate and follows the activity's pause, resume
 * and destroy calls.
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

import com.velrora.asynctask.RedExpressTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class RedExpress extends DashboardActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,View.OnKeyListener
{
	EditText awb;
	Button go;
	TextView home;
	RadioButton waybill,ref;
	/**
	 * Mode string sent with every track call; it starts as "awb" and the radio buttons set it to
	 * "awb" or "ref".
	 */
	String type = "awb";
	RedExpressTask redTask;
	AdView adView;	
	ListView lv;
	Button findPlaceNearMe;
	SavedListDisplay sld;
	DbOperation db;
	LocationManager locationManager;
	boolean isGPSEnabled = false;
	
	/**
	 * Key used both to read this courier's saved rows from the database and, inside
	 * SavedListDisplay.findDetails, to pick which tracking task runs.
	 */
	String courierName = "RED";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red);
		
		home = (TextView)findViewById(R.id.name);
		home.setOnClickListener(this);
		
		awb = (EditText)findViewById(R.id.awb);
		awb.setOnKeyListener(this);
		
		go = (Button)findViewById(R.id.go);
		go.setOnClickListener(this);

		findPlaceNearMe = (Button)findViewById(R.id.findlocation);
		findPlaceNearMe.setOnClickListener(this);
		
		waybill = (RadioButton)findViewById(R.id.waybill);
		ref = (RadioButton)findViewById(R.id.refno);

		
		waybill.setOnCheckedChangeListener(this);
		ref.setOnCheckedChangeListener(this);
		
		// One task instance is created here and reused for every track call from the Go button and
		// the Enter key.
		redTask = new RedExpressTask(this);	
		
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
	@Override
	public void onPause() {
		// The ad view is paused before the activity and destroyed in onDestroy, so it stops its
		// work with the screen.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		adView.resume();
		
		// Reloading on every resume, not only in onCreate, makes numbers saved by a result screen
		// appear when the user comes back; the database is opened only for this single read.
		db = new DbOperation(this);
		db.Open();
		ArrayList<SavedCourier> sc = db.getAllSavedCourier(courierName);
		db.close();

		lv=(ListView)findViewById(R.id.list_view);
		// The numbers and types go in as two lists that the adapter reads by the same row index.
		sld = new SavedListDisplay(this, Utilities.getTrackingNo(sc),courierName,Utilities.getType(sc));
	   	lv.setAdapter(sld); 
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		
		// While the screen is stopped, the list holds an adapter with no rows and an empty courier
		// key; onResume builds the real one again.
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
			// Sends the text as typed, together with the current mode.
			case R.id.go: redTask.track(awb.getText().toString(),type);break;
			case R.id.findlocation: onClickNearMe(v);break;

		}		
	}
	
	public void onClickNearMe(View v)
	{
		// GPS state is read again on each click, so turning GPS on in Settings takes effect on the
		// next tap.
		isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // Getting GPS status		

		if(!isGPSEnabled)
		{
			showSettingsAlert();
		}
		else
		{
			onClickFindNearCourier("Red Express Courier");
		}		 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
			// barcode scanner result
			case 999:
			{
				// Only a successful result is read; a cancelled one leaves the field unchanged.
				if(resultCode==RESULT_OK)
				{
					String barcode = data.getStringExtra("barcode");					
					awb.setText(barcode);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
	{
		switch (buttonView.getId()) {
		
		case R.id.waybill:
			// Unchecked events are ignored, so only the button being selected sets the mode.
			if(isChecked)
			{
					type = "awb";
			}
			break;
		
		case R.id.refno:		
			if(isChecked)
			{
					type = "ref";
			}
			break;
		}		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{		
		// Only ACTION_DOWN is handled, so one Enter press tracks once, with the text upper-cased
		// first. Returning true consumes the key; for Space this keeps the character out of the
		// field and shows a toast instead. Any other key returns false and is typed normally.
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
		{
			String awbno = awb.getText().toString().toUpperCase();
			redTask.track(awbno, type);	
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
