/*
 * Shows an HTML string, passed in through the "htmlContent" extra, in a zoomable WebView, with a
 * banner ad below it. The title text returns to the home screen.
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

public class PinCode_Result extends DashboardActivity implements View.OnClickListener {

	TextView home;
	DbOperation db;
	WebView wv;
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pincode_result);
		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);
		wv = (WebView) findViewById(R.id.webView1);

		// The launching intent must carry extras; if it has none, getExtras() returns null and
		// this line throws.
		String finalHTML = this.getIntent().getExtras().getString("htmlContent");
		// The HTML is loaded directly as a UTF-8 string rather than fetched from a URL.
		wv.loadDataWithBaseURL("", finalHTML, "text/html", "UTF-8", "");
		wv.getSettings().setBuiltInZoomControls(true);
		// The page starts at 75% scale with wide viewport and overview mode, so wide pages fit the
		// screen, and the built-in controls let the user zoom in.
		wv.setInitialScale(75);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);

		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID") // You can also
													// test ads on a
													// specific
													// device by
													// adding its
													// id.
				.build();
		adView.loadAd(adRequest);

		// As on the other screens, the layout must provide a RelativeLayout with id adlayout for
		// the banner.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);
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
