/*
 * Maps rows of the SQLite table etms_staff_ou to etms_staff_ou objects and back. It can create the
 * table, read all rows or rows matching a filter, insert or replace one row, and delete all rows
 * or matching ones. Each public method opens its own database through DBHelper with the caller's
 * Context and closes it before returning, so no connection or state carries over between calls.
 * The filtered read and delete methods turn every non-null, non-empty field of the passed object
 * into an equality test joined by AND, doubling single quotes so the value stays inside its SQL
 * string literal. If the table does not exist yet, queries throw and the methods fall back to an
 * empty or blanked result or to false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_staff_ou;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public class etms_staff_ouManager
{

	/**
	 * Builds a CREATE TABLE IF NOT EXISTS statement with twelve text columns, all NOT NULL, keyed
	 * on key_id. Repeat calls leave an existing table as it is, even if its columns differ.
	 * Returns true when execSQL runs without throwing and false when it throws.
	 */
	public  Boolean  initDataTable( Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String   sqlString = "CREATE TABLE IF NOT EXISTS etms_staff_ou (" ;
		sqlString += "tenant_id text NOT NULL," ;
		sqlString += "ou_id text NOT NULL," ;
		sqlString += "staff_id text NOT NULL," ;
		sqlString += "role text NOT NULL," ;
		sqlString += "created_date text NOT NULL," ;
		sqlString += "created_by text NOT NULL," ;
		sqlString += "modified_date text NOT NULL," ;
		sqlString += "modified_by text NOT NULL," ;
		sqlString += "timestamp text NOT NULL," ;
		sqlString += "key_id text NOT NULL," ;
		sqlString += "status text NOT NULL," ;
		sqlString += "partial_record text NOT NULL" ;
		// This key on key_id is what makes the INSERT OR REPLACE from getSaveSql overwrite a row
		// with the same key_id instead of adding a second one.
		sqlString  +=  ", PRIMARY KEY( key_id )" ;
		sqlString += ")" ;

		try
		{
			db.execSQL(sqlString) ;
			// The database is closed on both the success and the exception path, so the connection
			// never outlives the call.
			db.close();
			return true;
		}
		catch( Exception ex)
		{
			db.close();
			return false;
		}

	}

	/**
	 * Returns every row as a new etms_staff_ou. With no ORDER BY, the order is whatever SQLite
	 * yields. The list is empty, never null, when the table has no rows or the query throws.
	 */
	public  ArrayList<etms_staff_ou>        getEntitys(Context context)
	{
		ArrayList<etms_staff_ou> array = new ArrayList<etms_staff_ou>();

		etms_staff_ou	listObj;

		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String	sqlString = "SELECT tenant_id, ou_id, staff_id, role, created_date, created_by, modified_date, modified_by, timestamp, key_id, status, partial_record "
				+ " FROM etms_staff_ou";

		Cursor cursor = null;
		try
		{
			// When rawQuery throws, the assignment never happens, so the catch below returns the
			// still-empty list.
			cursor = db.rawQuery(sqlString, null);
		}
		catch( Exception ex)
		{
			if(cursor != null)
			{
				cursor.close();
			}
			db.close();
			return array;
		}

		// moveToFirst is false for an empty result, which skips the loop and leaves the list
		// empty.
		if (cursor.moveToFirst()) {
			do {
				listObj = new etms_staff_ou();
				// Columns are looked up by name, so reordering the SELECT list does not change
				// which field receives which value.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				listObj.role = cursor.getString(cursor.getColumnIndex("role"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				array.add(listObj);

			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return array;
	}

	/**
	 * Uses obj both as the filter and as the result, and returns that same instance. When several
	 * rows match, each pass of the loop overwrites obj, so it ends holding the last row the cursor
	 * returns. When no row matches or the query throws, all twelve fields become "". Callers can
	 * detect a miss by checking a field such as key_id for "".
	 */
	public  etms_staff_ou   getEntityByParameter(Context context, etms_staff_ou    obj)
	{
		ArrayList<etms_staff_ou> array = new ArrayList<etms_staff_ou>();

		// Set to TRUE inside the read loop, so it records whether at least one row was read.
		Boolean		isResult = Boolean.FALSE;

		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// The base text ends in WHERE and each condition adds its own leading space.
		String	sqlString = "SELECT tenant_id, ou_id, staff_id, role, created_date, created_by, modified_date, modified_by, timestamp, key_id, status, partial_record "
				+ " FROM etms_staff_ou WHERE";

		// Decides whether the next condition needs " AND". It only ever holds the Boolean.TRUE or
		// Boolean.FALSE constants, so the == identity comparisons below behave like value
		// comparisons.
		Boolean         isFirst = Boolean.TRUE;

		// tenant_id is tested first, so the isFirst part of this test is always true at this
		// point.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == Boolean.TRUE)
		{
			// For example, tenant_id "t1" with role "a'b" and all other fields empty gives "...
			// WHERE tenant_id = 't1' AND role = 'a''b'".
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = Boolean.FALSE;
		}

		if (obj.ou_id != null && !obj.ou_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
			}

		}

		if (obj.staff_id != null && !obj.staff_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
			}

		}

		if (obj.role != null && !obj.role.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " role = '" + obj.role.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND role = '" + obj.role.replace("'", "''") + "'";
			}

		}

		if (obj.created_date != null && !obj.created_date.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}

		}

		if (obj.created_by != null && !obj.created_by.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}

		}

		if (obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}

		}

		if (obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}

		}

		if (obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}

		}

		if (obj.key_id != null && !obj.key_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}

		}

		if (obj.status != null && !obj.status.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
			}

		}

		// This is the last condition and nothing after it reads isFirst, so the flag is not
		// updated here.
		if (obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}

		}

		Cursor cursor = null;
		try
		{
			// If no field was set, the text ends in a bare WHERE. SQLite rejects that, rawQuery
			// throws, and the catch below blanks obj, so an empty filter never yields a row.
			cursor = db.rawQuery(sqlString, null);
		}
		catch( Exception ex)
		{
			if(cursor != null)
			{
				cursor.close();
			}
			db.close();
			// Fields are blanked to "" rather than null, the same as when no row matches.
			obj.tenant_id = "";
			obj.ou_id = "";
			obj.staff_id = "";
			obj.role = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.key_id = "";
			obj.status = "";
			obj.partial_record = "";
			return obj;
		}

		if (cursor.moveToFirst()) {
			do {
				// obj is overwritten on every row, not collected into a list.
				isResult = Boolean.TRUE;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				obj.role = cursor.getString(cursor.getColumnIndex("role"));
				obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// Fields are cleared only on this path, which runs when the query finds no row.
		if(isResult == Boolean.FALSE)
		{
			obj.tenant_id = "";
			obj.ou_id = "";
			obj.staff_id = "";
			obj.role = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.key_id = "";
			obj.status = "";
			obj.partial_record = "";
		}
		return obj;
	}

	/**
	 * Uses the same filter rules as getEntityByParameter but returns all matches as new objects
	 * and leaves obj unchanged. An empty filter matches every row. sortArray is an optional list
	 * of maps from column name to direction, and it becomes the ORDER BY clause.
	 */
	public  ArrayList<etms_staff_ou>   getEntitysByParameter(Context context, etms_staff_ou    obj, ArrayList<HashMap> sortArray)
	{
		ArrayList<etms_staff_ou> array = new ArrayList<etms_staff_ou>();

		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String	sqlString = "SELECT tenant_id, ou_id, staff_id, role, created_date, created_by, modified_date, modified_by, timestamp, key_id, status, partial_record "
				+ " FROM etms_staff_ou WHERE";

		Boolean         isFirst = Boolean.TRUE;

		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == Boolean.TRUE)
		{
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = Boolean.FALSE;
		}

		if (obj.ou_id != null && !obj.ou_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
			}

		}

		if (obj.staff_id != null && !obj.staff_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
			}

		}

		if (obj.role != null && !obj.role.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " role = '" + obj.role.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND role = '" + obj.role.replace("'", "''") + "'";
			}

		}

		if (obj.created_date != null && !obj.created_date.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}

		}

		if (obj.created_by != null && !obj.created_by.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}

		}

		if (obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}

		}

		if (obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}

		}

		if (obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}

		}

		if (obj.key_id != null && !obj.key_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}

		}

		if (obj.status != null && !obj.status.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
			}

		}

		if (obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}

		}
		// The text only ends with " WHERE" when no condition was added. Appending 1=1 makes the
		// statement valid and matches every row.
		if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

		// With a null or empty sortArray, no ORDER BY is added and the row order is left to
		// SQLite.
		if (sortArray != null && sortArray.size() > 0)
		{
			String orderString = "";
			// The flag is reused from filter building and reset here, so it now tracks whether a
			// sort term has been written yet.
			isFirst = Boolean.TRUE;
			for (int i = 0; i < sortArray.size(); i++)
			{
				// A map holding several entries adds them in HashMap iteration order, which is not
				// defined. One entry per map keeps the list order.
				HashMap<String, String> dictionary  = sortArray.get(i);

				Set dicSet = dictionary.entrySet();
				Iterator   iter = dicSet.iterator();
				while (iter.hasNext())
				{
					Map.Entry entry = (Map.Entry) iter.next();
					String nsKey = entry.getKey().toString();

					String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

					// A missing or empty direction becomes DESC. A whitespace-only value is not
					// empty, so it passes isSortDirection, is trimmed to "", and leaves SQLite's
					// default ascending order.
					if(nsValue == null || nsValue.isEmpty())
					{
						nsValue = "DESC";
					}

					// Names and directions go into the SQL unquoted, so only the twelve known
					// columns and ASC, DESC or blank are let through. Any other entry is skipped
					// without notice.
					if (!isSortColumn(nsKey) || !isSortDirection(nsValue))
					{
						continue;
					}
					// Trimming happens after validation, and both validators trim on their own, so
					// padded values such as " role " pass and are written without the spaces.
					nsKey = nsKey.trim();
					nsValue = nsValue.trim();

					// Both branches build the same text. Whether a comma is written depends only
					// on isFirst, not on the entry's place in the list.
					if(i == (sortArray.size() - 1) )
					{
						if (isFirst == Boolean.TRUE)
						{
							// For example, [{role:"asc"}, {key_id:""}, {x:"ASC"}] gives " ORDER BY
							// role asc, key_id DESC": the direction keeps the caller's case and
							// the unknown column x is dropped.
							orderString = orderString + " " + nsKey + " " + nsValue;
							isFirst = Boolean.FALSE;
						}
						else if (isFirst == Boolean.FALSE)
						{
							orderString = orderString + ", " + nsKey + " " + nsValue;
						}

					}
					else
					{
						if (isFirst == Boolean.TRUE)
						{
							orderString = orderString + " " + nsKey + " " + nsValue;
							isFirst = Boolean.FALSE;
						}
						else if (isFirst == Boolean.FALSE)
						{
							orderString = orderString + ", " + nsKey + " " + nsValue;
						}

					}

				}

			}

			// If every entry was rejected, isFirst is still TRUE and no ORDER BY is appended.
			if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " ORDER BY" + orderString;
			}

		}

		etms_staff_ou	listObj;

		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sqlString, null);
		}
		catch( Exception ex)
		{
			if(cursor != null)
			{
				cursor.close();
			}
			db.close();
			// Returns the empty list when the query throws, for example on a missing table.
			return array;
		}

		if (cursor.moveToFirst()) {
			do {
				listObj = new etms_staff_ou();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				listObj.role = cursor.getString(cursor.getColumnIndex("role"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				array.add(listObj);

			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return array;
	}

	/**
	 * Accepts a name only if, after trimming, it equals one of the twelve selected columns
	 * ignoring case, so "ROLE" and " role " both pass.
	 */
	private boolean isSortColumn(String name)
	{
		String[] columns = { "tenant_id", "ou_id", "staff_id", "role", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "key_id", "status", "partial_record" };
		String trimmed = name.trim();
		for (String column : columns)
		{
			if (column.equalsIgnoreCase(trimmed))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts ASC or DESC in any case, or text that is blank after trimming. A blank direction
	 * leaves a term with no direction.
	 */
	private boolean isSortDirection(String direction)
	{
		String trimmed = direction.trim();
		return trimmed.length() == 0 || trimmed.equalsIgnoreCase("ASC") || trimmed.equalsIgnoreCase("DESC");
	}

	/**
	 * Builds, but does not run, one INSERT OR REPLACE holding all twelve fields. As a side effect,
	 * any null field on the caller's object is set to "", which keeps replace() from throwing and
	 * satisfies the NOT NULL columns. For example, status "it's" is written as 'it''s'.
	 */
	public String   getSaveSql(etms_staff_ou    obj)
	{
		if(obj.tenant_id == null)
			obj.tenant_id = "";
		if(obj.ou_id == null)
			obj.ou_id = "";
		if(obj.staff_id == null)
			obj.staff_id = "";
		if(obj.role == null)
			obj.role = "";
		if(obj.created_date == null)
			obj.created_date = "";
		if(obj.created_by == null)
			obj.created_by = "";
		if(obj.modified_date == null)
			obj.modified_date = "";
		if(obj.modified_by == null)
			obj.modified_by = "";
		if(obj.timestamp == null)
			obj.timestamp = "";
		if(obj.key_id == null)
			obj.key_id = "";
		if(obj.status == null)
			obj.status = "";
		if(obj.partial_record == null)
			obj.partial_record = "";

		// Because key_id is the primary key, an existing row with the same key_id is replaced as a
		// whole. An empty key_id is itself a key value, so rows saved with key_id "" replace one
		// another.
		String sqlString = "INSERT OR REPLACE INTO etms_staff_ou( [tenant_id], [ou_id], [staff_id], [role], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [key_id], [status], [partial_record] ) VALUES ('" + obj.tenant_id .replace("'", "''")+ "','" + obj.ou_id .replace("'", "''")+ "','" + obj.staff_id .replace("'", "''")+ "','" + obj.role .replace("'", "''")+ "','" + obj.created_date .replace("'", "''")+ "','" + obj.created_by .replace("'", "''")+ "','" + obj.modified_date .replace("'", "''")+ "','" + obj.modified_by .replace("'", "''")+ "','" + obj.timestamp .replace("'", "''")+ "','" + obj.key_id .replace("'", "''")+ "','" + obj.status .replace("'", "''")+ "','" + obj.partial_record .replace("'", "''")+ "')";

		return sqlString;
	}

	/**
	 * Runs the statement from getSaveSql and returns true unless execSQL throws. Even on false,
	 * obj keeps the "" values that getSaveSql put in place of nulls.
	 */
	public  Boolean  saveEntity(Context context, etms_staff_ou    obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String	sqlString = getSaveSql(obj);

		try
		{
			db.execSQL(sqlString) ;
			db.close();
			return true;
		}
		catch( Exception ex)
		{
			db.close();
			return false;
		}
	}

	/**
	 * Removes every row but keeps the table, so later saves need no new initDataTable call.
	 * Returns false only when execSQL throws.
	 */
	public  Boolean deleteAllEntitys(Context    context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String   sqlString = "DELETE FROM etms_staff_ou";
		try
		{
			db.execSQL(sqlString) ;
			db.close();
			return true;
		}
		catch( Exception ex)
		{
			db.close();
			return false;
		}
	}

	/**
	 * Deletes rows matching every non-empty field of obj. If no field is set, the statement ends
	 * in a bare WHERE, execSQL throws, nothing is deleted and false is returned, so an empty
	 * object never clears the table; deleteAllEntitys does that.
	 */
	public  Boolean deleteEntitys(Context    context, etms_staff_ou obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String   sqlString = "DELETE FROM etms_staff_ou WHERE";

		Boolean        isFirst = Boolean.TRUE;

		// tenant_id is tested first, so the isFirst part of this test is always true here.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == Boolean.TRUE)
		{
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = Boolean.FALSE;
		}

		if (obj.ou_id != null && !obj.ou_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
			}

		}

		if (obj.staff_id != null && !obj.staff_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
			}

		}

		if (obj.role != null && !obj.role.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " role = '" + obj.role.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND role = '" + obj.role.replace("'", "''") + "'";
			}

		}

		if (obj.created_date != null && !obj.created_date.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}

		}

		if (obj.created_by != null && !obj.created_by.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}

		}

		if (obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}

		}

		if (obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}

		}

		if (obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}

		}

		if (obj.key_id != null && !obj.key_id.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
			}

		}

		if (obj.status != null && !obj.status.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
			}

		}

		if (obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if (isFirst == Boolean.TRUE)
			{
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = Boolean.FALSE;
			}
			else if (isFirst == Boolean.FALSE)
			{
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}

		}

		try
		{
			// execSQL reports no row count, so true means the statement ran, including when it
			// matched zero rows.
			db.execSQL(sqlString) ;
			db.close();
			return true;
		}
		catch( Exception ex)
		{
			db.close();
			return false;
		}
	}

}
