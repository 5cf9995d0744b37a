/*
 * Looks up one shipment by waybill or order number and shows the outcome. track() starts
 * trackDetails, which shows the shared dialog and GETs a Utilities URL prefix plus the number on a
 * background thread. It then turns the JSON reply into parallel lists for DelhiveryList, or shows
 * a toast. getMoreDetails is a separate task that POSTs the name/value pairs to a URL and passes
 * the HTML from a fixed table cell onward to IndiaPostResult. Both tasks report failure through
 * the returned string rather than an exception: "ne" means unknown host, and "" means any other
 * failure.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.DelhiveryList;
import com.calsanix.courierservice.IndiaPostResult;
import com.calsanix.courierservice.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class DelhiveryTask {
	private Activity activity;

	/**
	 * Shared by both inner tasks. trackDetails creates it in onPreExecute, but getMoreDetails only
	 * reconfigures and shows it, so a dialog must already be assigned before getMoreDetails runs.
	 */
	ProgressDialog pd;
/**
 * name and value are parallel: entry i of each forms one form field. Loops run over name.size()
 * and index value with the same i, so value must be at least as long.
 */
ArrayList<String> name = new ArrayList<String>();
ArrayList<String> value = new ArrayList<String>();
public DelhiveryTask(Activity a) {
	activity=a;

}

/**
 * type picks the URL prefix in trackDetails: "awb_no" uses delhiveryWayBill and "ref_no" uses
 * delhiveryOrderNo.
 */
public void track(String awb,String type) {
	new trackDetails().execute(awb,type);
	
}
private void toast_short(String string) {
	Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
}
/**
 * params[0] is the page URL, used both as the POST target and as the Referer.
 */
public class getMoreDetails extends AsyncTask<String, Integer, String> {
    /**
     * Kept as a field so onPostExecute can release the form entity after the request finishes.
     */
    HttpPost request;
    @Override
    protected void onPreExecute() {
        pd.setMessage("Finding details....");
        pd.setCancelable(false );
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
        
        HttpParams httpParameters = new BasicHttpParams();
        // Allows 5 s to connect and 40 s to wait for data, far longer than trackDetails allows.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
      HttpConnectionParams.setSoTimeout(httpParameters, 40000);
      String s="";
        HttpClient client = new DefaultHttpClient(httpParameters);
        try
        {
            // The same pairs are attached twice: as HTTP parameters here and as the form body
            // below.
            HttpParams newhp = new BasicHttpParams();
            for(int i=0;i<name.size();i++)
            {
                newhp.setParameter(name.get(i), value.get(i));
            }
            URI website = new URI(params[0]);
            request = new HttpPost();
            request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
            request.setHeader("Referer", params[0]);
            request.setURI(website);
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            for(int i=0;i<name.size();i++)
            {
                parameters.add(new BasicNameValuePair(name.get(i), value.get(i)));
            }
            // The pairs are encoded as a form body; for example name "a" and value "b c" become
            // "a=b+c".
            request.setEntity(new UrlEncodedFormEntity(parameters));

request.setParams(newhp);
 ResponseHandler<String> responseHandler=new BasicResponseHandler();
 // BasicResponseHandler throws for status 300 or above, so an error page ends in the catch and
 // leaves s as "".
 s = client.execute(request, responseHandler);
        }
        catch(Exception e){
                  // An unknown host is recognised by the exception's text and becomes the "ne"
                  // marker; any other exception leaves s empty.
                  if(e.toString().contains("UnknownHostException"))
                  {s="ne";}
             }
        finally {
            client.getConnectionManager().shutdown();
        }
        return s;
    }
     @Override
    protected void onPostExecute(String result) {
  try{
      // Consuming the request entity releases its content. An IOException here ends the task with
      // a generic error before the result is examined.
      if(request!=null && request.getEntity()!=null)
      {
          request.getEntity().consumeContent();
      }
  }
  catch(IOException e)
  {pd.dismiss();
  toast_short("Error!!!");
  return;
  }
  if(result.equals("ne"))
          {  pd.dismiss();
          toast_short("Network Connection Problem!!!");
          }
         else if(result.contains("Consignment details not Found")||result.contains("Consignment Not Found")||result.contains("Consignment Details Not Found")){
toast_short("Consignment not found. Check Consignment Number");
pd.dismiss();
         }
     
     else{
// The HTML is kept from the first occurrence of this cell to the end. If the marker is absent,
// indexOf gives -1, substring throws, and the catch shows "Error Occured".
String contentStart="<td style=\"text-align: center; height: 200px; vertical-align: top;\" width=\"96%\">";
    String show="";
     try{

    	  show=result.substring(result.indexOf(contentStart), result.length());
    	  // The stylesheet asset is read once and cached in the static Utilities.cssIndiaPost, so
    	  // later calls skip the asset read while the cache is non-empty.
    	  if(Utilities.cssIndiaPost.equals(""))
    	  {
		BufferedReader reader = new BufferedReader( new InputStreamReader(activity.getAssets().open("indiapost.css")));
	    
        // read the stylesheet line by line until end of file
        StringBuffer sb = new StringBuffer();  
        String   mLine = reader.readLine();
        while (mLine != null) {  
           sb.append(mLine);
           mLine = reader.readLine(); 
        }  
        reader.close();  
        Utilities.cssIndiaPost=sb.toString();
    	  }
     Intent i=new Intent(activity,IndiaPostResult.class);
                Bundle b=new Bundle();
                b.putString("htmlContent", show);
                i.putExtras(b);
    
            // The dialog is dismissed before the next screen starts, so it does not stay tied to
            // this activity.
            pd.dismiss();
            activity.startActivity(i);
  }
     catch(Exception e){
    	 pd.dismiss();
         toast_short("Error Occured");
     }
     }
     }
}
/**
 * params are the number and the type, in the order track() passes them.
 */
public class trackDetails extends AsyncTask<String, Integer, String> {
	HttpGet request;
	String awb;
	String type;
    /**
     * If type is neither value, site stays "" and execute throws for lack of a host, so the task
     * returns "" and ends at the JSON parse error toast.
     */
    String site="";
    @Override
    protected void onPreExecute() {
    	pd=new ProgressDialog(activity,0);
        pd.setTitle("Please Wait...");
        pd.setMessage("Finding details...");
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
        awb=params[0];
        type=params[1];
        HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
	  // Allows 3 s to connect and 4 s to read.
	  HttpConnectionParams.setSoTimeout(httpParameters, 4000);
            HttpClient client = new DefaultHttpClient(httpParameters);
            try {
                if(params[1].equals("awb_no")){
                site = Utilities.delhiveryWayBill+awb;
                }
                else if(params[1].equals("ref_no")){
                    site = Utilities.delhiveryOrderNo+awb;
                }
                URI website = new URI(site);
                request = new HttpGet();
                request.setURI(website);
               
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                // The response body is read inside execute, so the finally shutdown runs only
                // after the whole string is in hand.
                return client.execute(request, responseHandler);
            } catch (Exception e) {
            	 e.printStackTrace();
            	 if(e.toString().contains("UnknownHostException"))
        		{return "ne";}
            	 
            } finally {
                client.getConnectionManager().shutdown();
            }
            // Every failure other than an unknown host ends up here as "".
            return "";
        
    }

    @Override
    protected void onPostExecute(String result) {
    	if(result.equals("ne"))
        {  pd.dismiss();
        toast_short("Network Connection Problem!!!");
        }
        else if(result.contains("Incorrect waybill/order number.")){
        	toast_short("Incorrect waybill/order number. OR Incorrect type selected for waybill/order number.");
        	pd.dismiss();
    }
    	else{
    	try{
    		JSONObject jObject=new JSONObject(result);

    		ArrayList<String> currentStatus=new ArrayList<String>();
    		ArrayList<String> statusDateTime=new ArrayList<String>();
    		ArrayList<String> pickUpDate=new ArrayList<String>();
    		ArrayList<String> orderNo=new ArrayList<String>();
    		ArrayList<String> waybillNo=new ArrayList<String>();
    		
    	// Each ShipmentData entry adds one value to every list, so index i refers to the same
    	// shipment across all five. For example, two shipments give five lists of size 2. A
    	// missing key throws JSONException and shows the error toast.
    	JSONArray jArray = jObject.getJSONArray("ShipmentData"); 
    	for(int i=0;i<jArray.length();i++){
    		JSONObject shipment=jArray.getJSONObject(i).getJSONObject("Shipment");
    		JSONObject status=shipment.getJSONObject("Status");
    		String current=status.getString("Status");
    		String datetime=status.getString("StatusDateTime");
    		String pick=shipment.getString("PickUpDate");
    		String oNo=shipment.getString("ReferenceNo");
    		String wNo=shipment.getString("AWB");
    		currentStatus.add(current);
    		statusDateTime.add(datetime);
    		pickUpDate.add(pick);
    		orderNo.add(oNo);
    		waybillNo.add(wNo);
    	}
    	Intent i=new Intent(activity,DelhiveryList.class);
    	Bundle b=new Bundle();
    	b.putStringArrayList("currentstatus", currentStatus);
    	b.putStringArrayList("statusdatetime", statusDateTime);
    	b.putStringArrayList("pickupdate", pickUpDate);
    	b.putStringArrayList("refno", orderNo);
    	b.putStringArrayList("waybill", waybillNo);
    	// The original query and its type go along with the lists, so the list screen knows what
    	// was searched.
    	b.putString("trackingNo",awb);
    	b.putString("courierType",type);
        pd.dismiss();
    	i.putExtras(b);
	      activity.startActivity(i);
    	}
    	catch(Exception e){
    		toast_short("Some error occured. Try Again");
            	pd.dismiss();
    	}
       
    	}
    	}
}
}
