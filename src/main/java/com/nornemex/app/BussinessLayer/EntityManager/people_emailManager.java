/*
 * Stores and looks up email rows in a local SQLite table named people_email, with every column
 * kept as text and each row keyed by email_id. Each public method opens its own connection through
 * DBHelper, builds one SQL string, runs it, copies any rows into people_email objects and closes
 * the database before returning, so no state is shared between calls. The lookups and deletes
 * match on every field of a people_email that is neither null nor empty, joined with AND. The
 * other methods read or write that table, which initDataTable creates if it is absent.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.people_email;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can be reused for any number of calls.
 */
public class people_emailManager { 
	
	public people_emailManager()
	{
}
   
	/**
	 * Returns true when the CREATE statement runs and false when execSQL throws; the connection is
	 * closed in both paths.
	 */
	public Boolean initDataTable (Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "";
		Boolean bvalue = true;
		// IF NOT EXISTS makes repeat calls harmless, and PRIMARY KEY(email_id) is what lets the
		// INSERT OR REPLACE in getSaveSql overwrite a row that has the same email_id.
		sqlString = "CREATE TABLE IF NOT EXISTS people_email (tenant_id text NOT NULL,people_id text NOT NULL,email_id text NOT NULL,category text NOT NULL,email text NOT NULL,is_default text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( email_id ))";
		try {
			db.execSQL(sqlString);
			db.close();
			bvalue = true;
		} catch (Exception e) {
			db.close();
			bvalue = false;
		}
 
		return bvalue;
}
	
	/**
	 * Returns every row with no ORDER BY, so the order is whatever SQLite yields; a failed query
	 * also gives an empty list, which looks the same as an empty table.
	 */
	public ArrayList<people_email> getEntitys(Context context)
	{
		ArrayList<people_email> array = new ArrayList<people_email>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		String sqlString = "";
		Cursor cursor = null;
		sqlString = "SELECT tenant_id, people_id, email_id, category, email, is_default, timestamp, partial_record  FROM people_email";

		try {
			// Only the query sits in the try, so an error while reading the rows is not caught
			// here.
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return array;
		}

		// moveToFirst is false for an empty result, which skips the loop and leaves the list
		// empty.
		if (cursor.moveToFirst()) {
			do {

				people_email listObj = new people_email();
				// Columns are looked up by name, so the reads do not depend on the column order in
				// the SELECT.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));  
				listObj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));  
				listObj.email_id = cursor.getString(cursor.getColumnIndex("email_id"));  
				listObj.category = cursor.getString(cursor.getColumnIndex("category"));  
				listObj.email = cursor.getString(cursor.getColumnIndex("email"));  
				listObj.is_default = cursor.getString(cursor.getColumnIndex("is_default"));  
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));  
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));  
				array.add(listObj);

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return array;

	}
	
	/**
	 * Fills the caller's own object with the match and returns that same object instead of a new
	 * one. When several rows match, each one overwrites the fields in turn, so the last row the
	 * cursor visits wins.
	 */
	public people_email getEntityByParameter(Context context, people_email obj)
	{
		ArrayList<people_email> array = new ArrayList<people_email>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		String sqlString = "";
		Cursor cursor = null;
		// The WHERE clause is built from the filled fields of obj. For example, people_id "p1"
		// with category "work" gives WHERE people_id = 'p1' AND category = 'work'.
		sqlString = "SELECT tenant_id, people_id, email_id, category, email, is_default, timestamp, partial_record  FROM people_email WHERE";
		// isFirst decides whether a condition needs a leading AND, and isResult records whether
		// any row was read.
		Boolean isFirst = true;
		Boolean isResult = false;
		
		//tenant_id
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst==true)
		{
			// Doubling each single quote keeps a value inside its SQL literal, so it's becomes
			// 'it''s'. The same escaping is used for every field below.
			sqlString += " "+"tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
			isFirst = false;
		}

		//people_id
		if(obj.people_id != null && !obj.people_id.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"people_id = '"+obj.people_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND people_id = '"+obj.people_id.replace("'","''")+"'";
			}
		}


		//email_id
		if(obj.email_id != null && !obj.email_id.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"email_id = '"+obj.email_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND email_id = '"+obj.email_id.replace("'","''")+"'";
			}
		}


		//category
		if(obj.category != null && !obj.category.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"category = '"+obj.category.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND category = '"+obj.category.replace("'","''")+"'";
			}
		}


		//email
		if(obj.email != null && !obj.email.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"email = '"+obj.email.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND email = '"+obj.email.replace("'","''")+"'";
			}
		}


		//is_default
		if(obj.is_default != null && !obj.is_default.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"is_default = '"+obj.is_default.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND is_default = '"+obj.is_default.replace("'","''")+"'";
			}
		}


		//timestamp
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"timestamp = '"+obj.timestamp.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
			}
		}


		//partial_record
		if(obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if(isFirst==true)
			{
				// partial_record is the last field checked, so isFirst does not need updating
				// here.
				sqlString += " "+"partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
		}
 

		try {
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			// On a failed query every field is set to an empty string, the same as the no-match
			// case below, so callers can test email_id for emptiness either way.
			obj.tenant_id = ""; 
			obj.people_id = ""; 
			obj.email_id = ""; 
			obj.category = ""; 
			obj.email = ""; 
			obj.is_default = ""; 
			obj.timestamp = ""; 
			obj.partial_record = "";
			return obj;
		}

		if (cursor.moveToFirst()) {
			do {
				
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));  
				obj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));  
				obj.email_id = cursor.getString(cursor.getColumnIndex("email_id"));  
				obj.category = cursor.getString(cursor.getColumnIndex("category"));  
				obj.email = cursor.getString(cursor.getColumnIndex("email"));  
				obj.is_default = cursor.getString(cursor.getColumnIndex("is_default"));  
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));  
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));  
  
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		
		// With no matching row the filter values the caller passed in are cleared, so they are not
		// mistaken for a stored record.
		if(isResult == false)
		{
			obj.tenant_id = ""; 
			obj.people_id = ""; 
			obj.email_id = ""; 
			obj.category = ""; 
			obj.email = ""; 
			obj.is_default = ""; 
			obj.timestamp = ""; 
			obj.partial_record = "";
		}

		return obj;

	}
	
	/**
	 * Builds the same AND filter as getEntityByParameter but returns every match as a new object.
	 * sortArray is an ordered list of maps, each from a column name to ASC or DESC.
	 */
	public ArrayList<people_email> getEntitysByParameter(Context context, people_email obj, ArrayList<HashMap> sortArray)
	{
		ArrayList<people_email> array = new ArrayList<people_email>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		String sqlString = "";
		Cursor cursor = null;
		sqlString = "SELECT tenant_id, people_id, email_id, category, email, is_default, timestamp, partial_record  FROM people_email WHERE";
		Boolean isFirst = true;
		
		//tenant_id
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst==true)
		{
			sqlString += " "+"tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
			isFirst = false;
		}

		//people_id
		if(obj.people_id != null && !obj.people_id.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"people_id = '"+obj.people_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND people_id = '"+obj.people_id.replace("'","''")+"'";
			}
		}


		//email_id
		if(obj.email_id != null && !obj.email_id.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"email_id = '"+obj.email_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND email_id = '"+obj.email_id.replace("'","''")+"'";
			}
		}


		//category
		if(obj.category != null && !obj.category.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"category = '"+obj.category.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND category = '"+obj.category.replace("'","''")+"'";
			}
		}


		//email
		if(obj.email != null && !obj.email.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"email = '"+obj.email.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND email = '"+obj.email.replace("'","''")+"'";
			}
		}


		//is_default
		if(obj.is_default != null && !obj.is_default.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"is_default = '"+obj.is_default.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND is_default = '"+obj.is_default.replace("'","''")+"'";
			}
		}


		//timestamp
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"timestamp = '"+obj.timestamp.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
			}
		}


		//partial_record
		if(obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
		}
		// With no filled fields the statement would end in a bare WHERE; appending 1=1 turns it
		// into a query that returns every row.
		if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";

		// The ORDER BY terms follow list order first and then each map's iteration order, so a map
		// with several entries has no fixed order among them.
		if(sortArray != null && sortArray.size() > 0)
		{
			sqlString += " ORDER BY";
			isFirst = true;
			for (int i = 0; i < sortArray.size(); i++) {
				HashMap<String, String> dictionary = sortArray.get(i);

				Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = iter.next();
					String nsKey = entry.getKey().toString();
					// A null or empty direction falls back to DESC. For example, [{timestamp: ""},
					// {email: "ASC"}] produces ORDER BY timestamp DESC, email ASC.
					String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
					if (nsValue == null || nsValue.isEmpty()) {
						nsValue = "DESC";
					}
					// Keys and directions are pasted into the SQL without quoting, so only the
					// eight table columns and ASC or DESC are let through. Anything else returns
					// an empty list before any query runs.
					if (!isSortColumn(nsKey) || !(nsValue.trim().equalsIgnoreCase("ASC") || nsValue.trim().equalsIgnoreCase("DESC"))) {
						db.close();
						return array;
					}

					// Both branches append the same text: a leading space for the first term and a
					// comma for each later term.
					if (i == sortArray.size() - 1) {
						if (isFirst == true) {
							sqlString += " " + nsKey + " " + nsValue;
							isFirst = false;
						} else if (isFirst == false) {
							sqlString += ", " + nsKey + " " + nsValue;
						}
					} else {
						if (isFirst == true) {
							sqlString += " " + nsKey + " " + nsValue;
							isFirst = false;
						} else if (isFirst == false) {
							sqlString += ", " + nsKey + " " + nsValue;
						}
					}
				}
			}
		}
 

		// The connection is still open at this point, because only an invalid sort returned
		// earlier, and it closes on both the error path and the normal path.
		try {
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return array;
		}

		if (cursor.moveToFirst()) {
			do {

				people_email listObj = new people_email();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));  
				listObj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));  
				listObj.email_id = cursor.getString(cursor.getColumnIndex("email_id"));  
				listObj.category = cursor.getString(cursor.getColumnIndex("category"));  
				listObj.email = cursor.getString(cursor.getColumnIndex("email"));  
				listObj.is_default = cursor.getString(cursor.getColumnIndex("is_default"));  
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));  
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));  
  
				array.add(listObj);

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return array;

	}
	
	/**
	 * The name is trimmed and compared without case, so " Email " is accepted.
	 */
	private static boolean isSortColumn(String name)
	{
		String[] columns = {"tenant_id", "people_id", "email_id", "category", "email", "is_default", "timestamp", "partial_record"};
		for (String column : columns) {
			if (column.equalsIgnoreCase(name.trim())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds the upsert statement without running it, so callers can get the SQL on its own;
	 * saveEntity executes it. Null fields are set to empty strings on the caller's object itself,
	 * which satisfies the NOT NULL columns and lets replace be called on every field.
	 */
	public String getSaveSql(people_email obj)
	{
		if(obj.tenant_id == null)
		{
			obj.tenant_id = "";
		}

		if(obj.people_id == null)
		{
			obj.people_id = "";
		}

		if(obj.email_id == null)
		{
			obj.email_id = "";
		}

		if(obj.category == null)
		{
			obj.category = "";
		}

		if(obj.email == null)
		{
			obj.email = "";
		}

		if(obj.is_default == null)
		{
			obj.is_default = "";
		}

		if(obj.timestamp == null)
		{
			obj.timestamp = "";
		}

		if(obj.partial_record == null)
		{
			obj.partial_record = "";
		}

		// INSERT OR REPLACE removes any existing row with the same email_id and writes this one,
		// so saving is both an insert and an update.
		return "INSERT OR REPLACE INTO people_email( [tenant_id], [people_id], [email_id], [category], [email], [is_default], [timestamp], [partial_record] ) VALUES ('"+obj.tenant_id.replace("'","''")+"','"+obj.people_id.replace("'","''")+"','"+obj.email_id.replace("'","''")+"','"+obj.category.replace("'","''")+"','"+obj.email.replace("'","''")+"','"+obj.is_default.replace("'","''")+"','"+obj.timestamp.replace("'","''")+"','"+obj.partial_record.replace("'","''")+"')";
	}
	
	/**
	 * Returns false when execSQL throws, for example on an SQL error, and true otherwise.
	 */
	public Boolean saveEntity(Context context, people_email obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "";
		Boolean bvalue = true;
		sqlString = getSaveSql(obj);
		try {
			db.execSQL(sqlString);
			db.close();
			bvalue = true;
		} catch (Exception e) {
			db.close();
			bvalue = false;
		}
 
		return bvalue;
	}
	
	/**
	 * Removes every row but keeps the table, so no new initDataTable call is needed afterwards.
	 */
	public Boolean deleteAllEntitys(Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "";
		Boolean bvalue = true;
		sqlString = "DELETE FROM people_email";
		try {
			db.execSQL(sqlString);
			db.close();
			bvalue = true;
		} catch (Exception e) {
			db.close();
			bvalue = false;
		}
 
		return bvalue;
	}
	
	/**
	 * Deletes the rows that match every filled field of obj, using the same AND clause as the
	 * lookups, and reports whether the statement ran without an exception rather than how many
	 * rows it removed.
	 */
	public Boolean deleteEntitys(Context context, people_email obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "";
		Boolean bvalue = true;
		sqlString = "DELETE FROM people_email WHERE";
		Boolean isFirst = true;
		
		//tenant_id
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst==true)
		{
			sqlString += " "+"tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
			isFirst = false;
		}

		//people_id
		if(obj.people_id != null && !obj.people_id.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"people_id = '"+obj.people_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND people_id = '"+obj.people_id.replace("'","''")+"'";
			}
		}


		//email_id
		if(obj.email_id != null && !obj.email_id.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"email_id = '"+obj.email_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND email_id = '"+obj.email_id.replace("'","''")+"'";
			}
		}


		//category
		if(obj.category != null && !obj.category.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"category = '"+obj.category.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND category = '"+obj.category.replace("'","''")+"'";
			}
		}


		//email
		if(obj.email != null && !obj.email.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"email = '"+obj.email.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND email = '"+obj.email.replace("'","''")+"'";
			}
		}


		//is_default
		if(obj.is_default != null && !obj.is_default.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"is_default = '"+obj.is_default.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND is_default = '"+obj.is_default.replace("'","''")+"'";
			}
		}


		//timestamp
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"timestamp = '"+obj.timestamp.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
			}
		}


		//partial_record
		if(obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if(isFirst==true)
			{
				sqlString += " "+"partial_record = '"+obj.partial_record.replace("'","''")+"'";
				isFirst = false;
			}
			else if(isFirst==false)
			{
				sqlString += " "+"AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
		}


		// execSQL returns no row count, so true means only that the statement ran.
		try {
			db.execSQL(sqlString);
			db.close();
			bvalue = true;
		} catch (Exception e) {
			db.close();
			bvalue = false;
		}

		return bvalue;
}

}
