// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.v;

import android.app.Activity;

import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.e_2;
import com.bribetra.sdk.mediation.f_2;
import com.bribetra.sdk.mediation.g_2;

import org.json.JSONObject;

final class b implements com.bribetra.sdk.mediation.k.a {

	private c b_3 = null;
	Activity a_4 = null;

	b(c provider) {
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
