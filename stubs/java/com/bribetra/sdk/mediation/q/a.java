// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.q;

import android.app.Activity;

import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.e_2;
import com.bribetra.sdk.mediation.f_2;
import com.bribetra.sdk.mediation.g_2;

import org.json.JSONObject;

public interface a {

	g_2 f();

	e_2 b();

	void a(JSONObject jsonObject) throws com.bribetra.sdk.c.b.c;

	void a(Activity activity);

	void a(b loadListener);

	void a(a_2 listener);

	void a(f_2 mediationAdRequest);

	boolean a(int i);

	void a();

	void c();

	boolean d();

	void e();

	void g() throws com.bribetra.sdk.c.b.a;
}
