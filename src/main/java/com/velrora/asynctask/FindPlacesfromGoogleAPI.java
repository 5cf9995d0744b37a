/*
 * Searches for places matching a keyword near a position. track() hands the keyword, radius in km,
 * latitude and longitude to findDetails, which shows a dialog and updates its message. It then
 * GETs a search URL assembled from Utilities values. The "results" JSON becomes four parallel
 * lists (lat, lon, name, vicinity) for PlacesResult. Unknown host, other exceptions, an API
 * refusal and an empty result each end in a toast instead.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.PlacesResult;
import com.calsanix.courierservice.Utilities;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FindPlacesfromGoogleAPI {
	private Activity activity;
    /**
     * These outer fields are written in doInBackground and read later by the Runnable and
     * onPostExecute, which use them for messages and extras.
     */
    String search;
    String radius;
    String currlat;
    String currlon;
	ProgressDialog pd;

public FindPlacesfromGoogleAPI(Activity a){
	activity=a;
}
public void track(String searchString,String radius,String lat,String lon) {
	// The argument order must match the params indices that doInBackground reads (0 keyword, 1
	// radius, 2 lat, 3 lon).
	new findDetails().execute(searchString,radius,lat,lon);
	
}
private void toast_short(String string) {
	Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
}
public class findDetails extends AsyncTask<String, Integer, String> {
	HttpGet request;
    String site="";
    @Override
    protected void onPreExecute() {
    	pd=new ProgressDialog(activity,0);
        pd.setTitle("Please Wait...");
        pd.setMessage("Finding ...");
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
        search=params[0];
        radius=params[1];
        currlat=params[2];
        currlon=params[3];
        try{
        // The dialog belongs to the main thread, so the message is set there.
        activity.runOnUiThread(new Runnable() {
        	@Override
        	public void run() {
        		pd.setMessage("Finding "+search+" in radius of "+radius+"KM ...");
        	}
        });}
        catch(Exception e){}
            // No timeout parameters are set on this client, so the library defaults apply.
            HttpClient client = new DefaultHttpClient();
            try {
                // The keyword is URL-encoded, so "post office" is sent as "post+office".
                site = Utilities.PLACES_SEARCH_URL+"key="+Utilities.API_KEY+"&location="+currlat+","+currlon+"&radius="+radius+"000&sensor=false&keyword="+URLEncoder.encode(search, "UTF-8");
                URI website = new URI(site);
                request = new HttpGet();
                request.setURI(website);
                // The Referer header carries Utilities.googleAPIReferer with every search.
                request.setHeader("Referer", Utilities.googleAPIReferer);
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                return client.execute(request, responseHandler);
            } catch (Exception e) {
            	 e.printStackTrace();
            	 // Other failures return the exception text, never null, so onPostExecute can match
            	 // "timeout".
            	 if(e.toString().contains("UnknownHostException"))
        		{return "ne";}
            	 else{return e.toString();}
            	 
            } finally {
                client.getConnectionManager().shutdown();
            }
        
    }

    @Override
    protected void onPostExecute(String result) {
    	// This is a case-sensitive substring test over whatever came back, whether exception text
    	// or response body, and it runs before the other checks.
    	if(result.contains("timeout"))
        {  pd.dismiss();
        toast_short("Server timeout happens. Try Again.");
        }
    	else if(result.equals("ne"))
        {  pd.dismiss();
        toast_short("Network Connection Problem!!!");
        }
        else if(result.contains("This IP, site or mobile application is not authorized to use this API key.")){
        	toast_short("Request Denied");  
        	pd.dismiss();
    }
    	else{
    	try{
    		JSONObject jObject = new JSONObject(result);
    		ArrayList<String> lat=new ArrayList<String>();
    		ArrayList<String> lon=new ArrayList<String>();
    		ArrayList<String> name=new ArrayList<String>();
    		ArrayList<String> vicinity=new ArrayList<String>();
    		JSONArray jArray = jObject.getJSONArray("results");
    		// Each result adds its lat, lng, name and vicinity at the same index. A missing key
    		// throws JSONException and shows the parse error toast.
    		for(int i=0;i<jArray.length();i++){
    		JSONObject geometry=jArray.getJSONObject(i).getJSONObject("geometry");
    		JSONObject location=geometry.getJSONObject("location");
    		String placeLat=location.getString("lat");
    		String placeLon=location.getString("lng");
    		String placeName=jArray.getJSONObject(i).getString("name");
    		String placeVicinity=jArray.getJSONObject(i).getString("vicinity");
    		lat.add(placeLat);
    		lon.add(placeLon);
    		name.add(placeName);
    		vicinity.add(placeVicinity);
    		}
    		// Zero results give a toast built from the query instead; for example, search "ATM"
    		// with radius "5" gives "ATM not found in vicinity of 5KM".
    		if(jArray.length()>0){
    		Intent i=new Intent(activity,PlacesResult.class);
        	Bundle b=new Bundle();
        	b.putStringArrayList("lat", lat);
        	b.putStringArrayList("lon", lon);
        	b.putStringArrayList("name",name);
        	b.putStringArrayList("vicinity",vicinity);
        	b.putString("currlat",currlat);
        	b.putString("currlon",currlon);
        	i.putExtras(b);
        	pd.dismiss();
    	      activity.startActivity(i);
    	}
    	else{
    		pd.dismiss();
    		toast_short(search+" not found in vicinity of "+radius+"KM");
    	}
    	
    	}
    	catch(Exception e){
    		toast_short("Some error occured while parsing");
            	pd.dismiss();
    	}
       
    	}
    	}
}
}
