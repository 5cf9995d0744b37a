/*
 * Runs courier lookups off the UI thread and opens result screens. track() starts trackDetails,
 * which only stores the tracking number and type in the background and then opens the tracking
 * result activity with empty HTML. pinCodeFinder() starts a task that shows a blocking progress
 * dialog and posts a form to the pincode URL from Utilities. It then cuts the page between two
 * HTML markers for the pincode result activity, or shows a toast. The pd field is created by that
 * task's onPreExecute and dismissed in each branch of its onPostExecute.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.BlueDartResult;
import com.calsanix.courierservice.PinCode_Result;
import com.calsanix.courierservice.Utilities;

import java.io.IOException;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BlueDartTask {

	/**
	 * Shared progress dialog; pinCodeFinder creates it before the request and dismisses it once
	 * the result is handled.
	 */
	ProgressDialog pd ;
	private Activity activity;
	public static final int VALIDATE_CAPTCHA = 1;
	
	public BlueDartTask(Activity a) {
		this.activity = a;
	}
	
	public void track(String awb, String type){
		trackDetails task = new trackDetails();
		task.execute(awb,type);
	}
	
	public void pinCodeFinder(String pincode){
		pinCodeFinder task = new pinCodeFinder();
		task.execute(pincode);
	}

	
	public class trackDetails extends AsyncTask<String, Integer, String> {

		HttpPost request;
		String awb,type;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Both parameters are kept in fields for onPostExecute. No request is made here, and
			// the returned empty string goes unused because the intent carries an empty
			// htmlContent.
			awb = params[0];
			type = params[1];

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			

			Intent i = new Intent(activity,BlueDartResult.class);
			Bundle b = new Bundle();
			b.putString("htmlContent", "");
			b.putString("trackingNo", awb);
			b.putString("courierType", type);
			i.putExtras(b);

			activity.startActivity(i);
		}
	}
	
	
	public class pinCodeFinder extends AsyncTask<String, Integer, String> {

		HttpPost request;
		String pinCode;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(activity, 0);
			pd.setTitle("Please Wait...");
			pd.setMessage("Finding Pincode Details...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			pinCode = params[0];

			String response = "";
			HttpParams httpParameters = new BasicHttpParams();

			// Values are in milliseconds: 5 s to connect and 40 s of socket inactivity before the
			// request fails.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 40000);

			HttpClient client = new DefaultHttpClient(httpParameters);
			try {

				URI website = new URI(Utilities.bluedartPincode);
				request = new HttpPost();
				request.setHeader(
						"User-Agent",
						"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
				request.setHeader("Referer", Utilities.bluedartReferer);
				request.setHeader("Host", Utilities.bluedartHost);
							
				request.setURI(website);

				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
					// URL-encoded form body: action=pincode, handler=locationfinder and location
					// set to the entered pincode.
					parameters.add(new BasicNameValuePair("action", "pincode"));
					parameters.add(new BasicNameValuePair("handler", "locationfinder"));
					parameters.add(new BasicNameValuePair("location", pinCode));
				
					request.setEntity(new UrlEncodedFormEntity(parameters));

					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					// BasicResponseHandler returns the body as a string and throws for status
					// codes of 300 or above, which lands in the catch below.
					response = client.execute(request, responseHandler);

			} catch (Exception e) {
				// Only an unknown-host failure becomes the "ne" marker. Any other exception leaves
				// response empty, which matches no check in onPostExecute and ends in the "Error
				// Occured" toast.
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
			
			// The site's own wrong-pincode text is matched and shown as a toast instead of a
			// result screen.
			if (result.contains("The Pincode you have entered may be incorrect")){
				pd.dismiss();
				toast_short("The Pincode you have entered may be incorrect. If the entered pincode is correct, then we do not service this location");
				return;
			}

			String startMarker = "<!--- center table starts here --->",endMarker = "<!--All Text Ends in here -->";
			
			if (result.contains(startMarker)) {
					String temp = "";
					try {
						
						// Keeps the page from the start marker up to, but not including, the end
						// marker. Example: start at 120 and end at 980 yields 860 characters. A
						// missing end marker gives -1, so substring throws and the catch shows an
						// error toast.
						temp = result.substring(result.indexOf(startMarker),result.indexOf(endMarker));
	
						Intent i = new Intent(activity, PinCode_Result.class);
						Bundle b = new Bundle();
						b.putString("htmlContent", temp);
						i.putExtras(b);
						pd.dismiss();
						activity.startActivity(i);
					} catch (Exception e) {
						pd.dismiss();
						toast_short("Error Occured");
					}
			} else {
				// A non-empty page without the start marker only closes the dialog and shows no
				// message.
				pd.dismiss();
				// An empty result is a failed request.
				if (result.equals(""))
					toast_short("Error Occured");
			}
		}
	}
	
	
	private void toast_short(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}
}
