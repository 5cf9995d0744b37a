/*
 * Lists Blue Dart shipment details passed in the intent as nine parallel string lists, handing
 * them to a BlueDartList adapter on the list view and adding a banner ad below it.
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

/**
 * 
 *         Used to display the blue dart results passed in the intent as a list
 * 
 */

public class BlueDartResult1 extends DashboardActivity {

	ListView lv;
	TextView home;
	AdView adView;

	/**
	 * These empty lists are replaced in onCreate by the lists taken from the extras.
	 */
	ArrayList<String> wayBill = new ArrayList<String>();
	ArrayList<String> refNo = new ArrayList<String>();
	ArrayList<String> pickUpDate = new ArrayList<String>();
	ArrayList<String> from = new ArrayList<String>();
	ArrayList<String> to = new ArrayList<String>();
	ArrayList<String> status = new ArrayList<String>();
	ArrayList<String> deliveryDate = new ArrayList<String>();
	ArrayList<String> deliveryTime = new ArrayList<String>();
	ArrayList<String> recipient = new ArrayList<String>();

	BlueDartList bdl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buledartresult);

		Bundle bundle = this.getIntent().getExtras();

		// Keys must match those the sender used; getStringArrayList returns null for a missing
		// key, and the adapter takes its row count from the size of the waybill list.
		wayBill = bundle.getStringArrayList("waybill");
		refNo = bundle.getStringArrayList("refno");
		pickUpDate = bundle.getStringArrayList("pickupdate");
		from = bundle.getStringArrayList("from");
		to = bundle.getStringArrayList("to");
		status = bundle.getStringArrayList("status");
		deliveryDate = bundle.getStringArrayList("deliverydate");
		deliveryTime = bundle.getStringArrayList("deliverytime");
		recipient = bundle.getStringArrayList("recipient");

		lv = (ListView) findViewById(R.id.list_view);
		// All nine lists share one type, so their order must follow the constructor's parameters;
		// swapping two of them still compiles.
		bdl = new BlueDartList(this, wayBill, refNo, pickUpDate, from, to,
				status, deliveryDate, deliveryTime, recipient);
		lv.setAdapter(bdl);

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);
	}

}
