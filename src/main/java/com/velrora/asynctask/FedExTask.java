/*
 * Shows tracking details for a number. track() opens the tracking page in a browser, built as
 * fedExTrack1 + number + fedExTrack2. The inner trackDetails task fetches the same URL with its
 * own Host header and sorts the reply into three cases. "ne" means an unknown host, "" means any
 * other failure, and a not-found phrase means no record; otherwise the raw HTML goes to
 * FedExResult with the number.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.FedExResult;
import com.calsanix.courierservice.Utilities;

import java.net.URI;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FedExTask {
	private Activity activity;

	ProgressDialog pd;
ArrayList<String> name = new ArrayList<String>();
ArrayList<String> value = new ArrayList<String>();
public FedExTask(Activity a) {
	activity=a;

}

public void track(String awb,String type) {
	// opens the tracking page in the browser
	try{
		// The number sits between two fixed Utilities pieces, so it must be URI-safe text for
		// Uri.parse to give the intended address.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utilities.fedExTrack1+awb+Utilities.fedExTrack2));
		activity.startActivity(browserIntent);
	}
	catch (ActivityNotFoundException e) {
		toast_short("Browser not found.");
	}
}
private void toast_short(String string) {
	Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
}
public class trackDetails extends AsyncTask<String, Integer, String> {
	HttpGet request;
	String awb;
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
        HttpParams httpParameters = new BasicHttpParams();
		// Allows 3 s to connect and 4 s to read.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
	  HttpConnectionParams.setSoTimeout(httpParameters, 4000);
            HttpClient client = new DefaultHttpClient(httpParameters);
            try {
                site = Utilities.fedExTrack1+awb+Utilities.fedExTrack2;
                URI website = new URI(site);
                request = new HttpGet();
                request.setURI(website);
                // The Host header is set from Utilities.fedExHost instead of being left to come
                // from the URL.
                request.setHeader("Host", Utilities.fedExHost);
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                // BasicResponseHandler throws for status 300 or above; a 403, for example, falls
                // to the catch and becomes "".
                return client.execute(request, responseHandler);
            } catch (Exception e) {
            	 e.printStackTrace();
            	 if(e.toString().contains("UnknownHostException"))
        		{return "ne";}
            	 
            } finally {
                client.getConnectionManager().shutdown();
            }
            // Every failure other than an unknown host returns "", which onPostExecute reports as
            // "Request Forbidden.".
            return "";
        
    }

    @Override
    protected void onPostExecute(String result) {
    	if(result.equals("ne"))
        {  pd.dismiss();
        toast_short("Network Connection Problem!!!");
        }
    	else if(result.equals("")){
    		toast_short("Request Forbidden.");
        	pd.dismiss();
    	}
        else if(result.contains("No record of this tracking number can be found")){
        	toast_short("No record of this tracking number can be found.");
        	pd.dismiss();
    }
    	else{
    	try{
    		Intent i=new Intent(activity,FedExResult.class);
        	Bundle b=new Bundle();
        	b.putString("htmlContent", result);
        	b.putString("trackingNo",awb);
            	// This task has no type, so an empty string fills the key the result screen reads.
            	b.putString("courierType","");
        	i.putExtras(b);
            	pd.dismiss();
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
