/*
 * Keeps library_catalog records in a local SQLite table of fourteen text columns keyed on
 * catalog_id, and creates, reads, writes and deletes them. Each method that touches the database
 * builds its own DBHelper, takes a handle, runs one statement and closes the handle before it
 * returns normally, so no state is kept between calls and callers never manage handles. The three
 * query-by-example methods (getEntityByParameter, getEntitysByParameter and deleteEntitys) turn
 * each field of the passed object that is neither null nor empty into an equality test joined with
 * AND, with single quotes doubled inside the literals. Rows come back as library_catalog objects
 * filled column by column, and saving goes through getSaveSql, which builds an INSERT OR REPLACE
 * statement. initDataTable must have run once so the table exists; until then the other statements
 * fail and report false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_catalog;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so one instance can serve any number of calls, and calls do not depend on one
 * another except through the table contents.
 */
public class library_catalogManager {

    ///<summary>
    ///  init the table.
    ///</summary>
    ///<returns>Boolean</returns>
    public Boolean initDataTable(Context context) {
        // A new DBHelper is built on every call, and the handle it yields is closed on both paths
        // below.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // IF NOT EXISTS makes repeat calls harmless: an existing table and its rows are left as
        // they are, and the call still returns true. The key is catalog_id alone, so two catalogs
        // sharing a catalog_id under different tenant_id or library_id values cannot both be
        // stored. Every column is NOT NULL, which is why getSaveSql turns null fields into empty
        // strings.
        String sqlString = "CREATE TABLE IF NOT EXISTS library_catalog (tenant_id text NOT NULL,library_id text NOT NULL,catalog_id text NOT NULL,parent_catalog text NOT NULL,title text NOT NULL,sub_title text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,photo_id text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( catalog_id ))";

        Boolean result;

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

	///<summary>
	///  get all library_catalogs.
	///</summary>
	///<returns>ArrayList<library_catalog></returns>
	public ArrayList<library_catalog> getEntitys(Context context){
		// Returned empty, never null, when the query fails or the table has no rows.
		ArrayList<library_catalog> array = new ArrayList<library_catalog>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// There is no WHERE and no ORDER BY, so every row is returned in whatever order SQLite
		// scans the table.
		String sqlString = "SELECT tenant_id, library_id, catalog_id, parent_catalog, title, sub_title, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, partial_record  FROM library_catalog";

		Cursor cursor = null;

		try {
			// rawQuery compiles the statement here, so a missing table shows up as an exception at
			// this point and the method returns the empty list.
			cursor = db.rawQuery(sqlString, null);
		}
		catch (Exception e) {
			if (cursor != null)
			{
				cursor.close();
			}
			db.close();
			return array;
		}

		// moveToFirst is false for an empty result, which skips the loop and leaves the list
		// empty.
		if (cursor.moveToFirst())
   		{
			do {
				library_catalog listObj = new library_catalog();

				// Columns are looked up by name, so their position in the SELECT list does not
				// matter, but each name must appear in that list, because getColumnIndex returns
				// -1 for a name it does not know.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				listObj.catalog_id = cursor.getString(cursor.getColumnIndex("catalog_id"));
				listObj.parent_catalog = cursor.getString(cursor.getColumnIndex("parent_catalog"));
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				listObj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


				array.add(listObj);
        	}
        	while (cursor.moveToNext());
        }
        // The cursor is closed before the database handle it came from.
        cursor.close();
        db.close();
        return array;
	}

	///<summary>
	///  get a library_catalog by parameter; fills obj with the last matching row, or clears it.
	///</summary>
	///<returns>library_catalog</returns>
public library_catalog getEntityByParameter(Context context, library_catalog obj) {
			ArrayList<library_catalog> array = new ArrayList<library_catalog>();
			DBHelper dbHelper = new DBHelper(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			// The WHERE keyword is already in place, and the checks below add one equality for
			// each field that is neither null nor empty, so obj works as a query by example. If
			// every field is null or empty, the text ends in a bare WHERE, rawQuery throws, and
			// the catch clears obj.
			String sqlString = "SELECT tenant_id, library_id, catalog_id, parent_catalog, title, sub_title, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, partial_record  FROM library_catalog WHERE";

			// isFirst decides whether a condition needs a leading AND, and isResult records
			// whether any row was read.
			boolean isFirst = true;
			boolean isResult = false;

			// tenant_id is checked first, so it can only be the opening condition and needs no AND
			// branch.
			if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
			{
				if (isFirst)
				{
					// Doubling single quotes keeps a value inside its literal: a value O'Brien is
					// written as 'O''Brien'. Every field in all three filters is escaped the same
					// way.
					sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
					isFirst = false;
				}
			}
			// Example: with only library_id L1 and status A set, the statement ends WHERE
			// library_id = 'L1' AND status = 'A'.
			if (obj.library_id != null && !obj.library_id.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
				}
			}
			if (obj.catalog_id != null && !obj.catalog_id.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
				}
			}
			if (obj.parent_catalog != null && !obj.parent_catalog.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " parent_catalog = '" + obj.parent_catalog.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND parent_catalog = '" + obj.parent_catalog.replace("'", "''") + "'";
				}
			}
			if (obj.title != null && !obj.title.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " title = '" + obj.title.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
				}
			}
			if (obj.sub_title != null && !obj.sub_title.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " sub_title = '" + obj.sub_title.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND sub_title = '" + obj.sub_title.replace("'", "''") + "'";
				}
			}
			if (obj.status != null && !obj.status.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " status = '" + obj.status.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
				}
			}
			if (obj.created_date != null && !obj.created_date.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
				}
			}
			if (obj.created_by != null && !obj.created_by.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
				}
			}
			if (obj.modified_date != null && !obj.modified_date.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				}
			}
			if (obj.modified_by != null && !obj.modified_by.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				}
			}
			if (obj.timestamp != null && !obj.timestamp.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				}
			}
			if (obj.photo_id != null && !obj.photo_id.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
					isFirst = false;
				}
				else if (!isFirst)
				{
					sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
				}
			}
			if (obj.partial_record != null && !obj.partial_record.isEmpty())
			{
				if (isFirst)
				{
					sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				}
				else if (!isFirst)
				{
					sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				}
			}

			Cursor cursor = null;

			try
			{
				// A failing query, such as a missing table or the bare WHERE case, lands in the
				// catch below.
				cursor = db.rawQuery(sqlString, null);
			}
			catch (Exception e)
			{
				if (cursor != null)
				{
					cursor.close();
				}
				db.close();

				// On failure obj is blanked field by field rather than replaced, so the caller's
				// reference now holds fourteen empty strings, the same state it holds when nothing
				// matches.
				obj.tenant_id = "";
				obj.library_id = "";
				obj.catalog_id = "";
				obj.parent_catalog = "";
				obj.title = "";
				obj.sub_title = "";
				obj.status = "";
				obj.created_date = "";
				obj.created_by = "";
				obj.modified_date = "";
				obj.modified_by = "";
				obj.timestamp = "";
				obj.photo_id = "";
				obj.partial_record = "";

				return obj;
			}

			// Each matching row overwrites every field of obj, so with several matches only the
			// last row read survives, and without ORDER BY SQLite decides which row that is.
			// Example: two rows with library_id L1 leave obj holding the second one returned.
			if (cursor.moveToFirst())
			{
				do
				{
					isResult = true;
					// Values from the row replace the search values, including fields that were
					// empty in the request.
					obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
					obj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
					obj.catalog_id = cursor.getString(cursor.getColumnIndex("catalog_id"));
					obj.parent_catalog = cursor.getString(cursor.getColumnIndex("parent_catalog"));
					obj.title = cursor.getString(cursor.getColumnIndex("title"));
					obj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
					obj.status = cursor.getString(cursor.getColumnIndex("status"));
					obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
					obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
					obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
					obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
					obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
					obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
					obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

			// With no match the search values are wiped too, so a caller tells found from not
			// found by testing a field such as catalog_id for an empty string.
			if (isResult == false)
			{
				obj.tenant_id = "";
				obj.library_id = "";
				obj.catalog_id = "";
				obj.parent_catalog = "";
				obj.title = "";
				obj.sub_title = "";
				obj.status = "";
				obj.created_date = "";
				obj.created_by = "";
				obj.modified_date = "";
				obj.modified_by = "";
				obj.timestamp = "";
				obj.photo_id = "";
				obj.partial_record = "";
			}

			// The instance passed in is the one returned, and no new object is created.
			return obj;
		}

	///<summary>
	///  get library_catalogs by parameter.
	///</summary>
	///<returns>ArrayList<library_catalog></returns>
	public ArrayList<library_catalog> getEntitysByParameter(Context context, library_catalog obj, ArrayList<HashMap> sortArray){
		// Stays empty when the query fails or nothing matches.
		ArrayList<library_catalog> array = new ArrayList<library_catalog>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

		// The filter is built the same way as in getEntityByParameter; the difference is that an
		// all-empty obj is handled below instead of failing.
		String sqlString = "SELECT tenant_id, library_id, catalog_id, parent_catalog, title, sub_title, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, partial_record  FROM library_catalog WHERE";

		boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				isFirst = false;
            }
        }
        if (obj.library_id != null && !obj.library_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
            }
        }
        if (obj.catalog_id != null && !obj.catalog_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
            }
        }
        if (obj.parent_catalog != null && !obj.parent_catalog.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " parent_catalog = '" + obj.parent_catalog.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND parent_catalog = '" + obj.parent_catalog.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.sub_title != null && !obj.sub_title.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " sub_title = '" + obj.sub_title.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND sub_title = '" + obj.sub_title.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
            }
			else if (!isFirst)
            {
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
			else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // With no field set, the text ends in " WHERE", and appending 1=1 gives a condition that
        // is always true, so an empty obj returns every row. Example: an all-null obj gives SELECT
        // ... FROM library_catalog WHERE 1=1.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";

		// each map holds column name -> sort direction; an empty direction means DESC
		if (sortArray != null && sortArray.size() > 0)
		{
			// orderString collects the terms without the ORDER BY keyword, which is added only if
			// at least one term survives.
			String orderString = "";

			// isFirst is reset here whatever the filter section left in it, and from now on it
			// means that no sort term has been written yet.
			isFirst = true;
			for (int i = 0; i < sortArray.size(); i++) {
				// A map may hold more than one entry, but HashMap iteration order is not defined,
				// so only separate maps in the list give a dependable order of sort keys.
				HashMap<String, String> dictionary = sortArray.get(i);
				Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = iter.next();
					// An entry with a null key throws NullPointerException here,
					// outside the try block, so the exception reaches the caller.
					String sortKey = entry.getKey().toString();
					String sortValue = entry.getValue() == null ? null : entry.getValue().toString();

					// A null value is treated the same as an empty one.
					if (sortValue == null || sortValue.isEmpty()) {
						sortValue = "DESC";
					}

					// Column names never go into the SQL as the caller wrote them. getSortColumn
					// maps them onto the fixed column list and returns null for anything else, and
					// such entries are skipped without an error.
					sortKey = getSortColumn(sortKey);
					if (sortKey == null) {
						continue;
					}
					// Any direction other than ASC becomes DESC, with case and surrounding spaces
					// ignored, so only these two words ever reach the SQL text.
					sortValue = "ASC".equalsIgnoreCase(sortValue.trim()) ? "ASC" : "DESC";

					// Both branches write the same text: the first surviving term gets a leading
					// space, and every later one gets a comma and a space. Example: [{"Title":"
					// asc "}, {"bogus":"ASC"}, {"created_date":""}] yields " title ASC,
					// created_date DESC", so the statement ends ORDER BY title ASC, created_date
					// DESC.
					if (i == sortArray.size() - 1) {
						if (isFirst) {
							orderString += " " + sortKey + " " + sortValue;
							isFirst = false;
						} else if (!isFirst) {
							orderString += ", " + sortKey + " " + sortValue;
						}
					} else {
						if (isFirst) {
							orderString += " " + sortKey + " " + sortValue;
							isFirst = false;
						} else if (!isFirst) {
							orderString += ", " + sortKey + " " + sortValue;
						}
					}
				}
			}

			// If every sort key was unknown, no ORDER BY is added and the rows come back unsorted.
			if (orderString.length() > 0) {
				sqlString += " ORDER BY" + orderString;
			}
		}

		Cursor cursor = null;

        try
        {
            // A failure returns the empty list, so the caller cannot tell an error from a query
            // with no matches.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception e)
        {
            if (cursor != null)
			{
            	cursor.close();
			}
            db.close();
            return array;
        }

        // Rows are mapped into new objects exactly as in getEntitys, one list element per row.
        if (cursor.moveToFirst())
        {
            do {
                library_catalog listObj = new library_catalog();

				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				listObj.catalog_id = cursor.getString(cursor.getColumnIndex("catalog_id"));
				listObj.parent_catalog = cursor.getString(cursor.getColumnIndex("parent_catalog"));
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				listObj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
	}

	/**
	 * Resolves a caller-supplied sort key to one of the fourteen column names. It trims the key,
	 * compares it without regard to case, and returns the canonical lower-case name, or null when
	 * nothing matches. Example: " Modified_By " gives modified_by, and "name" gives null. key must
	 * not be null, because trim is called on it directly.
	 */
	private String getSortColumn(String key) {
		String[] columns = {"tenant_id", "library_id", "catalog_id", "parent_catalog", "title", "sub_title", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "photo_id", "partial_record"};
		String name = key.trim();
		for (String column : columns) {
			if (column.equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}

	///<summary>
	///  get save sql.
	///</summary>
	///<returns>String</returns>
	public String getSaveSql(library_catalog obj) {

        // Null fields are replaced in the caller's own object, so obj holds empty strings after
        // the call. This keeps the replace calls below from failing on null and satisfies the NOT
        // NULL columns.
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }
        if (obj.library_id == null) {
            obj.library_id = "";
        }
        if (obj.catalog_id == null) {
            obj.catalog_id = "";
        }
        if (obj.parent_catalog == null) {
            obj.parent_catalog = "";
        }
        if (obj.title == null) {
            obj.title = "";
        }
        if (obj.sub_title == null) {
            obj.sub_title = "";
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
        if (obj.photo_id == null) {
            obj.photo_id = "";
        }
        if (obj.partial_record == null) {
            obj.partial_record = "";
        }

		// INSERT OR REPLACE works on the catalog_id key. If a row with this catalog_id exists, it
		// is removed and the new row is written in full, so fields not set on obj become empty
		// strings rather than keeping their old values. Square brackets quote the column names,
		// which SQLite accepts. Example: a title Tom's is written as 'Tom''s'.
		String sqlString = "INSERT OR REPLACE INTO library_catalog( [tenant_id], [library_id], [catalog_id], [parent_catalog], [title], [sub_title], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.library_id.replace("'", "''") + "','" + obj.catalog_id.replace("'", "''") + "','" + obj.parent_catalog.replace("'", "''") + "','" + obj.title.replace("'", "''") + "','" + obj.sub_title.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.photo_id.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";

		// Only the statement text is returned, and nothing runs until a caller executes it, as
		// saveEntity does.
		return sqlString;
	}

	///<summary>
	///  save a library_catalog.
	///</summary>
	///<returns>Boolean</returns>
	public Boolean saveEntity(Context context, library_catalog obj){
		// Runs the statement from getSaveSql on a fresh handle, and obj's null fields become empty
		// strings as a side effect.
		DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
		
        String sqlString = getSaveSql(obj);
		
        Boolean result;

        try {
            // execSQL throws on a constraint or schema error, which becomes false, and the row is
            // then not written.
            db.execSQL(sqlString);
			
            db.close();
            result = true;
        } 
		catch (Exception e) {
            db.close();
			
            result = false;
        }
		return result;
	}

	///<summary>
	///  delete all library_catalogs.
	///</summary>
	///<returns>Boolean</returns>
	public Boolean deleteAllEntitys(Context context){
		DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
		
        // Removes every row but keeps the table, so rows can be saved again without calling
        // initDataTable.
        String sqlString = "DELETE FROM library_catalog";
		
        Boolean result;

        try {
            db.execSQL(sqlString);
			
            db.close();
            result = true;
        } 
		catch (Exception e) {
            db.close();
			
            result = false;
        }
		return result;
	}
	
	///<summary>
	///  delete library_catalogs.
	///</summary>
	///<returns>Boolean</returns>
	public Boolean deleteEntitys(Context context, library_catalog obj){
		DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
		
        // Uses the same equality filter as the query methods but has no 1=1 fallback. An obj with
        // every field null or empty leaves a bare WHERE, so execSQL throws, nothing is deleted and
        // the method returns false; deleteAllEntitys is the way to remove every row.
        String sqlString = "DELETE FROM library_catalog WHERE";

		Boolean isFirst = true;

		// Example: an obj with only catalog_id C7 set gives DELETE FROM library_catalog WHERE
		// catalog_id = 'C7', which removes at most one row because catalog_id is the key.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				isFirst = false;
			}
		}
		if (obj.library_id != null && !obj.library_id.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
			}
		}
		if (obj.catalog_id != null && !obj.catalog_id.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
			}
		}
		if (obj.parent_catalog != null && !obj.parent_catalog.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " parent_catalog = '" + obj.parent_catalog.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND parent_catalog = '" + obj.parent_catalog.replace("'", "''") + "'";
			}
		}
		if (obj.title != null && !obj.title.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
			}
		}
		if (obj.sub_title != null && !obj.sub_title.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " sub_title = '" + obj.sub_title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND sub_title = '" + obj.sub_title.replace("'", "''") + "'";
			}
		}
		if (obj.status != null && !obj.status.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		if (obj.created_date != null && !obj.created_date.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}
		}
		if (obj.created_by != null && !obj.created_by.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}
		}
		if (obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}
		}
		if (obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}
		}
		if (obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if (obj.photo_id != null && !obj.photo_id.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
			}
		}
		if (obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if (isFirst)
			{
				sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (!isFirst)
			{
				sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}

        Boolean result;

        try {
            // Success means the statement ran, not that any row matched, so a filter that matches
            // nothing still returns true.
            db.execSQL(sqlString);

            db.close();
            result = true;
        }
		catch (Exception e) {
            db.close();

            result = false;
        }
		return result;
	}
}
