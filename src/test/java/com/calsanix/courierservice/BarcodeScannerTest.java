/*
 * Checks the scan round trip from the TNT courier screen: its Scan button requests BarcodeScanner
 * with request code 999, a decoded result comes back as the extra "barcode" with RESULT_OK, and
 * the courier screen copies it into the awb field, while a later cancelled result leaves that
 * field as it was.
 */
package com.calsanix.courierservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import me.dm7.barcodescanner.zbar.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {

	@Test
	public void scanFillsTheNumberAndCancelLeavesIt() throws Exception {
		Activity tnt = TrackingTest.courier(R.id.tnt);
		ArrayList<View> scan = new ArrayList<View>();
		// The button is found by its label, so renaming "Scan" makes get(0) fail.
		tnt.getWindow().getDecorView().findViewsWithText(scan, "Scan", View.FIND_VIEWS_WITH_TEXT);
		scan.get(0).performClick();
		ShadowActivity.IntentForResult request = shadowOf(tnt).getNextStartedActivityForResult();
		assertEquals(999, request.requestCode);

		BarcodeScanner scanner = Screens.start(request.intent);
		Result result = new Result();
		result.setContents("123456789012");
		scanner.handleResult(result);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		Intent data = shadowOf(scanner).getResultIntent();
		assertEquals("123456789012", data.getStringExtra("barcode"));

		// receiveResult delivers the scanner's reply to tnt's onActivityResult, as the system
		// would after the scanner finishes.
		shadowOf(tnt).receiveResult(request.intent, Activity.RESULT_OK, data);
		EditText awb = (EditText) tnt.findViewById(R.id.awb);
		assertEquals("123456789012", awb.getText().toString());
		shadowOf(tnt).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("123456789012", awb.getText().toString());
	}
}
