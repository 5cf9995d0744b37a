/*
 * A list adapter for Delhivery results over five parallel lists indexed by row position. getCount
 * uses the size of orderNo, and getView reads the same index from every list. Each row's Details
 * button carries its position as a tag. A tap starts the getDetails AsyncTask, which fetches the
 * waybill page in the background and cuts out the part from the first "<h2>" to the first
 * "</section>". It then makes sure the stylesheet cache is filled and opens DelhiveryDetails.
 * Failures are reported by toasts while a non-cancelable progress dialog is shown.
 */
package com.calsanix.courierservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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

class DelhiveryListDisplay extends BaseAdapter implements View.OnClickListener {

	private Context activity;
	/**
	 * Each instance keeps an inflater from its own context.
	 */
	private LayoutInflater inflater = null;

	/**
	 * The constructor replaces these with the caller's list references, assigned directly rather
	 * than copied.
	 */
	ArrayList<String> currentStatus = new ArrayList<String>();
	ArrayList<String> statusDateTime = new ArrayList<String>();
	ArrayList<String> pickUpDate = new ArrayList<String>();
	ArrayList<String> orderNo = new ArrayList<String>();
	ArrayList<String> waybillNo = new ArrayList<String>();

	public DelhiveryListDisplay(Context a,
			ArrayList<String> currentStatus, ArrayList<String> statusDateTime,
			ArrayList<String> pickUpDate, ArrayList<String> orderNo,
			ArrayList<String> waybillNo) {

		activity = a;
		this.currentStatus = currentStatus;
		this.statusDateTime = statusDateTime;
		this.pickUpDate = pickUpDate;
		this.orderNo = orderNo;
		this.waybillNo = waybillNo;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {

		// If any other list is shorter than orderNo, getView throws for the missing positions.
		return orderNo.size();

	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position itself rather than row data.
		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// A recycled row view is reused. Every text field is overwritten below, so stale values
		// from an earlier row never show.
		if (convertView == null) {

			vi = inflater.inflate(R.layout.delhiveryitem, null);

		}

		TextView wb = (TextView) vi.findViewById(R.id.waybillno);
		TextView orderno = (TextView) vi.findViewById(R.id.orderno);

		TextView pickupdate = (TextView) vi.findViewById(R.id.pickupdate);
		TextView statustxt = (TextView) vi.findViewById(R.id.status);
		TextView statusdatetxt = (TextView) vi.findViewById(R.id.statusdate);
		Button details = (Button) vi.findViewById(R.id.details);

		wb.setText(waybillNo.get(position));
		orderno.setText(orderNo.get(position));
		pickupdate.setText(pickUpDate.get(position));
		statustxt.setText(currentStatus.get(position));
		statusdatetxt.setText(statusDateTime.get(position));

		// All rows share this adapter as their listener. The position tag tells onClick which row
		// was tapped.
		details.setOnClickListener(this);
		details.setTag(position);
		return vi;
	}

	@Override
	public void onClick(View v) {

		// Unboxes the Integer tag that getView set.
		int position = (Integer) v.getTag();
		String wayBill = waybillNo.get(position);

		new getDetails().execute(wayBill);

	}

	/**
	 * Runs one detail lookup. The progress dialog is shown on the UI thread before the network
	 * call and dismissed on every path of onPostExecute.
	 */
	public class getDetails extends AsyncTask<String, Integer, String> {

		String waybillno;
		ProgressDialog pd;
		HttpGet request;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(activity, 0);
			pd.setTitle("Please Wait...");
			pd.setMessage("Finding way bill details...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {

			waybillno = params[0];

			String s = "";
			HttpParams httpParameters = new BasicHttpParams();
			// Connecting times out after 3 seconds, and reading after 4 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 4000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			try {

				URI website = new URI(Utilities.delhiveryWayBillDetails
						+ waybillno);

				request = new HttpGet();

				request.setURI(website);

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body for success statuses and throws otherwise.
				// After a throw, s keeps its empty value.
				s = client.execute(request, responseHandler);

			} catch (Exception e) {
				e.printStackTrace();
				// A failed host lookup becomes the marker "ne". Other failures return "". On an
				// empty string indexOf gives -1, so substring(-1, -1) throws below and the generic
				// error toast appears.
				if (e.toString().contains("UnknownHostException"))
					s = "ne";
			} finally {
				// Runs in finally, so connections are released on success and on failure.
				client.getConnectionManager().shutdown();
			}

			return s;
		}

		@Override
		protected void onPostExecute(String result) {

			// The "ne" marker is checked first, so the not-found phrase checks only see real page
			// bodies.
			if (result.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
			} else if ((result.contains("Consignment details not Found"))
					|| (result.contains("Consignment Not Found"))
					|| (result.contains("Consignment Details Not Found"))) {

				toast_short("Consignment not found. Check Consignment Number");
				pd.dismiss();
			} else {

				try {

					// If either marker is missing or "</section>" comes before "<h2>", substring
					// throws. The catch then shows the retry toast and dismisses the dialog.
					String htmlContent = result.substring(
							result.indexOf("<h2>"),
							result.indexOf("</section>"));

					 // Filling the shared cache here lets DelhiveryDetails skip its own asset
					 // read. An IOException from reading goes to the same catch.
					 if(Utilities.cssDelhivery.equals(""))
		    		 {
		    		 BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("delhivery.css")));
		    		 String mLine="";
		    		 StringBuffer sb = new StringBuffer();
		    		 mLine=in.readLine();
		    		 while(mLine != null)
		    		 {
		    			 	sb.append(mLine);
		    		       mLine = in.readLine();
		    		 }
		    		 in.close();
		    		
		    		 Utilities.cssDelhivery = sb.toString();
		    		 }

					Intent i = new Intent(activity, DelhiveryDetails.class);

					Bundle b = new Bundle();
					b.putString("htmlContent", htmlContent);

					i.putExtras(b);
					// The dialog is dismissed before the new activity starts, so it does not stay
					// over the details screen.
					pd.dismiss();

					activity.startActivity(i);

				} catch (Exception e) {
					toast_short("Some error occured. Try Again");
					pd.dismiss();
				}

			}

		}

		/**
		 * Shows a short toast on the adapter's context. The task is an inner class and calls it
		 * from onPostExecute on the UI thread.
		 */
		private void toast_short(String string) {

			Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();

		}

	}

}
