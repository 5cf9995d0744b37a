/*
 * Shows the PROFESSIONAL courier's tracking page for one number and records the number once the
 * page proves valid. onCreate opens a non-cancelable progress dialog and loads the "link" extra
 * into a JavaScript-enabled WebView. After each page load it injects a script that passes the page
 * markup to MyJavaScriptInterface. processHTML closes the dialog and looks for three known error
 * texts, each of which shows a toast and goes back; any other page saves the tracking number with
 * its type unless it is already stored.
 */
package com.calsanix.courierservice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ProfessionalResult extends DashboardActivity implements View.OnClickListener{
	AdView adView;
	TextView home;
	WebView wv;
	DbOperation db;
	ProgressDialog pd;
	/**
	 * Bound to the main looper because processHTML runs on a WebView background thread, and
	 * onBackPressed has to be posted back to the UI thread.
	 */
	Handler handler=new Handler(Looper.getMainLooper());
	String courierType,courierName="PROFESSIONAL",trackNo;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xpressbeesresult);
		home= (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);
		
		pd=new ProgressDialog(this, 0);
		pd.setTitle("Please Wait...");
		pd.setMessage("Loading ...");
		pd.setCancelable(false);
		pd.show();
		
		wv = (WebView) findViewById(R.id.webView1);
		Bundle bun=getIntent().getExtras();
		trackNo=bun.getString("trackingNo");
		courierType=bun.getString("courierType");
		wv.getSettings().setBuiltInZoomControls(true); 
		wv.setInitialScale(75);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setJavaScriptEnabled(true);
		// Registered under the name HTMLOUT, which the injected script calls as
		// window.HTMLOUT.processHTML.
		wv.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The markup sent is the html element's inner HTML wrapped in a head tag; the
				// checks in processHTML only look for substrings, so the wrapper does not affect
				// them.
				wv.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
		});			
		wv.loadUrl(bun.getString("link"));
		
		
		// Create an banner adView.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
												
		// Initiate a generic request to load it with an adView.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.adlayout);
		layout.addView(adView);		
		
}
	
	class MyJavaScriptInterface {
		@JavascriptInterface
		public void processHTML(String html) {
			pd.dismiss();
			if(html.contains("Sorry ! your  request cannot be  processed.")){
				toast_short(trackNo + " could not be found. Please contact Customer care");
				handler.post(new Runnable(){
					public void run() {
						 onBackPressed();
					}
				});
			}else if(html.contains("The website administrator has been notified.")){
				toast_short("Check Consigment No/ Ref No.");
				handler.post(new Runnable(){
					public void run() {
						 onBackPressed();
					}
				});
			}else if(html.contains("The entered consignment number does not belong")){
				toast_short("Check Consigment No/ Ref No.");
				handler.post(new Runnable(){
					public void run() {
						 onBackPressed();
					}
				});
			}else{
				db=new DbOperation(ProfessionalResult.this);
				db.Open();
				// onPageFinished can fire more than once for one lookup, so processHTML may run
				// repeatedly; this check keeps the same tracking number from being inserted twice.
				if(db.isTrackingNoPresent(trackNo,courierName)==0)
					db.insertIntoSavedList(trackNo,courierName,courierType);
				db.close();
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.name:
			onClickHome(v);
			break;
		}
	}
	
	

}
