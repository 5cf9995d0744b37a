/*
 * Shows a GOJAVAS tracking page in a WebView while a blocking progress dialog waits. The URL,
 * number and courierType come from the launching Intent's extras. When a page finishes loading,
 * injected JavaScript passes the page HTML to processHTML, which closes the dialog; a background
 * thread also closes it after seven seconds. Before that, onCreate saves the number under GOJAVAS
 * unless it is already present.
 */
package com.calsanix.courierservice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoJavasResult extends DashboardActivity implements View.OnClickListener {

	TextView home;
	WebView wv;
	ProgressDialog pd;
	String site;
	AdView adView;
	DbOperation db;
	String trackNo;
	String courierName = "GOJAVAS";
	String courierType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gojavasresult);

		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);

		// The dialog cannot be cancelled, so it stays until processHTML or the timer thread
		// dismisses it.
		pd = new ProgressDialog(this, 0);
		pd.setTitle("Please Wait...");
		pd.setMessage("Finding Docket Details...");
		pd.setCancelable(false);
		pd.show();

		wv = (WebView) findViewById(R.id.webView1);
		Bundle bun = getIntent().getExtras();
		trackNo = bun.getString("trackingNo");
		site = bun.getString("site");
		courierType = bun.getString("courierType");
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setInitialScale(100);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setJavaScriptEnabled(true);
		// The name "HTMLOUT" must match the window.HTMLOUT reference in the script injected by
		// onPageFinished.
		wv.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each finished page load, which can be more than once with redirects;
				// dismissing an already dismissed dialog has no further effect.
				wv.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
		});
		wv.loadUrl(site);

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

		db = new DbOperation(this);
		db.Open();
		// Saves the number only when the count is 0, so reopening the same result adds no
		// duplicate row.
		if (db.isTrackingNoPresent(trackNo, courierName) == 0) {
			db.insertIntoSavedList(trackNo, courierName, courierType);
		}
		db.close();

		// Dismiss the progress dialog after 7 seconds even if the page never reports back
		Thread background = new Thread() {
			@Override
			public void run() {
				try {
					sleep(7 * 1000);
					pd.dismiss();

				} catch (Exception el) {
				}
			}
		};
		background.start();
	}

	class MyJavaScriptInterface {
		/**
		 * Receives the page HTML from the injected script; its only effect is to end the wait by
		 * dismissing the dialog.
		 */
		@JavascriptInterface
		public void processHTML(String html) {
			pd.dismiss();
		}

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
