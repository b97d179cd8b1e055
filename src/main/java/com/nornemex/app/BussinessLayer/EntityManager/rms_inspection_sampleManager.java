/*
 * Maps rows of a local SQLite table of inspection samples, keyed by photo_id, to and from
 * rms_inspection_sample objects. Each public method builds its own DBHelper, opens the database,
 * runs one statement and closes the database before returning, so no connection or state is kept
 * between calls. The filtered methods use a probe object: each non-empty string field and a
 * non-zero sort becomes an equality term joined with AND, with values inlined as quoted literals
 * after apostrophes are doubled. Reads copy the twelve selected columns into object fields, and
 * writes go through the INSERT OR REPLACE that getSaveSql builds. SQL failures are caught and
 * reported as an empty list, a blanked object or false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_sample;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class rms_inspection_sampleManager {
	/**
	 * Uses CREATE TABLE IF NOT EXISTS, so repeated calls are harmless once the table exists. It
	 * returns false only when execSQL throws; an exception from opening the database is outside
	 * the try and reaches the caller.
	 */
	public Boolean initDataTable (Context context){
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// photo_id is the sole primary key, which is what lets getSaveSql's INSERT OR REPLACE
		// overwrite the row with the same photo_id instead of adding a second one; sort is the
		// only integer column.
		String sqlString = "CREATE TABLE IF NOT EXISTS rms_inspection_sample (tenant_id text NOT NULL,photo_id text NOT NULL,title text NOT NULL,category_id text NOT NULL,item_id text NOT NULL,sort integer NOT NULL,created_by text NOT NULL,created_date text NOT NULL,modified_by text NOT NULL,modified_date text NOT NULL,timestamp text NOT NULL,file_id text NOT NULL, PRIMARY KEY( photo_id ))";
		Boolean result;
		try {
			db.execSQL(sqlString);
		    db.close();
		    result = true;
		} catch (Exception e) {
			// The database is closed on the failure path too, so the call leaves no open handle
			// whatever the outcome.
			db.close();
		    result = false;
		}
		return result;
	}
    /**
     * Returns every row, unfiltered and unordered. An empty table and a failed query both give an
     * empty list, so the result alone cannot tell them apart.
     */
    public ArrayList<rms_inspection_sample> getEntitys(Context context) {
	ArrayList<rms_inspection_sample> array = new ArrayList<rms_inspection_sample>();
	DBHelper dbHelper = new DBHelper(context);
	SQLiteDatabase db = dbHelper.getReadableDatabase();
	String sqlString = "SELECT tenant_id, photo_id, title, category_id, item_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM rms_inspection_sample";
	Cursor cursor = null;
	try {
	    // If rawQuery throws, the database is closed and the list goes back still empty.
	    cursor = db.rawQuery(sqlString, null);
	} catch (Exception e) {
	    if (cursor != null) {
		cursor.close();}
	    db.close();
	    return array;}

	// moveToFirst is false for an empty result, which skips the loop. Otherwise each row becomes a
	// new object, and sort is read with getFloat, so a stored integer 3 arrives as 3.0f.
	if (cursor.moveToFirst()) {
	    do{
		rms_inspection_sample listObj = new rms_inspection_sample();
		listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
		listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
		listObj.title = cursor.getString(cursor.getColumnIndex("title"));
		listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
		listObj.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
		listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
		listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
		listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
		listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
		listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
		listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
		listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));

		array.add(listObj);

	    }while(cursor.moveToNext());
	}           
	// The cursor is closed before the database it reads from.
	cursor.close();
	db.close();
	return array;
    }
    /**
     * Fills and returns the very object passed in: its non-empty fields act as the filter, then
     * are overwritten by the match. When several rows match, the loop keeps assigning, so the last
     * row the cursor yields wins.
     */
    public rms_inspection_sample getEntityByParameter(Context context, rms_inspection_sample obj) {
	ArrayList<rms_inspection_sample> array = new ArrayList<rms_inspection_sample>();
	DBHelper dbHelper = new DBHelper(context);
	SQLiteDatabase db = dbHelper.getReadableDatabase();
	String sqlString = "SELECT tenant_id, photo_id, title, category_id, item_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM rms_inspection_sample WHERE";

	// isFirst decides whether the next term needs a leading AND; isResult records whether any row
	// was read.
	Boolean isFirst = true;
	Boolean isResult = false;
	// tenant_id is tested first, so when set it always opens the clause and needs no AND branch.
	if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
	if(isFirst) {
	    // Doubling each apostrophe keeps the value inside its quoted literal, e.g. it's is written
	    // as 'it''s'.
	    sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
	    isFirst = false;}
	}
	if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";}
	}
	if (obj.title != null && !obj.title.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";}
	}
	if (obj.category_id != null && !obj.category_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " category_id = '" + obj.category_id.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND category_id = '" + obj.category_id.replace("'", "''") + "'";}
	}
	if (obj.item_id != null && !obj.item_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " item_id = '" + obj.item_id.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND item_id = '" + obj.item_id.replace("'", "''") + "'";}
	}
	// A sort of 0 counts as not set, so rows cannot be selected by sort 0. The float is
	// concatenated in Java's text form, e.g. 5.0f gives sort = '5.0'.
	if (obj.sort != 0.0f) {
	if(isFirst) {
	    sqlString = sqlString + " sort = '" + obj.sort + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND sort = '" + obj.sort + "'";}
	}
	if (obj.created_by != null && !obj.created_by.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";}
	}
	if (obj.created_date != null && !obj.created_date.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";}
	}
	if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";}
	}
	if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";}
	}
	if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";}
	}
	if (obj.file_id != null && !obj.file_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";} else if(!isFirst) {
	    sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";}
	}

	// With every filter field empty, the text ends in WHERE, which SQLite cannot compile, so
	// rawQuery throws and the catch path below is taken.
	Cursor cursor = null;
	try {
	    cursor = db.rawQuery(sqlString, null);
	} catch (Exception e) {
	    if (cursor != null) {
		cursor.close();}
	    db.close();
		// On a failed query the probe's strings are set to empty and sort to 0, the same shape as
		// the no-match result further down.
		obj.tenant_id = "";
		obj.photo_id = "";
		obj.title = "";
		obj.category_id = "";
		obj.item_id = "";
		obj.sort = 0;
		obj.created_by = "";
		obj.created_date = "";
		obj.modified_by = "";
		obj.modified_date = "";
		obj.timestamp = "";
		obj.file_id = "";
	    return obj;}

	if (cursor.moveToFirst()) {
	    do{
		isResult = true;
		// obj itself is the target, so the filter values are lost as soon as the first row is
		// read.
		obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
		obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
		obj.title = cursor.getString(cursor.getColumnIndex("title"));
		obj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
		obj.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
		obj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
		obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
		obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
		obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
		obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
		obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
		obj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));


	    }while(cursor.moveToNext());
	}           
	cursor.close();
	db.close();
	// No row read leaves isResult false; the filter values are then wiped rather than returned, so
	// a miss and a failed query look the same to the caller.
	if (!isResult) {
		obj.tenant_id = "";
		obj.photo_id = "";
		obj.title = "";
		obj.category_id = "";
		obj.item_id = "";
		obj.sort = 0;
		obj.created_by = "";
		obj.created_date = "";
		obj.modified_by = "";
		obj.modified_date = "";
		obj.timestamp = "";
		obj.file_id = "";
	}
	return obj;
    }
    /**
     * Applies the same filter rules as getEntityByParameter but returns a new object per matching
     * row and can order them; the probe obj is only read, not modified.
     */
    public ArrayList<rms_inspection_sample> getEntitysByParameter(Context context, rms_inspection_sample obj, ArrayList<HashMap> sortArray) {
	ArrayList<rms_inspection_sample> array = new ArrayList<rms_inspection_sample>();
	DBHelper dbHelper = new DBHelper(context);
	SQLiteDatabase db = dbHelper.getReadableDatabase();
	String sqlString = "SELECT tenant_id, photo_id, title, category_id, item_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM rms_inspection_sample WHERE";

	Boolean isFirst = true;
	if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
	    isFirst = false;}
	}
	if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";}
	}
	if (obj.title != null && !obj.title.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";}
	}
	if (obj.category_id != null && !obj.category_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " category_id = '" + obj.category_id.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND category_id = '" + obj.category_id.replace("'", "''") + "'";}
	}
	if (obj.item_id != null && !obj.item_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " item_id = '" + obj.item_id.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND item_id = '" + obj.item_id.replace("'", "''") + "'";}
	}
	if (obj.sort != 0.0f) {
	if(isFirst) {
	    sqlString = sqlString + " sort = '" + obj.sort + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND sort = '" + obj.sort + "'";}
	}
	if (obj.created_by != null && !obj.created_by.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";}
	}
	if (obj.created_date != null && !obj.created_date.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";}
	}
	if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";}
	}
	if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";}
	}
	if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
	    isFirst = false;} else if(!isFirst) {
	    sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";}
	}
	if (obj.file_id != null && !obj.file_id.isEmpty()) {
	if(isFirst) {
	    sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";} else if(!isFirst) {
	    sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";}
	}
	// An all-empty probe leaves the text ending in WHERE; appending 1=1 makes it valid and selects
	// every row, so an empty probe here means no filter.
	if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

	// Each map pairs a column with ASC or DESC. A null or blank direction defaults to DESC, and an
	// entry whose key is not a table column or whose direction is anything else is skipped, since
	// both are inlined unquoted. For [{title=asc}, {sort=null}] this builds ORDER BY title asc,
	// sort DESC.
	if(sortArray != null && sortArray.size() > 0) {
	String orderString = "";
	for (int i=0; i < sortArray.size(); i++) {
	Map map = (Map) sortArray.get(i);
	Set set = map.entrySet();
	Iterator iter = set.iterator();
	// Entries within one map follow that map's iteration order, which HashMap leaves unspecified,
	// so only the list order reliably fixes precedence between columns.
	while(iter.hasNext()) {
	Map.Entry e = (Map.Entry)iter.next();
	String nsKey = e.getKey().toString().trim();
	String nsValue = e.getValue() == null ? null : e.getValue().toString().trim();
	if(nsValue == null || nsValue.equals("")) {
	nsValue = "DESC";}
	if(!isSortColumn(nsKey) || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC"))) {
	continue;}
	if(orderString.length() == 0) {
	orderString = " ORDER BY " + nsKey + " " + nsValue;
	} else {
	orderString = orderString + ", " + nsKey + " " + nsValue;}
	}
	}
	// If every entry was skipped, orderString is still empty and the query stays unordered.
	sqlString = sqlString + orderString;
	}
	Cursor cursor = null;
	try {
	    cursor = db.rawQuery(sqlString, null);
	} catch (Exception e) {
	    if (cursor != null) {
		cursor.close();}
	    db.close();
	    return array;}

	// Rows are mapped exactly as in getEntitys, one new object each.
	if (cursor.moveToFirst()) {
	    do{
		rms_inspection_sample listObj = new rms_inspection_sample();
		listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
		listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
		listObj.title = cursor.getString(cursor.getColumnIndex("title"));
		listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
		listObj.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
		listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
		listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
		listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
		listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
		listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
		listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
		listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));

		array.add(listObj);

	    }while(cursor.moveToNext());
	}           
	cursor.close();
	db.close();
	return array;
    }
	/**
	 * Case-insensitive match against the twelve selected column names; only names that pass reach
	 * the ORDER BY clause. The caller's spelling is what gets inlined, e.g. TITLE passes and is
	 * written as TITLE.
	 */
	private boolean isSortColumn(String name) {
		String[] columns = {"tenant_id", "photo_id", "title", "category_id", "item_id", "sort", "created_by", "created_date", "modified_by", "modified_date", "timestamp", "file_id"};
		for (String column : columns) {
			if (column.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Builds, without running, an INSERT OR REPLACE for all twelve columns. It also writes back
	 * into obj, turning each null string field into an empty string, so the caller's object
	 * changes even if the statement is never executed.
	 */
	public String getSaveSql(rms_inspection_sample obj)
	{
	if (obj.tenant_id == null){
		obj.tenant_id = "";
	}
	if (obj.photo_id == null){
		obj.photo_id = "";
	}
	if (obj.title == null){
		obj.title = "";
	}
	if (obj.category_id == null){
		obj.category_id = "";
	}
	if (obj.item_id == null){
		obj.item_id = "";
	}
	if (obj.sort == 0){
		obj.sort = 0;
	}
	if (obj.created_by == null){
		obj.created_by = "";
	}
	if (obj.created_date == null){
		obj.created_date = "";
	}
	if (obj.modified_by == null){
		obj.modified_by = "";
	}
	if (obj.modified_date == null){
		obj.modified_date = "";
	}
	if (obj.timestamp == null){
		obj.timestamp = "";
	}
	if (obj.file_id == null){
		obj.file_id = "";
	}
	// Every value, sort included, is quoted, e.g. sort 2.0f is written as '2.0'. A row with the
	// same photo_id is replaced whole, so fields left empty on obj are stored as empty strings
	// instead of keeping the old row's values.
	return "INSERT OR REPLACE INTO rms_inspection_sample( [tenant_id], [photo_id], [title], [category_id], [item_id], [sort], [created_by], [created_date], [modified_by], [modified_date], [timestamp], [file_id] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.photo_id.replace("'", "''") + "','" + obj.title.replace("'", "''") + "','" + obj.category_id.replace("'", "''") + "','" + obj.item_id.replace("'", "''") + "','" + obj.sort + "','" + obj.created_by.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.file_id.replace("'", "''") + "')";
	}
	/**
	 * Runs getSaveSql's statement; true means execSQL did not throw, which holds for both a new
	 * row and a replaced one.
	 */
	public Boolean saveEntity(Context context, rms_inspection_sample obj)
	{
		Boolean result;
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = getSaveSql(obj);
		try {
			db.execSQL(sqlString);
			db.close();
			result = true;
		} catch (Exception e) {
			db.close();
			result = false;
		}
		return result;
	}

	/**
	 * Removes every row but keeps the table; returns false only if execSQL throws.
	 */
	public Boolean deleteAllEntitys(Context context)
	{
		Boolean result;
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "DELETE FROM rms_inspection_sample"; 
		try {
			db.execSQL(sqlString);
			db.close();
			result = true; 
		} catch (Exception e) {
			db.close();
			result = false;
		}
		return result;
	}

	/**
	 * Deletes the rows matching all non-empty fields of obj, with the same AND-joined equality
	 * terms and the same rule that a sort of 0 is unset. There is no 1=1 fallback here: with no
	 * field set the statement ends in WHERE, execSQL throws, nothing is deleted and the result is
	 * false.
	 */
	public Boolean deleteEntitys(Context context, rms_inspection_sample obj)
	{
		Boolean result;
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "DELETE FROM rms_inspection_sample WHERE";
		Boolean isFirst = true;
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
		    isFirst = false;}
		}
		if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";}
		}
		if (obj.title != null && !obj.title.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";}
		}
		if (obj.category_id != null && !obj.category_id.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " category_id = '" + obj.category_id.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND category_id = '" + obj.category_id.replace("'", "''") + "'";}
		}
		if (obj.item_id != null && !obj.item_id.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " item_id = '" + obj.item_id.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND item_id = '" + obj.item_id.replace("'", "''") + "'";}
		}
		if (obj.sort != 0.0f) {
		if(isFirst) {
		    sqlString = sqlString + " sort = '" + obj.sort + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND sort = '" + obj.sort + "'";}
		}
		if (obj.created_by != null && !obj.created_by.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";}
		}
		if (obj.created_date != null && !obj.created_date.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";}
		}
		if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";}
		}
		if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";}
		}
		if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
		    isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";}
		}
		if (obj.file_id != null && !obj.file_id.isEmpty()) {
		if(isFirst) {
		    sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
		isFirst = false;} else if(!isFirst) {
		    sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";}
		}
		// True only means the statement ran; a filter that matches no row also returns true.
		try {
			db.execSQL(sqlString);
			db.close();
			result = true; 
		} catch (Exception e) {
			db.close();
			result = false;
		}
		return result;
	}

}
