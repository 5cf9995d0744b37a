/*
 * Fetches a consignment's tracking page with a GET to Utilities.tntTrack and opens TNTResult with
 * a restyled slice of the HTML. doInBackground appends the number and fixed query parameters to
 * the base address, sets the Referer header, and returns the body, "ne" for an unknown host, or
 * "". onPostExecute checks for "Not found", cuts the table between two fixed markers, and switches
 * its colours and borders before passing it on. The progress dialog is dismissed on every path
 * through onPostExecute.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.TNTResult;
import com.calsanix.courierservice.Utilities;

import java.net.URI;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TNTTask {

	private Activity activity;

	public static final int VALIDATE_CAPTCHA = 1;

	ProgressDialog pd;

	public TNTTask(Activity ctx) {
		this.activity = ctx;
	}

	public void track(String awb) {

		new trackDetails().execute(awb);

	}

	private void toast_short(String data) {
		Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {

		String awb;
		HttpGet request;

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
			// Connection timeout is 3 s and read timeout is 4 s. Either timeout gives "" and later
			// the retry toast.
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
				// For the number 123 the query added is "cons=123&trackType=CON&respLang=en",
				// appended directly to Utilities.tntTrack. Characters that a URI does not allow
				// make new URI throw, which gives "".
				website = new URI(Utilities.tntTrack + "cons=" + params[0]
						+ "&trackType=CON" + "&respLang=en");
				request = new HttpGet();
				request.setURI(website);
				// The Referer is set to Utilities.tntReferer on every request.
				request.setHeader("Referer", Utilities.tntReferer);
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
			} else {
				// The check is a case-sensitive substring match anywhere in the page, and it runs
				// before extraction. It returns early so no intent is built.
				if (res.contains("Not found")) {
					toast_short("Consignment not found. Check Consignment Number");
					pd.dismiss();
					return;
				}
				try {
					String startTag = "<table xmlns=\"\" width=\"510\" bgcolor=\"#000000\" cellspacing=\"0\" cellpadding=\"1\" border=\"0\">";
					String endTag = "<A href=\"#\">Back to summary</A>";
					// The extract stops just before the end tag.
					String htmlContent = res.substring(res.indexOf(startTag),
							res.indexOf(endTag));
					// replaceAll takes a regex, but these patterns have no special characters, so
					// they match literally. Each black background becomes white and each zero
					// border becomes 1, including those in the start tag.
					htmlContent = htmlContent.replaceAll(
							"bgcolor=\"#000000\"", "bgcolor=\"#FFFFFF\"");
					htmlContent = htmlContent.replaceAll("border=\"0\"",
							"border=\"1\"");
					// The dialog is dismissed before the intent is built. A failure after this
					// point still reaches the catch, which dismisses it again.
					pd.dismiss();
					Intent intent = new Intent(activity, TNTResult.class);
					Bundle b = new Bundle();
					b.putString("htmlContent", htmlContent);
					b.putString("trackingNo", awb);
					b.putString("courierType", "");
					intent.putExtras(b);

					activity.startActivity(intent);
				} catch (Exception e) {
					// Extraction failures, an empty result among them, close the dialog with the
					// retry toast.
					toast_short("Some error occured. Try Again");
					pd.dismiss();
				}
			}
		}
	}
}
