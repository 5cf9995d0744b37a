/*
 * Provider entry for the Vungle SDK. a(Activity, JSONObject) must run first: it parses the d
 * config, creates one b adapter and one e adapter bound to this provider, and obtains the
 * VunglePub instance. b(Activity) and c(Activity) hand out those same two adapters after pointing
 * them at the given activity, so before configuration they return null. The remaining factories
 * return null.
 */
package com.bribetra.sdk.mediation.v;

import android.app.Activity;
import android.content.Context;

import com.bribetra.sdk.mediation.d_2;
import com.bribetra.sdk.mediation.g_2;
import com.vungle.publisher.VunglePub;

import org.json.JSONObject;

public final class c implements g_2 {

    private VunglePub b = null;
    private b c = null;
    private e d = null;

    d a = null;

    public c() {
        // Fails early if the Vungle SDK is not on the classpath.
        VunglePub.class.getSimpleName();
    }

    @Override
    public String d() {
        return "Vungle";
    }

    @Override
    public String a(Context context) {
        return "VungleDroid/4.0.3";
    }

    @Override
    public void a(Activity activity, JSONObject jsonObject) throws com.bribetra.sdk.c.b.b {
        this.a = new d(jsonObject);
        // Each configuration replaces both adapters, so holders of the old ones keep the previous
        // instances.
        this.c = new b(this);
        this.d = new e(this);
        this.b = VunglePub.getInstance();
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
        // The same adapter is reused, so a later call re-points it to the new activity for every
        // earlier holder too.
        this.c.a_4 = activity;
        return this.c;
    }

    @Override
    public com.bribetra.sdk.mediation.n.c b(Context context) {
        return null;
    }

    @Override
    public com.bribetra.sdk.mediation.q.a c(Activity activity) {
        this.d.a_4 = activity;
        return this.d;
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
