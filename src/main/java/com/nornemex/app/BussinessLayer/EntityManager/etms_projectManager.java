/*
 * Stores, reads and deletes project rows in the local SQLite table etms_project, mapping each row
 * to and from an etms_project object whose seventeen string fields match the seventeen text
 * columns one for one. initDataTable creates the table and should run before the other methods;
 * otherwise their queries fail and they return an empty list, a blanked object or false. The
 * filtered reads and deletes build a WHERE clause from every non-null, non-empty field of a sample
 * object, joined with AND. getSaveSql turns one object into an INSERT OR REPLACE statement that
 * saveEntity executes. Each method opens its own database handle through DBHelper and closes it
 * before returning, so no state carries over between calls.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_project;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Declares no fields, so one instance can be shared freely or a new one made per call; each call
 * opens and closes its own connection.
 */
public class etms_projectManager {
	/**
	 * Creates the table if it is absent and returns true, or false if execSQL throws. Because of
	 * IF NOT EXISTS, calling it on every start is harmless and leaves existing rows untouched.
	 */
	public Boolean initDataTable(Context ctx)
	{
		DBHelper sh=new DBHelper(ctx);
		SQLiteDatabase db=sh.getReadableDatabase();
		String sqlString="";
		// Every column is text NOT NULL and project_id alone is the primary key, so two projects
		// with the same project_id but different tenant_id cannot both be stored. The NOT NULL
		// rule is why getSaveSql replaces null fields with empty strings before inserting.
		sqlString = "CREATE TABLE IF NOT EXISTS etms_project (tenant_id text NOT NULL,project_id text NOT NULL,project_name text NOT NULL,leader text NOT NULL,ou_id text NOT NULL,user_id text NOT NULL,start_date text NOT NULL,end_date text NOT NULL,finished text NOT NULL,status text NOT NULL,comments text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( project_id ))";
		try {
			// The handle is closed on both the success and the failure path, so no connection
			// stays open after the method returns.
			db.execSQL(sqlString);
			db.close();
			return true;
		} catch (Exception e) {
			db.close();
			return false;
		}
		
	}
	
	/**
	 * Returns every row of the table as a new etms_project per row, in whatever order SQLite
	 * yields without ORDER BY. The result is empty when the table has no rows or the query throws,
	 * for example because initDataTable was never called.
	 */
	public ArrayList<etms_project> getEntitys(Context ctx)
	{
		ArrayList<etms_project> array=new ArrayList<etms_project>();
		DBHelper sh=new DBHelper(ctx);
		SQLiteDatabase db=sh.getReadableDatabase();
		String sqlString="SELECT tenant_id, project_id, project_name, leader, ou_id, user_id, start_date, end_date, finished, status, comments, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_project";
		Cursor cursor=null;
		try {
			// When rawQuery throws, the cursor was never assigned, so the catch path simply closes
			// the database and returns the still-empty list.
			cursor=db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if(cursor!=null)
				cursor.close();
			db.close();
			return array;
		}
			// moveToFirst returns false on an empty result, which skips the do-while entirely and
			// leaves the list empty.
			if(cursor.moveToFirst())
			{
				do {
					etms_project listObj=new etms_project();
					// Columns are looked up by name rather than position, so the order of names in
					// the SELECT could change without breaking this mapping.
					listObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
					listObj.project_id=cursor.getString(cursor.getColumnIndex("project_id"));
					listObj.project_name=cursor.getString(cursor.getColumnIndex("project_name"));
					listObj.leader=cursor.getString(cursor.getColumnIndex("leader"));
					listObj.ou_id=cursor.getString(cursor.getColumnIndex("ou_id"));
					listObj.user_id=cursor.getString(cursor.getColumnIndex("user_id"));
					listObj.start_date=cursor.getString(cursor.getColumnIndex("start_date"));
					listObj.end_date=cursor.getString(cursor.getColumnIndex("end_date"));
					listObj.finished=cursor.getString(cursor.getColumnIndex("finished"));
					listObj.status=cursor.getString(cursor.getColumnIndex("status"));
					listObj.comments=cursor.getString(cursor.getColumnIndex("comments"));
					listObj.created_date=cursor.getString(cursor.getColumnIndex("created_date"));
					listObj.created_by=cursor.getString(cursor.getColumnIndex("created_by"));
					listObj.modified_date=cursor.getString(cursor.getColumnIndex("modified_date"));
					listObj.modified_by=cursor.getString(cursor.getColumnIndex("modified_by"));
					listObj.timestamp=cursor.getString(cursor.getColumnIndex("timestamp"));
					listObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));

					array.add(listObj);
				} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return array;
	}
	
	/**
	 * Looks up the row that matches every non-empty field of obj and writes that row's values back
	 * into the same obj, which is then returned; the caller's object is modified in place. If
	 * nothing matches or the query throws, all seventeen fields are set to empty strings, so a
	 * caller can test, say, project_id.isEmpty() to detect "not found".
	 */
	public etms_project getEntityByParameter(Context ctx,etms_project obj)
	{
		ArrayList<etms_project> array=new ArrayList<etms_project>();
		DBHelper sh=new DBHelper(ctx);
		SQLiteDatabase db=sh.getReadableDatabase();
		
		String sqlString="SELECT tenant_id, project_id, project_name, leader, ou_id, user_id, start_date, end_date, finished, status, comments, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_project WHERE";
		// isFirst is true until the first condition has been appended; it decides whether the next
		// condition needs a leading AND.
		Boolean isFirst=true;
		// isResult becomes true only when the cursor yields at least one row; it drives the
		// blanking step after the cursor is closed.
		Boolean isResult=false;
        // A field takes part in the filter only when it is neither null nor empty, so an empty
        // string cannot be searched for; such a field is treated as "any value".
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst)
        {
        	// Each single quote in the value is doubled so it stays inside the SQL string literal.
        	// For example, a name of Bob's plan becomes the literal 'Bob''s plan'.
        	sqlString+=" tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
        	isFirst=false;
        }
        // Every later field follows the same pattern: the first present field is written without a
        // prefix, and each one after it gets " AND ". With tenant_id "t1" and status "open", the
        // clause becomes WHERE tenant_id = 't1' AND status = 'open'.
        if(obj.project_id!=null && !obj.project_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" project_id = '"+obj.project_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND project_id = '"+obj.project_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.project_name!=null && !obj.project_name.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" project_name = '"+obj.project_name.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND project_name = '"+obj.project_name.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.leader!=null && !obj.leader.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" leader = '"+obj.leader.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND leader = '"+obj.leader.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.ou_id!=null && !obj.ou_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" ou_id = '"+obj.ou_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND ou_id = '"+obj.ou_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.user_id!=null && !obj.user_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" user_id = '"+obj.user_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND user_id = '"+obj.user_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.start_date!=null && !obj.start_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" start_date = '"+obj.start_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND start_date = '"+obj.start_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.end_date!=null && !obj.end_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" end_date = '"+obj.end_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND end_date = '"+obj.end_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.finished!=null && !obj.finished.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" finished = '"+obj.finished.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND finished = '"+obj.finished.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.status!=null && !obj.status.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" status = '"+obj.status.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND status = '"+obj.status.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.comments!=null && !obj.comments.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" comments = '"+obj.comments.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND comments = '"+obj.comments.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.created_date!=null && !obj.created_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" created_date = '"+obj.created_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND created_date = '"+obj.created_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.created_by!=null && !obj.created_by.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" created_by = '"+obj.created_by.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND created_by = '"+obj.created_by.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.modified_date!=null && !obj.modified_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" modified_date = '"+obj.modified_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND modified_date = '"+obj.modified_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.modified_by!=null && !obj.modified_by.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" modified_by = '"+obj.modified_by.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND modified_by = '"+obj.modified_by.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" timestamp = '"+obj.timestamp.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.partial_record!=null && !obj.partial_record.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" partial_record = '"+obj.partial_record.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";
				}
			}
        	
        }
        
		Cursor cursor=null;
		try {
			// The finished SQL has no bound parameters, which is why the selection arguments are
			// null; all values are already embedded as quoted literals.
			cursor=db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if(cursor!=null)
				cursor.close();
			db.close();
			// On a failed query the object is blanked field by field, giving the same result shape
			// as a query that found nothing.
			obj.tenant_id="";
			obj.project_id="";
			obj.project_name="";
			obj.leader="";
			obj.ou_id="";
			obj.user_id="";
			obj.start_date="";
			obj.end_date="";
			obj.finished="";
			obj.status="";
			obj.comments="";
			obj.created_date="";
			obj.created_by="";
			obj.modified_date="";
			obj.modified_by="";
			obj.timestamp="";
			obj.partial_record="";
			return obj;
		}
			// The loop overwrites obj once per matching row, so when several rows match, obj ends
			// up holding the values of the last row the cursor visited.
			if(cursor.moveToFirst())
			{
				do {
					isResult=true;
					obj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
					obj.project_id=cursor.getString(cursor.getColumnIndex("project_id"));
					obj.project_name=cursor.getString(cursor.getColumnIndex("project_name"));
					obj.leader=cursor.getString(cursor.getColumnIndex("leader"));
					obj.ou_id=cursor.getString(cursor.getColumnIndex("ou_id"));
					obj.user_id=cursor.getString(cursor.getColumnIndex("user_id"));
					obj.start_date=cursor.getString(cursor.getColumnIndex("start_date"));
					obj.end_date=cursor.getString(cursor.getColumnIndex("end_date"));
					obj.finished=cursor.getString(cursor.getColumnIndex("finished"));
					obj.status=cursor.getString(cursor.getColumnIndex("status"));
					obj.comments=cursor.getString(cursor.getColumnIndex("comments"));
					obj.created_date=cursor.getString(cursor.getColumnIndex("created_date"));
					obj.created_by=cursor.getString(cursor.getColumnIndex("created_by"));
					obj.modified_date=cursor.getString(cursor.getColumnIndex("modified_date"));
					obj.modified_by=cursor.getString(cursor.getColumnIndex("modified_by"));
					obj.timestamp=cursor.getString(cursor.getColumnIndex("timestamp"));
					obj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));

				} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		
		// The cursor and database are already closed here; the blanking needs only isResult, not
		// the cursor.
		if(!isResult)
		{
			obj.tenant_id="";
			obj.project_id="";
			obj.project_name="";
			obj.leader="";
			obj.ou_id="";
			obj.user_id="";
			obj.start_date="";
			obj.end_date="";
			obj.finished="";
			obj.status="";
			obj.comments="";
			obj.created_date="";
			obj.created_by="";
			obj.modified_date="";
			obj.modified_by="";
			obj.timestamp="";
			obj.partial_record="";
		}
		return obj;
	}
	
	/**
	 * Returns a new list with one object per row matching every non-empty field of obj, optionally
	 * sorted by sortArray; obj itself is only read here. A query failure yields an empty list
	 * rather than an exception.
	 */
	public ArrayList<etms_project> getEntitysByParameter(Context ctx,etms_project obj, ArrayList<HashMap> sortArray)
	{
		ArrayList<etms_project> array=new ArrayList<etms_project>();
		DBHelper sh=new DBHelper(ctx);
		SQLiteDatabase db=sh.getReadableDatabase();

		String sqlString="SELECT tenant_id, project_id, project_name, leader, ou_id, user_id, start_date, end_date, finished, status, comments, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_project WHERE";
		Boolean isFirst=true;
        // The WHERE clause is built exactly as in getEntityByParameter: only non-null, non-empty
        // fields count, quotes are doubled, and conditions after the first are joined with AND.
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst)
        {
        	sqlString+=" tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
        	isFirst=false;
        }
        if(obj.project_id!=null && !obj.project_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" project_id = '"+obj.project_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND project_id = '"+obj.project_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.project_name!=null && !obj.project_name.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" project_name = '"+obj.project_name.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND project_name = '"+obj.project_name.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.leader!=null && !obj.leader.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" leader = '"+obj.leader.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND leader = '"+obj.leader.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.ou_id!=null && !obj.ou_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" ou_id = '"+obj.ou_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND ou_id = '"+obj.ou_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.user_id!=null && !obj.user_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" user_id = '"+obj.user_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND user_id = '"+obj.user_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.start_date!=null && !obj.start_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" start_date = '"+obj.start_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND start_date = '"+obj.start_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.end_date!=null && !obj.end_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" end_date = '"+obj.end_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND end_date = '"+obj.end_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.finished!=null && !obj.finished.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" finished = '"+obj.finished.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND finished = '"+obj.finished.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.status!=null && !obj.status.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" status = '"+obj.status.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND status = '"+obj.status.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.comments!=null && !obj.comments.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" comments = '"+obj.comments.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND comments = '"+obj.comments.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.created_date!=null && !obj.created_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" created_date = '"+obj.created_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND created_date = '"+obj.created_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.created_by!=null && !obj.created_by.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" created_by = '"+obj.created_by.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND created_by = '"+obj.created_by.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.modified_date!=null && !obj.modified_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" modified_date = '"+obj.modified_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND modified_date = '"+obj.modified_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.modified_by!=null && !obj.modified_by.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" modified_by = '"+obj.modified_by.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND modified_by = '"+obj.modified_by.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" timestamp = '"+obj.timestamp.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.partial_record!=null && !obj.partial_record.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" partial_record = '"+obj.partial_record.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";
				}
			}
        	
        }
        // If obj had no usable field, the clause would end in a bare WHERE. Appending 1=1 keeps
        // the statement valid and makes the call return every row.
        if(isFirst)
        	sqlString+=" 1=1";
        
        // sortArray is a list of maps; each map entry names a column as its key and a direction as
        // its value. Entries are applied in list order, and within one HashMap the iteration order
        // is not defined, so one key per map gives a fixed ordering.
        if(sortArray!=null && sortArray.size()>0)
        {
        	String orderString=" ORDER BY";
        	// isFirst is reused here to track whether any ORDER BY term has been accepted yet; the
        	// WHERE clause is already complete.
        	isFirst=true;
	        for (int i=0; i<sortArray.size();i++)
	        {
	            HashMap<String, String> dictionary=sortArray.get(i);
	            
	            Iterator iter=dictionary.entrySet().iterator();
	            while(iter.hasNext())
	            {
	            	HashMap.Entry entry=(HashMap.Entry)iter.next();
	                String nsKey=entry.getKey().toString();
	                // The key and value are converted with toString, because the maps are raw
	                // HashMaps whose entries are typed only as Object.
	                String nsValue=entry.getValue()==null ? null : entry.getValue().toString();
	                // A missing or blank direction defaults to DESC, so {"start_date": ""} sorts
	                // start_date in descending order.
	                if(nsValue==null || nsValue.trim().length()==0)
	                	nsValue="DESC";
	                nsKey=nsKey.trim();
	                nsValue=nsValue.trim();
	                // An entry is skipped unless its trimmed key is one of the table's column
	                // names (ignoring case) and its direction is ASC or DESC in any case. The
	                // value is kept as written, so "asc" stays lowercase in the SQL, which SQLite
	                // accepts.
	                if(!isSortColumn(nsKey) || !("ASC".equalsIgnoreCase(nsValue) || "DESC".equalsIgnoreCase(nsValue)))
	                	continue;
	                
	                if(i==sortArray.size()-1)
	                {
	                	// The first accepted term is written after ORDER BY with a space and each
	                	// later term with a comma. For [{"status":"asc"}, {"bogus":"ASC"},
	                	// {"start_date":""}] the result is ORDER BY status asc, start_date DESC,
	                	// because bogus fails the column check.
	                	if(isFirst)
	                	{
	                		orderString+=" "+nsKey+" "+nsValue;
	                		isFirst=false;
	                	}
	                	else {
		                    if(!isFirst)
		                    {
		                    	orderString+=", "+nsKey+" "+nsValue;
		                    }
						}
	                }
	                else {
		                if(isFirst)
		                {
		                	orderString+=" "+nsKey+" "+nsValue;
		                	isFirst=false;
		                }
		                else {
		                    if(!isFirst)
		                    {
		                    	orderString+=", "+nsKey+" "+nsValue;
		                    }
						}
					}
	            }
	        }
	        // ORDER BY is appended only when at least one term passed validation. A sortArray
	        // whose entries were all rejected leaves the query unsorted instead of ending in a
	        // bare ORDER BY.
	        if(!isFirst)
	        	sqlString+=orderString;
        }
        
		Cursor cursor=null;
		try {
			// Rows are mapped into fresh objects exactly as in getEntitys, so this method differs
			// from it only in the WHERE and ORDER BY text.
			cursor=db.rawQuery(sqlString, null);
		} catch (Exception e) {
			if(cursor!=null)
				cursor.close();
			db.close();
			return array;
		}
			if(cursor.moveToFirst())
			{
				do {
					etms_project listObj=new etms_project();
					listObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
					listObj.project_id=cursor.getString(cursor.getColumnIndex("project_id"));
					listObj.project_name=cursor.getString(cursor.getColumnIndex("project_name"));
					listObj.leader=cursor.getString(cursor.getColumnIndex("leader"));
					listObj.ou_id=cursor.getString(cursor.getColumnIndex("ou_id"));
					listObj.user_id=cursor.getString(cursor.getColumnIndex("user_id"));
					listObj.start_date=cursor.getString(cursor.getColumnIndex("start_date"));
					listObj.end_date=cursor.getString(cursor.getColumnIndex("end_date"));
					listObj.finished=cursor.getString(cursor.getColumnIndex("finished"));
					listObj.status=cursor.getString(cursor.getColumnIndex("status"));
					listObj.comments=cursor.getString(cursor.getColumnIndex("comments"));
					listObj.created_date=cursor.getString(cursor.getColumnIndex("created_date"));
					listObj.created_by=cursor.getString(cursor.getColumnIndex("created_by"));
					listObj.modified_date=cursor.getString(cursor.getColumnIndex("modified_date"));
					listObj.modified_by=cursor.getString(cursor.getColumnIndex("modified_by"));
					listObj.timestamp=cursor.getString(cursor.getColumnIndex("timestamp"));
					listObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));

					array.add(listObj);
				} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return array;
	}
	
	
	/**
	 * Returns true only when name equals one of the seventeen table columns, ignoring case.
	 * getEntitysByParameter concatenates sort keys straight into the SQL text, so this list
	 * decides which key strings can reach the ORDER BY clause.
	 */
	private static boolean isSortColumn(String name)
	{
		String[] columns={"tenant_id", "project_id", "project_name", "leader", "ou_id", "user_id", "start_date", "end_date", "finished", "status", "comments", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "partial_record"};
		for (String column : columns)
		{
			if(column.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
	
	/**
	 * Builds, but does not run, one INSERT OR REPLACE statement for obj, which lets a caller
	 * collect several statements to run elsewhere. It has a side effect: every null field of obj
	 * is changed to an empty string before the text is built.
	 */
	public String getSaveSql(etms_project obj)
	{
        // The null-to-empty replacement satisfies the NOT NULL columns. It also avoids calling
        // replace on null while the VALUES list is assembled below.
        if(obj.tenant_id==null)
        	obj.tenant_id="";
        if(obj.project_id==null)
        	obj.project_id="";
        if(obj.project_name==null)
        	obj.project_name="";
        if(obj.leader==null)
        	obj.leader="";
        if(obj.ou_id==null)
        	obj.ou_id="";
        if(obj.user_id==null)
        	obj.user_id="";
        if(obj.start_date==null)
        	obj.start_date="";
        if(obj.end_date==null)
        	obj.end_date="";
        if(obj.finished==null)
        	obj.finished="";
        if(obj.status==null)
        	obj.status="";
        if(obj.comments==null)
        	obj.comments="";
        if(obj.created_date==null)
        	obj.created_date="";
        if(obj.created_by==null)
        	obj.created_by="";
        if(obj.modified_date==null)
        	obj.modified_date="";
        if(obj.modified_by==null)
        	obj.modified_by="";
        if(obj.timestamp==null)
        	obj.timestamp="";
        if(obj.partial_record==null)
        	obj.partial_record="";

		String sqlString="";
		
		// Because project_id is the primary key, INSERT OR REPLACE replaces any existing row with
		// the same project_id and otherwise adds a new one. Saving twice therefore leaves one row
		// holding the latest values. Each value gets the same quote doubling used in the WHERE
		// clauses.
		sqlString="INSERT OR REPLACE INTO etms_project( [tenant_id], [project_id], [project_name], [leader], [ou_id], [user_id], [start_date], [end_date], [finished], [status], [comments], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record] ) VALUES ('"+obj.tenant_id.replace("'", "''")+"','"+obj.project_id.replace("'", "''")+"','"+obj.project_name.replace("'", "''")+"','"+obj.leader.replace("'", "''")+"','"+obj.ou_id.replace("'", "''")+"','"+obj.user_id.replace("'", "''")+"','"+obj.start_date.replace("'", "''")+"','"+obj.end_date.replace("'", "''")+"','"+obj.finished.replace("'", "''")+"','"+obj.status.replace("'", "''")+"','"+obj.comments.replace("'", "''")+"','"+obj.created_date.replace("'", "''")+"','"+obj.created_by.replace("'", "''")+"','"+obj.modified_date.replace("'", "''")+"','"+obj.modified_by.replace("'", "''")+"','"+obj.timestamp.replace("'", "''")+"','"+obj.partial_record.replace("'", "''")+"')";
		
		return sqlString;
	}
	
	/**
	 * Runs the statement from getSaveSql, so obj's null fields are turned into empty strings as a
	 * side effect. Returns true if execSQL completes and false if it throws, for example when the
	 * table does not exist yet.
	 */
	public Boolean saveEntity(Context ctx,etms_project obj)
	{
		DBHelper sh=new DBHelper(ctx);
		SQLiteDatabase db=sh.getReadableDatabase();
		String sqlString=getSaveSql(obj);
		try {
			db.execSQL(sqlString);
			db.close();
			return true;
		} catch (Exception e) {
			db.close();
			return false;
		}
		
	}
	
	/**
	 * Removes every row but keeps the table, so initDataTable does not need to be called again
	 * before the next save. Returns false only if execSQL throws.
	 */
	public Boolean deleteAllEntitys(Context ctx)
	{
		DBHelper sh=new DBHelper(ctx);
		SQLiteDatabase db=sh.getReadableDatabase();
		
		String sqlString="DELETE FROM etms_project";
		try {
			db.execSQL(sqlString);
			db.close();
			return true;
		} catch (Exception e) {
			db.close();
			return false;
		}
		
	}
	
	/**
	 * Deletes the rows matching every non-null, non-empty field of obj, using the same AND-joined
	 * clause as the lookup methods. Setting only project_id deletes at most one row, because it is
	 * the primary key. The boolean reports whether the statement ran without an exception, not how
	 * many rows were removed.
	 */
	public Boolean deleteEntitys(Context ctx,etms_project obj)
	{
		DBHelper sh=new DBHelper(ctx);
		SQLiteDatabase db=sh.getReadableDatabase();
		String sqlString="DELETE FROM etms_project WHERE";
		Boolean isFirst=true;
        // The filter is built the same way here as in the reads, so passing the same obj to
        // getEntitysByParameter first shows exactly which rows this call would delete.
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst)
        {
        	sqlString+=" tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
        	isFirst=false;
        }
        if(obj.project_id!=null && !obj.project_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" project_id = '"+obj.project_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND project_id = '"+obj.project_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.project_name!=null && !obj.project_name.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" project_name = '"+obj.project_name.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND project_name = '"+obj.project_name.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.leader!=null && !obj.leader.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" leader = '"+obj.leader.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND leader = '"+obj.leader.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.ou_id!=null && !obj.ou_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" ou_id = '"+obj.ou_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND ou_id = '"+obj.ou_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.user_id!=null && !obj.user_id.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" user_id = '"+obj.user_id.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND user_id = '"+obj.user_id.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.start_date!=null && !obj.start_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" start_date = '"+obj.start_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND start_date = '"+obj.start_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.end_date!=null && !obj.end_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" end_date = '"+obj.end_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND end_date = '"+obj.end_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.finished!=null && !obj.finished.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" finished = '"+obj.finished.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND finished = '"+obj.finished.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.status!=null && !obj.status.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" status = '"+obj.status.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND status = '"+obj.status.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.comments!=null && !obj.comments.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" comments = '"+obj.comments.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND comments = '"+obj.comments.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.created_date!=null && !obj.created_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" created_date = '"+obj.created_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND created_date = '"+obj.created_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.created_by!=null && !obj.created_by.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" created_by = '"+obj.created_by.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND created_by = '"+obj.created_by.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.modified_date!=null && !obj.modified_date.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" modified_date = '"+obj.modified_date.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND modified_date = '"+obj.modified_date.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.modified_by!=null && !obj.modified_by.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" modified_by = '"+obj.modified_by.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND modified_by = '"+obj.modified_by.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" timestamp = '"+obj.timestamp.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
				}
			}
        	
        }
        if(obj.partial_record!=null && !obj.partial_record.isEmpty() )
        {
        	if(isFirst)
        	{
        		sqlString+=" partial_record = '"+obj.partial_record.replace("'", "''")+"'";
        		isFirst=false;
        	}
        	else {
				if(!isFirst)
				{
					sqlString+=" AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";
				}
			}
        	
        }

		try {
			// As in the other write methods, the database is closed on both paths before the
			// success flag is returned.
			db.execSQL(sqlString);
			db.close();
			return true;
		} catch (Exception e) {
			db.close();
			return false;
		}
	}
}
