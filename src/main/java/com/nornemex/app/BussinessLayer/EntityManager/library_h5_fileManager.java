/*
 * Stores, reads and deletes records of the library_h5_file table in the app's local SQLite
 * database, one row per library_h5_file object with the same seventeen text fields. initDataTable
 * creates the table, and the query, save and delete methods depend on it existing; when it
 * doesn't, they fail quietly. Queries, filtered deletes and saves work from a template object:
 * filters compare each non-empty field for equality, and saves write every field. Each call builds
 * its own DBHelper from the given Context, opens a database handle and closes it before returning,
 * so nothing is shared between calls. Errors are caught and turned into an empty list, a cleared
 * object or false; they are never thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_h5_file;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so any instance behaves like any other and a caller can create one per call.
 * Every method takes a Context only to build the DBHelper it uses.
 */
public class library_h5_fileManager {
    // 初始化指定表
    public Boolean initDataTable(Context context) {
        DBHelper dh = new DBHelper(context);
        SQLiteDatabase db = dh.getReadableDatabase();
        // Every column is text NOT NULL and file_id alone is the primary key, so two rows can
        // never share a file_id; saveEntity's replace behavior rests on this. IF NOT EXISTS makes
        // repeated calls harmless, and it leaves an existing table's columns as they are.
        String sqlString = "CREATE TABLE IF NOT EXISTS library_h5_file (tenant_id text NOT NULL,library_id text NOT NULL,file_id text NOT NULL,key_id text NOT NULL,h5_type text NOT NULL,title text NOT NULL,version text NOT NULL,url text NOT NULL,published_url text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,comments text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( file_id ))";
        Boolean isSuccess=false;
        try {
    		// The handle is closed on both the success and the failure path, so it never outlives
    		// the call. Any SQL exception becomes a false return instead of propagating.
    		db.execSQL(sqlString);
    		db.close();
    		isSuccess=true;    		
    	}catch (Exception ex) {
    		db.close();
    		isSuccess=false;
            }
        return isSuccess;
    }

    

    // 从指定表中取出所有数据
    public ArrayList<library_h5_file> getEntitys(Context context) {
        // Reads every row with no filter or ordering. A failed query, such as one run before
        // initDataTable has created the table, returns the same empty list as an empty table, so
        // the result alone can't tell the two apart.
        ArrayList<library_h5_file> array = new ArrayList<library_h5_file>();
        DBHelper dh = new DBHelper(context);
        SQLiteDatabase db = dh.getReadableDatabase();
        String sqlString = "SELECT tenant_id, library_id, file_id, key_id, h5_type, title, version, url,"
                + " published_url, status, created_date, created_by, modified_date, modified_by, timestamp,"
                + " comments, partial_record  FROM library_h5_file";
        Cursor cursor = null;
        boolean hasCursor =false;
        try {
            // The SQL has no placeholders, so the selection arguments are null.
            cursor = db.rawQuery(sqlString, null);
            hasCursor =true;
        } catch (Exception e) {
            if (hasCursor ==true)
            {
            	cursor.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty. The do/while reads the first row before it advances.
        if (cursor.moveToFirst()) {
            do {
            	// A new object is built for each row, so the list never holds two references to
            	// one instance. Columns are looked up by name, so their order in the SELECT
            	// doesn't matter.
            	library_h5_file listObj = new library_h5_file();
            listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
            listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
            listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
            listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
            listObj.h5_type = cursor.getString(cursor.getColumnIndex("h5_type"));
            listObj.title = cursor.getString(cursor.getColumnIndex("title"));
            listObj.version = cursor.getString(cursor.getColumnIndex("version"));
            listObj.url = cursor.getString(cursor.getColumnIndex("url"));
            listObj.published_url = cursor.getString(cursor.getColumnIndex("published_url"));
            listObj.status = cursor.getString(cursor.getColumnIndex("status"));
            listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
            listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
            listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
            listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
            listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            array.add(listObj);
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database handle it reads from.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Looks up rows matching the template and writes the result back into the same object it was
     * given; the return value is that instance. If several rows match, the loop overwrites every
     * field once per row, so the object ends up holding the last row in cursor order. If nothing
     * matches, or the query fails, all seventeen fields are set to "".
     */
    public library_h5_file getEntityByParameter(Context context, library_h5_file obj) {
        ArrayList<library_h5_file> array = new ArrayList<library_h5_file>();
        DBHelper dh = new DBHelper(context);
        SQLiteDatabase db = dh.getReadableDatabase();
        String sqlString = "SELECT tenant_id, library_id, file_id, key_id, h5_type, title, version, url,"
                + " published_url, status, created_date, created_by, modified_date, modified_by, timestamp,"
                + " comments, partial_record  FROM library_h5_file WHERE";
        // Filters are ANDed in a fixed column order. A field takes part only when it is non-null
        // and non-empty. If every field is skipped, the SQL ends in a bare "WHERE" and the query
        // throws, which sends control to the catch branch.
        boolean isFirst = true;
        // Set only inside the row loop. It is what separates a real match from no match at the
        // clearing step after the cursor is closed.
        boolean isResult = false;
        // Doubling each single quote keeps a value inside its SQL string literal. For example,
        // tenant_id "t1" and title "O'Brien", with everything else empty, produce " WHERE
        // tenant_id = 't1' AND title = 'O''Brien'".
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        // From here on, " AND " is written only once an earlier field has contributed a condition,
        // and isFirst records whether one has.
        if (obj.library_id != null && !obj.library_id.isEmpty()) {
            if (isFirst) {
                sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
            }
        }
        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (isFirst) {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (isFirst) {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
            }
        }
        if (obj.h5_type != null && !obj.h5_type.isEmpty()) {
            if (isFirst) {
                sqlString += " h5_type = '" + obj.h5_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND h5_type = '" + obj.h5_type.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst) {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.version != null && !obj.version.isEmpty()) {
            if (isFirst) {
                sqlString += " version = '" + obj.version.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND version = '" + obj.version.replace("'", "''") + "'";
            }
        }
        if (obj.url != null && !obj.url.isEmpty()) {
            if (isFirst) {
                sqlString += " url = '" + obj.url.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND url = '" + obj.url.replace("'", "''") + "'";
            }
        }
        if (obj.published_url != null && !obj.published_url.isEmpty()) {
            if (isFirst) {
                sqlString += " published_url = '" + obj.published_url.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND published_url = '" + obj.published_url.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        // partial_record is the last filter, so no later branch reads isFirst.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        boolean hasCursor =false;
        Cursor cursor = null;
        try {
            // The string passed here is the full SELECT with the WHERE conditions built above.
            cursor = db.rawQuery(sqlString, null);
            hasCursor =true;
        } catch (Exception e) {
            if (hasCursor ==true)
            {
            	cursor.close();
            }
            db.close();
            // A failed query clears the object just as a miss does, so the caller sees the same
            // thing in both cases: for example, file_id comes back as "".
            obj.tenant_id = "";
            obj.library_id = "";
            obj.file_id = "";
            obj.key_id = "";
            obj.h5_type = "";
            obj.title = "";
            obj.version = "";
            obj.url = "";
            obj.published_url = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.partial_record = "";
            return obj;
        }
        // Each matching row overwrites the caller's filter values, including fields that were left
        // empty and so took no part in the filter.
        if (cursor.moveToFirst()) {
            do {
            	isResult=true;
            obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
            obj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
            obj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
            obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
            obj.h5_type = cursor.getString(cursor.getColumnIndex("h5_type"));
            obj.title = cursor.getString(cursor.getColumnIndex("title"));
            obj.version = cursor.getString(cursor.getColumnIndex("version"));
            obj.url = cursor.getString(cursor.getColumnIndex("url"));
            obj.published_url = cursor.getString(cursor.getColumnIndex("published_url"));
            obj.status = cursor.getString(cursor.getColumnIndex("status"));
            obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
            obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
            obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
            obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
            obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
            obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }

        // Both are closed before the clearing step, which only touches obj and needs neither.
        cursor.close();
        db.close();

        // Runs only when no row was read, so stale filter values never come back looking like a
        // found record.
        if (isResult==false){
            obj.tenant_id = "";
            obj.library_id = "";
            obj.file_id = "";
            obj.key_id = "";
            obj.h5_type = "";
            obj.title = "";
            obj.version = "";
            obj.url = "";
            obj.published_url = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.partial_record = "";
        }
        // This is the same object the caller passed in, and their reference already shows the new
        // values.
        return obj;
    }

    /**
     * Same filter rules as getEntityByParameter, plus optional ordering. Here obj is only read,
     * and each row becomes a new object in the returned list. sortArray is a list of maps: each
     * key is a column name and each value a sort direction.
     */
    public ArrayList<library_h5_file> getEntitysByParameter(Context context, library_h5_file obj,
                                                            ArrayList<HashMap> sortArray) {
        ArrayList<library_h5_file> array = new ArrayList<library_h5_file>();
        DBHelper dh = new DBHelper(context);
        SQLiteDatabase db = dh.getReadableDatabase();
        String sqlString = "SELECT tenant_id, library_id, file_id, key_id, h5_type, title, version, url,"
                + " published_url, status, created_date, created_by, modified_date, modified_by, timestamp,"
                + " comments, partial_record  FROM library_h5_file WHERE";
        boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.library_id != null && !obj.library_id.isEmpty()) {
            if (isFirst) {
                sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
            }
        }
        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (isFirst) {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (isFirst) {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
            }
        }
        if (obj.h5_type != null && !obj.h5_type.isEmpty()) {
            if (isFirst) {
                sqlString += " h5_type = '" + obj.h5_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND h5_type = '" + obj.h5_type.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst) {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.version != null && !obj.version.isEmpty()) {
            if (isFirst) {
                sqlString += " version = '" + obj.version.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND version = '" + obj.version.replace("'", "''") + "'";
            }
        }
        if (obj.url != null && !obj.url.isEmpty()) {
            if (isFirst) {
                sqlString += " url = '" + obj.url.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND url = '" + obj.url.replace("'", "''") + "'";
            }
        }
        if (obj.published_url != null && !obj.published_url.isEmpty()) {
            if (isFirst) {
                sqlString += " published_url = '" + obj.published_url.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND published_url = '" + obj.published_url.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // With no non-empty field, the SQL would end in " WHERE". Appending " 1=1" makes that a
        // condition that always holds, so every row is returned. For example, an all-empty
        // template gives "... FROM library_h5_file WHERE 1=1".
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        // A null or empty sortArray adds no ORDER BY, which leaves row order to SQLite.
        if (sortArray != null && sortArray.size() > 0) {
            sqlString += " ORDER BY";
            // isFirst is reused here to place the commas between sort terms; the filter code is
            // finished with it by this point.
            isFirst = true;
            // Maps are read in list order, so earlier maps sort with higher priority. For example,
            // [{title=ASC}, {timestamp=""}] produces " ORDER BY title ASC, timestamp DESC".
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap dictionary = sortArray.get(i);
                // Inside one map, entries follow HashMap iteration order, which is not fixed.
                // Keeping one entry per map keeps the sort priority predictable.
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Key and value go into the SQL text as they are, with no quoting. The key
                    // must be a real column name and the value a direction SQLite accepts, such as
                    // ASC or DESC; otherwise the query fails and an empty list is returned.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // An empty value falls back to DESC. For example, {title=""}
                    // becomes " ORDER BY title DESC". A null map value falls back to DESC too.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    if (i == sortArray.size() - 1) {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }
        boolean hasCursor =false;
        Cursor cursor = null;
        try {
            // A bad filter value or sort term lands in the catch and returns the list, still
            // empty.
            cursor = db.rawQuery(sqlString, null);
            hasCursor =true;
        }

        catch (Exception e) {
            if (hasCursor ==true)
            {
            	cursor.close();
            }
            db.close();
            return array;
        }
        // Rows are mapped in cursor order, so the ORDER BY built above decides the order of the
        // list.
        if (cursor.moveToFirst()) {
            do {
            	library_h5_file listObj = new library_h5_file();
            listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
            listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
            listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
            listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
            listObj.h5_type = cursor.getString(cursor.getColumnIndex("h5_type"));
            listObj.title = cursor.getString(cursor.getColumnIndex("title"));
            listObj.version = cursor.getString(cursor.getColumnIndex("version"));
            listObj.url = cursor.getString(cursor.getColumnIndex("url"));
            listObj.published_url = cursor.getString(cursor.getColumnIndex("published_url"));
            listObj.status = cursor.getString(cursor.getColumnIndex("status"));
            listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
            listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
            listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
            listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
            listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            array.add(listObj);
            } while (cursor.moveToNext());
        }

        // Closed only after every row has been copied out, because the objects read from the
        // cursor while it is open.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Builds the save statement without running it. It also changes the caller's object: any null
     * field is replaced with "" before the SQL is built. That step is needed because every column
     * is NOT NULL and because calling replace on a null field would throw. After the call, the
     * object holds no nulls.
     */
    public String getSaveSql(library_h5_file obj)
    {
    	if (obj.tenant_id == null) {
            obj.tenant_id = "";
            }
        if (obj.library_id == null) {
            obj.library_id = "";
            }
        if (obj.file_id == null) {
            obj.file_id = "";
            }
        if (obj.key_id == null) {
            obj.key_id = "";
            }
        if (obj.h5_type == null) {
            obj.h5_type = "";
            }
        if (obj.title == null) {
            obj.title = "";
            }
        if (obj.version == null) {
            obj.version = "";
            }
        if (obj.url == null) {
            obj.url = "";
            }
        if (obj.published_url == null) {
            obj.published_url = "";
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
        if (obj.comments == null) {
            obj.comments = "";
            }
        if (obj.partial_record == null) {
            obj.partial_record = "";
            }
        // INSERT OR REPLACE, together with the file_id primary key, means an existing row with the
        // same file_id is removed and the new row inserted, so all seventeen columns take the new
        // values. For example, saving file_id "f1" first with title "A" and then with title "B"
        // leaves one row, with title "B". A null file_id becomes "", so every such object shares
        // the single key "".
        String sqlString = "INSERT OR REPLACE INTO library_h5_file( [tenant_id], [library_id], [file_id],"
                + " [key_id], [h5_type], [title], [version], [url], [published_url], [status], [created_date],"
                + " [created_by], [modified_date], [modified_by], [timestamp], [comments], [partial_record]"
                + " ) VALUES " + "('" + obj.tenant_id.replace("'", "''") + "','"
                + obj.library_id.replace("'", "''") + "','" + obj.file_id.replace("'", "''") + "','"
                + obj.key_id.replace("'", "''") + "','" + obj.h5_type.replace("'", "''") + "','"
                + obj.title.replace("'", "''") + "','" + obj.version.replace("'", "''") + "','"
                + obj.url.replace("'", "''") + "','" + obj.published_url.replace("'", "''") + "','"
                + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','"
                + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','"
                + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','"
                + obj.comments.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";
        return sqlString;

    }
    
    /**
     * Runs the statement from getSaveSql, so the null-to-"" changes in obj happen even when the
     * save later fails. Returns true only when execSQL completes without an exception.
     */
    public Boolean saveEntity(Context context, library_h5_file obj) {
        DBHelper dh = new DBHelper(context);
        SQLiteDatabase db = dh.getReadableDatabase();
        String sqlString = getSaveSql(obj);
        Boolean isSuccess=false;
        try {
    		// Closed right after the write, so each save is a separate open, write and close
    		// cycle.
    		db.execSQL(sqlString);
    		db.close();
    		isSuccess=true;    		
    	}catch (Exception ex) {
    		db.close();
    		isSuccess=false;
            }
        return isSuccess;
    }
   

    /**
     * Removes every row but keeps the table. Returns false, for example, when the table has not
     * been created.
     */
    public Boolean deleteAllEntitys(Context context) {
        DBHelper dh = new DBHelper(context);
        SQLiteDatabase db = dh.getReadableDatabase();
        String sqlString = "DELETE FROM library_h5_file";
        Boolean isSuccess=false;
        try {
    		db.execSQL(sqlString);
    		db.close();
    		isSuccess=true;    		
    	}catch (Exception ex) {
    		db.close();
    		isSuccess=false;
            }
        return isSuccess;
    }

    /**
     * Deletes the rows matching every non-empty field of obj, combined with AND in the same column
     * order the queries use. For example, tenant_id "t1" and library_id "L2" give "DELETE FROM
     * library_h5_file WHERE tenant_id = 't1' AND library_id = 'L2'". With every field empty, the
     * statement ends in a bare WHERE and fails, so nothing is deleted and the result is false;
     * clearing the whole table is done with deleteAllEntitys.
     */
    public Boolean deleteEntitys(Context context, library_h5_file obj) {
        DBHelper dh = new DBHelper(context);
        SQLiteDatabase db = dh.getReadableDatabase();
        String sqlString = "DELETE FROM library_h5_file WHERE";
        // Tracks whether a condition has been written yet, so that only later conditions get " AND
        // ".
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.library_id != null && !obj.library_id.isEmpty()) {
            if (isFirst) {
                sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
            }
        }
        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (isFirst) {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (isFirst) {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
            }
        }
        if (obj.h5_type != null && !obj.h5_type.isEmpty()) {
            if (isFirst) {
                sqlString += " h5_type = '" + obj.h5_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND h5_type = '" + obj.h5_type.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst) {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.version != null && !obj.version.isEmpty()) {
            if (isFirst) {
                sqlString += " version = '" + obj.version.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND version = '" + obj.version.replace("'", "''") + "'";
            }
        }
        if (obj.url != null && !obj.url.isEmpty()) {
            if (isFirst) {
                sqlString += " url = '" + obj.url.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND url = '" + obj.url.replace("'", "''") + "'";
            }
        }
        if (obj.published_url != null && !obj.published_url.isEmpty()) {
            if (isFirst) {
                sqlString += " published_url = '" + obj.published_url.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND published_url = '" + obj.published_url.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        // Unlike the two query builders, this branch also clears isFirst. Either way,
        // partial_record is the last field, so no later code reads isFirst.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // true means only that the statement ran. execSQL reports no row count, so a filter that
        // matches nothing still returns true.
        Boolean isSuccess=false;
        try {
    		// The handle is closed on both paths, as in the other write methods.
    		db.execSQL(sqlString);
    		db.close();
    		isSuccess=true;    		
    	}catch (Exception ex) {
    		db.close();
    		isSuccess=false;
            }
        return isSuccess;
    }
}
