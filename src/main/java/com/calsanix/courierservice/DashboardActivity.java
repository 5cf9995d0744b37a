package com.calsanix.courierservice;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Base of every screen: the toast, the title that goes home, and the buttons that open the
 * nearest-office search, the pincode lookup and the barcode scan.
 */
public class DashboardActivity extends FragmentActivity {

	/**
	 * Posted to the main thread, so the WebView's JavaScript thread may call it too.
	 */
	public void toast_short(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(DashboardActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void onClickHome(View v) {
		Intent i = new Intent(getApplicationContext(), HomeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * courier is the spinner entry of FindLocationsNearBy, such as "DTDC Courier".
	 */
	public void onClickFindNearCourier(String courier) {
		Intent i = new Intent(getApplicationContext(), FindLocationsNearBy.class);
		i.putExtra("courier", courier);
		startActivity(i);
	}

	/**
	 * courier is the saved-list key, such as "BLUEDART".
	 */
	public void onClickPinCode(String courier) {
		Intent i = new Intent(getApplicationContext(), PinCode_UI.class);
		i.putExtra("courier", courier);
		startActivity(i);
	}

	/**
	 * The courier screens take the result in onActivityResult, request 999, extra "barcode".
	 */
	public void onClickScan(View v) {
		startActivityForResult(new Intent(this, BarcodeScanner.class), 999);
	}
}
