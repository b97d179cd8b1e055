/*
 * Stores, reads and deletes rows of the SQLite table parameters, and copies each row to or from a
 * parameters object field by field. Each public method opens its own database through DBHelper
 * with the given Context and closes it before returning, so calls share no connection or state.
 * Lookups and deletes build their WHERE clause from the fields of a sample object that are
 * non-null and non-empty, and double single quotes in each value before putting it inside a SQL
 * string literal. initDataTable creates the table. saveEntity writes one object through the INSERT
 * OR REPLACE text that getSaveSql builds.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.parameters;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls; each method works only through
 * its arguments and the database.
 */
public class parametersManager  {
	
	/**
	 * Returns true when the CREATE statement runs without throwing. Because of IF NOT EXISTS,
	 * repeat calls leave an existing table and its rows untouched and still return true.
	 */
	public Boolean initDataTable(Context context){  	
        DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// Every column is NOT NULL text, which is why getSaveSql turns null fields into empty
		// strings. The four-column primary key is what INSERT OR REPLACE matches on when it
		// overwrites a row.
		String sqlString = "CREATE TABLE IF NOT EXISTS parameters (tenant_id text NOT NULL,client_id text NOT NULL,client_version text NOT NULL,parameter_id text NOT NULL,parameter_name text NOT NULL,parameter_value text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( tenant_id, client_id, client_version, parameter_id ))";
		
		Boolean booReturn = false;
		try {			
			db.execSQL(sqlString);
			db.close();	
			booReturn = true;
		} catch (Exception e) {
			db.close();
			booReturn = false;
		}
		return booReturn;
	}
	
	/**
	 * Returns every row as a new parameters object, in whatever order SQLite yields them. If the
	 * query throws, for example because the table does not exist, it returns an empty list
	 * instead.
	 */
	public ArrayList<parameters> getEntitys(Context context){	
		ArrayList<parameters> array = new ArrayList<parameters>();
        DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "SELECT tenant_id, client_id, client_version, parameter_id, parameter_name, parameter_value, timestamp, partial_record  FROM parameters";
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sqlString, null);	
		}
		catch(Exception eSQL){
			if( cursor != null )
				cursor.close();
			db.close();
			return array;
		}
		// moveToFirst is false for an empty result, so an empty table gives an empty list rather
		// than an error.
		if(cursor.moveToFirst()){
			do{
				parameters listObj = new parameters();
				// Columns are looked up by name, so reordering the SELECT list does not change
				// which field gets which value.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
		    	listObj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));
		    	listObj.client_version = cursor.getString(cursor.getColumnIndex("client_version"));
		    	listObj.parameter_id = cursor.getString(cursor.getColumnIndex("parameter_id"));
		    	listObj.parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
		    	listObj.parameter_value = cursor.getString(cursor.getColumnIndex("parameter_value"));
		    	listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
		    	listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
		    	array.add(listObj);
			}while(cursor.moveToNext());
		}
		cursor.close();
		cursor = null;
		db.close();
		
		return array;
	}
	
	/**
	 * Fills and returns the same obj that was passed in, not a copy. It uses obj's non-empty
	 * fields as equality filters, then overwrites all eight fields with a matching row. When
	 * nothing matches, or the query throws, every field is set to the empty string.
	 */
	public parameters getEntityByParameter( Context context, parameters obj){	
		ArrayList<parameters> array = new ArrayList<parameters>();
        DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "SELECT tenant_id, client_id, client_version, parameter_id, parameter_name, parameter_value, timestamp, partial_record  FROM parameters WHERE";
		
		// Tracks whether the next condition is the first one. The first condition is appended with
		// no AND, and each later one is prefixed with AND.
		Boolean booFistCondition = true;
		Boolean booHasRecord = false;
		// Example: with tenant_id "t1" and parameter_id "p", and all other fields null or empty,
		// the query ends in WHERE tenant_id = 't1' AND parameter_id = 'p'. A null or empty field
		// adds no condition, so an empty value can never be matched.
		if( obj.tenant_id != null && !obj.tenant_id.isEmpty() && booFistCondition )
		{
			sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'"; 
			booFistCondition = false;
		}
		if( obj.client_id != null && !obj.client_id.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " client_id = '"+obj.client_id.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND client_id = '"+obj.client_id.replace("'", "''")+"'"; 
		}
		if( obj.client_version != null && !obj.client_version.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " client_version = '"+obj.client_version.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND client_version = '"+obj.client_version.replace("'", "''")+"'"; 
		}
		if( obj.parameter_id != null && !obj.parameter_id.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_id = '"+obj.parameter_id.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_id = '"+obj.parameter_id.replace("'", "''")+"'"; 
		}
		if( obj.parameter_name != null && !obj.parameter_name.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_name = '"+obj.parameter_name.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_name = '"+obj.parameter_name.replace("'", "''")+"'"; 
		}
		if( obj.parameter_value != null && !obj.parameter_value.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_value = '"+obj.parameter_value.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_value = '"+obj.parameter_value.replace("'", "''")+"'"; 
		}
		if( obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'"; 
		}
		if( obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'"; 
		}
		
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sqlString, null);	
		}
		catch(Exception eSQL){
			if( cursor != null )
				cursor.close();
			db.close();
			obj.tenant_id = "";
			obj.client_id = "";
			obj.client_version = "";
			obj.parameter_id = "";
			obj.parameter_name = "";
			obj.parameter_value = "";
			obj.timestamp = "";
			obj.partial_record = "";
			return obj;
		}
		// Each matching row overwrites the same fields. With several matches, obj ends up holding
		// the values of the last row the cursor visits.
		if(cursor.moveToFirst()){
			do{
				booHasRecord = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
		    	obj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));
		    	obj.client_version = cursor.getString(cursor.getColumnIndex("client_version"));
		    	obj.parameter_id = cursor.getString(cursor.getColumnIndex("parameter_id"));
		    	obj.parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
		    	obj.parameter_value = cursor.getString(cursor.getColumnIndex("parameter_value"));
		    	obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
		    	obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			}while(cursor.moveToNext());
		}
		cursor.close();
		cursor = null;
		db.close();
		// booHasRecord is set only inside the row loop, so it stays false exactly when the query
		// matched no rows.
		if( !booHasRecord )
		{
			obj.tenant_id = "";
			obj.client_id = "";
			obj.client_version = "";
			obj.parameter_id = "";
			obj.parameter_name = "";
			obj.parameter_value = "";
			obj.timestamp = "";
			obj.partial_record = "";
			return obj; 
		}
	    
	    return obj;
	}
	
	/**
	 * Same filtering as getEntityByParameter, but it returns every matching row as a new object
	 * and can add an ORDER BY clause built from sortArray.
	 */
	public ArrayList<parameters> getEntitysByParameter( Context context, parameters obj, ArrayList<HashMap> sortArray){	
		ArrayList<parameters> array = new ArrayList<parameters>();
        DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "SELECT tenant_id, client_id, client_version, parameter_id, parameter_name, parameter_value, timestamp, partial_record  FROM parameters WHERE";
		
		Boolean booFistCondition = true;
		if( obj.tenant_id != null && !obj.tenant_id.isEmpty() && booFistCondition )
		{
			sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'"; 
			booFistCondition = false;
		}
		if( obj.client_id != null && !obj.client_id.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " client_id = '"+obj.client_id.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND client_id = '"+obj.client_id.replace("'", "''")+"'"; 
		}
		if( obj.client_version != null && !obj.client_version.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " client_version = '"+obj.client_version.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND client_version = '"+obj.client_version.replace("'", "''")+"'"; 
		}
		if( obj.parameter_id != null && !obj.parameter_id.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_id = '"+obj.parameter_id.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_id = '"+obj.parameter_id.replace("'", "''")+"'"; 
		}
		if( obj.parameter_name != null && !obj.parameter_name.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_name = '"+obj.parameter_name.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_name = '"+obj.parameter_name.replace("'", "''")+"'"; 
		}
		if( obj.parameter_value != null && !obj.parameter_value.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_value = '"+obj.parameter_value.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_value = '"+obj.parameter_value.replace("'", "''")+"'"; 
		}
		if( obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'"; 
		}
		if( obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'"; 
		}
		// When no field gave a condition, the always-true 1=1 keeps WHERE valid, and the method
		// returns all rows.
		if( booFistCondition ) sqlString += " 1=1";
		
		// Each map in sortArray is read as column name to direction. Entries are taken in list
		// order, then in the map's own iteration order, and are joined with commas.
		if( sortArray != null && sortArray.size() > 0 )
		{
			String orderString = "";
			booFistCondition = true;
			for( int i = 0; i < sortArray.size(); i ++ )
			{
				HashMap<String, String> dictionary = (HashMap<String, String>) sortArray.get(i);
				Iterator iter = dictionary.entrySet().iterator();
				while (iter.hasNext()) {
				    Map.Entry entry = (Map.Entry) iter.next();
				    String nsKey = entry.getKey().toString().trim();
				    // A null or blank direction becomes DESC, so a column listed without a
				    // direction sorts descending.
				    String nsValue = entry.getValue() == null ? "" : entry.getValue().toString().trim();
				    if( nsValue.length() == 0 )
				    	nsValue = "DESC";
				    // Entries whose key is not one of the table's columns, or whose direction is
				    // not ASC or DESC in any letter case, are dropped without an error.
				    if( !isSortColumn(nsKey) || !( nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC") ) )
				    	continue;
				    // The key is appended as the caller wrote it, after trimming. Only the
				    // direction is normalised to upper case.
				    nsValue = nsValue.toUpperCase();
				    if( i == (sortArray.size() - 1) )//last 
				    {
				    	if( booFistCondition )
						{
				    		orderString += " "+nsKey+" "+nsValue;
				    		booFistCondition = false;
						}
						else if( !booFistCondition )
							orderString += ", "+nsKey+" "+nsValue;
				    }
				    else
				    {
				    	if( booFistCondition )
						{
				    		orderString += " "+nsKey+" "+nsValue;
				    		booFistCondition = false;
						}
						else if( !booFistCondition )
							orderString += ", "+nsKey+" "+nsValue;
				    }
				}
			}
			// ORDER BY is added only if at least one entry was accepted. Example: with entries
			// {parameter_name: "asc"} and {timestamp: ""} and no filter fields, the query ends in
			// WHERE 1=1 ORDER BY parameter_name ASC, timestamp DESC.
			if( !booFistCondition )
				sqlString += " ORDER BY" + orderString;
		}
		
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sqlString, null);	
		}
		catch(Exception eSQL){
			if( cursor != null )
				cursor.close();
			db.close();
			return array;
		}
		if(cursor.moveToFirst()){
			do{
				parameters listObj = new parameters();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
		    	listObj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));
		    	listObj.client_version = cursor.getString(cursor.getColumnIndex("client_version"));
		    	listObj.parameter_id = cursor.getString(cursor.getColumnIndex("parameter_id"));
		    	listObj.parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
		    	listObj.parameter_value = cursor.getString(cursor.getColumnIndex("parameter_value"));
		    	listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
		    	listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
		    	array.add(listObj);
			}while(cursor.moveToNext());
		}
		cursor.close();
		cursor = null;
		db.close();
	    
	    return array;
	}
	
	/**
	 * Compares the name with the table's eight column names, ignoring case. For example,
	 * "Timestamp" is accepted and "rowid" is not.
	 */
	private static boolean isSortColumn(String name){
		String[] columns = { "tenant_id", "client_id", "client_version", "parameter_id", "parameter_name", "parameter_value", "timestamp", "partial_record" };
		for( String column : columns )
		{
			if( column.equalsIgnoreCase(name) )
				return true;
		}
		return false;
	}
	
	/**
	 * Returns one INSERT OR REPLACE statement for obj and does not touch the database. It first
	 * changes any null field of the caller's object to an empty string, so obj is changed as a
	 * side effect.
	 */
	public String getSaveSql(parameters obj){
		if( obj.tenant_id == null )
			obj.tenant_id = "";
		if( obj.client_id == null )
			obj.client_id = "";
		if( obj.client_version == null )
			obj.client_version = "";
		if( obj.parameter_id == null )
			obj.parameter_id = "";
		if( obj.parameter_name == null )
			obj.parameter_name = "";
		if( obj.parameter_value == null )
			obj.parameter_value = "";
		if( obj.timestamp == null )
			obj.timestamp = "";
		if( obj.partial_record == null )
			obj.partial_record = "";
		// A row with the same tenant_id, client_id, client_version and parameter_id is replaced as
		// a whole. Each value has its quotes doubled, so a parameter_value of it's is written as
		// 'it''s'.
		String sqlString = "INSERT OR REPLACE INTO parameters( [tenant_id], [client_id], [client_version], [parameter_id], [parameter_name], [parameter_value], [timestamp], [partial_record] ) VALUES ('"+
					obj.tenant_id.replace("'", "''")+"','"+obj.client_id.replace("'", "''")+"','"+obj.client_version.replace("'", "''")+"','"+obj.parameter_id.replace("'", "''")+"','"+obj.parameter_name.replace("'", "''")+"','"+obj.parameter_value.replace("'", "''")+"','"+obj.timestamp.replace("'", "''")+"','"+obj.partial_record.replace("'", "''")+"')";
		
		return sqlString;
	}
	
	/**
	 * Runs the statement from getSaveSql and returns true unless execSQL throws. Like getSaveSql,
	 * it replaces null fields of obj with empty strings.
	 */
	public Boolean saveEntity( Context context, parameters obj ){	
        DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Boolean booReturn = false;
		String sqlString = getSaveSql(obj);
		try {			
			db.execSQL(sqlString);
			db.close();	
			db = null;
			booReturn = true;
		} catch (Exception e) {
			db.close();
			db = null;
			booReturn = false;
		}
				
		return booReturn;
	}
	
	/**
	 * Removes every row but keeps the table. Returns false only if the statement throws.
	 */
	public Boolean deleteAllEntitys(Context context){	
        DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "DELETE FROM parameters";
		
		Boolean booReturn = false;
		try {			
			db.execSQL(sqlString);
			db.close();	
			booReturn = true;
		} catch (Exception e) {
			db.close();
			booReturn = false;
		}
		return booReturn;
	}
	
	/**
	 * Deletes the rows whose columns equal all of obj's non-null, non-empty fields, building the
	 * WHERE clause the same way as the lookup methods.
	 */
	public Boolean deleteEntitys(Context context, parameters obj){	
        DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlString = "DELETE FROM parameters WHERE";
		
		Boolean booFistCondition = true;
		Boolean booReturn = false;
		if( obj.tenant_id != null && !obj.tenant_id.isEmpty() && booFistCondition )
		{
			sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'"; 
			booFistCondition = false;
		}
		if( obj.client_id != null && !obj.client_id.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " client_id = '"+obj.client_id.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND client_id = '"+obj.client_id.replace("'", "''")+"'"; 
		}
		if( obj.client_version != null && !obj.client_version.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " client_version = '"+obj.client_version.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND client_version = '"+obj.client_version.replace("'", "''")+"'"; 
		}
		if( obj.parameter_id != null && !obj.parameter_id.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_id = '"+obj.parameter_id.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_id = '"+obj.parameter_id.replace("'", "''")+"'"; 
		}
		if( obj.parameter_name != null && !obj.parameter_name.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_name = '"+obj.parameter_name.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_name = '"+obj.parameter_name.replace("'", "''")+"'"; 
		}
		if( obj.parameter_value != null && !obj.parameter_value.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " parameter_value = '"+obj.parameter_value.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND parameter_value = '"+obj.parameter_value.replace("'", "''")+"'"; 
		}
		if( obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'"; 
				booFistCondition = false;
			}
			else if( !booFistCondition )
				sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'"; 
		}
		if( obj.partial_record != null && !obj.partial_record.isEmpty())
		{
			if( booFistCondition )
			{
				sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'"; 
				booReturn = false;
			}
			else if( !booFistCondition )
				sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'"; 
		}
		// The result reports only whether execSQL threw. Zero deleted rows still returns true.
		try{			
			db.execSQL(sqlString);
			db.close();	
			booReturn = true;									
		}
		catch(Exception eSQL){
			db.close();
			booReturn = false;
		}
		return booReturn;
	}
}
