/*
 * Keeps rms_inspection_post records in a local SQLite table through DBHelper, with methods to
 * create the table and to read, insert-or-replace and delete rows. Each public method opens its
 * own database handle from the given Context, builds a SQL string, runs it and closes the handle
 * before returning, so no connection is shared between calls. Filters come from a template
 * rms_inspection_post: its non-empty fields are joined with AND into a WHERE clause, and each
 * value is quoted by doubling its single quotes. initDataTable must have run before the other
 * methods can find the table. Exceptions from running the SQL are caught and returned as an empty
 * result or false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_post;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance fields, so one instance can serve any number of calls. The only shared data is
 * the static SORT_COLUMNS list.
 */
public class rms_inspection_postManager
{
	/**
	 * Creates the table with ten NOT NULL text columns, keyed on key_id. IF NOT EXISTS turns a
	 * repeat call into a no-op that still returns true. Any SQL error closes the handle and
	 * returns false.
	 */
	public Boolean initDataTable(Context cntx)
	{
		DBHelper dbManager = new DBHelper(cntx);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		String sqlString = "CREATE TABLE IF NOT EXISTS rms_inspection_post (" +
				         "tenant_id text NOT NULL," +
				         "key_id text NOT NULL," +
				         "inspection_id text NOT NULL," +
				         "staff_id text NOT NULL," +
				         "clerk_id text NOT NULL," +
				         "user_id text NOT NULL," +
				         "timeline_id text NOT NULL," +
				         "post_id text NOT NULL," +
				         "timestamp text NOT NULL," +
				         "status text NOT NULL, " +
				         "PRIMARY KEY( key_id ))";

		try{
			db.execSQL(sqlString);          
		    db.close();
		    return true;
		}
		catch(Exception ex){
			db.close();
			return false;
		}
	}
	
	/**
	 * Reads every row with no filter and no ordering, so the list order is whatever SQLite
	 * returns. A failed query gives an empty list rather than null, the same result as an empty
	 * table.
	 */
	public ArrayList<rms_inspection_post> getEntitys(Context cntx)
	{
		ArrayList<rms_inspection_post> array = new ArrayList<rms_inspection_post>();
		DBHelper dbManager = new DBHelper(cntx);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		String sqlString = "SELECT tenant_id, key_id, inspection_id, staff_id, clerk_id, user_id, timeline_id, post_id, timestamp, status "
						  + " FROM rms_inspection_post";
 
		Cursor c = null;
		boolean isOpen = false;
		try{
			c = db.rawQuery( sqlString, null );
		}catch(Exception ex){
			if(isOpen){
				c.close();
			}
			
			db.close();
			return array;
		}

		// moveToFirst is false on an empty result, which skips the loop. The do-while form reads
		// the first row before the first moveToNext advances the cursor.
		if(c.moveToFirst()) {		 
			do {
				rms_inspection_post listObj = new rms_inspection_post();
				// Columns are looked up by name, so this mapping does not depend on the order of
				// the SELECT list.
				listObj.tenant_id = c.getString( c.getColumnIndex("tenant_id"));
				listObj.key_id = c.getString( c.getColumnIndex("key_id"));
				listObj.inspection_id = c.getString( c.getColumnIndex("inspection_id"));
				listObj.staff_id = c.getString( c.getColumnIndex("staff_id"));
				listObj.clerk_id = c.getString( c.getColumnIndex("clerk_id"));
				listObj.user_id = c.getString( c.getColumnIndex("user_id"));
				listObj.timeline_id = c.getString( c.getColumnIndex("timeline_id"));
				listObj.post_id = c.getString( c.getColumnIndex("post_id"));
				listObj.timestamp = c.getString( c.getColumnIndex("timestamp"));
				listObj.status = c.getString( c.getColumnIndex("status"));

				array.add(listObj);
			} while (c.moveToNext());
		}		        
			 
		// The cursor is closed before the database, while the handle it reads from is still open.
		c.close();
		db.close();
		return array;
	}
	
	/**
	 * Fills and returns the passed-in obj itself rather than a new object. Its non-empty fields
	 * act as the filter, and then every field is overwritten with the matched row, so the caller's
	 * filter values are lost. On no match, or when the query throws, every field is set to the
	 * empty string.
	 */
	public rms_inspection_post getEntityByParameter( Context cntx, rms_inspection_post obj )
	{
		ArrayList<rms_inspection_post> array = new ArrayList<rms_inspection_post>();
		DBHelper dbManager = new DBHelper(cntx);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		String sqlString = "SELECT tenant_id, key_id, inspection_id, staff_id, clerk_id, user_id, timeline_id, post_id, timestamp, status "
						  + " FROM rms_inspection_post WHERE";
 
		// bIsFirst decides whether the next condition needs an AND prefix. bHasRow records whether
		// the cursor returned any row.
		boolean bIsFirst =  true;
		boolean bHasRow =  false;
		
		// Fields are tested in column order, and null and empty both mean no filter, so a stored
		// empty value cannot be matched this way. Example: with only inspection_id 7 and status
		// open set, the clause becomes WHERE inspection_id = '7' AND status = 'open'.
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty())
		{
			if(bIsFirst == true){
				// Doubling each single quote keeps the value inside its SQL string literal: a
				// value a'b is written as tenant_id = 'a''b'.
				sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			}
		}
		if(obj.key_id != null && !obj.key_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}
		}
		if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
			}
		}
		if(obj.staff_id != null && !obj.staff_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
			}
		}
		if(obj.clerk_id != null && !obj.clerk_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
			}
		}
		if(obj.user_id != null && !obj.user_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
			}
		}
		if(obj.timeline_id != null && !obj.timeline_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
			}
		}
		if(obj.post_id != null && !obj.post_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " post_id = '" + obj.post_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND post_id = '" + obj.post_id.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if(obj.status != null && !obj.status.isEmpty())
		{
			// As the last condition, status leaves bIsFirst unchanged because nothing follows it.
			if(bIsFirst == true){
				sqlString += " status = '" + obj.status.replace("'", "''") + "'";
			}else if(bIsFirst == false){
				sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		Cursor c = null;
		boolean isOpen = false;

		try{
			c = db.rawQuery( sqlString, null );
		}catch(Exception ex){
			if(isOpen){
				c.close();
			}
			db.close();
			obj.tenant_id = "";
			obj.key_id = "";
			obj.inspection_id = "";
			obj.staff_id = "";
			obj.clerk_id = "";
			obj.user_id = "";
			obj.timeline_id = "";
			obj.post_id = "";
			obj.timestamp = "";
			obj.status = "";
			return obj;
		}
		// When several rows match, each pass overwrites obj, so obj ends holding the last row the
		// cursor returns. Without an ORDER BY, which row that is depends on SQLite.
		if(c.moveToFirst()) 
		{		 
			do{
				bHasRow = true;
				obj.tenant_id = c.getString( c.getColumnIndex("tenant_id"));
				obj.key_id = c.getString( c.getColumnIndex("key_id"));
				obj.inspection_id = c.getString( c.getColumnIndex("inspection_id"));
				obj.staff_id = c.getString( c.getColumnIndex("staff_id"));
				obj.clerk_id = c.getString( c.getColumnIndex("clerk_id"));
				obj.user_id = c.getString( c.getColumnIndex("user_id"));
				obj.timeline_id = c.getString( c.getColumnIndex("timeline_id"));
				obj.post_id = c.getString( c.getColumnIndex("post_id"));
				obj.timestamp = c.getString( c.getColumnIndex("timestamp"));
				obj.status = c.getString( c.getColumnIndex("status"));

			}while(c.moveToNext());
		}		        
			 
		c.close();
		db.close();
		// Reached when the query ran but matched nothing. The blanked fields equal those from the
		// catch path, so the caller sees the same result for both cases.
		if(!bHasRow)
		{
		obj.tenant_id = "";
		obj.key_id = "";
		obj.inspection_id = "";
		obj.staff_id = "";
		obj.clerk_id = "";
		obj.user_id = "";
		obj.timeline_id = "";
		obj.post_id = "";
		obj.timestamp = "";
		obj.status = "";
		}
		return obj;
	}

	/**
	 * Returns every row that matches the non-empty fields of obj as new objects, and only reads
	 * obj. sortArray is a list of maps from column name to a direction. Its entries are applied in
	 * list order to form the ORDER BY, and sortColumn and sortDirection drop unknown names and
	 * directions. A null or empty sortArray leaves the order to SQLite.
	 */
	public ArrayList<rms_inspection_post> getEntitysByParameter( Context cntx, rms_inspection_post obj, ArrayList<HashMap> sortArray ) 
	{
		ArrayList<rms_inspection_post> array = new ArrayList<rms_inspection_post>();
		DBHelper dbManager = new DBHelper(cntx);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		String sqlString = "SELECT tenant_id, key_id, inspection_id, staff_id, clerk_id, user_id, timeline_id, post_id, timestamp, status "
						  + " FROM rms_inspection_post WHERE";
 
		boolean bIsFirst =  true;
		
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			}
		}
		if(obj.key_id != null && !obj.key_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}
		}
		if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
			}
		}
		if(obj.staff_id != null && !obj.staff_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
			}
		}
		if(obj.clerk_id != null && !obj.clerk_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
			}
		}
		if(obj.user_id != null && !obj.user_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
			}
		}
		if(obj.timeline_id != null && !obj.timeline_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
			}
		}
		if(obj.post_id != null && !obj.post_id.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " post_id = '" + obj.post_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND post_id = '" + obj.post_id.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(bIsFirst == false){
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if(obj.status != null && !obj.status.isEmpty())
		{
			if(bIsFirst == true){
				sqlString += " status = '" + obj.status.replace("'", "''") + "'";
			}else if(bIsFirst == false){
				sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		// With no filter set the statement would end in a bare WHERE. Appending 1=1 keeps the SQL
		// valid and matches every row.
		if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";
		
		if(sortArray != null && sortArray.size()>0)
		{
			// bIsFirst is reused here to choose between ORDER BY for the first sort key and a
			// comma for each later one.
			bIsFirst =  true;
			
			for(int i = 0 ;i < sortArray.size();i++ ){
				
				// Entries inside one HashMap come out in hash order, not insertion order. Sort
				// keys whose priority matters should each go in their own map in the list.
				HashMap<String,String> dictionary = sortArray.get(i);
				Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
				
				while (iter.hasNext()) 
				{
					Map.Entry entry = iter.next();
					
					// Only names from SORT_COLUMNS and the two directions reach the SQL, because
					// these parts go into the string without quotes. Example: a map {Timestamp:
					// asc} followed by {key_id: null} gives ORDER BY timestamp ASC, key_id DESC.
					String nsKey = sortColumn(entry.getKey() == null ? null : entry.getKey().toString());
					// missing sort direction defaults to descending
					String nsValue = sortDirection(entry.getValue() == null ? null : entry.getValue().toString());
					
					// An unknown column or direction skips only this entry, and later entries
					// still apply.
					if(nsKey == null || nsValue == null){
						continue;
					}
					
					if(bIsFirst == true){
						sqlString += " ORDER BY " + nsKey + " " + nsValue;
						bIsFirst = false;
					}else if(bIsFirst == false){
						sqlString += ", " + nsKey + " " + nsValue;
					}
				}
			}
		}
		
		Cursor c = null;
		boolean isOpen = false;

		try{
			c = db.rawQuery( sqlString, null );
		}catch(Exception ex){
			if(isOpen){
				c.close();
			}
			db.close();
			return array;
		}

		if(c.moveToFirst()) {		 
			do {
				rms_inspection_post listObj = new rms_inspection_post();
 
				listObj.tenant_id = c.getString( c.getColumnIndex("tenant_id"));
				listObj.key_id = c.getString( c.getColumnIndex("key_id"));
				listObj.inspection_id = c.getString( c.getColumnIndex("inspection_id"));
				listObj.staff_id = c.getString( c.getColumnIndex("staff_id"));
				listObj.clerk_id = c.getString( c.getColumnIndex("clerk_id"));
				listObj.user_id = c.getString( c.getColumnIndex("user_id"));
				listObj.timeline_id = c.getString( c.getColumnIndex("timeline_id"));
				listObj.post_id = c.getString( c.getColumnIndex("post_id"));
				listObj.timestamp = c.getString( c.getColumnIndex("timestamp"));
				listObj.status = c.getString( c.getColumnIndex("status"));

				array.add(listObj);
			} while (c.moveToNext());
		}		        
			 
		c.close();
		db.close();
		return array;
	}
	
	/**
	 * Lists the sortable columns in table order. sortColumn returns these exact spellings.
	 */
	private static final String[] SORT_COLUMNS = { "tenant_id", "key_id", "inspection_id", "staff_id", "clerk_id",
			"user_id", "timeline_id", "post_id", "timestamp", "status" };

	/**
	 * Matches the trimmed key against SORT_COLUMNS, ignoring case, and returns the stored
	 * spelling. For example, " Status " becomes status. A null key or any other name gives null.
	 */
	private static String sortColumn(String key)
	{
		if(key == null){
			return null;
		}
		String name = key.trim();
		for(String column : SORT_COLUMNS){
			if(column.equalsIgnoreCase(name)){
				return column;
			}
		}
		return null;
	}

	/**
	 * Normalises a sort direction. Blank gives DESC, and asc or Desc in any case become ASC or
	 * DESC. Anything else, such as up, gives null, so the caller drops the entry. Locale.ROOT
	 * keeps the uppercase result independent of the device locale.
	 */
	private static String sortDirection(String value)
	{
		if(value == null || value.trim().isEmpty()){
			return "DESC";
		}
		String direction = value.trim().toUpperCase(java.util.Locale.ROOT);
		if(direction.equals("ASC") || direction.equals("DESC")){
			return direction;
		}
		return null;
	}
	
	/**
	 * Builds the insert statement without running it. As a side effect, every null field of obj is
	 * first set to the empty string. This is needed because the columns are NOT NULL and because
	 * calling replace on a null field would throw NullPointerException.
	 */
	public String getSaveSql(rms_inspection_post obj)
	{
		String sqlString = "";

		if(obj.tenant_id == null)
		{
			obj.tenant_id = "";
		}
		if(obj.key_id == null)
		{
			obj.key_id = "";
		}
		if(obj.inspection_id == null)
		{
			obj.inspection_id = "";
		}
		if(obj.staff_id == null)
		{
			obj.staff_id = "";
		}
		if(obj.clerk_id == null)
		{
			obj.clerk_id = "";
		}
		if(obj.user_id == null)
		{
			obj.user_id = "";
		}
		if(obj.timeline_id == null)
		{
			obj.timeline_id = "";
		}
		if(obj.post_id == null)
		{
			obj.post_id = "";
		}
		if(obj.timestamp == null)
		{
			obj.timestamp = "";
		}
		if(obj.status == null)
		{
			obj.status = "";
		}


		// INSERT OR REPLACE removes any existing row with the same key_id, the primary key, before
		// writing this one. Saving twice with one key_id therefore keeps a single row holding the
		// later values. The square brackets are SQLite identifier quoting for the column names.
		sqlString = "INSERT OR REPLACE INTO rms_inspection_post( "
				  + "[tenant_id], "
				  + "[key_id], "
				  + "[inspection_id], "
				  + "[staff_id], "
				  + "[clerk_id], "
				  + "[user_id], "
				  + "[timeline_id], "
				  + "[post_id], "
				  + "[timestamp], "
				  + "[status] ) "
				  + "VALUES "
				  + "('" + obj.tenant_id.replace("'", "''") + "'," 
				  + "'" + obj.key_id.replace("'", "''") + "',"
				  + "'" + obj.inspection_id.replace("'", "''") + "',"
				  + "'" + obj.staff_id.replace("'", "''") + "',"
				  + "'" + obj.clerk_id.replace("'", "''") + "',"
				  + "'" + obj.user_id.replace("'", "''") + "',"
				  + "'" + obj.timeline_id.replace("'", "''") + "',"
				  + "'" + obj.post_id.replace("'", "''") + "',"
				  + "'" + obj.timestamp.replace("'", "''") + "',"
				  + "'" + obj.status.replace("'", "''") + "')" ;
		return sqlString;
	}
	
	/**
	 * Writes obj through getSaveSql, so obj's null fields become empty strings as a side effect.
	 * Returns false if the statement throws, for example when the table has not been created yet.
	 */
	public Boolean saveEntity( Context cntx, rms_inspection_post obj )
	{
		DBHelper dbManager = new DBHelper(cntx);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		String sqlString = getSaveSql(obj);

		try{
			db.execSQL(sqlString); 	   
			db.close();
			return true;
		}
		catch(Exception ex){
			db.close();
			return false;
		}
	}	
	/**
	 * Removes every row but keeps the table, so saving again does not need another initDataTable
	 * call.
	 */
	public Boolean deleteAllEntitys( Context cntx )
	{
		DBHelper dbManager = new DBHelper(cntx);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		String sqlString = "DELETE FROM rms_inspection_post";
		
		try{
			db.execSQL(sqlString);  
			db.close();
			return true;
		}
		catch(Exception ex){
			db.close();
			return false;
		}
	}		
	/**
	 * Deletes the rows that match all non-empty fields of obj, with the clause built the same way
	 * as the query filters. execSQL reports no row count, so true means only that the statement
	 * ran, not that any row was removed.
	 */
	public Boolean deleteEntitys( Context cntx, rms_inspection_post obj )
	{
		DBHelper dbManager = new DBHelper(cntx);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		String sqlString = "DELETE FROM rms_inspection_post WHERE";
		boolean bIsFirst =  true;
		
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			}
		}
		if(obj.key_id != null && !obj.key_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}
		}
		if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
			}
		}
		if(obj.staff_id != null && !obj.staff_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
			}
		}
		if(obj.clerk_id != null && !obj.clerk_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
			}
		}
		if(obj.user_id != null && !obj.user_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
			}
		}
		if(obj.timeline_id != null && !obj.timeline_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
			}
		}
		if(obj.post_id != null && !obj.post_id.isEmpty())
		{
			if(bIsFirst){
				sqlString += " post_id = '" + obj.post_id.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND post_id = '" + obj.post_id.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(bIsFirst){
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				bIsFirst = false;
			}else if(!bIsFirst){
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if(obj.status != null && !obj.status.isEmpty())
		{
			if(bIsFirst){
				sqlString += " status = '" + obj.status.replace("'", "''") + "'";
			}else if(!bIsFirst){
				sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		
		// Any SQL error, such as a missing table, is caught and returned as false after the handle
		// is closed.
		try{
			db.execSQL(sqlString);	
			db.close();
			return true;

		}
		catch(Exception ex){
			db.close();
			return false;
		}
	}
}
