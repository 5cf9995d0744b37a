/*
 * Shows a tracking result whose HTML arrives in the intent, and records the tracked number in the
 * saved list. onCreate reads the trackingNo, courierType and htmlContent extras and renders the
 * HTML in a zoomable WebView. The number is inserted under "FEDEX" only when isTrackingNoPresent
 * returns 0, so repeated lookups add no duplicate row.
 */
package com.calsanix.courierservice;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FedExResult extends DashboardActivity implements View.OnClickListener {
	TextView home;
	WebView wv;
	String trackNo, courierType;

	DbOperation db;

	String courierName = "FEDEX";

	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gojavasresult);
		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);
		wv = (WebView) findViewById(R.id.webView1);

		Bundle bun = getIntent().getExtras();
		trackNo = bun.getString("trackingNo");
		courierType = bun.getString("courierType");

		String finalHTML = bun.getString("htmlContent");
		// The page is rendered from the passed string with an empty base URL, so it is not fetched
		// again here.
		wv.loadDataWithBaseURL("", finalHTML, "text/html", "UTF-8", "");
		
		wv.getSettings().setBuiltInZoomControls(true); 
		wv.setInitialScale(75);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true); 	    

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

		db = new DbOperation(this);
		db.Open();
		if (db.isTrackingNoPresent(trackNo, courierName) == 0)
			db.insertIntoSavedList(trackNo, courierName, courierType);
		db.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			onClickHome(v);
			break;
		}
	}
}
