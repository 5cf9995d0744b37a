/*
 * Provider entry for the VidCoin SDK. The constructor touches the VidCoin class, a(Activity,
 * JSONObject) stores the b config, and a() reports whether that has happened. Only c(Activity)
 * yields an adapter, a new d with the activity attached; the other factories return null.
 */
package com.bribetra.sdk.mediation.u;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.mediation.d_2;
import com.bribetra.sdk.mediation.g_2;
import com.vidcoin.sdkandroid.VidCoin;

import org.json.JSONObject;

public final class a implements g_2 {

    b a = null;

    public a() {
        // Fails early if the VidCoin SDK is not on the classpath.
        VidCoin.class.getSimpleName();
    }

    @Override
    public String d() {
        return "VidCoin";
    }

    @Override
    public String a(Context context) {
        // The version is a fixed string, not read from the SDK.
        return "1.3.1";
    }

    @Override
    public void a(Activity activity, JSONObject jsonObject) throws com.bribetra.sdk.c.b.b {
        this.a = new b(jsonObject);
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
        return null;
    }

    @Override
    public com.bribetra.sdk.mediation.n.c b(Context context) {
        return null;
    }

    @Override
    public com.bribetra.sdk.mediation.q.a c(Activity activity) {
        // A new d is built on each call and, unlike the Unity adapters, is not registered with a
        // shared listener.
        d r = new d(this);
        r.a_4 = activity;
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
