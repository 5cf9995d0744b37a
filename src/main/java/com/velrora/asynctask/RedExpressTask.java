/*
 * Builds a tracking URL for a waybill or reference number without fetching it, then opens
 * RedExpressResult. The progress dialog is shown in onPreExecute and dismissed in onPostExecute.
 * doInBackground picks the URL form from the type, and onPostExecute passes an empty htmlContent
 * together with the URL, number and type.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.RedExpressResult;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

public class RedExpressTask {

	private Activity activity;
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> value = new ArrayList<String>();

	ProgressDialog pd;

	public RedExpressTask(Activity ctx) {
		this.activity = ctx;
	}

	public void track(String awb, String type) {

		new trackDetails().execute(awb, type);

	}

	private void toast_short(String data) {
		Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {

		String awb;
		String type;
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
			type = params[1];

			// Only "awb" and "ref" choose a URL. Any other type leaves site as "", and that empty
			// value is passed on.
			if (params[1].equals("awb")) {
				site = "https://www.getsetred.net/Tracking?WayBills=" + awb
						+ "_WayBill&Type=WayBill&IsOutSidePage=yes&Ref=" + awb;
			} else if (params[1].equals("ref")) {
				site = "https://www.getsetred.net/Tracking?WayBills=" + awb
						+ "_Reference&Type=Reference&IsOutSidePage=yes&Ref=" + awb;
			}

			// The result is always "", so the htmlContent extra is always empty.
			return "";
		}

		protected void onPostExecute(String result) {
			try {

				Intent intent = new Intent(activity, RedExpressResult.class);
				Bundle b = new Bundle();
				b.putString("htmlContent", result);
				b.putString("site", site);
				b.putString("trackingNo", awb);
				b.putString("courierType", type);
				intent.putExtras(b);

				// The dialog is dismissed before the activity starts. If building or starting the
				// intent throws, the catch toasts and dismisses again.
				pd.dismiss();

				activity.startActivity(intent);
			} catch (Exception e) {
				toast_short("Some error occured. Try Again");
				pd.dismiss();
			}

		}
	}
}
