/*
 * Stores and reads rows of the rms_logbook_category SQLite table, copying each row to and from an
 * rms_logbook_category object one column at a time. Each method that touches the database makes a
 * new DBHelper, opens a handle and closes it before returning, so no handle is shared between
 * calls. initDataTable has to have run once before the other methods can find the table. Select
 * and delete filters take every non-null, non-empty string field of an example object, plus order
 * when it is not 0, and join them with AND as quoted literals. Saving goes through getSaveSql, an
 * INSERT OR REPLACE keyed on key_id, and a failed statement shows up as false, an empty list or a
 * blanked object instead of an exception.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_category;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so one instance can serve any number of calls; the Context passed to each method
 * is the only link to the database.
 */
public class rms_logbook_categoryManager {

    /**
     * Creates the table if it is missing and returns true, also when the table already existed,
     * because IF NOT EXISTS turns a repeat call into a no-op. False means execSQL threw. Every
     * other method here expects the table to exist, so this must run first.
     */
    public Boolean initDataTable(Context context) {
        // A fresh helper per call; nothing from it is kept once the method returns.
        DBHelper helper = new DBHelper(context);
        // The handle comes from getReadableDatabase even for this DDL. On Android that normally
        // gives the same writable handle, and if the database could only be opened read-only the
        // CREATE throws and the method returns false.
        SQLiteDatabase db = helper.getReadableDatabase();
        // The statement is built up piece by piece into one string and run once below.
        String sqlString = "";
            sqlString += "CREATE TABLE IF NOT EXISTS rms_logbook_category";
            sqlString += " (";
            // All 27 columns are NOT NULL, which is why getSaveSql turns null strings into empty
            // ones before inserting. order is the only float column, and it is bracketed because
            // ORDER is an SQL keyword; every statement in this class quotes it the same way.
            sqlString += "tenant_id text NOT NULL," +
            "key_id text NOT NULL," +
            "category_id text NOT NULL," +
            "sub_category_id text NOT NULL," +
            "field_id text NOT NULL," +
            "[order] float NOT NULL," +
            "summary text NOT NULL," +
            "icon_text text NOT NULL," +
            "icon_color text NOT NULL," +
            "key_data text NOT NULL," +
            "status text NOT NULL," +
            "created_date text NOT NULL," +
            "created_by text NOT NULL," +
            "modified_date text NOT NULL," +
            "modified_by text NOT NULL," +
            "timestamp text NOT NULL," +
            "partial_record text NOT NULL," +
            "parent_field text NOT NULL," +
            "field_name text NOT NULL," +
            "field_type text NOT NULL," +
            "data_type text NOT NULL," +
            "input_type text NOT NULL," +
            "dictionary text NOT NULL," +
            "multiple text NOT NULL," +
            "mandatory text NOT NULL," +
            "hidden text NOT NULL," +
            "label text NOT NULL,";
            // key_id alone is the primary key, so rows may share any other value but never a
            // key_id; saveEntity relies on this to overwrite a row rather than add a second one.
            sqlString += " PRIMARY KEY( key_id )";
            sqlString += ")";
        // Set on both paths below, so the returned Boolean is never null.
        Boolean isSuccess;
        try {
            // Runs the CREATE statement built above; any exception it throws sends control to the
            // catch below.
            db.execSQL(sqlString);
            // The handle is closed on the success path here and on the failure path in the catch,
            // so a failing statement does not leave it open.
            db.close();
            isSuccess = true;
        }
        catch (Exception e) {
            db.close();
            isSuccess = false;
        };
        // Callers learn only success or failure; the exception itself is discarded.
        return isSuccess;
    }

    /**
     * Returns every row as a new object, in whatever order SQLite yields them, because no ORDER BY
     * is added. An empty table and a failed query both give an empty list, so the two cannot be
     * told apart here. getEntitysByParameter with a sort list gives a fixed order.
     */
    public ArrayList<rms_logbook_category> getEntitys(Context context) {
        // Created before the query so the failure path can return it empty.
        ArrayList<rms_logbook_category> array = new ArrayList<rms_logbook_category>();

        DBHelper helper = new DBHelper(context);
        // Read access is enough here; the handle is closed before returning on both paths.
        SQLiteDatabase db = helper.getReadableDatabase();
        // The same 27-column list appears in all three SELECTs. The reading loops find columns by
        // name, so a new table column must be added to this list and to each loop to be read.
        String sqlString = "SELECT tenant_id, key_id, category_id, sub_category_id, field_id, [order], summary, icon_text, icon_color, key_data, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record, parent_field, field_name, field_type, data_type, input_type, dictionary, multiple, mandatory, hidden, label  FROM rms_logbook_category";
        Cursor c = null;
        try {
            // With a null selection-args array the SQL text is used as is; all values in this
            // class are inlined into the string.
            c = db.rawQuery(sqlString, null);
        }
        catch (Exception e) {
            if (c != null) {
                c.close();
            }
            // On a failed query the handle is closed and the still-empty list is returned.
            db.close();
            return array;
        };

        // moveToFirst is false for an empty result, so the loop body never runs and the list stays
        // empty.
        if (c.moveToFirst()) {
            do {
                // Each row gets its own new object, so the returned elements never share state.
                rms_logbook_category listObj = new rms_logbook_category();
                listObj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
                listObj.key_id = c.getString(c.getColumnIndex("key_id"));
                listObj.category_id = c.getString(c.getColumnIndex("category_id"));
                listObj.sub_category_id = c.getString(c.getColumnIndex("sub_category_id"));
                listObj.field_id = c.getString(c.getColumnIndex("field_id"));
                // The bracketed [order] comes back under the plain name order, because brackets
                // only quote the identifier. It is read with getFloat to match the float column.
                listObj.order = c.getFloat(c.getColumnIndex("order"));
                listObj.summary = c.getString(c.getColumnIndex("summary"));
                listObj.icon_text = c.getString(c.getColumnIndex("icon_text"));
                listObj.icon_color = c.getString(c.getColumnIndex("icon_color"));
                listObj.key_data = c.getString(c.getColumnIndex("key_data"));
                listObj.status = c.getString(c.getColumnIndex("status"));
                listObj.created_date = c.getString(c.getColumnIndex("created_date"));
                listObj.created_by = c.getString(c.getColumnIndex("created_by"));
                listObj.modified_date = c.getString(c.getColumnIndex("modified_date"));
                listObj.modified_by = c.getString(c.getColumnIndex("modified_by"));
                listObj.timestamp = c.getString(c.getColumnIndex("timestamp"));
                listObj.partial_record = c.getString(c.getColumnIndex("partial_record"));
                listObj.parent_field = c.getString(c.getColumnIndex("parent_field"));
                listObj.field_name = c.getString(c.getColumnIndex("field_name"));
                listObj.field_type = c.getString(c.getColumnIndex("field_type"));
                listObj.data_type = c.getString(c.getColumnIndex("data_type"));
                listObj.input_type = c.getString(c.getColumnIndex("input_type"));
                listObj.dictionary = c.getString(c.getColumnIndex("dictionary"));
                listObj.multiple = c.getString(c.getColumnIndex("multiple"));
                listObj.mandatory = c.getString(c.getColumnIndex("mandatory"));
                listObj.hidden = c.getString(c.getColumnIndex("hidden"));
                listObj.label = c.getString(c.getColumnIndex("label"));
                // Rows are added in cursor order.
                array.add(listObj);
            }
            while (c.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        c.close();
        db.close();
        return array;
    }

    /**
     * obj is both the filter and the result: the matching row is copied back into the same object,
     * which is then returned. If several rows match, each one overwrites the last, so the final
     * row the cursor yields wins. With no match or a failed query every string field becomes empty
     * and order becomes 0, wiping the caller's filter values too.
     */
    public rms_logbook_category getEntityByParameter(Context context, rms_logbook_category obj) {
        ArrayList<rms_logbook_category> array = new ArrayList<rms_logbook_category>();
        // Like the other methods, this opens its own handle and closes it before returning.
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Starts with WHERE; each usable field appends one equality clause, so the text is only
        // valid SQL once at least one clause follows.
        String sqlString = "SELECT tenant_id, key_id, category_id, sub_category_id, field_id, [order], summary, icon_text, icon_color, key_data, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record, parent_field, field_name, field_type, data_type, input_type, dictionary, multiple, mandatory, hidden, label  FROM rms_logbook_category WHERE";
        // isFirst decides whether the next clause directly follows WHERE (no AND) or comes after
        // another one (prefixed with AND).
        Boolean isFirst = true;
        // Set only inside the read loop, so the blanking after it runs only when no row was read.
        Boolean isResult = false;
            // Fields are checked in table column order and only non-null, non-empty strings count,
            // so an empty value can never be searched for. Example: tenant_id "t1" and status "a"
            // with everything else empty give WHERE tenant_id = 't1' AND status = 'a'.
            if((obj.tenant_id != null && !obj.tenant_id.isEmpty()) && isFirst) {
                // Single quotes in the value are doubled, the SQL escape inside a string literal,
                // so "it's" becomes 'it''s' and the literal stays one value.
                sqlString += " tenant_id = '" + obj.tenant_id.replace("\'","\'\'") + "'";
                isFirst = false;
            }
            // From here on a clause gets an AND prefix unless nothing came before it; which clause
            // comes first depends only on which fields are set.
            if(obj.key_id != null && !obj.key_id.isEmpty()) {
                if(isFirst) { sqlString += " key_id = '" + obj.key_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND key_id = '" + obj.key_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.category_id != null && !obj.category_id.isEmpty()) {
                if(isFirst) { sqlString += " category_id = '" + obj.category_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND category_id = '" + obj.category_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.sub_category_id != null && !obj.sub_category_id.isEmpty()) {
                if(isFirst) { sqlString += " sub_category_id = '" + obj.sub_category_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND sub_category_id = '" + obj.sub_category_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_id != null && !obj.field_id.isEmpty()) {
                if(isFirst) { sqlString += " field_id = '" + obj.field_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_id = '" + obj.field_id.replace("\'","\'\'") + "'"; }
            }
            // order takes part only when it is not 0, so 0 means no filter on order and rows with
            // order 0 cannot be picked out by order. The value is a quoted literal such as '2.5';
            // SQLite turns it into a number before comparing because the float column has REAL
            // affinity.
            if(obj.order != 0) {
                if(isFirst) { sqlString += " [order] = '" + obj.order + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND [order] = '" + obj.order + "'"; }
            }
            if(obj.summary != null && !obj.summary.isEmpty()) {
                if(isFirst) { sqlString += " summary = '" + obj.summary.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND summary = '" + obj.summary.replace("\'","\'\'") + "'"; }
            }
            if(obj.icon_text != null && !obj.icon_text.isEmpty()) {
                if(isFirst) { sqlString += " icon_text = '" + obj.icon_text.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND icon_text = '" + obj.icon_text.replace("\'","\'\'") + "'"; }
            }
            if(obj.icon_color != null && !obj.icon_color.isEmpty()) {
                if(isFirst) { sqlString += " icon_color = '" + obj.icon_color.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND icon_color = '" + obj.icon_color.replace("\'","\'\'") + "'"; }
            }
            if(obj.key_data != null && !obj.key_data.isEmpty()) {
                if(isFirst) { sqlString += " key_data = '" + obj.key_data.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND key_data = '" + obj.key_data.replace("\'","\'\'") + "'"; }
            }
            if(obj.status != null && !obj.status.isEmpty()) {
                if(isFirst) { sqlString += " status = '" + obj.status.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND status = '" + obj.status.replace("\'","\'\'") + "'"; }
            }
            if(obj.created_date != null && !obj.created_date.isEmpty()) {
                if(isFirst) { sqlString += " created_date = '" + obj.created_date.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND created_date = '" + obj.created_date.replace("\'","\'\'") + "'"; }
            }
            if(obj.created_by != null && !obj.created_by.isEmpty()) {
                if(isFirst) { sqlString += " created_by = '" + obj.created_by.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND created_by = '" + obj.created_by.replace("\'","\'\'") + "'"; }
            }
            if(obj.modified_date != null && !obj.modified_date.isEmpty()) {
                if(isFirst) { sqlString += " modified_date = '" + obj.modified_date.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND modified_date = '" + obj.modified_date.replace("\'","\'\'") + "'"; }
            }
            if(obj.modified_by != null && !obj.modified_by.isEmpty()) {
                if(isFirst) { sqlString += " modified_by = '" + obj.modified_by.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND modified_by = '" + obj.modified_by.replace("\'","\'\'") + "'"; }
            }
            if(obj.timestamp != null && !obj.timestamp.isEmpty()) {
                if(isFirst) { sqlString += " timestamp = '" + obj.timestamp.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND timestamp = '" + obj.timestamp.replace("\'","\'\'") + "'"; }
            }
            if(obj.partial_record != null && !obj.partial_record.isEmpty()) {
                if(isFirst) { sqlString += " partial_record = '" + obj.partial_record.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND partial_record = '" + obj.partial_record.replace("\'","\'\'") + "'"; }
            }
            if(obj.parent_field != null && !obj.parent_field.isEmpty()) {
                if(isFirst) { sqlString += " parent_field = '" + obj.parent_field.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND parent_field = '" + obj.parent_field.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_name != null && !obj.field_name.isEmpty()) {
                if(isFirst) { sqlString += " field_name = '" + obj.field_name.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_name = '" + obj.field_name.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_type != null && !obj.field_type.isEmpty()) {
                if(isFirst) { sqlString += " field_type = '" + obj.field_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_type = '" + obj.field_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.data_type != null && !obj.data_type.isEmpty()) {
                if(isFirst) { sqlString += " data_type = '" + obj.data_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND data_type = '" + obj.data_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.input_type != null && !obj.input_type.isEmpty()) {
                if(isFirst) { sqlString += " input_type = '" + obj.input_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND input_type = '" + obj.input_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.dictionary != null && !obj.dictionary.isEmpty()) {
                if(isFirst) { sqlString += " dictionary = '" + obj.dictionary.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND dictionary = '" + obj.dictionary.replace("\'","\'\'") + "'"; }
            }
            if(obj.multiple != null && !obj.multiple.isEmpty()) {
                if(isFirst) { sqlString += " multiple = '" + obj.multiple.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND multiple = '" + obj.multiple.replace("\'","\'\'") + "'"; }
            }
            if(obj.mandatory != null && !obj.mandatory.isEmpty()) {
                if(isFirst) { sqlString += " mandatory = '" + obj.mandatory.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND mandatory = '" + obj.mandatory.replace("\'","\'\'") + "'"; }
            }
            if(obj.hidden != null && !obj.hidden.isEmpty()) {
                if(isFirst) { sqlString += " hidden = '" + obj.hidden.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND hidden = '" + obj.hidden.replace("\'","\'\'") + "'"; }
            }
            if(obj.label != null && !obj.label.isEmpty()) {
                // label is the last column checked, so nothing needs isFirst afterward.
                if(isFirst) { sqlString += " label = '" + obj.label.replace("\'","\'\'") + "'"; }
                else if(!isFirst) { sqlString += " AND label = '" + obj.label.replace("\'","\'\'") + "'"; }
            }

        Cursor c = null;
        try {
            // If no field was usable the text ends in WHERE, rawQuery throws, and the catch below
            // returns obj blanked.
            c = db.rawQuery(sqlString, null);
        }
        catch (Exception e) {
            if (c != null) {
                c.close();
            }
            // The handle is closed before obj is blanked and returned.
            db.close();
            // A failed query leaves obj in the same empty state as the no-match branch below, so
            // the result alone cannot show which of the two happened.
            obj.tenant_id = "";
            obj.key_id = "";
            obj.category_id = "";
            obj.sub_category_id = "";
            obj.field_id = "";
            // order goes back to 0, the value that the filters above treat as unset.
            obj.order = 0;
            obj.summary = "";
            obj.icon_text = "";
            obj.icon_color = "";
            obj.key_data = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
            obj.parent_field = "";
            obj.field_name = "";
            obj.field_type = "";
            obj.data_type = "";
            obj.input_type = "";
            obj.dictionary = "";
            obj.multiple = "";
            obj.mandatory = "";
            obj.hidden = "";
            obj.label = "";
            return obj;
        };

        // Every row writes into the same obj, so only the values of the last row remain. Example:
        // if rows with key_id k1 then k2 match, obj ends with k2's values.
        if (c.moveToFirst()) {
            do {
                // Any row at all counts as a result, so the blanking below is skipped even when
                // several rows matched.
                isResult = true;
                obj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
                obj.key_id = c.getString(c.getColumnIndex("key_id"));
                obj.category_id = c.getString(c.getColumnIndex("category_id"));
                obj.sub_category_id = c.getString(c.getColumnIndex("sub_category_id"));
                obj.field_id = c.getString(c.getColumnIndex("field_id"));
                // Read under the unbracketed name, as in getEntitys.
                obj.order = c.getFloat(c.getColumnIndex("order"));
                obj.summary = c.getString(c.getColumnIndex("summary"));
                obj.icon_text = c.getString(c.getColumnIndex("icon_text"));
                obj.icon_color = c.getString(c.getColumnIndex("icon_color"));
                obj.key_data = c.getString(c.getColumnIndex("key_data"));
                obj.status = c.getString(c.getColumnIndex("status"));
                obj.created_date = c.getString(c.getColumnIndex("created_date"));
                obj.created_by = c.getString(c.getColumnIndex("created_by"));
                obj.modified_date = c.getString(c.getColumnIndex("modified_date"));
                obj.modified_by = c.getString(c.getColumnIndex("modified_by"));
                obj.timestamp = c.getString(c.getColumnIndex("timestamp"));
                obj.partial_record = c.getString(c.getColumnIndex("partial_record"));
                obj.parent_field = c.getString(c.getColumnIndex("parent_field"));
                obj.field_name = c.getString(c.getColumnIndex("field_name"));
                obj.field_type = c.getString(c.getColumnIndex("field_type"));
                obj.data_type = c.getString(c.getColumnIndex("data_type"));
                obj.input_type = c.getString(c.getColumnIndex("input_type"));
                obj.dictionary = c.getString(c.getColumnIndex("dictionary"));
                obj.multiple = c.getString(c.getColumnIndex("multiple"));
                obj.mandatory = c.getString(c.getColumnIndex("mandatory"));
                obj.hidden = c.getString(c.getColumnIndex("hidden"));
                obj.label = c.getString(c.getColumnIndex("label"));
            }
            while (c.moveToNext());
        }
        // Closed before the not-found check, which only touches obj and needs no cursor.
        c.close();
        db.close();

        // Reached when the query ran but returned no rows; obj's filter values are cleared too, so
        // it cannot be passed again as the same filter without refilling it.
        if(!isResult) {
            obj.tenant_id = "";
            obj.key_id = "";
            obj.category_id = "";
            obj.sub_category_id = "";
            obj.field_id = "";
            obj.order = 0;
            obj.summary = "";
            obj.icon_text = "";
            obj.icon_color = "";
            obj.key_data = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
            obj.parent_field = "";
            obj.field_name = "";
            obj.field_type = "";
            obj.data_type = "";
            obj.input_type = "";
            obj.dictionary = "";
            obj.multiple = "";
            obj.mandatory = "";
            obj.hidden = "";
            obj.label = "";
        }
        // The returned reference is the caller's own obj, not a copy.
        return obj;
    }

    /**
     * Runs the same AND-joined filter as getEntityByParameter but returns every matching row as a
     * new object and leaves obj unchanged. An empty list means either no match or a failed query.
     */
    public ArrayList<rms_logbook_category> getEntitysByParameter(Context context, rms_logbook_category obj, ArrayList<HashMap> sortArray) {
        // Stays empty for no match and for a failed query.
        ArrayList<rms_logbook_category> array = new ArrayList<rms_logbook_category>();
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Same column list as getEntitys, so the loop below reads each column by name.
        String sqlString = "SELECT tenant_id, key_id, category_id, sub_category_id, field_id, [order], summary, icon_text, icon_color, key_data, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record, parent_field, field_name, field_type, data_type, input_type, dictionary, multiple, mandatory, hidden, label  FROM rms_logbook_category WHERE";
        // Same role as in getEntityByParameter: no AND before the first clause, AND before every
        // later one.
        Boolean isFirst = true;
            // The filter clauses match getEntityByParameter field for field, including the rule
            // that order 0 adds nothing.
            if((obj.tenant_id != null && !obj.tenant_id.isEmpty()) && isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("\'","\'\'") + "'";
                isFirst = false;
            }
            if(obj.key_id != null && !obj.key_id.isEmpty()) {
                if(isFirst) { sqlString += " key_id = '" + obj.key_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND key_id = '" + obj.key_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.category_id != null && !obj.category_id.isEmpty()) {
                if(isFirst) { sqlString += " category_id = '" + obj.category_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND category_id = '" + obj.category_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.sub_category_id != null && !obj.sub_category_id.isEmpty()) {
                if(isFirst) { sqlString += " sub_category_id = '" + obj.sub_category_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND sub_category_id = '" + obj.sub_category_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_id != null && !obj.field_id.isEmpty()) {
                if(isFirst) { sqlString += " field_id = '" + obj.field_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_id = '" + obj.field_id.replace("\'","\'\'") + "'"; }
            }
            // A non-zero order is inlined as a quoted literal, for example '2.5', and compared
            // numerically through the column's REAL affinity.
            if(obj.order != 0) {
                if(isFirst) { sqlString += " [order] = '" + obj.order + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND [order] = '" + obj.order + "'"; }
            }
            if(obj.summary != null && !obj.summary.isEmpty()) {
                if(isFirst) { sqlString += " summary = '" + obj.summary.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND summary = '" + obj.summary.replace("\'","\'\'") + "'"; }
            }
            if(obj.icon_text != null && !obj.icon_text.isEmpty()) {
                if(isFirst) { sqlString += " icon_text = '" + obj.icon_text.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND icon_text = '" + obj.icon_text.replace("\'","\'\'") + "'"; }
            }
            if(obj.icon_color != null && !obj.icon_color.isEmpty()) {
                if(isFirst) { sqlString += " icon_color = '" + obj.icon_color.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND icon_color = '" + obj.icon_color.replace("\'","\'\'") + "'"; }
            }
            if(obj.key_data != null && !obj.key_data.isEmpty()) {
                if(isFirst) { sqlString += " key_data = '" + obj.key_data.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND key_data = '" + obj.key_data.replace("\'","\'\'") + "'"; }
            }
            if(obj.status != null && !obj.status.isEmpty()) {
                if(isFirst) { sqlString += " status = '" + obj.status.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND status = '" + obj.status.replace("\'","\'\'") + "'"; }
            }
            if(obj.created_date != null && !obj.created_date.isEmpty()) {
                if(isFirst) { sqlString += " created_date = '" + obj.created_date.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND created_date = '" + obj.created_date.replace("\'","\'\'") + "'"; }
            }
            if(obj.created_by != null && !obj.created_by.isEmpty()) {
                if(isFirst) { sqlString += " created_by = '" + obj.created_by.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND created_by = '" + obj.created_by.replace("\'","\'\'") + "'"; }
            }
            if(obj.modified_date != null && !obj.modified_date.isEmpty()) {
                if(isFirst) { sqlString += " modified_date = '" + obj.modified_date.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND modified_date = '" + obj.modified_date.replace("\'","\'\'") + "'"; }
            }
            if(obj.modified_by != null && !obj.modified_by.isEmpty()) {
                if(isFirst) { sqlString += " modified_by = '" + obj.modified_by.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND modified_by = '" + obj.modified_by.replace("\'","\'\'") + "'"; }
            }
            if(obj.timestamp != null && !obj.timestamp.isEmpty()) {
                if(isFirst) { sqlString += " timestamp = '" + obj.timestamp.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND timestamp = '" + obj.timestamp.replace("\'","\'\'") + "'"; }
            }
            if(obj.partial_record != null && !obj.partial_record.isEmpty()) {
                if(isFirst) { sqlString += " partial_record = '" + obj.partial_record.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND partial_record = '" + obj.partial_record.replace("\'","\'\'") + "'"; }
            }
            if(obj.parent_field != null && !obj.parent_field.isEmpty()) {
                if(isFirst) { sqlString += " parent_field = '" + obj.parent_field.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND parent_field = '" + obj.parent_field.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_name != null && !obj.field_name.isEmpty()) {
                if(isFirst) { sqlString += " field_name = '" + obj.field_name.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_name = '" + obj.field_name.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_type != null && !obj.field_type.isEmpty()) {
                if(isFirst) { sqlString += " field_type = '" + obj.field_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_type = '" + obj.field_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.data_type != null && !obj.data_type.isEmpty()) {
                if(isFirst) { sqlString += " data_type = '" + obj.data_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND data_type = '" + obj.data_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.input_type != null && !obj.input_type.isEmpty()) {
                if(isFirst) { sqlString += " input_type = '" + obj.input_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND input_type = '" + obj.input_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.dictionary != null && !obj.dictionary.isEmpty()) {
                if(isFirst) { sqlString += " dictionary = '" + obj.dictionary.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND dictionary = '" + obj.dictionary.replace("\'","\'\'") + "'"; }
            }
            if(obj.multiple != null && !obj.multiple.isEmpty()) {
                if(isFirst) { sqlString += " multiple = '" + obj.multiple.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND multiple = '" + obj.multiple.replace("\'","\'\'") + "'"; }
            }
            if(obj.mandatory != null && !obj.mandatory.isEmpty()) {
                if(isFirst) { sqlString += " mandatory = '" + obj.mandatory.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND mandatory = '" + obj.mandatory.replace("\'","\'\'") + "'"; }
            }
            if(obj.hidden != null && !obj.hidden.isEmpty()) {
                if(isFirst) { sqlString += " hidden = '" + obj.hidden.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND hidden = '" + obj.hidden.replace("\'","\'\'") + "'"; }
            }
            // Last filter column; isFirst is not needed after it.
            if(obj.label != null && !obj.label.isEmpty()) {
                if(isFirst) { sqlString += " label = '" + obj.label.replace("\'","\'\'") + "'"; }
                else if(!isFirst) { sqlString += " AND label = '" + obj.label.replace("\'","\'\'") + "'"; }
            }
            // With no usable field the always-true 1=1 follows WHERE, so the query runs and
            // returns every row, sorted if asked.
            if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";

            // Each element of sortArray is a map from column name to ASC or DESC, and the elements
            // become ORDER BY terms in list order. A null or empty list leaves the rows unsorted.
            if (sortArray != null && sortArray.size() > 0) {
                // Appended before any term is known; removed again further down if every entry is
                // rejected.
                sqlString += " ORDER BY";
                // Tracks whether an accepted term has been written yet, which alone decides the
                // comma before the next term.
                Boolean isSortFirst = true;
                for(int i=0; i < sortArray.size(); i++) {
                    // The raw HashMap is read as String to String. HashMap gives no iteration
                    // order, so several columns in one map can come out in any order; one column
                    // per map keeps the sort order fixed.
                    HashMap<String,String> dictionary = sortArray.get(i);
                    Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = iter.next();
                        String nsKey = entry.getKey().toString();
                        // A null value is allowed and handled on the next line.
                        String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                        // A missing or empty direction defaults to DESC, not ASC.
                        if (nsValue == null || nsValue.isEmpty()) {
                            nsValue = "DESC";
                        }
                        // Only names isSortColumn accepts and ASC or DESC in any letter case get
                        // through, because both are appended as given, unquoted; anything else is
                        // skipped. Example: [{"[order]":"asc"}, {"label":""}, {"x":"ASC"}] gives
                        // ORDER BY [order] asc, label DESC.
                        if (!isSortColumn(nsKey) || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC"))) {
                            continue;
                        }
                        // Both branches write the same text; the comma comes only from
                        // isSortFirst, so a skipped entry never leaves a stray comma.
                        if(i == sortArray.size() - 1) {
                            if(isSortFirst) {
                                // The key is written exactly as passed, brackets included, and the
                                // direction keeps the caller's letter case.
                                sqlString += " " + nsKey + " " + nsValue;
                                isSortFirst = false;
                            }
                            else if(!isSortFirst) {
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        }
                        else {
                            if(isSortFirst) {
                                sqlString += " " + nsKey + " " + nsValue;
                                isSortFirst = false;
                            }
                            else if(!isSortFirst) {
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }
                }
                // If every entry was skipped, the trailing " ORDER BY" is cut off again so the
                // statement stays valid and the rows come back unsorted.
                if (isSortFirst) {
                    sqlString = sqlString.substring(0, sqlString.length() - " ORDER BY".length());
                }
            }

        Cursor c = null;
        try {
            // Any error from the assembled SQL, such as a bad filter literal, ends up in the catch
            // below.
            c = db.rawQuery(sqlString, null);
        }
        catch (Exception e) {
            if (c != null) {
                c.close();
            }
            db.close();
            // A failed query returns the empty list after closing the handle.
            return array;
        };

        // Each row becomes a new object; obj is only read for the filter and never written to.
        if (c.moveToFirst()) {
            do {
                rms_logbook_category listObj = new rms_logbook_category();
                listObj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
                listObj.key_id = c.getString(c.getColumnIndex("key_id"));
                listObj.category_id = c.getString(c.getColumnIndex("category_id"));
                listObj.sub_category_id = c.getString(c.getColumnIndex("sub_category_id"));
                listObj.field_id = c.getString(c.getColumnIndex("field_id"));
                // Read by the plain column name order, as elsewhere in this class.
                listObj.order = c.getFloat(c.getColumnIndex("order"));
                listObj.summary = c.getString(c.getColumnIndex("summary"));
                listObj.icon_text = c.getString(c.getColumnIndex("icon_text"));
                listObj.icon_color = c.getString(c.getColumnIndex("icon_color"));
                listObj.key_data = c.getString(c.getColumnIndex("key_data"));
                listObj.status = c.getString(c.getColumnIndex("status"));
                listObj.created_date = c.getString(c.getColumnIndex("created_date"));
                listObj.created_by = c.getString(c.getColumnIndex("created_by"));
                listObj.modified_date = c.getString(c.getColumnIndex("modified_date"));
                listObj.modified_by = c.getString(c.getColumnIndex("modified_by"));
                listObj.timestamp = c.getString(c.getColumnIndex("timestamp"));
                listObj.partial_record = c.getString(c.getColumnIndex("partial_record"));
                listObj.parent_field = c.getString(c.getColumnIndex("parent_field"));
                listObj.field_name = c.getString(c.getColumnIndex("field_name"));
                listObj.field_type = c.getString(c.getColumnIndex("field_type"));
                listObj.data_type = c.getString(c.getColumnIndex("data_type"));
                listObj.input_type = c.getString(c.getColumnIndex("input_type"));
                listObj.dictionary = c.getString(c.getColumnIndex("dictionary"));
                listObj.multiple = c.getString(c.getColumnIndex("multiple"));
                listObj.mandatory = c.getString(c.getColumnIndex("mandatory"));
                listObj.hidden = c.getString(c.getColumnIndex("hidden"));
                listObj.label = c.getString(c.getColumnIndex("label"));
                array.add(listObj);
            }
            while (c.moveToNext());
        }
        // Cursor first, then the database.
        c.close();
        db.close();
        return array;
    }

    /**
     * Accepts a column name with or without surrounding brackets, so "[order]" and "order" both
     * pass, and compares the bare name case-sensitively with the 27 table columns, so "Label" is
     * rejected. Only the check uses the stripped name; the caller still appends the key as given.
     */
    private static boolean isSortColumn(String key) {
        // Example: "[order]" becomes "order" for the lookup; "label" is used unchanged.
        String name = (key.startsWith("[") && key.endsWith("]")) ? key.substring(1, key.length() - 1) : key;
        // The list mirrors the columns created in initDataTable; a column added there cannot be
        // sorted on until it is added here.
        return Arrays.asList("tenant_id", "key_id", "category_id", "sub_category_id", "field_id", "order", "summary", "icon_text", "icon_color", "key_data", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "partial_record", "parent_field", "field_name", "field_type", "data_type", "input_type", "dictionary", "multiple", "mandatory", "hidden", "label").contains(name);
    }

    /**
     * Builds but does not run an INSERT OR REPLACE for obj; saveEntity runs it. It needs no
     * Context or database. Null strings are first replaced with empty strings in obj itself, which
     * changes the caller's object and satisfies the NOT NULL columns.
     */
    public String getSaveSql(rms_logbook_category obj) {
        // Every string field is normalised before the concatenation below, which would otherwise
        // throw on a null .replace call.
        if(obj.tenant_id == null) { obj.tenant_id = ""; }
        if(obj.key_id == null) { obj.key_id = ""; }
        if(obj.category_id == null) { obj.category_id = ""; }
        if(obj.sub_category_id == null) { obj.sub_category_id = ""; }
        if(obj.field_id == null) { obj.field_id = ""; }
        if(obj.order == 0) { obj.order = 0; }
        if(obj.summary == null) { obj.summary = ""; }
        if(obj.icon_text == null) { obj.icon_text = ""; }
        if(obj.icon_color == null) { obj.icon_color = ""; }
        if(obj.key_data == null) { obj.key_data = ""; }
        if(obj.status == null) { obj.status = ""; }
        if(obj.created_date == null) { obj.created_date = ""; }
        if(obj.created_by == null) { obj.created_by = ""; }
        if(obj.modified_date == null) { obj.modified_date = ""; }
        if(obj.modified_by == null) { obj.modified_by = ""; }
        if(obj.timestamp == null) { obj.timestamp = ""; }
        if(obj.partial_record == null) { obj.partial_record = ""; }
        if(obj.parent_field == null) { obj.parent_field = ""; }
        if(obj.field_name == null) { obj.field_name = ""; }
        if(obj.field_type == null) { obj.field_type = ""; }
        if(obj.data_type == null) { obj.data_type = ""; }
        if(obj.input_type == null) { obj.input_type = ""; }
        if(obj.dictionary == null) { obj.dictionary = ""; }
        if(obj.multiple == null) { obj.multiple = ""; }
        if(obj.mandatory == null) { obj.mandatory = ""; }
        if(obj.hidden == null) { obj.hidden = ""; }
        if(obj.label == null) { obj.label = ""; }
        
        // Because key_id is the primary key, an existing row with the same key_id is removed and
        // the whole new row inserted, so columns are replaced, not merged. Example: saving an
        // object with only key_id "k1" and label set leaves row k1 with empty text in every other
        // column and order 0. Values are quoted with doubled single quotes as in the filters;
        // order becomes a literal such as '2.5' and is stored as a number through REAL affinity.
        String sqlString = "INSERT OR REPLACE INTO rms_logbook_category(" +
        " [tenant_id], [key_id], [category_id], [sub_category_id], [field_id], [order], [summary], [icon_text], [icon_color], [key_data], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record], [parent_field], [field_name], [field_type], [data_type], [input_type], [dictionary], [multiple], [mandatory], [hidden], [label] ) VALUES (" +
        "'" + obj.tenant_id.replace("\'","\'\'") + "'," + 
        "'" + obj.key_id.replace("\'","\'\'") + "'," + 
        "'" + obj.category_id.replace("\'","\'\'") + "'," + 
        "'" + obj.sub_category_id.replace("\'","\'\'") + "'," + 
        "'" + obj.field_id.replace("\'","\'\'") + "'," + 
        "'" + obj.order + "'," + 
        "'" + obj.summary.replace("\'","\'\'") + "'," + 
        "'" + obj.icon_text.replace("\'","\'\'") + "'," + 
        "'" + obj.icon_color.replace("\'","\'\'") + "'," + 
        "'" + obj.key_data.replace("\'","\'\'") + "'," + 
        "'" + obj.status.replace("\'","\'\'") + "'," + 
        "'" + obj.created_date.replace("\'","\'\'") + "'," + 
        "'" + obj.created_by.replace("\'","\'\'") + "'," + 
        "'" + obj.modified_date.replace("\'","\'\'") + "'," + 
        "'" + obj.modified_by.replace("\'","\'\'") + "'," + 
        "'" + obj.timestamp.replace("\'","\'\'") + "'," + 
        "'" + obj.partial_record.replace("\'","\'\'") + "'," + 
        "'" + obj.parent_field.replace("\'","\'\'") + "'," + 
        "'" + obj.field_name.replace("\'","\'\'") + "'," + 
        "'" + obj.field_type.replace("\'","\'\'") + "'," + 
        "'" + obj.data_type.replace("\'","\'\'") + "'," + 
        "'" + obj.input_type.replace("\'","\'\'") + "'," + 
        "'" + obj.dictionary.replace("\'","\'\'") + "'," + 
        "'" + obj.multiple.replace("\'","\'\'") + "'," + 
        "'" + obj.mandatory.replace("\'","\'\'") + "'," + 
        "'" + obj.hidden.replace("\'","\'\'") + "'," + 
        "'" + obj.label.replace("\'","\'\'") + "')";
        return sqlString;
    }

    /**
     * Runs the statement from getSaveSql and returns true if execSQL did not throw. obj's null
     * strings are already empty strings by then, whatever the outcome.
     */
    public Boolean saveEntity(Context context, rms_logbook_category obj) {
        DBHelper helper = new DBHelper(context);
        // Writes also go through getReadableDatabase, which normally yields the writable handle;
        // if the database could only be opened read-only, execSQL throws and the result is false.
        SQLiteDatabase db = helper.getReadableDatabase();
        // Built before the try, so the null-to-empty changes to obj happen even if the insert then
        // fails.
        String sqlString = getSaveSql(obj);
        Boolean isSuccess;
        try {
            // One statement, so the insert or replacement of the single row either happens as a
            // whole or not at all.
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        }
        catch(Exception e) {
            // Closed on failure too, so no handle is left open.
            db.close();
            isSuccess = false;
        };
        return isSuccess;
    }

    /**
     * Removes every row but keeps the table, so initDataTable is not needed again afterward. True
     * means the DELETE ran, also when the table was already empty.
     */
    public Boolean deleteAllEntitys(Context context) {
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // No WHERE clause, so all rows go regardless of tenant or any other column.
        String sqlString = "DELETE FROM rms_logbook_category";
        Boolean isSuccess;
        try {
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        }
        catch(Exception e) {
            db.close();
            isSuccess = false;
        };
        return isSuccess;
    }

    /**
     * Deletes rows matching the same AND-joined filter as the lookups, built from obj's non-empty
     * strings and a non-zero order. With no usable field the statement ends in WHERE, execSQL
     * throws, and the method returns false without deleting anything; deleteAllEntitys is the way
     * to clear the table.
     */
    public Boolean deleteEntitys(Context context, rms_logbook_category obj) {
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Clauses are appended to this text exactly as in the SELECT filters above.
        String sqlString = "DELETE FROM rms_logbook_category WHERE";
        // No AND before the first clause, AND before each later one.
        Boolean isFirst = true;
            // tenant_id is checked first, so when set it is always the clause right after WHERE.
            if((obj.tenant_id != null && !obj.tenant_id.isEmpty()) && isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("\'","\'\'") + "'";
                isFirst = false;
            }
            // Passing only key_id deletes at most one row, since key_id is the primary key.
            if(obj.key_id != null && !obj.key_id.isEmpty()) {
                if(isFirst) { sqlString += " key_id = '" + obj.key_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND key_id = '" + obj.key_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.category_id != null && !obj.category_id.isEmpty()) {
                if(isFirst) { sqlString += " category_id = '" + obj.category_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND category_id = '" + obj.category_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.sub_category_id != null && !obj.sub_category_id.isEmpty()) {
                if(isFirst) { sqlString += " sub_category_id = '" + obj.sub_category_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND sub_category_id = '" + obj.sub_category_id.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_id != null && !obj.field_id.isEmpty()) {
                if(isFirst) { sqlString += " field_id = '" + obj.field_id.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_id = '" + obj.field_id.replace("\'","\'\'") + "'"; }
            }
            // An order of 0 adds no clause, so an object whose only set value is order 0 falls
            // into the empty-filter case and deletes nothing.
            if(obj.order != 0) {
                if(isFirst) { sqlString += " [order] = '" + obj.order + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND [order] = '" + obj.order + "'"; }
            }
            if(obj.summary != null && !obj.summary.isEmpty()) {
                if(isFirst) { sqlString += " summary = '" + obj.summary.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND summary = '" + obj.summary.replace("\'","\'\'") + "'"; }
            }
            if(obj.icon_text != null && !obj.icon_text.isEmpty()) {
                if(isFirst) { sqlString += " icon_text = '" + obj.icon_text.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND icon_text = '" + obj.icon_text.replace("\'","\'\'") + "'"; }
            }
            if(obj.icon_color != null && !obj.icon_color.isEmpty()) {
                if(isFirst) { sqlString += " icon_color = '" + obj.icon_color.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND icon_color = '" + obj.icon_color.replace("\'","\'\'") + "'"; }
            }
            if(obj.key_data != null && !obj.key_data.isEmpty()) {
                if(isFirst) { sqlString += " key_data = '" + obj.key_data.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND key_data = '" + obj.key_data.replace("\'","\'\'") + "'"; }
            }
            if(obj.status != null && !obj.status.isEmpty()) {
                if(isFirst) { sqlString += " status = '" + obj.status.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND status = '" + obj.status.replace("\'","\'\'") + "'"; }
            }
            if(obj.created_date != null && !obj.created_date.isEmpty()) {
                if(isFirst) { sqlString += " created_date = '" + obj.created_date.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND created_date = '" + obj.created_date.replace("\'","\'\'") + "'"; }
            }
            if(obj.created_by != null && !obj.created_by.isEmpty()) {
                if(isFirst) { sqlString += " created_by = '" + obj.created_by.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND created_by = '" + obj.created_by.replace("\'","\'\'") + "'"; }
            }
            if(obj.modified_date != null && !obj.modified_date.isEmpty()) {
                if(isFirst) { sqlString += " modified_date = '" + obj.modified_date.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND modified_date = '" + obj.modified_date.replace("\'","\'\'") + "'"; }
            }
            if(obj.modified_by != null && !obj.modified_by.isEmpty()) {
                if(isFirst) { sqlString += " modified_by = '" + obj.modified_by.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND modified_by = '" + obj.modified_by.replace("\'","\'\'") + "'"; }
            }
            if(obj.timestamp != null && !obj.timestamp.isEmpty()) {
                if(isFirst) { sqlString += " timestamp = '" + obj.timestamp.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND timestamp = '" + obj.timestamp.replace("\'","\'\'") + "'"; }
            }
            if(obj.partial_record != null && !obj.partial_record.isEmpty()) {
                if(isFirst) { sqlString += " partial_record = '" + obj.partial_record.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND partial_record = '" + obj.partial_record.replace("\'","\'\'") + "'"; }
            }
            if(obj.parent_field != null && !obj.parent_field.isEmpty()) {
                if(isFirst) { sqlString += " parent_field = '" + obj.parent_field.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND parent_field = '" + obj.parent_field.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_name != null && !obj.field_name.isEmpty()) {
                if(isFirst) { sqlString += " field_name = '" + obj.field_name.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_name = '" + obj.field_name.replace("\'","\'\'") + "'"; }
            }
            if(obj.field_type != null && !obj.field_type.isEmpty()) {
                if(isFirst) { sqlString += " field_type = '" + obj.field_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND field_type = '" + obj.field_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.data_type != null && !obj.data_type.isEmpty()) {
                if(isFirst) { sqlString += " data_type = '" + obj.data_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND data_type = '" + obj.data_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.input_type != null && !obj.input_type.isEmpty()) {
                if(isFirst) { sqlString += " input_type = '" + obj.input_type.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND input_type = '" + obj.input_type.replace("\'","\'\'") + "'"; }
            }
            if(obj.dictionary != null && !obj.dictionary.isEmpty()) {
                if(isFirst) { sqlString += " dictionary = '" + obj.dictionary.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND dictionary = '" + obj.dictionary.replace("\'","\'\'") + "'"; }
            }
            if(obj.multiple != null && !obj.multiple.isEmpty()) {
                if(isFirst) { sqlString += " multiple = '" + obj.multiple.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND multiple = '" + obj.multiple.replace("\'","\'\'") + "'"; }
            }
            if(obj.mandatory != null && !obj.mandatory.isEmpty()) {
                if(isFirst) { sqlString += " mandatory = '" + obj.mandatory.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND mandatory = '" + obj.mandatory.replace("\'","\'\'") + "'"; }
            }
            if(obj.hidden != null && !obj.hidden.isEmpty()) {
                if(isFirst) { sqlString += " hidden = '" + obj.hidden.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND hidden = '" + obj.hidden.replace("\'","\'\'") + "'"; }
            }
            if(obj.label != null && !obj.label.isEmpty()) {
                // Last clause; obj is only read here, never changed.
                if(isFirst) { sqlString += " label = '" + obj.label.replace("\'","\'\'") + "'"; isFirst = false; }
                else if(!isFirst) { sqlString += " AND label = '" + obj.label.replace("\'","\'\'") + "'"; }
            }

        // Set on both paths below before it is returned.
        Boolean isSuccess;
        try {
            // The result only says whether the statement ran; a filter that matches no rows still
            // returns true.
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        }
        catch(Exception e) {
            // The exception is dropped after closing the handle; callers see only false.
            db.close();
            isSuccess = false;
        };
        return isSuccess;
    }
}
