/*
 * Runnable that, when run, reads a time from ao.g() and passes it, together with the activity's H
 * field and the flag true, to access$3200.
 */
package com.applovin.adview;

import com.applovin.impl.adview.ao;

class h implements Runnable {

    final AppLovinInterstitialActivity b;

    final ao a;

    h(AppLovinInterstitialActivity activity, ao source) {
        this.b = activity;
        this.a = source;
    }

    @Override
    public void run() {
        long time = this.a.g();
        AppLovinInterstitialActivity.access$3200(this.b, this.b.H, true, time);
    }
}
