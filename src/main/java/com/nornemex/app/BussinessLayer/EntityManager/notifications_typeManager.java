/*
 * Stores notification-type records in a local SQLite table keyed by tenant_id plus
 * notificationtype_id. Each method opens a fresh DBHelper database, runs one SQL statement and
 * closes the database before returning. initDataTable creates the table; until it has run, the
 * other statements fail and take their failure paths. The filter-based read and delete methods
 * build the same WHERE chain: every non-null, non-empty string field of the passed
 * notifications_type becomes an equality clause joined by AND, with single quotes doubled.
 * Failures are caught and come back as false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.notifications_type;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so any instance behaves the same and a new one can be created for each call.
 */
public class notifications_typeManager {
	
	
	/**
	 * IF NOT EXISTS makes repeat calls do nothing and still return true. The composite primary key
	 * (tenant_id, notificationtype_id) is what lets INSERT OR REPLACE in getSaveSql overwrite an
	 * existing row. Returns false only when execSQL throws, and the database is closed on both
	 * paths.
	 */
	public Boolean initDataTable(Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "CREATE TABLE IF NOT EXISTS notifications_type (tenant_id text NOT NULL,notificationtype_id text NOT NULL,notificationtype_name text NOT NULL,status text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( tenant_id, notificationtype_id ))";
				
		Boolean b = true;
		try
		{
			db.execSQL(sqlString);
			db.close();
		}catch(Exception ex){
			db.close();
			b = false;
		}
	
		return b;
	}
	
	
	
	/**
	 * Returns every row, in no defined order, as new notifications_type objects. A failed query or
	 * an empty table yields an empty list, never null.
	 */
	public ArrayList<notifications_type> getEntitys(Context context)
	{
			ArrayList<notifications_type> array = new ArrayList<notifications_type>();
			
			DBHelper dbHelper = new DBHelper(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			
			String sqlString = "SELECT tenant_id, notificationtype_id, notificationtype_name, status, partial_record  FROM notifications_type";
	
			Cursor cursor = null;
	    	try
	    	{
		    	cursor = db.rawQuery(sqlString, null);
	    	}catch(Exception ex){
	    		if (cursor != null)
	        	{
	    			cursor.close();
	        	}
	    		db.close();
	    		return array;
	    	}
	    	    	
	    	// moveToFirst is false for zero rows, so the do-while body never runs on an empty
	    	// result.
	    	if(cursor.moveToFirst()) 
	    	{
	              do
	              {
	            	  notifications_type listObj = new notifications_type();
	            	  // Columns are looked up by name, so their order in the SELECT list does not
	            	  // matter.
	            	  listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
	            	  listObj.notificationtype_id = cursor.getString(cursor.getColumnIndex("notificationtype_id"));
	            	  listObj.notificationtype_name = cursor.getString(cursor.getColumnIndex("notificationtype_name"));
	            	  listObj.status = cursor.getString(cursor.getColumnIndex("status"));
	            	  listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
	            	  
	            	  array.add(listObj);
	              }while (cursor.moveToNext());
	    	}
	    	if (cursor != null)
	    	{
	    		cursor.close();	
	    	}
			db.close();
			
			return array;		
	}

     
       /**
        * Fills the passed obj in place from the matching row and returns that same instance, so
        * the caller's filter values are overwritten. Set fields act as AND filters. If the query
        * throws or finds nothing, every field is set to an empty string.
        */
       public notifications_type getEntityByParameter(Context context , notifications_type obj){
    
    	    ArrayList<notifications_type> array = new ArrayList<notifications_type>();
			
			DBHelper dbHelper = new DBHelper(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			
			String sqlString = "SELECT tenant_id, notificationtype_id, notificationtype_name, status, partial_record  FROM notifications_type WHERE";
			boolean isFirst = true;
			// isResult records whether the cursor produced at least one row, and decides the
			// blanking at the end.
			boolean isResult = false;
			
    	 	// Strings are tested by contents, so any empty string counts as unset and adds no
    	 	// clause.
    	 	if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
    	 	{
	    	 	// Doubling single quotes keeps the value inside its SQL literal. For example,
	    	 	// O'Neil becomes 'O''Neil'.
	    	 	sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
	    	 	isFirst = false;
    	 	}
    	 	if(obj.notificationtype_id != null && !obj.notificationtype_id.isEmpty())
    	 	{
    	 		// isFirst decides whether the clause needs a leading AND: the first set field
    	 		// follows WHERE directly, and every later one is prefixed with AND.
    	 		if (isFirst)
    	 		{
	    		 	sqlString = sqlString + " notificationtype_id = '" + obj.notificationtype_id.replace("'", "''") + "'";	    		 	
	    		 	isFirst = false;
    	 		}
    	 		else if (!isFirst)
    	 		{
	    		 	sqlString = sqlString + " AND notificationtype_id = '" + obj.notificationtype_id.replace("'", "''") + "'";	    		 	
    	 		}	
    	 	}
    	 	if(obj.notificationtype_name != null && !obj.notificationtype_name.isEmpty())
    	 	{
    	 		if (isFirst)
    	 		{
	    		 	sqlString = sqlString + " notificationtype_name = '" + obj.notificationtype_name.replace("'", "''") + "'";	    		 	
	    		 	isFirst = false;
    	 		}
    	 		else if (!isFirst)
    	 		{
	    		 	sqlString = sqlString + " AND notificationtype_name = '" + obj.notificationtype_name.replace("'", "''") + "'";	    		 	
    	 		}	
    	 	}
    	 	if(obj.status != null && !obj.status.isEmpty())
    	 	{
    	 		if (isFirst)
    	 		{
	    		 	sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";	    		 	
	    		 	isFirst = false;
    	 		}
    	 		else if (!isFirst)
    	 		{
	    		 	sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";	    		 	
    	 		}	
    	 	}
    	 	if(obj.partial_record != null && !obj.partial_record.isEmpty())
    	 	{
    	 		if (isFirst)
    	 		{
	    		 	// As the last filter, this branch leaves isFirst unchanged because no later
	    		 	// clause reads it.
	    		 	sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";	    		 	
    	 		}
    	 		else if (!isFirst)
    	 		{
	    		 	sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";	    		 	
    	 		}	
    	 	}
    	 
    	 	
    	 
    	 Cursor cursor = null;
        	try
	    	{
		    	cursor = db.rawQuery(sqlString, null);
	    	}catch(Exception ex){
	    		if (cursor != null)
	        	{
	    			cursor.close();
	        	}
	    		db.close();
	    		// A failed query blanks obj exactly as an empty result does, so the caller cannot
	    		// tell the two apart.
	    		obj.tenant_id = "";
	    		obj.notificationtype_id = "";
	    		obj.notificationtype_name = "";
	    		obj.status = "";
	    	    obj.partial_record = "";
	    		
	    		return obj;
	    	}
	    	    	
	    	if (cursor.moveToFirst()) 
	    	{
	              do
	              {
	        		// Each iteration overwrites obj, so when several rows match, the final row
	        		// read supplies the returned values.
	        		isResult = true;
	            	  obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
	            	  obj.notificationtype_id = cursor.getString(cursor.getColumnIndex("notificationtype_id"));
	            	  obj.notificationtype_name = cursor.getString(cursor.getColumnIndex("notificationtype_name"));
	            	  obj.status = cursor.getString(cursor.getColumnIndex("status"));
	            	  obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
	            	  
	              }while (cursor.moveToNext());
	    	}
    	    
	    	if (cursor != null)
        	{
	    		cursor.close();	
        	}
    	    db.close();
    	    
    	    if(!isResult){
    	    	obj.tenant_id = "";
	    		obj.notificationtype_id = "";
	    		obj.notificationtype_name = "";
	    		obj.status = "";
	    	    obj.partial_record = "";
    	    	
    	    }
    	  
    	    return obj;
    }
      
    	/**
    	 * Returns all rows matching the set fields of obj as new objects, optionally ordered by
    	 * sortArray; obj itself is not modified. Each sortArray element maps column names to a
    	 * sort direction. Any query failure gives an empty list.
    	 */
    	public ArrayList<notifications_type> getEntitysByParameter(Context context , notifications_type obj ,ArrayList<HashMap> sortArray)
    	{
    	    ArrayList<notifications_type> array = new ArrayList<notifications_type>();
    		
    		DBHelper dbHelper = new DBHelper(context);
    		SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		String sqlString = "SELECT tenant_id, notificationtype_id, notificationtype_name, status, partial_record  FROM notifications_type WHERE";
    		boolean isFirst = true;
        	 	if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        	 	{
    	    	 	sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
    	    	 	isFirst = false;
        	 	}
        	 	if(obj.notificationtype_id != null && !obj.notificationtype_id.isEmpty())
        	 	{
        	 		if (isFirst)
        	 		{
    	    		 	sqlString = sqlString + " notificationtype_id = '" + obj.notificationtype_id.replace("'", "''") + "'";	    		 	
    	    		 	isFirst = false;
        	 		}
        	 		else if (!isFirst)
        	 		{
    	    		 	sqlString = sqlString + " AND notificationtype_id = '" + obj.notificationtype_id.replace("'", "''") + "'";	    		 	
        	 		}	
        	 	}
        	 	if(obj.notificationtype_name != null && !obj.notificationtype_name.isEmpty())
        	 	{
        	 		if (isFirst)
        	 		{
    	    		 	sqlString = sqlString + " notificationtype_name = '" + obj.notificationtype_name.replace("'", "''") + "'";	    		 	
    	    		 	isFirst = false;
        	 		}
        	 		else if (!isFirst)
        	 		{
    	    		 	sqlString = sqlString + " AND notificationtype_name = '" + obj.notificationtype_name.replace("'", "''") + "'";	    		 	
        	 		}	
        	 	}
        	 	if(obj.status != null && !obj.status.isEmpty())
        	 	{
        	 		if (isFirst)
        	 		{
    	    		 	sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";	    		 	
    	    		 	isFirst = false;
        	 		}
        	 		else if (!isFirst)
        	 		{
    	    		 	sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";	    		 	
        	 		}	
        	 	}
        	 	if(obj.partial_record != null && !obj.partial_record.isEmpty())
        	 	{
        	 		if (isFirst)
        	 		{
    	    		 	sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";	    		 	
        	 		}
        	 		else if (!isFirst)
        	 		{
    	    		 	sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";	    		 	
        	 		}	
        	 	}
        	 	// With no filter set, the text would end in a bare WHERE. Appending 1=1 makes it
        	 	// select every row, so an all-null obj gives WHERE 1=1.
        	 	if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
        	 
        	 	// Every entry of every map is appended as "column direction", with a comma before
        	 	// all but the first. Keys and values go into the SQL unquoted and unescaped, so
        	 	// they must be real column names and ASC or DESC. Example:
        	 	// [{notificationtype_name: ASC}, {status: null}] gives ORDER BY
        	 	// notificationtype_name ASC, status DESC.
        	 	if(sortArray != null && sortArray.size() > 0){
            		sqlString = sqlString + " ORDER BY";
            		isFirst = true;
            			for(int i= 0 ; i<sortArray.size();i++){
    	    			  
    	    		  		HashMap<String, String> dictionary = sortArray.get(i);
    	    		  		
    	    		  		Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
    	    					
    	    				while(iter.hasNext()){
    	    					Map.Entry entry = iter.next();
    	    					String nsKey = entry.getKey().toString();
    	    					String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
    	    					// An empty or null direction falls back to DESC.
    	    					if(nsValue == null || nsValue.isEmpty()){
    	    						nsValue = "DESC";
    	    					}
    	    				
    	    					// Both branches append the same " col dir" or ", col dir" text.
    	    					// When one map holds several keys, their relative order follows
    	    					// HashMap iteration, which Java leaves unspecified.
    	    					if(i == (sortArray.size() - 1)){
    	    						if(isFirst){
    	        		    		 	sqlString = sqlString + " " + nsKey + " " + nsValue;	    		 	
    	        		    		 	isFirst = false;
    	        		    		}else if(!isFirst){
    	        		    			  sqlString = sqlString + ", " + nsKey + " " + nsValue ;
    	        		    		}
    	    						
    	    					}else{
    	    						if(isFirst){
        		   		 			   sqlString = sqlString + " " + nsKey + " " + nsValue;	    		 	
        		   		 			   isFirst = false;
        		    		   		}else if(!isFirst){
        		    			  	   sqlString = sqlString + ", " + nsKey + " " + nsValue;
        		    	        	}
    	    					}
    	    				}
    	    		}
        	 	}
        	 
        	 Cursor cursor = null;
        	try
	    	{
		    	// Sort keys that name no column make rawQuery throw, which lands in the empty-list
		    	// path.
		    	cursor = db.rawQuery(sqlString, null);
	    	}catch(Exception ex){
	    		if (cursor != null)
	        	{
	    			cursor.close();
	        	}
	    		db.close();
	    		return array;
	    	}
	    	    	
	    	if (cursor.moveToFirst()) 
	    	{
	              do
	              {
	            	  notifications_type listObj = new notifications_type();
	            	  listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
	            	  listObj.notificationtype_id = cursor.getString(cursor.getColumnIndex("notificationtype_id"));
	            	  listObj.notificationtype_name = cursor.getString(cursor.getColumnIndex("notificationtype_name"));
	            	  listObj.status = cursor.getString(cursor.getColumnIndex("status"));
	            	  listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
	            	  
	            	  array.add(listObj);
	              }while (cursor.moveToNext());
	    	}
	    	if (cursor != null)
        	{
	    		cursor.close();	
        	}
			db.close();
			
			return array;		
    }
      
      /**
       * Builds the upsert statement without executing it; saveEntity runs it. Nulls are replaced
       * by empty strings on obj itself before quoting, which also satisfies the NOT NULL columns.
       */
      public String getSaveSql(notifications_type obj) 
      {
    	  if(obj.tenant_id == null){
    		  obj.tenant_id = "";
    	  }
    	  if(obj.notificationtype_id == null){
    		  obj.notificationtype_id = "";
    	  }
    	  if(obj.notificationtype_name == null){
    		  obj.notificationtype_name = "";
    	  }
    	  if(obj.status == null){
    		  obj.status = "";
    	  }
    	  if(obj.partial_record == null){
    		  obj.partial_record = "";
    	  }
    	  
  		// INSERT OR REPLACE removes any row with the same tenant_id and notificationtype_id and
  		// inserts this one. Saving twice therefore keeps a single row holding the latest values.
  		String sqlString = "INSERT OR REPLACE INTO notifications_type( " +
  					"[tenant_id], [notificationtype_id], [notificationtype_name], [status], [partial_record] " +
  					") VALUES ('" +
  					obj.tenant_id.replace("'","''") + "','" + obj.notificationtype_id.replace("'","''") + "','" + obj.notificationtype_name.replace("'","''") + "','" + obj.status.replace("'","''") + "','" + obj.partial_record.replace("'","''") +
  					"')";
  		
  		return sqlString;
      }
      /**
       * Because it goes through getSaveSql, obj's null fields are left as empty strings
       * afterwards. Returns false only if execSQL throws.
       */
      public Boolean saveEntity(Context context , notifications_type obj) 
      {
			DBHelper dbHelper = new DBHelper(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			String sqlString = getSaveSql(obj);
		
			Boolean b = true;
			try
			{
				db.execSQL(sqlString);
				db.close();
			}catch(Exception ex){
				db.close();
				b = false;
			}
	  	  
			return b;
      }
      
	/**
	 * Removes every row but keeps the table, so initDataTable does not need to run again before
	 * new saves.
	 */
	public Boolean deleteAllEntitys(Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "DELETE FROM notifications_type";
	    
		Boolean b = true;
		try
		{
			db.execSQL(sqlString);
			db.close();
		}catch(Exception ex){
			db.close();
			b = false;
		}
		
		return b;
	}
	
	/**
	 * Deletes rows matching all set fields of obj, using the same AND chain as the read filters.
	 * True means only that execSQL did not throw, not that any row was removed, since execSQL
	 * reports no row count.
	 */
	public Boolean deleteEntitys(Context context , notifications_type obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "DELETE FROM notifications_type WHERE";
		Boolean isFirst = true;
	 	if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
	 	{
		 	sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
		 	isFirst = false;
	 	}
	 	if(obj.notificationtype_id != null && !obj.notificationtype_id.isEmpty())
	 	{
	 		if (isFirst)
	 		{
		 		sqlString = sqlString + " notificationtype_id = '" + obj.notificationtype_id.replace("'", "''") + "'";	    		 	
		 		isFirst = false;
	 		}
	 		else if (!isFirst)
	 		{
		 		sqlString = sqlString + " AND notificationtype_id = '" + obj.notificationtype_id.replace("'", "''") + "'";	    		 	
	 		}	
	 	}
	 	if(obj.notificationtype_name != null && !obj.notificationtype_name.isEmpty())
	 	{
	 		if (isFirst)
	 		{
		 		sqlString = sqlString + " notificationtype_name = '" + obj.notificationtype_name.replace("'", "''") + "'";	    		 	
		 		isFirst = false;
	 		}
	 		else if (!isFirst)
	 		{
		 		sqlString = sqlString + " AND notificationtype_name = '" + obj.notificationtype_name.replace("'", "''") + "'";	    		 	
	 		}	
	 	}
	 	if(obj.status != null && !obj.status.isEmpty())
	 	{
	 		if (isFirst)
	 		{
		 		sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";	    		 	
		 		isFirst = false;
	 		}
	 		else if (!isFirst)
	 		{
		 		sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";	    		 	
	 		}	
	 	}
	 	if(obj.partial_record != null && !obj.partial_record.isEmpty())
	 	{
	 		if (isFirst)
	 		{
		 		sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";	    		 	
		 		isFirst = false;
	 		}
	 		else if (!isFirst)
	 		{
		 		sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";	    		 	
	 		}	
	 	}
	    
		Boolean b = true;
		try
		{
			db.execSQL(sqlString);
			db.close();
		}catch(Exception ex){
			db.close();
			b = false;
		}
		
		return b;
	}
}
