/*
 * Lists Delhivery tracking results. Five parallel string lists from the intent extras are handed
 * to DelhiveryListDisplay, which builds one row per entry. A banner ad is added, then the tracking
 * number is stored in the saved list through DbOperation if no row for it and DELHIVERY exists
 * yet.
 */
package com.calsanix.courierservice;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DelhiveryList extends DashboardActivity {

	TextView home;

	ListView lv;

	/**
	 * These initial lists are replaced by the bundle values in onCreate. getStringArrayList
	 * returns null for a missing key.
	 */
	ArrayList<String> currentStatus = new ArrayList<String>();
	ArrayList<String> statusDateTime = new ArrayList<String>();
	ArrayList<String> pickUpDate = new ArrayList<String>();
	ArrayList<String> orderNo = new ArrayList<String>();
	ArrayList<String> waybillNo = new ArrayList<String>();
	DelhiveryListDisplay dld;
	String trackNo,courierType;
	DbOperation db;
	String courierName = "DELHIVERY";
	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delhiveryresult);

		Bundle b = getIntent().getExtras();
		trackNo = b.getString("trackingNo");
		courierType = b.getString("courierType");
		currentStatus = b.getStringArrayList("currentstatus");
		statusDateTime = b.getStringArrayList("statusdatetime");
		pickUpDate = b.getStringArrayList("pickupdate");
		// The "refno" extra becomes orderNo. The adapter counts rows by orderNo, so the other four
		// lists must be at least as long.
		orderNo = b.getStringArrayList("refno");
		waybillNo = b.getStringArrayList("waybill");

		lv = (ListView) findViewById(R.id.list_view);
		dld = new DelhiveryListDisplay(DelhiveryList.this, currentStatus,
				statusDateTime, pickUpDate, orderNo, waybillNo);

		lv.setAdapter(dld);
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
		db = new DbOperation(DelhiveryList.this);
		db.Open();
		// The check before the insert keeps a single saved row per tracking number for this
		// courier.
		if (db.isTrackingNoPresent(trackNo, courierName) == 0) {
			db.insertIntoSavedList(trackNo, courierName, courierType);
		}
		db.close();

	}

}
