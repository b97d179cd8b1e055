/*
 * Stores and reads city rows in a local SQLite table named etms_city, where each row is keyed by
 * the pair tenant_id and city_id. Each public method opens its own database through DBHelper, runs
 * one SQL statement built as a string, and closes the database before it returns, so no connection
 * is held between calls. initDataTable must have created the table before the other methods run,
 * or their statements fail and they return empty results or false. Read and delete filters come
 * from the non-empty string fields and non-zero numeric fields of an etms_city, joined with AND.
 * Saves go through getSaveSql, which builds an insert-or-replace statement.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class etms_cityManager {

public etms_cityManager(){}

	//Init data table
	public Boolean initDataTable(Context context)
	{
		DBHelper obtDBHelper = new DBHelper(context);
		SQLiteDatabase db = obtDBHelper.getReadableDatabase();
		String sql = "";
		// IF NOT EXISTS makes repeated calls harmless. The two-column primary key is what lets the
		// INSERT OR REPLACE in getSaveSql overwrite a row with the same tenant_id and city_id
		// instead of adding a second one.
		sql = sql+"CREATE TABLE IF NOT EXISTS etms_city (tenant_id text NOT NULL,city_id text NOT NULL,city_name text NOT NULL,province_id text NOT NULL,lng integer NOT NULL,lat integer NOT NULL,zoom integer NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL," +
		" PRIMARY KEY( " +
				 "tenant_id, " +
				 "city_id " +
				 ")" +
		")";
		Boolean rtnBool =true;
		try
		{
			db.execSQL(sql);
			db.close();
		}catch(Exception ex)
		{
			// The database is closed on both paths, so a failure shows up only as the false return
			// and leaves no open handle behind.
			db.close();
			rtnBool = false;
		}
		return rtnBool;
	}

	//get all datas
	public ArrayList<etms_city> getEntitys(Context context)
	{
		// The list starts empty, and callers get it back unchanged when the query fails or the
		// table has no rows.
		ArrayList<etms_city> array = new ArrayList<etms_city>();
		etms_city listObj = null;
		DBHelper obtDBHelper = new DBHelper(context);
		SQLiteDatabase db = obtDBHelper.getReadableDatabase();
		String sql ="";
		sql = sql+"SELECT ";
		sql = sql+"tenant_id, " +
				"city_id, " +
				"city_name, " +
				"province_id, " +
				"lng, " +
				"lat, " +
				"zoom, " +
				"status, " +
				"created_date, " +
				"created_by, " +
				"modified_date, " +
				"modified_by, " +
				"timestamp, " +
				"partial_record " +
				" FROM etms_city";
		Cursor res= null;
		try
		{
			 res = db.rawQuery(sql, null);
		}catch(Exception ex)
		{
		   if(res != null)
		   	{
		res.close();
		   	}
		 db.close();
		 return array;
		}

		// moveToFirst returns false on an empty result, which skips the loop entirely.
		if (res .moveToFirst())
		{
			do
			{
				// A new object is made for each row, so the entries in the list never share state.
				listObj = new etms_city();
				listObj.tenant_id = res.getString(res.getColumnIndex("tenant_id"));
				listObj.city_id = res.getString(res.getColumnIndex("city_id"));
				listObj.city_name = res.getString(res.getColumnIndex("city_name"));
				listObj.province_id = res.getString(res.getColumnIndex("province_id"));
				// lng, lat and zoom are read with getFloat although the table declares them
				// integer. SQLite keeps a non-whole number stored in an integer-affinity column as
				// a real, so fractional values written by getSaveSql come back intact.
				listObj.lng = res.getFloat(res.getColumnIndex("lng"));
				listObj.lat = res.getFloat(res.getColumnIndex("lat"));
				listObj.zoom = res.getFloat(res.getColumnIndex("zoom"));
				listObj.status = res.getString(res.getColumnIndex("status"));
				listObj.created_date = res.getString(res.getColumnIndex("created_date"));
				listObj.created_by = res.getString(res.getColumnIndex("created_by"));
				listObj.modified_date = res.getString(res.getColumnIndex("modified_date"));
				listObj.modified_by = res.getString(res.getColumnIndex("modified_by"));
				listObj.timestamp = res.getString(res.getColumnIndex("timestamp"));
				listObj.partial_record = res.getString(res.getColumnIndex("partial_record"));
				array.add(listObj);
			}while (res.moveToNext());
		}
		res.close();
		db.close();
		return array;
	}

	//get single data by parameter
	public etms_city getEntityByParameter(Context context,etms_city obj)
	{
		ArrayList<etms_city> array = new ArrayList<etms_city>();
		DBHelper obtDBHelper = new DBHelper(context);
		SQLiteDatabase db = obtDBHelper.getReadableDatabase();
		String sql ="";
		sql = sql+"SELECT ";

				sql = sql+"tenant_id, " +
				"city_id, " +
				"city_name, " +
				"province_id, " +
				"lng, " +
				"lat, " +
				"zoom, " +
				"status, " +
				"created_date, " +
				"created_by, " +
				"modified_date, " +
				"modified_by, " +
				"timestamp, " +
				"partial_record " +
				" FROM etms_city WHERE";
		// IsFirst decides whether the next condition is written bare or with a leading AND, and it
		// turns false after the first condition is added. For example, tenant_id "t1" and city_id
		// "c9" with every other field empty or zero give " WHERE tenant_id = 't1' AND city_id =
		// 'c9'".
		boolean IsFirst = true;
		Boolean IsResult = false;
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && IsFirst)
		{   if(IsFirst){
			// Single quotes are doubled, so a value such as a'b is written as 'a''b' and stays one
			// SQL string literal.
			sql += " tenant_id = '"+obj.tenant_id.replace("'","''") +"'";
		    IsFirst = false;
		}}
		if(obj.city_id != null && !obj.city_id.isEmpty())
		{   if(IsFirst){
			sql += " city_id = '"+obj.city_id.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND city_id = '"+obj.city_id.replace("'","''") +"'";
		}}
		if(obj.city_name != null && !obj.city_name.isEmpty())
		{   if(IsFirst){
			sql += " city_name = '"+obj.city_name.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND city_name = '"+obj.city_name.replace("'","''") +"'";
		}}
		if(obj.province_id != null && !obj.province_id.isEmpty())
		{   if(IsFirst){
			sql += " province_id = '"+obj.province_id.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND province_id = '"+obj.province_id.replace("'","''") +"'";
		}}
		// A zero counts as unset, so a search can never ask for lng, lat or zoom equal to zero.
		// The number is written quoted, and the column's integer affinity turns the quoted text
		// back into a number before the comparison.
		if(obj.lng != 0)
		{   if(IsFirst){
			sql += " lng = '"+obj.lng +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND lng = '"+obj.lng +"'";
		}}
		if(obj.lat != 0)
		{   if(IsFirst){
			sql += " lat = '"+obj.lat +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND lat = '"+obj.lat +"'";
		}}
		if(obj.zoom != 0)
		{   if(IsFirst){
			sql += " zoom = '"+obj.zoom +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND zoom = '"+obj.zoom +"'";
		}}
		if(obj.status != null && !obj.status.isEmpty())
		{   if(IsFirst){
			sql += " status = '"+obj.status.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND status = '"+obj.status.replace("'","''") +"'";
		}}
		if(obj.created_date != null && !obj.created_date.isEmpty())
		{   if(IsFirst){
			sql += " created_date = '"+obj.created_date.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND created_date = '"+obj.created_date.replace("'","''") +"'";
		}}
		if(obj.created_by != null && !obj.created_by.isEmpty())
		{   if(IsFirst){
			sql += " created_by = '"+obj.created_by.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND created_by = '"+obj.created_by.replace("'","''") +"'";
		}}
		if(obj.modified_date != null && !obj.modified_date.isEmpty())
		{   if(IsFirst){
			sql += " modified_date = '"+obj.modified_date.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND modified_date = '"+obj.modified_date.replace("'","''") +"'";
		}}
		if(obj.modified_by != null && !obj.modified_by.isEmpty())
		{   if(IsFirst){
			sql += " modified_by = '"+obj.modified_by.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND modified_by = '"+obj.modified_by.replace("'","''") +"'";
		}}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{   if(IsFirst){
			sql += " timestamp = '"+obj.timestamp.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND timestamp = '"+obj.timestamp.replace("'","''") +"'";
		}}
		if(obj.partial_record != null && !obj.partial_record.isEmpty())
		{   if(IsFirst){
			sql += " partial_record = '"+obj.partial_record.replace("'","''") +"'";
		   }else if(!IsFirst){
			sql += " AND partial_record = '"+obj.partial_record.replace("'","''") +"'";
		}}
		Cursor res= null;
		try
		{
			 // If no field is set, the text ends in a bare WHERE, which SQLite rejects. Control
			 // then goes to the catch block, and the caller gets the blanked object.
			 res = db.rawQuery(sql, null);
		}catch(Exception ex)
		{
		   if(res != null)
		   	{
		res.close();
		   	}
		 db.close();
		 // On failure the caller's own object is reset to empty strings and zeros, the same state
		 // as the no-match case below, so the caller cannot tell the two outcomes apart.
		 obj.tenant_id = "";
		 obj.city_id = "";
		 obj.city_name = "";
		 obj.province_id = "";
		 obj.lng = 0;
		 obj.lat = 0;
		 obj.zoom = 0;
		 obj.status = "";
		 obj.created_date = "";
		 obj.created_by = "";
		 obj.modified_date = "";
		 obj.modified_by = "";
		 obj.timestamp = "";
		 obj.partial_record = "";
		 return obj;
		}

		// Every matching row is copied into the same obj, so when several rows match, the last row
		// the cursor visits is the one returned.
		if (res .moveToFirst())
		{
			do
			{
				// IsResult records that at least one row matched. Without it, the fields passed in
				// as the filter would be returned as if they were a found row.
				IsResult = true;
				obj.tenant_id = res.getString(res.getColumnIndex("tenant_id"));
				obj.city_id = res.getString(res.getColumnIndex("city_id"));
				obj.city_name = res.getString(res.getColumnIndex("city_name"));
				obj.province_id = res.getString(res.getColumnIndex("province_id"));
				obj.lng = res.getFloat(res.getColumnIndex("lng"));
				obj.lat = res.getFloat(res.getColumnIndex("lat"));
				obj.zoom = res.getFloat(res.getColumnIndex("zoom"));
				obj.status = res.getString(res.getColumnIndex("status"));
				obj.created_date = res.getString(res.getColumnIndex("created_date"));
				obj.created_by = res.getString(res.getColumnIndex("created_by"));
				obj.modified_date = res.getString(res.getColumnIndex("modified_date"));
				obj.modified_by = res.getString(res.getColumnIndex("modified_by"));
				obj.timestamp = res.getString(res.getColumnIndex("timestamp"));
				obj.partial_record = res.getString(res.getColumnIndex("partial_record"));
			}while (res.moveToNext());
		}
		res.close();
		db.close();
		// When nothing matched, obj still holds the caller's filter values, so it is cleared here
		// to show that no row was found.
		if(!IsResult)
		{
				obj.tenant_id = "";
				obj.city_id = "";
				obj.city_name = "";
				obj.province_id = "";
				obj.lng = 0;
				obj.lat = 0;
				obj.zoom = 0;
				obj.status = "";
				obj.created_date = "";
				obj.created_by = "";
				obj.modified_date = "";
				obj.modified_by = "";
				obj.timestamp = "";
				obj.partial_record = "";
		}
		return obj;
	}


	//get data by parameter
	public ArrayList<etms_city> getEntitysByParameter(Context context,etms_city obj,ArrayList<HashMap> sortArray)
	{
		etms_city listObj = null;
		ArrayList<etms_city> array = new ArrayList<etms_city>();
		DBHelper obtDBHelper = new DBHelper(context);
		SQLiteDatabase db = obtDBHelper.getReadableDatabase();
		String sql ="";
		sql = sql+"SELECT ";

				sql = sql+"tenant_id, " +
				"city_id, " +
				"city_name, " +
				"province_id, " +
				"lng, " +
				"lat, " +
				"zoom, " +
				"status, " +
				"created_date, " +
				"created_by, " +
				"modified_date, " +
				"modified_by, " +
				"timestamp, " +
				"partial_record " +
				" FROM etms_city WHERE";
		// The filter rules match getEntityByParameter. With no usable field every row is listed.
		boolean IsFirst = true;
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && IsFirst)
		{   if(IsFirst){
			sql += " tenant_id = '"+obj.tenant_id.replace("'","''") +"'";
		    IsFirst = false;
		}}
		if(obj.city_id != null && !obj.city_id.isEmpty())
		{   if(IsFirst){
			sql += " city_id = '"+obj.city_id.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND city_id = '"+obj.city_id.replace("'","''") +"'";
		}}
		if(obj.city_name != null && !obj.city_name.isEmpty())
		{   if(IsFirst){
			sql += " city_name = '"+obj.city_name.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND city_name = '"+obj.city_name.replace("'","''") +"'";
		}}
		if(obj.province_id != null && !obj.province_id.isEmpty())
		{   if(IsFirst){
			sql += " province_id = '"+obj.province_id.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND province_id = '"+obj.province_id.replace("'","''") +"'";
		}}
		if(obj.lng != 0)
		{   if(IsFirst){
			sql += " lng = '"+obj.lng +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND lng = '"+obj.lng +"'";
		}}
		if(obj.lat != 0)
		{   if(IsFirst){
			sql += " lat = '"+obj.lat +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND lat = '"+obj.lat +"'";
		}}
		if(obj.zoom != 0)
		{   if(IsFirst){
			sql += " zoom = '"+obj.zoom +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND zoom = '"+obj.zoom +"'";
		}}
		if(obj.status != null && !obj.status.isEmpty())
		{   if(IsFirst){
			sql += " status = '"+obj.status.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND status = '"+obj.status.replace("'","''") +"'";
		}}
		if(obj.created_date != null && !obj.created_date.isEmpty())
		{   if(IsFirst){
			sql += " created_date = '"+obj.created_date.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND created_date = '"+obj.created_date.replace("'","''") +"'";
		}}
		if(obj.created_by != null && !obj.created_by.isEmpty())
		{   if(IsFirst){
			sql += " created_by = '"+obj.created_by.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND created_by = '"+obj.created_by.replace("'","''") +"'";
		}}
		if(obj.modified_date != null && !obj.modified_date.isEmpty())
		{   if(IsFirst){
			sql += " modified_date = '"+obj.modified_date.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND modified_date = '"+obj.modified_date.replace("'","''") +"'";
		}}
		if(obj.modified_by != null && !obj.modified_by.isEmpty())
		{   if(IsFirst){
			sql += " modified_by = '"+obj.modified_by.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND modified_by = '"+obj.modified_by.replace("'","''") +"'";
		}}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{   if(IsFirst){
			sql += " timestamp = '"+obj.timestamp.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND timestamp = '"+obj.timestamp.replace("'","''") +"'";
		}}
		if(obj.partial_record != null && !obj.partial_record.isEmpty())
		{   if(IsFirst){
			sql += " partial_record = '"+obj.partial_record.replace("'","''") +"'";
		   }else if(!IsFirst){
			sql += " AND partial_record = '"+obj.partial_record.replace("'","''") +"'";
		}}
		// The always-true condition 1=1 completes a bare WHERE so the statement still parses when
		// the filter object has no usable field.
		if(sql.endsWith(" WHERE")) sql = sql+" 1=1";
		// sortArray is a list of maps. Each entry's key is written as a column name and its value
		// as the direction, taken in list order and then in each map's own iteration order.
		if(sortArray != null && sortArray.size() > 0 ){
			sql = sql + " ORDER BY";
			// IsFirst is reset here so the first sort term gets no comma, and every later term is
			// prefixed with ", ".
			IsFirst = true;
			for ( int i = 0; i < sortArray.size(); i++ ) {
			HashMap<String, String> dictionary = sortArray.get(i);
			Iterator iter = dictionary.entrySet().iterator();
			while (iter.hasNext()) {
			    Map.Entry entry = (Map.Entry) iter.next();

			    String nsKey = entry.getKey().toString();
			    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
			    // A missing direction defaults to DESC. For example, [{city_name=ASC}, {lng=""}]
			    // becomes " ORDER BY city_name ASC, lng DESC".
			    if(nsValue == null || nsValue.isEmpty()){
					nsValue = "DESC";
				}

			   if(i == sortArray.size() - 1){
					if(IsFirst){
					sql += " "+nsKey+" "+nsValue;
					IsFirst = false;
					}else if(!IsFirst){
						sql += ", "+nsKey+" "+nsValue;
					}
			   }else{
				   if(IsFirst){
					sql += " "+nsKey+" "+nsValue;
					IsFirst = false;
					}else if(!IsFirst){
						sql += ", "+nsKey+" "+nsValue;
					}

			   }
			}
			}
		}
		Cursor res= null;
		try
		{
			 res = db.rawQuery(sql, null);
		}catch(Exception ex)
		{
		   if(res != null)
		   	{
		res.close();
		   	}
		 db.close();
		 // A failed query returns the empty list, the same result as a filter that matches
		 // nothing.
		 return array;
		}

		if (res .moveToFirst())
		{
			do
			{
				listObj = new etms_city();
				listObj.tenant_id = res.getString(res.getColumnIndex("tenant_id"));
				listObj.city_id = res.getString(res.getColumnIndex("city_id"));
				listObj.city_name = res.getString(res.getColumnIndex("city_name"));
				listObj.province_id = res.getString(res.getColumnIndex("province_id"));
				listObj.lng = res.getFloat(res.getColumnIndex("lng"));
				listObj.lat = res.getFloat(res.getColumnIndex("lat"));
				listObj.zoom = res.getFloat(res.getColumnIndex("zoom"));
				listObj.status = res.getString(res.getColumnIndex("status"));
				listObj.created_date = res.getString(res.getColumnIndex("created_date"));
				listObj.created_by = res.getString(res.getColumnIndex("created_by"));
				listObj.modified_date = res.getString(res.getColumnIndex("modified_date"));
				listObj.modified_by = res.getString(res.getColumnIndex("modified_by"));
				listObj.timestamp = res.getString(res.getColumnIndex("timestamp"));
				listObj.partial_record = res.getString(res.getColumnIndex("partial_record"));
				array.add(listObj);
			}while (res.moveToNext());
		}
		res.close();
		db.close();
		return array;
	}

	/**
	 * Builds the statement text only and does not run it. Null string fields on obj are first
	 * replaced with empty strings, which changes the caller's object and keeps the quote escaping
	 * below from hitting a null.
	 */
	public String getSaveSql(etms_city obj)
	{
		if(obj.tenant_id == null){ obj.tenant_id = ""; }
		if(obj.city_id == null){ obj.city_id = ""; }
		if(obj.city_name == null){ obj.city_name = ""; }
		if(obj.province_id == null){ obj.province_id = ""; }
		if(obj.lng == 0){ obj.lng = 0; }
		if(obj.lat == 0){ obj.lat = 0; }
		if(obj.zoom == 0){ obj.zoom = 0; }
		if(obj.status == null){ obj.status = ""; }
		if(obj.created_date == null){ obj.created_date = ""; }
		if(obj.created_by == null){ obj.created_by = ""; }
		if(obj.modified_date == null){ obj.modified_date = ""; }
		if(obj.modified_by == null){ obj.modified_by = ""; }
		if(obj.timestamp == null){ obj.timestamp = ""; }
		if(obj.partial_record == null){ obj.partial_record = ""; }
		String sql = "";
		// With INSERT OR REPLACE, an existing row with the same tenant_id and city_id is replaced
		// by all fourteen values. Any field that was null is saved as an empty string rather than
		// keeping the old value.
		sql = sql + "INSERT OR REPLACE INTO etms_city(";
		sql = sql + " [tenant_id], [city_id], [city_name], [province_id], [lng], [lat], [zoom], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record]";
		sql = sql + " ) VALUES (";
		// The numbers are written inside quotes just like the strings. Only the string fields have
		// their single quotes doubled.
		sql = sql + "'"+obj.tenant_id.replace("'","''")+"','"+obj.city_id.replace("'","''")+"','"+obj.city_name.replace("'","''")+"','"+obj.province_id.replace("'","''")+"','"+obj.lng+"','"+obj.lat+"','"+obj.zoom+"','"+obj.status.replace("'","''")+"','"+obj.created_date.replace("'","''")+"','"+obj.created_by.replace("'","''")+"','"+obj.modified_date.replace("'","''")+"','"+obj.modified_by.replace("'","''")+"','"+obj.timestamp.replace("'","''")+"','"+obj.partial_record.replace("'","''")+"'";
		sql = sql + ")";

		return sql;
	}

	//save
	public Boolean saveEntity(Context context,etms_city obj)
	{
		// This needs the table from initDataTable. If the table is missing, execSQL throws and
		// false is returned.
		DBHelper obtDBHelper = new DBHelper(context);
		SQLiteDatabase db = obtDBHelper.getReadableDatabase();
		String sql = getSaveSql(obj);
		Boolean rtnBool =true;
		try
		{
			db.execSQL(sql);
			db.close();
		}catch(Exception ex)
		{
		db.close();
		rtnBool = false;
		}
		return rtnBool;
	}

	//delete all Data
	public Boolean deleteAllEntitys(Context context)
	{
		DBHelper obtDBHelper = new DBHelper(context);
		SQLiteDatabase db = obtDBHelper.getReadableDatabase();
		String sql = "";
		// Every row for every tenant is removed, but the table itself stays, so later saves need
		// no new initDataTable call.
		sql = sql+"DELETE FROM etms_city";
		Boolean rtnBool =true;
		try
		{
			db.execSQL(sql);
			db.close();
		}catch(Exception ex)
		{
			db.close();
			rtnBool = false;
		}
		return rtnBool;
	}

	//delete Data
	public Boolean deleteEntitys(Context context,etms_city obj)
	{
		DBHelper obtDBHelper = new DBHelper(context);
		SQLiteDatabase db = obtDBHelper.getReadableDatabase();
		String sql = "";
		// The filter rules match the read methods, with conditions joined by AND. Only rows that
		// match every set field are deleted. For example, setting only tenant_id removes every
		// city of that tenant.
		sql = sql+"DELETE FROM etms_city WHERE";
		Boolean IsFirst = true;
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && IsFirst)
		{   if(IsFirst){
			sql += " tenant_id = '"+obj.tenant_id.replace("'","''") +"'";
		    IsFirst = false;
		}}
		if(obj.city_id != null && !obj.city_id.isEmpty())
		{   if(IsFirst){
			sql += " city_id = '"+obj.city_id.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND city_id = '"+obj.city_id.replace("'","''") +"'";
		}}
		if(obj.city_name != null && !obj.city_name.isEmpty())
		{   if(IsFirst){
			sql += " city_name = '"+obj.city_name.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND city_name = '"+obj.city_name.replace("'","''") +"'";
		}}
		if(obj.province_id != null && !obj.province_id.isEmpty())
		{   if(IsFirst){
			sql += " province_id = '"+obj.province_id.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND province_id = '"+obj.province_id.replace("'","''") +"'";
		}}
		if(obj.lng != 0)
		{   if(IsFirst){
			sql += " lng = '"+obj.lng +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND lng = '"+obj.lng +"'";
		}}
		if(obj.lat != 0)
		{   if(IsFirst){
			sql += " lat = '"+obj.lat +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND lat = '"+obj.lat +"'";
		}}
		if(obj.zoom != 0)
		{   if(IsFirst){
			sql += " zoom = '"+obj.zoom +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND zoom = '"+obj.zoom +"'";
		}}
		if(obj.status != null && !obj.status.isEmpty())
		{   if(IsFirst){
			sql += " status = '"+obj.status.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND status = '"+obj.status.replace("'","''") +"'";
		}}
		if(obj.created_date != null && !obj.created_date.isEmpty())
		{   if(IsFirst){
			sql += " created_date = '"+obj.created_date.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND created_date = '"+obj.created_date.replace("'","''") +"'";
		}}
		if(obj.created_by != null && !obj.created_by.isEmpty())
		{   if(IsFirst){
			sql += " created_by = '"+obj.created_by.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND created_by = '"+obj.created_by.replace("'","''") +"'";
		}}
		if(obj.modified_date != null && !obj.modified_date.isEmpty())
		{   if(IsFirst){
			sql += " modified_date = '"+obj.modified_date.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND modified_date = '"+obj.modified_date.replace("'","''") +"'";
		}}
		if(obj.modified_by != null && !obj.modified_by.isEmpty())
		{   if(IsFirst){
			sql += " modified_by = '"+obj.modified_by.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND modified_by = '"+obj.modified_by.replace("'","''") +"'";
		}}
		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{   if(IsFirst){
			sql += " timestamp = '"+obj.timestamp.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND timestamp = '"+obj.timestamp.replace("'","''") +"'";
		}}
		if(obj.partial_record != null && !obj.partial_record.isEmpty())
		{   if(IsFirst){
			sql += " partial_record = '"+obj.partial_record.replace("'","''") +"'";
		   IsFirst = false;
		   }else if(!IsFirst){
			sql += " AND partial_record = '"+obj.partial_record.replace("'","''") +"'";
		}}
		Boolean rtnBool =true;
		try
		{
			// If no field is set, the bare WHERE is rejected, nothing is deleted and false is
			// returned. A true return only means the statement ran, because execSQL reports no row
			// count, so it does not show that any row matched.
			db.execSQL(sql);
			db.close();
		}catch(Exception ex)
		{
			db.close();
			rtnBool = false;
		}
		return rtnBool;
	}
}
