/*
 * Stores invitation records in a local SQLite table named invitations and reads them back as
 * invitations objects. Each call opens its own DBHelper database and closes it before returning.
 * initDataTable must create the table before the other methods can find it. saveEntity writes
 * through the INSERT OR REPLACE text built by getSaveSql. The query and delete methods build a
 * WHERE clause from whichever fields of a template object are non-empty, joined with AND, and
 * report failures as false, an empty list or a cleared object instead of throwing.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.invitations;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state, so one instance can serve any number of calls; every method takes the
 * Context it needs to open the database.
 */
public class invitationsManager {

    /**
     * Allowed ORDER BY keys for getEntitysByParameter, matching the ten table columns; a sort key
     * outside this list is dropped instead of being spliced into the SQL.
     */
    private static final String[] SORT_COLUMNS = {"invitation_id", "alias", "phone", "email", "from_user_id", "from_tenant_id", "bind_staff_id", "status", "timestamp", "bind_ou_id"};

    /**
     * Matching ignores case, so "Alias" passes and is then written into ORDER BY exactly as given;
     * SQLite resolves column names without regard to case.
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
     * Only the two SQLite direction keywords pass, in any letter case, so "asc" is accepted while
     * "ascending" is rejected.
     */
    private static boolean isSortDirection(String direction) {
        return "ASC".equalsIgnoreCase(direction) || "DESC".equalsIgnoreCase(direction);
    }

    /**
     * Creates the table with all ten columns as NOT NULL text and invitation_id as primary key,
     * returning true on success and false if execSQL throws. IF NOT EXISTS makes repeat calls
     * succeed without touching an existing table, so it will not add or change columns of a table
     * created earlier.
     */
    public Boolean initDataTable(Context context){
        DBHelper dbUtils = new DBHelper(context);
        SQLiteDatabase database = dbUtils.getReadableDatabase();
        String createSQL = "CREATE TABLE IF NOT EXISTS invitations (";
        createSQL += "invitation_id text NOT NULL,";
        createSQL += "alias text NOT NULL,";
        createSQL += "phone text NOT NULL,";
        createSQL += "email text NOT NULL,";
        createSQL += "from_user_id text NOT NULL,";
        createSQL += "from_tenant_id text NOT NULL,";
        createSQL += "bind_staff_id text NOT NULL,";
        createSQL += "status text NOT NULL,";
        createSQL += "timestamp text NOT NULL,";
        createSQL += "bind_ou_id text NOT NULL,";
        // The primary key is what lets the INSERT OR REPLACE in getSaveSql overwrite an invitation
        // with the same id instead of adding a second row.
        createSQL += " PRIMARY KEY( invitation_id ))";
        try {
            database.execSQL(createSQL);
            // Closed on both the success and the failure path, since this connection was opened
            // for this call alone.
            database.close();
            return true;
        }catch (Exception ex){
            database.close();
            return false;
        }
    }

    /**
     * Reads every row with no filter or ordering, so list order is whatever SQLite returns; a
     * failed query yields an empty list.
     */
    public ArrayList<invitations> getEntitys(Context context){
        ArrayList<invitations> array = new  ArrayList<invitations>();
        DBHelper dbUtils = new DBHelper(context);
        SQLiteDatabase database = dbUtils.getReadableDatabase();
        String querySQL = "SELECT invitation_id, alias, phone, email, from_user_id, from_tenant_id, bind_staff_id, status, timestamp, bind_ou_id ";
        querySQL +=" FROM invitations";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(querySQL, null);
        }catch (Exception ex){
            if(cursor!=null){
                cursor.close();
            }
            database.close();
            return array;
        }
        // moveToFirst is false for an empty result, which skips the loop and returns the empty
        // list.
        if (cursor.moveToFirst()) {
            do {
               invitations listObj = new invitations();
                // Columns are looked up by name, so the order of the SELECT list does not matter
                // as long as each name appears in it.
                listObj.invitation_id = cursor.getString(cursor.getColumnIndex("invitation_id"));
                listObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.from_user_id = cursor.getString(cursor.getColumnIndex("from_user_id"));
                listObj.from_tenant_id = cursor.getString(cursor.getColumnIndex("from_tenant_id"));
                listObj.bind_staff_id = cursor.getString(cursor.getColumnIndex("bind_staff_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.bind_ou_id = cursor.getString(cursor.getColumnIndex("bind_ou_id"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return array;
    }

    public invitations getEntityByParameter(Context context, invitations obj){
        ArrayList<invitations> array = new  ArrayList<invitations>();
        DBHelper dbUtils = new DBHelper(context);
        SQLiteDatabase database = dbUtils.getReadableDatabase();
        String querySQL = "SELECT invitation_id, alias, phone, email, from_user_id, from_tenant_id, bind_staff_id, status, timestamp, bind_ou_id ";
        querySQL +=" FROM invitations WHERE";
        boolean isFirst = true;
        boolean isResult = false;
         // Null and empty fields are left out of the filter, so a search cannot ask for rows whose
         // stored value is the empty string.
         if (obj.invitation_id != null && !obj.invitation_id.isEmpty()){
            if (isFirst){
                querySQL +=" invitation_id = '" + obj.invitation_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND invitation_id = '" + obj.invitation_id.replace("'", "''") + "'";
            }
        }
         if (obj.alias != null && !obj.alias.isEmpty()){
            if (isFirst){
                querySQL +=" alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND alias = '" + obj.alias.replace("'", "''") + "'";
            }
        }
         if (obj.phone != null && !obj.phone.isEmpty()){
            if (isFirst){
                querySQL +=" phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND phone = '" + obj.phone.replace("'", "''") + "'";
            }
        }
         if (obj.email != null && !obj.email.isEmpty()){
            if (isFirst){
                querySQL +=" email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }
         if (obj.from_user_id != null && !obj.from_user_id.isEmpty()){
            if (isFirst){
                querySQL +=" from_user_id = '" + obj.from_user_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND from_user_id = '" + obj.from_user_id.replace("'", "''") + "'";
            }
        }
         if (obj.from_tenant_id != null && !obj.from_tenant_id.isEmpty()){
            if (isFirst){
                querySQL +=" from_tenant_id = '" + obj.from_tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND from_tenant_id = '" + obj.from_tenant_id.replace("'", "''") + "'";
            }
        }
         if (obj.bind_staff_id != null && !obj.bind_staff_id.isEmpty()){
            if (isFirst){
                querySQL +=" bind_staff_id = '" + obj.bind_staff_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND bind_staff_id = '" + obj.bind_staff_id.replace("'", "''") + "'";
            }
        }
         if (obj.status != null && !obj.status.isEmpty()){
            if (isFirst){
                querySQL +=" status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
         if (obj.timestamp != null && !obj.timestamp.isEmpty()){
            if (isFirst){
                querySQL +=" timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
         if (obj.bind_ou_id != null && !obj.bind_ou_id.isEmpty()){
            if (isFirst){
                querySQL +=" bind_ou_id = '" + obj.bind_ou_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND bind_ou_id = '" + obj.bind_ou_id.replace("'", "''") + "'";
            }
        }
        Cursor cursor = null;
        try {
            // A syntax or missing-table error lands in the catch below, which clears obj the same
            // way as the no-match case.
            cursor = database.rawQuery(querySQL, null);
        }catch (Exception ex){
            if(cursor!=null){
                cursor.close();
            }
            database.close();
            obj.invitation_id = "";
            obj.alias = "";
            obj.phone = "";
            obj.email = "";
            obj.from_user_id = "";
            obj.from_tenant_id = "";
            obj.bind_staff_id = "";
            obj.status = "";
            obj.timestamp = "";
            obj.bind_ou_id = "";
            return obj;
        }
        // If several rows match, each pass overwrites obj, so the values left are those of the
        // last row the cursor visits; with invitation_id in the filter at most one row can match,
        // because it is the primary key.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.invitation_id = cursor.getString(cursor.getColumnIndex("invitation_id"));
                obj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                obj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                obj.email = cursor.getString(cursor.getColumnIndex("email"));
                obj.from_user_id = cursor.getString(cursor.getColumnIndex("from_user_id"));
                obj.from_tenant_id = cursor.getString(cursor.getColumnIndex("from_tenant_id"));
                obj.bind_staff_id = cursor.getString(cursor.getColumnIndex("bind_staff_id"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.bind_ou_id = cursor.getString(cursor.getColumnIndex("bind_ou_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // No matching row: hand back the object with every field cleared
        if (!isResult){
            obj.invitation_id = "";
            obj.alias = "";
            obj.phone = "";
            obj.email = "";
            obj.from_user_id = "";
            obj.from_tenant_id = "";
            obj.bind_staff_id = "";
            obj.status = "";
            obj.timestamp = "";
            obj.bind_ou_id = "";
        }
        return obj;
    }

    /**
     * Returns all rows matching obj's non-empty fields, optionally sorted. sortArray is a list of
     * maps from column name to "ASC" or "DESC". A failed query returns an empty list.
     */
    public ArrayList<invitations> getEntitysByParameter(Context context, invitations obj, ArrayList<HashMap> sortArray){
        ArrayList<invitations> array = new  ArrayList<invitations>();
        DBHelper dbUtils = new DBHelper(context);
        SQLiteDatabase database = dbUtils.getReadableDatabase();
        String querySQL = "SELECT invitation_id, alias, phone, email, from_user_id, from_tenant_id, bind_staff_id, status, timestamp, bind_ou_id ";
        querySQL +=" FROM invitations WHERE";
        // Builds the same AND filter as getEntityByParameter, skipping null and empty fields.
        boolean isFirst = true;
         if (obj.invitation_id != null && !obj.invitation_id.isEmpty()){
            if (isFirst){
                querySQL +=" invitation_id = '" + obj.invitation_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND invitation_id = '" + obj.invitation_id.replace("'", "''") + "'";
            }
        }
         if (obj.alias != null && !obj.alias.isEmpty()){
            if (isFirst){
                querySQL +=" alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND alias = '" + obj.alias.replace("'", "''") + "'";
            }
        }
         if (obj.phone != null && !obj.phone.isEmpty()){
            if (isFirst){
                querySQL +=" phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND phone = '" + obj.phone.replace("'", "''") + "'";
            }
        }
         if (obj.email != null && !obj.email.isEmpty()){
            if (isFirst){
                querySQL +=" email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }
         if (obj.from_user_id != null && !obj.from_user_id.isEmpty()){
            if (isFirst){
                querySQL +=" from_user_id = '" + obj.from_user_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND from_user_id = '" + obj.from_user_id.replace("'", "''") + "'";
            }
        }
         if (obj.from_tenant_id != null && !obj.from_tenant_id.isEmpty()){
            if (isFirst){
                querySQL +=" from_tenant_id = '" + obj.from_tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND from_tenant_id = '" + obj.from_tenant_id.replace("'", "''") + "'";
            }
        }
         if (obj.bind_staff_id != null && !obj.bind_staff_id.isEmpty()){
            if (isFirst){
                querySQL +=" bind_staff_id = '" + obj.bind_staff_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND bind_staff_id = '" + obj.bind_staff_id.replace("'", "''") + "'";
            }
        }
         if (obj.status != null && !obj.status.isEmpty()){
            if (isFirst){
                querySQL +=" status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
         if (obj.timestamp != null && !obj.timestamp.isEmpty()){
            if (isFirst){
                querySQL +=" timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
         if (obj.bind_ou_id != null && !obj.bind_ou_id.isEmpty()){
            if (isFirst){
                querySQL +=" bind_ou_id = '" + obj.bind_ou_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                querySQL +=" AND bind_ou_id = '" + obj.bind_ou_id.replace("'", "''") + "'";
            }
        }
        // With no filter field set, WHERE would be left with nothing after it; 1=1 completes the
        // clause so the call returns every row.
        if (isFirst) querySQL +=" 1=1";
        // Maps are read in list order and each may hold several column entries, e.g. [{status:
        // ""}, {timestamp: "asc"}] gives ORDER BY status DESC, timestamp asc. Entries inside one
        // HashMap come out in no fixed order, so a fixed multi-column order needs one map per
        // column.
        if (sortArray != null && sortArray.size() > 0){
            String orderSQL = "";
            // isFirst is reused here to choose between the leading space before the first accepted
            // term and the comma before later ones.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                // Each raw list element is treated as a map whose keys and values are only used
                // through toString, so non-String values still produce text.
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Keys and values are trimmed and then read with toString, so a null key in a
                    // map throws here, outside the try block. A null value is read as null.
                    String nsKey = entry.getKey().toString().trim();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
                    // A missing or blank direction defaults to descending.
                    if (nsValue == null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    // Checked after the default is applied, so a valid column with no direction
                    // still sorts descending; an unknown column or direction drops just that entry
                    // while the other entries still apply.
                    if (!isSortColumn(nsKey) || !isSortDirection(nsValue)) {
                        continue;
                    }
                    if (i == sortArray.size() - 1) {
                        if (isFirst){
                            // The term keeps the caller's trimmed spelling, e.g. key " Alias "
                            // with value "desc" appends " Alias desc".
                            orderSQL +=" " + nsKey + " " + nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            orderSQL +=", " + nsKey + " " + nsValue;
                        }
                    }else {
                        if (isFirst){
                            orderSQL +=" " + nsKey + " " + nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            orderSQL +=", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
            // If every entry was rejected nothing is appended, leaving the query unsorted instead
            // of ending in a bare ORDER BY.
            if (!orderSQL.isEmpty()) {
                querySQL +=" ORDER BY" + orderSQL;
            }
        }
        Cursor cursor = null;
        try {
            // A failing query here returns the empty list built at the start of the method.
            cursor = database.rawQuery(querySQL, null);
        }catch (Exception ex){
            if(cursor!=null){
                cursor.close();
            }
            database.close();
            return array;
        }
        if (cursor.moveToFirst()) {
            do {
               // Each row becomes a new object, unlike getEntityByParameter, which writes into the
               // caller's obj.
               invitations listObj = new invitations();
                listObj.invitation_id = cursor.getString(cursor.getColumnIndex("invitation_id"));
                listObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.from_user_id = cursor.getString(cursor.getColumnIndex("from_user_id"));
                listObj.from_tenant_id = cursor.getString(cursor.getColumnIndex("from_tenant_id"));
                listObj.bind_staff_id = cursor.getString(cursor.getColumnIndex("bind_staff_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.bind_ou_id = cursor.getString(cursor.getColumnIndex("bind_ou_id"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return array;
    }

    /**
     * Returns the statement text without running it, and replaces each null field of obj with "",
     * which the NOT NULL columns require. The caller's object is therefore changed by this call.
     * Every value is written as a quoted literal with single quotes doubled, e.g. alias "O'Neil"
     * becomes 'O''Neil'.
     */
    public String getSaveSql(invitations obj){
        if (obj.invitation_id == null) {
            obj.invitation_id = "";
        }
        if (obj.alias == null) {
            obj.alias = "";
        }
        if (obj.phone == null) {
            obj.phone = "";
        }
        if (obj.email == null) {
            obj.email = "";
        }
        if (obj.from_user_id == null) {
            obj.from_user_id = "";
        }
        if (obj.from_tenant_id == null) {
            obj.from_tenant_id = "";
        }
        if (obj.bind_staff_id == null) {
            obj.bind_staff_id = "";
        }
        if (obj.status == null) {
            obj.status = "";
        }
        if (obj.timestamp == null) {
            obj.timestamp = "";
        }
        if (obj.bind_ou_id == null) {
            obj.bind_ou_id = "";
        }
        // INSERT OR REPLACE removes any row with the same invitation_id before inserting, so
        // saving an existing id updates that row and saving a new id adds one.
        String insertSQL = "INSERT OR REPLACE INTO invitations( [invitation_id], [alias], [phone], [email], [from_user_id], [from_tenant_id], [bind_staff_id], [status], [timestamp], [bind_ou_id] ) VALUES ";
                insertSQL += "('" + obj.invitation_id.replace("\'","\'\'") + "','" + obj.alias.replace("\'","\'\'") + "','" + obj.phone.replace("\'","\'\'") + "','" + obj.email.replace("\'","\'\'") + "','" + obj.from_user_id.replace("\'","\'\'") + "','" + obj.from_tenant_id.replace("\'","\'\'") + "','" + obj.bind_staff_id.replace("\'","\'\'") + "','" + obj.status.replace("\'","\'\'") + "','" + obj.timestamp.replace("\'","\'\'") + "','" + obj.bind_ou_id.replace("\'","\'\'") + "')";
        return insertSQL;
    }

    /**
     * Runs the statement from getSaveSql, so obj's null fields are already "" afterwards even if
     * the write fails. Returns false when execSQL throws, for instance if initDataTable has not
     * yet created the table.
     */
    public Boolean saveEntity(Context context, invitations obj){
        DBHelper dbUtils = new DBHelper(context);
        SQLiteDatabase database = dbUtils.getReadableDatabase();
        String insertSQL = getSaveSql(obj);
        try {
            database.execSQL(insertSQL);
            database.close();
            return true;
        }catch (Exception ex){
            database.close();
            return false;
        }
    }

    /**
     * Empties the table but keeps its definition, so saveEntity works afterwards without another
     * initDataTable call.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbUtils = new DBHelper(context);
        SQLiteDatabase database = dbUtils.getReadableDatabase();
        String deleteSQL = "DELETE FROM invitations";
        try {
            database.execSQL(deleteSQL);
            database.close();
            return true;
        }catch (Exception ex){
            database.close();
            return false;
        }
    }

    /**
     * Deletes every row matching all non-empty fields of obj, joined with AND as in the query
     * methods. Returns true whenever execSQL completes, including when no row matched, and false
     * only if it throws.
     */
    public Boolean deleteEntitys(Context context, invitations obj){
        DBHelper dbUtils = new DBHelper(context);
        SQLiteDatabase database = dbUtils.getReadableDatabase();
        String deleteSQL = "DELETE FROM invitations WHERE";
        Boolean isFirst = true;
         if (obj.invitation_id != null && !obj.invitation_id.isEmpty()){
            if (isFirst){
                deleteSQL +=" invitation_id = '" + obj.invitation_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND invitation_id = '" + obj.invitation_id.replace("'", "''") + "'";
            }
        }
         if (obj.alias != null && !obj.alias.isEmpty()){
            if (isFirst){
                deleteSQL +=" alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND alias = '" + obj.alias.replace("'", "''") + "'";
            }
        }
         if (obj.phone != null && !obj.phone.isEmpty()){
            if (isFirst){
                deleteSQL +=" phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND phone = '" + obj.phone.replace("'", "''") + "'";
            }
        }
         if (obj.email != null && !obj.email.isEmpty()){
            if (isFirst){
                deleteSQL +=" email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }
         if (obj.from_user_id != null && !obj.from_user_id.isEmpty()){
            if (isFirst){
                deleteSQL +=" from_user_id = '" + obj.from_user_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND from_user_id = '" + obj.from_user_id.replace("'", "''") + "'";
            }
        }
         if (obj.from_tenant_id != null && !obj.from_tenant_id.isEmpty()){
            if (isFirst){
                deleteSQL +=" from_tenant_id = '" + obj.from_tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND from_tenant_id = '" + obj.from_tenant_id.replace("'", "''") + "'";
            }
        }
         if (obj.bind_staff_id != null && !obj.bind_staff_id.isEmpty()){
            if (isFirst){
                deleteSQL +=" bind_staff_id = '" + obj.bind_staff_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND bind_staff_id = '" + obj.bind_staff_id.replace("'", "''") + "'";
            }
        }
         if (obj.status != null && !obj.status.isEmpty()){
            if (isFirst){
                deleteSQL +=" status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
         if (obj.timestamp != null && !obj.timestamp.isEmpty()){
            if (isFirst){
                deleteSQL +=" timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
         if (obj.bind_ou_id != null && !obj.bind_ou_id.isEmpty()){
            if (isFirst){
                deleteSQL +=" bind_ou_id = '" + obj.bind_ou_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                deleteSQL +=" AND bind_ou_id = '" + obj.bind_ou_id.replace("'", "''") + "'";
            }
        }
        // Closed on both paths, as in the other methods, so no connection outlives the call.
        try {
            database.execSQL(deleteSQL);
            database.close();
            return true;
        }catch (Exception ex){
            database.close();
            return false;
        }
    }


}
