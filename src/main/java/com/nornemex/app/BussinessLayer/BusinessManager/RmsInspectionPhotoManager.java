/*
 * Builds and runs a filtered, optionally sorted SELECT over the rms_inspection_photo table and
 * turns each row into an RmsInspectionPhoto. The method opens its own readable database through
 * DBHelper. It appends one placeholder condition for each set field of the rms_inspection_photo
 * filter object, then an ORDER BY clause from the caller's list of maps, then reads the cursor row
 * by row. No connection is held between calls, and a failing rawQuery yields an empty list rather
 * than an exception.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_photo;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps no fields, so each call is independent and creates its own DBHelper and database handle.
 */
public class RmsInspectionPhotoManager {
	/**
	 * Each non-empty string field and a non-zero sort adds one "column = ?" condition, joined with
	 * AND in a fixed column order. Example: tenant_id "t1" and item_id "i9" give "WHERE tenant_id
	 * = ? AND item_id = ?" with args ["t1", "i9"]. If no field is set, every row is listed.
	 */
	public ArrayList<RmsInspectionPhoto> getEntitysByParameter(Context context,rms_inspection_photo obj,ArrayList<HashMap> sortArray){
		// 定义返回对象
		ArrayList<RmsInspectionPhoto> array = new ArrayList<RmsInspectionPhoto>();
		// 定义数据库操作类
		DBHelper dbHelper = new DBHelper(context);
		// 初始化SQLite数据库
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// 定义sql语句
		String sqlString = "SELECT tenant_id, photo_id, title, category_id, item_id, inspection_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM rms_inspection_photo WHERE";
		// 定义第一查询参数
		boolean isFirst = true;
		// 查询参数
		ArrayList<String> args = new ArrayList<String>();
		
		// tenant_id
		if (obj.tenant_id!=null&& (!obj.tenant_id.isEmpty())&&isFirst) {
			// The base string already ends in WHERE, so the first condition goes in without AND.
			// isFirst is still true at this first check, and setting it false makes every later
			// column prefix " AND ".
			sqlString = sqlString + " tenant_id = ?";
			args.add(obj.tenant_id);
			isFirst = false;
		}
		// photo_id
		if (obj.photo_id!=null && (!obj.photo_id.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " photo_id = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND photo_id = ?";
				}
			}
			// The argument is added in the same step as its placeholder, which keeps args in the
			// same order as the ? marks in the SQL.
			args.add(obj.photo_id);
		}
		// title
		if (obj.title!=null && (!obj.title.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " title = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND title = ?";
				}
			}
			args.add(obj.title);
		}
		// category_id
		if (obj.category_id!=null && (!obj.category_id.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " category_id = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND category_id = ?";
				}
			}
			args.add(obj.category_id);
		}
		// item_id
		if (obj.item_id!=null && (!obj.item_id.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " item_id = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND item_id = ?";
				}
			}
			args.add(obj.item_id);
		}
		// inspection_id
		if (obj.inspection_id!=null && (!obj.inspection_id.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " inspection_id = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND inspection_id = ?";
				}
			}
			args.add(obj.inspection_id);
		}
		// sort
		if (obj.sort!=0) {
			if (isFirst) {
				sqlString = sqlString + " sort = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND sort = ?";
				}
			}
			args.add(String.valueOf(obj.sort));
		}
		// created_by
		if (obj.created_by!=null && (!obj.created_by.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " created_by = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND created_by = ?";
				}
			}
			args.add(obj.created_by);
		}
		// created_date
		if (obj.created_date!=null && (!obj.created_date.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " created_date = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND created_date = ?";
				}
			}
			args.add(obj.created_date);
		}
		// modified_by
		if (obj.modified_by!=null && (!obj.modified_by.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " modified_by = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND modified_by = ?";
				}
			}
			args.add(obj.modified_by);
		}
		// modified_date
		if (obj.modified_date!=null && (!obj.modified_date.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " modified_date = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND modified_date = ?";
				}
			}
			args.add(obj.modified_date);
		}
		// timestamp
		if (obj.timestamp!=null && (!obj.timestamp.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " timestamp = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND timestamp = ?";
				}
			}
			args.add(obj.timestamp);
		}
		// file_id
		if (obj.file_id!=null && (!obj.file_id.isEmpty())) {
			if (isFirst) {
				sqlString = sqlString + " file_id = ?";
				isFirst = false;
			}else {
				if (!isFirst) {
					sqlString = sqlString + " AND file_id = ?";
				}
			}
			args.add(obj.file_id);
		}
		// With no condition added, WHERE would have nothing after it and the statement would not
		// parse. " 1=1" makes it match every row, so an empty filter gives "... FROM
		// rms_inspection_photo WHERE 1=1".
		if (isFirst) sqlString = sqlString + " 1=1";
		
		// 排序
		if (sortArray!=null && sortArray.size()>0) {
			// Each map in sortArray may hold several column-to-direction entries. Within one map
			// they come out in HashMap iteration order, so only a list of single-entry maps gives
			// a fixed column order.
			sqlString = sqlString + " ORDER BY";
			boolean isFirstIndex = true;
			for (int i = 0; i < sortArray.size(); i++) {
				// 获取排序字典
				HashMap<String, String> dictionary = sortArray.get(i);
				// 遍历枚举Key
				Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator(); 
				while (iter.hasNext()) { 
				    Map.Entry entry = iter.next(); 
				    // 获取key
				    String nsKey = entry.getKey().toString();
				    // 获取value
					String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
				    // A null or empty direction defaults to DESC. Example: [{sort: "ASC"},
				    // {created_date: ""}] gives " ORDER BY sort ASC, created_date DESC".
				    if (nsValue==null || nsValue.isEmpty()) {
						nsValue = "DESC"; 
					}
				    // 判断 是否为最后一个字典
				    if (i == sortArray.size()-1) {
						// 判断是否第一个
						if (isFirstIndex) {
							// The last-map and earlier-map branches build the same text: the first
							// entry overall gets a leading space and every later entry a comma
							// separator.
							sqlString = sqlString + " " + nsKey + " " + nsValue;
							isFirstIndex = false;
						}else {
							if (!isFirstIndex) {
								sqlString = sqlString + ", " + nsKey + " " + nsValue;
							}
						}
					}else {
						// 判断是否第一个
						if (isFirstIndex) {
							sqlString = sqlString + " " + nsKey + " " + nsValue;
							isFirstIndex = false;
						}else {
							if (!isFirstIndex) {
								sqlString = sqlString + ", " + nsKey + " " + nsValue;
							}
						}
					}
				} 
			}
		}
		// If rawQuery throws, for example on an unknown sort column, the database is closed and
		// the empty list is returned. Callers therefore cannot tell a failed query from one with
		// no matches.
		Cursor cursor = null;
		try {
			// 执行语句
			cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
		} catch (Exception e) {
			if (cursor!=null) {
				cursor.close();
			}
			db.close();
			return array;
		}
		// moveToFirst is false for an empty result, which skips the loop and returns the empty
		// list after closing.
		if(cursor.moveToFirst()) {
			 do {
				// Columns are read by name, so their order in the SELECT list does not matter;
				// sort is read as a float.
				RmsInspectionPhoto listObj = 	new RmsInspectionPhoto();
				// tenant_id
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				// photo_id
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				// title
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				// category_id
				listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
				// item_id
				listObj.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
				// inspection_id
				listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
				// sort
				listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
				// created_by
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				// created_date
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				// modified_by
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				// modified_date
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				// timestamp
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				// file_id
				listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
				// 类型
				listObj.type = RmsInspectionPhoto.PhotoType.Normal;
				// Every loaded photo gets type Normal and isOld true, whatever its columns hold.
				listObj.isOld = true;
				// 加入集合
				array.add(listObj);
			}while(cursor.moveToNext());
		}
		cursor.close();
		
		// The database is closed before returning, so the returned objects carry plain field
		// values and no open cursor.
		db.close();
		
		return array;
	
	}
}
