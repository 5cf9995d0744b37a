/*
 * Builds the GoJavas tracking address for a number and opens GoJavasResult with it, making no
 * network request in between. track starts a task that shows the shared progress dialog, appends
 * the number to Utilities.goJavas in doInBackground, and in onPostExecute dismisses the dialog and
 * starts the result screen.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.GoJavasResult;
import com.calsanix.courierservice.Utilities;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

public class GoJavasTask {

	private Activity activity;
	ProgressDialog pd;
	ArrayList<String> name = new ArrayList<String>(), value = new ArrayList<String>();

	public GoJavasTask(Activity a) {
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
			site = Utilities.goJavas + awb;

			// The empty return becomes htmlContent, and because track takes no type, courierType
			// is sent as an empty string.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				Intent i = new Intent(activity, GoJavasResult.class);
				Bundle b = new Bundle();
				b.putString("htmlContent", result);
				b.putString("site", site);
				b.putString("trackingNo", awb);
				b.putString("courierType", "");
				i.putExtras(b);
				pd.dismiss();
				// A failure while building or starting the intent shows a retry toast and still
				// dismisses the dialog.
				activity.startActivity(i);
			} catch (Exception e) {
				toast_short("Some error occured. Try Again");
				pd.dismiss();
			}
		}
	}

}
