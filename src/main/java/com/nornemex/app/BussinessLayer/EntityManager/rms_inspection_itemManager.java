/*
 * Reads and writes the rms_inspection_item SQLite table through DBHelper, mapping each row to and
 * from an rms_inspection_item object whose eight string fields match the table's eight text
 * columns. Every method that touches the database opens its own connection from a new DBHelper and
 * closes it before returning, so calls share no connection state. The filter-based reads and
 * deletes build a WHERE clause from the object's non-null, non-empty fields, joined with AND, and
 * double any single quotes before putting the values into the SQL. The other queries need the
 * table that initDataTable creates. Failures are caught and reported as false, an empty list or a
 * blanked object instead of being thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_item;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state, only a static constant, so one instance can serve any number of calls.
 */
public class rms_inspection_itemManager {

	/**
	 * Allowed ORDER BY keys for getEntitysByParameter. Sort keys go into the SQL unquoted, so only
	 * names listed here reach the statement; the list matches the table's eight columns.
	 */
	private static final String[] SORT_COLUMNS = {"tenant_id", "key_id", "category_id", "item_id", "inspection_id", "passed", "comments", "timestamp"};

	/**
	 * The test ignores case, so "Timestamp" passes as well as "timestamp". A null name matches
	 * nothing and returns false.
	 */
	private static boolean isSortColumn(String name)
	{
		for (String column : SORT_COLUMNS) {
			if (column.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the table only if it does not exist, so calling it again on an existing table does
	 * nothing and still returns true. All columns are NOT NULL text, and key_id alone is the
	 * primary key, which lets saveEntity's INSERT OR REPLACE overwrite a row with the same key_id.
	 * Returns false if execSQL throws.
	 */
	public Boolean initDataTable(Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "CREATE TABLE IF NOT EXISTS rms_inspection_item (tenant_id text NOT NULL,key_id text NOT NULL,category_id text NOT NULL,item_id text NOT NULL,inspection_id text NOT NULL,passed text NOT NULL,comments text NOT NULL,timestamp text NOT NULL, PRIMARY KEY( key_id ))";
		
		try{
			db.execSQL(sqlString);
			db.close();
			return true;
		}
		catch (Exception e) {
			db.close();
			return false;
		}
		
	}
	
	/**
	 * Returns every row as a new object, in whatever order SQLite yields, since there is no ORDER
	 * BY. A failed query and an empty table both give an empty list, so the result cannot tell
	 * them apart.
	 */
	public ArrayList<rms_inspection_item> getEntitys(Context context)
	{
		ArrayList<rms_inspection_item> array = new ArrayList<rms_inspection_item>();
		
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "SELECT tenant_id, key_id, category_id, item_id, inspection_id, passed, comments, timestamp  FROM rms_inspection_item";
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sqlString, null);
		}
		catch(Exception e){
			if(cursor != null){
				cursor.close();							
			}
			db.close();
			return array;
		}
		
		// moveToFirst returns false on an empty result, so the do-while body, which reads the
		// current row before advancing, runs only when a row exists.
		if(cursor.moveToFirst()){
			do{
				rms_inspection_item listObj = new rms_inspection_item();
				// Columns are looked up by name, not position, so the order of the SELECT list
				// does not matter. Each value is read as a string, matching the text columns.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
				listObj.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
				listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
				listObj.passed = cursor.getString(cursor.getColumnIndex("passed"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				array.add(listObj);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		return array;
	}
	
	/**
	 * Writes the matching row back into the same obj that was passed in, so the caller's filter
	 * values are overwritten. If several rows match, the loop copies each in turn and the last one
	 * wins. When nothing matches or the query throws, all eight fields become "", so an empty
	 * key_id signals that nothing was found.
	 */
	public rms_inspection_item getEntityByParameter(Context context,rms_inspection_item obj)
	{
		ArrayList<rms_inspection_item> array = new ArrayList<rms_inspection_item>();
		
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// isFirst decides whether the next condition needs a leading AND. No 1=1 is added here, so
		// if every field is null or empty the text ends at WHERE, rawQuery throws, and the catch
		// branch returns the blanked object.
		String sqlString = "SELECT tenant_id, key_id, category_id, item_id, inspection_id, passed, comments, timestamp  FROM rms_inspection_item WHERE";
		Boolean isFirst = true;
		Boolean isResult = false;
		
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true)
		{
			// Doubling each single quote keeps the value inside the SQL literal: a'b becomes
			// 'a''b'.
			sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if(obj.key_id != null && !obj.key_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}
		}
		if(obj.category_id != null && !obj.category_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " category_id = '" + obj.category_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") + "'";
			}
		}
		if(obj.item_id != null && !obj.item_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " item_id = '" + obj.item_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND item_id = '" + obj.item_id.replace("'", "''") + "'";
			}
		}
		if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
			}
		}
		if(obj.passed != null && !obj.passed.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " passed = '" + obj.passed.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND passed = '" + obj.passed.replace("'", "''") + "'";
			}
		}
		if(obj.comments != null && !obj.comments.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
			else if(isFirst == false)
			{
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sqlString, null);
		}
		catch(Exception e){
			if(cursor != null){
				cursor.close();							
			}
			db.close();
			obj.tenant_id = "";
			obj.key_id = "";
			obj.category_id = "";
			obj.item_id = "";
			obj.inspection_id = "";
			obj.passed = "";
			obj.comments = "";
			obj.timestamp = "";
			return obj;
		}
		
		// isResult records whether any row was read, because after the copy obj's fields alone
		// cannot show it.
		if(cursor.moveToFirst()){
			do{
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				obj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
				obj.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
				obj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
				obj.passed = cursor.getString(cursor.getColumnIndex("passed"));
				obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		// Blanking here matches the catch branch, so "no match" and "query failed" look the same
		// to the caller.
		if(isResult == false)
		{
			obj.tenant_id = "";
			obj.key_id = "";
			obj.category_id = "";
			obj.item_id = "";
			obj.inspection_id = "";
			obj.passed = "";
			obj.comments = "";
			obj.timestamp = "";
		}
		
		return obj;
	}

	/**
	 * Uses the same filter as getEntityByParameter, but returns each matching row as a new object
	 * and leaves obj unchanged. sortArray is a list of maps from column name to direction. Entries
	 * apply in list order, then in each map's iteration order, which for a HashMap holding several
	 * keys need not be insertion order.
	 */
	public ArrayList<rms_inspection_item> getEntitysByParameter(Context context,rms_inspection_item obj,ArrayList<HashMap> sortArray)
	{
		ArrayList<rms_inspection_item> array = new ArrayList<rms_inspection_item>();
		
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "SELECT tenant_id, key_id, category_id, item_id, inspection_id, passed, comments, timestamp  FROM rms_inspection_item WHERE";
		Boolean isFirst = true;
		
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true)
		{
			sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if(obj.key_id != null && !obj.key_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}
		}
		if(obj.category_id != null && !obj.category_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " category_id = '" + obj.category_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") + "'";
			}
		}
		if(obj.item_id != null && !obj.item_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " item_id = '" + obj.item_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND item_id = '" + obj.item_id.replace("'", "''") + "'";
			}
		}
		if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
			}
		}
		if(obj.passed != null && !obj.passed.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " passed = '" + obj.passed.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND passed = '" + obj.passed.replace("'", "''") + "'";
			}
		}
		if(obj.comments != null && !obj.comments.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
			else if(isFirst == false)
			{
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		// With no filter fields the text would end in WHERE. Appending 1=1 makes it select every
		// row instead, so an all-empty obj returns the whole table.
		if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";
		
		if(sortArray != null && sortArray.size() > 0)
		{
			String orderString = "";
			isFirst = true;
			// Example: [{timestamp: ""}, {item_id: "asc"}, {passed: "up"}] gives " ORDER BY
			// timestamp DESC, item_id asc". The empty direction defaults to DESC, and passed is
			// dropped because "up" is neither ASC nor DESC.
			for(int i = 0; i < sortArray.size(); i++){
				HashMap<String, String> dictionary = sortArray.get(i); 
				for (Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator(); iter.hasNext();)
		        {
		            Map.Entry<String, String> entry = iter.next();
		            // The key and the direction go into the SQL unquoted, which is why both must
		            // pass the check below. The key keeps the caller's casing.
		            String nsKey = entry.getKey().toString(); 
		            String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
		            if(nsValue == null || nsValue.isEmpty())
		            {
		            	nsValue = "DESC"; 
		            }
		            
		            // An invalid entry is skipped instead of failing the query. isFirst stays
		            // unchanged, so the next valid entry still gets no leading comma.
		            if(!isSortColumn(nsKey) || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC")))
		            {
		            	continue;
		            }
		            
		            if(i == (sortArray.size() - 1))
		            {
		            	if(isFirst == true)
		    			{
		    				orderString += " " + nsKey + " " + nsValue;
		    				isFirst = false;
		    			}
		    			else if(isFirst == false)
		    			{
		    				orderString += ", " + nsKey + " " + nsValue;
		    			}
		            }
		            else
		            {
		            	if(isFirst == true)
		    			{
		    				orderString += " " + nsKey + " " + nsValue;
		    				isFirst = false;
		    			}
		    			else if(isFirst == false)
		    			{
		    				orderString += ", " + nsKey + " " + nsValue;
		    			}
		            }
		        }
			}
			// If every entry was skipped, no ORDER BY is added and SQLite decides the row order.
			if(orderString.length() > 0)
			{
				sqlString += " ORDER BY" + orderString;
			}
		}
		
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sqlString, null);
		}
		catch(Exception e){
			if(cursor != null){
				cursor.close();							
			}
			db.close();
			return array;
		}
		
		if(cursor.moveToFirst()){
			do{
				rms_inspection_item listObj = new rms_inspection_item();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
				listObj.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
				listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
				listObj.passed = cursor.getString(cursor.getColumnIndex("passed"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				array.add(listObj);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		return array;
	}
	
	/**
	 * Returns the statement text without running it; saveEntity passes it to execSQL. Null fields
	 * on obj are replaced with "" in place, so the caller's object changes and every NOT NULL
	 * column gets a value.
	 */
	public String getSaveSql(rms_inspection_item obj)
	{
		if(obj.tenant_id == null)
		{
			obj.tenant_id = "";
		}
		if(obj.key_id == null)
		{
			obj.key_id = "";
		}
		if(obj.category_id == null)
		{
			obj.category_id = "";
		}
		if(obj.item_id == null)
		{
			obj.item_id = "";
		}
		if(obj.inspection_id == null)
		{
			obj.inspection_id = "";
		}
		if(obj.passed == null)
		{
			obj.passed = "";
		}
		if(obj.comments == null)
		{
			obj.comments = "";
		}
		if(obj.timestamp == null)
		{
			obj.timestamp = "";
		}
		
		// INSERT OR REPLACE works on key_id: saving an object whose key_id already exists removes
		// the old row and inserts this one with all eight columns. An empty key_id is also a valid
		// key, so objects saved without one keep replacing the same row.
		String sqlString = "INSERT OR REPLACE INTO rms_inspection_item( [tenant_id], [key_id], [category_id], [item_id], [inspection_id], [passed], [comments], [timestamp] ) VALUES ("
								+ "'" + obj.tenant_id.replace("'", "''") + "',"
								+ "'" + obj.key_id.replace("'", "''") + "',"
								+ "'" + obj.category_id.replace("'", "''") + "',"
								+ "'" + obj.item_id.replace("'", "''") + "',"
								+ "'" + obj.inspection_id.replace("'", "''") + "',"
								+ "'" + obj.passed.replace("'", "''") + "',"
								+ "'" + obj.comments.replace("'", "''") + "',"
								+ "'" + obj.timestamp.replace("'", "''") + "')";
		
		return sqlString;
	}
	
	/**
	 * Returns true when execSQL succeeds and false on any exception, for example when the table is
	 * missing. The connection is closed either way.
	 */
	public Boolean saveEntity(Context context,rms_inspection_item obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = getSaveSql(obj);
		
		try{
			db.execSQL(sqlString);
			db.close();
			return true;
		}
		catch(Exception e){
			db.close();
			return false;
		}
	}
	
	/**
	 * Removes every row but keeps the table, so initDataTable is not needed again afterwards.
	 */
	public Boolean deleteAllEntitys(Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "DELETE FROM rms_inspection_item";
		
		try{
			db.execSQL(sqlString);
			db.close();
			return true;
		}
		catch(Exception e){
			db.close();
			return false;
		}		
	}
	
	/**
	 * Deletes every row that matches all of obj's non-empty fields; for example, setting only
	 * inspection_id removes every item of that inspection. If every field is null or empty the
	 * text ends at WHERE, execSQL throws, and the method returns false without deleting anything,
	 * while deleteAllEntitys clears the table.
	 */
	public Boolean deleteEntitys(Context context,rms_inspection_item obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "DELETE FROM rms_inspection_item WHERE";
		
		Boolean isFirst = true;
		
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true)
		{
			sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if(obj.key_id != null && !obj.key_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}
		}
		if(obj.category_id != null && !obj.category_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " category_id = '" + obj.category_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") + "'";
			}
		}
		if(obj.item_id != null && !obj.item_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " item_id = '" + obj.item_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND item_id = '" + obj.item_id.replace("'", "''") + "'";
			}
		}
		if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
			}
		}
		if(obj.passed != null && !obj.passed.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " passed = '" + obj.passed.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND passed = '" + obj.passed.replace("'", "''") + "'";
			}
		}
		if(obj.comments != null && !obj.comments.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst == true)
			{
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		
		// true means the statement ran, not that any row was deleted; a filter that matches
		// nothing also returns true.
		try{
			db.execSQL(sqlString);
			db.close();
			return true;
		}
		catch(Exception e){
			db.close();
			return false;
		}		
	}
}
