/*
 * Each tracking test starts StubServer, walks from a courier screen through TrackingTest.track to
 * the screen that shows the result, then checks what reached the WebView or the text views,
 * whether the number was saved under the courier's key, and which toast a refused number gets.
 * Screens whose page is read by script in the WebView are fed by fetching that page directly and
 * passing it to the HTMLOUT interface through script(). Other tests cover the notification posted
 * after launch, the network-error toast when a host stops resolving, and the pincode lookups.
 */
package com.calsanix.courierservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Tracking that reads the stand-in sites, each from its courier screen through its Task to the
 * result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SitesTest {

	@Before
	public void server() {
		StubServer.start();
	}

	/** What the result screen's WebView was handed last. */
	static String shown(Activity result) {
		return shadowOf((WebView) result.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	static String fetch(HttpUriRequest request) throws Exception {
		// BasicResponseHandler returns the body as a string and throws for a status of 300 or
		// above, so a failing page fails the test here.
		return new DefaultHttpClient().execute(request, new BasicResponseHandler());
	}

	/** Plays the page's script: hands the page to the WebView's HTMLOUT interface from its own thread. */
	static void script(Activity result, String page) throws Exception {
		// processHTML is called by reflection, with setAccessible so the call works whether or not
		// the method is public.
		final Object out = shadowOf((WebView) result.findViewById(R.id.webView1)).getJavascriptInterface("HTMLOUT");
		final Method processHTML = out.getClass().getMethod("processHTML", String.class);
		processHTML.setAccessible(true);
		// The page is wrapped in a head element; for example "<p>x</p>" becomes
		// "<head><p>x</p></head>".
		final String html = "<head>" + page + "</head>";
		// The one-element array lets the worker thread hand its exception back, since the
		// anonymous Runnable can only use effectively final locals.
		final Exception[] failed = new Exception[1];
		// A separate thread plays the WebView's JavaScript thread, so code that must post to the
		// main thread, such as toast_short, is exercised off the main thread as in the app.
		Thread js = new Thread(new Runnable() {
			public void run() {
				try {
					processHTML.invoke(out, html);
				} catch (Exception e) {
					failed[0] = e;
				}
			}
		});
		js.start();
		// join() waits for processHTML to return before the exception check and the idle.
		js.join();
		if (failed[0] != null)
			throw failed[0];
		// Runs what processHTML posted to the main looper, such as toasts, WebView loads and
		// finish().
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the number and presses Go on a screen whose Task answers with a toast. */
	static String refused(Activity screen, String number) throws Exception {
		((EditText) screen.findViewById(R.id.awb)).setText(number);
		screen.findViewById(R.id.go).performClick();
		// await returns once a toast appears or a screen starts; the next assert requires that no
		// screen started, so the toast is the Task's answer.
		Screens.await(screen);
		assertNull(shadowOf(screen).peekNextStartedActivity());
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Launch starts background work; the loop idles up to 250 times with 20 ms sleeps, about five
	 * seconds, until a notification is posted.
	 */
	@Test
	public void startWithAnotherMajorVersionPostsTheUpdateNotification() throws Exception {
		Activity home = Screens.launch();
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 250 && shadowOf(nm).size() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Version Update", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New Version of app is available.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void unknownHostShowsNetworkProblem() throws Exception {
		// The JDK resolves host names from the file named by jdk.net.hosts.file, so editing it
		// changes what resolves during the test.
		Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
		// The original bytes are kept so the finally block restores the file even when the test
		// fails.
		byte[] saved = Files.readAllBytes(hosts);
		try {
			// Deleting the one line that maps app-updates.example leaves that name unresolvable;
			// the text must match exactly, newline included, or nothing is removed.
			Files.write(hosts, new String(saved, StandardCharsets.UTF_8).replace("127.0.0.1 app-updates.example\n", "")
					.getBytes(StandardCharsets.UTF_8));
			Screens.launch();
			// Polls for up to 250 rounds because the failure comes from a background thread before
			// its toast is posted.
			for (int i = 0; i < 250 && !"Network Connection Problem!!!".equals(ShadowToast.getTextOfLatestToast()); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals("Network Connection Problem!!!", ShadowToast.getTextOfLatestToast());
		} finally {
			Files.write(hosts, saved);
		}
	}

	@Test
	public void tntShowsTheRecolouredTableOrNotFound() throws Exception {
		// 324567891 is found by the stub, while 324500000 below is refused with the not-found
		// toast.
		Activity result = TrackingTest.track(TrackingTest.courier(R.id.tnt), "324567891");
		assertEquals(TNTResult.class, result.getClass());
		String html = shown(result);
		assertTrue(html, html.startsWith("<table xmlns=\"\" width=\"510\" bgcolor=\"#FFFFFF\""));
		assertTrue(html, html.contains("Shipment delivered in good condition"));
		// Black, border="0" and the back-to-summary link must all be gone from what the screen
		// shows.
		assertFalse(html, html.contains("#000000") || html.contains("border=\"0\"") || html.contains("Back to summary"));
		assertTrue(TrackingTest.saved(result, "324567891", "TNT"));
		assertEquals("Consignment not found. Check Consignment Number", refused(TrackingTest.courier(R.id.tnt), "324500000"));
	}

	@Test
	public void shreeMarutiShowsTheLastTableOrNoInformation() throws Exception {
		Activity result = TrackingTest.track(TrackingTest.courier(R.id.shree_maruti), "123456789012");
		assertEquals(ShreeMarutiResult.class, result.getClass());
		String html = shown(result);
		assertTrue(html, html.startsWith("<table id=\"ctl00_ContentPlaceHolder1_tblTracking\""));
		assertTrue(html, html.contains("Dispatched to SURAT") && html.contains("M PATEL"));
		// The page heading text must not be part of the shown HTML.
		assertFalse(html, html.contains("Shree Maruti Courier - Tracking No"));
		assertTrue(TrackingTest.saved(result, "123456789012", "SHREEMARUTI"));
		assertEquals("Booking & Delivery information is not available yet for this shipment!",
				refused(TrackingTest.courier(R.id.shree_maruti), "123456789099"));
	}

	@Test
	public void firstFlightShowsItsFieldsOrNoMatch() throws Exception {
		Activity result = TrackingTest.track(TrackingTest.courier(R.id.firstflight), "D12345678");
		assertEquals(FirstFlightResult.class, result.getClass());
		// ids and texts are parallel arrays; index 5, pendingreason, is expected to be empty.
		int[] ids = { R.id.consno, R.id.refno, R.id.bookingdate, R.id.origin, R.id.status, R.id.pendingreason,
				R.id.receivername, R.id.idcheck };
		String[] texts = { "D12345678", "R5001", "10-Mar-2015", "MUMBAI", "DELIVERED", "", "RKUMAR", "YES" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], ((TextView) result.findViewById(ids[i])).getText().toString());
		}
		assertTrue(TrackingTest.saved(result, "D12345678", "FIRSTFLIGHT"));
		// D99 and D12345680 are refused with two different messages.
		assertEquals("No matching Waybill/Reference Number/Order Number",
				refused(TrackingTest.courier(R.id.firstflight), "D99"));
		assertEquals("No details found for the Consignment No./ Reference No.",
				refused(TrackingTest.courier(R.id.firstflight), "D12345680"));
	}

	@Test
	public void delhiveryListsShipmentsByWaybillOrOrderAndOpensDetails() throws Exception {
		// A waybill lists one shipment; below, with the refno radio checked, an order number lists
		// two.
		Activity list = TrackingTest.track(TrackingTest.courier(R.id.delhivery), "1234510000011");
		assertEquals(DelhiveryList.class, list.getClass());
		assertEquals(1, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
		assertTrue(TrackingTest.saved(list, "1234510000011", "DELHIVERY"));

		Activity delhivery = TrackingTest.courier(R.id.delhivery);
		((RadioButton) delhivery.findViewById(R.id.refno)).setChecked(true);
		list = TrackingTest.track(delhivery, "ORD1001");
		ListView lv = (ListView) list.findViewById(R.id.list_view);
		assertEquals(2, lv.getAdapter().getCount());
		// getView builds row 1, the second shipment, so its waybill and status can be read and its
		// details button clicked.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("1234510000022", ((TextView) row.findViewById(R.id.waybillno)).getText().toString());
		assertEquals("In Transit", ((TextView) row.findViewById(R.id.status)).getText().toString());
		assertTrue(TrackingTest.saved(list, "ORD1001", "DELHIVERY"));

		// The details are fetched by a Task, so await runs before taking the screen it starts.
		row.findViewById(R.id.details).performClick();
		Screens.await(list);
		Activity details = Screens.next(list);
		assertEquals(DelhiveryDetails.class, details.getClass());
		String html = shown(details);
		// The details are shown after a style block, and no closing section tag may remain.
		assertTrue(html, html.startsWith("<style>") && html.contains("</style><h2>Waybill 1234510000022</h2>"));
		assertTrue(html, html.contains("In transit to Bangalore") && !html.contains("</section>"));

		assertEquals("Incorrect waybill/order number. OR Incorrect type selected for waybill/order number.",
				refused(TrackingTest.courier(R.id.delhivery), "999"));
	}

	@Test
	public void blueDartShowsTheStatusRowsOfThePostedPageOrGoesBack() throws Exception {
		// BlueDart's page comes from a POST made in its WebView, so the test rebuilds that POST
		// from result.post and fetches it to get the page the script would hand over.
		BlueDartResult result = (BlueDartResult) TrackingTest.track(TrackingTest.courier(R.id.bluedart), "50912345670");
		HttpPost post = new HttpPost(Utilities.bluedartTrack);
		post.setEntity(new ByteArrayEntity(result.post));
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		script(result, fetch(post));
		String html = shown(result);
		assertTrue(html, html.startsWith("<table><tr><td colspan=\"3\" valign=\"TOP\" bgcolor=\"#F0F0F0\">"));
		assertTrue(html, html.contains("Waybill No 50912345670") && html.contains("Shipment out for delivery"));
		assertFalse(html, html.contains("blank.gif"));
		assertEquals(View.VISIBLE, result.findViewById(R.id.webView1).getVisibility());
		assertTrue(TrackingTest.saved(result, "50912345670", "BLUEDART"));

		result = (BlueDartResult) TrackingTest.track(TrackingTest.courier(R.id.bluedart), "50900000000");
		post = new HttpPost(Utilities.bluedartTrack);
		post.setEntity(new ByteArrayEntity(result.post));
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		script(result, fetch(post));
		assertEquals("No matching Waybill/Reference Number/Order Number", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		// A number the stub does not match finishes the screen with a toast and is not saved.
		assertFalse(TrackingTest.saved(result, "50900000000", "BLUEDART"));

		result = (BlueDartResult) TrackingTest.track(TrackingTest.courier(R.id.bluedart), "50912345681");
		// The unavailable page is fed twice before the system-down toast and finishing are
		// checked.
		script(result, "<p>Webpage not available</p>");
		script(result, "<p>Webpage not available</p>");
		assertEquals("Tracking system is down. Try after some time.", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
	}

	@Test
	public void professionalSavesAFoundNumberOrGoesBack() throws Exception {
		Activity result = TrackingTest.track(TrackingTest.courier(R.id.professional), "BLR10000001");
		assertEquals(ProfessionalResult.class, result.getClass());
		// TrackingTest.page gives the address the screen loaded; the page is fetched directly and
		// passed to script.
		script(result, fetch(new HttpGet(TrackingTest.page(result))));
		assertFalse(result.isFinishing());
		assertTrue(TrackingTest.saved(result, "BLR10000001", "PROFESSIONAL"));

		result = TrackingTest.track(TrackingTest.courier(R.id.professional), "XYZ1");
		script(result, fetch(new HttpGet(TrackingTest.page(result))));
		// An unknown number toasts and finishes the screen, unlike BLR10000001 above, which stays
		// open and is saved.
		assertEquals("XYZ1 could not be found. Please contact Customer care", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
	}

	/** Opens PinCode_UI from the courier screen's "Find pincode" button. */
	static Activity pincode(int courier) throws Exception {
		Activity screen = TrackingTest.courier(courier);
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, "Find pincode", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Activity ui = Screens.next(screen);
		assertEquals(PinCode_UI.class, ui.getClass());
		return ui;
	}

	static Activity lookUp(Activity ui, String pin) throws Exception {
		((TextView) ui.findViewById(R.id.pincode)).setText(pin);
		ui.findViewById(R.id.submit).performClick();
		Screens.await(ui);
		// null when the lookup only toasted; otherwise the screen it started, PinCode_Result, is
		// opened.
		return shadowOf(ui).peekNextStartedActivity() == null ? null : Screens.next(ui);
	}

	@Test
	public void pincodeLookupFromBlueDartAndFirstFlight() throws Exception {
		Activity ui = pincode(R.id.bluedart);
		((TextView) ui.findViewById(R.id.pincode)).setText("5600");
		// A four-digit pincode is refused with a toast after a plain idle, before any await.
		ui.findViewById(R.id.submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Check Pincode Length", ShadowToast.getTextOfLatestToast());
		Activity result = lookUp(ui, "560001");
		assertEquals(PinCode_Result.class, result.getClass());
		String html = shown(result);
		assertTrue(html, html.startsWith("<!--- center table starts here --->") && html.contains("BANGALORE MG ROAD (BLR)"));
		// 999999 opens no result screen, only the not-serviced toast.
		assertNull(lookUp(ui, "999999"));
		assertEquals("The Pincode you have entered may be incorrect. If the entered pincode is correct, then we do not service this location",
				ShadowToast.getTextOfLatestToast());

		// The same lookup from First Flight shows that courier's own page content.
		result = lookUp(pincode(R.id.firstflight), "110001");
		assertEquals(PinCode_Result.class, result.getClass());
		html = shown(result);
		assertTrue(html, html.startsWith("<!---CONTENT AREA--->") && html.contains("FIRST FLIGHT NEW DELHI CP"));
	}
}
