/*
 * Shows a DTDC tracking result page. The HTML passed in the launching intent is prefixed with a
 * stylesheet and rendered in a zoomable WebView. The stylesheet is read from the app assets once
 * and cached in Utilities.cssDTDC. A banner ad is added to the ad layout. The tracking number is
 * then recorded in the saved list through DbOperation, unless a row with the same number and
 * courier already exists. Tapping the name view goes home through the inherited onClickHome.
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

public class DTDCResult extends DashboardActivity implements View.OnClickListener{
 
	TextView home;
	WebView wv;
	String trackNo;
	String courierName="DTDC";
	DbOperation db;
	String courierType;
	AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtdcresult);
        home = (TextView)findViewById(R.id.name);
        home.setOnClickListener(this);
        wv = (WebView)findViewById(R.id.webView1);
      
       
   	 try{
   		 
     		
    		 // The asset is read only while the shared cache is empty, so later result screens
    		 // reuse it. Lines are joined without separators. Any read failure is swallowed, and
    		 // the page renders with whatever the cache already holds.
    		 if(Utilities.cssDTDC.equals(""))
    		 {
    		 BufferedReader in = new BufferedReader(new InputStreamReader(this.getAssets().open("global.css")));
    		 String mLine;
    		 StringBuffer sb = new StringBuffer();
    		 mLine=in.readLine();
    		 while(mLine != null)
    		 {
    			 	sb.append(mLine);
    		       mLine = in.readLine();
    		 }
    		 in.close();
    		
    		 Utilities.cssDTDC = sb.toString();
    		 }
    	 
    	 }catch(Exception e){
    		 
    	 }
    		 
        // Expects the extras "trackingNo", "courierType" and "htmlContent" from the launching
        // intent.
        Bundle bun = getIntent().getExtras();
        trackNo = bun.getString("trackingNo");
        courierType = bun.getString("courierType");
        String finalHTML = bun.getString("htmlContent");
        // The CSS text is simply placed before the HTML in one string, so both load together with
        // an empty base URL.
        wv.loadDataWithBaseURL("",Utilities.cssDTDC+finalHTML, "text/html", "UTF-8","");
        wv.getSettings().setBuiltInZoomControls(true);
        // The page starts at 75 percent scale. Overview mode and the wide viewport fit wide pages
        // to the screen.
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
      
        db = new DbOperation(DTDCResult.this);
        db.Open();
        // Open must come before the query and close after the insert. The presence check keeps one
        // row per number and courier pair.
        if(db.isTrackingNoPresent(trackNo, courierName)==0)
        {
        db.insertIntoSavedList(trackNo, courierName,courierType);
        }
        db.close();
        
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
