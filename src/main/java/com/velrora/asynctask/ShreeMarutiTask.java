/*
 * Fetches the tracking page for a number with a GET to Utilities.shreeMarutiTrack plus the number,
 * then opens ShreeMarutiResult with the last HTML table of that page. doInBackground returns the
 * body, "ne" for an unknown host, or "" for other failures. onPostExecute turns known server
 * messages into toasts and otherwise extracts the table. The progress dialog pd is shown before
 * the request and dismissed in every branch of onPostExecute.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.ShreeMarutiResult;
import com.calsanix.courierservice.Utilities;

import java.net.URI;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ShreeMarutiTask {

	private Activity activity;
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> value = new ArrayList<String>();

	ProgressDialog pd;

	public ShreeMarutiTask(Activity ctx) {
		this.activity = ctx;
	}

	public void track(String awb, String type) {

		// The type is passed on, but doInBackground reads only params[0].
		new trackDetails().execute(awb, type);

	}

	private void toast_short(String data) {
		Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {

		String awb;
		HttpGet request;
		String site = "";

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
			HttpParams httpParameters;
			ResponseHandler<String> responseHandler;
			httpParameters = new BasicHttpParams();
			// Connection timeout is 3 s and read timeout is 4 s. Timeouts and HTTP error statuses
			// end as "", not "ne".
			int timeoutConnection = 3 * 1000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 4 * 1000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient client;
			URI website;
			String result = "";

			client = new DefaultHttpClient(httpParameters);
			try {
				// site stores the final address; the number is appended to the base string
				// unencoded.
				site = Utilities.shreeMarutiTrack + awb;
				website = new URI(site);
				request = new HttpGet();
				request.setURI(website);
				responseHandler = new BasicResponseHandler();
				result = client.execute(request, responseHandler);

			} catch (Exception e) {
				e.printStackTrace();
				if (e.toString().contains("UnknownHostException"))
					result = "ne";
				else
					result = "";
			} finally {
				client.getConnectionManager().shutdown();
			}

			return result;
		}

		protected void onPostExecute(String res) {
			if (res.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
			} else if (res
					.contains("Booking & Delivery information is not available yet for this shipment!")
					&& !res.contains("Traveling Information")) {
				toast_short("Booking & Delivery information is not available yet for this shipment!");
				pd.dismiss();
			} else if (res
					.contains("Enter Document Or Packet Number 12 Or 13 Digits")) {

				toast_short("Enter Document Or Packet Number 12 Or 13 Digits");
				pd.dismiss();
			} else {
				try {
					// The section runs from the last "<table id" up to the last "</table>",
					// without the closing tag. For an empty result both lookups give -1,
					// substring(-1, -1) throws, and the catch shows the retry toast.
					String htmlContent = res.substring(
							res.lastIndexOf("<table id"),
							res.lastIndexOf("</table>"));

					Intent intent = new Intent(activity,
							ShreeMarutiResult.class);
					Bundle b = new Bundle();
					b.putString("htmlContent", htmlContent);
					b.putString("trackingNo", awb);
					// No courier type is sent; an empty string is passed.
					b.putString("courierType", "");
					intent.putExtras(b);
					pd.dismiss();

					activity.startActivity(intent);
				} catch (Exception e) {
					toast_short("Some error occured. Try Again");
					pd.dismiss();
				}

			}
		}
	}
}
