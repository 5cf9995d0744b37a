/*
 * Opens XpressBeesResult for a number without any network call. The progress dialog shows while
 * doInBackground stores the number and returns "". onPostExecute then dismisses the dialog and
 * sends the number with empty htmlContent and courierType.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.XpressBeesResult;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

public class XpressBeesTask {

	private Activity activity;
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> value = new ArrayList<String>();

	ProgressDialog pd;

	public XpressBeesTask(Activity ctx) {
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

			// No request is made; the number is kept in awb for onPostExecute, and "" comes back
			// as the result.
			awb = params[0];

			return "";
		}

		protected void onPostExecute(String res) {
			// The result is always "" here, so the else branch runs.
			if (res.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
			} else {
				try {
					Intent intent = new Intent(activity,
							XpressBeesResult.class);
					Bundle b = new Bundle();
					b.putString("htmlContent", "");
					b.putString("trackingNo", awb);
					b.putString("courierType", "");
					intent.putExtras(b);
					// Dismissing before startActivity closes the dialog even when the start fails.
					// The catch then shows the retry toast and dismisses again.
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
