/*
 * Stores and reads clickstream rows in the local SQLite table library_file_clickstream through
 * DBHelper. Each method that touches the database opens its own handle from the Context and closes
 * it before returning, so no connection or state is kept between calls. The other methods need
 * initDataTable to have created the table. Filters come from an entity object: each non-null,
 * non-empty field becomes an equality test, the tests are joined by AND, and each value has its
 * single quotes doubled before it is put into the SQL text. Exceptions are caught and come back as
 * false, an empty list or a blanked entity rather than being thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_file_clickstream;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so one instance can serve any number of calls.
 */
public class library_file_clickstreamManager {
	/**
	 * Returns true when the statement runs, including when the table already exists, and false if
	 * execSQL throws.
	 */
	public Boolean initDataTable(Context context)
	{
		DBHelper sqliteHelper = new DBHelper(context);
		SQLiteDatabase myDb = sqliteHelper.getReadableDatabase();

		// Rows are keyed on clickstream_id alone, so a second row with the same id can only
		// replace the first. getSaveSql writes "" for null fields, which satisfies the NOT NULL
		// constraints.
		String sqlString = "CREATE TABLE IF NOT EXISTS library_file_clickstream (tenant_id text NOT NULL,library_id text NOT NULL,file_id text NOT NULL,clickstream_id text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( clickstream_id ))";

		try {
			myDb.execSQL(sqlString);
			myDb.close();
			return true;
		} catch (Exception e) {
			myDb.close();
			return false;
		}
	}

	/**
	 * Returns every row as new entity objects, in whatever order SQLite yields them, since no
	 * ORDER BY is given. A failed query gives an empty list, the same result as an empty table.
	 */
	public ArrayList<library_file_clickstream> getEntitys(Context context) {
		ArrayList<library_file_clickstream> array = new ArrayList<library_file_clickstream>();
		DBHelper sqliteHelper = new DBHelper(context);
		SQLiteDatabase myDb = sqliteHelper.getReadableDatabase();

		String sqlString = "SELECT tenant_id, library_id, file_id, clickstream_id, timestamp, partial_record  FROM library_file_clickstream";

		Cursor c = null;
		try {
			c = myDb.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (c != null)
				c.close();
			myDb.close();
			return array;
		}

		// moveToFirst is false for zero rows, so the do-while body runs only when at least one row
		// exists.
		if (c.moveToFirst()) {
			do {
				// A fresh object for each row, so the list entries share no state.
				library_file_clickstream listObj = new library_file_clickstream();
				// Columns are looked up by name, so reading does not depend on their order in the
				// SELECT.
				listObj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
				listObj.library_id = c.getString(c.getColumnIndex("library_id"));
				listObj.file_id = c.getString(c.getColumnIndex("file_id"));
				listObj.clickstream_id = c.getString(c.getColumnIndex("clickstream_id"));
				listObj.timestamp = c.getString(c.getColumnIndex("timestamp"));
				listObj.partial_record = c.getString(c.getColumnIndex("partial_record"));

				array.add(listObj);
			} while (c.moveToNext());
		}
		// The cursor is closed before the database it reads from.
		c.close();
		myDb.close();
		return array;
	}

	/**
	 * obj is both filter and result: its set fields choose the rows, then the same object is
	 * overwritten and returned. Example: obj with file_id "f1" and all other fields null gives
	 * "... WHERE file_id = 'f1'".
	 */
	public library_file_clickstream getEntityByParameter(Context context, library_file_clickstream obj) {
		ArrayList<library_file_clickstream> array = new ArrayList<library_file_clickstream>();
		DBHelper sqliteHelper = new DBHelper(context);
		SQLiteDatabase myDb = sqliteHelper.getReadableDatabase();

		// There is no " 1=1" fallback here. If every field is null or empty, the statement ends in
		// a bare WHERE, SQLite rejects it, and the catch below returns obj with all fields
		// blanked.
		String sqlString = "SELECT tenant_id, library_id, file_id, clickstream_id, timestamp, partial_record  FROM library_file_clickstream WHERE";
		boolean isFirst = true;
		boolean isResult = false;

		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {

			// Doubling single quotes keeps a value such as O'Neil as one literal, 'O''Neil'.
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			// isFirst tells each later field whether it must prefix AND.
			isFirst = false;
		}
		if (obj.library_id != null && !obj.library_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
			}
		}
		if (obj.file_id != null && !obj.file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
			}
		}
		if (obj.clickstream_id != null && !obj.clickstream_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " clickstream_id = '" + obj.clickstream_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND clickstream_id = '" + obj.clickstream_id.replace("'", "''") + "'";
			}
		}
		if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			} else if (!isFirst) {
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}

		Cursor c = null;
		try {
			c = myDb.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (c != null)
				c.close();
			myDb.close();

			// All fields set to "" is the failure signal; a caller can test, for instance,
			// clickstream_id for "".
			obj.tenant_id = "";
			obj.library_id = "";
			obj.file_id = "";
			obj.clickstream_id = "";
			obj.timestamp = "";
			obj.partial_record = "";

			return obj;
		}

		// With several matches, each pass overwrites obj, so the returned values are those of the
		// last row the cursor yields.
		if (c.moveToFirst()) {
			do {
				isResult = true;

				obj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
				obj.library_id = c.getString(c.getColumnIndex("library_id"));
				obj.file_id = c.getString(c.getColumnIndex("file_id"));
				obj.clickstream_id = c.getString(c.getColumnIndex("clickstream_id"));
				obj.timestamp = c.getString(c.getColumnIndex("timestamp"));
				obj.partial_record = c.getString(c.getColumnIndex("partial_record"));

			} while (c.moveToNext());
		}
		c.close();
		myDb.close();
		// Finding no matching row gives the same all-empty result as a failed query.
		if (!isResult) {
			obj.tenant_id = "";
			obj.library_id = "";
			obj.file_id = "";
			obj.clickstream_id = "";
			obj.timestamp = "";
			obj.partial_record = "";

		}

		return obj;
	}

	/**
	 * Uses the same filter rules as getEntityByParameter but returns a new list of all matches.
	 * sortArray is a list of maps from column name to direction, applied in list order.
	 */
	public ArrayList<library_file_clickstream> getEntitysByParameter(Context context, library_file_clickstream obj, ArrayList<HashMap> sortArray) {
		ArrayList<library_file_clickstream> array = new ArrayList<library_file_clickstream>();
		DBHelper sqliteHelper = new DBHelper(context);
		SQLiteDatabase myDb = sqliteHelper.getReadableDatabase();

		String sqlString = "SELECT tenant_id, library_id, file_id, clickstream_id, timestamp, partial_record  FROM library_file_clickstream WHERE";
		boolean isFirst = true;

		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {

			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if (obj.library_id != null && !obj.library_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
			}
		}
		if (obj.file_id != null && !obj.file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
			}
		}
		if (obj.clickstream_id != null && !obj.clickstream_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " clickstream_id = '" + obj.clickstream_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND clickstream_id = '" + obj.clickstream_id.replace("'", "''") + "'";
			}
		}
		if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			} else if (!isFirst) {
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}        //construct sort
		// With no filter, the WHERE gets " 1=1", so an empty obj returns every row here instead of
		// failing.
		if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
		if (sortArray != null && sortArray.size() > 0) {
			String orderBy = "";

			isFirst = true;
			for (int i = 0; i < sortArray.size(); i++) {
				// Within one map, entries come in HashMap iteration order, which need not match
				// insertion order. When the order between keys matters, each sort key belongs in
				// its own map.
				HashMap<String, String> dictionary = (HashMap<String, String>) sortArray.get(i);
				Iterator it = dictionary.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry) it.next();
					// Only the six column names pass sortColumn; any other key is skipped rather
					// than written into the SQL.
					String nsKey = sortColumn(pairs.getKey().toString());
					String nsValue = pairs.getValue() == null ? "" : pairs.getValue().toString().trim();
					if (nsKey == null) {
						continue;
					}
					// The direction is ASC only for the text "asc" in any letter case after
					// trimming; null, empty or any other value becomes DESC.
					if ("ASC".equalsIgnoreCase(nsValue)) {
						nsValue = "ASC";
					} else {
						nsValue = "DESC";
					}
					// Example: [{"Timestamp":" asc "},{"file_id":null}] builds " timestamp ASC,
					// file_id DESC".
					if (isFirst) {
						orderBy = orderBy + " " + nsKey + " " + nsValue;
						isFirst = false;
					} else {
						orderBy = orderBy + ", " + nsKey + " " + nsValue;
					}
				}
			}
			// If every key was rejected, isFirst is still true and no ORDER BY is added.
			if (!isFirst) {
				sqlString = sqlString + " ORDER BY" + orderBy;
			}
		}
		Cursor c = null;
		try {
			c = myDb.rawQuery(sqlString, null);
		} catch (Exception e) {
			if (c != null)
				c.close();
			myDb.close();
			return array;
		}

		if (c.moveToFirst()) {
			do {
				library_file_clickstream listObj = new library_file_clickstream();
				listObj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
				listObj.library_id = c.getString(c.getColumnIndex("library_id"));
				listObj.file_id = c.getString(c.getColumnIndex("file_id"));
				listObj.clickstream_id = c.getString(c.getColumnIndex("clickstream_id"));
				listObj.timestamp = c.getString(c.getColumnIndex("timestamp"));
				listObj.partial_record = c.getString(c.getColumnIndex("partial_record"));

				array.add(listObj);
			} while (c.moveToNext());
		}
		c.close();
		myDb.close();
		return array;
	}

	/**
	 * Matches the key against the table's columns ignoring case and surrounding spaces. Returns
	 * the lower-case column spelling, or null for a null or unknown key.
	 */
	private static String sortColumn(String key) {
		String[] columns = {"tenant_id", "library_id", "file_id", "clickstream_id", "timestamp", "partial_record"};
		String name = key == null ? "" : key.trim();
		for (String column : columns) {
			if (column.equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}

	/**
	 * Builds the statement without running it. Null fields on obj are set to "" in place, so the
	 * caller's object changes. INSERT OR REPLACE on the clickstream_id key means saving an id that
	 * already exists replaces that whole row; every row saved with a blank id shares the key "".
	 */
	public String getSaveSql(library_file_clickstream obj) {
		if (obj.tenant_id == null) {
			obj.tenant_id = "";
		}
		if (obj.library_id == null) {
			obj.library_id = "";
		}
		if (obj.file_id == null) {
			obj.file_id = "";
		}
		if (obj.clickstream_id == null) {
			obj.clickstream_id = "";
		}
		if (obj.timestamp == null) {
			obj.timestamp = "";
		}
		if (obj.partial_record == null) {
			obj.partial_record = "";
		}

		// Example: tenant_id "t1", clickstream_id "c'1", others null gives VALUES
		// ('t1','','','c''1','','').
		String sqlString = "INSERT OR REPLACE INTO library_file_clickstream( [tenant_id], [library_id], [file_id], [clickstream_id], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.library_id.replace("'", "''") + "','" + obj.file_id.replace("'", "''") + "','" + obj.clickstream_id.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";

		return sqlString;
	}

	/**
	 * Returns false if the statement throws, for example when the table has not been created yet.
	 */
	public Boolean saveEntity(Context context, library_file_clickstream obj) {
		DBHelper sqliteHelper = new DBHelper(context);
		SQLiteDatabase myDb = sqliteHelper.getReadableDatabase();

		String sqlString = getSaveSql(obj);

		try {
			myDb.execSQL(sqlString);
			myDb.close();
			return true;
		} catch (Exception e) {
			myDb.close();
			return false;
		}
	}

	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public Boolean deleteAllEntitys(Context context) {
		DBHelper sqliteHelper = new DBHelper(context);
		SQLiteDatabase myDb = sqliteHelper.getReadableDatabase();

		String sqlString = "DELETE FROM library_file_clickstream";

		try {
			myDb.execSQL(sqlString);
			myDb.close();
			return true;
		} catch (Exception e) {
			myDb.close();
			return false;
		}
	}

	/**
	 * Deletes rows matching all non-empty fields of obj, joined by AND. With every field empty,
	 * the bare WHERE makes execSQL throw, so nothing is deleted and false is returned. True only
	 * means the statement ran, even if no row matched.
	 */
	public Boolean deleteEntitys(Context context, library_file_clickstream obj) {
		DBHelper sqliteHelper = new DBHelper(context);
		SQLiteDatabase myDb = sqliteHelper.getReadableDatabase();

		String sqlString = "DELETE FROM library_file_clickstream WHERE";
		Boolean isFirst = true;
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {

			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if (obj.library_id != null && !obj.library_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
			}
		}
		if (obj.file_id != null && !obj.file_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
			}
		}
		if (obj.clickstream_id != null && !obj.clickstream_id.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " clickstream_id = '" + obj.clickstream_id.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND clickstream_id = '" + obj.clickstream_id.replace("'", "''") + "'";
			}
		}
		if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
			if (isFirst) {
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			} else if (!isFirst) {
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}

		try {
			myDb.execSQL(sqlString);
			myDb.close();
			return true;
		} catch (Exception e) {
			myDb.close();
			return false;
		}
	}
}
