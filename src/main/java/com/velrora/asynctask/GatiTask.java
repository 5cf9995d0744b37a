/*
 * Prepares a Gati tracking request by choosing a page address and opening GatiResult, without
 * fetching anything itself. track starts a task whose onPreExecute shows the shared progress
 * dialog, whose doInBackground picks the address, and whose onPostExecute dismisses the dialog and
 * starts the result screen.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.GatiResult;
import com.calsanix.courierservice.Utilities;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

public class GatiTask {

	private Activity activity;
	ProgressDialog pd;
	ArrayList<String> name = new ArrayList<String>(), value = new ArrayList<String>();

	public GatiTask(Activity a) {
		activity = a;
	}

	public void track(String awb, String type) {
		new trackDetails().execute(awb, type);
	}

	private void toast_short(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {
		HttpGet request;
		String awb, type, site = "";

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
			// A type of "awb" uses the docket tracking address and "ref" uses the reference
			// address, each with the number appended; any other type leaves site empty.
			if (params[1].equals("awb"))
				site = Utilities.gatiDocketTrack + awb;
			else if (params[1].equals("ref"))
				site = Utilities.gatiRefTrack + awb;

			// No HTTP request is made, so the result screen always receives an empty htmlContent
			// alongside the chosen site.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				Intent i = new Intent(activity, GatiResult.class);
				Bundle b = new Bundle();
				b.putString("htmlContent", result);
				b.putString("site", site);
				b.putString("trackingNo", awb);
				b.putString("courierType", type);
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
