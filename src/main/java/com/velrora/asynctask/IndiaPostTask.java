/*
 * Opens the India Post result screen for a tracking number and can POST a form to fetch a
 * consignment's HTML details. track starts trackDetails, which shows a new progress dialog, does
 * no network work and opens IndiaPostResult with empty htmlContent. getMoreDetails, run separately
 * with a URL and the number, re-shows the dialog held in pd and posts the names and values from
 * the shared name and value lists. On success it opens IndiaPostResult with the details fragment.
 * Unknown-host failures return the sentinel "ne", and other failures return an empty string.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.IndiaPostResult;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class IndiaPostTask {

	private Activity activity;
	ProgressDialog pd;
	/**
	 * Parallel lists of form field names and values read by getMoreDetails; entry i of name pairs
	 * with entry i of value, so value needs at least as many entries as name.
	 */
	ArrayList<String> name = new ArrayList<String>(), value = new ArrayList<String>();

	public IndiaPostTask(Activity a) {
		activity = a;
	}

	public void track(String awb) {
		new trackDetails().execute(awb);
	}

	private void toast_short(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {
		HttpGet request;
		String awb, site = "";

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
			awb = params[0];

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// doInBackground always returns an empty string here, so this path opens the result
			// screen with empty htmlContent.
			if (result.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
			} else {
				try {
					Intent i = new Intent(activity, IndiaPostResult.class);
					Bundle b = new Bundle();
					b.putString("htmlContent", "");
					b.putString("trackingNo", awb);
					b.putString("courierType", "");
					i.putExtras(b);
					pd.dismiss();
					activity.startActivity(i);
				} catch (Exception e) {
					toast_short("Some error occured. Try Again");
					pd.dismiss();
				}
			}
		}
	}

	/**
	 * Expects params[0] to be the page URL, which is also sent as Referer, and params[1] to be the
	 * tracking number.
	 */
	public class getMoreDetails extends AsyncTask<String, Integer, String> {
		HttpPost request;
		String awb;

		@Override
		protected void onPreExecute() {
			// Reuses the dialog already held in pd instead of creating one, so an earlier
			// trackDetails run must have set pd.
			pd.setMessage("Finding details....");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String data = "";
			awb = params[1];
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 40000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			try {
				HttpParams newhp = new BasicHttpParams();
				for (int i = 0; i < name.size(); i++)
					newhp.setParameter(name.get(i), value.get(i));
				URI website = new URI(params[0]);
				request = new HttpPost();
				request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
				request.setHeader("Referer", params[0]);
				request.setURI(website);
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				// If value is shorter than name, get throws here; the exception is caught and the
				// task returns an empty string.
				for (int i = 0; i < name.size(); i++)
					parameters.add(new BasicNameValuePair(name.get(i), value.get(i)));
				request.setEntity(new UrlEncodedFormEntity(parameters));
				request.setParams(newhp);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				data = client.execute(request, responseHandler);
			} catch (Exception e) {
				// Only unknown-host errors become "ne"; every other exception, including an error
				// status from BasicResponseHandler, leaves data empty.
				if (e.toString().contains("UnknownHostException"))
					data = "ne";
			} finally {
				client.getConnectionManager().shutdown();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (request != null && request.getEntity() != null)
					request.getEntity().consumeContent();
			} catch (IOException e) {
				pd.dismiss();
				toast_short("Error!!!");
				return;
			}
			if (result.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
			} else {
				// Any of three not-found phrasings in the page is treated as no record for the
				// number.
				if (result.contains("Consignment details not Found") || result.contains("Consignment Not Found") || result.contains("Consignment Details Not Found")) {
					toast_short("Consignment not found. Check Consignment Number");
					pd.dismiss();
				} else {
					String contentStart = "<td style=\"text-align: center; height: 200px; vertical-align: top;\" width=\"96%\">";
					try {
						// Keeps everything from the centered details cell to the end of the page.
						// An empty result lacks the marker, so substring(-1, 0) throws and "Error
						// Occured" is shown.
						String htmlContent = result.substring(result.indexOf(contentStart), result.length());

						Intent i = new Intent(activity, IndiaPostResult.class);
						Bundle b = new Bundle();
						b.putString("htmlContent",htmlContent);
						b.putString("trackingNo", awb);
						b.putString("courierType", "");
						i.putExtras(b);
						pd.dismiss();
						activity.startActivity(i);
					} catch (Exception e) {
						pd.dismiss();
						toast_short("Error Occured");
					}
				}

			}
		}
	}

}
