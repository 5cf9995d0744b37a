/*
 * Mediation adapter of the q.a kind backed by UnityAds, built by d.c(Activity) and registered on
 * the shared c instance. It mirrors the b adapter: a(JSONObject) builds the g config whose
 * placement id c(), d() and g() read, so it must come first. c() initializes UnityAds with the
 * provider's game id and then either calls the listener's a() at once or asks the shared instance
 * to wait for the placement.
 */
package com.bribetra.sdk.mediation.t;

import android.app.Activity;

import com.bribetra.sdk.j.i;
import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.e_2;
import com.bribetra.sdk.mediation.f_2;
import com.bribetra.sdk.mediation.g_2;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

public final class f implements com.bribetra.sdk.mediation.q.a {

    private d c_3 = null;
    Activity a = null;
    private g d = null;
    private boolean e = false;
    boolean b_3 = false;
    private a_2 f = null;
    private com.bribetra.sdk.mediation.q.b g = null;

    public f(d provider) {
        this.c_3 = provider;
    }

    @Override
    public g_2 f() {
        return this.c_3;
    }

    @Override
    public e_2 b() {
        return this.d;
    }

    @Override
    public void a(JSONObject jsonObject) throws com.bribetra.sdk.c.b.c {
        if (jsonObject == null) {
            throw new com.bribetra.sdk.c.b.f(this.c_3.d());
        }

        this.d = new g(jsonObject);
    }

    @Override
    public void a(Activity activity) {
        this.a = activity;
    }

    @Override
    public void a(com.bribetra.sdk.mediation.q.b loadListener) {
        this.g = loadListener;
        c.a().a(loadListener);
    }

    @Override
    public void a(a_2 listener) {
        this.f = listener;
        // This listener goes into field c_3 of the shared instance, while the b adapter uses field
        // b, so each adapter keeps its own listener there.
        c.a().c_3 = listener;
    }

    @Override
    public void a(f_2 mediationAdRequest) {
        // NOP
    }

    @Override
    public boolean a(int i) {
        return false;
    }

    @Override
    public void a() {
        new a(this, this.a).a();
    }

    @Override
    public void c() {
        this.e = true;

        e adapterConfig = this.c_3.a;
        UnityAds.initialize(this.a, adapterConfig.c, c.a());

        if (UnityAds.isReady(this.d.b)) {
            if (this.f != null) {
                this.f.a();
            }
        } else {
            c.a().a(this.d.b);
        }
    }

    @Override
    public boolean d() {
        // Ready only after c() has set e and UnityAds reports the placement ready.
        return this.e && UnityAds.isReady(this.d.b);
    }

    @Override
    public void e() {
        this.b_3 = true;

        c.a().a(this, this.f, this.g);
    }

    @Override
    public void g() throws com.bribetra.sdk.c.b.a {
        // When either activity check is true, the failure is logged and thrown as an a exception
        // instead of calling UnityAds.show.
        if (com.bribetra.sdk.j.f_2.d(this.a) || com.bribetra.sdk.j.f_2.c(this.a)) {
            i.a("UnityAdsInterstitialMediationAdapter.showAd", this.c_3.d(), com.bribetra.sdk.g.c.b.INTERSTITIAL, new Exception("Activity is finishing or destroyed"));
            throw new com.bribetra.sdk.c.b.a("Unity cannot show an ad: Activity is finishing or destroyed.");
        }

        UnityAds.show(this.a, this.d.b);
    }

}
