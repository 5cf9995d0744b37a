/*
 * Opens the result screen for a tracking number. track() runs trackDetails, which shows a progress
 * dialog and only stores the number and type in doInBackground, returning "". onPostExecute then
 * dismisses the dialog and starts EcomExpressResult with both values as extras. getHttpsClient
 * separately builds an HTTPS-capable client from an existing one.
 */
package com.velrora.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.calsanix.courierservice.EcomExpressResult;
import com.calsanix.courierservice.ExSSLSocketFactory;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class EcomExpressTask {
public static final int VALIDATE_CAPTCHA = 1;
private Activity activity;

	ProgressDialog pd;
public EcomExpressTask(Activity a) {
	activity=a;

}

public void track(String awb,String type) {
	new trackDetails().execute(awb,type);
	
}

public class trackDetails extends AsyncTask<String, Integer, String> {
	HttpPost request;
	String awb;
	String type;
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
        // These fields are written on the background thread and read in onPostExecute, which
        // AsyncTask runs after doInBackground has finished.
        awb=params[0];
        type=params[1];
        
		return "";
		
    }

    @Override
    protected void onPostExecute(String result) {
    	pd.dismiss();
    	Intent i=new Intent(activity,EcomExpressResult.class);
    	Bundle b=new Bundle();
    	b.putString("trackingNo",awb);
    	b.putString("courierType",type);
    	i.putExtras(b);
	      activity.startActivity(i);
    	
    }
}
/**
 * Registers an "https" scheme on port 443 in the given client's own SchemeRegistry, so the passed
 * client is changed as well. It returns a new client sharing that connection manager and its
 * params. Any exception yields null, so a caller has to check the result.
 */
private static HttpClient getHttpsClient(HttpClient client) {
	   
    try{
    // default trust managers and hostname checking
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // Passing nulls makes the context use the platform's default key managers, trust managers and
    // random source.
    sslContext.init(null, null, null);
    SSLSocketFactory sslSocketFactory = new ExSSLSocketFactory(sslContext);
    sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    ClientConnectionManager ccm = client.getConnectionManager();
    SchemeRegistry sr = ccm.getSchemeRegistry();
    sr.register(new Scheme("https", sslSocketFactory, 443));
    return new DefaultHttpClient(ccm, client.getParams());
    }
    catch (Exception ex) {
      return null;
    }
    }
private void toast_short(String string) {
	Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
}

}
