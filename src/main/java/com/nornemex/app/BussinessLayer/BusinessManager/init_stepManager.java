package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.init_step;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

/**
 * Tracks setup steps as step_type and step_status pairs in the init_step table.
 */
public class init_stepManager {
	
	/**
	 * Create the init_step table if it doesn't exist.
	 * @param (Context)context - Context used to open the database.
	 * @return (Boolean) - Always true; a failing statement throws.
	 */
	public Boolean initDataTable( Context context ) {
		
        // Open the database, creating it if it doesn't exist
        DBHelper dbHelper = new DBHelper( context );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // Build SQL command
        String SQLStr = "CREATE TABLE IF NOT EXISTS init_step (step_type text NOT NULL,step_status text NOT NULL)";
        
        // A failing statement throws out of this method instead of returning false.
        db.execSQL( SQLStr );
        
		return true;
	}

	/**
	 * Get init_step Object from SQLite.
	 * @return ( ArrayList<init_step> ) - Object of init_step.
	 */
	public ArrayList<init_step> getEntitys( Context context ) { // getAll
		ArrayList<init_step> array = new ArrayList<init_step>();
        
        // Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
        DBHelper dbHelper = new DBHelper( context );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
         
        // Set sql query and get data

        String strSql = "SELECT  step_type, step_status  FROM init_step";
        
        
        // Buffer reading of data
        Cursor cursor = db.rawQuery( strSql, null );


		// Loop inquiry result: until all of the data is read out
        if( cursor.moveToFirst() ) {
            do {
            	// Read a data packet data value
            	init_step obj = new init_step();
            	
            	obj.step_type = cursor.getString(cursor.getColumnIndex("step_type"));
            	obj.step_status = cursor.getString(cursor.getColumnIndex("step_status"));
            	array.add( obj );
            	
            } while( cursor.moveToNext() ); // read to the end of one row, then off the loop
            
            
            // Closed only when rows exist, so an empty table leaves the connection open.
            cursor.close(); //close the Cursor
            db.close(); //close the database connection
        
        }
        return array;
	} // end getEntitys method

	/**
	 * Sets every row whose step_type is StartStatus to 'F'. If no such row exists, nothing changes
	 * and no error is raised.
	 */
	public void update(Context context) {
        // Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
        DBHelper dbHelper = new DBHelper( context );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
         
        // Mark the StartStatus step as finished
        String strSql = "UPDATE init_step SET step_status = 'F' WHERE step_type = 'StartStatus'";
        
        // Errors are ignored
        try {
			db.execSQL(strSql);
		} catch (Exception e) { }

        // The connection is closed even when the update threw, because the catch block swallows
        // the error.
        db.close(); //close the database connection
        
	} // end update method

}
