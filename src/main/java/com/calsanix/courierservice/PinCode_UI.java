/*
 * Takes a pincode and hands it to a lookup chosen by the "courier" intent extra. onCreate reads
 * that extra and builds one task object per courier, each bound to this activity. The Submit
 * button and the Enter key both lead to onClick, which checks the length and then dispatches on
 * the courier name. Only the BLUEDART and FIRSTFLIGHT names reach a lookup call; the other listed
 * names fall into branches that do nothing.
 */
package com.calsanix.courierservice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrora.asynctask.BlueDartTask;
import com.velrora.asynctask.DTDCTask;
import com.velrora.asynctask.DelhiveryTask;
import com.velrora.asynctask.EcomExpressTask;
import com.velrora.asynctask.FedExTask;
import com.velrora.asynctask.FirstFlightTask;
import com.velrora.asynctask.GatiTask;
import com.velrora.asynctask.GoJavasTask;
import com.velrora.asynctask.IndiaPostTask;
import com.velrora.asynctask.ProfessionalTask;
import com.velrora.asynctask.RedExpressTask;
import com.velrora.asynctask.TNTTask;
import com.velrora.asynctask.TrackOnTask;
import com.velrora.asynctask.XpressBeesTask;

public class PinCode_UI extends DashboardActivity implements View.OnClickListener,View.OnKeyListener{
		
	Button submit;
	TextView pincode;
	/**
	 * Set once in onCreate from the "courier" extra and compared in onClick by exact,
	 * case-sensitive string equality.
	 */
	String courierName;
	
	BlueDartTask blueDartTask;
	DelhiveryTask delhiveryTask;
	DTDCTask dtdcTask;
	GoJavasTask goJavasTask;
	IndiaPostTask indiaPostTask;
	TNTTask tntTask;
	FirstFlightTask firstFlightTask;
	FedExTask fedExTask;
	EcomExpressTask ecomExpressTask;
	GatiTask gatiTask;
	RedExpressTask redTask;
	TrackOnTask trackOnTask;
	XpressBeesTask xpressBeesTask;
	ProfessionalTask professionalTask;
	
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.pincode);
	    
	    
	    submit=(Button) findViewById(R.id.submit);
	    submit.setOnClickListener(this);
	    
	    pincode=(TextView) findViewById(R.id.pincode);
	    pincode.setOnKeyListener(this);
	   
	    courierName=getIntent().getStringExtra("courier");
	    
	    // All fourteen tasks are created here whatever courierName is, so onClick can call any of
	    // them without a null check.
	    blueDartTask=new BlueDartTask(this);
	    delhiveryTask=new DelhiveryTask(this);
	    dtdcTask=new DTDCTask(this);
	    goJavasTask=new GoJavasTask(this);
	    indiaPostTask=new IndiaPostTask(this);
	    tntTask=new TNTTask(this);
	    firstFlightTask=new FirstFlightTask(this);
	    fedExTask=new FedExTask(this);
	    ecomExpressTask=new EcomExpressTask(this);
	    gatiTask=new GatiTask(this);
	    redTask=new RedExpressTask(this);
	    trackOnTask=new TrackOnTask(this);
	    xpressBeesTask=new XpressBeesTask(this);
	    professionalTask=new ProfessionalTask(this);
	    
	}




	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only a space key-down is consumed (true), which keeps the space out of the field. Enter
		// returns false, so after the lookup runs the key still goes on to the view.
		boolean b=false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)&& (keyCode == KeyEvent.KEYCODE_SPACE)) {
			toast_short("Spaces not allowed!!!");
			b=true;
		}else if ((event.getAction() == KeyEvent.ACTION_DOWN)&& (keyCode == KeyEvent.KEYCODE_ENTER)){
			// onClick reads the text from the pincode field and ignores its View argument, so
			// passing whichever view has focus is enough.
			onClick(getCurrentFocus());
		}
		return b;
	}



	@Override
	public void onClick(View v) {
		String s=pincode.getText().toString();
		// Any text of five or more characters passes, and no digit check is made here. For example
		// "4000" (4 chars) shows the toast and refocuses the field, while "400001" goes on to the
		// dispatch below.
		if (s.length() < 5) {
			toast_short("Check Pincode Length");
			pincode.requestFocus();
		} else {
			if(courierName.equals("BLUEDART")){
				blueDartTask.pinCodeFinder(s);
			}else if(courierName.equals("DTDC") || courierName.equals("DELHIVERY") || courierName.equals("GOJAVAS") || courierName.equals("INDIAPOST") || courierName.equals("TNT")){
				// no pincode lookup for these couriers
			}else if(courierName.equals("FIRSTFLIGHT")){
				firstFlightTask.pinCodeFinder(s);
			}else if(courierName.equals("FEDEX") || courierName.equals("ECOMEXPRESS") || courierName.equals("GATI") || courierName.equals("RED") || courierName.equals("TRACKON") || courierName.equals("XPRESSBEES")  ){
				// no pincode lookup for these couriers
			}else if(courierName.equals("PROFESSIONAL")){
				
			}
		}
	}

	

	
}
