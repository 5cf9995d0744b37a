/*
 * Drives HomeActivity through Screens: on launch it asks for camera and fine location, each
 * courier button opens its own screen, the title of a courier screen returns home, and back needs
 * two presses within two seconds to exit. The last test hands a finished home activity to d and f
 * and expects a to be thrown.
 */
package com.calsanix.courierservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.bribetra.sdk.c.b.a;
import com.bribetra.sdk.mediation.t.d;
import com.bribetra.sdk.mediation.t.f;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * BUTTONS and SCREENS are parallel: the button at index i must open the class at the same
	 * index, so both arrays need the same order and length.
	 */
	static final int[] BUTTONS = { R.id.bluedart, R.id.dtdc, R.id.tnt, R.id.firstflight, R.id.indiapost, R.id.fedex,
			R.id.delhivery, R.id.gojavas, R.id.ecom_express, R.id.shree_maruti, R.id.gati, R.id.redexpress,
			R.id.trackon, R.id.xpressbees, R.id.professional };
	static final Class<?>[] SCREENS = { BlueDart.class, DTDC.class, TNT.class, FirstFlight.class, IndiaPost.class,
			FedEx.class, Delhivery.class, GoJavas.class, EcomExpress.class, ShreeMaruti.class, Gati.class,
			RedExpress.class, TrackOn.class, XpressBees.class, Professional.class };

	@Test
	public void startShowsCouriersAsksPermissionsAndOpensEachScreen() throws Exception {
		Activity home = Screens.launch();
		assertTrue(home instanceof HomeActivity);
		assertArrayEquals(new String[] { Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION },
				shadowOf(home).getLastRequestedPermission().requestedPermissions);
		for (int i = 0; i < BUTTONS.length; i++) {
			home.findViewById(BUTTONS[i]).performClick();
			Activity screen = Screens.next(home);
			assertEquals(SCREENS[i], screen.getClass());
		}
	}

	@Test
	public void titleGoesHome() throws Exception {
		Activity home = Screens.launch();
		home.findViewById(R.id.dtdc).performClick();
		Activity dtdc = Screens.next(home);
		dtdc.findViewById(R.id.name).performClick();
		assertEquals(HomeActivity.class, Screens.next(dtdc).getClass());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		HomeActivity home = (HomeActivity) Screens.launch();
		home.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		// The first back press is expected to raise home.adShown to 1 as well as toasting.
		assertEquals(1, home.adShown);
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backAfterTwoSecondsDoesNotExit() throws Exception {
		HomeActivity home = (HomeActivity) Screens.launch();
		home.onBackPressed();
		// Idling 2100 ms of looper time passes the two-second window, so the second press no
		// longer finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.onBackPressed();
		assertFalse(home.isFinishing());
	}

	@Test(expected = a.class)
	public void unityInterstitialRefusesFinishingActivity() throws Exception {
		Activity home = Screens.launch();
		// finish() first, so d().c receives an activity whose isFinishing() is true; the test
		// passes only if one of the calls below throws a.
		home.finish();
		f adapter = (f) new d().c(home);
		adapter.a(new JSONObject("{\"placementId\":\"video\"}"));
		adapter.g();
	}
}
