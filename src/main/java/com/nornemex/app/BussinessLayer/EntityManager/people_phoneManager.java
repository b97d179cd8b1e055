/*
 * Stores and reads phone records for people in a local SQLite table named people_phone, holding
 * eight text columns keyed by phone_id. Each public method builds its own DBHelper, opens the
 * database, runs one statement and closes it again, so no connection or other state is kept
 * between calls. The lookup and delete methods turn every non-empty field of a people_phone object
 * into an equality test and join the tests with AND. The list query can also add an ORDER BY built
 * from caller maps. saveEntity runs the INSERT OR REPLACE text that getSaveSql builds, and
 * initDataTable creates the table the other methods use.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.people_phone;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * People Phone 数据表操作
 */
public class people_phoneManager {

	/**
	 * 创建 People Phone 表
	 * @param context 上下文
	 * @return True 初始化成功 False 初始化失败
	 */
	public Boolean initDataTable(Context context){
		//0. 打开数据库
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		//1. 拼装SQL语句  创建People Phone表
		String sqlString = "CREATE TABLE IF NOT EXISTS people_phone (tenant_id text NOT NULL,people_id text NOT NULL,phone_id text NOT NULL,category text NOT NULL,phone text NOT NULL,is_default text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( phone_id ))";
		Boolean b;
		//2. 执行操作
        try{
        	// IF NOT EXISTS lets this run again on an existing table without error and without
        	// touching its rows; the phone_id primary key is what lets the INSERT OR REPLACE in
        	// getSaveSql overwrite a row instead of adding a second one.
        	db.execSQL(sqlString);
        	db.close();
        	b = true;
        }
        catch(Exception e){
        	// The database is closed on the failure path as well, so each call leaves no handle
        	// open whatever the outcome.
        	db.close();
        	b = false;
        }
		return b;
	}
	
	/**
	 * 查询所有 People Phone 列表
	 * @param context 上下文
	 * @return People Phone 列表
	 */
	public ArrayList<people_phone> getEntitys(Context context){
		// An empty list, never null, is returned both when the table has no rows and when the
		// query throws.
		ArrayList<people_phone> array = new ArrayList<people_phone>();
		//0. 打开数据库
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		//1. 拼装SQL语句  查询所有 People Phone 列表
		String sqlString = "SELECT tenant_id, people_id, phone_id, category, phone, is_default, timestamp, partial_record  FROM people_phone";
		//2. 执行SQL操作结果 结果列表
		Cursor cursor = null;
        try{
        	cursor=db.rawQuery(sqlString,null);
        }
        catch(Exception e){
        	// When rawQuery throws, cursor is never assigned, so the null check keeps close from
        	// being called on null.
        	if(cursor != null)cursor.close();
        	db.close();
        	return array;
        }
        //3. 封装成列表
        if (cursor.moveToFirst()) {
            do {
    	    	people_phone listObj = new people_phone();
				    // Each column index is looked up by name for each row, and every value is read
				    // with getString, which fits the table because all eight columns are declared
				    // text.
				    listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				    listObj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));
				    listObj.phone_id = cursor.getString(cursor.getColumnIndex("phone_id"));
				    listObj.category = cursor.getString(cursor.getColumnIndex("category"));
				    listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
				    listObj.is_default = cursor.getString(cursor.getColumnIndex("is_default"));
				    listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				    listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

    	    	array.add(listObj);
        	} while (cursor.moveToNext());
        }
        //4. 返回列表
        cursor.close();
    	// The cursor is closed before the database that produced it.
    	db.close();
		return array;
	}
	
	/**
	 * 根据条件查询 People Phone
	 * @param context 上下文
	 * @param obj People Phone 对象
	 * @return People Phone
	 */
	public people_phone getEntityByParameter(Context context,people_phone obj){
		//1. 拼装SQL语句  根据条件查询People Phone
		ArrayList<people_phone> array = new ArrayList<people_phone>();
		// obj serves as the filter and also as the result: its fields are overwritten in place and
		// the same reference is returned.
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "SELECT tenant_id, people_id, phone_id, category, phone, is_default, timestamp, partial_record  FROM people_phone WHERE";
        //2. 非空字段
    	Boolean isFirst = true;
    	// isResult turns true only once the cursor yields a row, and decides at the end whether
    	// obj is blanked.
    	Boolean isResult = false;
		// A null or "" field is left out of the filter; the first field that is set is appended
		// with no AND and each later one with AND. Single quotes are doubled to stay inside the
		// SQL literal, so tenant_id "t1" with phone "5'5" gives " WHERE tenant_id = 't1' AND phone
		// = '5''5'".
		if(obj.tenant_id != null && !obj.tenant_id.equals("") && isFirst){
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if(obj.people_id != null && !obj.people_id.equals("")){
			if(isFirst){
				sqlString = sqlString + " people_id = '" + obj.people_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND people_id = '" + obj.people_id.replace("'", "''") + "'";
			}
		}
		if(obj.phone_id != null && !obj.phone_id.equals("")){
			if(isFirst){
				sqlString = sqlString + " phone_id = '" + obj.phone_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND phone_id = '" + obj.phone_id.replace("'", "''") + "'";
			}
		}
		if(obj.category != null && !obj.category.equals("")){
			if(isFirst){
				sqlString = sqlString + " category = '" + obj.category.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND category = '" + obj.category.replace("'", "''") + "'";
			}
		}
		if(obj.phone != null && !obj.phone.equals("")){
			if(isFirst){
				sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
			}
		}
		if(obj.is_default != null && !obj.is_default.equals("")){
			if(isFirst){
				sqlString = sqlString + " is_default = '" + obj.is_default.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND is_default = '" + obj.is_default.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.equals("")){
			if(isFirst){
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if(obj.partial_record != null && !obj.partial_record.equals("")){
			if(isFirst){
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}
		//2. 执行SQL操作结果 结果列表
		Cursor cursor = null;
        try{
        	cursor=db.rawQuery(sqlString,null);
        }
        catch(Exception e){
        	if(cursor != null)cursor.close();
        	db.close();
	    	// On a query failure all eight fields are set to "" and obj is returned, the same
	    	// shape as the no-match result below.
	    	obj.tenant_id = "";
	    	obj.people_id = "";
	    	obj.phone_id = "";
	    	obj.category = "";
	    	obj.phone = "";
	    	obj.is_default = "";
	    	obj.timestamp = "";
	    	obj.partial_record = "";
        	return obj;
        }
        //3. 封装
        if (cursor.moveToFirst()) {
            do {
            	// Every matching row overwrites the same obj, so when several rows match, the last
            	// row the cursor returns is the one left in obj.
            	isResult = true;
				    obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				    obj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));
				    obj.phone_id = cursor.getString(cursor.getColumnIndex("phone_id"));
				    obj.category = cursor.getString(cursor.getColumnIndex("category"));
				    obj.phone = cursor.getString(cursor.getColumnIndex("phone"));
				    obj.is_default = cursor.getString(cursor.getColumnIndex("is_default"));
				    obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				    obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            } while (cursor.moveToNext());
        }
        cursor.close();
    	db.close();
    	// With no match, every field becomes "", so callers can test, for example, phone_id for ""
    	// to tell that nothing was found.
    	if(!isResult){
	    	obj.tenant_id = "";
	    	obj.people_id = "";
	    	obj.phone_id = "";
	    	obj.category = "";
	    	obj.phone = "";
	    	obj.is_default = "";
	    	obj.timestamp = "";
	    	obj.partial_record = "";
    	}
		return obj;
	}
	
	/**
	 * 根据条件查询所有 People Phone 列表
	 * @param context 上下文
	 * @param obj People Phone 对象
	 * @param sortArray 排序 顺序数组 如  [{name:desc},{age:asc}]
	 * @return People Phone 列表
	 */
	public ArrayList<people_phone> getEntitysByParameter(Context context,people_phone obj, ArrayList<HashMap> sortArray){
		//1. 拼装SQL语句  根据条件查询People Phone
		ArrayList<people_phone> array = new ArrayList<people_phone>();
		// The WHERE clause is built the same way as in getEntityByParameter, but matching rows
		// become new people_phone objects in a list and obj is not changed.
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "SELECT tenant_id, people_id, phone_id, category, phone, is_default, timestamp, partial_record  FROM people_phone WHERE";
        //2. 非空字段
    	Boolean isFirst = true;
		if(obj.tenant_id != null && !obj.tenant_id.equals("") && isFirst){
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if(obj.people_id != null && !obj.people_id.equals("")){
			if(isFirst){
				sqlString = sqlString + " people_id = '" + obj.people_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND people_id = '" + obj.people_id.replace("'", "''") + "'";
			}
		}
		if(obj.phone_id != null && !obj.phone_id.equals("")){
			if(isFirst){
				sqlString = sqlString + " phone_id = '" + obj.phone_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND phone_id = '" + obj.phone_id.replace("'", "''") + "'";
			}
		}
		if(obj.category != null && !obj.category.equals("")){
			if(isFirst){
				sqlString = sqlString + " category = '" + obj.category.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND category = '" + obj.category.replace("'", "''") + "'";
			}
		}
		if(obj.phone != null && !obj.phone.equals("")){
			if(isFirst){
				sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
			}
		}
		if(obj.is_default != null && !obj.is_default.equals("")){
			if(isFirst){
				sqlString = sqlString + " is_default = '" + obj.is_default.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND is_default = '" + obj.is_default.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.equals("")){
			if(isFirst){
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if(obj.partial_record != null && !obj.partial_record.equals("")){
			if(isFirst){
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}
		// When no field is set the clause becomes " WHERE 1=1", which matches every row.
		if(isFirst) sqlString = sqlString + " 1=1";
		if(sortArray != null && sortArray.size() > 0){
			String orderString = "";
			// isFirst is reused here to decide whether a sort term needs a leading comma.
			isFirst = true;
			for(int i=0; i<sortArray.size();i++){
				HashMap<String, String> dictionary = sortArray.get(i);
				// Every entry of every map becomes a sort term in list order; within one HashMap
				// the entry order is not defined, so a single key per map keeps the priority
				// predictable.
				Iterator iter = dictionary.entrySet().iterator();
				while(iter.hasNext()){
	        		Map.Entry entry = (Map.Entry)iter.next(); 
	        		String nsKey = entry.getKey().toString(); 
	        		String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
	        		// A null or empty direction defaults to DESC.
	        		if(nsValue == null || nsValue.equals("")){
						 nsValue = "DESC";
					}
					// Key and direction are checked against fixed lists before they go into the
					// SQL, and an entry that fails either check is skipped rather than ending the
					// call.
					String column = sortColumn(nsKey);
					String direction = sortDirection(nsValue);
					if(column == null || direction == null){
						continue;
					}
	        		if(isFirst){
						 orderString = orderString + " " + column + " " + direction;
						 isFirst = false;
					 }
					 else if(!isFirst){
						 orderString = orderString + ", " + column + " " + direction;
					 }
				}
			}
			// ORDER BY is added only when at least one term was accepted, e.g.
			// [{phone:"asc"},{bogus:"desc"},{timestamp:""}] yields " ORDER BY phone ASC, timestamp
			// DESC".
			if(!isFirst){
				sqlString = sqlString + " ORDER BY" + orderString;
			}
		}
		//2. 执行SQL操作结果 结果列表
		Cursor cursor = null;
        try{
        	// Any failure returns the empty list, so a caller cannot tell a failed query from one
        	// with no matches.
        	cursor=db.rawQuery(sqlString,null);
        }
        catch(Exception e){
        	if(cursor != null)cursor.close();
        	db.close();
        	return array;
        }
        //3. 封装成列表
        if (cursor.moveToFirst()) {
            do {
    	    	people_phone listObj = new people_phone();
				    listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				    listObj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));
				    listObj.phone_id = cursor.getString(cursor.getColumnIndex("phone_id"));
				    listObj.category = cursor.getString(cursor.getColumnIndex("category"));
				    listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
				    listObj.is_default = cursor.getString(cursor.getColumnIndex("is_default"));
				    listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				    listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

    	    	array.add(listObj);
        	} while (cursor.moveToNext());
        }
        //4. 返回列表
        cursor.close();
    	db.close();
		return array;
	}
	
	/**
	 * Compares the trimmed key with the eight column names ignoring case and returns the canonical
	 * lowercase name, so " PHONE " becomes "phone"; any other key gives null.
	 */
	private static String sortColumn(String key){
		String[] columns = {"tenant_id", "people_id", "phone_id", "category", "phone", "is_default", "timestamp", "partial_record"};
		String name = key.trim();
		for(String column : columns){
			if(column.equalsIgnoreCase(name)){
				return column;
			}
		}
		return null;
	}

	/**
	 * Maps the trimmed value to "ASC" or "DESC" ignoring case, and gives null for any other word,
	 * for example "up".
	 */
	private static String sortDirection(String value){
		String direction = value.trim();
		if(direction.equalsIgnoreCase("ASC")){
			return "ASC";
		}
		if(direction.equalsIgnoreCase("DESC")){
			return "DESC";
		}
		return null;
	}

	/**
	 * 获取保存 People Phone SQL 操作语句
	 * @param obj People Phone 对象
	 * @return 保存 People Phone SQL 操作语句
	 */
	public String getSaveSql(people_phone obj){
		String sqlString;
		// Null fields are replaced by "" on the caller's object itself, so obj is changed even
		// though only a string is returned.
		if(obj.tenant_id == null){
			obj.tenant_id = "";
		}
		if(obj.people_id == null){
			obj.people_id = "";
		}
		if(obj.phone_id == null){
			obj.phone_id = "";
		}
		if(obj.category == null){
			obj.category = "";
		}
		if(obj.phone == null){
			obj.phone = "";
		}
		if(obj.is_default == null){
			obj.is_default = "";
		}
		if(obj.timestamp == null){
			obj.timestamp = "";
		}
		if(obj.partial_record == null){
			obj.partial_record = "";
		}
		// Because phone_id is the primary key, saving a record whose phone_id already exists
		// replaces that whole row, including its tenant_id and people_id.
		sqlString = "INSERT OR REPLACE INTO people_phone( [tenant_id], [people_id], [phone_id], [category], [phone], [is_default], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") +  "','" + obj.people_id.replace("'", "''") +  "','" + obj.phone_id.replace("'", "''") +  "','" + obj.category.replace("'", "''") +  "','" + obj.phone.replace("'", "''") +  "','" + obj.is_default.replace("'", "''") +  "','" + obj.timestamp.replace("'", "''") +  "','" + obj.partial_record.replace("'", "''") +  "')";
		return sqlString;
	}
	
	/**
	 * 保存 People Phone
	 * @param context 上下文
	 * @param obj People Phone 对象
	 * @return True 保存成功 False 保存失败
	 */
	public Boolean saveEntity(Context context,people_phone obj){
		//1. 拼装保存People Phone 对象的SQL语句
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Runs the statement from getSaveSql, which may first set null fields on obj to "", and
		// reports only success or failure.
		String sqlString = getSaveSql(obj);
		Boolean b;
		//2. 执行操作
        try{
        	db.execSQL(sqlString);
        	db.close();
        	b = true;
        }
        catch(Exception e){
        	db.close();
        	b = false;
        }
		return b;
	}
	
	/**
	 * 删除 People Phone 表格数据  清除所有 People Phone 表格数据 
	 * @param context 上下文
	 * @return True 删除成功 False 删除失败
	 */
	public Boolean deleteAllEntitys(Context context){
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Removes every row but leaves the table in place, so saveEntity works afterwards without
		// calling initDataTable again.
		String sqlString = "DELETE FROM people_phone";
		Boolean b;
		//2. 执行操作
        try{
        	db.execSQL(sqlString);
        	db.close();
        	b = true;
        }
        catch(Exception e){
        	db.close();
        	b = false;
        }
		return b;
	}

	/**
	 * 根据传入条件删除 People Phone 表格数据  根据条件删除满足 People Phone 表格数据
	 * @param context 上下文
	 * @param obj People Phone 对象
	 * @return True 删除成功 False 删除失败
	 */
	public Boolean deleteEntitys(Context context,people_phone obj){
		//1. 拼装SQL语句  根据条件删除People Phone
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Conditions are built as in the lookup methods and joined with AND, so only rows that
		// match every non-empty field are deleted.
		String sqlString = "DELETE FROM people_phone WHERE";
        //2. 非空字段
    	Boolean isFirst = true;
		if(obj.tenant_id != null && !obj.tenant_id.equals("") && isFirst){
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}
		if(obj.people_id != null && !obj.people_id.equals("")){
			if(isFirst){
				sqlString = sqlString + " people_id = '" + obj.people_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND people_id = '" + obj.people_id.replace("'", "''") + "'";
			}
		}
		if(obj.phone_id != null && !obj.phone_id.equals("")){
			if(isFirst){
				sqlString = sqlString + " phone_id = '" + obj.phone_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND phone_id = '" + obj.phone_id.replace("'", "''") + "'";
			}
		}
		if(obj.category != null && !obj.category.equals("")){
			if(isFirst){
				sqlString = sqlString + " category = '" + obj.category.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND category = '" + obj.category.replace("'", "''") + "'";
			}
		}
		if(obj.phone != null && !obj.phone.equals("")){
			if(isFirst){
				sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
			}
		}
		if(obj.is_default != null && !obj.is_default.equals("")){
			if(isFirst){
				sqlString = sqlString + " is_default = '" + obj.is_default.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND is_default = '" + obj.is_default.replace("'", "''") + "'";
			}
		}
		if(obj.timestamp != null && !obj.timestamp.equals("")){
			if(isFirst){
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}
		if(obj.partial_record != null && !obj.partial_record.equals("")){
			if(isFirst){
				sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(!isFirst){
				sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
			}
		}
		Boolean b;
		//3. 执行操作
        try{
        	// Returns true when execSQL does not throw, whether the statement removed any rows or
        	// none.
        	db.execSQL(sqlString);
        	db.close();
        	b = true;
        }
        catch(Exception e){
        	db.close();
        	b = false;
        }
		return b;
	}	

}
