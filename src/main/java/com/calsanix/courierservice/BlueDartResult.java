/*
 * Shows a Blue Dart tracking result in a WebView and records the tracking number in the saved
 * list. When the intent brings ready HTML, that HTML is shown at once. Otherwise the query is
 * posted to a tracking URL behind a spinner, and after each page load injected JavaScript hands
 * the page markup to MyJavaScriptInterface.processHTML. That callback retries once at a second URL
 * when the page is unavailable, and leaves the screen on a second failure or on a no-match page.
 * In any other case it trims out the status table, shows it and saves the number.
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

import org.apache.http.util.EncodingUtils;

/**
 * 
 * This class is responsible to control blue dart web result UI part 
 * it also saves the track no. to the saved list
 * 
 */

public class BlueDartResult extends DashboardActivity implements
		View.OnClickListener {
	TextView home;
	ProgressDialog pd;
	WebView wv;
	/**
	 * Query body built once in onCreate and posted again unchanged when processHTML retries at the
	 * second URL.
	 */
	byte[] post;
	String trackNo, courierType;
	String courierName = "BLUEDART";
	/**
	 * Counts unavailable pages seen by processHTML; a value of 1 triggers the retry and a value of
	 * 2 closes the screen.
	 */
	int count = 0;
	AdView adView;

	DbOperation db;

	@JavascriptInterface
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluedartwebresult);

		home = (TextView) findViewById(R.id.name);
		home.setOnClickListener(this);
		wv = (WebView) findViewById(R.id.webView1);

		Bundle bun = getIntent().getExtras();
		trackNo = bun.getString("trackingNo");
		courierType = bun.getString("courierType");
		String finalHTML = bun.getString("htmlContent");

		wv.getSettings().setBuiltInZoomControls(true);
		wv.setInitialScale(75);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setJavaScriptEnabled(true);

		if (!finalHTML.equals("")) {
			wv.loadDataWithBaseURL("", finalHTML, "text/html", "UTF-8", "");
			db = new DbOperation(this);
			db.Open();
			// Saves only when the number is not yet stored for this courier, so reopening a result
			// adds no duplicate.
			if (db.isTrackingNoPresent(trackNo, courierName) == 0) {
				db.insertIntoSavedList(trackNo, courierName, courierType);
			}
			db.close();
		} else {
			pd = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
			pd.setTitle("Please Wait...");
			pd.setMessage("Finding Details...");
			pd.setCancelable(false);
			pd.show();

			post = EncodingUtils.getBytes("handler=tnt&action=awbquery&awb="
					+ courierType + "&numbers=" + trackNo, "BASE64");

			wv.setVisibility(View.INVISIBLE);

			wv.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Runs after every page load, including the retry, and passes the whole page
					// markup to processHTML through the HTMLOUT name registered above.
					wv.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				}
			});

			wv.postUrl(Utilities.bluedartTrack, post);
		}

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

	/**
	 * Its method is called on a WebView background thread, so every WebView and navigation call
	 * inside it is posted with runOnUiThread.
	 */
	class MyJavaScriptInterface {
		@JavascriptInterface
		public void processHTML(final String html) {
			// process the html as needed by the app
			if (html.contains("Webpage not available")) {
				count++;
				// On the first unavailable page count becomes 1 and the same body is posted to the
				// second URL; on the second, count is 2, the spinner is closed and the screen is
				// left.
				if (count >= 2) {
					pd.dismiss();
					toast_short("Tracking system is down. Try after some time.");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onBackPressed();
						}
					});

				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							wv.postUrl(Utilities.bluedartTrackNew, post);
						}
					});
				}
			} else {
				pd.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (html.contains("No matching Waybill/Reference Number/Order Number")) {
							toast_short("No matching Waybill/Reference Number/Order Number");
							onBackPressed();
						} else {

							String startMarker = "<tr><td colspan=\"3\" valign=\"TOP\" bgcolor=\"#F0F0F0\"><font face=\"Verdana\" size=\"2\">";
							String endMarker = "<tr><td colspan=\"3\"><img src=\"../img/blank.gif\" width=\"10\" height=\"20\" border=\"0\"></td></tr>";

							// Keeps the text from the start of the start marker up to the end
							// marker, prefixed by a table tag; if either marker is missing,
							// indexOf gives -1, substring throws and the full page already loaded
							// stays.
							if (html.contains("Status updates on your shipments are provided below")) {
								try {
									String temp = "<table>";
									temp += html.substring(
											html.indexOf(startMarker),
											html.indexOf(endMarker));
									wv.loadDataWithBaseURL("", temp, "text/html",
											"UTF-8", "");
								} catch (Exception e) {
									toast_short("");
								}
							}

							wv.setVisibility(View.VISIBLE);
							db = new DbOperation(BlueDartResult.this);
							db.Open();
							if (db.isTrackingNoPresent(trackNo, courierName) == 0) {
								db.insertIntoSavedList(trackNo, courierName,
										courierType);
							}
							db.close();
						}
					}
				});
			}
		}
	}

}
