/*
 * Shows an HTML tracking result, passed in the starting intent, inside a WebView with zoom and
 * wide-viewport fitting, plus a banner ad. It also records the tracking number and type under its
 * courier key through DbOperation, and the ShreeMaruti screen reads that record back on resume.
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

public class ShreeMarutiResult extends DashboardActivity implements View.OnClickListener
{	
	TextView home;
	WebView wv;
	AdView adView;
	String trackNo;
	String courierType;
	DbOperation db;
	String courierName = "SHREEMARUTI";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shree_marutiresult);
		
		home = (TextView)findViewById(R.id.name);
		home.setOnClickListener(this);
		
		wv = (WebView)findViewById(R.id.webView1);

		// getExtras is used directly, so the starting intent must carry the trackingNo,
		// courierType and htmlContent extras.
		Bundle bun = getIntent().getExtras();
		trackNo = bun.getString("trackingNo");
		courierType = bun.getString("courierType");
        String finalHTML = bun.getString("htmlContent");
        
        wv.loadDataWithBaseURL("",finalHTML, "text/html", "UTF-8","");
        
        wv.getSettings().setBuiltInZoomControls(true);
        // Starts at 75 percent scale, while overview mode and the wide viewport fit wide pages to
        // the screen.
        wv.setInitialScale(75);
        wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		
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

		// remember the tracking number in the saved list
		db = new DbOperation(this);
		db.Open();
		// The row is inserted only when the lookup returns 0, so revisiting a result does not add
		// a duplicate.
		if( db.isTrackingNoPresent(trackNo, courierName) == 0)
		{
			db.insertIntoSavedList(trackNo,courierName,courierType);
		}
		db.close();
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.name:onClickHome(v);break;
		}
	}
}
