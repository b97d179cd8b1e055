package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.userStaff;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores organisational units in the etms_ou table, keyed by ou_id, and runs the queries over
 * them. Every method opens its own database from the given context.
 */
public class etms_ouBusinessManager {

	/**
	 * create table if not exist it
	 */
	public Boolean initDataTable(Context context) {

		// Open the database, creating it if it doesn't exist
		DBHelper dbHelper = new DBHelper( context );
		// execSQL runs a DDL statement here, which works on the handle returned by
		// getReadableDatabase when the database can be opened for writing.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Build SQL command
		String sqlString = "CREATE TABLE IF NOT EXISTS etms_ou (tenant_id text NOT NULL,ou_id text NOT NULL,parent_ou text NOT NULL,ou_code text NOT NULL,ou_name text NOT NULL,province_id text NOT NULL,city_id text NOT NULL,address text NOT NULL,phone text NOT NULL,fax text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( ou_id ))";

		// Run SQL statement and check fault
		Boolean b;
		try {
			db.execSQL( sqlString );
			b = true;
		}catch ( Exception e) {
			b = false;
		}
		return b;
	}

	/*
	 * get all etms_ou rows
	 */
	public ArrayList<etms_ou> getEntitys(Context context){
		ArrayList<etms_ou> array = new ArrayList<etms_ou>();

		// Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
		DBHelper dbHelper = new DBHelper( context );
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Build SQL command （set sql query and get data）
		String sqlString = "SELECT tenant_id, ou_id, parent_ou, ou_code, ou_name, province_id, city_id, address, phone, fax, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_ou";

		// Buffer reading of data
		Cursor cursor = db.rawQuery( sqlString, null );

		// Loop inquiry result: until all of the data is read out
		if( cursor.moveToFirst() ) {
			do {

				// Read a data packet data value
				etms_ou listObj = new etms_ou();
				listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
				listObj.ou_id = cursor.getString( cursor.getColumnIndex( "ou_id" ) );
				listObj.parent_ou = cursor.getString( cursor.getColumnIndex( "parent_ou" ) );
				listObj.ou_code = cursor.getString( cursor.getColumnIndex( "ou_code" ) );
				listObj.ou_name = cursor.getString( cursor.getColumnIndex( "ou_name" ) );
				listObj.province_id = cursor.getString( cursor.getColumnIndex( "province_id" ) );
				listObj.city_id = cursor.getString( cursor.getColumnIndex( "city_id" ) );
				listObj.address = cursor.getString( cursor.getColumnIndex( "address" ) );
				listObj.phone = cursor.getString( cursor.getColumnIndex( "phone" ) );
				listObj.fax = cursor.getString( cursor.getColumnIndex( "fax" ) );
				listObj.status = cursor.getString( cursor.getColumnIndex( "status" ) );
				listObj.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ) );
				listObj.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ) );
				listObj.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ) );
				listObj.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ) );
				listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
				listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );

				// add Object to the Array
				array.add( listObj );
			}while( cursor.moveToNext() );  // read to the end of one row, then off the loop
			// These close calls run only when at least one row was read. On an empty result, both
			// the cursor and the database stay open.
			cursor.close();//close the Cursor
			db.close(); //close the database connection
			
		}

		return array;
	}

	/**
	 * Returns the top-level units, meaning those whose parent_ou is the empty string, sorted by
	 * name. sortArray is not used.
	 */
	public ArrayList<etms_ou> getEntitysByParameter( Context context , ArrayList<HashMap> sortArray ) {
		ArrayList<etms_ou> array = new ArrayList<etms_ou>();

		// Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
		DBHelper dbHelper = new DBHelper( context );
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Build SQL command （set sql query and get data）
		String sqlString = "SELECT tenant_id, ou_id, parent_ou, ou_code, ou_name, province_id, city_id, address, phone, fax, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_ou WHERE parent_ou=''";
		// The leading space keeps this clause apart from the quote that closes the WHERE
		// condition.
		sqlString += " ORDER BY ou_name ASC ";

		// Buffer reading of data
		Cursor cursor = db.rawQuery( sqlString, null );

		// Loop inquiry result: until all of the data is read out
		if( cursor.moveToFirst() ) {
			do {

				// Read a data packet data value
				etms_ou listObj = new etms_ou();
				listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
				listObj.ou_id = cursor.getString( cursor.getColumnIndex( "ou_id" ) );
				listObj.parent_ou = cursor.getString( cursor.getColumnIndex( "parent_ou" ) );
				listObj.ou_code = cursor.getString( cursor.getColumnIndex( "ou_code" ) );
				listObj.ou_name = cursor.getString( cursor.getColumnIndex( "ou_name" ) );
				listObj.province_id = cursor.getString( cursor.getColumnIndex( "province_id" ) );
				listObj.city_id = cursor.getString( cursor.getColumnIndex( "city_id" ) );
				listObj.address = cursor.getString( cursor.getColumnIndex( "address" ) );
				listObj.phone = cursor.getString( cursor.getColumnIndex( "phone" ) );
				listObj.fax = cursor.getString( cursor.getColumnIndex( "fax" ) );
				listObj.status = cursor.getString( cursor.getColumnIndex( "status" ) );
				listObj.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ) );
				listObj.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ) );
				listObj.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ) );
				listObj.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ) );
				listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
				listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );

				// add Object to the Array
				array.add( listObj );
			}while( cursor.moveToNext() ); // read to the end of one row, then off the loop
			
			// As in getEntitys, closing happens only inside the non-empty branch.
			cursor.close(); //close the Cursor
			db.close(); //close the database connection
		}

		return array;

	}
	
	/**
	 * Returns the users linked to staff of the given unit, sorted by username. Only users whose
	 * reference_obj is 'STAFF' and whose reference_id matches a staff_id in the same tenant are
	 * included.
	 */
	public ArrayList<userStaff> getStaffArrayByParameter( Context context , String ou_id) {
		ArrayList<userStaff> array = new ArrayList<userStaff>();

		// Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
		DBHelper dbHelper = new DBHelper( context );
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Build SQL command （set sql query and get data）
		String sqlString = "SELECT users.key_id, users.username, users.product_id, users.tenant_id, users.user_id, users.alias, users.gender, users.email, users.phone, users.status, users.language_id, users.region_id, users.timezone_id, users.currency_id, users.calendar_id, users.timestamp, users.photo_id, users.reference_obj, users.reference_id, users.employee_code, users.partial_record,etms_staff.staff_name " +
						  "FROM users INNER JOIN etms_staff " +
						  "ON etms_staff.tenant_id = users.tenant_id AND etms_staff.staff_id = users.reference_id AND users.reference_obj = 'STAFF' AND etms_staff.ou_id = ?";
						  
		// The ou_id filter sits in the ON clause. For an INNER JOIN this filters rows the same way
		// a WHERE clause would.
		sqlString += " ORDER BY users.username ASC";

		// Buffer reading of data
		Cursor cursor = db.rawQuery( sqlString, new String[]{ String.valueOf( ou_id ) } );

		// Loop inquiry result: until all of the data is read out
		if( cursor.moveToFirst() ) {
			do {

				// Read a data packet data value
				userStaff listObj = new userStaff();
				
				listObj.key_id = cursor.getString( cursor.getColumnIndex( "key_id" ) );
				listObj.username = cursor.getString( cursor.getColumnIndex( "username" ) );
				listObj.product_id = cursor.getString( cursor.getColumnIndex( "product_id" ) );
				listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
				listObj.user_id = cursor.getString( cursor.getColumnIndex( "user_id" ) );
				listObj.alias = cursor.getString( cursor.getColumnIndex( "alias" ) );
				listObj.gender = cursor.getString( cursor.getColumnIndex( "gender" ) );
				listObj.email = cursor.getString( cursor.getColumnIndex( "email" ) );
				listObj.phone = cursor.getString( cursor.getColumnIndex( "phone" ) );
				listObj.status = cursor.getString( cursor.getColumnIndex( "status" ) );
				listObj.language_id = cursor.getString( cursor.getColumnIndex( "language_id" ) );
				listObj.region_id = cursor.getString( cursor.getColumnIndex( "region_id" ) );
				listObj.timezone_id = cursor.getString( cursor.getColumnIndex( "timezone_id" ) );
				listObj.currency_id = cursor.getString( cursor.getColumnIndex( "currency_id" ) );
				listObj.calendar_id = cursor.getString( cursor.getColumnIndex( "calendar_id" ) );
				listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
				listObj.photo_id = cursor.getString( cursor.getColumnIndex( "photo_id" ) );
				listObj.reference_obj = cursor.getString( cursor.getColumnIndex( "reference_obj" ) );
				listObj.reference_id = cursor.getString( cursor.getColumnIndex( "reference_id" ) );
				listObj.employee_code = cursor.getString( cursor.getColumnIndex( "employee_code" ) );
				listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );
				// staff_name is the only column taken from etms_staff. Every other column is read
				// from users.
				listObj.staff_name = cursor.getString(cursor.getColumnIndex("staff_name"));

				// add Object to the Array
				array.add( listObj );
			}while( cursor.moveToNext() ); // read to the end of one row, then off the loop
			
			cursor.close(); //close the Cursor
			db.close(); //close the database connection
		}

		return array;

	}
	
	/**
	 * Returns the children of obj.parent_ou, sorted by name. sortArray is not used, and obj must
	 * not be null.
	 */
	public ArrayList<etms_ou> getEntitysByParameter( Context context , etms_ou obj , ArrayList<HashMap> sortArray) {
		ArrayList<etms_ou> array = new ArrayList<etms_ou>();

		// Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
		DBHelper dbHelper = new DBHelper( context );
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Build SQL command （set sql query and get data）
		String sqlString = "SELECT tenant_id, ou_id, parent_ou, ou_code, ou_name, province_id, city_id, address, phone, fax, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_ou WHERE parent_ou = ?";
		sqlString += " ORDER BY ou_name ASC";

		// Buffer reading of data
		Cursor cursor = db.rawQuery( sqlString, new String[]{ String.valueOf( obj.parent_ou ) } );

		// Loop inquiry result: until all of the data is read out
		if( cursor.moveToFirst() ) {
			do {

				// Read a data packet data value
				etms_ou listObj = new etms_ou();
				listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
				listObj.ou_id = cursor.getString( cursor.getColumnIndex( "ou_id" ) );
				listObj.parent_ou = cursor.getString( cursor.getColumnIndex( "parent_ou" ) );
				listObj.ou_code = cursor.getString( cursor.getColumnIndex( "ou_code" ) );
				listObj.ou_name = cursor.getString( cursor.getColumnIndex( "ou_name" ) );
				listObj.province_id = cursor.getString( cursor.getColumnIndex( "province_id" ) );
				listObj.city_id = cursor.getString( cursor.getColumnIndex( "city_id" ) );
				listObj.address = cursor.getString( cursor.getColumnIndex( "address" ) );
				listObj.phone = cursor.getString( cursor.getColumnIndex( "phone" ) );
				listObj.fax = cursor.getString( cursor.getColumnIndex( "fax" ) );
				listObj.status = cursor.getString( cursor.getColumnIndex( "status" ) );
				listObj.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ) );
				listObj.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ) );
				listObj.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ) );
				listObj.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ) );
				listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
				listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );

				// add Object to the Array
				array.add( listObj );
			}while( cursor.moveToNext() ); // read to the end of one row, then off the loop
			
			cursor.close(); //close the Cursor
			db.close(); //close the database connection
		}

		return array;

	}

}
