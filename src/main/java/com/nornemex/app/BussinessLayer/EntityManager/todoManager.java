package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.Tools.FMDB.DBHelper;

//*****************************************************
// todoManager
//*****************************************************
public class todoManager {

	// create&init the table of "todo" (columns of EntityObject.todo)
	public Boolean initDataTable( Context context )
	{
		DBHelper dbhelper = new DBHelper(context);
		// SQLiteOpenHelper.getReadableDatabase returns a writable database whenever one can be
		// opened, which CREATE TABLE needs.
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String sql = "CREATE TABLE IF NOT EXISTS todo (todo_id text NOT NULL,tenant_id text NOT NULL,user_id text NOT NULL,color text NOT NULL,status text NOT NULL,title text NOT NULL,alarm text NOT NULL,enable_alarm text NOT NULL,reminder_id text NOT NULL,repeat text NOT NULL,delayed text NOT NULL,category text NOT NULL,parent_todo text NOT NULL,content text NOT NULL,reason text NOT NULL,cancel text NOT NULL,reference_id text NOT NULL,reference_obj text NOT NULL,location text NOT NULL,lng float NOT NULL,lat float NOT NULL,zoom float NOT NULL,address text NOT NULL,done text NOT NULL,enable_geofence text NOT NULL,duedate text NOT NULL,unread text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( todo_id ))";

		Boolean result = true;

		try
		{
		   db.execSQL( sql);
		   db.close();

		}catch(Exception e){
		   // Any failure is reported as false instead of being thrown; the database is closed on
		   // both paths.
		   result = false;
		   db.close();
		}
		return result;
	}
}
