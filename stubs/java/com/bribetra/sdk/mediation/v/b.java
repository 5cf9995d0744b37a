// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.v;

import android.app.Activity;

import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.e_2;
import com.bribetra.sdk.mediation.f_2;
import com.bribetra.sdk.mediation.g_2;

import org.json.JSONObject;

/**
 * An adapter that loads and shows no ad, for banners and interstitials alike; the VidCoin (u.d)
 * and Vungle (v.e) interstitial adapters are this one.
 */
public class b implements com.bribetra.sdk.mediation.k.a, com.bribetra.sdk.mediation.q.a {

	private g_2 b_3 = null;
	public Activity a_4 = null;

	public b(g_2 provider) {
		this.b_3 = provider;
	}

	@Override
	public g_2 f() {
		return this.b_3;
	}

	@Override
	public e_2 b() {
		return null;
	}

	@Override
	public void a(JSONObject jsonObject) {
	}

	@Override
	public void a(Activity activity) {
		this.a_4 = activity;
	}

	@Override
	public void a(com.bribetra.sdk.mediation.k.b loadListener) {
	}

	@Override
	public void a(com.bribetra.sdk.mediation.q.b loadListener) {
	}

	@Override
	public void a(a_2 listener) {
	}

	@Override
	public void a(f_2 mediationAdRequest) {
	}

	@Override
	public boolean a(int i) {
		return false;
	}

	@Override
	public void a() {
	}

	@Override
	public void c() {
	}

	@Override
	public boolean d() {
		return false;
	}

	@Override
	public void e() {
	}

	@Override
	public void g() {
	}
}
