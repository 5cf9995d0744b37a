// Stand-in for the ZBar barcode scanner's view: the camera and the native decoder are not rebuilt,
// so it shows a blank view and hands on only the result it is given.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.view.View;

public class ZBarScannerView extends View {

	public interface ResultHandler {
		void handleResult(Result rawResult);
	}

	ResultHandler resultHandler;

	public ZBarScannerView(Context context) {
		super(context);
	}

	public void setResultHandler(ResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	public void startCamera() {
	}

	public void stopCamera() {
	}
}
