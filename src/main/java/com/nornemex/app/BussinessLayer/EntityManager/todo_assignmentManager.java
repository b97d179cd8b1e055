package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.todo_assignment;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//*****************************************************
// todo_assignmentManager
//*****************************************************
public class todo_assignmentManager {
	
	// create&init the table of "todo_assignment"
	public Boolean initDataTable( Context context )
	{
		DBHelper dbhelper = new DBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
	   
		// IF NOT EXISTS makes repeat calls leave an existing table and its rows untouched. Every
		// column is NOT NULL, which is why getSaveSql turns null fields into empty strings. key_id
		// alone is the primary key, so a second save with the same key_id replaces the earlier
		// row.
		String sql = "CREATE TABLE IF NOT EXISTS todo_assignment (tenant_id text NOT NULL,key_id text NOT NULL,todo_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,title text NOT NULL,content text NOT NULL,status text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
		
		Boolean result = true;
	    
	    try
	    {
		   db.execSQL( sql);
		   db.close();

	    }catch(Exception e){
		   // Whether the statement succeeds or throws, the database is closed; a thrown statement
		   // is reported only as false.
		   result = false;
		   db.close();
	    }
		return result;
	}
	
	// get all records of 'todo_assignment'
	public ArrayList<todo_assignment> getEntitys( Context context )
	{
		// The list stays empty when the query throws or the table has no rows.
		ArrayList<todo_assignment>  typeArray = new ArrayList<todo_assignment>();
		
		DBHelper dbhelper = new DBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		
		String sql = "SELECT tenant_id, key_id, todo_id, reference_obj, reference_id, title, content, status, timestamp, partial_record  FROM todo_assignment";
		Cursor cursor = null;
		
		try
		{
			cursor = db.rawQuery(sql, null);
		}
		catch(Exception e)
		{
			db.close();
			return typeArray;
		}

		// loop all records
		if(cursor.moveToFirst()) 
		{
			do 
			{
				todo_assignment listObj = new todo_assignment();
				
				// Columns are looked up by name, so the order of the SELECT list does not matter
				// here.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				listObj.todo_id = cursor.getString(cursor.getColumnIndex("todo_id"));
				listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
				listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				listObj.content = cursor.getString(cursor.getColumnIndex("content"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				
				typeArray.add( listObj );
		    } while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		return typeArray;
	}
	
	// get detail info of a record by the given field values
	public todo_assignment getEntityByParameter( Context context, todo_assignment obj )
	{
		ArrayList<todo_assignment>  typeArray = new ArrayList<todo_assignment>();
		
		DBHelper dbhelper = new DBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		
		String sql = "SELECT tenant_id, key_id, todo_id, reference_obj, reference_id, title, content, status, timestamp, partial_record  FROM todo_assignment WHERE";
		Cursor cursor = null;
		
		Boolean isFirst = true;
		
		// Set once any row is read, so a query that matches nothing can be told apart below and
		// obj blanked.
		Boolean isResult = false;
		
		// tenant_id is tested first, so isFirst is still true whenever this branch runs and it
		// needs no AND form.
		if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				// Doubling each single quote keeps the value inside the SQL literal: a tenant_id
				// of ab'c becomes 'ab''c'.
				sql = sql + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				isFirst = false;
			}
		}
		
		if ( obj.key_id != null && !obj.key_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				// With tenant_id t1 and key_id k9 set, the clause so far reads WHERE tenant_id =
				// 't1' AND key_id = 'k9'.
				sql = sql + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.todo_id != null && !obj.todo_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " todo_id = '" + obj.todo_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND todo_id = '" + obj.todo_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.reference_obj != null && !obj.reference_obj.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.reference_id != null && !obj.reference_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.title != null && !obj.title.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND title = '" + obj.title.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.content != null && !obj.content.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " content = '" + obj.content.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND content = '" + obj.content.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.status != null && !obj.status.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND status = '" + obj.status.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.timestamp != null && !obj.timestamp.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				
			}
		}
		
		// partial_record is the last field tested, so isFirst is not cleared after its
		// first-clause branch.
		if ( obj.partial_record != null && !obj.partial_record.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				
			}
		}
		
		try
		{
			cursor = db.rawQuery(sql, null);
		}
		catch(Exception e)
		{
			db.close();
			// A query that throws leaves every field of obj as an empty string, the same shape
			// returned when nothing matches, so to the caller a failure and a miss look alike.
			obj.tenant_id = "";
			obj.key_id = "";
			obj.todo_id = "";
			obj.reference_obj = "";
			obj.reference_id = "";
			obj.title = "";
			obj.content = "";
			obj.status = "";
			obj.timestamp = "";
			obj.partial_record = "";
				
			
			return obj;
		}
		
		// loop all records
		if(cursor.moveToFirst()) 
		{
			do 
			{
				
				// Each matching row overwrites the fields of obj, so with several matches obj ends
				// holding the last row the cursor delivers; a filter on key_id matches at most one
				// row because it is the primary key.
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				obj.todo_id = cursor.getString(cursor.getColumnIndex("todo_id"));
				obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
				obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
				obj.title = cursor.getString(cursor.getColumnIndex("title"));
				obj.content = cursor.getString(cursor.getColumnIndex("content"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				
		    } while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		// Runs after the cursor and database are closed; blanking gives the same empty-string
		// shape as the catch above.
		if ( isResult == false )
		{
			obj.tenant_id = "";
			obj.key_id = "";
			obj.todo_id = "";
			obj.reference_obj = "";
			obj.reference_id = "";
			obj.title = "";
			obj.content = "";
			obj.status = "";
			obj.timestamp = "";
			obj.partial_record = "";
		}
		
		
		// The returned object is the caller's own obj, changed in place.
		return obj;
	
	}
	
	//sortArray = [ ["tenant_id":"DESC"], ["key_id":"DESC"], ["todo_id":"DESC"], ["reference_obj":"DESC"], ["reference_id":"DESC"], ["title":"DESC"], ["content":"DESC"], ["status":"DESC"], ["timestamp":"DESC"], ["partial_record":"DESC"] ]
	// get the records matching the given field values, optionally sorted
	public ArrayList<todo_assignment> getEntitysByParameter( Context context, todo_assignment obj, ArrayList<HashMap> sortArray )
	{
		ArrayList<todo_assignment>  typeArray = new ArrayList<todo_assignment>();
		
		DBHelper dbhelper = new DBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		
		// The WHERE clause is built the same way as in getEntityByParameter: one equality test per
		// non-empty field, joined with AND.
		String sql = "SELECT tenant_id, key_id, todo_id, reference_obj, reference_id, title, content, status, timestamp, partial_record  FROM todo_assignment WHERE";
		Cursor cursor = null;
		
		Boolean isFirst = true;
		
		if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				isFirst = false;
			}
		}
		
		if ( obj.key_id != null && !obj.key_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.todo_id != null && !obj.todo_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " todo_id = '" + obj.todo_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND todo_id = '" + obj.todo_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.reference_obj != null && !obj.reference_obj.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.reference_id != null && !obj.reference_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.title != null && !obj.title.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND title = '" + obj.title.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.content != null && !obj.content.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " content = '" + obj.content.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND content = '" + obj.content.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.status != null && !obj.status.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND status = '" + obj.status.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.timestamp != null && !obj.timestamp.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.partial_record != null && !obj.partial_record.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				
			}
		}
		if(sql.endsWith(" WHERE")) sql = sql + " 1=1";
		
		// sort
		if ( sortArray != null )
		{
			if ( sortArray.size() > 0 )
			{
				String orderSql = "";
				
				isFirst = true;
				// Maps are read in list order, so an earlier map's column sorts with higher
				// priority. Within one map the HashMap iteration order is unspecified, so only one
				// key per map keeps the order predictable.
				for ( int i = 0; i < sortArray.size(); i++ )
				{
					HashMap<String,String> dictionary = sortArray.get(i);
					
			        Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();

			        while (iter.hasNext()) 
			        {
			            Map.Entry entry = iter.next();
			            String nsKey = entry.getKey().toString();
			            String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

			        	// A missing or empty direction defaults to DESC.
			        	if ( nsValue == null || nsValue.isEmpty() )
			        	{
			        		nsValue = "DESC";
			        	}
			        	
			        	// Trimming comes after that default, so a direction of only spaces is not
			        	// defaulted: it trims to an empty string, fails the ASC/DESC test below
			        	// and the entry is skipped.
			        	nsKey = nsKey.trim();
			        	nsValue = nsValue.trim();
			        	
			        	// Column and direction are pasted into the SQL unquoted, so only one of
			        	// the ten column names and ASC or DESC, in any letter case, get through;
			        	// anything else is dropped without error. The caller's casing is kept,
			        	// e.g. Title asc, which SQLite accepts because column names and keywords
			        	// are case-insensitive.
			        	if ( !isSortColumn( nsKey ) || !( nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC") ) )
			        	{
			        		continue;
			        	}
			        	
						// Whether or not this is the last map, the first accepted entry is
						// appended after a single space and later ones after a comma. For
						// [{title:asc}, {timestamp:null}, {owner:ASC}] the result is " title asc,
						// timestamp DESC", because owner is not a column.
						if ( i == (sortArray.size()-1) )
						{
							if ( isFirst == true )
							{
								orderSql = orderSql + " " + nsKey + " " + nsValue;
								isFirst = false;
							}
							else if ( isFirst == false )
							{
								orderSql = orderSql + ", " + nsKey + " " + nsValue;
							}
						
						}
						else
						{
							if ( isFirst == true )
							{
								orderSql = orderSql + " " + nsKey + " " + nsValue;
								isFirst = false;
							}
							else if ( isFirst == false )
							{
								orderSql = orderSql + ", " + nsKey + " " + nsValue;
							}
						}
			        	
			            
			        }
				}
				
				// If every entry was rejected, orderSql stays empty and no ORDER BY is added.
				if ( orderSql.length() > 0 )
				{
					sql = sql + " ORDER BY" + orderSql;
				}
			}
		}
		
		
		try
		{
			cursor = db.rawQuery(sql, null);
		}
		catch(Exception e)
		{
			// A query that throws, e.g. from a malformed clause, yields an empty list, the same as
			// no match.
			db.close();
			return typeArray;
		}
		
		// loop all records
		if(cursor.moveToFirst()) 
		{
			do 
			{
				todo_assignment listObj = new todo_assignment();
				
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				listObj.todo_id = cursor.getString(cursor.getColumnIndex("todo_id"));
				listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
				listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				listObj.content = cursor.getString(cursor.getColumnIndex("content"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				
				typeArray.add( listObj );
		    } while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		return typeArray;
	
	}
	
	// whether the name is a column of 'todo_assignment'
	private boolean isSortColumn( String name )
	{
		// The same ten names as the table's columns; the match ignores case, so TITLE and title
		// both pass.
		String[] columns = { "tenant_id", "key_id", "todo_id", "reference_obj", "reference_id", "title", "content", "status", "timestamp", "partial_record" };
		for ( String column : columns )
		{
			if ( column.equalsIgnoreCase( name ) )
			{
				return true;
			}
		}
		return false;
	}
	
	// get sql to add one record
	public String getSaveSql( todo_assignment obj )
	{
		// Nulls are replaced on the caller's obj itself, so after this call every field of obj is
		// non-null and the NOT NULL columns are satisfied.
		if ( obj.tenant_id == null )
		{
			obj.tenant_id = "";
		}
		if ( obj.key_id == null )
		{
			obj.key_id = "";
		}
		if ( obj.todo_id == null )
		{
			obj.todo_id = "";
		}
		if ( obj.reference_obj == null )
		{
			obj.reference_obj = "";
		}
		if ( obj.reference_id == null )
		{
			obj.reference_id = "";
		}
		if ( obj.title == null )
		{
			obj.title = "";
		}
		if ( obj.content == null )
		{
			obj.content = "";
		}
		if ( obj.status == null )
		{
			obj.status = "";
		}
		if ( obj.timestamp == null )
		{
			obj.timestamp = "";
		}
		if ( obj.partial_record == null )
		{
			obj.partial_record = "";
		}
		
		// INSERT OR REPLACE deletes any row with the same key_id and inserts this one, so saving
		// key_id k1 twice leaves a single row holding the second values. Column names are
		// bracket-quoted, and every value has its quotes doubled as in the lookups.
		String sql = "INSERT OR REPLACE INTO todo_assignment( [tenant_id], [key_id], [todo_id], [reference_obj], [reference_id], [title], [content], [status], [timestamp], [partial_record] ) VALUES ('"
							+ obj.tenant_id.replace("'", "''") + "','" + obj.key_id.replace("'", "''") + "','" + obj.todo_id.replace("'", "''") + "','" + obj.reference_obj.replace("'", "''") + "','" + obj.reference_id.replace("'", "''") + "','" + obj.title.replace("'", "''") + "','" + obj.content.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";
		
		return sql;
	}
	
	// save one record
	public Boolean saveEntity( Context context, todo_assignment obj )
	{
		DBHelper dbhelper = new DBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		
		// getSaveSql has already written empty strings into obj's null fields before the statement
		// runs, even if execSQL then fails.
		String sql = getSaveSql( obj );
		
		Boolean result = true;
		
		try
		{
			db.execSQL( sql );
		    db.close();
		}catch(Exception e){
		    db.close();
		    // Only a statement that throws gives false; a replace of an existing row still counts
		    // as success.
		    result = false;
		}
		
		return result;
	}
	
	// delete all records
	public Boolean deleteAllEntitys( Context context )
	{
		DBHelper dbhelper = new DBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		
		// With no WHERE clause every row is removed, while the table itself is kept.
		String sql = "DELETE FROM todo_assignment";
	    
		Boolean result = true;
		
		try
		{
			db.execSQL( sql);
		    db.close();

		}catch(Exception e){
		    result = false;
		    db.close();
		}
		
		return result;
	}
	
	// delete one or more records
	public Boolean deleteEntitys( Context context, todo_assignment obj )
	{
		DBHelper dbhelper = new DBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		
		// Each non-empty field of obj narrows the rows deleted; with key_id set at most one row
		// goes, since it is the primary key.
		String sql = "DELETE FROM todo_assignment WHERE";
		
		Boolean isFirst = true;
		
		if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
				isFirst = false;
			}
		}
		
		if ( obj.key_id != null && !obj.key_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " key_id = '" + obj.key_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.todo_id != null && !obj.todo_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " todo_id = '" + obj.todo_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND todo_id = '" + obj.todo_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.reference_obj != null && !obj.reference_obj.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.reference_id != null && !obj.reference_id.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.title != null && !obj.title.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND title = '" + obj.title.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.content != null && !obj.content.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " content = '" + obj.content.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND content = '" + obj.content.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.status != null && !obj.status.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND status = '" + obj.status.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.timestamp != null && !obj.timestamp.isEmpty() )
		{
			if ( isFirst == true )
			{
				sql = sql + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				
			}
		}
		
		if ( obj.partial_record != null && !obj.partial_record.isEmpty() )
		{
			if ( isFirst == true )
			{
				// isFirst is cleared here too, though no field is tested after partial_record.
				sql = sql + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if ( isFirst == false )
			{
				sql = sql + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				
			}
		}
		
		Boolean result = true;
		
		try
		{
			// execSQL returns no row count, so true means only that the statement ran, including
			// when no row matched.
			db.execSQL( sql);
		    db.close();

		}catch(Exception e){
		    result = false;
		    db.close();
		}
		
		return result;
	}
}
