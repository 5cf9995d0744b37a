/*
 * Stand-in server for the courier sites, the Places API and the update page, for tests and the
 * start command; not part of the app. HTTP on 127.0.0.1:80 and :8080 (FirstFlight tracking), HTTPS
 * on 127.0.0.1:443 (maps.googleapis.com, keystore target/stubs.jks). stubs/hosts points the host
 * names at 127.0.0.1. Each page is built from the records in stubs/sites.txt for the number or
 * pincode asked for; an unknown one gets the site's not-found text that the app looks for.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	static List<String[]> data = new ArrayList<String[]>();
	static boolean started;

	/**
	 * Starts the servers; their threads keep the JVM running.
	 */
	public static void main(String[] args) {
		start();
	}

	/**
	 * Starts the servers once per JVM; later calls do nothing. Paths are relative to the project
	 * root.
	 */
	public static synchronized void start() {
		if (started)
			return;
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/sites.txt"), StandardCharsets.UTF_8)) {
				if (!line.equals("") && !line.startsWith("#"))
					data.add(line.split("\t", -1));
			}
			Pages pages = new Pages();
			HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			web.createContext("/", pages);
			web.start();
			HttpServer firstFlight = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
			firstFlight.createContext("/web-tracking/", pages);
			firstFlight.start();
			char[] pass = "changeit".toCharArray();
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(KeyStore.getInstance(new File("target/stubs.jks"), pass), pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(keys.getKeyManagers(), null, null);
			HttpsServer maps = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			maps.setHttpsConfigurator(new HttpsConfigurator(ssl));
			maps.createContext("/maps/", pages);
			maps.start();
			started = true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Answers every route: query and form fields are read together, the path picks the page.
	 */
	static class Pages implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			Map<String, String> q = new HashMap<String, String>();
			form(q, ex.getRequestURI().getRawQuery());
			form(q, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = ex.getRequestURI().getPath();
			String type = "text/html; charset=UTF-8";
			String page = null;
			if (path.equals("/"))
				page = page("CurrentVersion=" + rows("update", 0, "update").get(0)[1]);
			else if (path.equals("/webtracker/tracking.do"))
				page = tnt(q.get("cons"));
			else if (path.equals("/servlet/RoutingServlet") && "pincode".equals(q.get("action")))
				page = blueDartPincode(q.get("location"));
			else if (path.equals("/servlet/RoutingServlet"))
				page = blueDart(q.get("numbers"), q.get("awb"));
			else if (path.equals("/web-tracking/multipleTracking.do"))
				page = firstFlight(q.get("consignmentNo"), q.get("consRadio"));
			else if (path.equals("/n_pinnewloc.asp"))
				page = firstFlightPincode(q.get("dnm"));
			else if (path.equals("/Network/frmTrackingDetails.aspx"))
				page = shreeMaruti(q.get("id"));
			else if (path.equals("/Tracking2014.aspx"))
				page = professional(q.get("id"), q.get("type"));
			else if (path.startsWith("/p/"))
				page = delhiveryDetails(path.substring(3));
			else if (path.startsWith("/api/status/packages/json")) {
				type = "application/json";
				page = delhivery(q.get("waybill"), q.get("ref_ids"));
			} else if (path.equals("/maps/api/place/search/json")) {
				type = "application/json";
				// Any key parameter is ignored; the Places API answers REQUEST_DENIED without a
				// valid key.
				page = places(q.get("location"), q.get("radius"), q.get("keyword"));
			}
			if (page == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			byte[] body = page.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		}
	}

	static void form(Map<String, String> q, String s) throws IOException {
		if (s == null || s.equals(""))
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	/**
	 * The records of this kind whose column col is value (ignoring case), in file order.
	 */
	static List<String[]> rows(String kind, int col, String value) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] r : data) {
			if (r[0].equals(kind) && r[col].equalsIgnoreCase(value))
				found.add(r);
		}
		return found;
	}

	static String page(String body) {
		return "<html>\n<head><title>Tracking</title></head>\n<body>\n" + body + "\n</body>\n</html>\n";
	}

	static String tr(String... cells) {
		StringBuilder s = new StringBuilder("<tr>");
		for (String c : cells)
			s.append("<td>").append(c).append("</td>");
		return s.append("</tr>\n").toString();
	}

	/**
	 * Latest first: date and time, place, details.
	 */
	static String events(String kind, String number) {
		StringBuilder s = new StringBuilder(tr("Date", "Time", "Location", "Details"));
		for (String[] e : rows(kind, 1, number))
			s.append(tr(e[2], e[3], e[4], e[5]));
		return s.toString();
	}

	/**
	 * TNTTask cuts from the black table to "Back to summary".
	 */
	static String tnt(String cons) {
		List<String[]> found = rows("tnt", 1, cons);
		if (found.isEmpty())
			return page("<p>Consignment " + cons + ": Not found</p>");
		String[] r = found.get(0);
		return page("<h1>TNT Tracking Results</h1>\n"
				+ "<table xmlns=\"\" width=\"510\" bgcolor=\"#000000\" cellspacing=\"0\" cellpadding=\"1\" border=\"0\">\n<tr><td>\n"
				+ "<table width=\"100%\" bgcolor=\"#FFFFFF\" cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n"
				+ tr("Consignment Number", r[1]) + tr("Origin", r[2]) + tr("Destination", r[3])
				+ tr("Collected On", r[4]) + tr("Status", r[5]) + tr("Signatory", r[6])
				+ "</table>\n<table width=\"100%\" bgcolor=\"#FFFFFF\" cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n"
				+ events("tnt.event", cons) + "</table>\n</td></tr>\n</table>\n<br>\n<A href=\"#\">Back to summary</A>");
	}

	/**
	 * The page as BlueDartResult's WebView hands it over (innerHTML): the status rows run from the
	 * grey row to the blank image row.
	 */
	static String blueDart(String number, String type) {
		List<String[]> found = rows("bluedart", "ref".equals(type) ? 2 : 1, number);
		if (found.isEmpty())
			return page("<p>No matching Waybill/Reference Number/Order Number</p>");
		String[] r = found.get(0);
		return page("<p>Status updates on your shipments are provided below</p>\n<table width=\"100%\">\n"
				+ "<tr><td colspan=\"3\" valign=\"TOP\" bgcolor=\"#F0F0F0\"><font face=\"Verdana\" size=\"2\">Waybill No " + r[1]
				+ " (Ref No " + r[2] + ")<br>From " + r[3] + " to " + r[4] + ", picked up " + r[5] + "<br>Status: " + r[6]
				+ (r[7].equals("") ? "" : ", delivered " + r[7] + " to " + r[8]) + "</font></td></tr>\n"
				+ events("bluedart.event", r[1])
				+ "<tr><td colspan=\"3\"><img src=\"../img/blank.gif\" width=\"10\" height=\"20\" border=\"0\"></td></tr>\n</table>");
	}

	static String pincodes(List<String[]> found) {
		StringBuilder s = new StringBuilder("<table border=\"1\">\n");
		s.append(tr("Pincode", "Location", "Service Centre", "Address", "Phone"));
		for (String[] r : found)
			s.append(tr(r[1], r[2], r[3], r[4], r[5]));
		return s.append("</table>\n").toString();
	}

	static String blueDartPincode(String pin) {
		List<String[]> found = rows("bluedart.pincode", 1, pin);
		if (found.isEmpty())
			return page("<p>The Pincode you have entered may be incorrect. If the entered pincode is correct, then we do not service this location.</p>");
		return page("<!--- center table starts here --->\n" + pincodes(found) + "<!--All Text Ends in here -->");
	}

	/**
	 * An unknown pincode gets no content area, which the app takes as nothing found.
	 */
	static String firstFlightPincode(String pin) {
		List<String[]> found = rows("firstflight.pincode", 1, pin);
		if (found.isEmpty())
			return page("<p>No location found for pincode " + pin + "</p>");
		return page("<!---CONTENT AREA--->\n" + pincodes(found) + "<!-- actual table ends-->");
	}

	/**
	 * One cell a line after the serial number: FirstFlightTask splits the row's text on the line
	 * breaks. An empty field is a single space.
	 */
	static String firstFlight(String number, String type) {
		List<String[]> found = rows("firstflight", "R".equals(type) ? 2 : 1, number);
		if (found.isEmpty())
			return page("<p>No matching Waybill/Reference Number/Order Number</p>");
		StringBuilder s = new StringBuilder("<table id=\"example\" class=\"display\">\n<thead>\n<tr><th>S.No</th><th>Consignment No</th>"
				+ "<th>Ref No</th><th>Booking Date</th><th>Type</th><th>Origin</th><th>Destination</th><th>Received Date</th>"
				+ "<th>Delivery Date</th><th>Delivery Time</th><th>Status</th><th>Pending Reason</th><th>Receiver Name</th>"
				+ "<th>Relationship</th><th>ID Check</th></tr>\n</thead>\n<tbody>\n<tr class=\"gradeA\">\n<td>1</td>\n");
		String[] r = found.get(0);
		for (int i = 1; i < r.length; i++)
			s.append("<td>").append(r[i].equals("") ? " " : r[i]).append("</td>\n");
		return page(s.append("</tr>\n</tbody>\n</table>").toString());
	}

	/**
	 * ShreeMarutiTask cuts the last table with an id.
	 */
	static String shreeMaruti(String id) {
		if (id == null || !id.matches("[0-9]{12,13}"))
			return page("<p>Enter Document Or Packet Number 12 Or 13 Digits</p>");
		List<String[]> found = rows("shreemaruti", 1, id);
		if (found.isEmpty())
			return page("<p>Booking & Delivery information is not available yet for this shipment!</p>");
		String[] r = found.get(0);
		return page("<table width=\"100%\">\n<tr><td>Shree Maruti Courier - Tracking No " + id + "</td></tr>\n</table>\n"
				+ "<table id=\"ctl00_ContentPlaceHolder1_tblTracking\" width=\"100%\" border=\"1\">\n"
				+ "<tr><th colspan=\"4\">Booking Information</th></tr>\n"
				+ tr("Tracking No", r[1], "Booked On", r[4]) + tr("From", r[2], "To", r[3])
				+ "<tr><th colspan=\"4\">Traveling Information</th></tr>\n" + events("shreemaruti.event", id)
				+ "<tr><th colspan=\"4\">Delivery Information</th></tr>\n"
				+ tr("Status", r[5], "Delivered On", r[6]) + tr("Received By", r[7], "", "") + "</table>");
	}

	/**
	 * type "0" looks up the consignment, "1" the reference. ProfessionalTask.trackDetails would cut
	 * from the panel (with its leading space) to the last 30 px cell.
	 */
	static String professional(String id, String type) {
		int col = "1".equals(type) ? 2 : 1;
		List<String[]> found = rows("professional", col, id);
		if (found.isEmpty() && !rows("professional", 3 - col, id).isEmpty())
			return page("<p>The entered consignment number does not belong to the selected type.</p>");
		if (found.isEmpty())
			return page("<p>Sorry ! your  request cannot be  processed.</p>");
		String[] r = found.get(0);
		return page("<form method=\"post\" action=\"Tracking2014.aspx\">\n <div id=\"ctl00_ContentPlaceHolder1_Panel2\" style=\"width:100%\">\n"
				+ "<table border=\"1\">\n" + tr("Consignment No", r[1]) + tr("Reference No", r[2]) + tr("From", r[3]) + tr("To", r[4])
				+ tr("Booked On", r[5]) + tr("Status", r[6]) + tr("Delivered On", r[7]) + tr("Received By", r[8])
				+ "</table>\n<table border=\"1\">\n" + events("professional.event", r[1]) + "</table>\n</div>\n"
				+ "<table width=\"100%\">\n<tr><td align=\"center\" height=\"30\">The Professional Couriers</td></tr>\n</table>\n</form>");
	}

	/**
	 * The Delhivery API: ShipmentData[].Shipment for a waybill or for every waybill of an order.
	 */
	static String delhivery(String waybill, String order) {
		List<String[]> found = waybill != null ? rows("delhivery", 1, waybill) : rows("delhivery", 2, order);
		if (found.isEmpty())
			return "{\"Error\":\"Incorrect waybill/order number.\"}";
		StringBuilder s = new StringBuilder("{\"ShipmentData\":[");
		for (int i = 0; i < found.size(); i++) {
			String[] r = found.get(i);
			s.append(i > 0 ? "," : "").append("{\"Shipment\":{\"AWB\":\"" + r[1] + "\",\"ReferenceNo\":\"" + r[2]
					+ "\",\"PickUpDate\":\"" + r[3] + "\",\"Origin\":\"" + r[6] + "\",\"Destination\":\"" + r[7]
					+ "\",\"Status\":{\"Status\":\"" + r[4] + "\",\"StatusDateTime\":\"" + r[5] + "\"}}}");
		}
		return s.append("]}").toString();
	}

	/**
	 * DelhiveryListDisplay cuts from "<h2>" to "</section>".
	 */
	static String delhiveryDetails(String waybill) {
		List<String[]> found = rows("delhivery", 1, waybill);
		if (found.isEmpty())
			return page("<p>Consignment Not Found</p>");
		String[] r = found.get(0);
		return page("<section class=\"tracking\">\n<h2>Waybill " + r[1] + "</h2>\n<table>\n" + tr("Order No", r[2])
				+ tr("Picked Up", r[3]) + tr("Origin", r[6]) + tr("Destination", r[7]) + tr("Status", r[4] + " (" + r[5] + ")")
				+ "</table>\n<h3>Scans</h3>\n<table>\n" + events("delhivery.event", r[1]) + "</table>\n</section>");
	}

	/**
	 * Places within radius metres of location whose name or kind holds keyword, spaces removed
	 * and case ignored.
	 */
	static String places(String location, String radius, String keyword) {
		// A missing location or radius throws here and the request fails, where the Places API
		// answers INVALID_REQUEST. A missing keyword throws too, though the API treats keyword as
		// optional.
		String[] at = location.split(",");
		double lat = Math.toRadians(Double.parseDouble(at[0])), lng = Math.toRadians(Double.parseDouble(at[1]));
		String key = keyword.replace(" ", "").toLowerCase();
		StringBuilder s = new StringBuilder();
		for (String[] r : data) {
			// Only the record's name and kind are matched, and results come in file order; the API
			// matches keyword across the content it indexes and ranks results by prominence.
			if (!r[0].equals("place") || !(r[1] + "|" + r[5]).replace(" ", "").toLowerCase().contains(key))
				continue;
			double lat2 = Math.toRadians(Double.parseDouble(r[3])), lng2 = Math.toRadians(Double.parseDouble(r[4]));
			double h = Math.pow(Math.sin((lat2 - lat) / 2), 2) + Math.cos(lat) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng) / 2), 2);
			// Any radius is accepted here; the API caps it at 50000 metres.
			if (6371000 * 2 * Math.asin(Math.sqrt(h)) > Double.parseDouble(radius))
				continue;
			// Each result carries only geometry, name and vicinity, and every match comes in one
			// page; the API gives further fields such as place_id and at most 20 results a page,
			// with a next_page_token.
			s.append(s.length() > 0 ? "," : "").append("{\"geometry\":{\"location\":{\"lat\":" + r[3] + ",\"lng\":" + r[4]
					+ "}},\"name\":\"" + r[1] + "\",\"vicinity\":\"" + r[2] + "\"}");
		}
		return "{\"results\":[" + s + "],\"status\":\"" + (s.length() > 0 ? "OK" : "ZERO_RESULTS") + "\"}";
	}
}
