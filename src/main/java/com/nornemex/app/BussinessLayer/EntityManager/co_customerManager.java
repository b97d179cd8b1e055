/*
 * Stores co_customer objects in a local SQLite table of 28 text columns keyed on customer_id, and
 * reads them back. Each public method that touches the database builds one SQL string, opens the
 * database through a new DBHelper, runs the statement and closes the database on both its normal
 * and its caught-failure path, so no connection or state is kept between calls. The read methods
 * copy every cursor row into a co_customer field by field. The filtered query and delete methods
 * turn every non-null, non-empty field of the passed object into an equality test, joined with AND
 * in a fixed column order. initDataTable creates the table; until it exists the other statements
 * fail, and the methods return an empty list, a blanked object or false instead.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.co_customer;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class has no fields, so one instance can serve any number of calls. Every method takes the
 * Context it needs and builds its own DBHelper.
 */
public class co_customerManager
{
	/**
	 * Creates the table and returns true, or returns false when execSQL throws. Because of IF NOT
	 * EXISTS, a later call also returns true and leaves an existing table, its rows and its
	 * columns as they are, even if those columns differ from this statement.
	 */
	public Boolean initDataTable(Context context)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// All 28 columns are text and NOT NULL, with customer_id as the primary key. getSaveSql
		// turns null fields into empty strings, so its inserts meet this rule, and rows read back
		// hold strings rather than nulls.
		String sqlString = "CREATE TABLE IF NOT EXISTS co_customer (tenant_id text NOT NULL,customer_id text NOT NULL,customer_code text NOT NULL,customer_name text NOT NULL,customer_type text NOT NULL,gender text NOT NULL,birthday text NOT NULL,hobby text NOT NULL,email text NOT NULL,mobile text NOT NULL,address text NOT NULL,postcode text NOT NULL,company text NOT NULL,department text NOT NULL,title text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,comments text NOT NULL,photo_id text NOT NULL,customer_name_py text NOT NULL,etms_institution text NOT NULL,etms_institution_dept text NOT NULL,etms_client text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( customer_id ))";

		Boolean ret;
		try
		{
			// Either outcome closes the database before the result is returned.
			db.execSQL(sqlString);
			db.close(); 
			ret = true; 
		}
		catch(Exception e)
		{
			db.close();
			ret = false; 
		}

		return ret;
	}

	/**
	 * Returns every row as a new co_customer, in whatever order SQLite hands them back, since no
	 * ORDER BY is given. An empty table and a failed query both give an empty list, so the caller
	 * cannot tell them apart.
	 */
	public ArrayList<co_customer> getEntitys(Context context) 
	{ 
		ArrayList<co_customer> array = new ArrayList<co_customer>(); 
		DBHelper dbHelper = new DBHelper(context);   
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		// The SELECT names every column explicitly, so the cursor's layout does not depend on the
		// column order of the stored table.
		String sqlString = "SELECT tenant_id, customer_id, customer_code, customer_name, customer_type, gender, birthday, hobby, email, mobile, address, postcode, company, department, title, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, customer_name_py, etms_institution, etms_institution_dept, etms_client, partial_record " +
				" FROM co_customer"; 
		// It starts as null so the catch block can test it, because a throwing rawQuery assigns
		// nothing.
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sqlString, null);
        } 
        catch (Exception e)
        {  
			// cursor is always null here, since the try holds only the assignment that failed.
			if (cursor != null) cursor.close();
            db.close();
            return array; 
        }
        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty. Otherwise the do-while runs once per row until moveToNext returns false after the
        // last one.
        if (cursor.moveToFirst())
        {
        	do
        	{ 
        		// A fresh object is made for each row because the list stores references. Reusing
        		// one object would leave every entry pointing at the same object, which would hold
        		// the last row.
        		co_customer listObj = new co_customer();
        		// Each column position is looked up by name on every row. getColumnIndex cannot
        		// return -1 here, since every name is in the SELECT list above.
        		listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")); 
        		listObj.customer_id = cursor.getString(cursor.getColumnIndex("customer_id")); 
        		listObj.customer_code = cursor.getString(cursor.getColumnIndex("customer_code")); 
        		listObj.customer_name = cursor.getString(cursor.getColumnIndex("customer_name")); 
        		listObj.customer_type = cursor.getString(cursor.getColumnIndex("customer_type")); 
        		listObj.gender = cursor.getString(cursor.getColumnIndex("gender")); 
        		listObj.birthday = cursor.getString(cursor.getColumnIndex("birthday")); 
        		listObj.hobby = cursor.getString(cursor.getColumnIndex("hobby")); 
        		listObj.email = cursor.getString(cursor.getColumnIndex("email")); 
        		listObj.mobile = cursor.getString(cursor.getColumnIndex("mobile")); 
        		listObj.address = cursor.getString(cursor.getColumnIndex("address")); 
        		listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode")); 
        		listObj.company = cursor.getString(cursor.getColumnIndex("company")); 
        		listObj.department = cursor.getString(cursor.getColumnIndex("department")); 
        		listObj.title = cursor.getString(cursor.getColumnIndex("title")); 
        		listObj.status = cursor.getString(cursor.getColumnIndex("status")); 
        		listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")); 
        		listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")); 
        		listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")); 
        		listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")); 
        		listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")); 
        		listObj.comments = cursor.getString(cursor.getColumnIndex("comments")); 
        		listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")); 
        		listObj.customer_name_py = cursor.getString(cursor.getColumnIndex("customer_name_py")); 
        		listObj.etms_institution = cursor.getString(cursor.getColumnIndex("etms_institution")); 
        		listObj.etms_institution_dept = cursor.getString(cursor.getColumnIndex("etms_institution_dept")); 
        		listObj.etms_client = cursor.getString(cursor.getColumnIndex("etms_client")); 
        		listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")); 
        		array.add(listObj); 
        	} 
			while (cursor.moveToNext());
		} 
		// The cursor is closed before the database. The list holds only strings copied out of the
		// cursor, so it stays usable after both are closed.
		if (cursor != null) cursor.close();
		db.close(); 

		return array; 
	}

	/**
	 * Looks up one customer by example. Every non-empty field of obj becomes an equality filter
	 * joined with AND, and the matching row's columns are then written back into obj itself, which
	 * is also the return value. The caller's object is therefore changed in every outcome: it is
	 * filled from a row, or blanked to empty strings when nothing matches or the query fails.
	 */
	public co_customer getEntityByParameter(Context context,co_customer obj) 
	{ 
		ArrayList<co_customer> array = new ArrayList<co_customer>(); 
		DBHelper dbHelper = new DBHelper(context);   
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		// The string ends in WHERE with no condition yet. The blocks below append one condition
		// per non-empty field, each starting with a space.
		String sqlString = "SELECT tenant_id, customer_id, customer_code, customer_name, customer_type, gender, birthday, hobby, email, mobile, address, postcode, company, department, title, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, customer_name_py, etms_institution, etms_institution_dept, etms_client, partial_record " +
				" FROM co_customer WHERE"; 
		Cursor cursor = null;
		// isFirst decides whether the next condition needs a leading AND. isResult records whether
		// at least one row was read, which chooses between keeping the copied values and blanking
		// them further down.
		Boolean isFirst = true;
		Boolean isResult = false;

		// The emptiness test compares string contents, so any empty string counts as empty,
		// however it was built, and adds no filter.
		if((obj.tenant_id != null)  && (!obj.tenant_id.isEmpty()) && isFirst)
		{
			sqlString = sqlString + (" tenant_id = '" + obj.tenant_id.replace("'","''") + "'");
			isFirst = false;
		}
		// Each block follows one rule: the first condition added is written bare and clears
		// isFirst, and every later one gets an AND prefix. For example, tenant_id "t1" and status
		// "A", with all else empty, give "... WHERE tenant_id = 't1' AND status = 'A'".
		if((obj.customer_id != null)  && (!obj.customer_id.isEmpty()))
		{
			if(isFirst)
			{
				// Doubling each single quote keeps the value inside its SQL string literal. A
				// value it's becomes 'it''s', which SQLite reads back as it's.
				sqlString = sqlString + (" customer_id = '" + obj.customer_id.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_id = '" + obj.customer_id.replace("'","''") + "'");
			}
		}
		if((obj.customer_code != null)  && (!obj.customer_code.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_code = '" + obj.customer_code.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_code = '" + obj.customer_code.replace("'","''") + "'");
			}
		}
		if((obj.customer_name != null)  && (!obj.customer_name.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_name = '" + obj.customer_name.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_name = '" + obj.customer_name.replace("'","''") + "'");
			}
		}
		if((obj.customer_type != null)  && (!obj.customer_type.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_type = '" + obj.customer_type.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_type = '" + obj.customer_type.replace("'","''") + "'");
			}
		}
		if((obj.gender != null)  && (!obj.gender.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" gender = '" + obj.gender.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND gender = '" + obj.gender.replace("'","''") + "'");
			}
		}
		if((obj.birthday != null)  && (!obj.birthday.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" birthday = '" + obj.birthday.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND birthday = '" + obj.birthday.replace("'","''") + "'");
			}
		}
		if((obj.hobby != null)  && (!obj.hobby.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" hobby = '" + obj.hobby.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND hobby = '" + obj.hobby.replace("'","''") + "'");
			}
		}
		if((obj.email != null)  && (!obj.email.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" email = '" + obj.email.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND email = '" + obj.email.replace("'","''") + "'");
			}
		}
		if((obj.mobile != null)  && (!obj.mobile.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" mobile = '" + obj.mobile.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND mobile = '" + obj.mobile.replace("'","''") + "'");
			}
		}
		if((obj.address != null)  && (!obj.address.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" address = '" + obj.address.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND address = '" + obj.address.replace("'","''") + "'");
			}
		}
		if((obj.postcode != null)  && (!obj.postcode.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" postcode = '" + obj.postcode.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND postcode = '" + obj.postcode.replace("'","''") + "'");
			}
		}
		if((obj.company != null)  && (!obj.company.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" company = '" + obj.company.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND company = '" + obj.company.replace("'","''") + "'");
			}
		}
		if((obj.department != null)  && (!obj.department.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" department = '" + obj.department.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND department = '" + obj.department.replace("'","''") + "'");
			}
		}
		if((obj.title != null)  && (!obj.title.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" title = '" + obj.title.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND title = '" + obj.title.replace("'","''") + "'");
			}
		}
		if((obj.status != null)  && (!obj.status.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" status = '" + obj.status.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND status = '" + obj.status.replace("'","''") + "'");
			}
		}
		if((obj.created_date != null)  && (!obj.created_date.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" created_date = '" + obj.created_date.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND created_date = '" + obj.created_date.replace("'","''") + "'");
			}
		}
		if((obj.created_by != null)  && (!obj.created_by.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" created_by = '" + obj.created_by.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND created_by = '" + obj.created_by.replace("'","''") + "'");
			}
		}
		if((obj.modified_date != null)  && (!obj.modified_date.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" modified_date = '" + obj.modified_date.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND modified_date = '" + obj.modified_date.replace("'","''") + "'");
			}
		}
		if((obj.modified_by != null)  && (!obj.modified_by.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" modified_by = '" + obj.modified_by.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND modified_by = '" + obj.modified_by.replace("'","''") + "'");
			}
		}
		if((obj.timestamp != null)  && (!obj.timestamp.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" timestamp = '" + obj.timestamp.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND timestamp = '" + obj.timestamp.replace("'","''") + "'");
			}
		}
		if((obj.comments != null)  && (!obj.comments.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" comments = '" + obj.comments.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND comments = '" + obj.comments.replace("'","''") + "'");
			}
		}
		if((obj.photo_id != null)  && (!obj.photo_id.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" photo_id = '" + obj.photo_id.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND photo_id = '" + obj.photo_id.replace("'","''") + "'");
			}
		}
		if((obj.customer_name_py != null)  && (!obj.customer_name_py.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_name_py = '" + obj.customer_name_py.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_name_py = '" + obj.customer_name_py.replace("'","''") + "'");
			}
		}
		if((obj.etms_institution != null)  && (!obj.etms_institution.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_institution = '" + obj.etms_institution.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_institution = '" + obj.etms_institution.replace("'","''") + "'");
			}
		}
		if((obj.etms_institution_dept != null)  && (!obj.etms_institution_dept.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_institution_dept = '" + obj.etms_institution_dept.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_institution_dept = '" + obj.etms_institution_dept.replace("'","''") + "'");
			}
		}
		if((obj.etms_client != null)  && (!obj.etms_client.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_client = '" + obj.etms_client.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_client = '" + obj.etms_client.replace("'","''") + "'");
			}
		}
		// This is the last block, so no later condition reads isFirst after it.
		if((obj.partial_record != null)  && (!obj.partial_record.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" partial_record = '" + obj.partial_record.replace("'","''") + "'");
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND partial_record = '" + obj.partial_record.replace("'","''") + "'");
			}
		}
       


		// The built string runs as it is, with no bind arguments. Every value was quote-doubled
		// while it was appended.
		try
		{
			cursor = db.rawQuery(sqlString, null);
        } 
        catch (Exception e)
        {  
			// After a failed query, every field of obj is set to the empty string and obj is
			// returned. The caller sees the same result as when no row matches.
			if (cursor != null) cursor.close();
            db.close();
			obj.tenant_id = ""; 
			obj.customer_id = ""; 
			obj.customer_code = ""; 
			obj.customer_name = ""; 
			obj.customer_type = ""; 
			obj.gender = ""; 
			obj.birthday = ""; 
			obj.hobby = ""; 
			obj.email = ""; 
			obj.mobile = ""; 
			obj.address = ""; 
			obj.postcode = ""; 
			obj.company = ""; 
			obj.department = ""; 
			obj.title = ""; 
			obj.status = ""; 
			obj.created_date = ""; 
			obj.created_by = ""; 
			obj.modified_date = ""; 
			obj.modified_by = ""; 
			obj.timestamp = ""; 
			obj.comments = ""; 
			obj.photo_id = ""; 
			obj.customer_name_py = ""; 
			obj.etms_institution = ""; 
			obj.etms_institution_dept = ""; 
			obj.etms_client = ""; 
			obj.partial_record = ""; 
            return obj; 
        }
        // If several rows match, each pass overwrites obj, so obj ends up holding the last row the
        // cursor returns. With no ORDER BY, which row that is follows SQLite's own order.
        if (cursor.moveToFirst())
        {
        	do
        	{ 
				// This is set on every pass, but one row is enough to skip the blanking step after
				// the loop.
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")); 
				obj.customer_id = cursor.getString(cursor.getColumnIndex("customer_id")); 
				obj.customer_code = cursor.getString(cursor.getColumnIndex("customer_code")); 
				obj.customer_name = cursor.getString(cursor.getColumnIndex("customer_name")); 
				obj.customer_type = cursor.getString(cursor.getColumnIndex("customer_type")); 
				obj.gender = cursor.getString(cursor.getColumnIndex("gender")); 
				obj.birthday = cursor.getString(cursor.getColumnIndex("birthday")); 
				obj.hobby = cursor.getString(cursor.getColumnIndex("hobby")); 
				obj.email = cursor.getString(cursor.getColumnIndex("email")); 
				obj.mobile = cursor.getString(cursor.getColumnIndex("mobile")); 
				obj.address = cursor.getString(cursor.getColumnIndex("address")); 
				obj.postcode = cursor.getString(cursor.getColumnIndex("postcode")); 
				obj.company = cursor.getString(cursor.getColumnIndex("company")); 
				obj.department = cursor.getString(cursor.getColumnIndex("department")); 
				obj.title = cursor.getString(cursor.getColumnIndex("title")); 
				obj.status = cursor.getString(cursor.getColumnIndex("status")); 
				obj.created_date = cursor.getString(cursor.getColumnIndex("created_date")); 
				obj.created_by = cursor.getString(cursor.getColumnIndex("created_by")); 
				obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")); 
				obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")); 
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")); 
				obj.comments = cursor.getString(cursor.getColumnIndex("comments")); 
				obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")); 
				obj.customer_name_py = cursor.getString(cursor.getColumnIndex("customer_name_py")); 
				obj.etms_institution = cursor.getString(cursor.getColumnIndex("etms_institution")); 
				obj.etms_institution_dept = cursor.getString(cursor.getColumnIndex("etms_institution_dept")); 
				obj.etms_client = cursor.getString(cursor.getColumnIndex("etms_client")); 
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")); 
			}
        	while (cursor.moveToNext());
		} 
		// Both are closed before the blanking check, which uses only obj and needs neither the
		// cursor nor the database.
		if (cursor != null) cursor.close();
		db.close(); 
		// When no row was read, every field is cleared, including the ones used as filters. The
		// caller gets back an object of empty strings, which looks the same as a stored row whose
		// columns are all empty.
		if(!isResult)
		{
			obj.tenant_id = ""; 
			obj.customer_id = ""; 
			obj.customer_code = ""; 
			obj.customer_name = ""; 
			obj.customer_type = ""; 
			obj.gender = ""; 
			obj.birthday = ""; 
			obj.hobby = ""; 
			obj.email = ""; 
			obj.mobile = ""; 
			obj.address = ""; 
			obj.postcode = ""; 
			obj.company = ""; 
			obj.department = ""; 
			obj.title = ""; 
			obj.status = ""; 
			obj.created_date = ""; 
			obj.created_by = ""; 
			obj.modified_date = ""; 
			obj.modified_by = ""; 
			obj.timestamp = ""; 
			obj.comments = ""; 
			obj.photo_id = ""; 
			obj.customer_name_py = ""; 
			obj.etms_institution = ""; 
			obj.etms_institution_dept = ""; 
			obj.etms_client = ""; 
			obj.partial_record = ""; 
		}

		// The returned reference is the obj that was passed in, not a copy.
		return obj; 
	}

	/**
	 * Every non-empty field of obj adds an equality filter, joined with AND. If no field is set,
	 * every row is listed.
	 */
	public ArrayList<co_customer> getEntitysByParameter(Context context, co_customer obj, ArrayList<HashMap> sortArray) 
	{ 
		// Receives one new co_customer per row. It is returned empty when the query fails or
		// nothing matches.
		ArrayList<co_customer> array = new ArrayList<co_customer>(); 
		DBHelper dbHelper = new DBHelper(context);   
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		// This uses the same column list as getEntitys, so the getColumnIndex lookups below always
		// find their columns.
		String sqlString = "SELECT tenant_id, customer_id, customer_code, customer_name, customer_type, gender, birthday, hobby, email, mobile, address, postcode, company, department, title, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, customer_name_py, etms_institution, etms_institution_dept, etms_client, partial_record " +
				" FROM co_customer WHERE"; 
		Cursor cursor = null;
		Boolean isFirst = true;
		
		// The filter blocks here match those in getEntityByParameter. A non-empty field adds
		// "column = 'value'" with single quotes doubled, written bare if it is the first condition
		// and prefixed with AND otherwise.
		if((obj.tenant_id != null)  && (!obj.tenant_id.isEmpty()) && isFirst)
		{
			sqlString = sqlString + (" tenant_id = '" + obj.tenant_id.replace("'","''") + "'");
			isFirst = false;
		}
		if((obj.customer_id != null)  && (!obj.customer_id.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_id = '" + obj.customer_id.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_id = '" + obj.customer_id.replace("'","''") + "'");
			}
		}
		if((obj.customer_code != null)  && (!obj.customer_code.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_code = '" + obj.customer_code.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_code = '" + obj.customer_code.replace("'","''") + "'");
			}
		}
		if((obj.customer_name != null)  && (!obj.customer_name.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_name = '" + obj.customer_name.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_name = '" + obj.customer_name.replace("'","''") + "'");
			}
		}
		if((obj.customer_type != null)  && (!obj.customer_type.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_type = '" + obj.customer_type.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_type = '" + obj.customer_type.replace("'","''") + "'");
			}
		}
		if((obj.gender != null)  && (!obj.gender.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" gender = '" + obj.gender.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND gender = '" + obj.gender.replace("'","''") + "'");
			}
		}
		if((obj.birthday != null)  && (!obj.birthday.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" birthday = '" + obj.birthday.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND birthday = '" + obj.birthday.replace("'","''") + "'");
			}
		}
		if((obj.hobby != null)  && (!obj.hobby.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" hobby = '" + obj.hobby.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND hobby = '" + obj.hobby.replace("'","''") + "'");
			}
		}
		if((obj.email != null)  && (!obj.email.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" email = '" + obj.email.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND email = '" + obj.email.replace("'","''") + "'");
			}
		}
		if((obj.mobile != null)  && (!obj.mobile.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" mobile = '" + obj.mobile.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND mobile = '" + obj.mobile.replace("'","''") + "'");
			}
		}
		if((obj.address != null)  && (!obj.address.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" address = '" + obj.address.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND address = '" + obj.address.replace("'","''") + "'");
			}
		}
		if((obj.postcode != null)  && (!obj.postcode.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" postcode = '" + obj.postcode.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND postcode = '" + obj.postcode.replace("'","''") + "'");
			}
		}
		if((obj.company != null)  && (!obj.company.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" company = '" + obj.company.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND company = '" + obj.company.replace("'","''") + "'");
			}
		}
		if((obj.department != null)  && (!obj.department.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" department = '" + obj.department.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND department = '" + obj.department.replace("'","''") + "'");
			}
		}
		if((obj.title != null)  && (!obj.title.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" title = '" + obj.title.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND title = '" + obj.title.replace("'","''") + "'");
			}
		}
		if((obj.status != null)  && (!obj.status.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" status = '" + obj.status.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND status = '" + obj.status.replace("'","''") + "'");
			}
		}
		if((obj.created_date != null)  && (!obj.created_date.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" created_date = '" + obj.created_date.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND created_date = '" + obj.created_date.replace("'","''") + "'");
			}
		}
		if((obj.created_by != null)  && (!obj.created_by.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" created_by = '" + obj.created_by.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND created_by = '" + obj.created_by.replace("'","''") + "'");
			}
		}
		if((obj.modified_date != null)  && (!obj.modified_date.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" modified_date = '" + obj.modified_date.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND modified_date = '" + obj.modified_date.replace("'","''") + "'");
			}
		}
		if((obj.modified_by != null)  && (!obj.modified_by.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" modified_by = '" + obj.modified_by.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND modified_by = '" + obj.modified_by.replace("'","''") + "'");
			}
		}
		if((obj.timestamp != null)  && (!obj.timestamp.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" timestamp = '" + obj.timestamp.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND timestamp = '" + obj.timestamp.replace("'","''") + "'");
			}
		}
		if((obj.comments != null)  && (!obj.comments.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" comments = '" + obj.comments.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND comments = '" + obj.comments.replace("'","''") + "'");
			}
		}
		if((obj.photo_id != null)  && (!obj.photo_id.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" photo_id = '" + obj.photo_id.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND photo_id = '" + obj.photo_id.replace("'","''") + "'");
			}
		}
		if((obj.customer_name_py != null)  && (!obj.customer_name_py.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_name_py = '" + obj.customer_name_py.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_name_py = '" + obj.customer_name_py.replace("'","''") + "'");
			}
		}
		if((obj.etms_institution != null)  && (!obj.etms_institution.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_institution = '" + obj.etms_institution.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_institution = '" + obj.etms_institution.replace("'","''") + "'");
			}
		}
		if((obj.etms_institution_dept != null)  && (!obj.etms_institution_dept.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_institution_dept = '" + obj.etms_institution_dept.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_institution_dept = '" + obj.etms_institution_dept.replace("'","''") + "'");
			}
		}
		if((obj.etms_client != null)  && (!obj.etms_client.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_client = '" + obj.etms_client.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_client = '" + obj.etms_client.replace("'","''") + "'");
			}
		}
		if((obj.partial_record != null)  && (!obj.partial_record.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" partial_record = '" + obj.partial_record.replace("'","''") + "'");
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND partial_record = '" + obj.partial_record.replace("'","''") + "'");
			}
		}
		// The string still ends with " WHERE" only when no field added a condition, and "1=1" then
		// makes it valid SQL that matches every row. A condition cannot leave that ending, because
		// each one closes with a quote.
		if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
		// sortArray is optional: null or empty skips ordering. A list whose entries all name
		// unknown columns also adds no ORDER BY, since orderString then stays empty.
		if(sortArray != null && sortArray.size()>0)
		{
			String orderString = "";
			// isFirst is reused from the filter step and reset here. It now means that the next
			// sort term needs no comma in front.
			isFirst = true;
			// Maps are read in list order, so the first accepted entry becomes the primary sort
			// key. When one map holds several entries, their terms follow HashMap iteration order,
			// which is unspecified. One entry per map gives a fixed order.
			for(int i=0;i<sortArray.size();i++)
			{
				// This cast is unchecked. A map whose keys or values are not strings still works
				// here, because both sides go through toString(). A null key throws a
				// NullPointerException; a null value gets the DESC default below.
				HashMap<String,String> dictionary = (HashMap<String,String>)sortArray.get(i);
				// Entries are only read; the caller's maps are not changed.
				Iterator<Map.Entry<String,String>> iter = dictionary.entrySet().iterator(); 
				while (iter.hasNext()) 
				{ 
					Map.Entry entry = (Map.Entry) iter.next(); 
					// Both key and value are turned into text, but a null value stays null so the
					// default below can apply.
					String nsKey = entry.getKey().toString(); 
					String nsValue =  entry.getValue() == null ? null : entry.getValue().toString(); 
					// getSortColumn returns either a name from its fixed column list or null. So
					// the only text ORDER BY receives is a listed column name followed by ASC or
					// DESC in some letter case, never the caller's raw key.
					nsKey = getSortColumn(nsKey);
					// An unknown key is dropped silently, and the other entries still count.
					if(nsKey == null)
					{
						continue;
					}
					// A missing or empty direction defaults to DESC.
					if(nsValue == null || nsValue.isEmpty())
					{
						nsValue = "DESC";
					}
					// The value is trimmed before the check, so " asc " counts as ascending. Text
					// that is blank after trimming, or any other word, is replaced by DESC. An
					// accepted word keeps its own letter case, which SQLite reads the same either
					// way.
					nsValue = nsValue.trim();
					if(!nsValue.equalsIgnoreCase("ASC") && !nsValue.equalsIgnoreCase("DESC"))
					{
						nsValue = "DESC";
					}
					if(i == sortArray.size() -1)
					{
						// The first accepted term is added after a space, and each later one after
						// a comma. For example, [{"Customer_Name ":"asc"}, {"bogus":"ASC"},
						// {"status":null}] builds " customer_name asc, status DESC". The unknown
						// key adds nothing and does not use up the first slot.
						if(isFirst)
						{
							orderString = orderString + (" " + nsKey + " " + nsValue);
							isFirst = false;
						}
						else if(!isFirst)
						{
							orderString = orderString + (", " + nsKey + " " + nsValue);
						}
					}
					else
					{
						if(isFirst)
						{
							orderString = orderString + (" " + nsKey + " " + nsValue);
							isFirst = false;
						}
						else if(!isFirst)
						{
							orderString = orderString + (", " + nsKey + " " + nsValue);
						}
					}
				}
			}
			// No space follows "ORDER BY" because every term already starts with one. The example
			// above ends the query with "ORDER BY customer_name asc, status DESC".
			if(orderString.length() > 0)
			{
				sqlString = sqlString + (" ORDER BY" + orderString);
			}
		}
       


		// A missing table or any other SQL error makes rawQuery throw, which leads to the empty
		// list below.
		try
		{
			cursor = db.rawQuery(sqlString, null);
        } 
        catch (Exception e)
        {  
			if (cursor != null) cursor.close();
            db.close();
            return array; 
        }
        // Rows are copied as in getEntitys, one new object each. The list keeps the order set by
        // ORDER BY when one was built.
        if (cursor.moveToFirst())
        {
        	do
        	{ 
				co_customer listObj = new co_customer();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")); 
				listObj.customer_id = cursor.getString(cursor.getColumnIndex("customer_id")); 
				listObj.customer_code = cursor.getString(cursor.getColumnIndex("customer_code")); 
				listObj.customer_name = cursor.getString(cursor.getColumnIndex("customer_name")); 
				listObj.customer_type = cursor.getString(cursor.getColumnIndex("customer_type")); 
				listObj.gender = cursor.getString(cursor.getColumnIndex("gender")); 
				listObj.birthday = cursor.getString(cursor.getColumnIndex("birthday")); 
				listObj.hobby = cursor.getString(cursor.getColumnIndex("hobby")); 
				listObj.email = cursor.getString(cursor.getColumnIndex("email")); 
				listObj.mobile = cursor.getString(cursor.getColumnIndex("mobile")); 
				listObj.address = cursor.getString(cursor.getColumnIndex("address")); 
				listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode")); 
				listObj.company = cursor.getString(cursor.getColumnIndex("company")); 
				listObj.department = cursor.getString(cursor.getColumnIndex("department")); 
				listObj.title = cursor.getString(cursor.getColumnIndex("title")); 
				listObj.status = cursor.getString(cursor.getColumnIndex("status")); 
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")); 
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")); 
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")); 
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")); 
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")); 
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments")); 
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")); 
				listObj.customer_name_py = cursor.getString(cursor.getColumnIndex("customer_name_py")); 
				listObj.etms_institution = cursor.getString(cursor.getColumnIndex("etms_institution")); 
				listObj.etms_institution_dept = cursor.getString(cursor.getColumnIndex("etms_institution_dept")); 
				listObj.etms_client = cursor.getString(cursor.getColumnIndex("etms_client")); 
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")); 
				array.add(listObj); 
			}
        	while (cursor.moveToNext());
		} 
		// The list holds only copied strings, so closing here does not affect what is returned.
		if (cursor != null) cursor.close();
		db.close(); 

		return array; 
	}

	/**
	 * Maps a caller's sort key to a column name. The key is trimmed and compared against the 28
	 * columns without regard to case, and the stored spelling is returned. For example, "
	 * Customer_Name" gives "customer_name", while "name" or "customer_name DESC" gives null.
	 */
	private String getSortColumn(String name)
	{
		// The list mirrors the table's columns. A column added to the table must also be added
		// here before it can be sorted on.
		String[] columns = {"tenant_id", "customer_id", "customer_code", "customer_name", "customer_type", "gender", "birthday", "hobby", "email", "mobile", "address", "postcode", "company", "department", "title", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "comments", "photo_id", "customer_name_py", "etms_institution", "etms_institution_dept", "etms_client", "partial_record"};
		// Trimming lets keys with stray leading or trailing spaces still match.
		String trimmed = name.trim();
		for(String column : columns)
		{
			// The names are distinct, so at most one can match, and the first match is returned at
			// once.
			if(column.equalsIgnoreCase(trimmed))
			{
				return column;
			}
		}
		return null;
	}

	/**
	 * Builds an INSERT OR REPLACE statement for obj without running it; saveEntity runs it. The
	 * build has a side effect on obj: any null field is replaced by an empty string.
	 */
	public String getSaveSql(co_customer obj)
	{
		// Nulls are replaced on the caller's object itself, so obj keeps the empty strings after
		// the call. This also means none of the replace calls below is made on null.
		if(obj.tenant_id == null)
		{
			obj.tenant_id = ""; 
		}
		if(obj.customer_id == null)
		{
			obj.customer_id = ""; 
		}
		if(obj.customer_code == null)
		{
			obj.customer_code = ""; 
		}
		if(obj.customer_name == null)
		{
			obj.customer_name = ""; 
		}
		if(obj.customer_type == null)
		{
			obj.customer_type = ""; 
		}
		if(obj.gender == null)
		{
			obj.gender = ""; 
		}
		if(obj.birthday == null)
		{
			obj.birthday = ""; 
		}
		if(obj.hobby == null)
		{
			obj.hobby = ""; 
		}
		if(obj.email == null)
		{
			obj.email = ""; 
		}
		if(obj.mobile == null)
		{
			obj.mobile = ""; 
		}
		if(obj.address == null)
		{
			obj.address = ""; 
		}
		if(obj.postcode == null)
		{
			obj.postcode = ""; 
		}
		if(obj.company == null)
		{
			obj.company = ""; 
		}
		if(obj.department == null)
		{
			obj.department = ""; 
		}
		if(obj.title == null)
		{
			obj.title = ""; 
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
		if(obj.customer_name_py == null)
		{
			obj.customer_name_py = ""; 
		}
		if(obj.etms_institution == null)
		{
			obj.etms_institution = ""; 
		}
		if(obj.etms_institution_dept == null)
		{
			obj.etms_institution_dept = ""; 
		}
		if(obj.etms_client == null)
		{
			obj.etms_client = ""; 
		}
		if(obj.partial_record == null)
		{
			obj.partial_record = ""; 
		}
		// Each value is quote-doubled and wrapped in single quotes, in the same order as the
		// bracketed column list, so the two lists must stay aligned when a column is added.
		// Because customer_id is the primary key, an existing row with the same customer_id is
		// replaced whole, and fields left empty in obj overwrite stored values with empty strings.
		// An empty customer_id is itself a key, shared by every object saved without one.
		String sqlString = "INSERT OR REPLACE INTO co_customer( [tenant_id], [customer_id], [customer_code], [customer_name], [customer_type], [gender], [birthday], [hobby], [email], [mobile], [address], [postcode], [company], [department], [title], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [customer_name_py], [etms_institution], [etms_institution_dept], [etms_client], [partial_record] ) VALUES ('" 
				+ obj.tenant_id.replace("'","''") 
				+ "','" + obj.customer_id.replace("'","''") 
				+ "','" + obj.customer_code.replace("'","''") 
				+ "','" + obj.customer_name.replace("'","''") 
				+ "','" + obj.customer_type.replace("'","''") 
				+ "','" + obj.gender.replace("'","''") 
				+ "','" + obj.birthday.replace("'","''") 
				+ "','" + obj.hobby.replace("'","''") 
				+ "','" + obj.email.replace("'","''") 
				+ "','" + obj.mobile.replace("'","''") 
				+ "','" + obj.address.replace("'","''") 
				+ "','" + obj.postcode.replace("'","''") 
				+ "','" + obj.company.replace("'","''") 
				+ "','" + obj.department.replace("'","''") 
				+ "','" + obj.title.replace("'","''") 
				+ "','" + obj.status.replace("'","''") 
				+ "','" + obj.created_date.replace("'","''") 
				+ "','" + obj.created_by.replace("'","''") 
				+ "','" + obj.modified_date.replace("'","''") 
				+ "','" + obj.modified_by.replace("'","''") 
				+ "','" + obj.timestamp.replace("'","''") 
				+ "','" + obj.comments.replace("'","''") 
				+ "','" + obj.photo_id.replace("'","''") 
				+ "','" + obj.customer_name_py.replace("'","''") 
				+ "','" + obj.etms_institution.replace("'","''") 
				+ "','" + obj.etms_institution_dept.replace("'","''") 
				+ "','" + obj.etms_client.replace("'","''") 
				+ "','" + obj.partial_record.replace("'","''") 
				+  "')";

		// The returned text is a complete statement that needs no bind arguments.
		return sqlString;
	}

	/**
	 * Saves obj as one row, returning true when execSQL completes and false when it throws.
	 * Through getSaveSql, obj's null fields become empty strings along the way.
	 */
	public Boolean saveEntity(Context context, co_customer obj)
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// getSaveSql runs before the try, outside the catch.
		String sqlString = getSaveSql(obj);

		Boolean ret;
		try
		{
			// The save is a single statement, so SQLite inserts or replaces the row as one unit.
			db.execSQL(sqlString);
			db.close(); 
			ret = true; 
		}
		catch(Exception e)
		{
			db.close();
			ret = false; 
		}
		return ret;
	}
	
	/**
	 * Removes every row but keeps the table, so later saves need no new initDataTable call.
	 * Returns false only if execSQL throws, for example when the table does not exist.
	 */
	public Boolean deleteAllEntitys(Context context) 
	{
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A DELETE with no WHERE clause empties the table in one statement.
		String sqlString = "DELETE FROM co_customer";

		Boolean ret;
		try
		{
			db.execSQL(sqlString);
			db.close(); 
			ret = true; 
		}
		catch(Exception e)
		{
			db.close();
			ret = false; 
		}
		return ret;
	}
	
	/**
	 * Deletes the rows that match obj's non-empty fields, joined with AND. The result reports
	 * whether execSQL completed, not how many rows were removed, so a filter that matches no row
	 * still gives true.
	 */
	public Boolean deleteEntitys(Context context, co_customer obj)
	{
		DBHelper dbHelper = new DBHelper(context);

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Conditions are appended by the same rules as in the query methods. When at least one
		// field is set, a given obj selects the same rows here as in getEntitysByParameter.
		String sqlString ="DELETE FROM co_customer WHERE";

		Boolean isFirst = true;
		// For example, customer_id "c9" alone gives "DELETE FROM co_customer WHERE customer_id =
		// 'c9'". That removes at most one row, since customer_id is the primary key.
		if((obj.tenant_id != null)  && (!obj.tenant_id.isEmpty()) && isFirst)
		{
			sqlString = sqlString + (" tenant_id = '" + obj.tenant_id.replace("'","''") + "'");
			isFirst = false;
		}
		if((obj.customer_id != null)  && (!obj.customer_id.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_id = '" + obj.customer_id.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_id = '" + obj.customer_id.replace("'","''") + "'");
			}
		}
		if((obj.customer_code != null)  && (!obj.customer_code.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_code = '" + obj.customer_code.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_code = '" + obj.customer_code.replace("'","''") + "'");
			}
		}
		if((obj.customer_name != null)  && (!obj.customer_name.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_name = '" + obj.customer_name.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_name = '" + obj.customer_name.replace("'","''") + "'");
			}
		}
		if((obj.customer_type != null)  && (!obj.customer_type.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_type = '" + obj.customer_type.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_type = '" + obj.customer_type.replace("'","''") + "'");
			}
		}
		if((obj.gender != null)  && (!obj.gender.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" gender = '" + obj.gender.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND gender = '" + obj.gender.replace("'","''") + "'");
			}
		}
		if((obj.birthday != null)  && (!obj.birthday.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" birthday = '" + obj.birthday.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND birthday = '" + obj.birthday.replace("'","''") + "'");
			}
		}
		if((obj.hobby != null)  && (!obj.hobby.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" hobby = '" + obj.hobby.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND hobby = '" + obj.hobby.replace("'","''") + "'");
			}
		}
		if((obj.email != null)  && (!obj.email.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" email = '" + obj.email.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND email = '" + obj.email.replace("'","''") + "'");
			}
		}
		if((obj.mobile != null)  && (!obj.mobile.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" mobile = '" + obj.mobile.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND mobile = '" + obj.mobile.replace("'","''") + "'");
			}
		}
		if((obj.address != null)  && (!obj.address.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" address = '" + obj.address.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND address = '" + obj.address.replace("'","''") + "'");
			}
		}
		if((obj.postcode != null)  && (!obj.postcode.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" postcode = '" + obj.postcode.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND postcode = '" + obj.postcode.replace("'","''") + "'");
			}
		}
		if((obj.company != null)  && (!obj.company.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" company = '" + obj.company.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND company = '" + obj.company.replace("'","''") + "'");
			}
		}
		if((obj.department != null)  && (!obj.department.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" department = '" + obj.department.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND department = '" + obj.department.replace("'","''") + "'");
			}
		}
		if((obj.title != null)  && (!obj.title.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" title = '" + obj.title.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND title = '" + obj.title.replace("'","''") + "'");
			}
		}
		if((obj.status != null)  && (!obj.status.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" status = '" + obj.status.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND status = '" + obj.status.replace("'","''") + "'");
			}
		}
		if((obj.created_date != null)  && (!obj.created_date.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" created_date = '" + obj.created_date.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND created_date = '" + obj.created_date.replace("'","''") + "'");
			}
		}
		if((obj.created_by != null)  && (!obj.created_by.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" created_by = '" + obj.created_by.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND created_by = '" + obj.created_by.replace("'","''") + "'");
			}
		}
		if((obj.modified_date != null)  && (!obj.modified_date.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" modified_date = '" + obj.modified_date.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND modified_date = '" + obj.modified_date.replace("'","''") + "'");
			}
		}
		if((obj.modified_by != null)  && (!obj.modified_by.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" modified_by = '" + obj.modified_by.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND modified_by = '" + obj.modified_by.replace("'","''") + "'");
			}
		}
		if((obj.timestamp != null)  && (!obj.timestamp.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" timestamp = '" + obj.timestamp.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND timestamp = '" + obj.timestamp.replace("'","''") + "'");
			}
		}
		if((obj.comments != null)  && (!obj.comments.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" comments = '" + obj.comments.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND comments = '" + obj.comments.replace("'","''") + "'");
			}
		}
		if((obj.photo_id != null)  && (!obj.photo_id.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" photo_id = '" + obj.photo_id.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND photo_id = '" + obj.photo_id.replace("'","''") + "'");
			}
		}
		if((obj.customer_name_py != null)  && (!obj.customer_name_py.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" customer_name_py = '" + obj.customer_name_py.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND customer_name_py = '" + obj.customer_name_py.replace("'","''") + "'");
			}
		}
		if((obj.etms_institution != null)  && (!obj.etms_institution.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_institution = '" + obj.etms_institution.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_institution = '" + obj.etms_institution.replace("'","''") + "'");
			}
		}
		if((obj.etms_institution_dept != null)  && (!obj.etms_institution_dept.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_institution_dept = '" + obj.etms_institution_dept.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_institution_dept = '" + obj.etms_institution_dept.replace("'","''") + "'");
			}
		}
		if((obj.etms_client != null)  && (!obj.etms_client.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" etms_client = '" + obj.etms_client.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND etms_client = '" + obj.etms_client.replace("'","''") + "'");
			}
		}
		// This is the last condition; after it the string runs unchanged.
		if((obj.partial_record != null)  && (!obj.partial_record.isEmpty()))
		{
			if(isFirst)
			{
				sqlString = sqlString + (" partial_record = '" + obj.partial_record.replace("'","''") + "'");
				isFirst = false;
			}
			else if(!isFirst)
			{
				sqlString = sqlString + (" AND partial_record = '" + obj.partial_record.replace("'","''") + "'");
			}
		}
       

		Boolean ret;
		try
		{
			// SQLite applies the DELETE to every matching row within this one statement.
			db.execSQL(sqlString);
			db.close(); 
			ret = true; 
		}
		catch(Exception e)
		{
			db.close();
			ret = false; 
		}
		// The database is already closed on both paths when the result is returned.
		return ret;
	}

}
