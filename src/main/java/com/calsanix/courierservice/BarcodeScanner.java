/*
 * The scanner view is built once in onCreate, but the result handler and camera are attached on
 * every onResume and the camera is released on onPause, so results only arrive while the screen is
 * in front; the first decoded result ends the screen.
 */
package com.calsanix.courierservice;

import android.content.Intent;
import android.os.Bundle;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Scan screen: shows the scanner's camera view and returns the scanned contents as the extra
 * "barcode".
 */
public class BarcodeScanner extends DashboardActivity implements ZBarScannerView.ResultHandler {

	ZBarScannerView scannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scannerView = new ZBarScannerView(this);
		setContentView(scannerView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		scannerView.startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.stopCamera();
	}

	@Override
	public void handleResult(Result rawResult) {
		Intent data = new Intent();
		data.putExtra("barcode", rawResult.getContents());
		setResult(RESULT_OK, data);
		// finish() comes after setResult so the caller receives the data, and it stops further
		// scans from reaching handleResult.
		finish();
	}
}
