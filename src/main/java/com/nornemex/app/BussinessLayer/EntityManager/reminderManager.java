/*
 * Stores reminder records in a local SQLite table of five text columns and reads them back as
 * reminder objects. initDataTable creates the table if it is absent and should run before the
 * other calls: each of them fails on a missing table and reports that only through an empty list,
 * a cleared object or false. Every method opens its own DBHelper connection and closes it before
 * returning, so no database state is held between calls. The lookup and delete methods build a
 * WHERE clause from whichever fields of a reminder are non-empty, joining them with AND. Saves go
 * through getSaveSql as a single insert-or-replace keyed on reminder_id.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.reminder;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class reminderManager {
    /**
     * Returns true when the CREATE statement runs or the table already exists, and false if
     * execSQL throws; the connection is closed on both paths. All columns are NOT NULL text with
     * reminder_id as the primary key, which is why getSaveSql turns null fields into empty
     * strings.
     */
    public Boolean initDataTable(Context context) {

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String sqlString = "CREATE TABLE IF NOT EXISTS reminder (reminder_id text NOT NULL,reminder_date text NOT NULL,reminder_repeat text NOT NULL,status text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( reminder_id ))";
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e)
        {
            db.close();
            return false;
        }
    }

    /**
     * Reads every row, with no filter or sort, into new reminder objects. A failing query, such as
     * when the table has not been created, yields an empty list rather than an exception.
     */
    public ArrayList<reminder> getEntitys(Context context) {

        ArrayList<reminder> array = new ArrayList<reminder>();
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String sqlString = "SELECT reminder_id, reminder_date, reminder_repeat, status, partial_record  FROM reminder";
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if( cursor != null )
            {
                cursor.close();
                cursor = null;
            }

            db.close();
            return array;
        }

        // moveToFirst is false for an empty result, so the loop is skipped and an empty list is
        // returned; otherwise the do-while visits each row once.
        if (cursor.moveToFirst()) {
            do {
                reminder listObj = new reminder();

                // Columns are looked up by name, so their order in the SELECT list does not
                // matter.
                listObj.reminder_id = cursor.getString(cursor.getColumnIndex("reminder_id"));
                listObj.reminder_date = cursor.getString(cursor.getColumnIndex("reminder_date"));
                listObj.reminder_repeat = cursor.getString(cursor.getColumnIndex("reminder_repeat"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            } while (cursor.moveToNext());
        }

        cursor.close();
        cursor = null;
        db.close();
        return array;
    }

    /**
     * Looks up one reminder by example: each non-empty field of obj becomes an equality test, and
     * the matched values are written back into obj itself, which is then returned. If several rows
     * match, the loop overwrites obj on each row, so the caller gets the last row the cursor
     * returns. Callers detect a miss by checking for empty strings, not null.
     */
    public reminder getEntityByParameter(Context context, reminder obj) {

        ArrayList<reminder> array = new ArrayList<reminder>();
        DBHelper dbhelper = new DBHelper(context);

        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String sqlString = "SELECT reminder_id, reminder_date, reminder_repeat, status, partial_record  FROM reminder WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;

        // isFirst tracks whether a condition has been written yet, so the first one follows WHERE
        // directly and each later one is prefixed with AND. For example, reminder_id "r1" and
        // status "on" give: WHERE reminder_id = 'r1' AND status = 'on'.
        if( isFirst == true && obj.reminder_id != null && !obj.reminder_id.isEmpty() ) {

            // Doubling single quotes keeps a value inside its SQL string literal; O'Neil is
            // written as 'O''Neil'.
            sqlString += " reminder_id = '" + obj.reminder_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if( obj.reminder_date != null && !obj.reminder_date.isEmpty() ) {

            if (isFirst==true){

                sqlString += " reminder_date = '" + obj.reminder_date.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND reminder_date = '" + obj.reminder_date.replace("'", "''") + "'";
            }
        }

        if( obj.reminder_repeat != null && !obj.reminder_repeat.isEmpty() ) {

            if (isFirst==true){

                sqlString += " reminder_repeat = '" + obj.reminder_repeat.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND reminder_repeat = '" + obj.reminder_repeat.replace("'", "''") + "'";
            }
        }

        if( obj.status != null && !obj.status.isEmpty() ) {

            if (isFirst==true){

                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty() ) {

            if (isFirst==true){

                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }

            else if (isFirst==false){

                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if( cursor != null )
            {
                cursor.close();
                cursor = null;
            }

            db.close();

            // On a query error the object is cleared the same way as on no match, so the caller
            // sees both cases alike.
            obj.reminder_id ="" ;
            obj.reminder_date ="" ;
            obj.reminder_repeat ="" ;
            obj.status ="" ;
            obj.partial_record ="" ;

            return obj;
        }

        if (cursor.moveToFirst()) {
            do {
                // isResult records whether any row was read, which decides below whether obj is
                // cleared.
                isResult = true;

                obj.reminder_id = cursor.getString(cursor.getColumnIndex("reminder_id"));
                obj.reminder_date = cursor.getString(cursor.getColumnIndex("reminder_date"));
                obj.reminder_repeat = cursor.getString(cursor.getColumnIndex("reminder_repeat"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            } while (cursor.moveToNext());
        }

        // The cursor and connection can be closed before the result check, because every needed
        // value has already been copied into obj.
        cursor.close();
        cursor = null;

        db.close();

        // No matching row: clear the search values
        if( isResult == false )
        {
            obj.reminder_id ="" ;
            obj.reminder_date ="" ;
            obj.reminder_repeat ="" ;
            obj.status ="" ;
            obj.partial_record ="" ;
        }

        return obj;
    }

    /**
     * Applies the same by-example filter as getEntityByParameter, but returns every matching row
     * as new objects and leaves obj untouched. sortArray adds an ORDER BY built from its maps, in
     * list order.
     */
    public ArrayList<reminder> getEntitysByParameter(Context context, reminder obj, ArrayList<HashMap> sortArray) {

        ArrayList<reminder> array = new ArrayList<reminder>();
        DBHelper dbhelper = new DBHelper(context);

        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String sqlString = "SELECT reminder_id, reminder_date, reminder_repeat, status, partial_record  FROM reminder WHERE";
        Boolean isFirst = true;

        if( isFirst == true && obj.reminder_id != null && !obj.reminder_id.isEmpty() ) {

            sqlString += " reminder_id = '" + obj.reminder_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if( obj.reminder_date != null && !obj.reminder_date.isEmpty() ) {

            if (isFirst==true){

                sqlString += " reminder_date = '" + obj.reminder_date.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND reminder_date = '" + obj.reminder_date.replace("'", "''") + "'";
            }
        }

        if( obj.reminder_repeat != null && !obj.reminder_repeat.isEmpty() ) {

            if (isFirst==true){

                sqlString += " reminder_repeat = '" + obj.reminder_repeat.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND reminder_repeat = '" + obj.reminder_repeat.replace("'", "''") + "'";
            }
        }

        if( obj.status != null && !obj.status.isEmpty() ) {

            if (isFirst==true){

                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty() ) {

            if (isFirst==true){

                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }

            else if (isFirst==false){

                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // With no non-empty field the statement still ends in WHERE, so 1=1 is appended to make it
        // a valid query that matches all rows.
        if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        // Each map entry is one sort term. The key must name a table column, compared without
        // regard to case, or the entry is skipped. The value picks the direction: only ASC, in any
        // case and with spaces trimmed, gives ascending, and anything else, including null or
        // empty, gives DESC. The first accepted term opens ORDER BY and later ones follow a comma.
        // Example: [{reminder_date: " asc"}, {foo: "ASC"}, {status: null}] gives ORDER BY
        // reminder_date ASC, status DESC.
        if( sortArray != null && sortArray.size() > 0 )
        {
            isFirst = true;

            for( int i =0; i < sortArray.size(); i++ )
            {
                HashMap<String,String> dictionary = sortArray.get(i);

                // When one map holds several keys, their relative order follows HashMap iteration
                // and is not fixed, so one key per map gives a predictable sort order.
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    if( nsValue == null || nsValue.isEmpty() )
                    {
                        nsValue = "DESC";
                    }

                    // Keys are concatenated into the statement unquoted, so this check keeps
                    // anything but a known column name out of the SQL text.
                    if( !isSortColumn( nsKey ) )
                    {
                        continue;
                    }

                    // Normalising to the literal ASC or DESC means the caller's value text never
                    // enters the SQL.
                    nsValue = "ASC".equalsIgnoreCase( nsValue.trim() ) ? "ASC" : "DESC";

                    if( i== sortArray.size() -1 )
                    {
                        if( isFirst )
                        {
                            sqlString += " ORDER BY " + nsKey + " "+ nsValue ;
                            isFirst = false;
                        }

                        else if( isFirst == false )
                        {
                            sqlString += ", " + nsKey + " "+ nsValue ;
                        }

                    }

                    else
                    {
                        if( isFirst )
                        {
                            sqlString += " ORDER BY " + nsKey + " "+ nsValue ;
                            isFirst = false;
                        }

                        else if( isFirst == false )
                        {
                            sqlString += ", " + nsKey + " "+ nsValue ;
                        }
                    }
                }
            }
        }

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if( cursor != null )
            {
                cursor.close();
                cursor = null;
            }

            db.close();
            return array;
        }

        if (cursor.moveToFirst()) {
            do {
                reminder listObj = new reminder();

                listObj.reminder_id = cursor.getString(cursor.getColumnIndex("reminder_id"));
                listObj.reminder_date = cursor.getString(cursor.getColumnIndex("reminder_date"));
                listObj.reminder_repeat = cursor.getString(cursor.getColumnIndex("reminder_repeat"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            } while (cursor.moveToNext());
        }

        cursor.close();
        cursor = null;

        db.close();
        return array;
    }

    /**
     * Lists the table's five columns for accepting a sort key. Matching ignores case, and a null
     * name returns false because equalsIgnoreCase(null) is false.
     */
    private boolean isSortColumn(String name) {
        String[] columns = { "reminder_id", "reminder_date", "reminder_repeat", "status", "partial_record" };
        for( String column : columns )
        {
            if( column.equalsIgnoreCase( name ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the INSERT OR REPLACE statement for obj without running it. Null fields are replaced
     * by empty strings on obj itself, because every column is NOT NULL. A row whose reminder_id
     * already exists is replaced as a whole, so saving is also how a reminder is updated.
     */
    public String getSaveSql(reminder obj) {

        if( obj.reminder_id == null )
        {
            obj.reminder_id = "";
        }
        if( obj.reminder_date == null )
        {
            obj.reminder_date = "";
        }
        if( obj.reminder_repeat == null )
        {
            obj.reminder_repeat = "";
        }
        if( obj.status == null )
        {
            obj.status = "";
        }
        if( obj.partial_record == null )
        {
            obj.partial_record = "";
        }

        // Square brackets quote the column names, and each value is wrapped in single quotes after
        // its own quotes are doubled.
        String sqlString = "INSERT OR REPLACE INTO reminder( [reminder_id], [reminder_date], [reminder_repeat], [status], [partial_record] ) VALUES ('"

                +obj.reminder_id.replace("'", "''")+"','"

    +obj.reminder_date.replace("'", "''")+"','"

    +obj.reminder_repeat.replace("'", "''")+"','"

    +obj.status.replace("'", "''")+"','"

    +obj.partial_record.replace("'", "''")+"')";

        return sqlString;
    }

    /**
     * Runs getSaveSql's statement; true means it executed and false that execSQL threw. Null
     * fields of obj become empty strings as a side effect.
     */
    public Boolean saveEntity(Context context, reminder obj) {

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String sqlString = getSaveSql( obj );
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e)
        {
            db.close();
            return false;
        }
    }

    /**
     * Removes every row but keeps the table, so initDataTable need not run again afterwards.
     */
    public Boolean deleteAllEntitys(Context context) {

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String sqlString = "DELETE FROM reminder";

        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e)
        {
            db.close();
            return false;
        }
    }

    /**
     * Deletes the rows that match every non-empty field of obj, joined with AND as in the lookup
     * methods. For example, reminder_id "r1" alone deletes at most one row, since it is the
     * primary key. Returns false if execSQL throws.
     */
    public Boolean deleteEntitys(Context context, reminder obj) {

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String sqlString = "DELETE FROM reminder WHERE";
        Boolean isFirst = true;

        if( isFirst == true && obj.reminder_id != null && !obj.reminder_id.isEmpty() ) {

            sqlString += " reminder_id = '" + obj.reminder_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if( obj.reminder_date != null && !obj.reminder_date.isEmpty() ) {

            if (isFirst==true){

                sqlString += " reminder_date = '" + obj.reminder_date.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND reminder_date = '" + obj.reminder_date.replace("'", "''") + "'";
            }
        }

        if( obj.reminder_repeat != null && !obj.reminder_repeat.isEmpty() ) {

            if (isFirst==true){

                sqlString += " reminder_repeat = '" + obj.reminder_repeat.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND reminder_repeat = '" + obj.reminder_repeat.replace("'", "''") + "'";
            }
        }

        if( obj.status != null && !obj.status.isEmpty() ) {

            if (isFirst==true){

                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty() ) {

            if (isFirst==true){

                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }

            else if (isFirst==false){

                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }


        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e)
        {
            db.close();
            return false;
        }
    }
}
