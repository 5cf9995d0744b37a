/*
 * Shows one button per courier, each opening that courier's tracking screen. On creation it also
 * starts a background version check, adds a banner ad, prepares an interstitial ad and checks
 * camera and fine-location permissions. The version check fetches a page over HTTP on a worker
 * thread and reads the number after "CurrentVersion=". If that number differs from
 * Utilities.appVersion, it posts a notification linking to the store, using the legacy or Builder
 * path by API level. Back presses use doubleBackToExitPressedOnce and adShown: the first press
 * shows the interstitial at most once per activity instance and opens a two-second window in which
 * a second press finishes the activity.
 */
package com.calsanix.courierservice;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bribetra.sdk.BribeTra;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HomeActivity extends DashboardActivity implements
		View.OnClickListener {
	/**
	 * Each of these buttons is bound in onCreate and routed by view id in onClick, so adding a
	 * courier means touching the layout, onCreate and onClick together.
	 */
	ImageButton bluedart, indiaPost, dtdc, tnt, firstFlight, fedEx, redexpress,
			trackon, xpressbees, professional, delhivery, goJavas, ecomExpress,
			shreeMaruti, gati;
	AdView adView;
	private InterstitialAd interstitial = null;
	/**
	 * True only during the two seconds after a back press; the Runnable posted in onBackPressed
	 * clears it.
	 */
	boolean doubleBackToExitPressedOnce = false;
	/**
	 * Reset to 0 in onCreate and set to 1 after the first interstitial show, so later back presses
	 * in this instance never show it again.
	 */
	int adShown = 0;
	/**
	 * onRequestPermissionsResult handles only this code and passes any other code to the
	 * superclass.
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		bluedart = (ImageButton) findViewById(R.id.bluedart);
		bluedart.setOnClickListener(this);

		tnt = (ImageButton) findViewById(R.id.tnt);
		tnt.setOnClickListener(this);

		dtdc = (ImageButton) findViewById(R.id.dtdc);
		dtdc.setOnClickListener(this);

		indiaPost = (ImageButton) findViewById(R.id.indiapost);
		indiaPost.setOnClickListener(this);

		delhivery = (ImageButton) findViewById(R.id.delhivery);
		delhivery.setOnClickListener(this);

		goJavas = (ImageButton) findViewById(R.id.gojavas);
		goJavas.setOnClickListener(this);

		firstFlight = (ImageButton) findViewById(R.id.firstflight);
		firstFlight.setOnClickListener(this);

		fedEx = (ImageButton) findViewById(R.id.fedex);
		fedEx.setOnClickListener(this);

		ecomExpress = (ImageButton) findViewById(R.id.ecom_express);
		ecomExpress.setOnClickListener(this);

		shreeMaruti = (ImageButton) findViewById(R.id.shree_maruti);
		shreeMaruti.setOnClickListener(this);

		gati = (ImageButton) findViewById(R.id.gati);
		gati.setOnClickListener(this);

		redexpress = (ImageButton) findViewById(R.id.redexpress);
		redexpress.setOnClickListener(this);

		trackon = (ImageButton) findViewById(R.id.trackon);
		trackon.setOnClickListener(this);

		xpressbees = (ImageButton) findViewById(R.id.xpressbees);
		xpressbees.setOnClickListener(this);

		professional = (ImageButton) findViewById(R.id.professional);
		professional.setOnClickListener(this);

		// The network fetch runs in doInBackground; the result is handled in onPostExecute on the
		// UI thread, which is where notifications are posted.
		new checkAppVersion().execute();

		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID") // You can also
													// test ads on a
													// specific
													// device by
													// adding its
													// id.
				.build();
		adView.loadAd(adRequest);

		// The banner is built in code, so the layout must contain a RelativeLayout with id
		// adlayout or this cast and addView fail.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adlayout);
		layout.addView(adView);

		// The app key is set here before the interstitial is initialised; onBackPressed later
		// shows that interstitial.
		BribeTra.setAppKey("YOUR_BRIBETRA_APP_KEY");

		/** Interstitial **/
		BribeTra.Interstitial.init(this);
		adShown = 0;
		// Runs after the views and ads are set up, and may open either a rationale dialog or the
		// system permission prompt.
		getRuntimePermissions();
	}

	/**
	 * Collects every permission not yet granted. If any of them needs a rationale, a dialog is
	 * shown whose OK opens the app's settings, and nothing is requested. Otherwise all missing
	 * permissions are requested in one call. Example: camera denied before (rationale true) and
	 * location never asked: both go into permissionsList, only "Camera to Scan Barcode" goes into
	 * permissionNeeded, so the dialog appears and location is not requested either. If both are
	 * granted, both lists stay empty and nothing happens.
	 */
	private void getRuntimePermissions() {
		List<String> permissionNeeded = new ArrayList<String>();
		List<String> permissionsList = new ArrayList<String>();
		if (addPermission(permissionsList, Manifest.permission.CAMERA))
			permissionNeeded.add("Camera to Scan Barcode");
		if (addPermission(permissionsList,
				Manifest.permission.ACCESS_FINE_LOCATION))
			permissionNeeded.add("GPS/ Courier Location");
		if (permissionsList.size() > 0) {
			if (permissionNeeded.size() > 0) {
				// Need Rationale
				String message = "You need to grant access to "
						+ permissionNeeded.get(0);
				// Appends every label after the first with ", ", giving "...Camera to Scan
				// Barcode, GPS/ Courier Location" when both need a rationale.
				for (int i = 1; i < permissionNeeded.size(); i++)
					message = message + ", " + permissionNeeded.get(i);

				showMessageOKCancel(message,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Open the app's settings screen
								Utilities.startInstalledAppDetailsActivity(HomeActivity.this);
							}
						});
				return;
			} else {
				ActivityCompat.requestPermissions(
						this,
						permissionsList.toArray(new String[permissionsList
								.size()]),
						REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
				return;
			}
		}
	}

	/**
	 * Adds the permission to permissionsList only when it is not granted. Returns true only when
	 * the system also says a rationale should be shown. Granted permissions return false and are
	 * not added. Any exception is swallowed and gives false, but a permission already added before
	 * the throw stays in the list.
	 */
	private boolean addPermission(List<String> permissionsList,
			String permission) {
		try {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(permission);
				// Check for Rationale Option
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						permission))
					return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	private void showMessageOKCancel(String message,
			DialogInterface.OnClickListener okListener) {
		// The Cancel button has no listener, so it only dismisses the dialog and the permissions
		// stay unrequested.
		new AlertDialog.Builder(HomeActivity.this).setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null).create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
			// Both permissions start as granted, so one left out of the request because it was
			// already granted does not count as denied. The loop expects grantResults to be as
			// long as permissions.
			Map<String, Integer> perms = new HashMap<String, Integer>();
			// Initial
			perms.put(Manifest.permission.ACCESS_FINE_LOCATION,
					PackageManager.PERMISSION_GRANTED);
			// After the loop, a permission missing from the results keeps its granted default, so
			// only a real denial reaches the toast.
			perms.put(Manifest.permission.CAMERA,
					PackageManager.PERMISSION_GRANTED);
			// Fill with results
			for (int i = 0; i < permissions.length; i++)
				perms.put(permissions[i], grantResults[i]);
			// Check for location and camera
			if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				// All permissions granted
			} else {
				// Permission Denied
				toast_short("Some Permission is Denied");
			}
		}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner's resume, pause and destroy follow the activity lifecycle. pause and destroy
		// run before the super call, and resume runs after it.
		if (adView != null) {
			adView.resume();
		}

	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A second press inside the two-second window exits at once, with no ad and no toast.
		if (doubleBackToExitPressedOnce) {
			finish();
			return;
		}

		// The interstitial is shown only on the first back press. Later first presses just toast
		// and arm the window again.
		if (adShown == 0) {
			BribeTra.Interstitial.show(this);
			adShown = 1;
		}

		this.doubleBackToExitPressedOnce = true;
		toast_short("Please click BACK again to exit");

		// After 2000 ms the flag clears, so a slower second press starts over with the toast.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);

	}

	@Override
	public void onClick(View v) {
		// Maps each button id to its courier activity. An id not listed here does nothing.
		switch (v.getId()) {
		case R.id.bluedart:
			startActivity(new Intent(getApplicationContext(), BlueDart.class));
			break;
		case R.id.dtdc:
			startActivity(new Intent(getApplicationContext(), DTDC.class));
			break;
		case R.id.tnt:
			startActivity(new Intent(getApplicationContext(), TNT.class));
			break;
		case R.id.firstflight:
			startActivity(new Intent(getApplicationContext(), FirstFlight.class));
			break;
		case R.id.indiapost:
			startActivity(new Intent(getApplicationContext(), IndiaPost.class));
			break;
		case R.id.fedex:
			startActivity(new Intent(getApplicationContext(), FedEx.class));
			break;
		case R.id.delhivery:
			startActivity(new Intent(getApplicationContext(), Delhivery.class));
			break;
		case R.id.gojavas:
			startActivity(new Intent(getApplicationContext(), GoJavas.class));
			break;
		case R.id.ecom_express:
			startActivity(new Intent(getApplicationContext(), EcomExpress.class));
			break;
		case R.id.shree_maruti:
			startActivity(new Intent(getApplicationContext(), ShreeMaruti.class));
			break;
		case R.id.gati:
			startActivity(new Intent(getApplicationContext(), Gati.class));
			break;
		case R.id.redexpress:
			startActivity(new Intent(getApplicationContext(), RedExpress.class));
			break;
		case R.id.trackon:
			startActivity(new Intent(getApplicationContext(), TrackOn.class));
			break;
		case R.id.xpressbees:
			startActivity(new Intent(getApplicationContext(), XpressBees.class));
			break;
		case R.id.professional:
			startActivity(new Intent(getApplicationContext(), Professional.class));
			break;

		default:
			break;
		}
	}

	/**
	 * doInBackground returns the response body on success. It returns "ne" when the exception text
	 * mentions UnknownHostException, and "" for any other failure.
	 */
	class checkAppVersion extends AsyncTask<String, Integer, String> {

		HttpGet request;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 4000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			String responseBody = "";

			HttpClient client = new DefaultHttpClient(httpParameters);
			try {
				URI website = new URI(
						"http://app-updates.example/");
				request = new HttpGet();
				request.setURI(website);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler throws for status codes of 300 or above, so such replies
				// also end up as "".
				responseBody = client.execute(request, responseHandler);
			} catch (Exception e) {
				e.printStackTrace();
				if (e.toString().contains("UnknownHostException"))
					responseBody = "ne";
			} finally {
				// Runs on success and on failure, so the client's connections are released either
				// way.
				client.getConnectionManager().shutdown();
			}
			return responseBody;
		}

		@Override
		protected void onPostExecute(String result) {
			// "ne" means the host could not be resolved. "" means some other failure and is
			// ignored silently, as is a page without "CurrentVersion=".
			if (result.equals("ne")) {
				toast_short("Network Connection Problem!!!");
			} else if (!result.contains("CurrentVersion=")) {

			} else {
				try {

					String versionMarker = "CurrentVersion=";
					String temp;
					String version;

					// Takes the six characters right after the marker. If fewer remain, substring
					// throws and the catch below drops the check. Example:
					// "...CurrentVersion=2.5.1;..." gives temp "2.5.1;", dot 1, version "2.0".
					temp = result.substring(
							result.indexOf(versionMarker) + versionMarker.length(),
							result.indexOf(versionMarker) + versionMarker.length()
									+ 6);

					// Get index of "."
					int dot = temp.indexOf(".");
					// Only the digits before the first "." are kept, and ".0" is appended. If the
					// six characters hold no ".", dot is -1, substring throws, and no notification
					// is posted.
					version = temp.substring(0, dot) + ".0";

					// Any difference posts the notification, whether the fetched version is higher
					// or lower than the installed one.
					if (!version.equals(Utilities.appVersion)) {

						// Older API levels use the deprecated notification API
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
						{
							display_notification();
						} else {
							display_notification_16();
						}
					}

				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Builds a notification with the legacy constructor, with the ticker text set to from. It then
	 * calls setLatestEventInfo through reflection. If that method is missing or the call fails,
	 * the exception is ignored and the notification is still posted, without title or text.
	 */
	public synchronized void display_notification() {
		String appName = "com.calsanix.courierservice";
		// notification
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = "Multi Courier Tracker";
		CharSequence title = "Version Update";
		CharSequence text = "New Version of app is available.";

		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();

		// Tapping the notification opens this package's store page through the market: scheme. The
		// PendingIntent uses request code 0 and no flags.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,0);

		Notification notif = new Notification(icon, from, when);

		try {
			Class<?> classType=notif.getClass();
			String methodName = "setLatestEventInfo";
			Class<?>[] parameterTypes = new Class<?>[4];
			parameterTypes[0] = Context.class;
			parameterTypes[1] = CharSequence.class;
			parameterTypes[2] = CharSequence.class;
			parameterTypes[3] = PendingIntent.class;
			Method method = classType.getMethod(methodName, parameterTypes);
			Object[] parameters= new Object[4];
			parameters[0]=this;
			parameters[1]=title;
			parameters[2]=text;
			parameters[3]= contentIntent;
			method.invoke(notif,parameters);
		}catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}

		notif.defaults |= Notification.DEFAULT_LIGHTS;
		// Plain assignment replaces any existing flags, so FLAG_AUTO_CANCEL is the only flag and
		// the notification is dismissed when tapped.
		notif.flags = Notification.FLAG_AUTO_CANCEL;

		synchronized (notificationManager) {
			// Math.random() is in [0, 1), so the id is 0 to 999. A repeated id replaces the
			// earlier notification that has the same id.
			int notificationId = (int) (Math.random() * 1000.0);
			notificationManager.notify(notificationId,notif);
		}

	}

	// Notification for API level 16 and above
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public synchronized void display_notification_16() {
		// Posts the same store link, title and text as display_notification through
		// Notification.Builder, without a ticker. It uses the same flag and random id handling.
		String appName = "com.calsanix.courierservice";
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence title = "Version Update";
		CharSequence text = "New Version of app is available.";
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		Intent intent = new Intent(
				Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ appName));

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, 0);

		Notification n = new Notification.Builder(this)
				.setContentTitle(title).setContentText(text)
				.setContentIntent(contentIntent).setSmallIcon(icon).build();
		n.defaults |= Notification.DEFAULT_LIGHTS;
		n.flags = Notification.FLAG_AUTO_CANCEL;

		synchronized (notificationManager) {
			int notificationId = (int) (Math.random() * 1000.0);
			notificationManager.notify(notificationId, n);
		}
	}

}
