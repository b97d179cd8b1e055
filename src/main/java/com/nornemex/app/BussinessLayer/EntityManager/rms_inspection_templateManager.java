/*
 * Keeps a local SQLite table of inspection templates, keyed by template_id, and maps its rows to
 * and from rms_inspection_template objects whose ten string fields mirror the table's ten text
 * columns. initDataTable creates the table and has to have run before the other methods can find
 * it; otherwise their statements fail and take the failure path. Every other method opens its own
 * database through DBHelper, runs one statement and closes the handle on both the success and the
 * exception path. The readers and deleteEntitys turn each non-empty field of the given object into
 * an equality filter joined by AND, and saving goes through the text built by getSaveSql. Errors
 * are caught and reported as false, an empty list or a blanked object rather than thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_template;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no per-instance state, only the constant column list, so a new instance per call or one
 * shared instance behaves the same.
 */
public class rms_inspection_templateManager {

	/**
	 * Allow-list for ORDER BY keys in getEntitysByParameter: sort keys are pasted into the SQL
	 * unquoted, so only these ten names, matched without regard to case, are let through.
	 */
	private static final String[] SORT_COLUMNS = {
		"tenant_id", "template_id", "title", "comments", "status",
		"created_date", "created_by", "modified_date", "modified_by", "timestamp"
	};

	/**
	 * No setup is needed here; each method builds its own DBHelper from the Context it is handed.
	 */
	public rms_inspection_templateManager() {
	} 

	/**
	 * Linear scan over the ten names; a null name matches nothing because equalsIgnoreCase(null)
	 * returns false.
	 */
	private static boolean isSortColumn(String name) {
		for (String column : SORT_COLUMNS) {
			if (column.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the table only if absent, so repeated calls are harmless, but a table that already
	 * exists keeps its old shape even if the column list below is changed. All columns are NOT
	 * NULL, which is why getSaveSql turns null fields into empty strings, and template_id alone is
	 * the primary key, so two tenants cannot hold rows with the same template_id.
	 */
	public Boolean initDataTable(Context context)
	{
		Boolean result = false;

        DBHelper myDbHelper = new DBHelper(context);
        SQLiteDatabase myInputDatabase = myDbHelper.getReadableDatabase();

        String sqlString = "CREATE TABLE IF NOT EXISTS rms_inspection_template " +
            "(" +
                "tenant_id text NOT NULL," +
                "template_id text NOT NULL," +
                "title text NOT NULL," +
                "comments text NOT NULL," +
                "status text NOT NULL," +
                "created_date text NOT NULL," +
                "created_by text NOT NULL," +
                "modified_date text NOT NULL," +
                "modified_by text NOT NULL," +
                "timestamp text NOT NULL," +
                " PRIMARY KEY( template_id )" +
            ")";

        try
        {
            // There is no finally block, so the handle is closed here on success and again in the
            // catch on failure.
            myInputDatabase.execSQL(sqlString);
            myInputDatabase.close();

            result = true;
        }
        catch ( Exception e )
        {
            // Close database handle.
            myInputDatabase.close();
            result = false;
        }

        return result;
	}

	/**
	* Gets all rms_inspection_template rows.
	*/
	public ArrayList<rms_inspection_template> getEntitys(Context context)
	{
		// Stays empty when the query fails or the table has no rows; callers cannot tell those two
		// cases apart.
		ArrayList<rms_inspection_template> resultArray = new ArrayList<rms_inspection_template>();

        DBHelper myDbHelper = new DBHelper(context);
        SQLiteDatabase myInputDatabase = myDbHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, template_id, title, comments, status, created_date, created_by, modified_date, modified_by, timestamp " +
                           " FROM rms_inspection_template";

        // Declared outside the try so the catch and the code after it can reach it; if rawQuery
        // throws, no cursor was handed back and it is still null.
        Cursor cursor = null;
		try
		{
            cursor = myInputDatabase.rawQuery(sqlString, null);
		}
		catch ( Exception e )
        {
            if (cursor != null) {
                cursor.close();
            }
            // Close database handle.
            myInputDatabase.close();
            return resultArray;
        }

		// moveToFirst returns false on zero rows and skips the loop; the do-while reads the first
		// row before moveToNext advances.
		if (cursor.moveToFirst()) {
			do 
			{
				rms_inspection_template listObj = new rms_inspection_template();

                // Columns are found by name, so the SELECT order does not matter, but each name
                // read here must appear in the SELECT list or getColumnIndex returns -1.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultArray.add(listObj);
			} while (cursor.moveToNext());
		}

		cursor.close();
        myInputDatabase.close();

		return resultArray;
	}
    /**
     * Fills and returns the very obj it was given, not a new object: each non-empty field becomes
     * a filter, the matching row's values overwrite all ten fields, and with no match or a failed
     * query all ten fields become empty strings. For example, obj with only template_id set to T1
     * runs WHERE template_id = 'T1' and, as template_id is the primary key, finds at most that one
     * row.
     */
    public rms_inspection_template getEntityByParameter(Context context, rms_inspection_template obj)
    {
        ArrayList<rms_inspection_template> resultArray = new ArrayList<rms_inspection_template>();

        DBHelper myDbHelper = new DBHelper(context);
        SQLiteDatabase myInputDatabase = myDbHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, template_id, title, comments, status, created_date, created_by, modified_date, modified_by, timestamp " +
                " FROM rms_inspection_template WHERE";

        boolean isFirst = true;
        // Set once the cursor yields any row; it decides at the end between keeping the filled obj
        // and blanking it.
        boolean isResult = false;
        // Fields are checked in column order; the first non-empty one is written without AND and
        // clears isFirst, so each later one gets an AND prefix. A null and an empty string both
        // mean no filter for that field.
        if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst )
        {
            // Doubling single quotes keeps the value inside its SQL literal: it's becomes 'it''s'.
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if ( obj.template_id != null && !obj.template_id.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " template_id = '" + obj.template_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND template_id = '" + obj.template_id.replace("'", "''") + "'";
            }
        }
        if ( obj.title != null && !obj.title.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if ( obj.comments != null && !obj.comments.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if ( obj.status != null && !obj.status.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if ( obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if ( obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if ( obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if ( obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if ( obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if ( isFirst )
            {
                // timestamp is the last field checked, so isFirst is not read again after this
                // block.
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        Cursor cursor = null;
        try
        {
            cursor = myInputDatabase.rawQuery(sqlString, null);
        }
        catch ( Exception e )
        {
            if (cursor != null) {
                cursor.close();
            }
            // Close database handle.
            myInputDatabase.close();

            // A failed query blanks obj exactly as a miss does, so callers see empty strings in
            // both cases.
            obj.tenant_id = "";
            obj.template_id = "";
            obj.title = "";
            obj.comments = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            return obj;
        }

        if (cursor.moveToFirst()) {
            do
            {
                // With several matching rows each pass overwrites obj, so the last row the cursor
                // returns is kept; no ORDER BY is given, so SQLite decides which row that is.
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
                obj.title = cursor.getString(cursor.getColumnIndex("title"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        myInputDatabase.close();

        // Without this, a miss would leave obj holding the caller's own filter values and look
        // like a hit.
        if ( !isResult )
        {
            obj.tenant_id = "";
            obj.template_id = "";
            obj.title = "";
            obj.comments = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
        }

        return obj;
    }

	/**
	* Gets rms_inspection_template rows matching the non-empty fields of obj,
	* ordered by the column/direction pairs in sortArray.
	*/
	public ArrayList<rms_inspection_template> getEntitysByParameter(Context context, rms_inspection_template obj, ArrayList<HashMap> sortArray)
	{
		// Returned empty if the query fails or nothing matches.
		ArrayList<rms_inspection_template> resultArray = new ArrayList<rms_inspection_template>();

        DBHelper myDbHelper = new DBHelper(context);
        SQLiteDatabase myInputDatabase = myDbHelper.getReadableDatabase();

		String sqlString = "SELECT tenant_id, template_id, title, comments, status, created_date, created_by, modified_date, modified_by, timestamp " +
                           " FROM rms_inspection_template WHERE";

		boolean isFirst = true;
		// Same clause building as getEntityByParameter: first non-empty field without AND, the
		// rest with AND, null or empty fields ignored.
		if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst )
		{
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if ( obj.template_id != null && !obj.template_id.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " template_id = '" + obj.template_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND template_id = '" + obj.template_id.replace("'", "''") + "'";
			}
		}
		if ( obj.title != null && !obj.title.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
			}
		}
		if ( obj.comments != null && !obj.comments.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}
		if ( obj.status != null && !obj.status.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}
		if ( obj.created_date != null && !obj.created_date.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}
		}
		if ( obj.created_by != null && !obj.created_by.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}
		}
		if ( obj.modified_date != null && !obj.modified_date.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}
		}
		if ( obj.modified_by != null && !obj.modified_by.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}
		}
		if ( obj.timestamp != null && !obj.timestamp.isEmpty() )
		{
			if ( isFirst )
			{
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
			else if ( !isFirst )
			{
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		// With no field set the text ends in WHERE; appending the always-true 1=1 makes it valid,
		// so an all-empty obj returns every row.
		if ( sqlString.endsWith(" WHERE") ) sqlString = sqlString + " 1=1";

		// A null or empty sortArray adds no ORDER BY, leaving row order to SQLite.
		if( sortArray != null && sortArray.size() > 0 )
		{
			String orderString = "";

			// isFirst is reused here to decide whether the next sort term needs a leading comma.
			isFirst = true;
			for( int i = 0; i < sortArray.size(); i++ )
			{
				// Maps are read in list order, but several pairs inside one HashMap come out in
				// HashMap iteration order, which is unspecified.
				HashMap<String, String> dictionary = sortArray.get(i);
				Iterator< Map.Entry< String, String > > iter = dictionary.entrySet().iterator();

				while( iter.hasNext() )
				{
					Map.Entry< String, String > entry = iter.next();
					String nsKey = entry.getKey().toString().trim();
					// A null or blank direction falls back to DESC below.
					String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
					if( nsValue == null || nsValue.equals("") )
					{
						nsValue = "DESC";
					}

					// Keys outside SORT_COLUMNS are dropped without error, so an unknown column
					// never reaches the SQL text.
					if( !isSortColumn(nsKey) )
					{
						continue;
					}
					// Directions are normalised to upper case; any value other than ASC or DESC
					// drops that pair.
					if( nsValue.equalsIgnoreCase("ASC") )
					{
						nsValue = "ASC";
					}
					else if( nsValue.equalsIgnoreCase("DESC") )
					{
						nsValue = "DESC";
					}
					else
					{
						continue;
					}

					// Example: [{title: asc}, {status: blank}, {bogus: ASC}] yields " title ASC",
					// then ", status DESC", and skips bogus, giving ORDER BY title ASC, status
					// DESC.
					if( isFirst )
					{
						orderString = orderString + " " + nsKey + " " + nsValue;
						isFirst = false;
					}
					else
					{
						orderString = orderString + ", " + nsKey + " " + nsValue;
					}
				}
			}

			// isFirst still true means every pair was dropped, so no ORDER BY is appended.
			if( !isFirst )
			{
				sqlString = sqlString + " ORDER BY" + orderString;
			}
		}

		Cursor cursor = null;
		try
		{
            cursor = myInputDatabase.rawQuery(sqlString, null);
		}
		catch ( Exception e )
        {
            if (cursor != null) {
                cursor.close();
            }
            // Close database handle.
            myInputDatabase.close();
            return resultArray;
        }

		// Each row becomes a new object; unlike getEntityByParameter, obj itself is left untouched
		// here.
		if (cursor.moveToFirst()) {
			do 
			{
				rms_inspection_template listObj = new rms_inspection_template();

                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				resultArray.add(listObj);
			} while (cursor.moveToNext());
		}

		cursor.close();
        myInputDatabase.close();

		return resultArray;
	}
	
	/**
	 * Builds the INSERT OR REPLACE text without running it; saveEntity executes it. Null fields
	 * are replaced with empty strings on obj itself, a change the caller will see, so the NOT NULL
	 * columns accept the row.
	 */
	public String getSaveSql(rms_inspection_template obj)
	{
		if (obj.tenant_id == null) {
			obj.tenant_id = "";
		}
		if (obj.template_id == null) {
			obj.template_id = "";
		}
		if (obj.title == null) {
			obj.title = "";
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
		// Values follow the bracketed column order. Because template_id is the primary key, saving
		// an existing template_id replaces that whole row, tenant_id included, and every object
		// saved with an empty template_id shares and overwrites the same single row.
		String sqlString = "INSERT OR REPLACE INTO rms_inspection_template(" +
			" [tenant_id], [template_id], [title], [comments], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp] ) VALUES ('"
			+ obj.tenant_id.replace("'", "''") + "','"
			+ obj.template_id.replace("'", "''") + "','"
			+ obj.title.replace("'", "''") + "','"
			+ obj.comments.replace("'", "''") + "','"
			+ obj.status.replace("'", "''") + "','"
			+ obj.created_date.replace("'", "''") + "','"
			+ obj.created_by.replace("'", "''") + "','"
			+ obj.modified_date.replace("'", "''") + "','"
			+ obj.modified_by.replace("'", "''") + "','"
			+ obj.timestamp.replace("'", "''") +
		"')";

		return sqlString;
	}
	
	/**
	* Save entity.
	* 
	* @param obj entity to insert or replace
	* @return true on success
	*/
	public Boolean saveEntity(Context context, rms_inspection_template obj)
	{
		Boolean result = false;

        DBHelper myDbHelper = new DBHelper(context);
        SQLiteDatabase myInputDatabase = myDbHelper.getReadableDatabase();

        // getSaveSql also sets obj's null fields to empty strings as it builds the text.
        String sqlString = getSaveSql(obj);

        try
        {
            // Any SQLite error, such as the table being absent because initDataTable has not run,
            // lands in the catch and yields false.
            myInputDatabase.execSQL(sqlString);
            myInputDatabase.close();

            result = true;
        }
        catch ( Exception e )
        {
            // Close database handle.
            myInputDatabase.close();
            result = false;
        }

        return result;
	}

	/**
	 * Removes every row but keeps the table, so saving can continue without calling initDataTable
	 * again.
	 */
	public Boolean deleteAllEntitys(Context context)
	{
		Boolean result = false;

        DBHelper myDbHelper = new DBHelper(context);
        SQLiteDatabase myInputDatabase = myDbHelper.getReadableDatabase();

        String sqlString = "DELETE FROM rms_inspection_template";

        try
        {
            myInputDatabase.execSQL(sqlString);
            myInputDatabase.close();

            result = true;
        }
        catch ( Exception e )
        {
            // Close database handle.
            myInputDatabase.close();
            result = false;
        }

        return result;
	}
    
    /**
     * Deletes every row whose columns equal all non-empty fields of obj; for example tenant_id A
     * with status closed removes only rows matching both. With every field null or empty the
     * statement ends at WHERE, execSQL throws, and the method returns false without deleting
     * anything; deleteAllEntitys is the call that empties the table.
     */
    public Boolean deleteEntitys(Context context, rms_inspection_template obj)
    {
        Boolean result = false;

        DBHelper myDbHelper = new DBHelper(context);
        SQLiteDatabase myInputDatabase = myDbHelper.getReadableDatabase();
        
        String sqlString = "DELETE FROM rms_inspection_template WHERE";
        
        Boolean isFirst = true;
        // Clauses are joined as in the readers: the first non-empty field has no AND, each later
        // one does.
        if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst )
        {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if ( obj.template_id != null && !obj.template_id.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " template_id = '" + obj.template_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND template_id = '" + obj.template_id.replace("'", "''") + "'";
            }
        }
        if ( obj.title != null && !obj.title.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if ( obj.comments != null && !obj.comments.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if ( obj.status != null && !obj.status.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if ( obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if ( obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if ( obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if ( obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if ( obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if ( isFirst )
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        
        try
        {
            // A DELETE that matches no rows still succeeds, so true does not mean a row was
            // removed.
            myInputDatabase.execSQL(sqlString);
            myInputDatabase.close();

            result = true;
        }
        catch ( Exception e )
        {
            // Close database handle.
            myInputDatabase.close();

            result = false;
        }



        return result;
    }
}
