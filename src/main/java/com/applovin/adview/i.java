/*
 * Runnable that, when run, reads a time from ao.h() and passes it, together with the activity's H
 * field and the flag false, to access$3200.
 */
package com.applovin.adview;

import com.applovin.impl.adview.ao;

class i implements Runnable {

    final AppLovinInterstitialActivity b;

    final ao a;

    i(AppLovinInterstitialActivity activity, ao source) {
        this.b = activity;
        this.a = source;
    }

    @Override
    public void run() {
        long time = this.a.h();
        AppLovinInterstitialActivity.access$3200(this.b, this.b.H, false, time);
    }
}
