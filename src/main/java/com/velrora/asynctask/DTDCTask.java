/*
 * Tracks a shipment with two AsyncTasks that share the activity, the pd dialog and the awb and
 * type fields. trackDetails shows the dialog and stores the tracking number and type. It then
 * opens the new-style result activity unless the result is "ne" or the page contains the not-found
 * text. getMoreDetails posts the name/value pairs from the two parallel lists to the details URL
 * from Utilities and cuts the page between two markers. It loads global.css once into
 * Utilities.cssDTDC and opens the HTML result screen, falling back to the new-style screen on any
 * failure. getMoreDetails reuses pd, so trackDetails must have created it first.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.DTDCResult;
import com.calsanix.courierservice.DTDCResult_New;
import com.calsanix.courierservice.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class DTDCTask {

	/**
	 * Created in trackDetails.onPreExecute; getMoreDetails reuses it rather than creating a new
	 * one.
	 */
	ProgressDialog pd;
	private Activity activity;
	String awb, type;
	/**
	 * Parallel lists where name.get(i) pairs with value.get(i) as one form field, so value must
	 * hold at least as many entries as name.
	 */
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> value = new ArrayList<String>();

	public static final int VALIDATE_CAPTCHA = 1;

	public DTDCTask(Activity a) {
		this.activity = a;
	}

	public void track(String awb, String type) {
		trackDetails task = new trackDetails();
		task.execute(awb, type);
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {

		HttpPost request;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(activity, 0);
			pd.setTitle("Please Wait...");
			pd.setMessage("Finding details...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Only stores the parameters. The empty return reaches onPostExecute, where request is
			// still null so the entity step is skipped, and "" matches neither check, so the
			// new-style screen opens.
			awb = params[0];
			type = params[1];

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			
			
			try {
				if (request != null && request.getEntity() != null) {
					request.getEntity().consumeContent();
				}
			} catch (IOException e) {
				pd.dismiss();
				toast_short("Error!!!");
				return;
			}

			if (result.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
				return;
			}
			
			// The not-found text is built from the tracking number: for awb 12345 the page is
			// searched for "12345 could not found".
			if (result.contains(awb+" could not found")) {
				pd.dismiss();
				toast_short(awb+" could not found. Please contact Customer care");
				return;
			}
			
			pd.dismiss();
			
			Intent i = new Intent(activity, DTDCResult_New.class);
			Bundle b = new Bundle();
			b.putString("trackingNo", awb);
			b.putString("courierType", type);
			i.putExtras(b);

			activity.startActivity(i);
		}
	}

	public class getMoreDetails extends AsyncTask<String, Integer, String> {

		HttpPost request;

		@Override
		protected void onPreExecute() {
			// Reuses the dialog left by trackDetails with a new message, so pd must already exist.
			pd.setMessage("Finding details....");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			HttpClient client = new DefaultHttpClient();
			try {

				// The same pairs are set both as request HttpParams and as the URL-encoded form
				// body. This client has no explicit timeouts.
				HttpParams newhp = new BasicHttpParams();

				for (int i = 0; i < name.size(); i++) {
					newhp.setParameter(name.get(i), value.get(i));
				}

				URI website = new URI(Utilities.dtdcTrackDetails);
				request = new HttpPost();
				request.setHeader(
						"User-Agent",
						"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
				request.setHeader("Referer", Utilities.dtdcReferer);

				request.setURI(website);

				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				for (int i = 0; i < name.size(); i++) {
					parameters
							.add(new BasicNameValuePair(name.get(i), value.get(i)));
				}
				request.setEntity(new UrlEncodedFormEntity(parameters));
				request.setParams(newhp);

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				response = client.execute(request, responseHandler);
				

			} catch (Exception e) {
				// Only an unknown-host failure becomes "ne". Other failures, including status
				// codes of 300 or above from the handler, leave response empty, which lacks the
				// start marker and leads to the fallback screen.
				if (e.toString().contains("UnknownHostException")) {
					response = "ne";
				}
			} finally {
				client.getConnectionManager().shutdown();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (request != null && request.getEntity() != null) {
					request.getEntity().consumeContent();
				}
			} catch (IOException e) {
				pd.dismiss();
				toast_short("Error!!!");
				return;
			}

			if (result.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
				return;
			}
			String startMarker = "<div class=\"small_contentBox tmargin10\" style=\"width:98%;\">", endMarker = "<!-- Footer -->";

			if (result.contains(startMarker)) {
				String temp = "";
				try {
					// The cut runs from the first start marker to the last end marker. A missing
					// end marker gives -1 and substring throws, which sends control to the
					// fallback screen.
					temp = result.substring(result.indexOf(startMarker),result.lastIndexOf(endMarker));

					AssetManager amanager = activity.getAssets();
					// The stylesheet is read from assets only while the cached string is empty, so
					// later lookups reuse it. Lines are joined without their line breaks.
					if(Utilities.cssDTDC.equals("")){
						InputStream is = amanager.open("global.css");
						java.io.BufferedReader reader = new java.io.BufferedReader(
								new InputStreamReader(is));
						StringBuffer css_file = new StringBuffer();
						String mLine = reader.readLine();
						while (mLine != null) {
							css_file.append(mLine);
							mLine = reader.readLine();
						}
						reader.close();
						Utilities.cssDTDC = css_file.toString();
					}
					
					Intent i = new Intent(activity, DTDCResult.class);
					Bundle b = new Bundle();
					b.putString("htmlContent", temp);
					b.putString("trackingNo", awb);
					b.putString("courierType", type);
					i.putExtras(b);
					pd.dismiss();
					activity.startActivity(i);
				} catch (Exception e) {
					// Any failure while cutting the page or reading the stylesheet falls back to
					// the new-style screen, which gets only the tracking number and type.
					pd.dismiss();
					Intent i = new Intent(activity, DTDCResult_New.class);
					Bundle b = new Bundle();
					b.putString("trackingNo", awb);
					b.putString("courierType", type);
					i.putExtras(b);

					activity.startActivity(i);
				}
			} else {
				// Pages without the start marker, an empty response included, also open the
				// fallback screen.
				pd.dismiss();
				Intent i = new Intent(activity, DTDCResult_New.class);
				Bundle b = new Bundle();
				b.putString("trackingNo", awb);
				b.putString("courierType", type);
				i.putExtras(b);

				activity.startActivity(i);
			}
		}
	}

	private void toast_short(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}
}
