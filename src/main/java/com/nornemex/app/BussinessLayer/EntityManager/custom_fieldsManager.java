/*
 * Stores and reads custom field definitions in a local SQLite table named custom_fields, mapping
 * each of its 22 columns to the same-named field of a custom_fields object. Each method that
 * touches the database opens it through a new DBHelper, runs one statement and closes it before
 * returning, so no connection or other state is kept between calls. initDataTable must have
 * created the table before the other methods can succeed; until then their statements throw, the
 * exception is caught, and they return an empty list, a blanked object or false. The filter
 * methods build a WHERE clause from whichever fields of a sample object are set, and the list
 * query can also append an ORDER BY checked against a column whitelist. Writes go through
 * getSaveSql, which builds an INSERT OR REPLACE keyed on field_id.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.custom_fields;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class custom_fieldsManager {
	/**
	 * Whitelist for ORDER BY keys in getEntitysByParameter; it lists the same 22 columns the table
	 * is created with, so a sort key must name a real column to reach the SQL text. A column added
	 * to the table must also be added here before it can be sorted on.
	 */
	private static final String[] SORT_COLUMNS = {"tenant_id", "field_id", "parent_field", "field_name", "table_name", "field_type", "data_type", "input_type", "dictionary", "multiple", "mandatory", "hidden", "summary", "label", "sort", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "partial_record"};
	/**
	 * Returns true when the name, after trimming surrounding whitespace, equals one of
	 * SORT_COLUMNS ignoring case; for example " Label " matches label, while label2 or null does
	 * not. Only the comparison uses the trimmed form, so a caller must trim the name itself before
	 * putting it into SQL.
	 */
	private static boolean isSortColumn(String name){
		if(name==null){
			return false;
		}
		String trimmed = name.trim();
		for(String column : SORT_COLUMNS){
			if(column.equalsIgnoreCase(trimmed)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Creates the custom_fields table if it does not exist yet and returns true when the statement
	 * ran, false when it threw. An existing table is left as it is, so a changed column list here
	 * does not alter a table already created on the device.
	 */
	public Boolean initDataTable(Context context){
		DBHelper dbHelper = new DBHelper(context);
    	SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		// All 22 columns are NOT NULL, which is why getSaveSql replaces null strings with empty
		// ones before inserting. field_id alone is the primary key, so two rows cannot share a
		// field_id even when their tenant_id values differ.
		String sqlString = "CREATE TABLE IF NOT EXISTS custom_fields (tenant_id text NOT NULL,field_id text NOT NULL,parent_field text NOT NULL,field_name text NOT NULL,table_name text NOT NULL,field_type text NOT NULL,data_type text NOT NULL,input_type text NOT NULL,dictionary text NOT NULL,multiple text NOT NULL,mandatory text NOT NULL,hidden text NOT NULL,summary text NOT NULL,label text NOT NULL,sort integer NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( field_id ))";
		Boolean isresult=false;
		try {
			db.execSQL(sqlString);
			// The database is closed on both the success and the failure path, so a call leaves no
			// open handle behind whichever way it ends.
			db.close();
			isresult = true;
		}
        catch(Exception e){
        	db.close();
        }
		return isresult;
	}	
	/**
	 * Reads every row of the table into new custom_fields objects, one per row. No ORDER BY is
	 * given, so the order of the list is whatever SQLite returns and should not be relied on. A
	 * failed query, such as one run before initDataTable, gives an empty list rather than an
	 * exception.
	 */
	public ArrayList<custom_fields> getEntitys(Context context){
		ArrayList<custom_fields> ret = new ArrayList<custom_fields>();
		DBHelper dbHelper = new DBHelper(context);
    	SQLiteDatabase db = dbHelper.getReadableDatabase(); 			
		String sqlString = "SELECT tenant_id, field_id, parent_field, field_name, table_name, field_type, data_type, input_type, dictionary, multiple, mandatory, hidden, summary, label, sort, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM custom_fields";
		Cursor cursor = null;  
		try {
			cursor = db.rawQuery(sqlString, null);
	    }
        catch(Exception e){
			// rawQuery is the only call in the try, so when it throws the cursor has not been
			// assigned and is still null; the check keeps close from being called on null.
			if (cursor!=null){
                cursor.close();
            }
            db.close();
            return ret;
        }
	    // moveToFirst is false for an empty result, which skips the loop and returns the empty
	    // list; the cursor and database are still closed below.
	    if (cursor.moveToFirst()){
	        do {
	            custom_fields listObj = new custom_fields();
		        // Columns are looked up by name through getColumnIndex, so the order of the SELECT
		        // list does not matter, but each name here must match a name in the SELECT
		        // exactly.
		        listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ));
		        listObj.field_id = cursor.getString( cursor.getColumnIndex( "field_id" ));
		        listObj.parent_field = cursor.getString( cursor.getColumnIndex( "parent_field" ));
		        listObj.field_name = cursor.getString( cursor.getColumnIndex( "field_name" ));
		        listObj.table_name = cursor.getString( cursor.getColumnIndex( "table_name" ));
		        listObj.field_type = cursor.getString( cursor.getColumnIndex( "field_type" ));
		        listObj.data_type = cursor.getString( cursor.getColumnIndex( "data_type" ));
		        listObj.input_type = cursor.getString( cursor.getColumnIndex( "input_type" ));
		        listObj.dictionary = cursor.getString( cursor.getColumnIndex( "dictionary" ));
		        listObj.multiple = cursor.getString( cursor.getColumnIndex( "multiple" ));
		        listObj.mandatory = cursor.getString( cursor.getColumnIndex( "mandatory" ));
		        listObj.hidden = cursor.getString( cursor.getColumnIndex( "hidden" ));
		        listObj.summary = cursor.getString( cursor.getColumnIndex( "summary" ));
		        listObj.label = cursor.getString( cursor.getColumnIndex( "label" ));
		        // sort is declared integer in the table but is read with getFloat, so a stored 3
		        // arrives as 3.0.
		        listObj.sort = cursor.getFloat( cursor.getColumnIndex( "sort" ));
		        listObj.status = cursor.getString( cursor.getColumnIndex( "status" ));
		        listObj.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ));
		        listObj.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ));
		        listObj.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ));
		        listObj.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ));
		        listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ));
		        listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ));
		        ret.add(listObj);
	        }
	        while (cursor.moveToNext());
	    }
		// Both the cursor and the database are closed before returning; the objects in ret hold
		// only the String and number values read out of the cursor, so they stay usable
		// afterwards.
		cursor.close();
		db.close();
		return ret;
	 }  
	 /**
	  * Looks up rows matching every set field of obj and copies the result back into obj itself,
	  * which is also the return value. A string field counts as set when it is neither null nor
	  * empty, and sort counts as set when it is not 0. The passed object is changed in every case:
	  * on a match it holds the stored row, and with no match or a failed query all string fields
	  * become empty and sort becomes 0.
	  */
	 public custom_fields getEntityByParameter(Context context,custom_fields obj){
		ArrayList<custom_fields> ret = new ArrayList<custom_fields>();
		DBHelper dbHelper = new DBHelper(context);
    	SQLiteDatabase db = dbHelper.getReadableDatabase(); 			
		String sqlString = "SELECT tenant_id, field_id, parent_field, field_name, table_name, field_type, data_type, input_type, dictionary, multiple, mandatory, hidden, summary, label, sort, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM custom_fields WHERE";
		boolean isFirst = true;
		// isResult records whether the cursor yielded any row; it decides below whether obj is
		// blanked.
		boolean isResult = false;
		// tenant_id is checked first, while isFirst is always still true, so it never needs the
		// AND form the later fields use. Each later field adds " field = 'value'" if it is the
		// first one set and " AND field = 'value'" otherwise, so the conditions join into one
		// conjunction in column order.
		if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty()){
			if(isFirst){
				// Single quotes are doubled so a value can sit inside a SQL string literal; for
				// example a label of it's is added as label = 'it''s'.
				sqlString += " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
				isFirst = false;
			}
		}
		if(obj.field_id!=null&&!obj.field_id.isEmpty()){
			if(isFirst){
				sqlString += " field_id = '"+obj.field_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_id = '"+obj.field_id.replace("'","''")+"'";
			}
		}
		if(obj.parent_field!=null&&!obj.parent_field.isEmpty()){
			if(isFirst){
				sqlString += " parent_field = '"+obj.parent_field.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND parent_field = '"+obj.parent_field.replace("'","''")+"'";
			}
		}
		if(obj.field_name!=null&&!obj.field_name.isEmpty()){
			if(isFirst){
				sqlString += " field_name = '"+obj.field_name.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_name = '"+obj.field_name.replace("'","''")+"'";
			}
		}
		if(obj.table_name!=null&&!obj.table_name.isEmpty()){
			if(isFirst){
				sqlString += " table_name = '"+obj.table_name.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND table_name = '"+obj.table_name.replace("'","''")+"'";
			}
		}
		if(obj.field_type!=null&&!obj.field_type.isEmpty()){
			if(isFirst){
				sqlString += " field_type = '"+obj.field_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_type = '"+obj.field_type.replace("'","''")+"'";
			}
		}
		if(obj.data_type!=null&&!obj.data_type.isEmpty()){
			if(isFirst){
				sqlString += " data_type = '"+obj.data_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND data_type = '"+obj.data_type.replace("'","''")+"'";
			}
		}
		if(obj.input_type!=null&&!obj.input_type.isEmpty()){
			if(isFirst){
				sqlString += " input_type = '"+obj.input_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND input_type = '"+obj.input_type.replace("'","''")+"'";
			}
		}
		if(obj.dictionary!=null&&!obj.dictionary.isEmpty()){
			if(isFirst){
				sqlString += " dictionary = '"+obj.dictionary.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND dictionary = '"+obj.dictionary.replace("'","''")+"'";
			}
		}
		if(obj.multiple!=null&&!obj.multiple.isEmpty()){
			if(isFirst){
				sqlString += " multiple = '"+obj.multiple.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND multiple = '"+obj.multiple.replace("'","''")+"'";
			}
		}
		if(obj.mandatory!=null&&!obj.mandatory.isEmpty()){
			if(isFirst){
				sqlString += " mandatory = '"+obj.mandatory.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND mandatory = '"+obj.mandatory.replace("'","''")+"'";
			}
		}
		if(obj.hidden!=null&&!obj.hidden.isEmpty()){
			if(isFirst){
				sqlString += " hidden = '"+obj.hidden.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND hidden = '"+obj.hidden.replace("'","''")+"'";
			}
		}
		if(obj.summary!=null&&!obj.summary.isEmpty()){
			if(isFirst){
				sqlString += " summary = '"+obj.summary.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND summary = '"+obj.summary.replace("'","''")+"'";
			}
		}
		if(obj.label!=null&&!obj.label.isEmpty()){
			if(isFirst){
				sqlString += " label = '"+obj.label.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND label = '"+obj.label.replace("'","''")+"'";
			}
		}
		// Because 0 means not set, a row whose sort is 0 cannot be selected by sort through this
		// method. The number is concatenated into a quoted literal, so a sort of 2 produces sort =
		// '2.0'.
		if(obj.sort!=0){
			if(isFirst){
				sqlString += " sort = '"+obj.sort+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND sort = '"+obj.sort+"'";
			}
		}
		if(obj.status!=null&&!obj.status.isEmpty()){
			if(isFirst){
				sqlString += " status = '"+obj.status.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND status = '"+obj.status.replace("'","''")+"'";
			}
		}
		if(obj.created_date!=null&&!obj.created_date.isEmpty()){
			if(isFirst){
				sqlString += " created_date = '"+obj.created_date.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND created_date = '"+obj.created_date.replace("'","''")+"'";
			}
		}
		if(obj.created_by!=null&&!obj.created_by.isEmpty()){
			if(isFirst){
				sqlString += " created_by = '"+obj.created_by.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND created_by = '"+obj.created_by.replace("'","''")+"'";
			}
		}
		if(obj.modified_date!=null&&!obj.modified_date.isEmpty()){
			if(isFirst){
				sqlString += " modified_date = '"+obj.modified_date.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
			}
		}
		if(obj.modified_by!=null&&!obj.modified_by.isEmpty()){
			if(isFirst){
				sqlString += " modified_by = '"+obj.modified_by.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND modified_by = '"+obj.modified_by.replace("'","''")+"'";
			}
		}
		if(obj.timestamp!=null&&!obj.timestamp.isEmpty()){
			if(isFirst){
				sqlString += " timestamp = '"+obj.timestamp.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
			}
		}
		if(obj.partial_record!=null&&!obj.partial_record.isEmpty()){
			if(isFirst){
				sqlString += " partial_record = '"+obj.partial_record.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
		}
		Cursor cursor = null;  
		try {
			// Every value has already been written into the SQL text, so no bind arguments are
			// passed.
			cursor = db.rawQuery(sqlString, null);
	    }
        catch(Exception e){
        	if (cursor!=null){
                cursor.close();
            }
            db.close();
			// A failed query blanks obj the same way as a query with no match, so the caller
			// cannot tell the two apart from the returned object.
			obj.tenant_id ="";
			obj.field_id ="";
			obj.parent_field ="";
			obj.field_name ="";
			obj.table_name ="";
			obj.field_type ="";
			obj.data_type ="";
			obj.input_type ="";
			obj.dictionary ="";
			obj.multiple ="";
			obj.mandatory ="";
			obj.hidden ="";
			obj.summary ="";
			obj.label ="";
			obj.sort =0;
			obj.status ="";
			obj.created_date ="";
			obj.created_by ="";
			obj.modified_date ="";
			obj.modified_by ="";
			obj.timestamp ="";
			obj.partial_record ="";
            return obj;
        }
	    // When several rows match, each pass overwrites obj, so the caller gets the last row the
	    // cursor returns; with no ORDER BY, which row that is is not fixed. For example, filtering
	    // only by table_name when two fields share it leaves obj holding one of the two.
	    if (cursor.moveToFirst()){
	        do {
	        	isResult = true;
				// Fields that were not used as filters are overwritten as well, so after a match
				// obj reflects the stored row in full, not the caller's input.
				obj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ));
				obj.field_id = cursor.getString( cursor.getColumnIndex( "field_id" ));
				obj.parent_field = cursor.getString( cursor.getColumnIndex( "parent_field" ));
				obj.field_name = cursor.getString( cursor.getColumnIndex( "field_name" ));
				obj.table_name = cursor.getString( cursor.getColumnIndex( "table_name" ));
				obj.field_type = cursor.getString( cursor.getColumnIndex( "field_type" ));
				obj.data_type = cursor.getString( cursor.getColumnIndex( "data_type" ));
				obj.input_type = cursor.getString( cursor.getColumnIndex( "input_type" ));
				obj.dictionary = cursor.getString( cursor.getColumnIndex( "dictionary" ));
				obj.multiple = cursor.getString( cursor.getColumnIndex( "multiple" ));
				obj.mandatory = cursor.getString( cursor.getColumnIndex( "mandatory" ));
				obj.hidden = cursor.getString( cursor.getColumnIndex( "hidden" ));
				obj.summary = cursor.getString( cursor.getColumnIndex( "summary" ));
				obj.label = cursor.getString( cursor.getColumnIndex( "label" ));
				obj.sort = cursor.getFloat( cursor.getColumnIndex( "sort" ));
				obj.status = cursor.getString( cursor.getColumnIndex( "status" ));
				obj.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ));
				obj.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ));
				obj.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ));
				obj.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ));
				obj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ));
				obj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ));
	        }
	        while (cursor.moveToNext());
	    }
		cursor.close();
		db.close();
		// isResult is false here only when the query ran but returned no row; the reset makes that
		// case look the same as the failure path above.
		if(!isResult){
			obj.tenant_id ="";
			obj.field_id ="";
			obj.parent_field ="";
			obj.field_name ="";
			obj.table_name ="";
			obj.field_type ="";
			obj.data_type ="";
			obj.input_type ="";
			obj.dictionary ="";
			obj.multiple ="";
			obj.mandatory ="";
			obj.hidden ="";
			obj.summary ="";
			obj.label ="";
			obj.sort =0;
			obj.status ="";
			obj.created_date ="";
			obj.created_by ="";
			obj.modified_date ="";
			obj.modified_by ="";
			obj.timestamp ="";
			obj.partial_record ="";
		}
		// The same instance that was passed in is returned, so a caller holding obj sees the
		// result even if it ignores the return value.
		return obj;
	}  
	 /**
	  * Same filtering as getEntityByParameter, but every matching row is returned as a new object.
	  * sortArray may be null or empty, in which case no ORDER BY is added. A failing query
	  * returns an empty list.
	  */
	 public ArrayList<custom_fields> getEntitysByParameter(Context context,custom_fields obj,ArrayList<HashMap> sortArray){
		// obj is only read in this method; unlike getEntityByParameter, none of its fields are
		// changed.
		ArrayList<custom_fields> ret = new ArrayList<custom_fields>();
		DBHelper dbHelper = new DBHelper(context);
    	SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		String sqlString = "SELECT tenant_id, field_id, parent_field, field_name, table_name, field_type, data_type, input_type, dictionary, multiple, mandatory, hidden, summary, label, sort, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM custom_fields WHERE";
		boolean isFirst = true;
		// The filter clause is built exactly as in getEntityByParameter: each set string and a
		// nonzero sort add one equality, joined with AND in column order, with quotes doubled in
		// string values.
		if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty()){
			if(isFirst){
				sqlString += " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
				isFirst = false;
			}
		}
		if(obj.field_id!=null&&!obj.field_id.isEmpty()){
			if(isFirst){
				sqlString += " field_id = '"+obj.field_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_id = '"+obj.field_id.replace("'","''")+"'";
			}
		}
		if(obj.parent_field!=null&&!obj.parent_field.isEmpty()){
			if(isFirst){
				sqlString += " parent_field = '"+obj.parent_field.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND parent_field = '"+obj.parent_field.replace("'","''")+"'";
			}
		}
		if(obj.field_name!=null&&!obj.field_name.isEmpty()){
			if(isFirst){
				sqlString += " field_name = '"+obj.field_name.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_name = '"+obj.field_name.replace("'","''")+"'";
			}
		}
		if(obj.table_name!=null&&!obj.table_name.isEmpty()){
			if(isFirst){
				sqlString += " table_name = '"+obj.table_name.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND table_name = '"+obj.table_name.replace("'","''")+"'";
			}
		}
		if(obj.field_type!=null&&!obj.field_type.isEmpty()){
			if(isFirst){
				sqlString += " field_type = '"+obj.field_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_type = '"+obj.field_type.replace("'","''")+"'";
			}
		}
		if(obj.data_type!=null&&!obj.data_type.isEmpty()){
			if(isFirst){
				sqlString += " data_type = '"+obj.data_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND data_type = '"+obj.data_type.replace("'","''")+"'";
			}
		}
		if(obj.input_type!=null&&!obj.input_type.isEmpty()){
			if(isFirst){
				sqlString += " input_type = '"+obj.input_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND input_type = '"+obj.input_type.replace("'","''")+"'";
			}
		}
		if(obj.dictionary!=null&&!obj.dictionary.isEmpty()){
			if(isFirst){
				sqlString += " dictionary = '"+obj.dictionary.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND dictionary = '"+obj.dictionary.replace("'","''")+"'";
			}
		}
		if(obj.multiple!=null&&!obj.multiple.isEmpty()){
			if(isFirst){
				sqlString += " multiple = '"+obj.multiple.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND multiple = '"+obj.multiple.replace("'","''")+"'";
			}
		}
		if(obj.mandatory!=null&&!obj.mandatory.isEmpty()){
			if(isFirst){
				sqlString += " mandatory = '"+obj.mandatory.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND mandatory = '"+obj.mandatory.replace("'","''")+"'";
			}
		}
		if(obj.hidden!=null&&!obj.hidden.isEmpty()){
			if(isFirst){
				sqlString += " hidden = '"+obj.hidden.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND hidden = '"+obj.hidden.replace("'","''")+"'";
			}
		}
		if(obj.summary!=null&&!obj.summary.isEmpty()){
			if(isFirst){
				sqlString += " summary = '"+obj.summary.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND summary = '"+obj.summary.replace("'","''")+"'";
			}
		}
		if(obj.label!=null&&!obj.label.isEmpty()){
			if(isFirst){
				sqlString += " label = '"+obj.label.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND label = '"+obj.label.replace("'","''")+"'";
			}
		}
		if(obj.sort!=0){
			if(isFirst){
				sqlString += " sort = '"+obj.sort+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND sort = '"+obj.sort+"'";
			}
		}
		if(obj.status!=null&&!obj.status.isEmpty()){
			if(isFirst){
				sqlString += " status = '"+obj.status.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND status = '"+obj.status.replace("'","''")+"'";
			}
		}
		if(obj.created_date!=null&&!obj.created_date.isEmpty()){
			if(isFirst){
				sqlString += " created_date = '"+obj.created_date.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND created_date = '"+obj.created_date.replace("'","''")+"'";
			}
		}
		if(obj.created_by!=null&&!obj.created_by.isEmpty()){
			if(isFirst){
				sqlString += " created_by = '"+obj.created_by.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND created_by = '"+obj.created_by.replace("'","''")+"'";
			}
		}
		if(obj.modified_date!=null&&!obj.modified_date.isEmpty()){
			if(isFirst){
				sqlString += " modified_date = '"+obj.modified_date.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
			}
		}
		if(obj.modified_by!=null&&!obj.modified_by.isEmpty()){
			if(isFirst){
				sqlString += " modified_by = '"+obj.modified_by.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND modified_by = '"+obj.modified_by.replace("'","''")+"'";
			}
		}
		if(obj.timestamp!=null&&!obj.timestamp.isEmpty()){
			if(isFirst){
				sqlString += " timestamp = '"+obj.timestamp.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
			}
		}
		if(obj.partial_record!=null&&!obj.partial_record.isEmpty()){
			if(isFirst){
				sqlString += " partial_record = '"+obj.partial_record.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
		}
		// When no field of obj is set, isFirst is still true and " 1=1" completes the WHERE so
		// every row is selected; for example an all-empty obj with a null sortArray yields SELECT
		// ... FROM custom_fields WHERE 1=1.
		if(isFirst) sqlString += " 1=1";
		// Each map in sortArray may hold one or more column-to-direction entries, and maps are
		// processed in list order. Within one HashMap the iteration order is not defined, so a
		// caller that needs a fixed precedence between columns should put one key in each map.
		if(sortArray!=null && sortArray.size()>0){
			sqlString += " ORDER BY";
			// isFirst is reused to place the commas: the first accepted key follows ORDER BY after
			// a space, and each later one is prefixed with ", ".
			isFirst = true;
			for(int i=0;i<sortArray.size();i++){
				HashMap<String, String> dictionary = sortArray.get(i);
				Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
				while (iter.hasNext()) {
				     // getKey is called through toString, so a null key in a map throws here
				     // rather than being skipped; a null value gets the DESC default below.
				     Map.Entry entry = (Map.Entry) iter.next();
					 String nsKey = entry.getKey().toString();
				     String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
					 // Keys that are not table columns are skipped, so only names from
					 // SORT_COLUMNS are ever written into the ORDER BY text, and no other key text
					 // reaches the query.
					 if(!isSortColumn(nsKey)){
					 	continue;
					 }
					 // The whitelist check compares the trimmed name, so the key is trimmed here
					 // too before use; " label " is written as label.
					 nsKey = nsKey.trim();
					 // The direction defaults to DESC: only a value equal to ASC after trimming,
					 // in any letter case, gives ascending order, while null, empty or any other
					 // text gives descending. For example {"sort":"asc"} followed by
					 // {"label":null} produces ORDER BY sort ASC, label DESC.
					 if(nsValue==null||nsValue.isEmpty()){
					 	nsValue = "DESC";
					 }
					 else if("ASC".equalsIgnoreCase(nsValue.trim())){
					 	nsValue = "ASC";
					 }
					 else{
					 	nsValue = "DESC";
					 }
					 // Both branches append the same text, so the entries of the last map are
					 // joined the same way as those of every earlier map.
					 if(i==(sortArray.size()-1)){
						if(isFirst){
							isFirst = false;
							sqlString += " "+nsKey+" "+nsValue;
						}
						else if(!isFirst){
							sqlString += ", "+nsKey+" "+nsValue;
						}
					 }
					 else{
					 	if(isFirst){
							isFirst = false;
							sqlString += " "+nsKey+" "+nsValue;
						}
						else if(!isFirst){
							sqlString += ", "+nsKey+" "+nsValue;
						}
					 }
				     
				}
			}
		}
		Cursor cursor = null;  
		try {
			cursor = db.rawQuery(sqlString, null);
	    }
        catch(Exception e){
			if (cursor!=null){
				cursor.close();
            }
            db.close();
            return ret;
        }
		// Rows come back in the ORDER BY order when one was added, otherwise in no defined order.
		if (cursor.moveToFirst()){
			do {
	            custom_fields listObj = new custom_fields();
		        listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ));
		        listObj.field_id = cursor.getString( cursor.getColumnIndex( "field_id" ));
		        listObj.parent_field = cursor.getString( cursor.getColumnIndex( "parent_field" ));
		        listObj.field_name = cursor.getString( cursor.getColumnIndex( "field_name" ));
		        listObj.table_name = cursor.getString( cursor.getColumnIndex( "table_name" ));
		        listObj.field_type = cursor.getString( cursor.getColumnIndex( "field_type" ));
		        listObj.data_type = cursor.getString( cursor.getColumnIndex( "data_type" ));
		        listObj.input_type = cursor.getString( cursor.getColumnIndex( "input_type" ));
		        listObj.dictionary = cursor.getString( cursor.getColumnIndex( "dictionary" ));
		        listObj.multiple = cursor.getString( cursor.getColumnIndex( "multiple" ));
		        listObj.mandatory = cursor.getString( cursor.getColumnIndex( "mandatory" ));
		        listObj.hidden = cursor.getString( cursor.getColumnIndex( "hidden" ));
		        listObj.summary = cursor.getString( cursor.getColumnIndex( "summary" ));
		        listObj.label = cursor.getString( cursor.getColumnIndex( "label" ));
		        // sort is read with getFloat here too, so the integer column comes back as a float
		        // value such as 3.0.
		        listObj.sort = cursor.getFloat( cursor.getColumnIndex( "sort" ));
		        listObj.status = cursor.getString( cursor.getColumnIndex( "status" ));
		        listObj.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ));
		        listObj.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ));
		        listObj.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ));
		        listObj.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ));
		        listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ));
		        listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ));
		        ret.add(listObj);
	        }
	        while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return ret;
	} 
	/**
	 * Builds, but does not run, an INSERT OR REPLACE statement for obj; saveEntity executes it.
	 * Null string fields of obj are set to empty strings first, which changes obj itself, lets
	 * every value pass through replace and be quoted, and meets the table's NOT NULL constraints.
	 */
	public String getSaveSql(custom_fields obj){
		if(obj.tenant_id ==null ){
			obj.tenant_id ="";
		}
		if(obj.field_id ==null ){
			obj.field_id ="";
		}
		if(obj.parent_field ==null ){
			obj.parent_field ="";
		}
		if(obj.field_name ==null ){
			obj.field_name ="";
		}
		if(obj.table_name ==null ){
			obj.table_name ="";
		}
		if(obj.field_type ==null ){
			obj.field_type ="";
		}
		if(obj.data_type ==null ){
			obj.data_type ="";
		}
		if(obj.input_type ==null ){
			obj.input_type ="";
		}
		if(obj.dictionary ==null ){
			obj.dictionary ="";
		}
		if(obj.multiple ==null ){
			obj.multiple ="";
		}
		if(obj.mandatory ==null ){
			obj.mandatory ="";
		}
		if(obj.hidden ==null ){
			obj.hidden ="";
		}
		if(obj.summary ==null ){
			obj.summary ="";
		}
		if(obj.label ==null ){
			obj.label ="";
		}
		if(obj.sort ==0 ){
			obj.sort = 0;
		}
		if(obj.status ==null ){
			obj.status ="";
		}
		if(obj.created_date ==null ){
			obj.created_date ="";
		}
		if(obj.created_by ==null ){
			obj.created_by ="";
		}
		if(obj.modified_date ==null ){
			obj.modified_date ="";
		}
		if(obj.modified_by ==null ){
			obj.modified_by ="";
		}
		if(obj.timestamp ==null ){
			obj.timestamp ="";
		}
		if(obj.partial_record ==null ){
			obj.partial_record ="";
		}
		// Because field_id is the primary key, saving an object whose field_id already exists
		// replaces that whole row, including tenant_id. An object saved with a null field_id is
		// stored under the empty key, so two such saves overwrite each other. sort is quoted like
		// the text values, so 2 is written as '2.0'; the column's integer affinity stores that
		// text as the number 2.
		String sqlString = "INSERT OR REPLACE INTO custom_fields( [tenant_id], [field_id], [parent_field], [field_name], [table_name], [field_type], [data_type], [input_type], [dictionary], [multiple], [mandatory], [hidden], [summary], [label], [sort], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record] ) VALUES ('"
		+obj.tenant_id.replace("'","''")+"','"
		+obj.field_id.replace("'","''")+"','"
		+obj.parent_field.replace("'","''")+"','"
		+obj.field_name.replace("'","''")+"','"
		+obj.table_name.replace("'","''")+"','"
		+obj.field_type.replace("'","''")+"','"
		+obj.data_type.replace("'","''")+"','"
		+obj.input_type.replace("'","''")+"','"
		+obj.dictionary.replace("'","''")+"','"
		+obj.multiple.replace("'","''")+"','"
		+obj.mandatory.replace("'","''")+"','"
		+obj.hidden.replace("'","''")+"','"
		+obj.summary.replace("'","''")+"','"
		+obj.label.replace("'","''")+"','"
		+obj.sort+"','"
		+obj.status.replace("'","''")+"','"
		+obj.created_date.replace("'","''")+"','"
		+obj.created_by.replace("'","''")+"','"
		+obj.modified_date.replace("'","''")+"','"
		+obj.modified_by.replace("'","''")+"','"
		+obj.timestamp.replace("'","''")+"','"
        +obj.partial_record.replace("'","''")+"')";
		return sqlString;
	 }
	 /**
	  * Runs the statement from getSaveSql and returns true if it executed, false if it threw, for
	  * example when the table has not been created yet. Any null string field of obj is left as an
	  * empty string afterwards, because getSaveSql fills them in on the passed object.
	  */
	 public Boolean saveEntity(Context context,custom_fields obj){
		DBHelper dbHelper = new DBHelper(context);
    	SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		String sqlString = getSaveSql(obj);
		Boolean isresult=false;
		try {
			db.execSQL(sqlString);
			db.close();
			isresult = true;
		}
        catch(Exception e){
        	db.close();
        }
		return isresult;
	 }
	 /**
	  * Deletes every row but keeps the table, so getEntitys afterwards returns an empty list and
	  * initDataTable does not need to run again. Returns false only if the statement threw.
	  */
	 public Boolean deleteAllEntitys(Context context){
		DBHelper dbHelper = new DBHelper(context);
    	SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		String sqlString = "DELETE FROM custom_fields";
		Boolean isresult=false;
		try {
			db.execSQL(sqlString);
			db.close();
			isresult = true;
		}
        catch(Exception e){
        	db.close();
        }
		return isresult;
	 }
	 /**
	  * Deletes the rows matching every set field of obj, with the same rules as the lookups: a
	  * non-empty string or a nonzero sort adds one equality, joined with AND. true means the
	  * statement ran, not that a row was removed; a filter matching nothing still returns true.
	  * For example, obj with only field_id set removes at most one row, since field_id is the
	  * primary key.
	  */
	 public Boolean deleteEntitys(Context context,custom_fields obj){
		DBHelper dbHelper = new DBHelper(context);
    	SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		String sqlString = "DELETE FROM custom_fields WHERE";
		Boolean isFirst = true;
		if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty()){
			if(isFirst){
				sqlString += " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
				isFirst = false;
			}
		}
		if(obj.field_id!=null&&!obj.field_id.isEmpty()){
			if(isFirst){
				sqlString += " field_id = '"+obj.field_id.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_id = '"+obj.field_id.replace("'","''")+"'";
			}
		}
		if(obj.parent_field!=null&&!obj.parent_field.isEmpty()){
			if(isFirst){
				sqlString += " parent_field = '"+obj.parent_field.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND parent_field = '"+obj.parent_field.replace("'","''")+"'";
			}
		}
		if(obj.field_name!=null&&!obj.field_name.isEmpty()){
			if(isFirst){
				sqlString += " field_name = '"+obj.field_name.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_name = '"+obj.field_name.replace("'","''")+"'";
			}
		}
		if(obj.table_name!=null&&!obj.table_name.isEmpty()){
			if(isFirst){
				sqlString += " table_name = '"+obj.table_name.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND table_name = '"+obj.table_name.replace("'","''")+"'";
			}
		}
		if(obj.field_type!=null&&!obj.field_type.isEmpty()){
			if(isFirst){
				sqlString += " field_type = '"+obj.field_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND field_type = '"+obj.field_type.replace("'","''")+"'";
			}
		}
		if(obj.data_type!=null&&!obj.data_type.isEmpty()){
			if(isFirst){
				sqlString += " data_type = '"+obj.data_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND data_type = '"+obj.data_type.replace("'","''")+"'";
			}
		}
		if(obj.input_type!=null&&!obj.input_type.isEmpty()){
			if(isFirst){
				sqlString += " input_type = '"+obj.input_type.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND input_type = '"+obj.input_type.replace("'","''")+"'";
			}
		}
		if(obj.dictionary!=null&&!obj.dictionary.isEmpty()){
			if(isFirst){
				sqlString += " dictionary = '"+obj.dictionary.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND dictionary = '"+obj.dictionary.replace("'","''")+"'";
			}
		}
		if(obj.multiple!=null&&!obj.multiple.isEmpty()){
			if(isFirst){
				sqlString += " multiple = '"+obj.multiple.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND multiple = '"+obj.multiple.replace("'","''")+"'";
			}
		}
		if(obj.mandatory!=null&&!obj.mandatory.isEmpty()){
			if(isFirst){
				sqlString += " mandatory = '"+obj.mandatory.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND mandatory = '"+obj.mandatory.replace("'","''")+"'";
			}
		}
		if(obj.hidden!=null&&!obj.hidden.isEmpty()){
			if(isFirst){
				sqlString += " hidden = '"+obj.hidden.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND hidden = '"+obj.hidden.replace("'","''")+"'";
			}
		}
		if(obj.summary!=null&&!obj.summary.isEmpty()){
			if(isFirst){
				sqlString += " summary = '"+obj.summary.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND summary = '"+obj.summary.replace("'","''")+"'";
			}
		}
		if(obj.label!=null&&!obj.label.isEmpty()){
			if(isFirst){
				sqlString += " label = '"+obj.label.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND label = '"+obj.label.replace("'","''")+"'";
			}
		}
		// As in the lookups, a sort of 0 counts as unset, so rows whose sort is 0 cannot be
		// targeted through sort.
		if(obj.sort!=0){
			if(isFirst){
				sqlString += " sort = '"+obj.sort+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND sort = '"+obj.sort+"'";
			}
		}
		if(obj.status!=null&&!obj.status.isEmpty()){
			if(isFirst){
				sqlString += " status = '"+obj.status.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND status = '"+obj.status.replace("'","''")+"'";
			}
		}
		if(obj.created_date!=null&&!obj.created_date.isEmpty()){
			if(isFirst){
				sqlString += " created_date = '"+obj.created_date.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND created_date = '"+obj.created_date.replace("'","''")+"'";
			}
		}
		if(obj.created_by!=null&&!obj.created_by.isEmpty()){
			if(isFirst){
				sqlString += " created_by = '"+obj.created_by.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND created_by = '"+obj.created_by.replace("'","''")+"'";
			}
		}
		if(obj.modified_date!=null&&!obj.modified_date.isEmpty()){
			if(isFirst){
				sqlString += " modified_date = '"+obj.modified_date.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
			}
		}
		if(obj.modified_by!=null&&!obj.modified_by.isEmpty()){
			if(isFirst){
				sqlString += " modified_by = '"+obj.modified_by.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND modified_by = '"+obj.modified_by.replace("'","''")+"'";
			}
		}
		if(obj.timestamp!=null&&!obj.timestamp.isEmpty()){
			if(isFirst){
				sqlString += " timestamp = '"+obj.timestamp.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
			}
		}
		if(obj.partial_record!=null&&!obj.partial_record.isEmpty()){
			if(isFirst){
				sqlString += " partial_record = '"+obj.partial_record.replace("'","''")+"'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString += " AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
			}
		}
		Boolean isresult=false;
		try {
			// execSQL reports no count of affected rows, so the result below cannot show how many
			// rows were deleted.
			db.execSQL(sqlString);
			db.close();
			isresult = true;
		}
        catch(Exception e){
        	db.close();
        }
		return isresult;
	 }
}
