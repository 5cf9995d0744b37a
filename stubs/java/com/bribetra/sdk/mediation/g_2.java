// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface g_2 {

	String d();

	String a(Context context);

	void a(Activity activity, JSONObject jsonObject) throws com.bribetra.sdk.c.b.b;

	boolean a();

	d_2 b();

	void a(Activity activity);

	com.bribetra.sdk.mediation.k.a b(Activity activity);

	com.bribetra.sdk.mediation.n.c b(Context context);

	com.bribetra.sdk.mediation.q.a c(Activity activity);

	com.bribetra.sdk.mediation.g.a a(Activity activity, com.bribetra.sdk.g.c.c format, boolean isTestMode);

	boolean c();
}
