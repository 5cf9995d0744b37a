/*
 * Shared constants and helpers for the courier screens. It holds ad unit ids, an API key, a place
 * search URL, and tracking URLs, referers and hosts for each courier. Two helpers split a list of
 * SavedCourier records into parallel lists of tracking numbers and types for the saved-list
 * adapters. A third opens this app's page in system settings. Every member is static, so callers
 * use the class without an instance.
 */
package com.calsanix.courierservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

public class Utilities {

	/*
	 * Version
	 */
	public static String appVersion = "23.0";

	/*
	 * PERMISSION
	 */
	public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	/**
	 * Google Ads
	 */
	public static final String interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	/**
	 * Banner ad unit id read by each tracking screen when it builds its AdView.
	 */
	public static final String promotionId = "YOUR_BANNER_AD_UNIT_ID";

	/*
	 * Google API and URLs
	 */
	public static final String API_KEY = "YOUR_API_KEY";

	/**
	 * Ends with a question mark, so query parameters can be appended directly.
	 */
	public static final String PLACES_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/search/json?";

	/**
	 * host protection
	 */
	public static final String googleAPIReferer = "www.example.com";

	/*
	 * TNT
	 */

	public static String tntTrack = "http://www.tnt.com/webtracker/tracking.do?";

	/**
	 * Non-final, like several other strings here, so any code can reassign it at run time and
	 * every later reader sees the new value.
	 */
	public static String tntReferer = "http://www.tnt.com/webtracker/tracking.do";

	/*
	 * Professional
	 */

	public static final String professionalHost = "www.tpcindia.com";

	/**
	 * Declared as Object rather than String, so a reader must cast it or call toString to use it
	 * as text.
	 */
	public static Object cssProfessional = "";

	/*
	 * TrackOn
	 */

	public static final String trackOn = "http://primetrack.in/";

	/*
	 * Professional
	 */

	public static final String professionalTrack = "http://www.tpcindia.com/Tracking2014.aspx?id=";

	/*
	 * Gati
	 */
	public static final String gatiDocketTrack = "http://www.gatikwe.com/single_dkt_track_int.jsp?dktChoice=docketno&dktNo=";

	/**
	 * Like the docket URL above, this ends with a parameter name and an equals sign, so the number
	 * is appended straight after it.
	 */
	public static final String gatiRefTrack = "http://www.gatikwe.com/gems_order_track.jsp?dktChoice=refno&dktNo=";

	/*
	 * FedEx
	 */
	public static final String fedExHost = "m.fedex.com";
	/**
	 * Ends with the tracknumbers parameter. fedExTrack2 starts with an ampersand, so it fits right
	 * after a value appended here.
	 */
	public static final String fedExTrack1 = "http://m.fedex.com/mt/www.fedex.com/fedextrack/?tracknumbers=";
	public static final String fedExTrack2 = "&cntry_code=fedextrack&locale=en_US&un_jtt_redirect";

	/*
	 * RedRef
	 */
	public static final String redRef1 = "https://www.getsetred.net/Tracking?WayBills=";
	/**
	 * Unlike redWayBill2, this suffix carries a fixed Ref value.
	 */
	public static final String redRef2 = "_Reference&Type=Reference&IsOutSidePage=yes&Ref=12345678";

	/**
	 * Same prefix as redRef1; only the suffix differs between reference and waybill lookups.
	 */
	public static final String redWayBill1 = "https://www.getsetred.net/Tracking?WayBills=";
	/**
	 * Ends with an empty Ref parameter.
	 */
	public static final String redWayBill2 = "_WayBill&Type=WayBill&IsOutSidePage=yes&Ref=";

	/*
	 * XpressBees
	 */

	public static final String xPressBeesTrackDetails = "http://www.xpressbees.com/ShipmentStatus.aspx?awb=";

	public static final String xPressBeesTrack = "http://www.xpressbees.com/MainTrackShipment.aspx?tracking_id=";

	/*
	 * BlueDart
	 */

	public static String bluedartHost = "www.bluedart.com";

	public static String bluedartTrack = "http://www.bluedart.com/servlet/RoutingServlet";

	/**
	 * Same path as bluedartTrack, over https.
	 */
	public static String bluedartTrackNew = "https://www.bluedart.com/servlet/RoutingServlet";

	public static String bluedartReferer = "https://www.bluedart.com/";

	/**
	 * Holds the same string as bluedartTrack but is a separate field, so either can be reassigned
	 * alone.
	 */
	public static String bluedartPincode = "http://www.bluedart.com/servlet/RoutingServlet";

	/*
	 * DTDC
	 */
	public static String dtdcTrack = "http://www.dtdc.in/tracking/tracking_results.asp";

	public static String dtdcTrackDetails = "http://dtdc.in/tracking/tracking_results_detail_map.asp";

	public static String dtdcReferer = "http://dtdc.com/tracking/tracking_results.asp";

	/**
	 * Starts empty and is non-final, so a read before any assignment gets an empty string.
	 */
	public static String cssDTDC = "";

	/*
	 * India Post and CssIndiaPost
	 */
	public static String indiaPost = "https://www.indiapost.gov.in/VAS/Pages/trackconsignment.aspx";

	public static String cssIndiaPost = "";

	/*
	 * Delhivery
	 */

	public static String delhiveryWayBill = "http://track.delhivery.com/api/status/packages/json/?waybill=";

	public static String delhiveryOrderNo = "http://track.delhivery.com/api/status/packages/json/?ref_ids=";

	public static String delhiveryWayBillDetails = "http://track.delhivery.com/p/";

	public static String cssDelhivery = "";

	/*
	 * GoJavas
	 */

	public static String goJavas = "http://gojavas.com/docket_details.php?pop=docno&docno=";

	public static String cssGoJavas = "";

	/*
	 * FirstFlight
	 */
	public static String firstFlight = "http://firstflight.net:8080/web-tracking/multipleTracking.do";

	public static String firstFlightReferer = "http://firstflight.net:8080/web-tracking/multipleTracking.do";

	/**
	 * Includes a port number, unlike the other host fields.
	 */
	public static String firstFlightHost = "firstflight.net:8080";

	public static String firstFlightPinCode = "http://www.firstflight.net/n_pinnewloc.asp?dnm=";

	/*
	 * Ecom Express
	 */
	public static String ecomExpressTrack = "https://www.ecomexpress.in";

	/*
	 * Shree Maruti
	 */

	public static String shreeMarutiTrack = "http://shreemaruticourier.in/Network/frmTrackingDetails.aspx?id=";

	public static String shreeMarutiHost = "www.shreemaruticourier.in";

	public static String shreeMarutiReferer = "http://shreemaruticourier.in/Network/frmTrackingDetails.aspx";

	/*
	 * STATIC DATA
	 */

	public static ArrayList<String> getTrackingNo(ArrayList<SavedCourier> s) {
		// Copies each record's trackingNo in list order, so the result has the same size and order
		// as the input. An empty list gives an empty result.
		ArrayList<String> t = new ArrayList<String>();
		Iterator<SavedCourier> i = s.iterator();
		while (i.hasNext()) {
			t.add(i.next().trackingNo);
		}

		return t;
	}

	/**
	 * Same walk as getTrackingNo but copies courierType, so index i in both results refers to one
	 * record. For example, records (A, t1) and (B, t2) give [A, B] and [t1, t2].
	 */
	public static ArrayList<String> getType(ArrayList<SavedCourier> s) {
		ArrayList<String> t = new ArrayList<String>();
		Iterator<SavedCourier> i = s.iterator();
		while (i.hasNext()) {
			t.add(i.next().courierType);
		}

		return t;
	}

	public static void startInstalledAppDetailsActivity(final Activity context) {
		// A null activity makes the call do nothing.
		if (context == null) {
			return;
		}

		final Intent i = new Intent();
		i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// The package: scheme with this app's package name tells settings which application's
		// details page to open.
		i.setData(Uri.parse("package:" + context.getPackageName()));

		// NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
		// EXCLUDE_FROM_RECENTS keeps it out of the recent apps list.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(i);

	}
}
