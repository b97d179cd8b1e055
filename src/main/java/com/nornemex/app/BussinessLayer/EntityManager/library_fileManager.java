/*
 * Stores and reads library file records in a local SQLite table named library_file, mapping each
 * of its 28 text columns one-to-one onto a same-named field of the library_file entity. Each
 * method except getSaveSql opens its own database through a fresh DBHelper, builds one SQL string
 * by concatenation with single quotes doubled, runs it, and closes the database again before
 * returning. Filtered reads and deletes share one rule: each field of the passed entity that is
 * non-null and non-empty adds an equality test, joined with AND. initDataTable must have created
 * the table before the other methods can succeed; until then their statements fail and they return
 * an empty list, a cleared entity, or false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps no instance state: its only field is a static, fixed column list, so an instance can be
 * created wherever needed and its methods called in any order once the table exists.
 */
public class library_fileManager  {
	
	/**
	 * Column names accepted as ORDER BY terms by getEntitysByParameter, the same 28 names the
	 * table defines. Sort keys are written into the SQL text as given, so a key is used only when,
	 * after trimming, it equals one of these exactly, case included; any other key is skipped.
	 */
	private static final List<String> SORT_COLUMNS = Arrays.asList(
			"tenant_id", "library_id", "folder_id", "file_id", "file_name", "file_type", "file_size",
			"extension", "category", "icon", "builtin", "status", "created_date", "created_by",
			"modified_date", "modified_by", "timestamp", "photo_id", "ou_id", "user_id",
			"reference_obj", "reference_id", "token", "original_file_id", "unread", "finish_date",
			"offline", "partial_record");
	
	
	//***************************************************************************************
	public Boolean initDataTable(Context context)
	{		
		// Creates the table when it is absent and returns true, or false if execSQL throws.
		// Because of IF NOT EXISTS a repeat call changes nothing and still returns true, and an
		// existing table keeps its old columns even if the statement below is changed later.
		DBHelper dbHelper = new DBHelper(context);
		// The handle comes from a new DBHelper on each call and is closed on both the success and
		// the failure path below, so the caller never has to close anything.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// Every column is text and NOT NULL, and file_id alone is the primary key, so two records
		// with the same file_id cannot coexist even under different tenant_id or library_id
		// values. Numbers and dates are stored as text, so comparing and sorting them is by
		// string: a file_size of "9" sorts after "10".
		String sqlString = "CREATE TABLE IF NOT EXISTS library_file (";
				sqlString += "tenant_id text NOT NULL,";
				sqlString += "library_id text NOT NULL,";
				sqlString += "folder_id text NOT NULL,";
				sqlString += "file_id text NOT NULL,";
				sqlString += "file_name text NOT NULL,";
				sqlString += "file_type text NOT NULL,";
				sqlString += "file_size text NOT NULL,";
				sqlString += "extension text NOT NULL,";
				sqlString += "category text NOT NULL,";
				sqlString += "icon text NOT NULL,";
				sqlString += "builtin text NOT NULL,";
				sqlString += "status text NOT NULL,";
				sqlString += "created_date text NOT NULL,";
				sqlString += "created_by text NOT NULL,";
				sqlString += "modified_date text NOT NULL,";
				sqlString += "modified_by text NOT NULL,";
				sqlString += "timestamp text NOT NULL,";
				sqlString += "photo_id text NOT NULL,";
				sqlString += "ou_id text NOT NULL,";
				sqlString += "user_id text NOT NULL,";
				sqlString += "reference_obj text NOT NULL,";
				sqlString += "reference_id text NOT NULL,";
				sqlString += "token text NOT NULL,";
				sqlString += "original_file_id text NOT NULL,";
				sqlString += "unread text NOT NULL,";
				sqlString += "finish_date text NOT NULL,";
				sqlString += "offline text NOT NULL,";
				sqlString += "partial_record text NOT NULL,";
				sqlString += " PRIMARY KEY( file_id ))";
				
		try
		{
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e) {
			db.close();
			return false;
		}
	}
	
	/**
	 * Returns every row as a new library_file per row, in whatever order SQLite yields, since the
	 * query has no ORDER BY. An empty table and a failed query, such as one run before
	 * initDataTable, both give an empty list, so the result alone cannot tell them apart.
	 */
	public ArrayList<library_file> getEntitys(Context context)
	{
		ArrayList<library_file> array = new ArrayList<library_file>();
				
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
				
		String sqlString = "SELECT tenant_id, library_id, folder_id, file_id, file_name, file_type, file_size, extension, category, icon, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, ou_id, user_id, reference_obj, reference_id, token, original_file_id, unread, finish_date, offline, partial_record  FROM library_file";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			// When rawQuery throws, the assignment never happens, so cursor is still null here and
			// in practice only the database needs closing.
			if (cursor != null) {
				cursor.close();	
			}	
			db.close();
			return array;
		}
		// moveToFirst returns false for zero rows, which skips the loop and returns the empty
		// list; otherwise the do-while reads the current row before each moveToNext.
		if (cursor.moveToFirst()) {
			do {
				library_file listObj = new  library_file();
				// Columns are looked up by name, so the order of the SELECT list does not matter,
				// but each name read here must appear in it or getColumnIndex gives -1.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				listObj.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
				listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
				listObj.file_name = cursor.getString(cursor.getColumnIndex("file_name"));
				listObj.file_type = cursor.getString(cursor.getColumnIndex("file_type"));
				listObj.file_size = cursor.getString(cursor.getColumnIndex("file_size"));
				listObj.extension = cursor.getString(cursor.getColumnIndex("extension"));
				listObj.category = cursor.getString(cursor.getColumnIndex("category"));
				listObj.icon = cursor.getString(cursor.getColumnIndex("icon"));
				listObj.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
				listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
				listObj.token = cursor.getString(cursor.getColumnIndex("token"));
				listObj.original_file_id = cursor.getString(cursor.getColumnIndex("original_file_id"));
				listObj.unread = cursor.getString(cursor.getColumnIndex("unread"));
				listObj.finish_date = cursor.getString(cursor.getColumnIndex("finish_date"));
				listObj.offline = cursor.getString(cursor.getColumnIndex("offline"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				
				array.add(listObj);
			} while (cursor.moveToNext());
		}
		// The cursor is closed before the database it was read from.
		cursor.close();
		db.close();
		return array;
	}
	/**
	 * Looks up one record using the non-empty fields of obj as filters and writes the result back
	 * into that same obj, which is also the return value, so the caller's argument is changed.
	 * When several rows match, the loop overwrites obj once per row and the fields end up holding
	 * the last row read.
	 */
	public library_file getEntityByParameter(Context context,library_file obj)
	{
		ArrayList<library_file> array = new ArrayList<library_file>();
				
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// isResult stays false unless the loop below reads a row; isFirst stays true until the
		// first filter condition has been written.
		boolean isResult = false;
		boolean isFirst = true;
				
		// The statement ends in WHERE with no condition yet; each filter below appends either the
		// first condition or an AND clause. With no filter field set it stays a bare WHERE, SQLite
		// rejects it, and the catch path below clears obj.
		String sqlString = "SELECT tenant_id, library_id, folder_id, file_id, file_name, file_type, file_size, extension, category, icon, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, ou_id, user_id, reference_obj, reference_id, token, original_file_id, unread, finish_date, offline, partial_record  FROM library_file WHERE";
		
		// Single quotes in a value are doubled so it stays one SQL string literal: a file_name of
		// it's.pdf is written as 'it''s.pdf'. A field that is null or "" adds no condition, so an
		// empty string cannot be used to look for an empty column.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
			if (isFirst) {
				// tenant_id is always tested first, so when set it is written without AND.
				sqlString = sqlString + " tenant_id = '"+ obj.tenant_id.replace("'", "''") + "'";
				isFirst = false;
			}
		}
		
		// Example: with only library_id "L1" and folder_id "F1" set, the query ends in WHERE
		// library_id = 'L1' AND folder_id = 'F1'.
		if (obj.library_id != null && !obj.library_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " library_id = '"+ obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND library_id = '"+ obj.library_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.folder_id != null && !obj.folder_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " folder_id = '"+ obj.folder_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND folder_id = '"+ obj.folder_id.replace("'", "''") + "'";
			}
		}
		
		// file_id is the primary key, so when it is set at most one row can match and the read
		// loop below runs at most once.
		if (obj.file_id != null && !obj.file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_id = '"+ obj.file_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_id = '"+ obj.file_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.file_name != null && !obj.file_name.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_name = '"+ obj.file_name.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_name = '"+ obj.file_name.replace("'", "''") + "'";
			}
		}
		
		if (obj.file_type != null && !obj.file_type.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_type = '"+ obj.file_type.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_type = '"+ obj.file_type.replace("'", "''") + "'";
			}
		}
		
		// file_size is compared as text, so a filter of "100" does not match a stored "0100".
		if (obj.file_size != null && !obj.file_size.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_size = '"+ obj.file_size.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_size = '"+ obj.file_size.replace("'", "''") + "'";
			}
		}
		
		if (obj.extension != null && !obj.extension.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " extension = '"+ obj.extension.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND extension = '"+ obj.extension.replace("'", "''") + "'";
			}
		}
		
		if (obj.category != null && !obj.category.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " category = '"+ obj.category.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND category = '"+ obj.category.replace("'", "''") + "'";
			}
		}
		
		if (obj.icon != null && !obj.icon.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " icon = '"+ obj.icon.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND icon = '"+ obj.icon.replace("'", "''") + "'";
			}
		}
		
		if (obj.builtin != null && !obj.builtin.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " builtin = '"+ obj.builtin.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND builtin = '"+ obj.builtin.replace("'", "''") + "'";
			}
		}
		
		if (obj.status != null && !obj.status.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " status = '"+ obj.status.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND status = '"+ obj.status.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_date != null && !obj.created_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " created_date = '"+ obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND created_date = '"+ obj.created_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_by != null && !obj.created_by.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " created_by = '"+ obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND created_by = '"+ obj.created_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " modified_date = '"+ obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND modified_date = '"+ obj.modified_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " modified_by = '"+ obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND modified_by = '"+ obj.modified_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
			}
		}
		
		if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " photo_id = '"+ obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND photo_id = '"+ obj.photo_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " ou_id = '"+ obj.ou_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND ou_id = '"+ obj.ou_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.user_id != null && !obj.user_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " user_id = '"+ obj.user_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND user_id = '"+ obj.user_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " reference_obj = '"+ obj.reference_obj.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND reference_obj = '"+ obj.reference_obj.replace("'", "''") + "'";
			}
		}
		
		if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " reference_id = '"+ obj.reference_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND reference_id = '"+ obj.reference_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.token != null && !obj.token.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " token = '"+ obj.token.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND token = '"+ obj.token.replace("'", "''") + "'";
			}
		}
		
		if (obj.original_file_id != null && !obj.original_file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " original_file_id = '"+ obj.original_file_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND original_file_id = '"+ obj.original_file_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.unread != null && !obj.unread.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " unread = '"+ obj.unread.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND unread = '"+ obj.unread.replace("'", "''") + "'";
			}
		}
		
		if (obj.finish_date != null && !obj.finish_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " finish_date = '"+ obj.finish_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND finish_date = '"+ obj.finish_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.offline != null && !obj.offline.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " offline = '"+ obj.offline.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND offline = '"+ obj.offline.replace("'", "''") + "'";
			}
		}
		
		// isFirst is left unchanged after this last filter; nothing later in the method reads it.
		if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " partial_record = '"+ obj.partial_record.replace("'", "''") + "'";
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND partial_record = '"+ obj.partial_record.replace("'", "''") + "'";
			}
		}
		
		
		// Declared before the try so the catch block can refer to it.
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();	
			}
			db.close();
			// A failed query leaves every field of obj set to "", the same state as a query that
			// found nothing, so a caller can test a field such as file_id for emptiness to see
			// whether a record was found.
			obj.tenant_id  = "";
			obj.library_id  = "";
			obj.folder_id  = "";
			obj.file_id  = "";
			obj.file_name  = "";
			obj.file_type  = "";
			obj.file_size  = "";
			obj.extension  = "";
			obj.category  = "";
			obj.icon  = "";
			obj.builtin  = "";
			obj.status  = "";
			obj.created_date  = "";
			obj.created_by  = "";
			obj.modified_date  = "";
			obj.modified_by  = "";
			obj.timestamp  = "";
			obj.photo_id  = "";
			obj.ou_id  = "";
			obj.user_id  = "";
			obj.reference_obj  = "";
			obj.reference_id  = "";
			obj.token  = "";
			obj.original_file_id  = "";
			obj.unread  = "";
			obj.finish_date  = "";
			obj.offline  = "";
			obj.partial_record  = "";
			
			// Returns early because there is no cursor to read rows from.
			return obj;
		}
		// isResult is set on every row read and is the only signal used below to decide whether
		// obj gets cleared.
		if (cursor.moveToFirst()) {
			do {
				
				isResult = true;
				// Every field is overwritten from the stored row, including those the caller
				// supplied as filters, so values come back as stored.
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				obj.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
				obj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
				obj.file_name = cursor.getString(cursor.getColumnIndex("file_name"));
				obj.file_type = cursor.getString(cursor.getColumnIndex("file_type"));
				obj.file_size = cursor.getString(cursor.getColumnIndex("file_size"));
				obj.extension = cursor.getString(cursor.getColumnIndex("extension"));
				obj.category = cursor.getString(cursor.getColumnIndex("category"));
				obj.icon = cursor.getString(cursor.getColumnIndex("icon"));
				obj.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
				obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
				obj.token = cursor.getString(cursor.getColumnIndex("token"));
				obj.original_file_id = cursor.getString(cursor.getColumnIndex("original_file_id"));
				obj.unread = cursor.getString(cursor.getColumnIndex("unread"));
				obj.finish_date = cursor.getString(cursor.getColumnIndex("finish_date"));
				obj.offline = cursor.getString(cursor.getColumnIndex("offline"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// Any row found leaves these fields as read. When no row matched, every field is cleared
		// to "".
		if (!isResult) {
			obj.tenant_id  = "";
			obj.library_id  = "";
			obj.folder_id  = "";
			obj.file_id  = "";
			obj.file_name  = "";
			obj.file_type  = "";
			obj.file_size  = "";
			obj.extension  = "";
			obj.category  = "";
			obj.icon  = "";
			obj.builtin  = "";
			obj.status  = "";
			obj.created_date  = "";
			obj.created_by  = "";
			obj.modified_date  = "";
			obj.modified_by  = "";
			obj.timestamp  = "";
			obj.photo_id  = "";
			obj.ou_id  = "";
			obj.user_id  = "";
			obj.reference_obj  = "";
			obj.reference_id  = "";
			obj.token  = "";
			obj.original_file_id  = "";
			obj.unread  = "";
			obj.finish_date  = "";
			obj.offline  = "";
			obj.partial_record  = "";
		}
		return obj;
	}
	/**
	 * Returns all records matching the non-empty fields of obj, one new library_file per row, and
	 * reads obj without changing it. sortArray is a list of maps from column name to direction;
	 * the list order sets the sort priority, and a null or empty list leaves the order to SQLite.
	 */
	public ArrayList<library_file> getEntitysByParameter(Context context,library_file obj,ArrayList<HashMap> sortArray)
	{
				
		// Collects one new entity per matching row and stays empty when the query fails.
		ArrayList<library_file> array = new ArrayList<library_file>();
						
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
						
		// Same prefix and same field order as getEntityByParameter, so an identical obj yields an
		// identical WHERE clause in both methods.
		String sqlString = "SELECT tenant_id, library_id, folder_id, file_id, file_name, file_type, file_size, extension, category, icon, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, ou_id, user_id, reference_obj, reference_id, token, original_file_id, unread, finish_date, offline, partial_record  FROM library_file WHERE";
		boolean isFirst = true;
		
		// isFirst is always true at this point, so the extra test does not change the outcome; a
		// set tenant_id is always the first condition.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
			sqlString = sqlString + " tenant_id = '"+ obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if (obj.library_id != null && !obj.library_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " library_id = '"+ obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND library_id = '"+ obj.library_id.replace("'", "''") + "'";
			}
		}
		if (obj.folder_id != null && !obj.folder_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " folder_id = '"+ obj.folder_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND folder_id = '"+ obj.folder_id.replace("'", "''") + "'";
			}
		}
		if (obj.file_id != null && !obj.file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_id = '"+ obj.file_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_id = '"+ obj.file_id.replace("'", "''") + "'";
			}
		}
		if (obj.file_name != null && !obj.file_name.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_name = '"+ obj.file_name.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_name = '"+ obj.file_name.replace("'", "''") + "'";
			}
		}
		if (obj.file_type != null && !obj.file_type.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_type = '"+ obj.file_type.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_type = '"+ obj.file_type.replace("'", "''") + "'";
			}
		}
		if (obj.file_size != null && !obj.file_size.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_size = '"+ obj.file_size.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_size = '"+ obj.file_size.replace("'", "''") + "'";
			}
		}
		if (obj.extension != null && !obj.extension.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " extension = '"+ obj.extension.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND extension = '"+ obj.extension.replace("'", "''") + "'";
			}
		}
		if (obj.category != null && !obj.category.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " category = '"+ obj.category.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND category = '"+ obj.category.replace("'", "''") + "'";
			}
		}
		if (obj.icon != null && !obj.icon.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " icon = '"+ obj.icon.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND icon = '"+ obj.icon.replace("'", "''") + "'";
			}
		}
		if (obj.builtin != null && !obj.builtin.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " builtin = '"+ obj.builtin.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND builtin = '"+ obj.builtin.replace("'", "''") + "'";
			}
		}
		if (obj.status != null && !obj.status.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " status = '"+ obj.status.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND status = '"+ obj.status.replace("'", "''") + "'";
			}
		}
		if (obj.created_date != null && !obj.created_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " created_date = '"+ obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND created_date = '"+ obj.created_date.replace("'", "''") + "'";
			}
		}
		if (obj.created_by != null && !obj.created_by.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " created_by = '"+ obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND created_by = '"+ obj.created_by.replace("'", "''") + "'";
			}
		}
		if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " modified_date = '"+ obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND modified_date = '"+ obj.modified_date.replace("'", "''") + "'";
			}
		}
		if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " modified_by = '"+ obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND modified_by = '"+ obj.modified_by.replace("'", "''") + "'";
			}
		}
		if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
			}
		}
		if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " photo_id = '"+ obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND photo_id = '"+ obj.photo_id.replace("'", "''") + "'";
			}
		}
		if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " ou_id = '"+ obj.ou_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND ou_id = '"+ obj.ou_id.replace("'", "''") + "'";
			}
		}
		if (obj.user_id != null && !obj.user_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " user_id = '"+ obj.user_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND user_id = '"+ obj.user_id.replace("'", "''") + "'";
			}
		}
		if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " reference_obj = '"+ obj.reference_obj.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND reference_obj = '"+ obj.reference_obj.replace("'", "''") + "'";
			}
		}
		if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " reference_id = '"+ obj.reference_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND reference_id = '"+ obj.reference_id.replace("'", "''") + "'";
			}
		}
		if (obj.token != null && !obj.token.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " token = '"+ obj.token.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND token = '"+ obj.token.replace("'", "''") + "'";
			}
		}
		if (obj.original_file_id != null && !obj.original_file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " original_file_id = '"+ obj.original_file_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND original_file_id = '"+ obj.original_file_id.replace("'", "''") + "'";
			}
		}
		if (obj.unread != null && !obj.unread.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " unread = '"+ obj.unread.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND unread = '"+ obj.unread.replace("'", "''") + "'";
			}
		}
		if (obj.finish_date != null && !obj.finish_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " finish_date = '"+ obj.finish_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND finish_date = '"+ obj.finish_date.replace("'", "''") + "'";
			}
		}
		if (obj.offline != null && !obj.offline.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " offline = '"+ obj.offline.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND offline = '"+ obj.offline.replace("'", "''") + "'";
			}
		}
		// isFirst is not updated after this last filter; the sort section below resets it before
		// using it again.
		if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " partial_record = '"+ obj.partial_record.replace("'", "''") + "'";
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND partial_record = '"+ obj.partial_record.replace("'", "''") + "'";
			}
		}
		// With no filter set the string still ends in a bare WHERE, which SQLite rejects;
		// appending 1=1 gives a condition that every row meets, so an obj with all fields empty
		// lists the whole table.
		if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
		
		if (sortArray != null  && sortArray.size()>0) {
			
			// ORDER BY is appended once for the whole list, before any map is read.
			sqlString = sqlString + " ORDER BY";
			// isFirst is reused to mark whether an ORDER BY term has been written yet, so it must
			// start true again after the filters have set it false.
			isFirst = true;
			for (int i = 0; i < sortArray.size(); i++) {
				
				 HashMap<String, String> dictionary = sortArray.get(i);
				 
				 Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
				 // A map holding several entries adds them in HashMap iteration order, which is
				 // unspecified, so their relative priority is not predictable; one column per map
				 // keeps the order of the list.
				 while (iter.hasNext()) {
					 Map.Entry entry = iter.next();
					  String nsKey = entry.getKey().toString().trim();
					  // Key and value are read through toString and trimmed, so " file_name "
					  // still matches a column; a null value becomes "" and therefore sorts
					  // descending.
					  String nsValue = entry.getValue() == null ? "" : entry.getValue().toString().trim();
					  // Only listed column names reach the SQL text; an unknown key is skipped
					  // without adding a term or a comma.
					  if (!SORT_COLUMNS.contains(nsKey)) {
						  continue;
					  }
					  // Only a value equal to ASC ignoring case gives ascending order; anything
					  // else, including "", a misspelling or DESC itself, gives DESC. Example:
					  // [{file_name: "asc"}, {bogus: "ASC"}, {timestamp: ""}] gives ORDER BY
					  // file_name ASC, timestamp DESC.
					  if ("ASC".equalsIgnoreCase(nsValue)) {
						  nsValue = "ASC";
					  } else {
						  nsValue = "DESC";
					  }
					  
					  if (nsValue == null || nsValue == "") {
						nsValue = "DESC";
					}
					  
					  // Both branches append the same text: the first accepted term follows ORDER
					  // BY after a space and each later one follows a comma, whether or not it
					  // comes from the last map in the list.
					  if(i==sortArray.size()-1)
					  {
						  if (isFirst) {
							  sqlString = sqlString + " "+nsKey+" "+nsValue;
							  isFirst = false;
							}else if(!isFirst)
							{
								sqlString = sqlString + ", "+nsKey+" "+nsValue;
							}
					  }
					  else
					  {
						  if (isFirst) {
							  sqlString = sqlString + " "+nsKey+" "+nsValue;							
							  isFirst = false;
							}else if(!isFirst)
							{
								sqlString = sqlString + ", "+nsKey+" "+nsValue;
							}
					  }
					  
				 }
				 
			}
			
		}
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();	
			}
			db.close();
			// A failed query returns the empty list, the same result as no match.
			return array;
		}
		if (cursor.moveToFirst()) {
			do {
				// A new entity per row, unlike getEntityByParameter, which reuses the object
				// passed in.
				library_file listObj = new  library_file();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				listObj.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
				listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
				listObj.file_name = cursor.getString(cursor.getColumnIndex("file_name"));
				listObj.file_type = cursor.getString(cursor.getColumnIndex("file_type"));
				listObj.file_size = cursor.getString(cursor.getColumnIndex("file_size"));
				listObj.extension = cursor.getString(cursor.getColumnIndex("extension"));
				listObj.category = cursor.getString(cursor.getColumnIndex("category"));
				listObj.icon = cursor.getString(cursor.getColumnIndex("icon"));
				listObj.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
				listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
				listObj.token = cursor.getString(cursor.getColumnIndex("token"));
				listObj.original_file_id = cursor.getString(cursor.getColumnIndex("original_file_id"));
				listObj.unread = cursor.getString(cursor.getColumnIndex("unread"));
				listObj.finish_date = cursor.getString(cursor.getColumnIndex("finish_date"));
				listObj.offline = cursor.getString(cursor.getColumnIndex("offline"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				
				array.add(listObj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return array;
	}
	/**
	 * Builds an INSERT OR REPLACE statement for obj without running it; saveEntity is the caller
	 * that executes it. Null fields of obj are first set to "" on the object itself, so the
	 * caller's entity is changed even though nothing is written yet.
	 */
	public String getSaveSql(library_file obj)
	{
		// Null fields are replaced before the .replace calls below, which would throw
		// NullPointerException on null, and so that every NOT NULL column receives a value.
		if (obj.tenant_id == null) {obj.tenant_id = "";}
		if (obj.library_id == null) {obj.library_id = "";}
		if (obj.folder_id == null) {obj.folder_id = "";}
		if (obj.file_id == null) {obj.file_id = "";}
		if (obj.file_name == null) {obj.file_name = "";}
		if (obj.file_type == null) {obj.file_type = "";}
		if (obj.file_size == null) {obj.file_size = "";}
		if (obj.extension == null) {obj.extension = "";}
		if (obj.category == null) {obj.category = "";}
		if (obj.icon == null) {obj.icon = "";}
		if (obj.builtin == null) {obj.builtin = "";}
		if (obj.status == null) {obj.status = "";}
		if (obj.created_date == null) {obj.created_date = "";}
		if (obj.created_by == null) {obj.created_by = "";}
		if (obj.modified_date == null) {obj.modified_date = "";}
		if (obj.modified_by == null) {obj.modified_by = "";}
		if (obj.timestamp == null) {obj.timestamp = "";}
		if (obj.photo_id == null) {obj.photo_id = "";}
		if (obj.ou_id == null) {obj.ou_id = "";}
		if (obj.user_id == null) {obj.user_id = "";}
		if (obj.reference_obj == null) {obj.reference_obj = "";}
		if (obj.reference_id == null) {obj.reference_id = "";}
		if (obj.token == null) {obj.token = "";}
		if (obj.original_file_id == null) {obj.original_file_id = "";}
		if (obj.unread == null) {obj.unread = "";}
		if (obj.finish_date == null) {obj.finish_date = "";}
		if (obj.offline == null) {obj.offline = "";}
		if (obj.partial_record == null) {obj.partial_record = "";}
		
		// INSERT OR REPLACE keyed on file_id replaces the whole stored row when that file_id
		// already exists, so fields left null or "" overwrite stored values with "" rather than
		// keeping them. Entities with a null or empty file_id all get the key "" and replace one
		// another. The bracketed names are a quoted-identifier form SQLite accepts.
		String sqlString = "INSERT OR REPLACE INTO library_file( [tenant_id], [library_id], [folder_id], [file_id], [file_name], [file_type], [file_size], [extension], [category], [icon], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [ou_id], [user_id], [reference_obj], [reference_id], [token], [original_file_id], [unread], [finish_date], [offline], [partial_record] ) VALUES ";
		
		// The values must follow the column list above one for one, in the same order; each is
		// wrapped in single quotes with inner quotes doubled, as in the filters.
		sqlString += "('"+obj.tenant_id.replace("'", "''")+"',";
		sqlString += "'"+obj.library_id.replace("'", "''")+"',";
		sqlString += "'"+obj.folder_id.replace("'", "''")+"',";
		sqlString += "'"+obj.file_id.replace("'", "''")+"',";
		sqlString += "'"+obj.file_name.replace("'", "''")+"',";
		sqlString += "'"+obj.file_type.replace("'", "''")+"',";
		sqlString += "'"+obj.file_size.replace("'", "''")+"',";
		sqlString += "'"+obj.extension.replace("'", "''")+"',";
		sqlString += "'"+obj.category.replace("'", "''")+"',";
		sqlString += "'"+obj.icon.replace("'", "''")+"',";
		sqlString += "'"+obj.builtin.replace("'", "''")+"',";
		sqlString += "'"+obj.status.replace("'", "''")+"',";
		sqlString += "'"+obj.created_date.replace("'", "''")+"',";
		sqlString += "'"+obj.created_by.replace("'", "''")+"',";
		sqlString += "'"+obj.modified_date.replace("'", "''")+"',";
		sqlString += "'"+obj.modified_by.replace("'", "''")+"',";
		sqlString += "'"+obj.timestamp.replace("'", "''")+"',";
		sqlString += "'"+obj.photo_id.replace("'", "''")+"',";
		sqlString += "'"+obj.ou_id.replace("'", "''")+"',";
		sqlString += "'"+obj.user_id.replace("'", "''")+"',";
		sqlString += "'"+obj.reference_obj.replace("'", "''")+"',";
		sqlString += "'"+obj.reference_id.replace("'", "''")+"',";
		sqlString += "'"+obj.token.replace("'", "''")+"',";
		sqlString += "'"+obj.original_file_id.replace("'", "''")+"',";
		sqlString += "'"+obj.unread.replace("'", "''")+"',";
		sqlString += "'"+obj.finish_date.replace("'", "''")+"',";
		sqlString += "'"+obj.offline.replace("'", "''")+"',";
		sqlString += "'"+obj.partial_record.replace("'", "''")+"')";
		
		return sqlString;
	}
	/**
	 * Writes obj through getSaveSql, so it changes null fields of obj to "" and replaces any
	 * stored row with the same file_id; returns true when the statement ran and false if execSQL
	 * throws, for example before the table exists.
	 */
	public Boolean saveEntity(Context context,library_file obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
				
		String sqlString = getSaveSql(obj);
					
		try
		{
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e) {
			db.close();
			return false;
		}
	}
	
	/**
	 * Removes every row but keeps the table, so later saves need no new initDataTable call;
	 * returns true unless execSQL throws.
	 */
	public Boolean deleteAllEntitys(Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
				
		String sqlString = "DELETE FROM library_file";
					
		try
		{
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e) {
			db.close();
			return false;
		}
	}
	
	/**
	 * Deletes the rows that match every non-empty field of obj, with conditions built by the same
	 * rule as the filtered reads. The result is true whenever the statement ran, whether it
	 * removed no rows or many. Example: file_id "A1" and status "S" give DELETE FROM library_file
	 * WHERE file_id = 'A1' AND status = 'S'.
	 */
	public Boolean deleteEntitys(Context context,library_file obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
				
		// Starts with a bare WHERE; if no field of obj is set, no condition follows, SQLite
		// rejects the statement and the method returns false, so an empty obj does not delete all
		// rows the way deleteAllEntitys does.
		String sqlString = "DELETE FROM library_file WHERE";
		Boolean isFirst = true;
		
		// tenant_id is tested first, so when set it is written without AND, exactly as in the read
		// methods.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " tenant_id = '"+ obj.tenant_id.replace("'", "''") + "'";
				isFirst = false;
			}
		}
		if (obj.library_id != null && !obj.library_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " library_id = '"+ obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND library_id = '"+ obj.library_id.replace("'", "''") + "'";
			}
		}
		if (obj.folder_id != null && !obj.folder_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " folder_id = '"+ obj.folder_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND folder_id = '"+ obj.folder_id.replace("'", "''") + "'";
			}
		}
		if (obj.file_id != null && !obj.file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_id = '"+ obj.file_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_id = '"+ obj.file_id.replace("'", "''") + "'";
			}
		}
		if (obj.file_name != null && !obj.file_name.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_name = '"+ obj.file_name.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_name = '"+ obj.file_name.replace("'", "''") + "'";
			}
		}
		if (obj.file_type != null && !obj.file_type.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_type = '"+ obj.file_type.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_type = '"+ obj.file_type.replace("'", "''") + "'";
			}
		}
		if (obj.file_size != null && !obj.file_size.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_size = '"+ obj.file_size.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND file_size = '"+ obj.file_size.replace("'", "''") + "'";
			}
		}
		if (obj.extension != null && !obj.extension.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " extension = '"+ obj.extension.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND extension = '"+ obj.extension.replace("'", "''") + "'";
			}
		}
		if (obj.category != null && !obj.category.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " category = '"+ obj.category.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND category = '"+ obj.category.replace("'", "''") + "'";
			}
		}
		if (obj.icon != null && !obj.icon.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " icon = '"+ obj.icon.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND icon = '"+ obj.icon.replace("'", "''") + "'";
			}
		}
		if (obj.builtin != null && !obj.builtin.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " builtin = '"+ obj.builtin.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND builtin = '"+ obj.builtin.replace("'", "''") + "'";
			}
		}
		if (obj.status != null && !obj.status.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " status = '"+ obj.status.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND status = '"+ obj.status.replace("'", "''") + "'";
			}
		}
		if (obj.created_date != null && !obj.created_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " created_date = '"+ obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND created_date = '"+ obj.created_date.replace("'", "''") + "'";
			}
		}
		if (obj.created_by != null && !obj.created_by.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " created_by = '"+ obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND created_by = '"+ obj.created_by.replace("'", "''") + "'";
			}
		}
		if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " modified_date = '"+ obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND modified_date = '"+ obj.modified_date.replace("'", "''") + "'";
			}
		}
		if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " modified_by = '"+ obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND modified_by = '"+ obj.modified_by.replace("'", "''") + "'";
			}
		}
		if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
			}
		}
		if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " photo_id = '"+ obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND photo_id = '"+ obj.photo_id.replace("'", "''") + "'";
			}
		}
		if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " ou_id = '"+ obj.ou_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND ou_id = '"+ obj.ou_id.replace("'", "''") + "'";
			}
		}
		if (obj.user_id != null && !obj.user_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " user_id = '"+ obj.user_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND user_id = '"+ obj.user_id.replace("'", "''") + "'";
			}
		}
		if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " reference_obj = '"+ obj.reference_obj.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND reference_obj = '"+ obj.reference_obj.replace("'", "''") + "'";
			}
		}
		if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " reference_id = '"+ obj.reference_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND reference_id = '"+ obj.reference_id.replace("'", "''") + "'";
			}
		}
		if (obj.token != null && !obj.token.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " token = '"+ obj.token.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND token = '"+ obj.token.replace("'", "''") + "'";
			}
		}
		if (obj.original_file_id != null && !obj.original_file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " original_file_id = '"+ obj.original_file_id.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND original_file_id = '"+ obj.original_file_id.replace("'", "''") + "'";
			}
		}
		if (obj.unread != null && !obj.unread.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " unread = '"+ obj.unread.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND unread = '"+ obj.unread.replace("'", "''") + "'";
			}
		}
		if (obj.finish_date != null && !obj.finish_date.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " finish_date = '"+ obj.finish_date.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND finish_date = '"+ obj.finish_date.replace("'", "''") + "'";
			}
		}
		if (obj.offline != null && !obj.offline.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " offline = '"+ obj.offline.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND offline = '"+ obj.offline.replace("'", "''") + "'";
			}
		}
		if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " partial_record = '"+ obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}else if(!isFirst)
			{
				sqlString = sqlString + " AND partial_record = '"+ obj.partial_record.replace("'", "''") + "'";
			}
		}
		
		try
		{
			// execSQL returns nothing, so the number of rows removed is not available to the
			// caller.
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e) {
			db.close();
			return false;
		}
	}
	


}
