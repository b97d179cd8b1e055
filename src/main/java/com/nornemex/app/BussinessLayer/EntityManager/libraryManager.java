/*
 * Stores and reads library records in one SQLite table, using SQL strings built by hand. Each
 * method that touches the database opens its own connection through DBHelper, runs one statement
 * and closes the connection before returning. A failed statement is reported by returning false,
 * an empty list or a blanked object. The queries assume the library table exists, and
 * initDataTable creates it if it is absent. The filtered query and delete methods share one rule:
 * each non-null, non-empty string field of the passed object, plus a nonzero sort, becomes an
 * equality test joined with AND. getEntitysByParameter can also take an ORDER BY list, checked
 * against a whitelist of columns.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state, only the static sort whitelist, so the data lives entirely in the
 * database reached through DBHelper.
 */
public class libraryManager
{
	/**
	 * Lists the column names allowed after ORDER BY. The entries are lowercase because
	 * isSortColumn lowercases the key before lookup, so a key such as "Sort" or " status " still
	 * matches.
	 */
	private static final Set<String> SORT_COLUMNS = new HashSet<String>(Arrays.asList(
		"tenant_id", "library_id", "category", "status", "created_date", "created_by",
		"modified_date", "modified_by", "timestamp", "comments", "photo_id", "timeline_id",
		"library_name", "partial_record", "sort"));

	private static boolean isSortColumn(String key)
	{
		// A null key is rejected. The caller appends the trimmed key in its original case, which
		// SQLite accepts because column names are case-insensitive.
		return key != null && SORT_COLUMNS.contains(key.trim().toLowerCase(Locale.ROOT));
	}

	private static boolean isSortDirection(String direction)
	{
		if (direction == null) return false;
		// Accepts ASC or DESC in any case and with surrounding spaces, and also a blank string.
		// For example, "  " trims to empty and passes, so the caller appends no direction and
		// SQLite's default ascending order applies.
		String d = direction.trim().toUpperCase(Locale.ROOT);
		return d.length() == 0 || d.equals("ASC") || d.equals("DESC");
	}
	public Boolean initDataTable(Context pContext) 
	{
		// Creates the table only when it is absent. If it already exists the statement does
		// nothing and the method still returns true, and any exception from execSQL yields false.
		DBHelper dbHelper = new DBHelper(pContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sql = "CREATE TABLE IF NOT EXISTS ";
		sql = sql + "library ";
		sql = sql + "(tenant_id text NOT NULL, ";
		sql = sql + "library_id text NOT NULL, ";
		sql = sql + "category text NOT NULL, ";
		sql = sql + "status text NOT NULL, ";
		sql = sql + "created_date text NOT NULL, ";
		sql = sql + "created_by text NOT NULL, ";
		sql = sql + "modified_date text NOT NULL, ";
		sql = sql + "modified_by text NOT NULL, ";
		sql = sql + "timestamp text NOT NULL, ";
		sql = sql + "comments text NOT NULL, ";
		sql = sql + "photo_id text NOT NULL, ";
		sql = sql + "timeline_id text NOT NULL, ";
		sql = sql + "library_name text NOT NULL, ";
		sql = sql + "partial_record text NOT NULL, ";
		// All fifteen columns are NOT NULL, which is why getSaveSql replaces null strings with
		// empty ones. library_id alone forms the primary key that INSERT OR REPLACE matches on.
		sql = sql + "sort integer NOT NULL, ";
		sql = sql + "PRIMARY KEY( library_id ))";
		
		Boolean result;
		try
		{
			db.execSQL(sql);
			// The connection is closed on both the success and the failure path, so none stays
			// open after the call.
			db.close();
			result = true;
		}
		catch(Exception ex)
		{ 
			db.close();
			result = false;
		}
		
		return result;
	}
	
	//通过SQL，获取所有实体对象
	public ArrayList<library> getEntitys(Context pContext)
	{
		// Returns one new library object per row. No ORDER BY is given, so the rows come in
		// whatever order SQLite produces.
		ArrayList<library> list = new ArrayList<library>();
		
		DBHelper dbHelper = new DBHelper(pContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sql = "SELECT tenant_id, library_id, category, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, timeline_id, library_name, partial_record, sort ";
		sql = sql + " ";
		sql = sql + " FROM library";
		
		Boolean success = false;
		
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sql, null); 
		}
		catch(Exception ex)
		{
			if(success) cursor.close();
			// The connection is closed before the early return. The caller gets an empty list,
			// which looks the same as the result for an empty table.
			db.close();
			
			return list;
		}
		
		// moveToFirst is false when the table has no rows, so the loop is skipped and the list
		// stays empty.
		if (cursor.moveToFirst()) 
		{
			do 
			{
				library listObj = new library();
				
				// Columns are looked up by name rather than position, so reordering the SELECT
				// list keeps the mapping intact. Renaming a column means changing both the SELECT
				// text and these getColumnIndex strings.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				listObj.category = cursor.getString(cursor.getColumnIndex("category"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
				listObj.library_name = cursor.getString(cursor.getColumnIndex("library_name"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				// sort is stored as an integer but read with getFloat, so a stored 3 comes back as
				// 3.0.
				listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
				list.add(listObj);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		
		return list;
	}
	//通过参数，获取实体对象
	public  library getEntityByParameter(Context pContext, library obj)
	{
		// Writes the matching row into the passed obj and returns that same object, not a new one.
		// The fields set on obj serve as filters and are replaced by the row's values.
		ArrayList<library> list = new ArrayList<library>();
		Boolean isResult = true;
		
		DBHelper dbHelper = new DBHelper(pContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sql = "SELECT tenant_id, library_id, category, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, timeline_id, library_name, partial_record, sort ";
		sql = sql + " ";
		sql = sql + " FROM library WHERE";
		
		// isFirst records whether any condition has been written yet. The first condition follows
		// WHERE directly and each later one is prefixed with AND.
		Boolean isFirst = true;
		
		// The empty-string checks compare contents, so any empty string is skipped, however it
		// was built, and adds no condition such as "status = ''".
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true)
		{
			// Single quotes are doubled before the value is wrapped in quotes. For example, the
			// text it's becomes 'it''s', which SQLite reads back as the original text.
			sql = sql + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		
		if (obj.library_id != null && !obj.library_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.category != null && !obj.category.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " category = '" + obj.category.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND category = '" + obj.category.replace("'", "''") + "'";
			}
		}
		
		if (obj.status != null && !obj.status.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_date != null && !obj.created_date.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_by != null && !obj.created_by.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		
		if (obj.comments != null && !obj.comments.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}
		
		if (obj.photo_id != null && !obj.photo_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.library_name != null && !obj.library_name.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " library_name = '" + obj.library_name.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND library_name = '" + obj.library_name.replace("'", "''") + "'";
			}
		}
		
		if (obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}
		
		// Zero counts as unset for sort, so sort 0 can never be used as a filter. A sort of 3 is
		// written as '3.0', and the integer affinity of the column turns it back into the number 3
		// for the comparison.
		if (obj.sort != 0)
		{
			if (isFirst == true)
			{
				// isFirst is not updated here because this is the last condition added.
				sql = sql + " sort = '" + obj.sort + "'";
			}
			else if (isFirst == false)
			{
				sql = sql + " AND sort = '" + obj.sort + "'";
			}
		}
		
		Boolean success = false;
		
		Cursor cursor = null;
		try
		{
			// With no filter field set, the statement ends in a bare WHERE, which SQLite rejects.
			// The call then throws and the catch below blanks obj.
			cursor = db.rawQuery(sql, null); 
		}
		catch(Exception ex)
		{
			if(success) cursor.close();
			db.close();
			
			// After a failed query every string field of obj is overwritten with empty text and
			// sort with 0, so the caller's filter values are lost.
			obj.tenant_id = "";
			obj.library_id = "";
			obj.category = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.comments = "";
			obj.photo_id = "";
			obj.timeline_id = "";
			obj.library_name = "";
			obj.partial_record = "";
			obj.sort = 0;
			return obj;
		}
		
		// Each matching row overwrites obj in turn, so when several rows match, the last one the
		// cursor yields wins. When none match, obj keeps only the filter values the caller put in.
		if (cursor.moveToFirst()) 
		{
			do 
			{
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				obj.category = cursor.getString(cursor.getColumnIndex("category"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				obj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
				obj.library_name = cursor.getString(cursor.getColumnIndex("library_name"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				obj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		
		if (isResult == false)
		{
			obj.tenant_id = "";
			obj.library_id = "";
			obj.category = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.comments = "";
			obj.photo_id = "";
			obj.timeline_id = "";
			obj.library_name = "";
			obj.partial_record = "";
			obj.sort = 0;
		}
		
		return obj;
	}
	//通过参数，获取实体对象
	public ArrayList<library> getEntitysByParameter(Context pContext, library obj, ArrayList<HashMap> sortArray)
	{
		// Returns a new list of every row matching the set fields of obj, optionally ordered by
		// sortArray. obj itself is left unchanged, and a null or empty sortArray adds no ORDER BY.
		ArrayList<library> list = new ArrayList<library>();
		
		DBHelper dbHelper = new DBHelper(pContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sql = "SELECT tenant_id, library_id, category, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, timeline_id, library_name, partial_record, sort ";
		sql = sql + " ";
		sql = sql + " FROM library WHERE";
		
		Boolean isFirst = true;
		
		// Builds the conditions exactly as getEntityByParameter does: empty or null fields are
		// skipped, quotes are doubled and a zero sort is ignored.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true)
		{
			sql = sql + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		
		if (obj.library_id != null && !obj.library_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.category != null && !obj.category.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " category = '" + obj.category.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND category = '" + obj.category.replace("'", "''") + "'";
			}
		}
		
		if (obj.status != null && !obj.status.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_date != null && !obj.created_date.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_by != null && !obj.created_by.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		
		if (obj.comments != null && !obj.comments.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}
		
		if (obj.photo_id != null && !obj.photo_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.library_name != null && !obj.library_name.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " library_name = '" + obj.library_name.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND library_name = '" + obj.library_name.replace("'", "''") + "'";
			}
		}
		
		if (obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}
		
		if (obj.sort != 0)
		{
			if (isFirst == true)
			{
				sql = sql + " sort = '" + obj.sort + "'";
			}
			else if (isFirst == false)
			{
				sql = sql + " AND sort = '" + obj.sort + "'";
			}
		}
		// With no filter field set, the WHERE is completed with 1=1, so an empty obj returns every
		// row instead of failing. A filter value cannot trigger this by accident, because each
		// condition ends with a closing quote.
		if(sql.endsWith(" WHERE")) sql = sql + " 1=1";
		
		if (sortArray != null && sortArray.size() > 0)
		{
			// orderStart remembers where ORDER BY begins, so the clause can be cut off again if no
			// sort entry passes validation.
			int orderStart = sql.length();
			sql = sql + " ORDER BY";
			int num = 0;
			isFirst = true;
			
			while(num < sortArray.size())
			{
				// Each map may hold several key and direction pairs, and HashMap returns them in
				// no fixed order, so only the list order reliably sets sort precedence. For
				// example, [{sort: ASC}, {created_date: null}] yields ORDER BY sort ASC,
				// created_date DESC.
				HashMap dictionary = sortArray.get(num);
				Set entrys = dictionary.entrySet();

		        // Iterate through HashMap entries(Key-Value pairs)
				Iterator iterator = entrys.iterator();
				while (iterator.hasNext())
				{
				    Map.Entry entry = (Map.Entry) iterator.next();
				    String nsKey = entry.getKey().toString();
				    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
					if (nsValue == null || nsValue.isEmpty()) { nsValue = "DESC";}
					// A pair is dropped silently if its key is not a table column or its direction
					// is not ASC, DESC or blank. Only whitelisted names and directions ever reach
					// the SQL text.
					if (!isSortColumn(nsKey) || !isSortDirection(nsValue))
					{
						continue;
					}
					nsKey = nsKey.trim();
					nsValue = nsValue.trim();
					// Both branches append the same way: the first accepted pair follows ORDER BY
					// after a space, and later pairs are joined with a comma.
					if (num == sortArray.size() - 1)
					{
						if (isFirst == true)
						{
							sql = sql + " " + nsKey + " " + nsValue;
							isFirst = false;
						}
						else if (isFirst == false)
						{
							sql = sql + ", " + nsKey + " " + nsValue;
						}
					}
					else
					{
						if (isFirst == true)
						{
							sql = sql + " " + nsKey + " " + nsValue;
							isFirst = false;
						}
						else if (isFirst == false)
						{
							sql = sql + ", " + nsKey + " " + nsValue;
						}
					}
				  }
		        num++;
			}
			// If isFirst is still true, no pair was accepted, so the dangling ORDER BY is removed.
			// For example, [{name: ASC}] leaves no clause, because name is not a column.
			if (isFirst == true)
			{
				sql = sql.substring(0, orderStart);
			}
		}
		
		Boolean success = false;
		
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sql, null); 
		}
		catch(Exception ex)
		{
			if(success) cursor.close();
			db.close();
			
			return list;
		}
		
		// Rows are mapped into new objects the same way as in getEntitys, and a failed query
		// returns the empty list.
		if (cursor.moveToFirst()) 
		{
			do 
			{
				library listObj = new library();
				
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
				listObj.category = cursor.getString(cursor.getColumnIndex("category"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
				listObj.library_name = cursor.getString(cursor.getColumnIndex("library_name"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
				list.add(listObj);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		
		return list;
	}
	//获取插入数据库语句
	public String getSaveSql(library obj)
	{
		// Builds the insert statement without running it. Null string fields are first set to
		// empty text on the caller's object itself, so the replace calls below never see null and
		// the NOT NULL columns accept the row.
		if (obj.tenant_id == null)
		{
			obj.tenant_id = "";
		}

		if (obj.library_id == null)
		{
			obj.library_id = "";
		}

		if (obj.category == null)
		{
			obj.category = "";
		}

		if (obj.status == null)
		{
			obj.status = "";
		}

		if (obj.created_date == null)
		{
			obj.created_date = "";
		}

		if (obj.created_by == null)
		{
			obj.created_by = "";
		}

		if (obj.modified_date == null)
		{
			obj.modified_date = "";
		}

		if (obj.modified_by == null)
		{
			obj.modified_by = "";
		}

		if (obj.timestamp == null)
		{
			obj.timestamp = "";
		}

		if (obj.comments == null)
		{
			obj.comments = "";
		}

		if (obj.photo_id == null)
		{
			obj.photo_id = "";
		}

		if (obj.timeline_id == null)
		{
			obj.timeline_id = "";
		}

		if (obj.library_name == null)
		{
			obj.library_name = "";
		}

		if (obj.partial_record == null)
		{
			obj.partial_record = "";
		}

		if (obj.sort == 0)
		{
			obj.sort = 0;
		}

		// INSERT OR REPLACE matches on library_id, the primary key. Saving an object whose
		// library_id already exists replaces that whole row, so every column must carry its
		// intended value, not just the changed ones. Two objects that both have an empty
		// library_id map to the same row.
		String sql = "INSERT OR REPLACE INTO library( ";
	        // The brackets quote each column name, a form SQLite accepts.
	        sql = sql + "[tenant_id], ";
	        sql = sql + "[library_id], ";
	        sql = sql + "[category], ";
	        sql = sql + "[status], ";
	        sql = sql + "[created_date], ";
	        sql = sql + "[created_by], ";
	        sql = sql + "[modified_date], ";
	        sql = sql + "[modified_by], ";
	        sql = sql + "[timestamp], ";
	        sql = sql + "[comments], ";
	        sql = sql + "[photo_id], ";
	        sql = sql + "[timeline_id], ";
	        sql = sql + "[library_name], ";
	        sql = sql + "[partial_record], ";
	        // Every value, sort included, goes inside single quotes with any inner quotes doubled.
	        // A sort of 2 becomes '2.0' and is stored as the integer 2 because of the column's
	        // affinity.
	        sql = sql + "[sort] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.library_id.replace("'", "''") + "','" + obj.category.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.comments.replace("'", "''") + "','" + obj.photo_id.replace("'", "''") + "','" + obj.timeline_id.replace("'", "''") + "','" + obj.library_name.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "','" + obj.sort + "'";
	        sql = sql + ")";
		
		return sql;
	}
	//保存对象
	public Boolean saveEntity(Context pContext, library obj)
	{
		// Returns true when the statement ran and false on any exception. getSaveSql alters obj,
		// so any null string fields on it read as empty afterwards.
		DBHelper dbHelper = new DBHelper(pContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sql = getSaveSql(obj);
		
		Boolean result;
		try
		{
			db.execSQL(sql);
			db.close();
			result = true;
		}
		catch(Exception ex)
		{ 
			db.close();
			result = false;
		}
		
		return result;
	}
	//删除所有选项
	public Boolean deleteAllEntitys(Context pContext) 
	{
		// Removes every row but keeps the table, so saving can resume without calling
		// initDataTable again.
		DBHelper dbHelper = new DBHelper(pContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sql = "DELETE FROM library";
		
		Boolean result;
		
		try
		{
			db.execSQL(sql);
			db.close();
			result = true;
		}
		catch(Exception ex)
		{ 
			db.close();
			result = false;
		}
		
		return result;
	}
	//通过参数，删除对象
	public Boolean deleteEntitys(Context pContext, library obj)
	{
		// Deletes every row matching the set fields of obj, using the same condition rules as the
		// filtered queries.
		DBHelper dbHelper = new DBHelper(pContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sql = "DELETE FROM library WHERE";
		
		Boolean isFirst = true;
		
		// With no field set, the statement ends in a bare WHERE. SQLite rejects it and false is
		// returned with nothing deleted, so emptying the table needs deleteAllEntitys instead.
		if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true)
		{
			sql = sql + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		
		if (obj.library_id != null && !obj.library_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " library_id = '" + obj.library_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.category != null && !obj.category.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " category = '" + obj.category.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND category = '" + obj.category.replace("'", "''") + "'";
			}
		}
		
		if (obj.status != null && !obj.status.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_date != null && !obj.created_date.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.created_by != null && !obj.created_by.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}
		}
		
		if (obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}
		}
		
		if (obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		
		if (obj.comments != null && !obj.comments.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}
		
		if (obj.photo_id != null && !obj.photo_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
			}
		}
		
		if (obj.library_name != null && !obj.library_name.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " library_name = '" + obj.library_name.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND library_name = '" + obj.library_name.replace("'", "''") + "'";
			}
		}
		
		if (obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if (isFirst == true)
			{
				sql = sql + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if (isFirst == false)
			{
				sql = sql + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}
		
		// A sort of 0 adds no condition, the same as in the queries, so rows cannot be deleted by
		// sort 0 alone.
		if (obj.sort != 0)
		{
			if (isFirst == true)
			{
				sql = sql + " sort = '" + obj.sort + "'";
			}
			else if (isFirst == false)
			{
				sql = sql + " AND sort = '" + obj.sort + "'";
			}
		}
		
		Boolean result;
		
		try
		{
			// True only means the statement ran. It is also returned when no row matched and
			// nothing was removed.
			db.execSQL(sql);
			db.close();
			result = true;
		}
		catch(Exception ex)
		{ 
			db.close();
			result = false;
		}
		
		return result;
	}
}
