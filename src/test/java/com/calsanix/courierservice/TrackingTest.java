/*
 * Robolectric tests of the tracking screens. Each test reaches a courier screen from home through
 * that courier's button, enters a number and follows the screen that opens. The tests check the
 * URL that the result's WebView loaded, the toasts for refused input, the browser intent for
 * FedEx, and the numbers that DbOperation saves, lists and deletes.
 */
package com.calsanix.courierservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	/** Opens a courier screen from home, as its button does. */
	static Activity courier(int button) throws Exception {
		Activity home = Screens.launch();
		home.findViewById(button).performClick();
		return Screens.next(home);
	}

	/** Types the number, presses Go and opens the screen that the Task starts. */
	static Activity track(Activity screen, String number) throws Exception {
		((EditText) screen.findViewById(R.id.awb)).setText(number);
		screen.findViewById(R.id.go).performClick();
		Screens.await(screen);
		return Screens.next(screen);
	}

	static String page(Activity result) {
		// Reads the URL that Robolectric's shadow recorded as last loaded into the result's
		// WebView; no page is fetched here.
		return shadowOf((WebView) result.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	static boolean saved(Activity a, String number, String key) {
		DbOperation db = new DbOperation(a).Open();
		// A saved number is read as isTrackingNoPresent giving 1 for that number and courier key;
		// any other value counts as absent.
		boolean present = db.isTrackingNoPresent(number, key) == 1;
		db.close();
		return present;
	}

	@Test
	public void resultScreenShowsTheCourierPageAndSavesTheNumber() throws Exception {
		// Each row holds the button id, the number typed, the courier key in the saved list and
		// the start of the expected URL. For example, DTDC with D1234567 must load a URL that
		// begins with Utilities.dtdcTrack + "?awb_no=D1234567".
		Object[][] cases = { { R.id.dtdc, "D1234567", "DTDC", Utilities.dtdcTrack + "?awb_no=D1234567" },
				{ R.id.indiapost, "EE123456789IN", "INDIAPOST", Utilities.indiaPost },
				{ R.id.ecom_express, "E700", "ECOMEXPRESS", Utilities.ecomExpressTrack + "/track/?ref=E700" },
				{ R.id.gati, "G55", "GATI", Utilities.gatiDocketTrack + "G55" },
				{ R.id.redexpress, "R77", "RED", Utilities.redWayBill1 + "R77_WayBill" },
				{ R.id.trackon, "T88", "TRACKON", Utilities.trackOn },
				{ R.id.xpressbees, "X99", "XPRESSBEES", Utilities.xPressBeesTrack + "X99" },
				{ R.id.gojavas, "J11", "GOJAVAS", Utilities.goJavas + "J11" } };
		for (Object[] c : cases) {
			Activity screen = courier((Integer) c[0]);
			// The EcomExpress row expects a ref= URL, so the reference option is checked before
			// tracking.
			if (screen instanceof EcomExpress) {
				((RadioButton) screen.findViewById(R.id.refno)).setChecked(true);
			}
			Activity result = track(screen, (String) c[1]);
			String page = page(result);
			assertTrue(page, page.startsWith((String) c[3]));
			// The India Post row is checked only by the start of its URL, as its expected address
			// is given without the number.
			if (!c[2].equals("INDIAPOST")) {
				assertTrue(page, page.contains((String) c[1]));
			}
			// The result screen serves as the context, so this shows that tracking saved the
			// number under the row's key.
			assertTrue((String) c[2], saved(result, (String) c[1], (String) c[2]));
		}
	}

	@Test
	public void fedExOpensTheBrowser() throws Exception {
		Activity fedEx = courier(R.id.fedex);
		((EditText) fedEx.findViewById(R.id.awb)).setText("7946");
		fedEx.findViewById(R.id.go).performClick();
		// FedEx starts an ACTION_VIEW intent instead of a result screen, so the test reads the
		// next intent that the screen started. The & after 7946 shows that more query follows the
		// number.
		Intent browser = shadowOf(fedEx).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith(Utilities.fedExTrack1 + "7946&"));
	}

	@Test
	public void enterTracksUpperCasedAndSpaceIsRefused() throws Exception {
		Activity dtdc = courier(R.id.dtdc);
		EditText awb = (EditText) dtdc.findViewById(R.id.awb);
		awb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		// Idling runs anything the key handling posted to the main looper before the toast is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Spaces not allowed!!!", ShadowToast.getTextOfLatestToast());
		awb.setText("d42");
		// Enter acts as Go: the typed d42 reaches the result screen's trackingNo extra upper-cased
		// as D42.
		awb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Screens.await(dtdc);
		assertEquals("D42", Screens.next(dtdc).getIntent().getStringExtra("trackingNo"));
	}

	@Test
	public void numbersOfTheWrongFormAreRefused() throws Exception {
		Activity indiaPost = courier(R.id.indiapost);
		((EditText) indiaPost.findViewById(R.id.awb)).setText("EE12345");
		indiaPost.findViewById(R.id.go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Chech Consignment Number", ShadowToast.getTextOfLatestToast());
		Activity professional = courier(R.id.professional);
		// The field is left empty here, which gets a different toast than a malformed number.
		professional.findViewById(R.id.go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Enter Tracing Number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedNumberIsListedTrackedAgainAndDeleted() throws Exception {
		track(courier(R.id.dtdc), "D900");
		Activity dtdc = courier(R.id.dtdc);
		ListView list = (ListView) dtdc.findViewById(R.id.list_view);
		// One row, from the D900 tracked just above; Robolectric gives each test fresh app
		// storage, so no rows remain from other tests.
		assertEquals(1, list.getAdapter().getCount());

		// getView builds the row for position 0, and clicking it opens a PopupMenu. The menu's
		// listener is then called directly with the chosen item instead of tapping the menu.
		list.getAdapter().getView(0, null, list).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.finddetails));
		Screens.await(dtdc);
		Activity result = Screens.next(dtdc);
		assertEquals(DTDCResult_New.class, result.getClass());
		assertEquals("D900", result.getIntent().getStringExtra("trackingNo"));

		list.getAdapter().getView(0, null, list).performClick();
		menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.deletepnr));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to remove tracking No. D900 from the list?", shadowOf(ask).getMessage());
		// Confirming finishes this screen and starts it again, so the emptied list is read from
		// the new screen.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dtdc.isFinishing());
		Activity again = Screens.next(dtdc);
		assertEquals(0, ((ListView) again.findViewById(R.id.list_view)).getAdapter().getCount());
	}

	@Test
	public void savedListKeepsNumbersPerCourier() throws Exception {
		DbOperation db = new DbOperation(Screens.launch()).Open();
		// A blank, a null and a real number are inserted for DTDC; the asserted size of 1 shows
		// that only A1 is kept. The same number under TNT is a separate entry.
		db.insertIntoSavedList(" ", "DTDC", "awb_no");
		db.insertIntoSavedList(null, "DTDC", "awb_no");
		db.insertIntoSavedList("A1", "DTDC", "awb_no");
		db.insertIntoSavedList("A1", "TNT", "");
		assertEquals(1, db.getAllSavedCourier("DTDC").size());
		assertEquals(1, db.isTrackingNoPresent("A1", "TNT"));
		assertEquals(0, db.isTrackingNoPresent("A1", "GATI"));
		// Deleting by number and courier key removes only the DTDC entry, and the TNT one stays.
		db.deleteTrackingNo("A1", "DTDC");
		assertEquals(0, db.getAllSavedCourier("DTDC").size());
		assertEquals(1, db.getAllSavedCourier("TNT").size());
		db.close();
	}
}
