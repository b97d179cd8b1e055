/*
 * Keeps rms_store_sales records in a local SQLite table and reads, filters, sorts, saves and
 * deletes them by building SQL text and running it through a DBHelper database. Each public method
 * opens its own database from the given Context and closes it before returning, so no connection
 * is held between calls. initDataTable creates the table that the other methods query and change.
 * The single lookup, the list lookup and the delete build their WHERE clause from each non-empty
 * string field and each nonzero numeric field of a model object, joined with AND. Failures are
 * caught and reported as false, an empty list or a cleared object rather than thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_sales;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls from any screen that has a
 * Context.
 */
public class rms_store_salesManager {
    /**
     * Returns true when the CREATE statement runs and false when it throws; because of IF NOT
     * EXISTS a repeat call on an existing table also returns true and keeps its rows. key_id is
     * the primary key, which gives getSaveSql's INSERT OR REPLACE its replace-by-key behaviour.
     */
    public Boolean initDataTable(Context context){
        Boolean result= false;
        //get database
        DBHelper dbHelper=new DBHelper(context);
        //init database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //create table
        String sqlString=
                "CREATE TABLE IF NOT EXISTS rms_store_sales (tenant_id text NOT NULL,key_id text NOT NULL,store_id text NOT NULL,product_id text NOT NULL,sku_id text NOT NULL,sale_date text NOT NULL,amount integer NOT NULL,quantity integer NOT NULL,deals integer NOT NULL,per_customer integer NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
        try
        {
            db.execSQL(sqlString);
            db.close();
            result=true;
        }
        catch(Exception ex)
        {
            // The database is closed on the failure path as well, so both outcomes release the
            // handle.
            result=false;
            db.close();
        }

        return result;
    }
    //get all entitys
    public ArrayList<rms_store_sales> getEntitys(Context context){
        // Reads every row with no WHERE or ORDER BY, so rows arrive in whatever order SQLite
        // yields them, each copied into a new rms_store_sales object. An empty table, or a query
        // that throws, gives an empty list rather than null.
        ArrayList<rms_store_sales> array =new ArrayList<rms_store_sales>();
        //get database
        DBHelper dbHelper=new DBHelper(context);
        //init database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //read data
        String sqlString=
                "SELECT tenant_id, key_id, store_id, product_id, sku_id, sale_date, amount, quantity, deals, per_customer, timestamp, partial_record  FROM rms_store_sales";
        Cursor cursor = null;
        try
        {
            //read database
            cursor = db.rawQuery(sqlString,null);
        }
        catch(Exception ex)
        {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
            // Returning here skips the row loop, so the caller receives the still-empty list.
            return  array;
        }
        //read data from cursor into array
        if (cursor.moveToFirst()) {
            do {
                rms_store_sales  listObj =new rms_store_sales();
                // Columns are found by name rather than position, so the order of names in the
                // SELECT does not matter.
                listObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id=cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.store_id=cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.product_id=cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.sku_id=cursor.getString(cursor.getColumnIndex("sku_id"));
                listObj.sale_date=cursor.getString(cursor.getColumnIndex("sale_date"));
                // The four numeric columns are read with getFloat, so a stored 3 arrives as 3.0.
                listObj.amount=cursor.getFloat(cursor.getColumnIndex("amount"));
                listObj.quantity=cursor.getFloat(cursor.getColumnIndex("quantity"));
                listObj.deals=cursor.getFloat(cursor.getColumnIndex("deals"));
                listObj.per_customer=cursor.getFloat(cursor.getColumnIndex("per_customer"));
                listObj.timestamp=cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            } while (cursor.moveToNext());
        }
        //close cursor/databases
        cursor.close();
        // The cursor is closed before its database, after every row has been copied out.
        db.close();
        //返回值
        return array;
    }
    //get one entity
    public rms_store_sales getEntityByParameter(Context context,rms_store_sales modelObj){
        // Copies a matching row back into modelObj itself, which is also the return value, so the
        // caller's object is overwritten and no new object is made. If no row matches or the query
        // throws, every string field becomes "" and every number 0.
        Boolean result=false;
        ArrayList<rms_store_sales> array=new ArrayList<rms_store_sales>();
        //get database
        DBHelper dbHelper=new DBHelper(context);
        //init database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //read data
        String sqlString=
                "SELECT tenant_id, key_id, store_id, product_id, sku_id, sale_date, amount, quantity, deals, per_customer, timestamp, partial_record  FROM rms_store_sales WHERE";
        //read parameter
        Boolean isFirst=true;
        // A string counts as a criterion only when non-null and non-empty; each single quote is
        // doubled so the value stays inside its SQL literal, e.g. O'Neil becomes 'O''Neil'.
        // isFirst decides whether the next criterion needs a leading AND.
        if(modelObj.tenant_id!=null&&!modelObj.tenant_id.isEmpty()&&isFirst==true){sqlString=sqlString+" tenant_id = '"+modelObj.tenant_id.replace("'","''")+"'";isFirst=false;}
        if(modelObj.key_id!=null&&!modelObj.key_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" key_id = '"+modelObj.key_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND key_id = '"+modelObj.key_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.store_id!=null&&!modelObj.store_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" store_id = '"+modelObj.store_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND store_id = '"+modelObj.store_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.product_id!=null&&!modelObj.product_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" product_id = '"+modelObj.product_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND product_id = '"+modelObj.product_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.sku_id!=null&&!modelObj.sku_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" sku_id = '"+modelObj.sku_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND sku_id = '"+modelObj.sku_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.sale_date!=null&&!modelObj.sale_date.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" sale_date = '"+modelObj.sale_date.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND sale_date = '"+modelObj.sale_date.replace("'","''")+"'";}
            }
        }
        // A numeric field takes part only when nonzero, so 0 here means no condition on amount;
        // the number is quoted like a string, e.g. 5.0 is appended as amount = '5.0'.
        if(modelObj.amount!=0){
            if(isFirst==true){sqlString=sqlString+" amount = '"+modelObj.amount+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND amount = '"+modelObj.amount+"'";}
            }
        }
        if(modelObj.quantity!=0){
            if(isFirst==true){sqlString=sqlString+" quantity = '"+modelObj.quantity+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND quantity = '"+modelObj.quantity+"'";}
            }
        }
        if(modelObj.deals!=0){
            if(isFirst==true){sqlString=sqlString+" deals = '"+modelObj.deals+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND deals = '"+modelObj.deals+"'";}
            }
        }
        if(modelObj.per_customer!=0){
            if(isFirst==true){sqlString=sqlString+" per_customer = '"+modelObj.per_customer+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND per_customer = '"+modelObj.per_customer+"'";}
            }
        }
        if(modelObj.timestamp!=null&&!modelObj.timestamp.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" timestamp = '"+modelObj.timestamp.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND timestamp = '"+modelObj.timestamp.replace("'","''")+"'";}
            }
        }
        // Example: with only store_id S1 and deals 2.0 set, the finished text ends WHERE store_id
        // = 'S1' AND deals = '2.0'.
        if(modelObj.partial_record!=null&&!modelObj.partial_record.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" partial_record = '"+modelObj.partial_record.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND partial_record = '"+modelObj.partial_record.replace("'","''")+"'";}
            }
        }

        Cursor cursor = null;
        try
        {
            //read database
            cursor = db.rawQuery(sqlString,null);
        }
        catch(Exception ex)
        {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
            // On failure the input object is cleared field by field and returned, the same result
            // as a query that matched nothing.
            modelObj.tenant_id="";
            modelObj.key_id="";
            modelObj.store_id="";
            modelObj.product_id="";
            modelObj.sku_id="";
            modelObj.sale_date="";
            modelObj.amount=0;
            modelObj.quantity=0;
            modelObj.deals=0;
            modelObj.per_customer=0;
            modelObj.timestamp="";
            modelObj.partial_record="";
            return modelObj;
        }
        //read data from cursor into object
        if (cursor.moveToFirst()) {
            // Every matching row is copied into the same object, so with several matches the last
            // row read is the one returned.
            do {
                // Marks that at least one row was read; the reset after the loop runs only when
                // this stays false.
                result=true;
                modelObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
                modelObj.key_id=cursor.getString(cursor.getColumnIndex("key_id"));
                modelObj.store_id=cursor.getString(cursor.getColumnIndex("store_id"));
                modelObj.product_id=cursor.getString(cursor.getColumnIndex("product_id"));
                modelObj.sku_id=cursor.getString(cursor.getColumnIndex("sku_id"));
                modelObj.sale_date=cursor.getString(cursor.getColumnIndex("sale_date"));
                modelObj.amount=cursor.getFloat(cursor.getColumnIndex("amount"));
                modelObj.quantity=cursor.getFloat(cursor.getColumnIndex("quantity"));
                modelObj.deals=cursor.getFloat(cursor.getColumnIndex("deals"));
                modelObj.per_customer=cursor.getFloat(cursor.getColumnIndex("per_customer"));
                modelObj.timestamp=cursor.getString(cursor.getColumnIndex("timestamp"));
                modelObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));

            } while (cursor.moveToNext());
        }
        //close cursor/databases
        cursor.close();
        db.close();
        //返回值

        if(!result){
            // No row matched: clear every field so the search values are not handed back as if
            // they were stored data.
            modelObj.tenant_id="";
            modelObj.key_id="";
            modelObj.store_id="";
            modelObj.product_id="";
            modelObj.sku_id="";
            modelObj.sale_date="";
            modelObj.amount=0;
            modelObj.quantity=0;
            modelObj.deals=0;
            modelObj.per_customer=0;
            modelObj.timestamp="";
            modelObj.partial_record="";
        }
        return modelObj;
    }
    //get entitys by parameter
    public ArrayList<rms_store_sales> getEntitysByParameter(Context context,rms_store_sales modelObj,ArrayList<HashMap> sortArray){
        // Returns a new object per row matching the set fields of modelObj, optionally sorted by
        // sortArray, and leaves modelObj unchanged. sortArray is a list of maps from column name
        // to direction, read in list order and then in each map's own iteration order. A query
        // that throws gives an empty list.
        ArrayList<rms_store_sales> array =new ArrayList<rms_store_sales>();
        //get database
        DBHelper dbHelper=new DBHelper(context);
        //init database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //read data
        String sqlString=
                "SELECT tenant_id, key_id, store_id, product_id, sku_id, sale_date, amount, quantity, deals, per_customer, timestamp, partial_record  FROM rms_store_sales WHERE";
        //read parameter
        Boolean isFirst=true;
        // Criteria follow the same rules as the single lookup: non-empty strings with quotes
        // doubled, nonzero numbers quoted.
        if(modelObj.tenant_id!=null&&!modelObj.tenant_id.isEmpty()&&isFirst==true){sqlString=sqlString+" tenant_id = '"+modelObj.tenant_id.replace("'","''")+"'";isFirst=false;}
        if(modelObj.key_id!=null&&!modelObj.key_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" key_id = '"+modelObj.key_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND key_id = '"+modelObj.key_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.store_id!=null&&!modelObj.store_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" store_id = '"+modelObj.store_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND store_id = '"+modelObj.store_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.product_id!=null&&!modelObj.product_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" product_id = '"+modelObj.product_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND product_id = '"+modelObj.product_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.sku_id!=null&&!modelObj.sku_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" sku_id = '"+modelObj.sku_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND sku_id = '"+modelObj.sku_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.sale_date!=null&&!modelObj.sale_date.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" sale_date = '"+modelObj.sale_date.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND sale_date = '"+modelObj.sale_date.replace("'","''")+"'";}
            }
        }
        if(modelObj.amount!=0){
            if(isFirst==true){sqlString=sqlString+" amount = '"+modelObj.amount+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND amount = '"+modelObj.amount+"'";}
            }
        }
        if(modelObj.quantity!=0){
            if(isFirst==true){sqlString=sqlString+" quantity = '"+modelObj.quantity+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND quantity = '"+modelObj.quantity+"'";}
            }
        }
        if(modelObj.deals!=0){
            if(isFirst==true){sqlString=sqlString+" deals = '"+modelObj.deals+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND deals = '"+modelObj.deals+"'";}
            }
        }
        if(modelObj.per_customer!=0){
            if(isFirst==true){sqlString=sqlString+" per_customer = '"+modelObj.per_customer+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND per_customer = '"+modelObj.per_customer+"'";}
            }
        }
        if(modelObj.timestamp!=null&&!modelObj.timestamp.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" timestamp = '"+modelObj.timestamp.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND timestamp = '"+modelObj.timestamp.replace("'","''")+"'";}
            }
        }
        if(modelObj.partial_record!=null&&!modelObj.partial_record.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" partial_record = '"+modelObj.partial_record.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND partial_record = '"+modelObj.partial_record.replace("'","''")+"'";}
            }
        }
        // When no field is set, 1=1 completes the WHERE so the statement is still valid and every
        // row matches.
        if(isFirst) sqlString=sqlString+" 1=1";

        //read sort parameter
        if(sortArray!=null && sortArray.size()>0){
            sqlString=sqlString+" ORDER BY";
            // isFirst is reused here to decide whether the next sort term needs a separating
            // comma.
            isFirst=true;
            for(int i=0;i<sortArray.size();i++){
                HashMap<String,String> dictionary=sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    // A missing or empty direction falls back to DESC.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if(nsValue==null||nsValue.isEmpty()){nsValue="DESC";}
                    // Keys that are not one of the twelve table column names are skipped, so only
                    // known column names reach the ORDER BY text.
                    if(!isSortColumn(nsKey)){continue;}
                    // Any direction other than ASC, in any case and after trimming, becomes DESC,
                    // e.g. " Asc " gives ASC and "up" gives DESC.
                    if(nsValue.trim().equalsIgnoreCase("ASC")){nsValue="ASC";}
                    else{nsValue="DESC";}
                    // Example: [{sale_date:"asc"},{amount:null}] yields ORDER BY sale_date ASC,
                    // amount DESC; the first accepted term gets a space and each later one a
                    // comma, in both the last-map and other branches.
                    if(i==(sortArray.size()-1)){//last parameter
                        if(isFirst==true){
                            sqlString=sqlString+" "+nsKey+" "+nsValue;
                            isFirst=false;
                        }
                        else{
                            if(isFirst==false ){sqlString=sqlString+", "+nsKey+" "+nsValue;}
                        }
                    }
                    else{
                        if(isFirst==true){
                            sqlString=sqlString+" "+nsKey+" "+nsValue;
                            isFirst=false;
                        }
                        else{
                            if(isFirst==false ){sqlString=sqlString+", "+nsKey+" "+nsValue;}
                        }
                    }
                }
            }

        }
        Cursor cursor = null;
        try
        {
            //read database
            cursor = db.rawQuery(sqlString,null);
        }
        catch(Exception ex)
        {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
            // As in getEntitys, a failed query returns the empty list without reading rows.
            return  array;
        }
        //read data from cursor into array
        if (cursor.moveToFirst()) {
            do {
                // Each row gets its own object, unlike the single lookup, which reuses the
                // caller's.
                rms_store_sales  listObj =new rms_store_sales();
                listObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id=cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.store_id=cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.product_id=cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.sku_id=cursor.getString(cursor.getColumnIndex("sku_id"));
                listObj.sale_date=cursor.getString(cursor.getColumnIndex("sale_date"));
                listObj.amount=cursor.getFloat(cursor.getColumnIndex("amount"));
                listObj.quantity=cursor.getFloat(cursor.getColumnIndex("quantity"));
                listObj.deals=cursor.getFloat(cursor.getColumnIndex("deals"));
                listObj.per_customer=cursor.getFloat(cursor.getColumnIndex("per_customer"));
                listObj.timestamp=cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            } while (cursor.moveToNext());
        }
        //close cursor/databases
        cursor.close();
        db.close();
        //返回值
        return array;
    }
    /**
     * Lists the table's column names and matches them with equals, so the check is case-sensitive
     * and "Amount" is rejected.
     */
    private static boolean isSortColumn(String name){
        String[] columns={"tenant_id","key_id","store_id","product_id","sku_id","sale_date","amount","quantity","deals","per_customer","timestamp","partial_record"};
        for(String column:columns){
            if(column.equals(name)){return true;}
        }
        return false;
    }
    /**
     * Builds, but does not run, an INSERT OR REPLACE for obj; saveEntity runs it, and being public
     * it can be fetched on its own. Null string fields are set to "" on obj itself before the text
     * is built, which changes the caller's object and fills the NOT NULL columns.
     */
    public String getSaveSql(rms_store_sales obj){
        //if can not get value,do this
        if(obj.tenant_id==null){obj.tenant_id="";}
        if(obj.key_id==null){obj.key_id="";}
        if(obj.store_id==null){obj.store_id="";}
        if(obj.product_id==null){obj.product_id="";}
        if(obj.sku_id==null){obj.sku_id="";}
        if(obj.sale_date==null){obj.sale_date="";}
        if(obj.amount==0){obj.amount=0;}
        if(obj.quantity==0){obj.quantity=0;}
        if(obj.deals==0){obj.deals=0;}
        if(obj.per_customer==0){obj.per_customer=0;}
        if(obj.timestamp==null){obj.timestamp="";}
        if(obj.partial_record==null){obj.partial_record="";}

        //save sql string
        String sqlString=
                "INSERT OR REPLACE INTO rms_store_sales( [tenant_id], [key_id], [store_id], [product_id], [sku_id], [sale_date], [amount], [quantity], [deals], [per_customer], [timestamp], [partial_record] ) VALUES ('"+
                        obj.tenant_id.replace("'","''")+"','"+obj.key_id.replace("'","''")+"','"+obj.store_id.replace("'","''")+"','"+obj.product_id.replace("'","''")+"','"+obj.sku_id.replace("'","''")+"','"+obj.sale_date.replace("'","''")+"','"+obj.amount+"','"+obj.quantity+"','"+obj.deals+"','"+obj.per_customer+"','"+obj.timestamp.replace("'","''")+"','"+obj.partial_record.replace("'","''")+"')";

        // Because key_id is the primary key, saving an object whose key_id already exists replaces
        // that whole row; saving key_id K1 twice leaves one row holding the second values.
        return sqlString;
    }
    /**
     * Runs the statement from getSaveSql and returns true if it executes, false if SQLite throws;
     * the database is closed on both paths.
     */
    public Boolean saveEntity(Context context,rms_store_sales obj){
        //get database
        DBHelper dbHelper=new DBHelper(context);
        //init database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //save sql string
        String sqlString=getSaveSql(obj);
        try{
            //excute database
            db.execSQL(sqlString);
            //close databases
            db.close();
            return true;
        }
        catch(Exception ex)
        {
            //close databases
            db.close();
            return false;
        }
    }
    /**
     * Removes every row but keeps the table, so initDataTable need not run again before new saves.
     */
    public Boolean deleteAllEntitys(Context context){
        //get database
        DBHelper dbHelper=new DBHelper(context);
        //init database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //delete sql string
        String sqlString=
                "DELETE FROM rms_store_sales";
        try{
            //excute database
            db.execSQL(sqlString);
            //close databases
            db.close();
            return true;
        }
        catch(Exception ex)
        {
            //close databases
            db.close();
            return false;
        }
    }
    /**
     * Deletes rows matching the set fields of modelObj under the same criterion rules as the
     * lookups, returning true when the statement executes; true does not mean any row was removed.
     */
    public Boolean deleteEntitys(Context context,rms_store_sales modelObj){
        //get database
        DBHelper dbHelper=new DBHelper(context);
        //init database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //delete sql string
        String sqlString=
                "DELETE FROM rms_store_sales WHERE";
        //read parameter
        Boolean isFirst=true;
        // Example: with only key_id K1 set, the statement becomes DELETE FROM rms_store_sales
        // WHERE key_id = 'K1', which removes at most one row because key_id is the primary key.
        if(modelObj.tenant_id!=null&&!modelObj.tenant_id.isEmpty()&&isFirst==true){sqlString=sqlString+" tenant_id = '"+modelObj.tenant_id.replace("'","''")+"'";isFirst=false;}
        if(modelObj.key_id!=null&&!modelObj.key_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" key_id = '"+modelObj.key_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND key_id = '"+modelObj.key_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.store_id!=null&&!modelObj.store_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" store_id = '"+modelObj.store_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND store_id = '"+modelObj.store_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.product_id!=null&&!modelObj.product_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" product_id = '"+modelObj.product_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND product_id = '"+modelObj.product_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.sku_id!=null&&!modelObj.sku_id.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" sku_id = '"+modelObj.sku_id.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND sku_id = '"+modelObj.sku_id.replace("'","''")+"'";}
            }
        }
        if(modelObj.sale_date!=null&&!modelObj.sale_date.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" sale_date = '"+modelObj.sale_date.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND sale_date = '"+modelObj.sale_date.replace("'","''")+"'";}
            }
        }
        if(modelObj.amount!=0){
            if(isFirst==true){sqlString=sqlString+" amount = '"+modelObj.amount+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND amount = '"+modelObj.amount+"'";}
            }
        }
        if(modelObj.quantity!=0){
            if(isFirst==true){sqlString=sqlString+" quantity = '"+modelObj.quantity+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND quantity = '"+modelObj.quantity+"'";}
            }
        }
        if(modelObj.deals!=0){
            if(isFirst==true){sqlString=sqlString+" deals = '"+modelObj.deals+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND deals = '"+modelObj.deals+"'";}
            }
        }
        if(modelObj.per_customer!=0){
            if(isFirst==true){sqlString=sqlString+" per_customer = '"+modelObj.per_customer+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND per_customer = '"+modelObj.per_customer+"'";}
            }
        }
        if(modelObj.timestamp!=null&&!modelObj.timestamp.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" timestamp = '"+modelObj.timestamp.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND timestamp = '"+modelObj.timestamp.replace("'","''")+"'";}
            }
        }
        if(modelObj.partial_record!=null&&!modelObj.partial_record.isEmpty()){
            if(isFirst==true){sqlString=sqlString+" partial_record = '"+modelObj.partial_record.replace("'","''")+"'";isFirst=false;}
            else{
                if(isFirst==false ){sqlString=sqlString+" AND partial_record = '"+modelObj.partial_record.replace("'","''")+"'";}
            }
        }

        // The statement runs only after every criterion is appended, and the database is closed
        // whether it succeeds or throws.
        try{
            //excute database
            db.execSQL(sqlString);
            //close databases
            db.close();
            return true;
        }
        catch(Exception ex)
        {
            //close databases
            db.close();
            return false;
        }
    }
}
