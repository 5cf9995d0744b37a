/*
 * Shows one FIRSTFLIGHT tracking result and records the number in the saved list. onCreate copies
 * fourteen string extras from the launching Intent into matching TextViews and sets up a banner
 * ad. It then stores the number and its courierType through DbOperation unless that number is
 * already saved under FIRSTFLIGHT. The only click handled is the home title.
 */
package com.calsanix.courierservice;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FirstFlightResult extends DashboardActivity implements
		View.OnClickListener {

	TextView home;
	TextView Cment_No;
	TextView Ref_No;
	TextView Booking_Date;
	TextView Type;
	TextView Origin;
	TextView Destination;
	TextView Received_Date;
	TextView Delivery_Date;
	TextView Delivery_Time;
	TextView Status;
	TextView Pending_Reason;
	TextView Receiver_Name;
	TextView Relationship;
	TextView ID_Check;
	AdView adView;
	DbOperation db;
	String trackNo;
	/**
	 * Must equal the key FirstFlight reads with, or saved numbers would not appear on that screen.
	 */
	String courierName = "FIRSTFLIGHT";
	String courierType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstflightresult);

		Cment_No = (TextView) findViewById(R.id.consno);
		Ref_No = (TextView) findViewById(R.id.refno);
		Booking_Date = (TextView) findViewById(R.id.bookingdate);
		Type = (TextView) findViewById(R.id.type);
		Origin = (TextView) findViewById(R.id.origin);
		Destination = (TextView) findViewById(R.id.destination);
		Received_Date = (TextView) findViewById(R.id.receiveddate);
		Delivery_Date = (TextView) findViewById(R.id.delhiverydate);
		Delivery_Time = (TextView) findViewById(R.id.delhiverytime);
		Status = (TextView) findViewById(R.id.status);
		Pending_Reason = (TextView) findViewById(R.id.pendingreason);
		Receiver_Name = (TextView) findViewById(R.id.receivername);
		Relationship = (TextView) findViewById(R.id.relationship);
		ID_Check = (TextView) findViewById(R.id.idcheck);

		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);

		// Assumes the launching Intent has extras; without them bun is null and the next line
		// throws. A missing key just yields null from getString.
		Bundle bun = getIntent().getExtras();
		trackNo = bun.getString("trackingNo");
		courierType = bun.getString("courierType");

		// Each extra key is paired with its view by hand, so renaming a key in the sender means
		// changing it here too.
		Cment_No.setText(bun.getString("consno"));
		Ref_No.setText(bun.getString("refno"));
		Booking_Date.setText(bun.getString("bookingdate"));
		Type.setText(bun.getString("type"));
		Origin.setText(bun.getString("origin"));
		Destination.setText(bun.getString("destination"));
		Received_Date.setText(bun.getString("receiveddate"));
		Delivery_Date.setText(bun.getString("delhiverydate"));
		Delivery_Time.setText(bun.getString("delhiverytime"));
		Status.setText(bun.getString("status"));
		Pending_Reason.setText(bun.getString("pendingreason"));
		Receiver_Name.setText(bun.getString("receivername"));
		Relationship.setText(bun.getString("relationship"));
		ID_Check.setText(bun.getString("idcheck"));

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

		// Runs on every onCreate, including recreation after rotation. A count of 0 from
		// isTrackingNoPresent is taken to mean the number is absent, which prevents duplicate
		// rows.
		db = new DbOperation(this);
		db.Open();
		if (db.isTrackingNoPresent(trackNo, courierName) == 0) {
			db.insertIntoSavedList(trackNo, courierName, courierType);
		}
		db.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			onClickHome(v);
			break;
		default:
			break;
		}
	}
}
