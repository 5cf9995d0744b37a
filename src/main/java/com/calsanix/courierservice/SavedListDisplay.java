/*
 * List adapter for one courier's saved tracking numbers: each row shows a number, and tapping a
 * row opens a popup menu to track it again or delete it. The constructor takes parallel lists of
 * numbers and types plus a courier key, and builds one tracking task per supported courier up
 * front; findDetails uses the key to choose which task gets the row's number and type. Deleting
 * removes the row through DbOperation and restarts the host activity, so its onResume reloads the
 * list. The context must be an Activity, because the tasks, the dialogs and the restart all cast
 * it.
 */
package com.calsanix.courierservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SavedListDisplay extends BaseAdapter implements View.OnClickListener
{
	private Context activity;
	/**
	 * Static, so every adapter instance shares it and each constructor call replaces it.
	 */
	private static LayoutInflater inflater=null;
	
	ArrayList<String> trackingNo = new ArrayList<String>();
	String courierName;
	/**
	 * Type for each tracking number, read at the same index as trackingNo.
	 */
	ArrayList<String> type = new ArrayList<String>();
	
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
	
	public SavedListDisplay(Context context, ArrayList<String> trackingNo,String courierName,ArrayList<String> type)
	{
		activity = context;
		this.trackingNo = trackingNo;
		this.courierName = courierName;		
		this.type = type;		
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// All of these tasks are built in every adapter, whatever the courier key; the cast throws
		// if the context is not an Activity.
		blueDartTask = new BlueDartTask((Activity) context); 
		delhiveryTask = new DelhiveryTask((Activity) context); 
		dtdcTask = new DTDCTask((Activity) context); 
		goJavasTask = new GoJavasTask((Activity) context); 
		indiaPostTask = new IndiaPostTask((Activity) context);
		tntTask = new TNTTask((Activity) context);
		firstFlightTask = new FirstFlightTask((Activity) context);
		fedExTask = new FedExTask((Activity) context);
		ecomExpressTask = new EcomExpressTask((Activity) context);
		gatiTask = new GatiTask((Activity) context);
		redTask = new RedExpressTask((Activity) context);
		trackOnTask = new TrackOnTask((Activity) context);
		xpressBeesTask = new XpressBeesTask((Activity) context);
		professionalTask = new ProfessionalTask((Activity) context);
	}
	@Override
	public int getCount()
	{
		// The row count comes only from the tracking number list; the type list is read by the
		// same index on click, so it must be at least as long.
		return trackingNo.size();
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;        
	        // A recycled row view is reused instead of inflating a new one; its text, tag and
	        // listener are set again every time, so a recycled view points at its new position.
	        if(convertView==null)
	        {
	        	vi = inflater.inflate(R.layout.saveditem, null);
	        }
	        TextView t = (TextView) vi.findViewById(R.id.track);
	        t.setText(trackingNo.get(position));
	        vi.setTag(position);
	        
	        vi.setOnClickListener(this);
	        return vi;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) 
	{
        PopupMenu popup = new PopupMenu(activity, v);
        
        // force the popup menu to show item icons
        try 
        {
            // Searches PopupMenu's declared fields for the one named mPopup, makes it accessible
            // and calls setForceShowIcon(true) on it by reflection. If the field or method is
            // missing, the exception is caught and printed, and the menu still opens without
            // forced icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields)
            {
                if ("mPopup".equals(field.getName())) 
                {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        popup.getMenuInflater().inflate(R.menu.savedlistmenu,popup.getMenu()); 
        
        // The position stored by getView picks the number and the type, and both are captured as
        // final values for the menu listener.
        int position = (int) v.getTag();
        
        final String trackNo = trackingNo.get(position);
        final String trackType = type.get(position);
        
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() 
        {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) 
			{
				switch(item.getItemId())
				{
					case R.id.finddetails: findDetails(trackNo , trackType);break;
					
					case R.id.deletepnr: 
					{
						final DbOperation db = new DbOperation(activity);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("Do you want to remove tracking No. "+trackNo+" from the list?")
						       .setCancelable(false)
						       .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
						       {
						           public void onClick(DialogInterface dialog, int id)
						           {
						        	   // The row is deleted by number and courier key, then the
						        	   // activity is finished and started again with its own
						        	   // intent, so the screen rebuilds the list from the
						        	   // database.
						        	   dialog.cancel();
						        	   
						        	   db.Open();
						        	   
						        	   db.deleteTrackingNo(trackNo,courierName);
						        	    
						        	   db.close();
						        	   
						        	   Intent intent = ((Activity)activity).getIntent();
						        	   ((Activity)activity).finish();
						        	   activity.startActivity(intent);
						        	   Toast.makeText(activity,"Tracking No. "+trackNo+" removed from list",Toast.LENGTH_SHORT).show();
						           }
						       })
						       .setNegativeButton("No", new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						                dialog.cancel();
						           }
						       });
						
						builder.show();
					}	
					
					break;
				}
				
				// Returns true for every item, including unknown ids, so the click always counts
				// as handled.
				return true;
			}
		});
        
        popup.show();
	}

	/**
	 * Compares the courier key against a fixed set of strings and calls track on the matching
	 * task. Some tasks take only the number and ignore trackType. A key not listed, such as the
	 * empty string passed by onStop, matches nothing, and no task runs.
	 */
	public void findDetails(final String trackNo,final String trackType)
	{

		if(courierName.equals("BLUEDART"))
		{
			blueDartTask.track(trackNo, trackType);
		}

		else if(courierName.equals("DTDC"))
		{
			dtdcTask.track(trackNo, trackType);
		}

		else if(courierName.equals("DELHIVERY"))
		{
			delhiveryTask.track(trackNo, trackType);
		}

		else if(courierName.equals("GOJAVAS"))
		{
			goJavasTask.track(trackNo, trackType);
		}

		else if(courierName.equals("INDIAPOST"))
		{
			indiaPostTask.track(trackNo);
		}

		else if(courierName.equals("TNT"))
		{
			tntTask.track(trackNo);
		}

		else if(courierName.equals("FIRSTFLIGHT"))
		{
			firstFlightTask.track(trackNo, trackType);
		}
		
		else if(courierName.equals("FEDEX"))
		{
			fedExTask.track(trackNo, trackType);
		}

		else if(courierName.equals("ECOMEXPRESS"))
		{
			ecomExpressTask.track(trackNo, trackType);
		}

		else if(courierName.equals("GATI"))
		{
			gatiTask.track(trackNo, trackType);
		}
		
		else if(courierName.equals("RED"))
		{
			redTask.track(trackNo, trackType);
		}
		
		else if(courierName.equals("TRACKON"))
		{
			trackOnTask.track(trackNo);
		}

		else if(courierName.equals("XPRESSBEES"))
		{
			xpressBeesTask.track(trackNo);
		}
		
		else if(courierName.equals("PROFESSIONAL"))
		{
			professionalTask.track(trackNo,trackType);
		}
		
	}

}
