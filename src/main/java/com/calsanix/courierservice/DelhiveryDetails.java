/*
 * Shows one Delhivery waybill's detail HTML, taken from the "htmlContent" extra, in a zoomable
 * WebView with a banner ad below it; tapping the name view goes home. The HTML is prefixed with
 * delhivery.css, cached in Utilities.cssDelhivery. DelhiveryListDisplay fills that same cache
 * before launching this screen, so the asset read here runs only when the cache is still empty.
 */
package com.calsanix.courierservice;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DelhiveryDetails extends DashboardActivity implements View.OnClickListener{
	TextView home;
	WebView wv;
	AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delhiverydetails);
        home = (TextView)findViewById(R.id.name);
        home.setOnClickListener(this);
        wv = (WebView)findViewById(R.id.webView1);
   	 try{
    		
    		 // Reads the stylesheet only when the shared cache is empty and joins its lines
    		 // without separators. Any failure is ignored and the page renders with the current
    		 // cache value.
    		 if(Utilities.cssDelhivery.equals(""))
    		 {
    		 BufferedReader in = new BufferedReader(new InputStreamReader(this.getAssets().open("delhivery.css")));
    		 String mLine="";
    		 StringBuffer sb = new StringBuffer();
    		 mLine=in.readLine();
    		 while(mLine != null)
    		 {
    			 	sb.append(mLine);
    		       mLine = in.readLine();
    		 }
    		 in.close();
    		
    		 Utilities.cssDelhivery = sb.toString();
    		 }
    		 
    	 
    	 }catch(Exception e){
    	 }
    		 
    	  // Expects the launching intent to carry extras with an "htmlContent" string.
    	  String finalHTML = getIntent().getExtras().getString("htmlContent");
    	  
          // The stylesheet text comes first in the same string as the HTML fragment, so its rules
          // apply to it.
          wv.loadDataWithBaseURL("",Utilities.cssDelhivery+finalHTML, "text/html", "UTF-8","");
          wv.getSettings().setBuiltInZoomControls(true);
          
          // The page starts at 75 percent. Overview mode and the wide viewport let wide content
          // fit, and the built-in zoom controls allow resizing.
          wv.setInitialScale(75);
          wv.getSettings().setLoadWithOverviewMode(true);
          wv.getSettings().setUseWideViewPort(true);
          //Google ads
          
          
          adView = new AdView(this);
          adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
          adView.setAdSize(AdSize.BANNER);
          AdRequest adRequest = new AdRequest.Builder()
                 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                 .addTestDevice("TEST_DEVICE_ID")
                .build();
          
          adView.loadAd(adRequest);
          RelativeLayout layout = (RelativeLayout)findViewById(R.id.adlayout);
          layout.addView(adView);
        
    }

	
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		 
		case R.id.name:
			onClickHome(v);
			break;
			
		}
		
	}

}
