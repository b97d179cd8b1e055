/*
 * Stores and reads segmentation records in one local SQLite table whose rows are keyed by
 * tenant_id and segment_id. Every public method opens its own database handle through DBHelper and
 * closes it before returning, so calls share no connection or state. The table must exist before
 * the read, save and delete methods can work, and initDataTable creates it. The parameterised read
 * and delete methods build a WHERE clause from the non-empty string fields of a template record,
 * joined with AND and with single quotes doubled. getSaveSql turns a record into an INSERT OR
 * REPLACE statement, and saveEntity runs that statement.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_segmentation;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * EntityManager etms_segmentation
 * 参与区隔定义
 */
public class etms_segmentationManager {

    /**
     * Column names that may appear in an ORDER BY clause, listed in table order; sort keys from
     * callers are matched against this list and never copied into SQL themselves.
     */
    private static final String[] SORT_COLUMNS = {"tenant_id", "segment_id", "segment_code", "segment_name", "reference_obj", "object_type", "product_id", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp"};

    /**
     * Maps a caller's sort key to the matching column name in SORT_COLUMNS, or returns null when
     * nothing matches; a null return makes the caller skip that key.
     */
    private static String toSortColumn(String key) {
        if (key == null) {
            return null;
        }
        // Surrounding spaces are trimmed and case is ignored, so " Segment_Code " returns
        // "segment_code", while "segment" or "code" returns null because only whole names match.
        String name = key.trim();
        for (String column : SORT_COLUMNS) {
            if (column.equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }

    /**
     * 初始化表结构的方法
     *
     * @param context 上下文
     * @return &nbsp;返回类型是Boolean
     **/
    public Boolean initDataTable(Context context) {
        // A new helper and database handle is made on each call; the handle is closed on both the
        // success and the failure path below.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_segmentation ";
        // Every column is text and NOT NULL, and the pair (tenant_id, segment_id) is the primary
        // key. getSaveSql depends on that key for its replace behaviour and on NOT NULL for
        // turning nulls into empty strings.
        sqlString += "(tenant_id text NOT NULL,segment_id text NOT NULL,segment_code text NOT NULL,segment_name text NOT NULL,reference_obj text NOT NULL,object_type text NOT NULL,product_id text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL, " +
                "PRIMARY KEY( tenant_id, segment_id ))";
        Boolean b = false;
        try {
            // IF NOT EXISTS makes repeated calls harmless, but it also leaves an existing table
            // untouched even when its columns differ from this definition.
            db.execSQL(sqlString);
            b = true;
            db.close();
        } catch (Exception e) {
            // Any failure of the statement is reported only as false, with the exception dropped.
            b = false;
            db.close();
        }
        return b;
    }

    /////////////////////////////////etms_segmentation表属性列表对象:tenant_id,segment_id,segment_code,segment_name,reference_obj,object_type,product_id,status,created_date,created_by,modified_date,modified_by,timestamp///////////////////////////////

//GetEntityList and GetEntityByParameter, GetEntityListByParameter

    /**
     * etms_segmentation获得表的所有记录的方法
     *
     * @param context 上下文
     * @return &nbsp;返回类型是<etms_segmentation>数组
     **/

    public ArrayList<etms_segmentation> getEntitys(Context context) {
        // Starts empty, so a failed query and an empty table both return an empty list.
        ArrayList<etms_segmentation> array = new ArrayList<etms_segmentation>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        // There is no ORDER BY, so rows come back in whatever order SQLite chooses; use
        // getEntitysByParameter with a sort list when order matters.
        String sqlString = "SELECT tenant_id, segment_id, segment_code, segment_name, reference_obj, object_type, product_id, status, created_date, created_by, modified_date, modified_by, timestamp  FROM etms_segmentation";

        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            // Reached when rawQuery throws, for example because the table was never created; the
            // handle is closed and the still-empty list is returned.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst is false for zero rows, which skips the do-while; without that check the
        // loop body would read from an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                etms_segmentation listObj = new etms_segmentation();
                // Columns are looked up by name, so this mapping does not depend on the column
                // order in the SELECT; each row becomes a new object added in cursor order.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                listObj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                listObj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.object_type = cursor.getString(cursor.getColumnIndex("object_type"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed before the database handle that produced it.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * etms_segmentation获得唯一记录的方法的方法
     *
     * @param context 上下文
     * @param obj     etms_segmentation
     * @return &nbsp;返回类型是etms_segmentation
     **/

    public etms_segmentation getEntityByParameter(Context context, etms_segmentation obj) {
        ArrayList<etms_segmentation> array = new ArrayList<etms_segmentation>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        // Stays true until the first condition is appended; it decides whether the next condition
        // needs a leading AND.
        Boolean isFirst = true;
        // Set once any row is read, so the method can tell "no match" apart from a match and clear
        // the template afterwards.
        Boolean isResult = false;
        // The clause after WHERE is built from the template's fields. If every field is null or
        // empty, nothing is added, the text ends at a bare WHERE, and the failure path below
        // handles the result.
        String sqlString = "SELECT tenant_id, segment_id, segment_code, segment_name, reference_obj, object_type, product_id, status, created_date, created_by, modified_date, modified_by, timestamp  FROM etms_segmentation WHERE";


        // Each non-empty field adds an equality test, and doubling single quotes keeps the value
        // inside its literal. For example, tenant_id "T'1" with status "A" gives WHERE tenant_id =
        // 'T''1' AND status = 'A'.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        // This same pattern repeats for every column in table order: only the first non-empty
        // field goes in without AND, and every later one gets " AND ".
        if (obj.segment_id != null && !obj.segment_id.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if (obj.segment_code != null && !obj.segment_code.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_code = '" + obj.segment_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_code = '" + obj.segment_code.replace("'", "''") + "'";
            }
        }
        if (obj.segment_name != null && !obj.segment_name.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_name = '" + obj.segment_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_name = '" + obj.segment_name.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.object_type != null && !obj.object_type.isEmpty()) {
            if (isFirst) {
                sqlString += " object_type = '" + obj.object_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND object_type = '" + obj.object_type.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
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

        // On failure the passed-in object is wiped to empty strings and returned, the same result
        // as finding no row, so callers should check a key field for emptiness instead of null.
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();

            // Fields are set to empty strings rather than null, so callers can call string methods
            // on the result without null checks.
            obj.tenant_id = "";
            obj.segment_id = "";
            obj.segment_code = "";
            obj.segment_name = "";
            obj.reference_obj = "";
            obj.object_type = "";
            obj.product_id = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            return obj;
        }

        // The caller's object itself is overwritten with each matching row, so if several rows
        // match, the values left are those of the last row the cursor visits.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                obj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                obj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                obj.object_type = cursor.getString(cursor.getColumnIndex("object_type"));
                obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // When nothing matched, the search values the caller supplied are cleared too, so the
        // returned object never still carries partial filter values.
        if (!isResult) {

            obj.tenant_id = "";
            obj.segment_id = "";
            obj.segment_code = "";
            obj.segment_name = "";
            obj.reference_obj = "";
            obj.object_type = "";
            obj.product_id = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
        }
        // The same instance that was passed in is returned, so the caller's reference already
        // holds the result.
        return obj;
    }

    /**
     * etms_segmentation获得一个对象list记录的方法
     *
     * @param context   上下文
     * @param obj       etms_segmentation
     * @param sortArray 排序数组
     * @return &nbsp;返回类型是<etms_segmentation>数组
     **/

    public ArrayList<etms_segmentation> getEntitysByParameter(Context context, etms_segmentation obj, ArrayList<HashMap> sortArray) {
        ArrayList<etms_segmentation> array = new ArrayList<etms_segmentation>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Builds its WHERE clause the same way getEntityByParameter does, then may add an ORDER BY
        // clause.
        String sqlString = "SELECT tenant_id, segment_id, segment_code, segment_name, reference_obj, object_type, product_id, status, created_date, created_by, modified_date, modified_by, timestamp  FROM etms_segmentation WHERE";
        Cursor cursor = null;
        Boolean isFirst = true;

        // For example, a template whose only non-empty field is object_type "X" gives WHERE
        // object_type = 'X'.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.segment_id != null && !obj.segment_id.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if (obj.segment_code != null && !obj.segment_code.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_code = '" + obj.segment_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_code = '" + obj.segment_code.replace("'", "''") + "'";
            }
        }
        if (obj.segment_name != null && !obj.segment_name.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_name = '" + obj.segment_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_name = '" + obj.segment_name.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.object_type != null && !obj.object_type.isEmpty()) {
            if (isFirst) {
                sqlString += " object_type = '" + obj.object_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND object_type = '" + obj.object_type.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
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
        // With no filter fields, " 1=1" completes the WHERE so that the query returns every row
        // instead of ending in a bare WHERE.
        if (isFirst) sqlString += " 1=1";

        // sortArray is a list of maps from column name to direction. Entries are applied
        // list-first, then in each map's own iteration order; HashMap order is unspecified, so
        // putting one key per map is how callers control sort priority.
        if (sortArray != null && sortArray.size() > 0) {
            String orderString = "";
            // isFirst is reused here to track whether any ORDER BY term has been added yet, so the
            // comma separator is placed correctly.
            isFirst = true;

            for (int i = 0; i < sortArray.size(); i++) {

                HashMap<String, String> dictionary = sortArray.get(i);
                // The raw HashMap is read as String to String; keys and values are converted with
                // toString, so values that are not strings still work.
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A missing or empty direction defaults to DESC.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    // Keys that are not whitelisted columns are dropped quietly, so a bad key
                    // removes only that term and not the whole sort.
                    nsKey = toSortColumn(nsKey);
                    if (nsKey == null) {
                        continue;
                    }
                    // Only a case-insensitive "ASC" (after trimming) sorts ascending; any other
                    // text becomes DESC. For example, [{segment_code: "asc"}, {status: null},
                    // {bogus: "ASC"}] gives ORDER BY segment_code ASC, status DESC.
                    nsValue = "ASC".equalsIgnoreCase(nsValue.trim()) ? "ASC" : "DESC";
                    // Both branches append the same text: the first kept term has no comma, and
                    // each later one is prefixed with ", ".
                    if (i == sortArray.size() - 1) {
                        if (isFirst) {
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (isFirst) {
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
            // ORDER BY is added only if at least one key survived the whitelist; when every key
            // was rejected, the query stays unsorted and still valid.
            if (!isFirst) {
                sqlString += " ORDER BY" + orderString;
            }
        }


        // A failed query gives an empty list, which looks the same as a query that matched
        // nothing.
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        // Each matching row becomes a new object in the sorted order; the template object is only
        // read and never changed here.
        if (cursor.moveToFirst()) {
            do {
                etms_segmentation listObj = new etms_segmentation();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                listObj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                listObj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.object_type = cursor.getString(cursor.getColumnIndex("object_type"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                array.add(listObj);
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * etms_segmentation获得保存的sql的方法
     *
     * @param obj etms_segmentation
     * @return &nbsp;返回类型是String
     **/

    public String getSaveSql(etms_segmentation obj) {

        // Null fields on the caller's object are changed to empty strings in place, so the NOT
        // NULL columns accept the row and the replace calls below cannot hit null; the caller sees
        // the changed object afterwards.
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }
        if (obj.segment_id == null) {
            obj.segment_id = "";
        }
        if (obj.segment_code == null) {
            obj.segment_code = "";
        }
        if (obj.segment_name == null) {
            obj.segment_name = "";
        }
        if (obj.reference_obj == null) {
            obj.reference_obj = "";
        }
        if (obj.object_type == null) {
            obj.object_type = "";
        }
        if (obj.product_id == null) {
            obj.product_id = "";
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


        // INSERT OR REPLACE removes any row with the same (tenant_id, segment_id) key and inserts
        // this one, so saving an existing record overwrites all its columns. Square brackets quote
        // the column names, and doubled single quotes keep each value inside its literal.
        String sqlString = "INSERT OR REPLACE INTO etms_segmentation( [tenant_id], [segment_id], [segment_code], [segment_name], [reference_obj], [object_type], [product_id], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp] ) VALUES " +
                "('" + obj.tenant_id.replace("'", "''") + "','" + obj.segment_id.replace("'", "''") + "','" + obj.segment_code.replace("'", "''") + "','" + obj.segment_name.replace("'", "''") + "','" + obj.reference_obj.replace("'", "''") + "','" + obj.object_type.replace("'", "''") + "','" + obj.product_id.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "')";

        // Only builds the statement text; saveEntity runs it, and callers can also gather these
        // strings to run elsewhere.
        return sqlString;
    }

    /**
     * etms_segmentation获得保存对象的方法
     *
     * @param context 上下文
     * @param obj     etms_segmentation
     * @return &nbsp;返回类型是Boolean
     **/

    public Boolean saveEntity(Context context, etms_segmentation obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Building the SQL also turns the object's null fields into empty strings before the
        // insert runs.
        String sqlString = getSaveSql(obj);
        Boolean b = false;
        try {
            // The handle comes from getReadableDatabase, yet this statement writes to the table;
            // success or failure is reported only as the returned Boolean.
            db.execSQL(sqlString);
            b = true;
            db.close();
        } catch (Exception e) {
            b = false;
            db.close();
        }
        return b;
    }

    /**
     * etms_segmentation删除表全部记录的方法
     *
     * @param context 上下文
     * @return &nbsp;返回类型是Boolean
     **/

    public Boolean deleteAllEntitys(Context context) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes every row and leaves the table and its schema in place.
        String sqlString = "DELETE FROM etms_segmentation";
        Boolean b = false;
        try {
            db.execSQL(sqlString);
            b = true;
            db.close();
        } catch (Exception e) {
            b = false;
            db.close();
        }
        return b;
    }


    /**
     * etms_segmentation根据条件删除记录的方法
     *
     * @param context 上下文
     * @param obj     etms_segmentation
     * @return &nbsp;返回类型是Boolean
     **/

    public Boolean deleteEntitys(Context context, etms_segmentation obj) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The conditions below follow the same AND-joined pattern as the queries, so only rows
        // matching every non-empty field are deleted. Unlike getEntitysByParameter, nothing is
        // added when there are no conditions, so an empty template leaves a bare WHERE.
        String sqlString = "DELETE FROM etms_segmentation WHERE";
        Boolean isFirst = true;
        // For example, a template with only tenant_id "T1" deletes every segment row of that
        // tenant, while setting segment_id as well limits the delete to that one primary key.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.segment_id != null && !obj.segment_id.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if (obj.segment_code != null && !obj.segment_code.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_code = '" + obj.segment_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_code = '" + obj.segment_code.replace("'", "''") + "'";
            }
        }
        if (obj.segment_name != null && !obj.segment_name.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_name = '" + obj.segment_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_name = '" + obj.segment_name.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.object_type != null && !obj.object_type.isEmpty()) {
            if (isFirst) {
                sqlString += " object_type = '" + obj.object_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND object_type = '" + obj.object_type.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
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
        // true means the statement ran without throwing, not that any row was removed; a delete
        // that matches nothing also returns true.
        Boolean b = false;
        try {
            db.execSQL(sqlString);
            b = true;
            db.close();
        } catch (Exception e) {
            b = false;
            db.close();
        }
        return b;
    }
}
