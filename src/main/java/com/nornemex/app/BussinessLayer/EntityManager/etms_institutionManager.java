/*
 * Stores and queries institution records in a local SQLite table through Android's SQLite API,
 * mapping each of the table's 26 text columns to a same-named field of etms_institution.
 * initDataTable creates the table, and the read, save and delete methods expect it to exist. The
 * filtered reads and the filtered delete build SQL text by appending an equality test for each
 * non-null, non-empty field of a sample object, joined with AND and with single quotes doubled in
 * values; the list query can also append an ORDER BY built only from whitelisted column names.
 * Saves go through getSaveSql, whose INSERT OR REPLACE keys on institution_id. Each method that
 * touches the database builds its own DBHelper, so calls share no state except the fixed
 * sort-column whitelist.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_institution;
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
 * Holds no instance state, so one instance can serve any number of calls. Every statement names
 * the etms_institution table and its columns as literal text, so a column added to the CREATE
 * statement must also be added to the SELECT lists, the cursor reads, the filter blocks,
 * SORT_COLUMNS and getSaveSql before it is written and read back.
 */
public class etms_institutionManager {

    /**
     * Whitelist of sortable columns, listing the table's 26 column names in lower case.
     * getEntitysByParameter trims and lower-cases each requested sort key and drops any key not in
     * this set, so only these exact names are ever written into ORDER BY. The set is built once
     * when the class loads and is never modified afterwards.
     */
    private static final Set<String> SORT_COLUMNS = new HashSet<String>(Arrays.asList(
            "tenant_id", "institution_id", "parent_institution", "institution_code", "institution_name",
            "institution_type", "province_id", "city_id", "county_id", "address", "postcode", "telephone",
            "website", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp",
            "comments", "photo_id", "institution_name_py", "primary_territory", "segment_id",
            "administrative_level", "partial_record"));

    /**
     * Creates the table if it is absent and returns true when the statement ran, false if execSQL
     * threw. An existing table is left as it is, so editing the column list here has no effect on
     * a database that already holds an older form of the table.
     */
    public Boolean initDataTable(Context context)
    {
        // Starts false, so the only path to a true result is an execSQL call that completes.
        Boolean isSuccess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is NOT NULL text, which is why getSaveSql turns null fields into empty
        // strings before inserting. institution_id alone forms the primary key, so two records
        // with the same institution_id but different tenant_id values cannot both be stored.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_institution (tenant_id text NOT NULL,institution_id text NOT NULL,parent_institution text NOT NULL,institution_code text NOT NULL,institution_name text NOT NULL,institution_type text NOT NULL,province_id text NOT NULL,city_id text NOT NULL,county_id text NOT NULL,address text NOT NULL,postcode text NOT NULL,telephone text NOT NULL,website text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,comments text NOT NULL,photo_id text NOT NULL,institution_name_py text NOT NULL,primary_territory text NOT NULL,segment_id text NOT NULL,administrative_level text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( institution_id ))";
        try{
            db.execSQL(sqlString);
            isSuccess = true;
        }catch (Exception ex){
            // An exception from execSQL is swallowed and shows up only as the false return; an
            // exception while opening the database happens before the try and reaches the caller.
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns every stored row, one new etms_institution per row, in whatever order SQLite yields
     * since no ORDER BY is given. An empty table gives an empty list, never null.
     */
    public ArrayList<etms_institution> getEntitys(Context context)
    {
        ArrayList<etms_institution> array = new ArrayList<etms_institution>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, institution_id, parent_institution, institution_code, institution_name, institution_type, province_id, city_id, county_id, address, postcode, telephone, website, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, institution_name_py, primary_territory, segment_id, administrative_level, partial_record  FROM etms_institution";
        // The statement is fixed text with the columns listed by name and no bound arguments, so
        // the cursor exposes exactly the 26 names read below.
        Cursor cursor = db.rawQuery(sqlString,null);
        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty.
        if(cursor.moveToFirst()){
            do{
                // A fresh object per row, so no two list entries refer to the same instance.
                etms_institution listObj = new etms_institution();
                // Columns are looked up by name on every row rather than by position, so the order
                // of the SELECT list does not affect these reads; only the names must match.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")) ;
                listObj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id")) ;
                listObj.parent_institution = cursor.getString(cursor.getColumnIndex("parent_institution")) ;
                listObj.institution_code = cursor.getString(cursor.getColumnIndex("institution_code")) ;
                listObj.institution_name = cursor.getString(cursor.getColumnIndex("institution_name")) ;
                listObj.institution_type = cursor.getString(cursor.getColumnIndex("institution_type")) ;
                listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id")) ;
                listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id")) ;
                listObj.county_id = cursor.getString(cursor.getColumnIndex("county_id")) ;
                listObj.address = cursor.getString(cursor.getColumnIndex("address")) ;
                listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode")) ;
                listObj.telephone = cursor.getString(cursor.getColumnIndex("telephone")) ;
                listObj.website = cursor.getString(cursor.getColumnIndex("website")) ;
                listObj.status = cursor.getString(cursor.getColumnIndex("status")) ;
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")) ;
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")) ;
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")) ;
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")) ;
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")) ;
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments")) ;
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")) ;
                listObj.institution_name_py = cursor.getString(cursor.getColumnIndex("institution_name_py")) ;
                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory")) ;
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id")) ;
                listObj.administrative_level = cursor.getString(cursor.getColumnIndex("administrative_level")) ;
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")) ;
                array.add(listObj);
            }while(cursor.moveToNext());
            // The cursor and database are closed after the last row has been copied; the entity
            // fields hold Java strings that no longer depend on the cursor.
            cursor.close();
            db.close();
        }
        // Each entry is a new object created in this call, so the caller may change the list and
        // its entries freely.
        return array;
    }

    /**
     * Fills the passed object in place with the matching row and returns that same instance. Every
     * non-null, non-empty field acts as an equality filter, all joined with AND; null and empty
     * fields are ignored, so an empty string can never be searched for. When no row matches, every
     * field is reset to the empty string, so a caller can test, for example, whether
     * institution_id is empty to tell a miss from a hit.
     */
    public etms_institution getEntityByParameter(Context context,etms_institution obj)
    {
        ArrayList<etms_institution> array = new ArrayList<etms_institution>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The base text ends in WHERE, and unlike getEntitysByParameter this method does not trim
        // it, so at least one field of obj must be non-empty for the query text to be valid SQL.
        String sqlString = "SELECT tenant_id, institution_id, parent_institution, institution_code, institution_name, institution_type, province_id, city_id, county_id, address, postcode, telephone, website, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, institution_name_py, primary_territory, segment_id, administrative_level, partial_record  FROM etms_institution WHERE";
        // isFirst stays true until the first criterion is written and decides whether each later
        // criterion needs the AND prefix.
        Boolean isFirst = true;

        Boolean isResult = Boolean.valueOf(false);

        // tenant_id is tested first, while isFirst is always still true, so its block needs no AND
        // branch; moving another block above it would require adding one.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if(isFirst){
                // Doubling each single quote keeps the value inside its SQL literal: a tenant_id
                // of A'B is written as tenant_id = 'A''B'.
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
        }

        // Worked case: with tenant_id T1 and institution_id I9 set, the text now ends in WHERE
        // tenant_id = 'T1' AND institution_id = 'I9'; with tenant_id empty, this block instead
        // writes the first criterion, without AND.
        if(obj.institution_id != null && !obj.institution_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_id = '" + obj.institution_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND institution_id = '" + obj.institution_id.replace("'","''") + "'";
            }
        }

        if(obj.parent_institution != null && !obj.parent_institution.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " parent_institution = '" + obj.parent_institution.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND parent_institution = '" + obj.parent_institution.replace("'","''") + "'";
            }
        }

        if(obj.institution_code != null && !obj.institution_code.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_code = '" + obj.institution_code.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND institution_code = '" + obj.institution_code.replace("'","''") + "'";
            }
        }

        // Criteria test whole values with =, not LIKE, so a partial name or a name differing only
        // in letter case matches nothing under SQLite's default text comparison.
        if(obj.institution_name != null && !obj.institution_name.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_name = '" + obj.institution_name.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND institution_name = '" + obj.institution_name.replace("'","''") + "'";
            }
        }

        if(obj.institution_type != null && !obj.institution_type.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_type = '" + obj.institution_type.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND institution_type = '" + obj.institution_type.replace("'","''") + "'";
            }
        }

        if(obj.province_id != null && !obj.province_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " province_id = '" + obj.province_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND province_id = '" + obj.province_id.replace("'","''") + "'";
            }
        }

        if(obj.city_id != null && !obj.city_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " city_id = '" + obj.city_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND city_id = '" + obj.city_id.replace("'","''") + "'";
            }
        }

        if(obj.county_id != null && !obj.county_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " county_id = '" + obj.county_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND county_id = '" + obj.county_id.replace("'","''") + "'";
            }
        }

        if(obj.address != null && !obj.address.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " address = '" + obj.address.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND address = '" + obj.address.replace("'","''") + "'";
            }
        }

        if(obj.postcode != null && !obj.postcode.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " postcode = '" + obj.postcode.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND postcode = '" + obj.postcode.replace("'","''") + "'";
            }
        }

        if(obj.telephone != null && !obj.telephone.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " telephone = '" + obj.telephone.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND telephone = '" + obj.telephone.replace("'","''") + "'";
            }
        }

        if(obj.website != null && !obj.website.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " website = '" + obj.website.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND website = '" + obj.website.replace("'","''") + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'","''") + "'";
            }
        }

        // Dates and timestamps are stored as text and compared as exact strings, so a filter value
        // must use the stored format character for character.
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'","''") + "'";
            }
        }

        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'","''") + "'";
            }
        }

        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
            }
        }

        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
            }
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
            }
        }

        if(obj.comments != null && !obj.comments.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " comments = '" + obj.comments.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'","''") + "'";
            }
        }

        if(obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'","''") + "'";
            }
        }

        if(obj.institution_name_py != null && !obj.institution_name_py.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_name_py = '" + obj.institution_name_py.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND institution_name_py = '" + obj.institution_name_py.replace("'","''") + "'";
            }
        }

        if(obj.primary_territory != null && !obj.primary_territory.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " primary_territory = '" + obj.primary_territory.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND primary_territory = '" + obj.primary_territory.replace("'","''") + "'";
            }
        }

        if(obj.segment_id != null && !obj.segment_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " segment_id = '" + obj.segment_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND segment_id = '" + obj.segment_id.replace("'","''") + "'";
            }
        }

        if(obj.administrative_level != null && !obj.administrative_level.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " administrative_level = '" + obj.administrative_level.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND administrative_level = '" + obj.administrative_level.replace("'","''") + "'";
            }
        }

        // After this last block the WHERE clause holds one equality test per non-empty field, in
        // the fixed order the blocks appear in, whatever order the caller set them.
        if(obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false)
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
        }

        // Values are already written into the text as literals, so no selection arguments are
        // passed.
        Cursor cursor = db.rawQuery(sqlString,null);
        if(cursor.moveToFirst()){
            do{
                // Set on the first row, recording that at least one row matched; it stays true for
                // the rest of the loop.
                isResult = true;
                // Each pass overwrites obj with the current row, so when several rows match, obj
                // ends up holding the last one the cursor returns; filtering on institution_id,
                // the primary key, limits the result to at most one row.
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")) ;
                obj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id")) ;
                obj.parent_institution = cursor.getString(cursor.getColumnIndex("parent_institution")) ;
                obj.institution_code = cursor.getString(cursor.getColumnIndex("institution_code")) ;
                obj.institution_name = cursor.getString(cursor.getColumnIndex("institution_name")) ;
                obj.institution_type = cursor.getString(cursor.getColumnIndex("institution_type")) ;
                obj.province_id = cursor.getString(cursor.getColumnIndex("province_id")) ;
                obj.city_id = cursor.getString(cursor.getColumnIndex("city_id")) ;
                obj.county_id = cursor.getString(cursor.getColumnIndex("county_id")) ;
                obj.address = cursor.getString(cursor.getColumnIndex("address")) ;
                obj.postcode = cursor.getString(cursor.getColumnIndex("postcode")) ;
                obj.telephone = cursor.getString(cursor.getColumnIndex("telephone")) ;
                obj.website = cursor.getString(cursor.getColumnIndex("website")) ;
                obj.status = cursor.getString(cursor.getColumnIndex("status")) ;
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date")) ;
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by")) ;
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")) ;
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")) ;
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")) ;
                obj.comments = cursor.getString(cursor.getColumnIndex("comments")) ;
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")) ;
                obj.institution_name_py = cursor.getString(cursor.getColumnIndex("institution_name_py")) ;
                obj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory")) ;
                obj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id")) ;
                obj.administrative_level = cursor.getString(cursor.getColumnIndex("administrative_level")) ;
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")) ;

            }while(cursor.moveToNext());
            cursor.close();
            db.close();
        }

        // isResult is a Boolean that starts as false and is only ever set to true, so comparing it
        // with the primitive false unboxes a value that is never null.
        if(isResult == false)
        {
            // Resetting to empty strings rather than null keeps every field of the returned object
            // usable with string methods after a miss, matching the non-null values a hit reads
            // from the NOT NULL columns.
            obj.tenant_id = "";
            obj.institution_id = "";
            obj.parent_institution = "";
            obj.institution_code = "";
            obj.institution_name = "";
            obj.institution_type = "";
            obj.province_id = "";
            obj.city_id = "";
            obj.county_id = "";
            obj.address = "";
            obj.postcode = "";
            obj.telephone = "";
            obj.website = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.institution_name_py = "";
            obj.primary_territory = "";
            obj.segment_id = "";
            obj.administrative_level = "";
            obj.partial_record = "";
        }

        // The returned reference is the argument itself, so the caller's object has changed
        // whether or not a row matched.
        return obj;
    }

    /**
     * Returns all rows matching the non-empty fields of obj, optionally sorted. Unlike
     * getEntityByParameter, obj is only read, never changed, and an obj with no usable field
     * returns the whole table instead of needing a criterion. sortArray is a list of maps from
     * column name to direction; null or an empty list means no ORDER BY at all.
     */
    public ArrayList<etms_institution> getEntitysByParameter(Context context,etms_institution obj,ArrayList<HashMap> sortArray)
    {
        ArrayList<etms_institution> array = new ArrayList<etms_institution>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same base text as the single-row lookup; the trailing WHERE is removed further down when
        // no criterion was added.
        String sqlString = "SELECT tenant_id, institution_id, parent_institution, institution_code, institution_name, institution_type, province_id, city_id, county_id, address, postcode, telephone, website, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, institution_name_py, primary_territory, segment_id, administrative_level, partial_record  FROM etms_institution WHERE";
        Boolean isFirst = true;
        // The filter blocks mirror those of getEntityByParameter, so for the same obj both methods
        // select the same rows.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
        }
        if(obj.institution_id != null && !obj.institution_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_id = '" + obj.institution_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_id = '" + obj.institution_id.replace("'","''") + "'";
            }
        }
        if(obj.parent_institution != null && !obj.parent_institution.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " parent_institution = '" + obj.parent_institution.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND parent_institution = '" + obj.parent_institution.replace("'","''") + "'";
            }
        }
        if(obj.institution_code != null && !obj.institution_code.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_code = '" + obj.institution_code.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_code = '" + obj.institution_code.replace("'","''") + "'";
            }
        }
        if(obj.institution_name != null && !obj.institution_name.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_name = '" + obj.institution_name.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_name = '" + obj.institution_name.replace("'","''") + "'";
            }
        }
        if(obj.institution_type != null && !obj.institution_type.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_type = '" + obj.institution_type.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_type = '" + obj.institution_type.replace("'","''") + "'";
            }
        }
        if(obj.province_id != null && !obj.province_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " province_id = '" + obj.province_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND province_id = '" + obj.province_id.replace("'","''") + "'";
            }
        }
        // province_id, city_id and county_id are independent filters, so setting city_id alone
        // matches that value in any province and county.
        if(obj.city_id != null && !obj.city_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " city_id = '" + obj.city_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND city_id = '" + obj.city_id.replace("'","''") + "'";
            }
        }
        if(obj.county_id != null && !obj.county_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " county_id = '" + obj.county_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND county_id = '" + obj.county_id.replace("'","''") + "'";
            }
        }
        if(obj.address != null && !obj.address.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " address = '" + obj.address.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND address = '" + obj.address.replace("'","''") + "'";
            }
        }
        if(obj.postcode != null && !obj.postcode.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " postcode = '" + obj.postcode.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND postcode = '" + obj.postcode.replace("'","''") + "'";
            }
        }
        if(obj.telephone != null && !obj.telephone.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " telephone = '" + obj.telephone.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND telephone = '" + obj.telephone.replace("'","''") + "'";
            }
        }
        if(obj.website != null && !obj.website.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " website = '" + obj.website.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND website = '" + obj.website.replace("'","''") + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND status = '" + obj.status.replace("'","''") + "'";
            }
        }
        // Text equality again: a created_date filter only matches when it equals the stored string
        // exactly, including any time part it carries.
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'","''") + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'","''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
            }
        }
        if(obj.comments != null && !obj.comments.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " comments = '" + obj.comments.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'","''") + "'";
            }
        }
        if(obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'","''") + "'";
            }
        }
        if(obj.institution_name_py != null && !obj.institution_name_py.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_name_py = '" + obj.institution_name_py.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_name_py = '" + obj.institution_name_py.replace("'","''") + "'";
            }
        }
        if(obj.primary_territory != null && !obj.primary_territory.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " primary_territory = '" + obj.primary_territory.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND primary_territory = '" + obj.primary_territory.replace("'","''") + "'";
            }
        }
        if(obj.segment_id != null && !obj.segment_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " segment_id = '" + obj.segment_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND segment_id = '" + obj.segment_id.replace("'","''") + "'";
            }
        }
        if(obj.administrative_level != null && !obj.administrative_level.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " administrative_level = '" + obj.administrative_level.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND administrative_level = '" + obj.administrative_level.replace("'","''") + "'";
            }
        }
        // The last criterion; if isFirst is still true after this block, no field was set and the
        // trimming step below takes effect.
        if(obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
        }

        // Worked case: with every field empty the text ends in FROM etms_institution WHERE;
        // cutting the length of " WHERE", six characters including the leading space, leaves FROM
        // etms_institution, so every row is returned.
        if(isFirst){ sqlString = sqlString.substring(0, sqlString.length() - " WHERE".length()); }
        // Sorting is added only after the WHERE clause is final, because ORDER BY must follow it
        // in the statement.
        if(sortArray != null && sortArray.size() > 0)
        {
            // isFirst is reused here to mark the start of the ORDER BY clause. It is reset because
            // the WHERE building above may have cleared it.
            isFirst = true;
            // Maps are handled in list order, so terms from earlier maps take precedence. Within
            // one HashMap the iteration order is not insertion order, so putting one key per map
            // is the way to control which of several keys sorts first.
            for(int i = 0; i < sortArray.size(); i++)
            {
                // The list holds raw HashMaps, so this assignment is unchecked; keys and values
                // are turned into text with toString below rather than cast to String.
                HashMap<String,String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String,String>> iter = dictionary.entrySet().iterator();
                while(iter.hasNext()){

                    Map.Entry entry = iter.next();
                    // Trimming and lower-casing with Locale.ROOT let a key such as "
                    // Institution_Name" match the whitelist entry institution_name; the root
                    // locale keeps the result independent of the device's default locale rules for
                    // letters such as I.
                    String nsKey = entry.getKey().toString().trim().toLowerCase(Locale.ROOT);
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A key outside SORT_COLUMNS is skipped without error, so a misspelled column
                    // simply adds no sort term; this check means only whitelisted column names
                    // reach the ORDER BY clause.
                    if(!SORT_COLUMNS.contains(nsKey))
                    {
                        continue;
                    }
                    // The direction is reduced to a fixed keyword: only ASC, in any letter case
                    // and with surrounding spaces allowed, counts as ascending.
                    if(nsValue != null && "ASC".equalsIgnoreCase(nsValue.trim()))
                    {
                        nsValue = "ASC";
                    }
                    else
                    {
                        // DESC, a null value or any other text all sort descending, so the
                        // direction written into SQL is always one of two keywords.
                        nsValue = "DESC";
                    }

                    // Both branches below append identical text, so whether this is the last map
                    // makes no difference; only whether an ORDER BY has already been started
                    // matters.
                    if(i == sortArray.size() - 1)
                    {
                        // Worked case: maps {"Institution_Name ": "asc"}, {"status": null} and
                        // {"photo": "ASC"} give ORDER BY institution_name ASC, status DESC,
                        // because photo is not in the whitelist and is dropped.
                        if(isFirst){
                            sqlString = sqlString + " ORDER BY " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(isFirst == false){
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    else{
                        if(isFirst){
                            sqlString = sqlString + " ORDER BY " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(isFirst == false){
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }

        }

        // If every sort entry was rejected, no ORDER BY was appended and rows come back in
        // SQLite's default order.
        Cursor cursor = db.rawQuery(sqlString,null);
        if(cursor.moveToFirst()){
            do{
                // Each row becomes a new object, read by column name as in getEntitys.
                etms_institution listObj = new etms_institution();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")) ;
                listObj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id")) ;
                listObj.parent_institution = cursor.getString(cursor.getColumnIndex("parent_institution")) ;
                listObj.institution_code = cursor.getString(cursor.getColumnIndex("institution_code")) ;
                listObj.institution_name = cursor.getString(cursor.getColumnIndex("institution_name")) ;
                listObj.institution_type = cursor.getString(cursor.getColumnIndex("institution_type")) ;
                listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id")) ;
                listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id")) ;
                listObj.county_id = cursor.getString(cursor.getColumnIndex("county_id")) ;
                listObj.address = cursor.getString(cursor.getColumnIndex("address")) ;
                listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode")) ;
                listObj.telephone = cursor.getString(cursor.getColumnIndex("telephone")) ;
                listObj.website = cursor.getString(cursor.getColumnIndex("website")) ;
                listObj.status = cursor.getString(cursor.getColumnIndex("status")) ;
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")) ;
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")) ;
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")) ;
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")) ;
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")) ;
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments")) ;
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")) ;
                listObj.institution_name_py = cursor.getString(cursor.getColumnIndex("institution_name_py")) ;
                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory")) ;
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id")) ;
                listObj.administrative_level = cursor.getString(cursor.getColumnIndex("administrative_level")) ;
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")) ;
                array.add(listObj);
            }while(cursor.moveToNext());
            // Closing happens after all rows are copied into independent objects, as in
            // getEntitys.
            cursor.close();
            db.close();
        }
        // An empty result gives an empty list, never null.
        return array;
    }

    /**
     * Builds, but does not run, an INSERT OR REPLACE statement for obj. It first replaces each
     * null field of obj with an empty string, changing the caller's object; this satisfies the NOT
     * NULL columns and lets replace be called on every field.
     */
    public String getSaveSql(etms_institution obj)
    {
        // These null checks must come before the statement is assembled, because calling replace
        // on a null field would throw a NullPointerException.
        if(obj.tenant_id == null)
        {
            obj.tenant_id = "";
        }
        if(obj.institution_id == null)
        {
            obj.institution_id = "";
        }
        if(obj.parent_institution == null)
        {
            obj.parent_institution = "";
        }
        if(obj.institution_code == null)
        {
            obj.institution_code = "";
        }
        if(obj.institution_name == null)
        {
            obj.institution_name = "";
        }
        if(obj.institution_type == null)
        {
            obj.institution_type = "";
        }
        if(obj.province_id == null)
        {
            obj.province_id = "";
        }
        if(obj.city_id == null)
        {
            obj.city_id = "";
        }
        if(obj.county_id == null)
        {
            obj.county_id = "";
        }
        if(obj.address == null)
        {
            obj.address = "";
        }
        if(obj.postcode == null)
        {
            obj.postcode = "";
        }
        if(obj.telephone == null)
        {
            obj.telephone = "";
        }
        if(obj.website == null)
        {
            obj.website = "";
        }
        if(obj.status == null)
        {
            obj.status = "";
        }
        if(obj.created_date == null)
        {
            obj.created_date = "";
        }
        if(obj.created_by == null)
        {
            obj.created_by = "";
        }
        if(obj.modified_date == null)
        {
            obj.modified_date = "";
        }
        if(obj.modified_by == null)
        {
            obj.modified_by = "";
        }
        if(obj.timestamp == null)
        {
            obj.timestamp = "";
        }
        if(obj.comments == null)
        {
            obj.comments = "";
        }
        if(obj.photo_id == null)
        {
            obj.photo_id = "";
        }
        if(obj.institution_name_py == null)
        {
            obj.institution_name_py = "";
        }
        if(obj.primary_territory == null)
        {
            obj.primary_territory = "";
        }
        if(obj.segment_id == null)
        {
            obj.segment_id = "";
        }
        if(obj.administrative_level == null)
        {
            obj.administrative_level = "";
        }
        if(obj.partial_record == null)
        {
            obj.partial_record = "";
        }
        // INSERT OR REPLACE resolves conflicts on the primary key institution_id: if a row with
        // the same institution_id exists, it is removed and this full row inserted, so every
        // column is overwritten, including with empty strings for fields the caller left unset.
        // Square brackets are an identifier quoting form SQLite accepts.
        String sqlString = "INSERT OR REPLACE INTO etms_institution( [tenant_id], [institution_id], [parent_institution], [institution_code], [institution_name], [institution_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [institution_name_py], [primary_territory], [segment_id], [administrative_level], [partial_record] ) VALUES ("
                + "'" + obj.tenant_id.replace("'","''") + "','"
                + obj.institution_id.replace("'","''") + "','"
                + obj.parent_institution.replace("'","''") + "','"
                + obj.institution_code.replace("'","''") + "','"
                + obj.institution_name.replace("'","''") + "','"
                + obj.institution_type.replace("'","''") + "','"
                + obj.province_id.replace("'","''") + "','"
                + obj.city_id.replace("'","''") + "','"
                + obj.county_id.replace("'","''") + "','"
                + obj.address.replace("'","''") + "','"
                + obj.postcode.replace("'","''") + "','"
                + obj.telephone.replace("'","''") + "','"
                + obj.website.replace("'","''") + "','"
                + obj.status.replace("'","''") + "','"
                + obj.created_date.replace("'","''") + "','"
                + obj.created_by.replace("'","''") + "','"
                + obj.modified_date.replace("'","''") + "','"
                + obj.modified_by.replace("'","''") + "','"
                + obj.timestamp.replace("'","''") + "','"
                + obj.comments.replace("'","''") + "','"
                + obj.photo_id.replace("'","''") + "','"
                + obj.institution_name_py.replace("'","''") + "','"
                + obj.primary_territory.replace("'","''") + "','"
                + obj.segment_id.replace("'","''") + "','"
                + obj.administrative_level.replace("'","''") + "','"
                + obj.partial_record.replace("'","''") + "')";
        // Example: institution_id I1 and institution_name O'Neil with every other field null give
        // VALUES ('','I1','','','O''Neil', followed by empty literals for the remaining 21
        // columns.
        return sqlString;
    }

    /**
     * Saves obj by running the statement from getSaveSql and returns true when execSQL completed,
     * false when it threw. Because getSaveSql runs before the try, obj's null fields become empty
     * strings even when the save fails.
     */
    public Boolean saveEntity(Context context,etms_institution obj)
    {
        Boolean isSuccess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = getSaveSql(obj);
        try
        {
            // A missing table, for instance when initDataTable has not run, makes execSQL throw,
            // which is reported here only as false.
            db.execSQL(sqlString);
            isSuccess = true;
        }catch (Exception ex){
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Removes every row but keeps the table, so later saves work without calling initDataTable
     * again; the result is true when execSQL completed.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        Boolean isSuccess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM etms_institution";
        try {
            db.execSQL(sqlString);
            isSuccess = true;
        }catch (Exception ex){
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Deletes every row matching all non-empty fields of obj, using the same AND-joined equality
     * filters as the query methods; fields left null or empty do not narrow the match. The result
     * is true whenever the statement ran, even if it removed no rows, since execSQL reports no row
     * count.
     */
    public Boolean deleteEntitys(Context context,etms_institution obj)
    {
        Boolean isSuccess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The trailing WHERE is not trimmed here, so an obj with every field empty produces DELETE
        // FROM etms_institution WHERE, which SQLite rejects; the catch then returns false and no
        // row is deleted. deleteAllEntitys is the method that clears the whole table.
        String sqlString = "DELETE FROM etms_institution WHERE";
        Boolean isFirst = true;
        // As in the query methods, tenant_id comes first and so never needs the AND prefix.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
        }
        if(obj.institution_id != null && !obj.institution_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_id = '" + obj.institution_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_id = '" + obj.institution_id.replace("'","''") + "'";
            }
        }
        if(obj.parent_institution != null && !obj.parent_institution.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " parent_institution = '" + obj.parent_institution.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND parent_institution = '" + obj.parent_institution.replace("'","''") + "'";
            }
        }
        if(obj.institution_code != null && !obj.institution_code.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_code = '" + obj.institution_code.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_code = '" + obj.institution_code.replace("'","''") + "'";
            }
        }
        if(obj.institution_name != null && !obj.institution_name.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_name = '" + obj.institution_name.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_name = '" + obj.institution_name.replace("'","''") + "'";
            }
        }
        if(obj.institution_type != null && !obj.institution_type.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_type = '" + obj.institution_type.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_type = '" + obj.institution_type.replace("'","''") + "'";
            }
        }
        if(obj.province_id != null && !obj.province_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " province_id = '" + obj.province_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND province_id = '" + obj.province_id.replace("'","''") + "'";
            }
        }
        if(obj.city_id != null && !obj.city_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " city_id = '" + obj.city_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND city_id = '" + obj.city_id.replace("'","''") + "'";
            }
        }
        if(obj.county_id != null && !obj.county_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " county_id = '" + obj.county_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND county_id = '" + obj.county_id.replace("'","''") + "'";
            }
        }
        if(obj.address != null && !obj.address.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " address = '" + obj.address.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND address = '" + obj.address.replace("'","''") + "'";
            }
        }
        if(obj.postcode != null && !obj.postcode.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " postcode = '" + obj.postcode.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND postcode = '" + obj.postcode.replace("'","''") + "'";
            }
        }
        if(obj.telephone != null && !obj.telephone.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " telephone = '" + obj.telephone.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND telephone = '" + obj.telephone.replace("'","''") + "'";
            }
        }
        if(obj.website != null && !obj.website.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " website = '" + obj.website.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND website = '" + obj.website.replace("'","''") + "'";
            }
        }
        // Example: tenant_id T1 and status 0 set, all else empty, give DELETE FROM
        // etms_institution WHERE tenant_id = 'T1' AND status = '0', removing every row of that
        // tenant with that status.
        if(obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND status = '" + obj.status.replace("'","''") + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'","''") + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'","''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
            }
        }
        if(obj.comments != null && !obj.comments.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " comments = '" + obj.comments.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'","''") + "'";
            }
        }
        if(obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'","''") + "'";
            }
        }
        if(obj.institution_name_py != null && !obj.institution_name_py.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " institution_name_py = '" + obj.institution_name_py.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND institution_name_py = '" + obj.institution_name_py.replace("'","''") + "'";
            }
        }
        if(obj.primary_territory != null && !obj.primary_territory.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " primary_territory = '" + obj.primary_territory.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND primary_territory = '" + obj.primary_territory.replace("'","''") + "'";
            }
        }
        if(obj.segment_id != null && !obj.segment_id.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " segment_id = '" + obj.segment_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND segment_id = '" + obj.segment_id.replace("'","''") + "'";
            }
        }
        if(obj.administrative_level != null && !obj.administrative_level.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " administrative_level = '" + obj.administrative_level.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND administrative_level = '" + obj.administrative_level.replace("'","''") + "'";
            }
        }
        // Last criterion; setting only institution_id limits the delete to at most one row, since
        // it is the primary key.
        if(obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if(isFirst){
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'","''") + "'";
                isFirst = false;
            }
            else if(isFirst == false){
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
        }
        // The statement runs once, after every criterion has been appended.
        try {
            db.execSQL(sqlString);
            isSuccess = true;
        }catch (Exception ex){
            // A failed delete leaves the table as it was and shows up only as false; the exception
            // is not rethrown.
            isSuccess = false;
        }
        return isSuccess;
    }
}
