/*
 * Maps the rms_inspection SQLite table to rms_inspection objects. It creates the table, reads
 * every row or the rows that match the non-empty fields of an example object, writes one object
 * with INSERT OR REPLACE, and deletes every row or the matching rows. Each public method that
 * touches the database builds a new DBHelper from the given Context, opens a database, runs one
 * statement and closes the database before returning, so no connection or cursor is kept between
 * calls. Filters are built by appending "column = 'value'" clauses with single quotes doubled.
 * SQLite errors are caught and turned into false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so an instance holds no state and each call stands alone; the Context has to be
 * passed to every method.
 */
public class rms_inspectionManager {	
	
    /**
     * Creates the table when it is absent and returns true, or returns false if execSQL throws.
     * Because of IF NOT EXISTS, repeated calls leave an existing table and its rows untouched, and
     * the other methods find the table only once this (or equivalent code) has run.
     */
    public Boolean initDataTable(Context context)
	{
    	DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// Every column is text and NOT NULL, and inspection_id alone is the primary key.
		// getSaveSql turns null fields into empty strings so inserts meet the NOT NULL rule, and
		// INSERT OR REPLACE uses this key to decide which row to overwrite.
		String sqlString = "CREATE TABLE IF NOT EXISTS rms_inspection (tenant_id text NOT NULL,inspection_id text NOT NULL,start_date text NOT NULL,start_am_pm text NOT NULL,end_date text NOT NULL,end_am_pm text NOT NULL,store_id text NOT NULL,staff_id text NOT NULL,user_id text NOT NULL,comments text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,template_id text NOT NULL,group_id text NOT NULL,completed text NOT NULL,planned text NOT NULL, PRIMARY KEY( inspection_id ))";
		
		Boolean b = true;
		
		try {
			db.execSQL(sqlString);
			// The database is closed on both the success and the failure path, because each call
			// opens its own handle.
			db.close();
		} catch (Exception e) {
			db.close();
			b = false;
		}
		
		return b;
	}

	
	/**
	 * Returns one new object per row of the whole table, in whatever order SQLite yields them,
	 * since there is no ORDER BY. An empty table or a failed query gives an empty list, never
	 * null.
	 */
	public ArrayList<rms_inspection> getEntitys(Context context)
	{
		ArrayList<rms_inspection> array = new ArrayList<rms_inspection>();
		
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
			
		String sqlString = "SELECT tenant_id, inspection_id, start_date, start_am_pm, end_date, end_am_pm, store_id, staff_id, user_id, comments, status, created_date, created_by, modified_date, modified_by, timestamp, template_id, group_id, completed, planned  FROM rms_inspection";
		
		// The cursor starts as null so the catch branch can test it before closing.
		Cursor cursor = null;
		
		try {
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			// On failure the still-empty list is returned after the database is closed, so a
			// caller cannot tell an error from an empty table.
			if (cursor != null) cursor.close();
			db.close();
			return array;
		}
		
		// moveToFirst is false when there are zero rows, which skips the do-while entirely; the
		// loop body would otherwise read from a cursor with no current row.
		if (cursor.moveToFirst()) {
	        do {
	        	rms_inspection listObj = new rms_inspection();
	        	// Columns are looked up by name, so the reads do not depend on the SELECT order.
	        	// Every name read here must stay in the SELECT list, because getColumnIndex
	        	// returns -1 for a missing column.
	        	listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
	        	listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
	        	listObj.start_date = cursor.getString(cursor.getColumnIndex("start_date"));
	        	listObj.start_am_pm = cursor.getString(cursor.getColumnIndex("start_am_pm"));
	        	listObj.end_date = cursor.getString(cursor.getColumnIndex("end_date"));
	        	listObj.end_am_pm = cursor.getString(cursor.getColumnIndex("end_am_pm"));
	        	listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
	        	listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
	        	listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
	        	listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
	        	listObj.status = cursor.getString(cursor.getColumnIndex("status"));
	        	listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
	        	listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
	        	listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
	        	listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
	        	listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
	        	listObj.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
	        	listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
	        	listObj.completed = cursor.getString(cursor.getColumnIndex("completed"));
	        	listObj.planned = cursor.getString(cursor.getColumnIndex("planned"));
	
	        	// A fresh object is created for each row, so list entries never share field
	        	// values.
	        	array.add(listObj);
	        } while (cursor.moveToNext());
	    }
		
		// The cursor is closed before the database that produced it.
		cursor.close();
		db.close();
		
		return array;
	}
	
	
	/**
	 * Fills obj in place from a row that matches every non-null, non-empty field of obj, and
	 * returns the same object. Fields left null or empty add no condition. If several rows match,
	 * the loop overwrites obj once per row, so the last row the cursor yields wins. If none match
	 * or the query fails, all twenty fields are set to empty strings, so an empty inspection_id on
	 * return signals a miss.
	 */
	public rms_inspection getEntityByParameter(Context context, rms_inspection obj)
	{
		ArrayList<rms_inspection> array = new ArrayList<rms_inspection>();
		
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
			
		// The text ends in WHERE with no condition yet, and each usable field appends one. If obj
		// has no usable field, the text still ends in a bare WHERE, SQLite rejects it, and the
		// catch below returns a blanked obj.
		String sqlString = "SELECT tenant_id, inspection_id, start_date, start_am_pm, end_date, end_am_pm, store_id, staff_id, user_id, comments, status, created_date, created_by, modified_date, modified_by, timestamp, template_id, group_id, completed, planned  FROM rms_inspection WHERE";
		
		// isFirst decides whether the next clause needs a leading AND. isResult records whether
		// the cursor produced at least one row.
		Boolean isFirst = true;
		Boolean isResult = false;
    	
    	// tenant_id is tested first, so it can only ever be the first clause and has no AND
    	// branch.
    	if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
    		if (isFirst) {
    			// Each single quote in the value is doubled so that the value stays inside its SQL
    			// string literal; for example, it's becomes 'it''s'.
    			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
    			isFirst = false;
    		}
    	}
    	
    	// Example: with only tenant_id T1 and status open set, the clauses build "WHERE tenant_id
    	// = 'T1' AND status = 'open'", and every other field is skipped.
    	if (obj.inspection_id != null && !obj.inspection_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " inspection_id = '" + obj.inspection_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND inspection_id = '" + obj.inspection_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.start_date != null && !obj.start_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " start_date = '" + obj.start_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND start_date = '" + obj.start_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.start_am_pm != null && !obj.start_am_pm.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " start_am_pm = '" + obj.start_am_pm.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND start_am_pm = '" + obj.start_am_pm.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.end_date != null && !obj.end_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " end_date = '" + obj.end_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND end_date = '" + obj.end_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.end_am_pm != null && !obj.end_am_pm.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " end_am_pm = '" + obj.end_am_pm.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND end_am_pm = '" + obj.end_am_pm.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.store_id != null && !obj.store_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " store_id = '" + obj.store_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND store_id = '" + obj.store_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.user_id != null && !obj.user_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.comments != null && !obj.comments.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.status != null && !obj.status.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " status = '" + obj.status.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.created_date != null && !obj.created_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.created_by != null && !obj.created_by.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.template_id != null && !obj.template_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " template_id = '" + obj.template_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND template_id = '" + obj.template_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.group_id != null && !obj.group_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " group_id = '" + obj.group_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND group_id = '" + obj.group_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.completed != null && !obj.completed.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " completed = '" + obj.completed.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND completed = '" + obj.completed.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	// As the last filter, this branch has no later clause that reads isFirst, so isFirst is
    	// not updated here.
    	if (obj.planned != null && !obj.planned.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " planned = '" + obj.planned.replace("'", "''") +"'";
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND planned = '" + obj.planned.replace("'", "''") +"'";
		    	}
    		}
    	}
		
		Cursor cursor = null;
		
		try {
			// No selection arguments are passed, because the values are already written into the
			// SQL text.
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (cursor != null) cursor.close();
			db.close();
			
			// On a query error the database is closed and obj is blanked to the same all-empty
			// state as the no-match case below, so callers see both outcomes the same way.
			obj.tenant_id = "";
			obj.inspection_id = "";
			obj.start_date = "";
			obj.start_am_pm = "";
			obj.end_date = "";
			obj.end_am_pm = "";
			obj.store_id = "";
			obj.staff_id = "";
			obj.user_id = "";
			obj.comments = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.template_id = "";
			obj.group_id = "";
			obj.completed = "";
			obj.planned = "";
			
			return obj;
		}
		
		// Each pass overwrites every field of obj. With two matching rows A then B, obj ends up
		// holding B's values.
		if (cursor.moveToFirst()) {
			do {
				isResult = true;
				
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
				obj.start_date = cursor.getString(cursor.getColumnIndex("start_date"));
				obj.start_am_pm = cursor.getString(cursor.getColumnIndex("start_am_pm"));
				obj.end_date = cursor.getString(cursor.getColumnIndex("end_date"));
				obj.end_am_pm = cursor.getString(cursor.getColumnIndex("end_am_pm"));
				obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
				obj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
				obj.completed = cursor.getString(cursor.getColumnIndex("completed"));
				obj.planned = cursor.getString(cursor.getColumnIndex("planned"));
			} while (cursor.moveToNext());
		}
		
		// The cursor and the database are closed before the blanking step, which only touches obj
		// in memory.
		cursor.close();
		db.close();

		// The fields are blanked only when no row came back, so on a miss the filter values the
		// caller passed in are lost.
		if (!isResult) {
			obj.tenant_id = "";
			obj.inspection_id = "";
			obj.start_date = "";
			obj.start_am_pm = "";
			obj.end_date = "";
			obj.end_am_pm = "";
			obj.store_id = "";
			obj.staff_id = "";
			obj.user_id = "";
			obj.comments = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.template_id = "";
			obj.group_id = "";
			obj.completed = "";
			obj.planned = "";
		}
		
		return obj;
	}
	

	
	/**
	 * Returns a new list of objects for every row that matches all non-null, non-empty fields of
	 * obj, optionally ordered by sortArray; obj itself is only read. An all-empty filter selects
	 * every row, and a failed query yields an empty list.
	 */
	public ArrayList<rms_inspection> getEntitysByParameter(Context context, rms_inspection obj, ArrayList<HashMap> sortArray)
	{
		ArrayList<rms_inspection> array = new ArrayList<rms_inspection>();
		
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
			
		String sqlString = "SELECT tenant_id, inspection_id, start_date, start_am_pm, end_date, end_am_pm, store_id, staff_id, user_id, comments, status, created_date, created_by, modified_date, modified_by, timestamp, template_id, group_id, completed, planned  FROM rms_inspection WHERE";
		
		Boolean isFirst = true;
    	
    	// The filter clauses follow the same pattern as in getEntityByParameter: tenant_id first
    	// with no AND, then each later usable field joined with AND.
    	if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
    			isFirst = false;
    		}
    	}
    	
    	if (obj.inspection_id != null && !obj.inspection_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " inspection_id = '" + obj.inspection_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND inspection_id = '" + obj.inspection_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.start_date != null && !obj.start_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " start_date = '" + obj.start_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND start_date = '" + obj.start_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.start_am_pm != null && !obj.start_am_pm.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " start_am_pm = '" + obj.start_am_pm.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND start_am_pm = '" + obj.start_am_pm.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.end_date != null && !obj.end_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " end_date = '" + obj.end_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND end_date = '" + obj.end_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.end_am_pm != null && !obj.end_am_pm.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " end_am_pm = '" + obj.end_am_pm.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND end_am_pm = '" + obj.end_am_pm.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.store_id != null && !obj.store_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " store_id = '" + obj.store_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND store_id = '" + obj.store_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.user_id != null && !obj.user_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.comments != null && !obj.comments.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.status != null && !obj.status.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " status = '" + obj.status.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.created_date != null && !obj.created_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.created_by != null && !obj.created_by.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.template_id != null && !obj.template_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " template_id = '" + obj.template_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND template_id = '" + obj.template_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.group_id != null && !obj.group_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " group_id = '" + obj.group_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND group_id = '" + obj.group_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.completed != null && !obj.completed.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " completed = '" + obj.completed.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND completed = '" + obj.completed.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.planned != null && !obj.planned.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " planned = '" + obj.planned.replace("'", "''") +"'";
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND planned = '" + obj.planned.replace("'", "''") +"'";
		    	}
    		}
    	}
		// With no usable field the text still ends in " WHERE", so " 1=1" is appended to make a
		// valid always-true condition. For example, an all-null obj yields "... FROM
		// rms_inspection WHERE 1=1", which returns every row.
		if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
		
		// each map in sortArray holds column -> direction pairs; an empty direction falls back to DESC
		if (sortArray != null && sortArray.size() > 0) {
			String orderString = "";
			
			// isFirst is reused to choose between " " and ", " before each ORDER BY term. The
			// filter code above has already cleared it, so it must be reset here.
			isFirst = true;
			
			for (int i = 0; i< sortArray.size(); i++) {
				
				// List order sets the priority of sort keys. Keys inside a single HashMap come out
				// in the map's unspecified iteration order, so use one column per map when the
				// order between keys matters.
				HashMap<String, String> dictionary = sortArray.get(i);
				
				Iterator iter = dictionary.entrySet().iterator();
				
				while (iter.hasNext()) {
					
					Map.Entry entry = (Map.Entry) iter.next();
				
					// The key and value are trimmed. A null value is kept as null here and
					// replaced by the default direction just below.
					String nsKey = entry.getKey().toString().trim();
					String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
					
					if (nsValue == null || nsValue.length() == 0) {
						nsValue = "DESC";
					}
					
					// Only names accepted by isSortColumn go on, because the key is pasted
					// straight into the SQL text. Unknown names are skipped without an error.
					if (!isSortColumn(nsKey)) {
						continue;
					}
					
					// The direction is normalized to upper case, and any value other than ASC or
					// DESC, in any letter case, drops that term. Example: [{status: asc},
					// {start_date: ""}, {bogus: ASC}] gives " ORDER BY status ASC, start_date
					// DESC".
					if (nsValue.equalsIgnoreCase("ASC")) {
						nsValue = "ASC";
					} else if (nsValue.equalsIgnoreCase("DESC")) {
						nsValue = "DESC";
					} else {
						continue;
					}
					
					if (isFirst) {
						orderString = orderString + " " + nsKey + " " + nsValue;
		    			isFirst = false;
					} else {
		    			orderString = orderString + ", " + nsKey + " " + nsValue;
					}
				}
			}
			
			// If every term was skipped, isFirst is still true and no ORDER BY is added, so a
			// sortArray with only invalid entries behaves like none.
			if (!isFirst) {
				sqlString = sqlString + " ORDER BY" + orderString;
			}
		}
		
		Cursor cursor = null;
		
		try {
			// A failure here, for example a missing table, returns the empty list after the
			// database is closed.
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (cursor != null) cursor.close();
			db.close();
			return array;
		}
		
		if (cursor.moveToFirst()) {
			do {
				// Rows are mapped by column name exactly as in getEntitys, one new object per row,
				// in the order set by ORDER BY when one was added.
				rms_inspection listObj = new rms_inspection();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
				listObj.start_date = cursor.getString(cursor.getColumnIndex("start_date"));
				listObj.start_am_pm = cursor.getString(cursor.getColumnIndex("start_am_pm"));
				listObj.end_date = cursor.getString(cursor.getColumnIndex("end_date"));
				listObj.end_am_pm = cursor.getString(cursor.getColumnIndex("end_am_pm"));
				listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
				listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
				listObj.completed = cursor.getString(cursor.getColumnIndex("completed"));
				listObj.planned = cursor.getString(cursor.getColumnIndex("planned"));
				
				array.add(listObj);
			} while (cursor.moveToNext());
		}
		
		// The cursor and the database are closed only after every row has been copied into the
		// list.
		cursor.close();
		db.close();
		
		return array;
	}
	
	
	/**
	 * Case-insensitive membership test against the twenty table columns; it returns false for any
	 * other name, including an empty string. The caller appends the key as written (for example
	 * STATUS), which SQLite accepts because it matches column names case-insensitively.
	 */
	private boolean isSortColumn(String name)
	{
		String[] columns = {"tenant_id", "inspection_id", "start_date", "start_am_pm", "end_date", "end_am_pm", "store_id", "staff_id", "user_id", "comments", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "template_id", "group_id", "completed", "planned"};
		for (String column : columns) {
			if (column.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Builds, but does not run, an INSERT OR REPLACE statement for obj. It also changes obj by
	 * turning each null field into an empty string, so no field of obj is null after the call.
	 * Because inspection_id is the primary key, a row with the same inspection_id is replaced as a
	 * whole and an absent one is inserted; an empty inspection_id is accepted as a key value too.
	 */
	public String getSaveSql(rms_inspection obj)
	{
		String sqlString;
		
		// Nulls become empty strings because every column is NOT NULL, and because the replace
		// calls below would throw on a null field.
		if (obj.tenant_id == null) {
			obj.tenant_id = "";
		}
		
		if (obj.inspection_id == null) {
			obj.inspection_id = "";
		}
		
		if (obj.start_date == null) {
			obj.start_date = "";
		}
		
		if (obj.start_am_pm == null) {
			obj.start_am_pm = "";
		}
		
		if (obj.end_date == null) {
			obj.end_date = "";
		}
		
		if (obj.end_am_pm == null) {
			obj.end_am_pm = "";
		}
		
		if (obj.store_id == null) {
			obj.store_id = "";
		}
		
		if (obj.staff_id == null) {
			obj.staff_id = "";
		}
		
		if (obj.user_id == null) {
			obj.user_id = "";
		}
		
		if (obj.comments == null) {
			obj.comments = "";
		}
		
		if (obj.status == null) {
			obj.status = "";
		}
		
		if (obj.created_date == null) {
			obj.created_date = "";
		}
		
		if (obj.created_by == null) {
			obj.created_by = "";
		}
		
		if (obj.modified_date == null) {
			obj.modified_date = "";
		}
		
		if (obj.modified_by == null) {
			obj.modified_by = "";
		}
		
		if (obj.timestamp == null) {
			obj.timestamp = "";
		}
		
		if (obj.template_id == null) {
			obj.template_id = "";
		}
		
		if (obj.group_id == null) {
			obj.group_id = "";
		}
		
		if (obj.completed == null) {
			obj.completed = "";
		}
		
		if (obj.planned == null) {
			obj.planned = "";
		}
		
		// The bracketed names are SQLite identifier quoting. Values follow the listed column order
		// with each quote doubled; for example, comments set to it's is written as 'it''s'.
		sqlString = "INSERT OR REPLACE INTO rms_inspection( [tenant_id], [inspection_id], [start_date], [start_am_pm], [end_date], [end_am_pm], [store_id], [staff_id], [user_id], [comments], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [template_id], [group_id], [completed], [planned] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.inspection_id.replace("'", "''") + "','" + obj.start_date.replace("'", "''") + "','" + obj.start_am_pm.replace("'", "''") + "','" + obj.end_date.replace("'", "''") + "','" + obj.end_am_pm.replace("'", "''") + "','" + obj.store_id.replace("'", "''") + "','" + obj.staff_id.replace("'", "''") + "','" + obj.user_id.replace("'", "''") + "','" + obj.comments.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.template_id.replace("'", "''") + "','" + obj.group_id.replace("'", "''") + "','" + obj.completed.replace("'", "''") + "','" + obj.planned.replace("'", "''") + "')";
					
		return sqlString;
	}
	
	
	/**
	 * Builds the statement with getSaveSql and executes it. Returns true on success, or false if
	 * SQLite throws, for example when the table does not exist yet. Any null fields of obj remain
	 * empty strings afterwards.
	 */
	public Boolean saveEntity(Context context, rms_inspection obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = this.getSaveSql(obj);
		
		Boolean b = true;
		
		try {
			db.execSQL(sqlString);
			// The database is closed on either path before the result is returned.
			db.close();
		} catch (Exception e) {
			db.close();
			b = false;
		}

		return b;
	}
	
	
	/**
	 * Removes every row but keeps the table. Returns false only if execSQL throws.
	 */
	public Boolean deleteAllEntitys(Context context)
	{
    	DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "DELETE FROM rms_inspection";
		
		Boolean b = true;
		
		try {
			db.execSQL(sqlString);
			db.close();
		} catch (Exception e) {
			db.close();
			b = false;
		}
		
		return b;
	}
	
	
	/**
	 * Deletes the rows that match every non-null, non-empty field of obj, using the same WHERE
	 * clauses as the query methods. No 1=1 is added, so with no usable field the bare WHERE makes
	 * execSQL throw and the method returns false without deleting anything; deleteAllEntitys
	 * clears the whole table.
	 */
	public Boolean deleteEntitys(Context context, rms_inspection obj)
	{
    	DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
			
		// The statement starts with a bare WHERE, and the clauses below must add at least one
		// condition for SQLite to accept it.
		String sqlString = "DELETE FROM rms_inspection WHERE";
		
		Boolean isFirst = true;
    	
    	// As in the queries, tenant_id can only be first, so it never takes an AND.
    	if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
    			isFirst = false;
    		}
    	}
    	
    	if (obj.inspection_id != null && !obj.inspection_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " inspection_id = '" + obj.inspection_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND inspection_id = '" + obj.inspection_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.start_date != null && !obj.start_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " start_date = '" + obj.start_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND start_date = '" + obj.start_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.start_am_pm != null && !obj.start_am_pm.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " start_am_pm = '" + obj.start_am_pm.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND start_am_pm = '" + obj.start_am_pm.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.end_date != null && !obj.end_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " end_date = '" + obj.end_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND end_date = '" + obj.end_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.end_am_pm != null && !obj.end_am_pm.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " end_am_pm = '" + obj.end_am_pm.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND end_am_pm = '" + obj.end_am_pm.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.store_id != null && !obj.store_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " store_id = '" + obj.store_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND store_id = '" + obj.store_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.user_id != null && !obj.user_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.comments != null && !obj.comments.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.status != null && !obj.status.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " status = '" + obj.status.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.created_date != null && !obj.created_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.created_by != null && !obj.created_by.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.template_id != null && !obj.template_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " template_id = '" + obj.template_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND template_id = '" + obj.template_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.group_id != null && !obj.group_id.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " group_id = '" + obj.group_id.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND group_id = '" + obj.group_id.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	if (obj.completed != null && !obj.completed.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " completed = '" + obj.completed.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND completed = '" + obj.completed.replace("'", "''") +"'";
		    	}
    		}
    	}
    	
    	// When planned is the only usable field, the statement becomes "DELETE FROM rms_inspection
    	// WHERE planned = 'x'", which removes every row with that value.
    	if (obj.planned != null && !obj.planned.isEmpty()) {
    		if (isFirst) {
    			sqlString = sqlString + " planned = '" + obj.planned.replace("'", "''") +"'";
    			isFirst = false;
    		} else {
		    	if (!isFirst) {
		    		sqlString = sqlString + " AND planned = '" + obj.planned.replace("'", "''") +"'";
		    	}
    		}
    	}
			
		Boolean b = true;
		
		try {
			// Only success or failure is reported, not the number of rows removed, so a filter
			// that matches nothing still returns true.
			db.execSQL(sqlString);
			db.close();
		} catch (Exception e) {
			db.close();
			b = false;
		}
		
		return b;
	}
}
