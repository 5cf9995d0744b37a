/*
 * Wraps one SQLite table, SAVED, whose rows hold a tracking number, a courier name and a courier
 * type; it serves as the app's saved tracking list. Callers construct it with a context, call Open
 * to get a writable database, run the insert, query or delete methods, then call close. Every
 * method except Open uses ourDatabase, so they depend on Open having run first. The table has no
 * key, so avoiding duplicates relies on callers checking isTrackingNoPresent before
 * insertIntoSavedList.
 */
package com.calsanix.courierservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbOperation {
	
	public static final String COURIERNAME = "_couriername";
	public static final String TRACKINGNO="_trackingNo";
	public static final String COURIERTYPE = "_couriertype";
	private static final String DATABASE_NAME = "COURIERSERVICE";
	private static final String DATABASE_TABLE = "SAVED";
	private static final int DATABASE_VERSION = 1;
	private DBHelper ourHelper;
	private final Context ourcontext;
	private SQLiteDatabase ourDatabase;
	
	/**
	 * Creates the table the first time the database is opened. onUpgrade has an empty body, so
	 * version changes alter nothing.
	 */
	private static class DBHelper extends SQLiteOpenHelper{

		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
				
			// All three columns are plain TEXT with no primary key or unique constraint, so
			// identical rows can coexist.
			String query = "CREATE TABLE IF NOT EXISTS "
						  +DATABASE_TABLE
						  +"("+TRACKINGNO+" TEXT , "
						  +COURIERNAME+" TEXT, "
						  +COURIERTYPE+" TEXT );";
	       
			db.execSQL(query);
			}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
	}
	
	public DbOperation(Context c){
		ourcontext = c;
		
	}
	
	public DbOperation Open() throws SQLException{
		
		ourHelper = new DBHelper(ourcontext);
		ourDatabase=ourHelper.getWritableDatabase();
		// Calls the empty onUpgrade with equal old and new versions, which changes nothing.
		ourHelper.onUpgrade(ourDatabase, DATABASE_VERSION, DATABASE_VERSION);
		return this;
		
	}
	
	public void close(){
		// The helper is closed before the database handle it produced.
		ourHelper.close();
		ourDatabase.close();
		
	}
	
	public void insertIntoSavedList(String trackingNo,String courierName,String courierType){
		 // Null or whitespace-only tracking numbers are skipped without error. For example, "  "
		 // trims to "" and nothing is inserted. Courier name and type are stored as given.
		 if((trackingNo!=null) && (!trackingNo.trim().equals("")))									
		 {
		 ContentValues cv = new ContentValues();
		 cv.put(TRACKINGNO, trackingNo);
		 cv.put(COURIERNAME, courierName);
		 cv.put(COURIERTYPE, courierType);
		 ourDatabase.insert(DATABASE_TABLE, null, cv);
		 }
	 }

	
	public ArrayList<SavedCourier> getAllSavedCourier(String courierName){
		
		ArrayList<SavedCourier> tobeReturned=new ArrayList<SavedCourier>();
		// Selects rows whose courier name equals the argument exactly. Rows come back in database
		// order, and the result is an empty list when none match.
		String query=COURIERNAME+" = '"+courierName+"'";
		String[] columns={TRACKINGNO,COURIERNAME,COURIERTYPE};
		
		Cursor c=ourDatabase.query(DATABASE_TABLE, columns, query, null, null, null, null);
		
		if(c!=null)
		{
			c.moveToFirst();
			// On an empty cursor, moveToFirst fails. The count check then skips the read loop, and
			// the cursor is still closed.
			if(c.getCount()>0)
			{
				while(!c.isAfterLast())
				{
					SavedCourier temp=new SavedCourier();
					temp.trackingNo=c.getString(c.getColumnIndex(TRACKINGNO));
					temp.courierName=c.getString(c.getColumnIndex(COURIERNAME));
					temp.courierType=c.getString(c.getColumnIndex(COURIERTYPE));
					tobeReturned.add(temp);
					
					c.moveToNext();
				}
			}
			c.close();
		}
		return tobeReturned;
	}
	
	public int isTrackingNoPresent(String trackingNo,String courierName){									
		int result;
		String columns[]={TRACKINGNO};
		String where=TRACKINGNO+" = ? AND "+COURIERNAME+" = ?";
		// String.valueOf turns a null argument into the text "null", so a null tracking number is
		// compared as that literal text.
		String[] whereArgs={String.valueOf(trackingNo),String.valueOf(courierName)};
		// The distinct query over the single tracking number column makes the count 0 or 1, even
		// if duplicate rows exist.
		Cursor c = ourDatabase.query(true,DATABASE_TABLE,columns,where , whereArgs, null, null, null, null);
		 if(c!=null)
		 {
			c.moveToFirst();
			result=c.getCount();
			c.close();
		 }
		 else
		 {
			 result=0;
		 }
		 return result;
	}
	
	public void deleteTrackingNo(String trackNo,String courierName){													
		String query=TRACKINGNO+" = ? AND "+COURIERNAME+" = ?";
		String[] whereArgs={String.valueOf(trackNo),String.valueOf(courierName)};
		// Removes every row matching both number and courier, including duplicates.
		ourDatabase.delete(DATABASE_TABLE,query ,whereArgs);
	}
	

	
	
}
