/*
 * Provider entry for the UnityAds SDK. a(Activity, JSONObject) parses the e config that holds the
 * game id, and a() reports whether that has happened. b(Activity) and c(Activity) each build a new
 * adapter, attach the activity and register it on the shared instance from c.a(). The other two
 * factories return null, and the version comes from UnityAds.getVersion().
 */
package com.bribetra.sdk.mediation.t;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.mediation.d_2;
import com.bribetra.sdk.mediation.g_2;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

public final class d implements g_2 {

    e a = null;

    public d() {
        // Fails early if the Unity Ads SDK is not on the classpath.
        UnityAds.class.getSimpleName();
    }

    @Override
    public String d() {
        return "UnityAds";
    }

    @Override
    public String a(Context context) {
        return UnityAds.getVersion();
    }

    @Override
    public void a(Activity activity, JSONObject jsonObject) throws com.bribetra.sdk.c.b.b {
        this.a = new e(jsonObject);
    }

    @Override
    public boolean a() {
        return this.a != null;
    }

    @Override
    public d_2 b() {
        return this.a;
    }

    @Override
    public void a(Activity activity) {

    }

    @Override
    public com.bribetra.sdk.mediation.k.a b(Activity activity) {
        // The activity is set before registration; the adapter reads this provider's field a when
        // it loads, so the provider must be configured first.
        b r = new b(this);
        r.a = activity;
        c.a().a(r);
        return r;
    }

    @Override
    public com.bribetra.sdk.mediation.n.c b(Context context) {
        return null;
    }

    @Override
    public com.bribetra.sdk.mediation.q.a c(Activity activity) {
        f r = new f(this);
        r.a = activity;
        c.a().a(r);
        return r;
    }

    @Override
    public com.bribetra.sdk.mediation.g.a a(Activity activity, com.bribetra.sdk.g.c.c format, boolean isTestMode) {
        return null;
    }

    @Override
    public boolean c() {
        return false;
    }

}
