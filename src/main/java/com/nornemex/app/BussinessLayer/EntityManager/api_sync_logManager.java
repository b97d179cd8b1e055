/*
 * Stores and reads sync log rows in a local SQLite table named api_sync_log, with one text column
 * per field of api_sync_log objects. Every method builds its own DBHelper, opens the database,
 * runs one SQL statement and closes the database before returning, so no connection or other state
 * is shared between calls. Queries and deletes turn the non-empty fields of a sample object into
 * equality conditions joined by AND, doubling single quotes inside each literal. Writes go through
 * getSaveSql, whose INSERT OR REPLACE keeps one row per api_name, api_type and page_type.
 * initDataTable creates the table; until it has run, the other statements fail and take their
 * exception paths.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class has no fields, so one instance can serve any number of calls, and each call takes the
 * Context it needs to reach the database.
 */
public class api_sync_logManager {
    public api_sync_logManager() {
    }

    /**
     * Creates the table if it is absent and reports success as true. IF NOT EXISTS makes repeated
     * calls a no-op: a second call leaves the existing schema and rows untouched and still returns
     * true. Any exception from execSQL is caught and turned into false, and the database is closed
     * on both paths.
     */
    public Boolean initDataTable(Context context) {
        DBHelper dBManager = new DBHelper(context);
        SQLiteDatabase db = dBManager.getReadableDatabase();
        // All nine columns are text and NOT NULL. The primary key is the triple api_name,
        // api_type, page_type, so tenant_id, user_id and staff_id do not tell rows apart, and two
        // logs that differ only in those fields share one row.
        String sqlString =  "" +
                "CREATE TABLE IF NOT EXISTS api_sync_log (" +
                "tenant_id text NOT NULL,"+
                "user_id text NOT NULL,"+
                "staff_id text NOT NULL,"+
                "api_name text NOT NULL,"+
                "api_type text NOT NULL,"+
                "page_type text NOT NULL,"+
                "timestamp text NOT NULL,"+
                "time_level text NOT NULL,"+
                "partial_record text NOT NULL, "+
                "PRIMARY KEY( api_name, api_type, page_type )"+
                ")" +
                "";
        try
        {
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception exception){
            db.close();
            return false;
        }
    }

    /**
     * Returns every row as a new api_sync_log, in whatever order SQLite yields because no ORDER BY
     * is given. An empty table gives an empty list. If the query throws, for example before
     * initDataTable has run, the same empty list is returned, so an empty result means either no
     * rows or a failed query.
     */
    public ArrayList<api_sync_log> getEntitys(Context context)
    {
        ArrayList<api_sync_log> array = new ArrayList<api_sync_log>();
        DBHelper dBManager = new DBHelper(context);
        SQLiteDatabase db = dBManager.getReadableDatabase();
        String sqlString = "" +
                "SELECT " +
                    "tenant_id, "+
                    "user_id, "+
                    "staff_id, "+
                    "api_name, "+
                    "api_type, "+
                    "page_type, "+
                    "timestamp, "+
                    "time_level, "+
                    "partial_record  "+
                "FROM api_sync_log" +
                "";
        Cursor cursor = null;
        boolean isResult = false;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception exception){
            if(isResult) cursor.close();
            db.close();
            return array;
        }
        // moveToFirst is false on an empty result, which skips the do-while. Without this check
        // the first getString would read from a cursor positioned before the first row.
        if (cursor.moveToFirst()) {
            do {
                api_sync_log listObj = new api_sync_log();
                // Columns are looked up by name, so these reads depend on the SELECT list naming
                // each column, not on the column order.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.api_name = cursor.getString(cursor.getColumnIndex("api_name"));
                listObj.api_type = cursor.getString(cursor.getColumnIndex("api_type"));
                listObj.page_type = cursor.getString(cursor.getColumnIndex("page_type"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.time_level = cursor.getString(cursor.getColumnIndex("time_level"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // Both cursor and database are closed here because this call opened them. The returned
        // objects hold the strings already read, so they stay usable after the close.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Fills and returns the same obj it was given rather than a new object. Each non-null,
     * non-empty field of obj becomes an equality condition, and null or empty fields are not
     * filtered on. When rows match, every field is overwritten from them; when none match or the
     * query throws, every field is set to "", so callers detect a miss by checking for empty
     * strings. Example: api_name "orders" and api_type "GET" give WHERE api_name = 'orders' AND
     * api_type = 'GET'.
     */
    public api_sync_log getEntityByParameter(Context context, api_sync_log obj)
    {
        ArrayList<api_sync_log> array = new ArrayList<api_sync_log>();
        DBHelper dBManager = new DBHelper(context);
        SQLiteDatabase db = dBManager.getReadableDatabase();
        String sqlString = "" +
                "SELECT " +
                "tenant_id, "+
                "user_id, "+
                "staff_id, "+
                "api_name, "+
                "api_type, "+
                "page_type, "+
                "timestamp, "+
                "time_level, "+
                "partial_record  "+
                "FROM api_sync_log "+
                "WHERE" +
                "";
        // isFirst tells whether the next condition is the first after WHERE, which gets no prefix,
        // or a later one, which is prefixed with AND. isResult records whether any row was read
        // and drives the blanking after the query.
        boolean isFirst = true;
        boolean isResult = false;

        // tenant_id is tested first, so when present it always opens the clause and needs no AND
        // branch.
        if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty()){
            if(isFirst)
            {
                // replace doubles each single quote, so a value like O'Neil is written as
                // 'O''Neil' and stays one SQL string literal.
                sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        // From here on, each field checks isFirst: the first field present opens the clause bare,
        // and every following one is prefixed with AND.
        if(obj.user_id!=null&&!obj.user_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " user_id = '"+obj.user_id.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND user_id = '"+obj.user_id.replace("'", "''")+"'";
                }
            }
        }
        if(obj.staff_id!=null&&!obj.staff_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " staff_id = '"+obj.staff_id.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND staff_id = '"+obj.staff_id.replace("'", "''")+"'";
                }
            }
        }
        if(obj.api_name!=null&&!obj.api_name.isEmpty()){
            if(isFirst)
            {
                sqlString += " api_name = '"+obj.api_name.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND api_name = '"+obj.api_name.replace("'", "''")+"'";
                }
            }
        }
        if(obj.api_type!=null&&!obj.api_type.isEmpty()){
            if(isFirst)
            {
                sqlString += " api_type = '"+obj.api_type.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND api_type = '"+obj.api_type.replace("'", "''")+"'";
                }
            }
        }
        if(obj.page_type!=null&&!obj.page_type.isEmpty()){
            if(isFirst)
            {
                sqlString += " page_type = '"+obj.page_type.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND page_type = '"+obj.page_type.replace("'", "''")+"'";
                }
            }
        }
        if(obj.timestamp!=null&&!obj.timestamp.isEmpty()){
            if(isFirst)
            {
                sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                }
            }
        }
        if(obj.time_level!=null&&!obj.time_level.isEmpty()){
            if(isFirst)
            {
                sqlString += " time_level = '"+obj.time_level.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND time_level = '"+obj.time_level.replace("'", "''")+"'";
                }
            }
        }
        if(obj.partial_record!=null&&!obj.partial_record.isEmpty()){
            if(isFirst)
            {
                sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'";
            }else {
                if(!isFirst)
                {
                    sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";
                }
            }
        }
        Cursor cursor = null;
        try
        {
            // Selection arguments are null because every value has already been written into the
            // SQL text.
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception exception){
            if(isResult) cursor.close();
            db.close();
            // A query exception blanks obj the same way a miss does, so the caller sees one result
            // for both cases.
            obj.tenant_id = "";
            obj.user_id = "";
            obj.staff_id = "";
            obj.api_name = "";
            obj.api_type = "";
            obj.page_type = "";
            obj.timestamp = "";
            obj.time_level = "";
            obj.partial_record = "";
            return obj;
        }
        // If several rows match, the loop copies each one over obj in turn, so obj ends up holding
        // the last row the cursor returns. When the full primary key is among the filters, at most
        // one row can match.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                obj.api_name = cursor.getString(cursor.getColumnIndex("api_name"));
                obj.api_type = cursor.getString(cursor.getColumnIndex("api_type"));
                obj.page_type = cursor.getString(cursor.getColumnIndex("page_type"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.time_level = cursor.getString(cursor.getColumnIndex("time_level"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // Without this step a miss would leave the caller's filter values in obj, where they could
        // be taken for a found row. Blanking every field removes them.
        if(!isResult)
        {
            obj.tenant_id = "";
            obj.user_id = "";
            obj.staff_id = "";
            obj.api_name = "";
            obj.api_type = "";
            obj.page_type = "";
            obj.timestamp = "";
            obj.time_level = "";
            obj.partial_record = "";
        }
        return obj;
    }

    /**
     * Builds its filter the same way getEntityByParameter does, but returns a list of fresh
     * objects, leaves obj unchanged and accepts an optional sort. sortArray is a list of maps from
     * column name to direction. When it is null or empty, no ORDER BY is added and rows come back
     * in whatever order SQLite yields. A query exception returns the empty list.
     */
    public ArrayList<api_sync_log> getEntitysByParameter(Context context, api_sync_log obj, ArrayList<HashMap> sortArray)
    {
        ArrayList<api_sync_log> array = new ArrayList<api_sync_log>();
        DBHelper dBManager = new DBHelper(context);
        SQLiteDatabase db = dBManager.getReadableDatabase();
        String sqlString = "" +
                "SELECT " +
                    "tenant_id, "+
                    "user_id, "+
                    "staff_id, "+
                    "api_name, "+
                    "api_type, "+
                    "page_type, "+
                    "timestamp, "+
                    "time_level, "+
                    "partial_record  "+
                "FROM api_sync_log "+
                "WHERE"+
                "";
        boolean isFirst = true;
        boolean isResult = false;

        if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if(obj.user_id!=null&&!obj.user_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " user_id = '"+obj.user_id.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND user_id = '"+obj.user_id.replace("'", "''")+"'";
                }
            }
        }
        if(obj.staff_id!=null&&!obj.staff_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " staff_id = '"+obj.staff_id.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND staff_id = '"+obj.staff_id.replace("'", "''")+"'";
                }
            }
        }
        if(obj.api_name!=null&&!obj.api_name.isEmpty()){
            if(isFirst)
            {
                sqlString += " api_name = '"+obj.api_name.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND api_name = '"+obj.api_name.replace("'", "''")+"'";
                }
            }
        }
        if(obj.api_type!=null&&!obj.api_type.isEmpty()){
            if(isFirst)
            {
                sqlString += " api_type = '"+obj.api_type.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND api_type = '"+obj.api_type.replace("'", "''")+"'";
                }
            }
        }
        if(obj.page_type!=null&&!obj.page_type.isEmpty()){
            if(isFirst)
            {
                sqlString += " page_type = '"+obj.page_type.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND page_type = '"+obj.page_type.replace("'", "''")+"'";
                }
            }
        }
        if(obj.timestamp!=null&&!obj.timestamp.isEmpty()){
            if(isFirst)
            {
                sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                }
            }
        }
        if(obj.time_level!=null&&!obj.time_level.isEmpty()){
            if(isFirst)
            {
                sqlString += " time_level = '"+obj.time_level.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND time_level = '"+obj.time_level.replace("'", "''")+"'";
                }
            }
        }
        if(obj.partial_record!=null&&!obj.partial_record.isEmpty()){
            if(isFirst)
            {
                sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'";
            }else {
                if(!isFirst)
                {
                    sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";
                }
            }
        }
        // With no filter the string still ends in " WHERE". Appending 1=1 gives a condition that
        // is true for every row, so an obj with all fields empty returns the whole table.
        if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";
        // Each map entry adds one "column direction" term. Terms follow list order and, within one
        // map, HashMap iteration order, which Java does not define, so one entry per map keeps the
        // order predictable. isFirst joins every term after the first with a comma. Example:
        // [{timestamp: "asc"}, {api_name: ""}] gives ORDER BY "timestamp" ASC, "api_name" DESC.
        if(sortArray!=null&&sortArray.size()>0)
        {
            sqlString += " ORDER BY";
            isFirst = true;
            for(int i=0; i<sortArray.size(); i++)
            {
                // The unchecked cast assumes every map holds String keys and values. A null value
                // is read as null and gets the DESC default below.
                HashMap<String, String> dictionary = (HashMap<String, String>)sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if(nsValue==null||nsValue.isEmpty())
                    {
                        nsValue = "DESC";
                    }
                    // The key is quoted as an identifier instead of being spliced in as it stands,
                    // so the whole key is read as a single name.
                    nsKey = quoteIdentifier(nsKey);
                    // Only "ASC", in any letter case and with surrounding spaces trimmed, passes
                    // through as ASC. Null, empty and every other value become DESC, so the
                    // keyword is always one of the two.
                    nsValue = "ASC".equalsIgnoreCase(nsValue.trim()) ? "ASC" : "DESC";
                    if(i==sortArray.size()-1)
                    {
                        if(isFirst)
                        {
                            sqlString += " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }else{
                            if(!isFirst){
                                sqlString += ", "+nsKey+" "+nsValue;
                            }
                        }
                    }else {
                        if(isFirst)
                        {
                            sqlString += " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }else {
                            if(!isFirst){
                                sqlString += ", "+nsKey+" "+nsValue;
                            }
                        }
                    }
                }
            }
        }
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception exception){
            if(isResult) cursor.close();
            db.close();
            return array;
        }
        // The rows are read into new objects the same way getEntitys reads them, keeping the ORDER
        // BY sequence when one was given.
        if (cursor.moveToFirst()) {
            do {
                api_sync_log listObj = new api_sync_log();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.api_name = cursor.getString(cursor.getColumnIndex("api_name"));
                listObj.api_type = cursor.getString(cursor.getColumnIndex("api_type"));
                listObj.page_type = cursor.getString(cursor.getColumnIndex("page_type"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.time_level = cursor.getString(cursor.getColumnIndex("time_level"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Builds an INSERT OR REPLACE statement for obj but does not run it. Null fields are first set
     * to "" on obj itself, because the columns are NOT NULL and calling replace on a null field
     * would throw; callers see obj changed afterwards. Because the key is api_name, api_type and
     * page_type, saving a triple that already exists replaces the old row and overwrites all its
     * other columns.
     */
    public String getSaveSql(api_sync_log obj)
    {
        if(obj.tenant_id==null)
        {
            obj.tenant_id = "";
        }
        if(obj.user_id==null)
        {
            obj.user_id = "";
        }
        if(obj.staff_id==null)
        {
            obj.staff_id = "";
        }
        if(obj.api_name==null)
        {
            obj.api_name = "";
        }
        if(obj.api_type==null)
        {
            obj.api_type = "";
        }
        if(obj.page_type==null)
        {
            obj.page_type = "";
        }
        if(obj.timestamp==null)
        {
            obj.timestamp = "";
        }
        if(obj.time_level==null)
        {
            obj.time_level = "";
        }
        if(obj.partial_record==null)
        {
            obj.partial_record = "";
        }
        // SQLite reads square brackets as identifier quotes, which keeps a column name such as
        // timestamp a plain name. Values are single-quoted with embedded quotes doubled, so an
        // api_name of a'b is written as 'a''b'.
        String sqlString =  "" +
                            "INSERT OR REPLACE INTO api_sync_log(" +
                            " [tenant_id]," +
                            " [user_id]," +
                            " [staff_id]," +
                            " [api_name]," +
                            " [api_type]," +
                            " [page_type]," +
                            " [timestamp]," +
                            " [time_level]," +
                            " [partial_record]" +
                            " ) VALUES ('"+
                            obj.tenant_id.replace("'", "''")+"','"+
                            obj.user_id.replace("'", "''")+"','"+
                            obj.staff_id.replace("'", "''")+"','"+
                            obj.api_name.replace("'", "''")+"','"+
                            obj.api_type.replace("'", "''")+"','"+
                            obj.page_type.replace("'", "''")+"','"+
                            obj.timestamp.replace("'", "''")+"','"+
                            obj.time_level.replace("'", "''")+"','"+
                            obj.partial_record.replace("'", "''")+"')"+
                            "";
        return sqlString;
    }

    /**
     * Runs the statement from getSaveSql and returns true on success or false on any exception.
     * obj is changed along the way, because getSaveSql blanks its null fields before building the
     * SQL.
     */
    public Boolean saveEntity(Context context, api_sync_log obj)
    {
        DBHelper dBManager = new DBHelper(context);
        SQLiteDatabase db = dBManager.getReadableDatabase();
        String sqlString =  getSaveSql(obj);
        try
        {
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception exception){
            db.close();
            return false;
        }
    }

    /**
     * Empties the table but keeps it, so rows can be saved again without another initDataTable
     * call. Returns true on success and false if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        DBHelper dBManager = new DBHelper(context);
        SQLiteDatabase db = dBManager.getReadableDatabase();
        String sqlString =  "" +
                            "DELETE FROM api_sync_log" +
                            "";
        try
        {
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception exception){
            db.close();
            return false;
        }
    }

    /**
     * Deletes the rows that match every non-empty field of obj, with the conditions combined by
     * AND exactly as in the query methods. Each field left null or empty widens the match.
     * Example: with only api_name "orders" set, every row with that api_name is removed, whatever
     * its type or page. Returns true when the statement runs, even if no row matched, and false on
     * an exception.
     */
    public Boolean deleteEntitys(Context context, api_sync_log obj)
    {
        DBHelper dBManager = new DBHelper(context);
        SQLiteDatabase db = dBManager.getReadableDatabase();
        String sqlString =  "" +
                            "DELETE FROM api_sync_log " +
                            "WHERE" +
                            "";
        Boolean isFirst = true;

        if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if(obj.user_id!=null&&!obj.user_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " user_id = '"+obj.user_id.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND user_id = '"+obj.user_id.replace("'", "''")+"'";
                }
            }
        }
        if(obj.staff_id!=null&&!obj.staff_id.isEmpty()){
            if(isFirst)
            {
                sqlString += " staff_id = '"+obj.staff_id.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND staff_id = '"+obj.staff_id.replace("'", "''")+"'";
                }
            }
        }
        if(obj.api_name!=null&&!obj.api_name.isEmpty()){
            if(isFirst)
            {
                sqlString += " api_name = '"+obj.api_name.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND api_name = '"+obj.api_name.replace("'", "''")+"'";
                }
            }
        }
        if(obj.api_type!=null&&!obj.api_type.isEmpty()){
            if(isFirst)
            {
                sqlString += " api_type = '"+obj.api_type.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND api_type = '"+obj.api_type.replace("'", "''")+"'";
                }
            }
        }
        if(obj.page_type!=null&&!obj.page_type.isEmpty()){
            if(isFirst)
            {
                sqlString += " page_type = '"+obj.page_type.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND page_type = '"+obj.page_type.replace("'", "''")+"'";
                }
            }
        }
        if(obj.timestamp!=null&&!obj.timestamp.isEmpty()){
            if(isFirst)
            {
                sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                }
            }
        }
        if(obj.time_level!=null&&!obj.time_level.isEmpty()){
            if(isFirst)
            {
                sqlString += " time_level = '"+obj.time_level.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND time_level = '"+obj.time_level.replace("'", "''")+"'";
                }
            }
        }
        if(obj.partial_record!=null&&!obj.partial_record.isEmpty()){
            if(isFirst)
            {
                sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'";
                isFirst = false;
            }else {
                if(!isFirst)
                {
                    sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";
                }
            }
        }
        try
        {
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception exception){
            db.close();
            return false;
        }
    }

    /**
     * Wraps name in double quotes and doubles any embedded double quote, which is how SQL quotes
     * an identifier: a"b becomes "a""b". It is called only for sort keys.
     */
    private static String quoteIdentifier(String name)
    {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
