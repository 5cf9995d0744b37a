/*
 * Looks up shipment tracking and pincode details on a courier website in the background and hands
 * the scraped results to result screens. A caller creates the class with an Activity, then calls
 * track or pinCodeFinder, and each call starts a new AsyncTask. In onPreExecute each task shows a
 * non-cancelable progress dialog stored in the shared pd field. doInBackground performs an HTTP
 * POST, and onPostExecute dismisses the dialog and either shows a toast or starts
 * FirstFlightResult or PinCode_Result with the extracted data in a Bundle. An unknown-host failure
 * is signalled by the sentinel string "ne", and other request failures yield an empty string.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.FirstFlightResult;
import com.calsanix.courierservice.PinCode_Result;
import com.calsanix.courierservice.Utilities;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FirstFlightTask {

	public static final int VALIDATE_CAPTCHA = 1;

	private Activity activity;
	/**
	 * Progress dialog shared by both inner tasks: each onPreExecute replaces it with a new dialog,
	 * and the matching onPostExecute dismisses whatever it holds at that moment.
	 */
	ProgressDialog pd;

	public FirstFlightTask(Activity a) {
		activity = a;
	}

	/**
	 * Starts a tracking lookup on a fresh task; awb is the consignment or reference number, and
	 * type is sent as the consRadio form field and also passed on to the result screen.
	 */
	public void track(String awb, String type) {
		new trackDetails().execute(awb, type);
	}

	public void pinCodeFinder(String pincode) {
		new pinCodeFinder().execute(pincode);
	}

	private void toast_short(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {
		HttpPost request;
		/**
		 * Saved in doInBackground so that onPostExecute can put the original inputs into the
		 * result Bundle.
		 */
		String awb, type;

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
			String data = "";
			awb = params[0];
			type = params[1];
			HttpParams httpParameters = new BasicHttpParams();
			// Allows 5000 ms to connect and 40000 ms of silence while reading the response.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 40000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			try {
				// The three form values are also set as client parameters on the request; the
				// URL-encoded form body built below is what carries them as POST fields.
				HttpParams newhp = new BasicHttpParams();
				newhp.setParameter("consignmentNo", awb);
				newhp.setParameter("consRadio", type);
				newhp.setParameter("reqLoc", "");
				URI website = new URI(Utilities.firstFlight);
				request = new HttpPost();
				// Fixed desktop browser headers, with Referer and Host taken from Utilities,
				// accompany every tracking request.
				request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
				request.setHeader("Referer", Utilities.firstFlightReferer);
				request.setHeader("Host", Utilities.firstFlightHost);
				request.setURI(website);
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("consignmentNo", awb));
				parameters.add(new BasicNameValuePair("consRadio", type));
				parameters.add(new BasicNameValuePair("reqLoc", ""));
				request.setEntity(new UrlEncodedFormEntity(parameters));
				request.setParams(newhp);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for non-success
				// status codes, which lands in the catch below.
				data = client.execute(request, responseHandler);
			} catch (Exception e) {
				// Only an unknown-host failure maps to the "ne" sentinel; any other exception,
				// such as a timeout or an error status, leaves data empty.
				if (e.toString().contains("UnknownHostException"))
					data = "ne";
			} finally {
				// Shutting down the connection manager releases this client's connections whether
				// or not the request succeeded.
				client.getConnectionManager().shutdown();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A failure while consuming the sent form entity ends the task with an "Error!!!"
				// toast before the response is examined.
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
			} else if (result.contains("No matching Waybill/Reference Number/Order Number")) {
				pd.dismiss();
				toast_short("No matching Waybill/Reference Number/Order Number");
			} else {
				try {
					String rowStart = "<tr class=\"gradeA\">";
					String rowEnd = "</tr>";
					// Keeps the text from the first gradeA row start up to just before the last
					// closing row tag. An empty response has no such row, so indexOf returns -1,
					// substring(-1, -1) throws, and the outer catch shows "Error Occured".
					String temp = result.substring(result.indexOf(rowStart), result.lastIndexOf(rowEnd));

					String Cment_No = "", Ref_No = "", Booking_Date = "", Type = "", Origin = "", Destination = "", Received_Date = "", Delivery_Date = "", Delivery_Time = "", Status = "", Pending_Reason = "", Receiver_Name = "", Relationship = "", ID_Check = "";
					// Spaces become underscores before parsing so that a multi-word value stays
					// one token when the body text is split on spaces. Each field later strips the
					// underscores, so "New Delhi" ends up as "NewDelhi".
					Document d = Jsoup.parse(temp.replaceAll(" ", "_"));
					String[] split = d.body().text().split(" ");
					List<String> details = Arrays.asList(split);
					// Token 0 is skipped and tokens 1 to 14 map in order to the fields below. A
					// lone underscore at index 3, meaning that token held only a space, is treated
					// as no shipment details.
					if (details.get(3).equals("_")) {
						toast_short("No details found for the Consignment No./ Reference No.");
						pd.dismiss();
					} else {
						// With fewer than 15 tokens, get throws partway through and the exception
						// is swallowed; fields not yet read stay empty and the result screen still
						// opens.
						try {
							Cment_No = details.get(1).replaceAll("_", "");
							Ref_No = details.get(2).replaceAll("_", "");
							Booking_Date = details.get(3).replaceAll("_", "");
							Type = details.get(4).replaceAll("_", "");
							Origin = details.get(5).replaceAll("_", "");
							Destination = details.get(6).replaceAll("_", "");
							Received_Date = details.get(7).replaceAll("_", "");
							Delivery_Date = details.get(8).replaceAll("_", "");
							Delivery_Time = details.get(9).replaceAll("_", "");
							Status = details.get(10).replaceAll("_", "");
							Pending_Reason = details.get(11).replaceAll("_", "");
							Receiver_Name = details.get(12).replaceAll("_", "");
							Relationship = details.get(13).replaceAll("_", "");
							ID_Check = details.get(14).replaceAll("_", "");
						} catch (Exception e) {
						}

						Intent i = new Intent(activity, FirstFlightResult.class);
						Bundle b = new Bundle();
						// The result screen receives the original inputs plus the fourteen parsed
						// fields under these keys, so renaming a key changes what the receiving
						// activity finds.
						b.putString("trackingNo", awb);
						b.putString("courierType", type);
						b.putString("consno", Cment_No);
						b.putString("refno", Ref_No);
						b.putString("bookingdate", Booking_Date);
						b.putString("type", Type);
						b.putString("origin", Origin);
						b.putString("destination", Destination);
						b.putString("receiveddate", Received_Date);
						b.putString("delhiverydate", Delivery_Date);
						b.putString("delhiverytime", Delivery_Time);
						b.putString("status", Status);
						b.putString("pendingreason", Pending_Reason);
						b.putString("receivername", Receiver_Name);
						b.putString("relationship", Relationship);
						b.putString("idcheck", ID_Check);
						pd.dismiss();
						i.putExtras(b);
						activity.startActivity(i);
					}
				} catch (Exception e) {
					pd.dismiss();
					toast_short("Error Occured");
				}
			}
		}
	}

	/**
	 * Fetches pincode details by POSTing with no body to Utilities.firstFlightPinCode followed by
	 * the pincode, then passes a marked HTML fragment to PinCode_Result.
	 */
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
			String data = "";
			pinCode = params[0];
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 40000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			try {
				// The pincode is appended as given; if URI construction rejects it, the resulting
				// exception is not an unknown-host one, so data stays empty.
				URI website = new URI(Utilities.firstFlightPinCode + pinCode);
				request = new HttpPost();
				request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
				request.setHeader("Referer", Utilities.firstFlightReferer);
				request.setHeader("Host", Utilities.firstFlightHost);
				request.setURI(website);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				data = client.execute(request, responseHandler);
			} catch (Exception e) {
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
				// No entity is set on this request, so the consume step is skipped and only the
				// null checks run.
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
				// The two comment markers bound the fragment passed to PinCode_Result. Without the
				// start marker, the dialog closes with no message, or with "Error Occured" after a
				// failed request (empty result). Without the end marker, substring throws and
				// "Error Occured" is shown.
				String contentStart = "<!---CONTENT AREA--->";
				String contentEnd = "<!-- actual table ends-->";
				if (result.contains(contentStart)) {
					try {
						// The fragment includes the start marker and stops just before the end
						// marker. Because the end marker is searched from the top of the response,
						// an end marker that appears before the start also throws and shows "Error
						// Occured".
						String temp = result.substring(result.indexOf(contentStart), result.indexOf(contentEnd));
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
					pd.dismiss();
					if (result.equals(""))
						toast_short("Error Occured");
				}

			}
		}
	}
}
