/*
 * Stores and reads "people" records in a local SQLite table through a DBHelper. Each public method
 * builds its own DBHelper, opens the database, runs one SQL statement and closes the database
 * before returning, so no connection or state is shared between calls. Reads copy every column of
 * each row into people objects. Filtered queries and deletes build their WHERE clause from
 * whichever fields of a sample people object are non-empty, joined with AND. Failures are caught
 * and reported as false, an empty list or a blanked object, never thrown, and initDataTable has to
 * have run once before the other methods can find the table.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//people table's operation
public class peopleManager {

    //create people table,return create table result
    public Boolean initDataTable(Context _context){
        // A fresh helper is created on every call, and the handle it returns is closed at the end
        // of the method, so callers never hold the database open between calls.
        DBHelper sqliteAdapter=new DBHelper(_context);
        SQLiteDatabase db=sqliteAdapter.getReadableDatabase();

        // Thirteen text columns, all NOT NULL, keyed by people_id alone. IF NOT EXISTS lets this
        // run at every start-up without failing once the table exists.
        String sqlString= "CREATE TABLE IF NOT EXISTS people (tenant_id text NOT NULL,people_id text NOT NULL,category text NOT NULL,last_name text NOT NULL,first_name text NOT NULL,company text NOT NULL,gender text NOT NULL,birthday text NOT NULL,photo_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( people_id ))";

        // Both paths close the handle before returning, and the Boolean only reports whether
        // execSQL threw.
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception ex){
            db.close();
            return  false;
        }
    }


    //get people list
    public ArrayList<people> getEntitys(Context _context){

        // Created up front so that an empty list, never null, is returned both when the query
        // fails and when the table has no rows.
        ArrayList<people> array= new ArrayList<people>();
        DBHelper sqliteAdapter=new DBHelper(_context);
        SQLiteDatabase db=sqliteAdapter.getReadableDatabase();

        // The column list matches the one read back by name below, so a column added to the schema
        // must be added here and in the copy loop.
        String sqlString="SELECT tenant_id, people_id, category, last_name, first_name, company, gender, birthday, photo_id, reference_obj, reference_id, timestamp, partial_record  FROM people";

        // Declared outside the try so the code after the catch can use the cursor that rawQuery
        // returned.
        Cursor cursor=null;

        try{
            cursor=db.rawQuery(sqlString,null);

        }catch (Exception ex){

            // If rawQuery threw, the assignment never completed, so cursor is still null here and
            // only the handle is closed.
            if(cursor!=null){
                cursor.close();
            }
            db.close();
            return  array;
        }


        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {

                // A new object is made for each row, so the list holds one independent entry per
                // row in the order the cursor returns them.
                people listObj=new people();

                // Columns are looked up by name, not by position, so the order of the SELECT list
                // does not have to match the field order.
                listObj.tenant_id= cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.people_id= cursor.getString(cursor.getColumnIndex("people_id"));
                listObj.category= cursor.getString(cursor.getColumnIndex("category"));
                listObj.last_name= cursor.getString(cursor.getColumnIndex("last_name"));
                listObj.first_name= cursor.getString(cursor.getColumnIndex("first_name"));
                listObj.company= cursor.getString(cursor.getColumnIndex("company"));
                listObj.gender= cursor.getString(cursor.getColumnIndex("gender"));
                listObj.birthday= cursor.getString(cursor.getColumnIndex("birthday"));
                listObj.photo_id= cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.reference_obj= cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id= cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.timestamp= cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record= cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj) ;
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();

        return  array;
    }

    //get a people
    public people getEntityByParameter(Context _context,people _obj){

        ArrayList<people> array= new ArrayList<people>();
        DBHelper sqliteAdapter=new DBHelper(_context);
        SQLiteDatabase db=sqliteAdapter.getReadableDatabase();

        // The text ends at WHERE, and each non-empty field of _obj adds one equality test after
        // it.
        String sqlString="SELECT tenant_id, people_id, category, last_name, first_name, company, gender, birthday, photo_id, reference_obj, reference_id, timestamp, partial_record  FROM people WHERE";

        // Tracks whether a condition has been written yet, so that only the first one is written
        // without a leading AND.
        Boolean isFirst=true;
        // Set once any row is read, and used after the loop to tell "no match" apart from a match.
        Boolean isResult=false;

        // tenant_id is tested first, so isFirst is always true at this point and the extra check
        // never changes the outcome.
        if((_obj.tenant_id != null && !_obj.tenant_id.isEmpty()) && isFirst ){
            // Single quotes are doubled so the value stays one SQL string literal; for example,
            // it's becomes 'it''s'. Null and empty fields are skipped entirely, so they never
            // filter.
            sqlString=sqlString+ " tenant_id = '" +  _obj.tenant_id.replace("'", "''") + "'" ;
            isFirst=false;
        }
        // Every later field follows the same pattern: the first non-empty one is written bare, and
        // each one after it is prefixed with AND. A filter with tenant_id "t1" and gender "f"
        // gives WHERE tenant_id = 't1' AND gender = 'f'.
        if(_obj.people_id != null && !_obj.people_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " people_id = '" +  _obj.people_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND people_id = '" +  _obj.people_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.category != null && !_obj.category.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " category = '" +  _obj.category.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND category = '" +  _obj.category.replace("'", "''") + "'" ;
            }
        }
        if(_obj.last_name != null && !_obj.last_name.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " last_name = '" +  _obj.last_name.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND last_name = '" +  _obj.last_name.replace("'", "''") + "'" ;
            }
        }
        if(_obj.first_name != null && !_obj.first_name.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " first_name = '" +  _obj.first_name.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND first_name = '" +  _obj.first_name.replace("'", "''") + "'" ;
            }
        }
        if(_obj.company != null && !_obj.company.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " company = '" +  _obj.company.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND company = '" +  _obj.company.replace("'", "''") + "'" ;
            }
        }
        if(_obj.gender != null && !_obj.gender.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " gender = '" +  _obj.gender.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND gender = '" +  _obj.gender.replace("'", "''") + "'" ;
            }
        }
        if(_obj.birthday != null && !_obj.birthday.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " birthday = '" +  _obj.birthday.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND birthday = '" +  _obj.birthday.replace("'", "''") + "'" ;
            }
        }
        if(_obj.photo_id != null && !_obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " photo_id = '" +  _obj.photo_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND photo_id = '" +  _obj.photo_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.reference_obj != null && !_obj.reference_obj.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " reference_obj = '" +  _obj.reference_obj.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND reference_obj = '" +  _obj.reference_obj.replace("'", "''") + "'" ;
            }
        }
        if(_obj.reference_id != null && !_obj.reference_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " reference_id = '" +  _obj.reference_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND reference_id = '" +  _obj.reference_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.timestamp != null && !_obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " timestamp = '" +  _obj.timestamp.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND timestamp = '" +  _obj.timestamp.replace("'", "''") + "'" ;
            }
        }
        // partial_record is the last field, so no condition follows it and isFirst is not needed
        // afterwards.
        if(_obj.partial_record != null && !_obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " partial_record = '" +  _obj.partial_record.replace("'", "''") + "'" ;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND partial_record = '" +  _obj.partial_record.replace("'", "''") + "'" ;
            }
        }

        Cursor cursor=null;

        try{
            // If every field of _obj was null or empty, the text still ends at WHERE, which SQLite
            // cannot parse, so rawQuery throws and the catch below runs.
            cursor=db.rawQuery(sqlString,null);

        }catch (Exception ex){

            if(cursor!=null){
                cursor.close();
            }
            db.close();
            // On a failed query the caller's own object is blanked to empty strings and returned,
            // the same result as finding no match.
            _obj.tenant_id="";
            _obj.people_id="";
            _obj.category="";
            _obj.last_name="";
            _obj.first_name="";
            _obj.company="";
            _obj.gender="";
            _obj.birthday="";
            _obj.photo_id="";
            _obj.reference_obj="";
            _obj.reference_id="";
            _obj.timestamp="";
            _obj.partial_record="";
            return  _obj;
        }

        // Every matching row is copied over the same object in turn, so when several rows match,
        // _obj ends up holding the last row the cursor returned.
        if (cursor.moveToFirst()) {
            do {
                isResult=true;
                // These assignments overwrite the very fields that were used as the filter,
                // replacing them with the stored row's values.
                _obj.tenant_id= cursor.getString(cursor.getColumnIndex("tenant_id"));
                _obj.people_id= cursor.getString(cursor.getColumnIndex("people_id"));
                _obj.category= cursor.getString(cursor.getColumnIndex("category"));
                _obj.last_name= cursor.getString(cursor.getColumnIndex("last_name"));
                _obj.first_name= cursor.getString(cursor.getColumnIndex("first_name"));
                _obj.company= cursor.getString(cursor.getColumnIndex("company"));
                _obj.gender= cursor.getString(cursor.getColumnIndex("gender"));
                _obj.birthday= cursor.getString(cursor.getColumnIndex("birthday"));
                _obj.photo_id= cursor.getString(cursor.getColumnIndex("photo_id"));
                _obj.reference_obj= cursor.getString(cursor.getColumnIndex("reference_obj"));
                _obj.reference_id= cursor.getString(cursor.getColumnIndex("reference_id"));
                _obj.timestamp= cursor.getString(cursor.getColumnIndex("timestamp"));
                _obj.partial_record= cursor.getString(cursor.getColumnIndex("partial_record"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // With no row found, every field is set to "" so the caller can test any field, such as
        // people_id, for emptiness to detect a miss.
        if(isResult==false){
            _obj.tenant_id="";
            _obj.people_id="";
            _obj.category="";
            _obj.last_name="";
            _obj.first_name="";
            _obj.company="";
            _obj.gender="";
            _obj.birthday="";
            _obj.photo_id="";
            _obj.reference_obj="";
            _obj.reference_id="";
            _obj.timestamp="";
            _obj.partial_record="";
        }

        // The returned reference is the argument itself, so the caller's object has changed
        // whether or not a row was found.
        return  _obj;
    }

    /**
     * The only names that can appear in ORDER BY. They are the thirteen table columns, and sort
     * keys are matched against this list instead of being pasted into the SQL as given.
     */
    private static final String[] SORT_COLUMNS = {"tenant_id", "people_id", "category", "last_name", "first_name", "company", "gender", "birthday", "photo_id", "reference_obj", "reference_id", "timestamp", "partial_record"};

    /**
     * Turns one sort entry into an ORDER BY term, or returns null when the key is not a known
     * column or the direction is not ASC or DESC. Example: key " Last_Name " with direction "desc"
     * gives "last_name DESC".
     */
    private String getSortTerm(String _key, String _direction){
        String column=null;
        for (String name : SORT_COLUMNS) {
            // The key is trimmed and compared without regard to case, and the canonical lower-case
            // name from the list is what gets written.
            if (name.equalsIgnoreCase(_key.trim())) {
                column=name;
                break;
            }
        }
        if (column==null) {
            return null;
        }
        // A direction made only of spaces trims to empty and yields the bare column, which SQLite
        // sorts ascending. The caller turns a null or truly empty direction into DESC before this
        // point.
        String direction=_direction.trim();
        if (direction.length()==0) {
            return column;
        }
        if (direction.equalsIgnoreCase("ASC")) {
            return column+" ASC";
        }
        if (direction.equalsIgnoreCase("DESC")) {
            return column+" DESC";
        }
        // Any other direction text, such as "up", drops the whole term rather than sending it to
        // SQLite.
        return null;
    }

    //get people list
    public   ArrayList<people> getEntitysByParameter(Context _context,people _obj,ArrayList<HashMap> _sortArray){

        // As in getEntitys, the list returned on query failure is empty, never null.
        ArrayList<people> array= new ArrayList<people>();
        DBHelper sqliteAdapter=new DBHelper(_context);
        SQLiteDatabase db=sqliteAdapter.getReadableDatabase();

        // Builds the same WHERE conditions as getEntityByParameter, but here every matching row is
        // returned instead of one.
        String sqlString="SELECT tenant_id, people_id, category, last_name, first_name, company, gender, birthday, photo_id, reference_obj, reference_id, timestamp, partial_record  FROM people WHERE";

        Boolean isFirst=true;


        if((_obj.tenant_id != null && !_obj.tenant_id.isEmpty()) && isFirst ){
            sqlString=sqlString+ " tenant_id = '" +  _obj.tenant_id.replace("'", "''") + "'" ;
            isFirst=false;
        }
        if(_obj.people_id != null && !_obj.people_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " people_id = '" +  _obj.people_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND people_id = '" +  _obj.people_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.category != null && !_obj.category.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " category = '" +  _obj.category.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND category = '" +  _obj.category.replace("'", "''") + "'" ;
            }
        }
        if(_obj.last_name != null && !_obj.last_name.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " last_name = '" +  _obj.last_name.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND last_name = '" +  _obj.last_name.replace("'", "''") + "'" ;
            }
        }
        if(_obj.first_name != null && !_obj.first_name.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " first_name = '" +  _obj.first_name.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND first_name = '" +  _obj.first_name.replace("'", "''") + "'" ;
            }
        }
        if(_obj.company != null && !_obj.company.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " company = '" +  _obj.company.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND company = '" +  _obj.company.replace("'", "''") + "'" ;
            }
        }
        if(_obj.gender != null && !_obj.gender.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " gender = '" +  _obj.gender.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND gender = '" +  _obj.gender.replace("'", "''") + "'" ;
            }
        }
        if(_obj.birthday != null && !_obj.birthday.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " birthday = '" +  _obj.birthday.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND birthday = '" +  _obj.birthday.replace("'", "''") + "'" ;
            }
        }
        if(_obj.photo_id != null && !_obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " photo_id = '" +  _obj.photo_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND photo_id = '" +  _obj.photo_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.reference_obj != null && !_obj.reference_obj.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " reference_obj = '" +  _obj.reference_obj.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND reference_obj = '" +  _obj.reference_obj.replace("'", "''") + "'" ;
            }
        }
        if(_obj.reference_id != null && !_obj.reference_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " reference_id = '" +  _obj.reference_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND reference_id = '" +  _obj.reference_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.timestamp != null && !_obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " timestamp = '" +  _obj.timestamp.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND timestamp = '" +  _obj.timestamp.replace("'", "''") + "'" ;
            }
        }
        if(_obj.partial_record != null && !_obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " partial_record = '" +  _obj.partial_record.replace("'", "''") + "'" ;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND partial_record = '" +  _obj.partial_record.replace("'", "''") + "'" ;
            }
        }
        // With no filter fields set, " 1=1" makes the clause "WHERE 1=1", which is valid and
        // matches every row, so an all-empty filter returns the whole table instead of failing.
        if(sqlString.endsWith(" WHERE")) sqlString=sqlString+ " 1=1";


        // Ordering is added only for a non-null, non-empty list, and it always comes after the
        // WHERE clause.
        if(_sortArray != null && _sortArray.size()>0){

            // isFirst is reused to mean "ORDER BY not yet written", so the first accepted term
            // opens the clause and later ones are joined with commas.
            isFirst=true;

            for (int i=0;i< _sortArray.size();i++) {
                // Each list element is treated as a map from column name to direction. The cast is
                // unchecked, so an element with other key or value types only surfaces through
                // toString below.
                HashMap<String, String> dictionary = (HashMap<String, String>) _sortArray.get(i);

                // A HashMap's iteration order is not defined, so several keys in one map may come
                // out in any order. Putting one key per map keeps the list order as the sort
                // priority.
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction defaults to DESC, so {"timestamp": ""} sorts
                    // newest-text-first as "timestamp DESC".
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    String sortTerm = getSortTerm(nsKey, nsValue);
                    // Rejected entries are skipped silently, so a list made only of unknown keys
                    // leaves the query with no ORDER BY at all.
                    if (sortTerm == null) {
                        continue;
                    }
                    if (isFirst) {
                        // Example: maps [{"last_name":"ASC"}, {"first_name":""}] append " ORDER BY
                        // last_name ASC, first_name DESC".
                        sqlString = sqlString + " ORDER BY " + sortTerm;
                        isFirst = false;
                    } else {
                        sqlString = sqlString + ", " + sortTerm;
                    }
                }
            }
        }


        Cursor cursor=null;

        try{
            // Whatever the filter or sort, the statement here is always well-formed SQL, because
            // of the 1=1 fallback and the column whitelist.
            cursor=db.rawQuery(sqlString,null);

        }catch (Exception ex){

            if(cursor!=null){
                cursor.close();
            }
            db.close();
            return  array;
        }


        // Rows are copied in the order the cursor returns them, which follows the ORDER BY when
        // one was added.
        if (cursor.moveToFirst()) {
            do {

                people listObj=new people();

                listObj.tenant_id= cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.people_id= cursor.getString(cursor.getColumnIndex("people_id"));
                listObj.category= cursor.getString(cursor.getColumnIndex("category"));
                listObj.last_name= cursor.getString(cursor.getColumnIndex("last_name"));
                listObj.first_name= cursor.getString(cursor.getColumnIndex("first_name"));
                listObj.company= cursor.getString(cursor.getColumnIndex("company"));
                listObj.gender= cursor.getString(cursor.getColumnIndex("gender"));
                listObj.birthday= cursor.getString(cursor.getColumnIndex("birthday"));
                listObj.photo_id= cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.reference_obj= cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id= cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.timestamp= cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record= cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj) ;
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return  array;
    }

    /**
     * Builds the upsert text without touching the database, so the result can be run here by
     * saveEntity or collected and run by other callers.
     */
    public   String getSaveSql(people _obj){
        // Null fields are replaced with "" in the caller's own object, because every column is NOT
        // NULL and because replace would throw on null. The caller sees these changes after the
        // call.
        if(_obj.tenant_id==null){
            _obj.tenant_id="";
        }
        if(_obj.people_id==null){
            _obj.people_id="";
        }
        if(_obj.category==null){
            _obj.category="";
        }
        if(_obj.last_name==null){
            _obj.last_name="";
        }
        if(_obj.first_name==null){
            _obj.first_name="";
        }
        if(_obj.company==null){
            _obj.company="";
        }
        if(_obj.gender==null){
            _obj.gender="";
        }
        if(_obj.birthday==null){
            _obj.birthday="";
        }
        if(_obj.photo_id==null){
            _obj.photo_id="";
        }
        if(_obj.reference_obj==null){
            _obj.reference_obj="";
        }
        if(_obj.reference_id==null){
            _obj.reference_id="";
        }
        if(_obj.timestamp==null){
            _obj.timestamp="";
        }
        if(_obj.partial_record==null){
            _obj.partial_record="";
        }


        // INSERT OR REPLACE on the people_id primary key overwrites any existing row with the same
        // people_id, so this both inserts and updates. Every value is written as a quoted literal
        // with its single quotes doubled.
        String sqlString="INSERT OR REPLACE INTO people( [tenant_id], [people_id], [category], [last_name], [first_name], [company], [gender], [birthday], [photo_id], [reference_obj], [reference_id], [timestamp], [partial_record] ) VALUES ('"+_obj.tenant_id.replace("'", "''")+"','"+_obj.people_id.replace("'", "''")+"','"+_obj.category.replace("'", "''")+"','"+_obj.last_name.replace("'", "''")+"','"+_obj.first_name.replace("'", "''")+"','"+_obj.company.replace("'", "''")+"','"+_obj.gender.replace("'", "''")+"','"+_obj.birthday.replace("'", "''")+"','"+_obj.photo_id.replace("'", "''")+"','"+_obj.reference_obj.replace("'", "''")+"','"+_obj.reference_id.replace("'", "''")+"','"+_obj.timestamp.replace("'", "''")+"','"+_obj.partial_record.replace("'", "''")+"')";

        return sqlString;
    }

    /**
     * Returns true when the upsert ran and false when execSQL threw. Since getSaveSql fills nulls
     * with "", _obj is changed even when saving fails.
     */
    public Boolean saveEntity(Context _context,people _obj){
        DBHelper sqliteAdapter=new DBHelper(_context);
        SQLiteDatabase db=sqliteAdapter.getReadableDatabase();

        String sqlString=getSaveSql(_obj);

        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception ex){


            db.close();
            return false;
        }

    }

    /**
     * Removes every row but keeps the table, so later saves need no new initDataTable call.
     */
    public  Boolean deleteAllEntitys(Context _context){
        DBHelper sqliteAdapter=new DBHelper(_context);
        SQLiteDatabase db=sqliteAdapter.getReadableDatabase();

        String sqlString= "DELETE FROM people";

        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception ex){

            db.close();
            return  false;
        }

    }

    /**
     * Deletes only the rows that match every non-empty field of _obj, using the same AND-joined
     * filter as the queries.
     */
    public  Boolean deleteEntitys(Context _context,people _obj){
        DBHelper sqliteAdapter=new DBHelper(_context);
        SQLiteDatabase db=sqliteAdapter.getReadableDatabase();

        // No 1=1 fallback is added here, so a filter with every field empty leaves the text ending
        // at WHERE. execSQL then throws and false is returned, and no rows are removed.
        String sqlString="DELETE FROM people WHERE";

        Boolean isFirst=true;

        // Example: a filter with only people_id "p7" gives "DELETE FROM people WHERE people_id =
        // 'p7'", which removes at most one row, since people_id is the primary key.
        if((_obj.tenant_id != null && !_obj.tenant_id.isEmpty()) && isFirst ){
            sqlString=sqlString+ " tenant_id = '" +  _obj.tenant_id.replace("'", "''") + "'" ;
            isFirst=false;
        }
        if(_obj.people_id != null && !_obj.people_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " people_id = '" +  _obj.people_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND people_id = '" +  _obj.people_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.category != null && !_obj.category.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " category = '" +  _obj.category.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND category = '" +  _obj.category.replace("'", "''") + "'" ;
            }
        }
        if(_obj.last_name != null && !_obj.last_name.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " last_name = '" +  _obj.last_name.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND last_name = '" +  _obj.last_name.replace("'", "''") + "'" ;
            }
        }
        if(_obj.first_name != null && !_obj.first_name.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " first_name = '" +  _obj.first_name.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND first_name = '" +  _obj.first_name.replace("'", "''") + "'" ;
            }
        }
        if(_obj.company != null && !_obj.company.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " company = '" +  _obj.company.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND company = '" +  _obj.company.replace("'", "''") + "'" ;
            }
        }
        if(_obj.gender != null && !_obj.gender.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " gender = '" +  _obj.gender.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND gender = '" +  _obj.gender.replace("'", "''") + "'" ;
            }
        }
        if(_obj.birthday != null && !_obj.birthday.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " birthday = '" +  _obj.birthday.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND birthday = '" +  _obj.birthday.replace("'", "''") + "'" ;
            }
        }
        if(_obj.photo_id != null && !_obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " photo_id = '" +  _obj.photo_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND photo_id = '" +  _obj.photo_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.reference_obj != null && !_obj.reference_obj.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " reference_obj = '" +  _obj.reference_obj.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND reference_obj = '" +  _obj.reference_obj.replace("'", "''") + "'" ;
            }
        }
        if(_obj.reference_id != null && !_obj.reference_id.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " reference_id = '" +  _obj.reference_id.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND reference_id = '" +  _obj.reference_id.replace("'", "''") + "'" ;
            }
        }
        if(_obj.timestamp != null && !_obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " timestamp = '" +  _obj.timestamp.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND timestamp = '" +  _obj.timestamp.replace("'", "''") + "'" ;
            }
        }
        // Unlike the two query methods, this last branch does set isFirst, although nothing reads
        // it afterwards.
        if(_obj.partial_record != null && !_obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString=sqlString+ " partial_record = '" +  _obj.partial_record.replace("'", "''") + "'" ;
                isFirst=false;
            }else if(isFirst == false){
                sqlString=sqlString+ " AND partial_record = '" +  _obj.partial_record.replace("'", "''") + "'" ;
            }
        }

        // true means the statement ran, not that any row was removed. A filter that matches
        // nothing still returns true.
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch (Exception ex){

            db.close();
            return  false;
        }

    }

}
