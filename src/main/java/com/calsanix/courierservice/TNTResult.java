/*
 * Shows a tracking result passed in the launching Intent and records the tracking number. onCreate
 * reads the "trackingNo", "courierType" and "htmlContent" extras, renders the HTML in a WebView
 * and adds the banner ad. It then saves the number under the courier name "TNT" unless the
 * database already holds it; that saved list is what TNT reads back on resume.
 */
package com.calsanix.courierservice;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TNTResult extends DashboardActivity implements OnClickListener {
	TextView home;
	DbOperation db;
	AdView adView;

	WebView wv;
	String trackNo;
	String courierName = "TNT";
	String courierType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tntresult);

		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);

		wv = (WebView) findViewById(R.id.webView1);

		Bundle bun = getIntent().getExtras();
		trackNo = bun.getString("trackingNo");
		courierType = bun.getString("courierType");
		String finalHTML = bun.getString("htmlContent");

		// The page is the given HTML string itself, with empty base and history URLs. An initial
		// scale of 75, plus overview mode and a wide viewport, starts it zoomed out to fit the
		// screen, and built-in zoom lets the user enlarge it.
		wv.loadDataWithBaseURL("", finalHTML, "text/html", "UTF-8", "");
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setInitialScale(75);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);

		/*
		 * Google Ads
		 */

		adView = new AdView(this);
		adView.setAdUnitId(Utilities.promotionId);
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();

		adView.loadAd(adRequest);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);

		/*
		 * SAVED RESULTS
		 */

		db = new DbOperation(this);
		db.Open();

		// A result of zero means the number is not stored yet. Checking first stops repeated views
		// of the same result from adding duplicate rows.
		if (db.isTrackingNoPresent(trackNo, courierName) == 0)
			db.insertIntoSavedList(trackNo, courierName, courierType);

		db.close();
	}

	// Methods to handle button click events
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.name:
			onClickHome(v);
			break;
		}
	}

}
