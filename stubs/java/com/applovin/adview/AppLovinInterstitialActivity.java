// Stand-in for the AppLovin SDK: no ad is loaded or shown.
package com.applovin.adview;

import android.app.Activity;
import android.view.View;

public class AppLovinInterstitialActivity extends Activity {

	View H = null;

	static void access$3200(AppLovinInterstitialActivity activity, View view, boolean visible, long delay) {
	}
}
