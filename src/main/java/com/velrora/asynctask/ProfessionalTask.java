/*
 * Starts tracking for a consignment or reference number and opens ProfessionalResult. track() runs
 * trackLink, which makes no request: it builds the tracking URL from Utilities.professionalTrack,
 * the number and the type, then passes that link on. trackDetails posts the same URL with
 * browser-like headers, cuts one HTML section out of the reply, and caches a stylesheet from
 * assets in Utilities.cssProfessional before passing the section on. Both tasks write the outer
 * awb and type fields in doInBackground and read them back in onPostExecute. Only trackDetails
 * uses the shared progress dialog pd, which it creates in onPreExecute and dismisses in
 * onPostExecute.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.ProfessionalResult;
import com.calsanix.courierservice.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ProfessionalTask {

	private Activity activity;
	/**
	 * Shared by both inner tasks: doInBackground assigns them from params, and onPostExecute reads
	 * them for toasts and bundle extras.
	 */
	String awb;
	String type;
	/**
	 * Created fresh in trackDetails.onPreExecute. Each later exit of trackDetails.onPostExecute
	 * dismisses it.
	 */
	ProgressDialog pd;

	public ProfessionalTask(Activity ctx) {
		this.activity = ctx;
	}

	/**
	 * Uses trackLink, which only builds the link. ProfessionalResult receives it under "link"
	 * instead of fetched HTML.
	 */
	public void track(String awb, String type) {

		// The argument order fixes the indices used in doInBackground: params[0] is the number and
		// params[1] is the type.
		new trackLink().execute(awb, type);

	}

	private void toast_short(String data) {
		Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
	}

	public class trackLink extends AsyncTask<String, Integer, String> {
		String site;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			awb = params[0];
			type = params[1];
			String temp = "";
			try {
				// For awb "123" and type "ref" this gives professionalTrack +
				// "123&type=ref&service=0". The number goes right after the base string with
				// nothing added in between.
				site = Utilities.professionalTrack + awb
						+ "&type=" + type + "&service=0";
				temp = site;
			} catch (Exception e) {
				// "ne" marks a network failure for onPostExecute
				if (e.toString().contains("UnknownHostException"))
					temp = "ne";
				else
					temp = "";
			}
			return temp;
		}

		protected void onPostExecute(String result) {
			// Here result is the built link, not a page, so these phrase checks only match if the
			// number or type itself contains the phrase. Otherwise the last branch runs.
			if (result.equals("ne")) {
				toast_short("Network Connection Problem!!!");
			} else {
				if (result
						.contains("Sorry ! your  request cannot be  processed.")) {
					toast_short(awb
							+ " could not be found. Please contact Customer care");
				} else if (result
						.contains("The website administrator has been notified.")) {
					toast_short("Check Consigment No/ Ref No.");
				} else {
					Intent intent = new Intent(activity,
							ProfessionalResult.class);
					Bundle b = new Bundle();
					// The link goes under "link" instead of "htmlContent", and site is the value
					// set in doInBackground.
					b.putString("link", site);
					b.putString("trackingNo", awb);
					b.putString("courierType", type);
					intent.putExtras(b);
					activity.startActivity(intent);
				}
			}
		}
	}

	public class trackDetails extends AsyncTask<String, Integer, String> {

		HttpPost request;

		@Override
		protected void onPreExecute() {
			// The dialog can't be cancelled, so it stays up until one of the onPostExecute
			// branches dismisses it.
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
			HttpParams param, httpParameters;
			ResponseHandler<String> responseHandler;
			httpParameters = new BasicHttpParams();
			// Connection timeout is 5 s and read timeout is 40 s. A timeout is not an
			// UnknownHostException, so it ends as "" rather than "ne".
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 40000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient client;
			URI website;
			String result = "";

			client = new DefaultHttpClient(httpParameters);
			try {
				param = new BasicHttpParams();

				website = new URI(Utilities.professionalTrack
						+ awb + "&type=" + type + "&service=0");
				request = new HttpPost();
				// The request carries a desktop browser User-Agent, and both Referer and Host are
				// set to Utilities.professionalHost.
				request.setHeader(
						"User-Agent",
						"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
				request.setHeader("Referer", Utilities.professionalHost);
				request.setHeader("Host", Utilities.professionalHost);
				request.setURI(website);
				request.setParams(param);
				responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a String and throws for status codes of
				// 300 and above. That exception lands in the catch and gives "".
				result = client.execute(request, responseHandler);

			} catch (Exception e) {
				if (e.toString().contains("UnknownHostException"))
					result = "ne";
				else
					result = "";
			} finally {
				// The connection manager is shut down in finally on both success and failure,
				// because a new client is built on every run.
				client.getConnectionManager().shutdown();
			}

			return result;
		}

		protected void onPostExecute(String res) {
			try {
				// request stays null if the URI constructor threw. No entity is set on the POST,
				// so this cleanup normally finds none to consume.
				if (request != null) {
					HttpEntity entity = request.getEntity();
					if (entity != null) {
						entity.consumeContent();
					}
				}
			} catch (IOException e) {
				pd.dismiss();
				toast_short("Error!!!");
				return;
			}
			if (res.equals("ne")) {
				pd.dismiss();
				toast_short("Network Connection Problem!!!");
			} else {
				// The phrase matches only with the exact double spaces shown.
				if (res.contains("Sorry ! your  request cannot be  processed.")) {
					pd.dismiss();
					toast_short(awb
							+ " could not be found. Please contact Customer care");
				} else if (res
						.contains("The website administrator has been notified.")) {
					pd.dismiss();
					toast_short("Check Consigment No/ Ref No.");
				} else {
					String startTag = " <div id=\"ctl00_ContentPlaceHolder1_Panel2\"";
					String endTag = "<td align=\"center\" height=\"30\"";
					if (res.contains(startTag)) {
						try {
							// The section runs from the first start tag up to the last end tag,
							// without the end tag. If the end tag is missing, lastIndexOf gives -1
							// and substring throws; the catch below then shows "Error Occured".
							String htmlContent = res.substring(
									res.indexOf(startTag),
									res.lastIndexOf(endTag));
							// The stylesheet is read once and kept in the static field, so later
							// runs skip the asset read. Lines are joined with no newline between
							// them.
							if (Utilities.cssProfessional.equals("")) {
								BufferedReader in = new BufferedReader(
										new InputStreamReader(activity
												.getAssets().open(
														"professional.css")));
								String line;
								StringBuffer css = new StringBuffer();

								line = in.readLine();
								while (line != null) {
									css.append(line);
									line = in.readLine();
								}
								in.close();
								Utilities.cssProfessional = css.toString();
							}

							Intent intent = new Intent(activity,
									ProfessionalResult.class);
							Bundle b = new Bundle();
							// Only the HTML section goes in the bundle; the stylesheet stays in
							// Utilities.cssProfessional.
							b.putString("htmlContent",
									htmlContent);
							b.putString("trackingNo", awb);
							b.putString("courierType", type);
							intent.putExtras(b);
							pd.dismiss();
							activity.startActivity(intent);
						} catch (Exception e) {
							pd.dismiss();
							toast_short("Error Occured");
						}
					} else {
						// No start tag: the dialog closes with no message shown, or with the
						// error toast after a failed request (empty result).
						pd.dismiss();
						if (res.equals(""))
							toast_short("Error Occured");
					}
				}
			}
		}
	}

}
