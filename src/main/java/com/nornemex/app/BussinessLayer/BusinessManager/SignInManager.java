/*
 * Reads sign-in and visit data from the local SQLite database as daily counts and row lists. Each
 * public method opens its own readable database through DBHelper and runs one parameterized query.
 * A failing query is caught, whatever is open is closed, and the method returns 0 or an empty
 * list. getPlanCount and getActualCount count distinct values for one date string in two tables.
 * getStoreLocationList and getChickList map rows to objects; the former reads several fields
 * through two helpers that tolerate columns missing from the result.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

/**
 * Keeps no state; every method creates its own DBHelper and database handle.
 */
public class SignInManager {
	/**
	 * 获取当天计划数量
	 * @param context
	 * @param time
	 * @return
	 */
	public int getPlanCount(Context context,String time){
		// 定义数据库操作类
		DBHelper dbHelper = new DBHelper(context);
		// 初始化SQLite数据库
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 定义sql语句
		String sqlStr = "SELECT DISTINCT institution_id  FROM etms_activity_appointment WHERE activity_date = ?";
		// getCount on the DISTINCT result gives the number of different institution_id values for
		// that date. Example: three appointments at two institutions on the same activity_date
		// give 2. The date string must match the stored activity_date text exactly.
		Cursor cursor = null;
		int locationNum;
		try {
			// 执行语句
			cursor = db.rawQuery(sqlStr,new String[]{time});  
			locationNum = cursor.getCount();
		} catch (Exception e) {
			if (cursor!=null) {
				cursor.close();
			}
			db.close();
			// A query failure reports 0, the same value as a day with no appointments.
			return 0;
		}
		cursor.close();
		db.close();
		return locationNum;
	}
	/**
	 * 获取当天实际拜访数
	 * @param context
	 * @param time
	 * @return
	 */
	public int getActualCount(Context context,String time){
		// 定义数据库操作类
		DBHelper dbHelper = new DBHelper(context);
		// 初始化SQLite数据库
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 定义sql语句
		String sqlStr = "SELECT DISTINCT location_name FROM etms_checkin WHERE checkin_date = ?";
		// Visits are counted by distinct location_name. Two check-ins at the same named place on
		// one day count once, and so do different places that share a name.
		Cursor cursor = null;
		int locationNum;
		try {
			// 执行语句
			cursor = db.rawQuery(sqlStr,new String[]{time});  
			locationNum = cursor.getCount();
		} catch (Exception e) {
			if (cursor!=null) {
				cursor.close();
			}
			db.close();
			return 0;
		}
		cursor.close();
		db.close();
		return locationNum;
	}
	/**
	 * Returns rms_logbook rows for one store and one completed value, newest timestamp first,
	 * optionally narrowed to one category_id.
	 */
	public ArrayList<MyLocationObj> getStoreLocationList(Context context,StoreObj storeObj,String keyStr,String completed){
		DBHelper dbHelper = new DBHelper(context);
		// 初始化SQLite数据库
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 定义返回数组
		ArrayList<MyLocationObj> array = new ArrayList<MyLocationObj>();
		// 查询参数
		ArrayList<String> args = new ArrayList<String>();
		// 定义查询语句
		String sqlStr = "SELECT tenant_id,log_id,category_id,sub_category_id,contents,store_id,staff_id,clerk_id,user_id,status,created_date,created_by,modified_date,modified_by,timestamp,group_id FROM rms_logbook WHERE store_id = ? AND completed = ?";
		// storeObj.getStore() has to return an object, because store_id is read from it before the
		// query runs; completed is bound exactly as given.
		args.add(storeObj.getStore().store_id);
		args.add(completed);
		// 分类编号
		if (keyStr!=null && (!keyStr.equals(""))) {
			sqlStr = sqlStr + " AND category_id = ? ";
			args.add(keyStr);
		}
		sqlStr = sqlStr + " ORDER BY timestamp DESC";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sqlStr,args.toArray(new String[0]));
		} catch (Exception e) {
			if (cursor!=null) {
				cursor.close();
			}
			db.close();
			return array;
		}
		// The cursor and database are closed at the end of this branch, after the last row has
		// been read.
		if (cursor!=null && cursor.moveToFirst()) {
			do{
				MyLocationObj listObj = new MyLocationObj();
				// tenant_id
				listObj.locationObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				// location_id
				listObj.locationObj.location_id = getStringOrNull(cursor, "location_id");
				// location_name
				listObj.locationObj.location_name = getStringOrNull(cursor, "location_name");
				// address
				listObj.locationObj.address = getStringOrNull(cursor, "address");
				// postcode
				listObj.locationObj.postcode = getStringOrNull(cursor, "postcode");
				// telephone
				listObj.locationObj.telephone = getStringOrNull(cursor, "telephone");
				// website
				listObj.locationObj.website = getStringOrNull(cursor, "website");
				// lng
				listObj.locationObj.lng = getFloatOrZero(cursor, "lng");
				// lat
				listObj.locationObj.lat = getFloatOrZero(cursor, "lat");
				// zoom
				listObj.locationObj.zoom = getFloatOrZero(cursor, "zoom");
				// status
				listObj.locationObj.status = cursor.getString(cursor.getColumnIndex("status"));
				// created_date
				listObj.locationObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				// created_by
				listObj.locationObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				// modified_date
				listObj.locationObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				// modified_by
				listObj.locationObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				// timestamp
				listObj.locationObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				// photo_id
				listObj.locationObj.photo_id = getStringOrNull(cursor, "photo_id");
				// reference_obj
				listObj.locationObj.reference_obj = getStringOrNull(cursor, "reference_obj");
				// reference_id
				listObj.locationObj.reference_id = getStringOrNull(cursor, "reference_id");
				// partial_record
				listObj.locationObj.partial_record = getStringOrNull(cursor, "partial_record");
				array.add(listObj);
			} while(cursor.moveToNext());
			cursor.close();
			db.close();
		}
		return array;
	}
	/**
	 * getColumnIndex returns -1 when the column is not in the result, and that case maps to null.
	 * A column that is present but holds SQL NULL also reads as null.
	 */
	private static String getStringOrNull(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}
	/**
	 * Returns 0 for a column absent from the result; a present column goes through the cursor's
	 * own float conversion.
	 */
	private static float getFloatOrZero(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? 0f : cursor.getFloat(index);
	}
	/**
	 * 获取签到表
	 * @param context
	 * @return
	 */
	public ArrayList<etms_checkin> getChickList(Context context,String time,String location_name,String location_address){
		// The list is created first so every return, including one after a failure to open the
		// database, hands back a list and never null.
		ArrayList<etms_checkin> array = new ArrayList<etms_checkin>();
		SQLiteDatabase db = null;
		try {
			DBHelper dbHelper = new DBHelper(context);
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			if (db != null) {
				db.close();
			}
			return array;
		}
		// Square brackets are SQLite identifier quoting, so [timestamp] names the timestamp
		// column.
		String sql = "SELECT [tenant_id], [staff_id], [checkin_id], [checkin_date], [checkin_time], [checkin_lng], [checkin_lat], [checkin_distance], [checkout_time], [checkout_lng], [checkout_lat], [checkout_distance], [location_type],[location_id], [location_name], [location_address], [location_telephone], [location_postcode], [location_website], [location_lng],[location_lat], [comments], [timestamp], [created_date], [created_by], [modified_date], [modified_by], [partial_record] FROM etms_checkin Where tenant_id = ?  AND created_by = ? AND location_name = ? AND location_address = ? AND checkin_date = ?  ORDER BY timestamp DESC";
		// Tenant and user ids come from the object CodeManager.userOBJ returns, fetched separately
		// for each field. Only check-ins created by that user at exactly the given name, address
		// and date match.
		String[] args = new String[]{CodeManager.userOBJ(context).tenant_id, CodeManager.userOBJ(context).user_id, location_name, location_address, time};
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql,args);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return array;
		}
		// Each row maps column by column into a new etms_checkin. Coordinates and distances are
		// read as floats and every other column as a string.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				etms_checkin listObj = new etms_checkin();
				// tenant_id
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				// staff_id
				listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				// checkin_id
				listObj.checkin_id = cursor.getString(cursor.getColumnIndex("checkin_id"));
				// checkin_date
				listObj.checkin_date = cursor.getString(cursor.getColumnIndex("checkin_date"));
				// checkin_time
				listObj.checkin_time = cursor.getString(cursor.getColumnIndex("checkin_time"));
				// checkin_lng
				listObj.checkin_lng = cursor.getFloat(cursor.getColumnIndex("checkin_lng"));
				// checkin_lat
				listObj.checkin_lat = cursor.getFloat(cursor.getColumnIndex("checkin_lat"));
				// checkin_distance
				listObj.checkin_distance = cursor.getFloat(cursor.getColumnIndex("checkin_distance"));
				// checkout_time
				listObj.checkout_time = cursor.getString(cursor.getColumnIndex("checkout_time"));
				// checkout_lng
				listObj.checkout_lng = cursor.getFloat(cursor.getColumnIndex("checkout_lng"));
				// checkout_lat
				listObj.checkout_lat = cursor.getFloat(cursor.getColumnIndex("checkout_lat"));
				// checkout_distance
				listObj.checkout_distance = cursor.getFloat(cursor.getColumnIndex("checkout_distance"));
				// location_type
				listObj.location_type = cursor.getString(cursor.getColumnIndex("location_type"));
				// location_id
				listObj.location_id = cursor.getString(cursor.getColumnIndex("location_id"));
				// location_name
				listObj.location_name = cursor.getString(cursor.getColumnIndex("location_name"));
				// location_address
				listObj.location_address = cursor.getString(cursor.getColumnIndex("location_address"));
				// location_telephone
				listObj.location_telephone = cursor.getString(cursor.getColumnIndex("location_telephone"));
				// location_postcode
				listObj.location_postcode = cursor.getString(cursor.getColumnIndex("location_postcode"));
				// location_website
				listObj.location_website = cursor.getString(cursor.getColumnIndex("location_website"));
				// location_lng
				listObj.location_lng = cursor.getFloat(cursor.getColumnIndex("location_lng"));
				// location_lat
				listObj.location_lat = cursor.getFloat(cursor.getColumnIndex("location_lat"));
				// comments
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				// timestamp
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				// created_date
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				// created_by
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				// modified_date
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				// modified_by
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				// partial_record
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				array.add(listObj);
			}while(cursor.moveToNext());
			// Closing happens inside this branch, after the loop has added every row to the list.
			cursor.close();
			db.close();
		}
		return array;
	}
}
