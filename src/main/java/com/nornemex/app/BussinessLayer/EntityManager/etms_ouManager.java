/*
 * Keeps a local SQLite table of records keyed by ou_id, and maps each row to and from an etms_ou
 * object whose string fields match the seventeen columns one to one. initDataTable creates the
 * table and has to run before the other database methods, which otherwise query or write a table
 * that may not exist. Every method that touches the database opens its own DBHelper connection and
 * closes it before a normal return, so no connection or cursor is shared between calls. The lookup
 * and delete methods build a WHERE clause from the non-empty fields of a sample object, joined
 * with AND, while getSaveSql builds the insert text that saveEntity runs. When the SQL statement
 * itself fails, the caller gets an empty list, a blanked object or false instead of an exception.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state, only the static column list used for sorting; every call takes the
 * Context it needs, so one instance can be reused or a new one made per call.
 */
public class etms_ouManager {

	//Constructor
	public etms_ouManager() 
	{
		
	}
	
	//Init table
	public Boolean initDataTable(Context context)
	{
		// A fresh helper and connection are made for this one statement, and the connection is
		// closed on both the success and the failure path below.
		DBHelper fmdbHelper = new DBHelper(context);
		SQLiteDatabase db = fmdbHelper.getReadableDatabase();
		
		//Create table if not exist
		String sqlString = "CREATE TABLE IF NOT EXISTS etms_ou ("
			+ "tenant_id text NOT NULL,"
			+ "ou_id text NOT NULL,"
			+ "parent_ou text NOT NULL,"
			+ "ou_code text NOT NULL,"
			+ "ou_name text NOT NULL,"
			+ "province_id text NOT NULL,"
		    + "city_id text NOT NULL,"
		    + "address text NOT NULL,"
		    + "phone text NOT NULL,"
		    + "fax text NOT NULL,"
			+ "status text NOT NULL,"
			+ "created_date text NOT NULL,"
		    + "created_by text NOT NULL,"
		    + "modified_date text NOT NULL,"
		    + "modified_by text NOT NULL,"
		    + "timestamp text NOT NULL,"
		    + "partial_record text NOT NULL, "
		    
		    + "PRIMARY KEY( ou_id )"
		    + ")";
			
		// IF NOT EXISTS makes repeat calls a no-op that still returns true, and a table that
		// already exists keeps its current columns whatever this statement lists.
		try
		{
			//Create new table
			db.execSQL(sqlString);
			db.close();
			
			return Boolean.valueOf(true);
		}
		catch(Exception e) 
		{
			db.close();
			// Any SQL error is reported only as false; the exception itself is dropped and not
			// logged.
			return Boolean.valueOf(false);
		}
	}
	
	//Get all rows of the table
	public ArrayList<etms_ou> getEntitys(Context context)
	{
		// Stays empty when the query fails or when the table has no rows, so the result alone
		// cannot tell those two cases apart.
		ArrayList<etms_ou> array = new ArrayList<etms_ou>();

		DBHelper fmdbHelper = new DBHelper(context);
		SQLiteDatabase db = fmdbHelper.getReadableDatabase();
		
		// There is no WHERE or ORDER BY here, so every row comes back, in whatever order SQLite
		// returns them.
		String sqlString = "SELECT tenant_id, ou_id, parent_ou, ou_code, ou_name, province_id, city_id, address, phone, fax, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_ou";
		
		Cursor cursor =  null;
		try 
		{
			// cursor is only assigned if rawQuery returns, so in the catch block below it can
			// still be null.
			cursor = db.rawQuery(sqlString, null);
		}
		catch(Exception ex)
		{
			if(cursor == null)
			{
				
			}
			else 
			{
				cursor.close();
			}
			// The connection is closed before the empty list is returned, so a failed query leaves
			// nothing open.
			db.close();
			return array;
		}
		
		//Fetch data
		if (cursor.moveToFirst()) 
		{
			// moveToFirst is false on an empty result, which skips the loop entirely; otherwise
			// each pass copies the current row into a new object and appends it.
			do 
			{
				etms_ou listObj = new etms_ou();
				
				// Columns are found by name with getColumnIndex, so their order in the SELECT list
				// does not matter, but every name read here has to be in that list.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				listObj.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
				listObj.ou_code = cursor.getString(cursor.getColumnIndex("ou_code"));
				listObj.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
				listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				listObj.address = cursor.getString(cursor.getColumnIndex("address"));
				listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
				listObj.fax = cursor.getString(cursor.getColumnIndex("fax"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

				array.add(listObj);
			}
			while (cursor.moveToNext());
		}
		// The cursor is closed before the connection it reads from.
		cursor.close();
		db.close();

		return array;
	}
	
	
	//Get single object by filter conditions
	public etms_ou getEntityByParameter(Context context, etms_ou obj)
	{
		ArrayList<etms_ou> array = new ArrayList<etms_ou>();
    	// Tracks whether the loop read any row, so the code after it can tell a match from no
    	// match.
    	Boolean isResult = false;

		DBHelper fmdbHelper = new DBHelper(context);
		SQLiteDatabase db = fmdbHelper.getReadableDatabase();
		
		// The WHERE keyword is written up front and every filter below appends to it, in the fixed
		// column order of the table.
		String sqlString = "SELECT tenant_id, ou_id, parent_ou, ou_code, ou_name, province_id, city_id, address, phone, fax, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_ou WHERE";
    	// isFirst decides whether a condition needs a leading AND; it turns false once the first
    	// condition is written.
    	Boolean isFirst = true;
   		
    	// A field acts as a filter only when it is non-null and non-empty, so an empty value
    	// cannot be searched for. For example, tenant_id T1 and city_id C9 with every other field
    	// null give WHERE tenant_id = 'T1' AND city_id = 'C9'.
    	if( obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst==true)
    	{
    		// Doubling each single quote keeps the value inside the SQL string literal: a value of
    		// A'B is written as 'A''B'.
    		sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
    		isFirst = false;
    	}
    	// From here on every field follows the same pattern: the first condition written is bare,
    	// and each later one is prefixed with AND.
    	if( obj.ou_id!=null && !obj.ou_id.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
        	}
    	}
    	if( obj.parent_ou!=null && !obj.parent_ou.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " parent_ou = '" + obj.parent_ou.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND parent_ou = '" + obj.parent_ou.replace("'", "''") + "'";
        	}
    	}
    	if( obj.ou_code!=null && !obj.ou_code.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " ou_code = '" + obj.ou_code.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_code = '" + obj.ou_code.replace("'", "''") + "'";
        	}
    	}
    	if( obj.ou_name!=null && !obj.ou_name.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " ou_name = '" + obj.ou_name.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_name = '" + obj.ou_name.replace("'", "''") + "'";
        	}
    	}
    	if( obj.province_id!=null && !obj.province_id.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " province_id = '" + obj.province_id.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
        	}
    	}
    	if( obj.city_id!=null && !obj.city_id.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " city_id = '" + obj.city_id.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
        	}
    	}
    	if( obj.address!=null && !obj.address.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " address = '" + obj.address.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND address = '" + obj.address.replace("'", "''") + "'";
        	}
    	}
    	if( obj.phone!=null && !obj.phone.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
        	}
    	}
    	if( obj.fax!=null && !obj.fax.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " fax = '" + obj.fax.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND fax = '" + obj.fax.replace("'", "''") + "'";
        	}
    	}
    	if( obj.status!=null && !obj.status.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
        	}
    	}
    	if( obj.created_date!=null && !obj.created_date.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
        	}
    	}
    	if( obj.created_by!=null && !obj.created_by.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
        	}
    	}
    	if( obj.modified_date!=null && !obj.modified_date.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
        	}
    	}
    	if( obj.modified_by!=null && !obj.modified_by.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
        	}
    	}
    	if( obj.timestamp!=null && !obj.timestamp.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
        	}
    	}
    	// partial_record is the last filter, so nothing reads isFirst after this block.
    	if( obj.partial_record!=null && !obj.partial_record.isEmpty() )
    	{
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
        	}
    	}


		Cursor cursor =  null;
		try 
		{
			// The full statement runs as one raw query, and cursor stays null if rawQuery throws.
			cursor = db.rawQuery(sqlString, null);
		}
		catch(Exception ex)
		{
			if(cursor == null)
			{
				
			}
			else 
			{
				cursor.close();
			}
			db.close();
			
			// On a query error every field of the caller's object is set to an empty string, so
			// the filter values passed in are lost as well.
			obj.tenant_id = "";
			obj.ou_id = "";
			obj.parent_ou = "";
			obj.ou_code = "";
			obj.ou_name = "";
			obj.province_id = "";
			obj.city_id = "";
			obj.address = "";
			obj.phone = "";
			obj.fax = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.partial_record = "";
			// The returned object is the same instance that was passed in; this method fills it in
			// place and does not build a new one.
			return obj;
		}
		
		//Fetch data
		if (cursor.moveToFirst()) 
		{
			do 
			{
				// isResult becomes true once a row is read. If several rows match, obj ends up
				// holding the values of the last row the cursor returned.
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				obj.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
				obj.ou_code = cursor.getString(cursor.getColumnIndex("ou_code"));
				obj.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
				obj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				obj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				obj.address = cursor.getString(cursor.getColumnIndex("address"));
				obj.phone = cursor.getString(cursor.getColumnIndex("phone"));
				obj.fax = cursor.getString(cursor.getColumnIndex("fax"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			}
			while (cursor.moveToNext());
		}
		// When nothing matches, moveToFirst is false, isResult stays false and every field of obj
		// is blanked below, the filter values too.
		cursor.close();
		db.close();

		if(isResult == false)
    	{
			obj.tenant_id = "";
			obj.ou_id = "";
			obj.parent_ou = "";
			obj.ou_code = "";
			obj.ou_name = "";
			obj.province_id = "";
			obj.city_id = "";
			obj.address = "";
			obj.phone = "";
			obj.fax = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.partial_record = "";
    	}

		// An empty ou_id after this call means a query error, no match, or a stored row whose
		// ou_id is itself an empty string, since getSaveSql stores nulls as empty strings.
		return obj;
	}
	
	
	//Get ArrayList by filter conditions
	public ArrayList<etms_ou> getEntitysByParameter(Context context, etms_ou obj, ArrayList<HashMap> sortArray)
	{
		// Returned empty when the query fails or no row matches.
		ArrayList<etms_ou> array = new ArrayList<etms_ou>();

		DBHelper fmdbHelper = new DBHelper(context);
		SQLiteDatabase db = fmdbHelper.getReadableDatabase();
		
		// Filters are built the same way as in getEntityByParameter: only non-empty fields count,
		// they are joined with AND, and single quotes are doubled.
		String sqlString = "SELECT tenant_id, ou_id, parent_ou, ou_code, ou_name, province_id, city_id, address, phone, fax, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_ou WHERE";
		Boolean isFirst = true;
		
		if( obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst==true)
		{		
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
	    }
    	if( obj.ou_id!=null && !obj.ou_id.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
        	}
	     }
    	if( obj.parent_ou!=null && !obj.parent_ou.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " parent_ou = '" + obj.parent_ou.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND parent_ou = '" + obj.parent_ou.replace("'", "''") + "'";
        	}
	     }
    	if( obj.ou_code!=null && !obj.ou_code.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " ou_code = '" + obj.ou_code.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_code = '" + obj.ou_code.replace("'", "''") + "'";
        	}
	     }
    	if( obj.ou_name!=null && !obj.ou_name.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " ou_name = '" + obj.ou_name.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_name = '" + obj.ou_name.replace("'", "''") + "'";
        	}
	     }
    	if( obj.province_id!=null && !obj.province_id.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " province_id = '" + obj.province_id.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
        	}
	     }
    	if( obj.city_id!=null && !obj.city_id.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " city_id = '" + obj.city_id.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
        	}
	     }
    	if( obj.address!=null && !obj.address.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " address = '" + obj.address.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND address = '" + obj.address.replace("'", "''") + "'";
        	}
	     }
    	if( obj.phone!=null && !obj.phone.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
        	}
	     }
    	if( obj.fax!=null && !obj.fax.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " fax = '" + obj.fax.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND fax = '" + obj.fax.replace("'", "''") + "'";
        	}
	     }
    	if( obj.status!=null && !obj.status.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
        	}
	     }
    	if( obj.created_date!=null && !obj.created_date.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
        	}
	     }
    	if( obj.created_by!=null && !obj.created_by.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
        	}
	     }
    	if( obj.modified_date!=null && !obj.modified_date.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
        	}
	     }
    	if( obj.modified_by!=null && !obj.modified_by.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
        	}
	     }
    	if( obj.timestamp!=null && !obj.timestamp.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
    			isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
        	}
	     }
    	if( obj.partial_record!=null && !obj.partial_record.isEmpty() )
    	{		
    		if(isFirst==true)
    		{  
    			sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
        	}
	     }
		// With no filter set, the text still ends in WHERE. Appending 1=1 makes that a condition
		// every row meets, so a sample object with all fields empty returns the whole table.
		if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
		
		//If sort condition exists
		if(sortArray != null && sortArray.size() > 0)
		{
			String name;
			String sort;
			// Each map in sortArray pairs a column name with a direction. Maps are read in list
			// order, and entries inside one map in HashMap iteration order, which is not defined,
			// so putting one entry in each map keeps the sort order fixed.
			sqlString = sqlString + " ORDER BY";
			// isFirst is reused here, now to decide whether the next ORDER BY term needs a leading
			// comma.
			isFirst = true;
			
			for(int i = 0; i < sortArray.size(); i++)
	        {
	        	//Get Name and Sort Condition by hash map
				HashMap<String, String> map = (HashMap<String, String>) sortArray.get(i);
				
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while(iter.hasNext())
				{
			        Map.Entry entry = iter.next();
			        // The key is turned into text with toString, so any key type works as long as
			        // its text names a column.
			        String nsKey = entry.getKey().toString();
			        // A null direction stays null and falls through to the DESC default below.
			        String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
			        
			        // Only names listed in COLUMN_NAMES reach the SQL, and the listed spelling is
			        // used, so a key of OU_NAME is written as ou_name.
			        name = getColumnName(nsKey);
			        sort = nsValue;
			        
			        if(name == null)
			        {
			        	// An unknown key is skipped without touching isFirst, so the next valid
			        	// term still gets the right separator.
			        	continue;
			        }
			        
			        // Only ASC, ignoring case and surrounding spaces, sorts ascending; null, empty
			        // and every other value sort descending. For example, [{OU_NAME: " asc"},
			        // {status: null}] appends ORDER BY ou_name ASC, status DESC.
			        if(sort==null || sort.isEmpty())
			        {
			        	sort = "DESC";
			        }
			        else if(sort.trim().equalsIgnoreCase("ASC"))
			        {
			        	sort = "ASC";
			        }
			        else
			        {
			        	sort = "DESC";
			        }
		        	
		        	if(i==sortArray.size()-1)
		        	{
		        		if(isFirst==true)
			        	{  
			        		sqlString = sqlString + " " + name + " " + sort;
			        		isFirst = false;
			        	}
			        	else if(isFirst==false)
			        	{
			        		sqlString = sqlString + ", " + name + " " + sort;
			        	}
		        	}
		        	else
		        	{
		        		if(isFirst==true)
			        	{  
		        			sqlString = sqlString + " " + name + " " + sort;
			        		isFirst = false;
			        	}
			        	else if(isFirst==false)
			        	{
			        		sqlString = sqlString + ", " + name + " " + sort;
			        	}
		        	}
				}
	        }
		}//END

		
		Cursor cursor =  null;
		try 
		{
			// Filters and ORDER BY run together as one raw query; any SQL error returns the empty
			// list after closing the connection.
			cursor = db.rawQuery(sqlString, null);
		}
		catch(Exception ex)
		{
			if(cursor == null)
			{
				
			}
			else 
			{
				cursor.close();
			}
			db.close();
			return array;
		}
		
		//Fetch data
		if (cursor.moveToFirst()) 
		{
			do 
			{
				// Each row gets its own new object, unlike getEntityByParameter, which overwrites
				// the caller's object.
				etms_ou listObj = new etms_ou();
				
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				listObj.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
				listObj.ou_code = cursor.getString(cursor.getColumnIndex("ou_code"));
				listObj.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
				listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				listObj.address = cursor.getString(cursor.getColumnIndex("address"));
				listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
				listObj.fax = cursor.getString(cursor.getColumnIndex("fax"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

				array.add(listObj);
			}
			while (cursor.moveToNext());
		}
		// The cursor is closed before the connection, as in getEntitys.
		cursor.close();
		db.close();

		return array;
	}
	
	
	//Columns of the table that can be used for sorting
	private static final String[] COLUMN_NAMES = {
		"tenant_id", "ou_id", "parent_ou", "ou_code", "ou_name", "province_id", "city_id", "address", "phone", "fax",
		"status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "partial_record"
	};
	
	//Get the column name of the table matching the given name, or null
	private static String getColumnName(String name)
	{
		// A null key maps to null, which the sort loop treats as an entry to skip.
		if(name == null)
		{
			return null;
		}
		// Surrounding spaces are ignored, and names are matched case-insensitively against
		// COLUMN_NAMES, which lists the same seventeen columns as the table; a column added to the
		// table can only be sorted on once it is listed there too.
		String trimmed = name.trim();
		for(String column : COLUMN_NAMES)
		{
			if(column.equalsIgnoreCase(trimmed))
			{
				// Returns the listed spelling, not the caller's text, so the SQL always uses the
				// exact column name from the table.
				return column;
			}
		}
		// No listed column matched, so the caller drops this sort entry.
		return null;
	}
	
	//Get Save Sql by object
	public String getSaveSql(etms_ou obj)
	{
		//Replace null with ""
		if(obj.tenant_id==null) {obj.tenant_id="";};
		// These null checks, from tenant_id down, write back into the caller's object, so after
		// this call every field of obj is non-null; they also keep the replace calls below from
		// being made on null.
		if(obj.ou_id==null) {obj.ou_id="";};
		if(obj.parent_ou==null) {obj.parent_ou="";};
		if(obj.ou_code==null) {obj.ou_code="";};
		if(obj.ou_name==null) {obj.ou_name="";};
		if(obj.province_id==null) {obj.province_id="";};
		if(obj.city_id==null) {obj.city_id="";};
		if(obj.address==null) {obj.address="";};
		if(obj.phone==null) {obj.phone="";};
		if(obj.fax==null) {obj.fax="";};
		if(obj.status==null) {obj.status="";};
		if(obj.created_date==null) {obj.created_date="";};
		if(obj.created_by==null) {obj.created_by="";};
		if(obj.modified_date==null) {obj.modified_date="";};
		if(obj.modified_by==null) {obj.modified_by="";};
		if(obj.timestamp==null) {obj.timestamp="";};
		if(obj.partial_record==null) {obj.partial_record="";};
		
		// INSERT OR REPLACE works through the ou_id primary key: if a row with the same ou_id
		// exists it is removed and replaced by this one, and otherwise a new row is added. The
		// square brackets are an identifier quoting form that SQLite accepts.
		String sqlString = "INSERT OR REPLACE INTO etms_ou( "
				+ "[tenant_id], "
				+ "[ou_id], "
				+ "[parent_ou], "
				+ "[ou_code], "
				+ "[ou_name], "
				+ "[province_id], "
				+ "[city_id], "
				+ "[address], "
				+ "[phone], "
				+ "[fax], "
				+ "[status], "
				+ "[created_date], "
				+ "[created_by], "
				+ "[modified_date], "
				+ "[modified_by], "
				+ "[timestamp], "
				+ "[partial_record] "
				+ ") VALUES ('"
				+ obj.tenant_id.replace("'", "''") + "','"
				+ obj.ou_id.replace("'", "''") + "','"
				+ obj.parent_ou.replace("'", "''") + "','"
				+ obj.ou_code.replace("'", "''") + "','"
				+ obj.ou_name.replace("'", "''") + "','"
				+ obj.province_id.replace("'", "''") + "','"
				+ obj.city_id.replace("'", "''") + "','"
				+ obj.address.replace("'", "''") + "','"
				+ obj.phone.replace("'", "''") + "','"
				+ obj.fax.replace("'", "''") + "','"
				+ obj.status.replace("'", "''") + "','"
				+ obj.created_date.replace("'", "''") + "','"
				+ obj.created_by.replace("'", "''") + "','"
				+ obj.modified_date.replace("'", "''") + "','"
				+ obj.modified_by.replace("'", "''") + "','"
				+ obj.timestamp.replace("'", "''") + "','"
				+ obj.partial_record.replace("'", "''") + "')";
		
		// Only builds the text and runs nothing, so callers such as saveEntity decide when and on
		// which connection it executes.
		return sqlString;
	}
	
	
	//Save singe object
	public Boolean saveEntity(Context context, etms_ou obj)
	{
		DBHelper fmdbHelper = new DBHelper(context);
		SQLiteDatabase db = fmdbHelper.getReadableDatabase();
				
		// getSaveSql runs before the try, so obj is null-filled even when the write below fails.
		String sqlString = getSaveSql(obj);
	
		try 
		{
			// True means the statement ran, whether it added a new row or replaced one with the
			// same ou_id.
			db.execSQL(sqlString);
			db.close();
			
			return Boolean.valueOf(true);
			
		}
		catch(Exception ex)
		{
			db.close();
			// Any failure, for example a missing table when initDataTable has not been called,
			// yields false.
			return Boolean.valueOf(false);
		}
	}
	
	//Delete all data in table
	public Boolean deleteAllEntitys(Context context)
	{
		DBHelper fmdbHelper = new DBHelper(context);
		SQLiteDatabase db = fmdbHelper.getReadableDatabase();
		
		// Removes every row but keeps the table, so saving again needs no new initDataTable call.
		String sqlString = "DELETE FROM etms_ou";
		try 
		{
			db.execSQL(sqlString);
			db.close();
			
			return Boolean.valueOf(true);
		}
		catch(Exception ex)
		{
			db.close();
			return Boolean.valueOf(false);
		}
	}
	
	//Delete one or more data in table by parameter
	public Boolean deleteEntitys(Context context, etms_ou obj)
	{
		DBHelper fmdbHelper = new DBHelper(context);
		SQLiteDatabase db = fmdbHelper.getReadableDatabase();
		
		// Uses the same filter rules as the lookups: only non-null, non-empty fields count, they
		// are joined with AND in column order, and quotes are doubled.
		String sqlString = "DELETE FROM etms_ou WHERE";
		// isFirst plays the same role as in the lookups, deciding whether a condition needs a
		// leading AND.
		Boolean isFirst = Boolean.valueOf(true);
		
    	if( obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst==true)
    	{
    		sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
    		isFirst = false;
    	}
    	if( obj.ou_id!=null && !obj.ou_id.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
        	}
    	}
    	if( obj.parent_ou!=null && !obj.parent_ou.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " parent_ou = '" + obj.parent_ou.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND parent_ou = '" + obj.parent_ou.replace("'", "''") + "'";
        	}
    	}
    	if( obj.ou_code!=null && !obj.ou_code.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " ou_code = '" + obj.ou_code.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_code = '" + obj.ou_code.replace("'", "''") + "'";
        	}
    	}
    	if( obj.ou_name!=null && !obj.ou_name.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " ou_name = '" + obj.ou_name.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND ou_name = '" + obj.ou_name.replace("'", "''") + "'";
        	}
    	}
    	if( obj.province_id!=null && !obj.province_id.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " province_id = '" + obj.province_id.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
        	}
    	}
    	if( obj.city_id!=null && !obj.city_id.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " city_id = '" + obj.city_id.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
        	}
    	}
    	if( obj.address!=null && !obj.address.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " address = '" + obj.address.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND address = '" + obj.address.replace("'", "''") + "'";
        	}
    	}
    	if( obj.phone!=null && !obj.phone.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
        	}
    	}
    	if( obj.fax!=null && !obj.fax.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " fax = '" + obj.fax.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND fax = '" + obj.fax.replace("'", "''") + "'";
        	}
    	}
    	if( obj.status!=null && !obj.status.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
        	}
    	}
    	if( obj.created_date!=null && !obj.created_date.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
        	}
    	}
    	if( obj.created_by!=null && !obj.created_by.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
        	}
    	}
    	if( obj.modified_date!=null && !obj.modified_date.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
        	}
    	}
    	if( obj.modified_by!=null && !obj.modified_by.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
        	}
    	}
    	if( obj.timestamp!=null && !obj.timestamp.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
        	}
    	}
    	if( obj.partial_record!=null && !obj.partial_record.isEmpty() )
    	{
    		if(isFirst==true)
        	{  
        		sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
        		isFirst = false;
        	}
        	else if(isFirst==false)
        	{
        		sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
        	}
    	}
		
		try 
		{
			// execSQL reports no row count, so true means the statement ran, not that any row
			// matched and was deleted.
			db.execSQL(sqlString);
			db.close();
			
			return Boolean.valueOf(true);
		}
		catch(Exception ex)
		{
			db.close();
			return Boolean.valueOf(false);
		}
	}
	
}
