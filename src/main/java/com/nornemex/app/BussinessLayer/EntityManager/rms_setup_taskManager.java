/*
 * Stores rms_setup_task records in a local SQLite table and reads them back, with one method per
 * operation. initDataTable creates the table that the other methods query and write, so it has to
 * run before them. Lookups and deletes build a WHERE clause from whichever fields of a probe
 * object are set and join them with AND. Saves write every field through one INSERT OR REPLACE
 * keyed on task_id. Each method that touches the database opens its own connection through
 * DBHelper and closes it before returning, so calls share no connection. SQL failures are caught
 * and reported as false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_setup_task;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls; each database method takes the
 * Context it needs to reach the database.
 */
public class rms_setup_taskManager {


	// 初始化数据表
	public Boolean initDataTable(Context context) {
		// A fresh helper and connection for this call; both branches below close it, so nothing
		// stays open between calls.
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// IF NOT EXISTS makes repeat calls harmless, but an existing table keeps its old columns
		// if this list is changed. Every column is NOT NULL, which is why getSaveSql turns null
		// strings into empty strings before inserting. task_id alone is the key, so two tasks with
		// the same task_id under different tenants or setups cannot both be stored.
		String sqlString = "CREATE TABLE IF NOT EXISTS rms_setup_task (" +
				"tenant_id text NOT NULL," +
				"task_id text NOT NULL," +
				"setup_id text NOT NULL," +
				"stage_id text NOT NULL," +
				"title text NOT NULL," +
				"owner text NOT NULL," +
				"type text NOT NULL," +
				"sort integer NOT NULL," +
				"planned_start_date text NOT NULL," +
				"planned_end_date text NOT NULL," +
				"actual_start_date text NOT NULL," +
				"actual_end_date text NOT NULL," +
				"status text NOT NULL," +
				"created_date text NOT NULL," +
				"created_by text NOT NULL," +
				"modified_date text NOT NULL," +
				"modified_by text NOT NULL," +
				"timestamp text NOT NULL," +
				"comments text NOT NULL," +
				" PRIMARY KEY( task_id ))";

		// Any SQL error is swallowed and shows up only as the false result.
		try {
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e)
		{
			db.close();
			return false;
		}
	}

	// 查询所有对象
	public ArrayList<rms_setup_task> getEntitys(Context context) {
		// Returned as is, even when empty, so callers get a list rather than null when the query
		// fails.
		ArrayList<rms_setup_task> array = new ArrayList<rms_setup_task>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// No WHERE and no ORDER BY: every row comes back, in whatever order SQLite chooses.
		String sqlString = "SELECT tenant_id, task_id, setup_id, stage_id, title, owner, type, sort, planned_start_date, planned_end_date, actual_start_date, actual_end_date, status, created_date, created_by, modified_date, modified_by, timestamp, comments  FROM rms_setup_task";

		Cursor cursor = null;
		try {
			// A malformed statement or a missing table makes rawQuery raise, and the method then
			// returns the empty list instead of passing the error on.
			cursor = db.rawQuery(sqlString, null);
		}catch (Exception e)
		{
			// cursor is still null here when rawQuery itself threw, so this close is a guard
			// rather than the usual path.
			if(cursor != null)
			{
				cursor.close();
			}
			db.close();
			return array;
		}

		// moveToFirst is false on an empty table, which skips the loop and returns the empty list.
		if (cursor.moveToFirst()) {
			do {
				rms_setup_task listObj = new rms_setup_task();
				// Columns are looked up by name, so the order of the SELECT list does not matter,
				// but each name must match the CREATE TABLE spelling.
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
				listObj.setup_id = cursor.getString(cursor.getColumnIndex("setup_id"));
				listObj.stage_id = cursor.getString(cursor.getColumnIndex("stage_id"));
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
				listObj.type = cursor.getString(cursor.getColumnIndex("type"));
				// sort is stored as an integer but read with getFloat, so a stored 3 comes back as
				// 3.0 in the object.
				listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
				listObj.planned_start_date = cursor.getString(cursor.getColumnIndex("planned_start_date"));
				listObj.planned_end_date = cursor.getString(cursor.getColumnIndex("planned_end_date"));
				listObj.actual_start_date = cursor.getString(cursor.getColumnIndex("actual_start_date"));
				listObj.actual_end_date = cursor.getString(cursor.getColumnIndex("actual_end_date"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));

				array.add(listObj);


			} while (cursor.moveToNext());
		}

		// Closed only after the loop, because the field reads above need the open cursor.
		cursor.close();
		db.close();

		return array;
	}

	// 根据实例查询相关对象
	public rms_setup_task getEntityByParameter(Context context, rms_setup_task obj) {
		ArrayList<rms_setup_task> array = new ArrayList<rms_setup_task>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The text ends at WHERE, and each set field below appends one condition. If no field is
		// set, nothing is appended and the statement is incomplete. rawQuery then raises, and the
		// catch path returns obj blanked.
		String sqlString = "SELECT tenant_id, task_id, setup_id, stage_id, title, owner, type, sort, planned_start_date, planned_end_date, actual_start_date, actual_end_date, status, created_date, created_by, modified_date, modified_by, timestamp, comments  FROM rms_setup_task WHERE";

		// isFirst decides whether the next condition needs a leading AND; isResult records whether
		// any row was read.
		Boolean isFirst = true;
		Boolean isResult = false;
		// A field counts as a filter only when it is non-null and non-empty, so an empty string
		// cannot be searched for. Example: tenant_id T1 and status open give WHERE tenant_id =
		// 'T1' AND status = 'open'.
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
		{
			// Doubling each single quote keeps the value inside its SQL literal: a title of it's
			// becomes 'it''s'.
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}

		// Each later field follows the same pattern: the first set field opens the clause and
		// later ones get a leading AND. The order of these blocks fixes the order of the
		// conditions in the text.
		if(obj.task_id != null && !obj.task_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " task_id = '" + obj.task_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND task_id = '" + obj.task_id.replace("'", "''") + "'";
			}
		}

		if(obj.setup_id != null && !obj.setup_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " setup_id = '" + obj.setup_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND setup_id = '" + obj.setup_id.replace("'", "''") + "'";
			}
		}

		if(obj.stage_id != null && !obj.stage_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " stage_id = '" + obj.stage_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND stage_id = '" + obj.stage_id.replace("'", "''") + "'";
			}
		}

		if(obj.title != null && !obj.title.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
			}
		}

		if(obj.owner != null && !obj.owner.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " owner = '" + obj.owner.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND owner = '" + obj.owner.replace("'", "''") + "'";
			}
		}

		if(obj.type != null && !obj.type.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " type = '" + obj.type.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND type = '" + obj.type.replace("'", "''") + "'";
			}
		}

		// Zero means no filter on sort, so rows whose sort is 0 cannot be singled out this way.
		// The float is printed into a quoted literal, so 3 becomes '3.0'.
		if(obj.sort != 0)
		{
			if(isFirst)
			{
				sqlString = sqlString + " sort = '" + obj.sort + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND sort = '" + obj.sort + "'";
			}
		}

		if(obj.planned_start_date != null && !obj.planned_start_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
			}
		}

		if(obj.planned_end_date != null && !obj.planned_end_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
			}
		}

		if(obj.actual_start_date != null && !obj.actual_start_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
			}
		}

		if(obj.actual_end_date != null && !obj.actual_end_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
			}
		}

		if(obj.status != null && !obj.status.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}

		if(obj.created_date != null && !obj.created_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}
		}

		if(obj.created_by != null && !obj.created_by.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}
		}

		if(obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}
		}

		if(obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}
		}

		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}

		if(obj.comments != null && !obj.comments.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}

		Cursor cursor = null;

		try {
			// rawQuery compiles the text here, so a malformed statement raises at this call and
			// lands in the catch below.
			cursor = db.rawQuery(sqlString, null);
		}catch (Exception e)
		{
			if(cursor != null)
			{
				cursor.close();
			}
			db.close();

			// On failure the probe object is cleared in place, giving the same shape as the
			// no-match result further down, so callers can test one thing for both cases.
			obj.tenant_id = "";
			obj.task_id = "";
			obj.setup_id = "";
			obj.stage_id = "";
			obj.title = "";
			obj.owner = "";
			obj.type = "";
			obj.sort = 0;
			obj.planned_start_date = "";
			obj.planned_end_date = "";
			obj.actual_start_date = "";
			obj.actual_end_date = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.comments = "";

			return obj;
		}

		// Every matching row is copied into obj in turn, so with several matches obj ends up
		// holding the last row the cursor visits.
		if (cursor.moveToFirst()) {
			do {

				// Set inside the loop, so it is true only if at least one row was read.
				isResult = true;

				// These overwrite the caller's probe values, including the ones used as filters,
				// so obj no longer holds the original search after the call.
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
				obj.setup_id = cursor.getString(cursor.getColumnIndex("setup_id"));
				obj.stage_id = cursor.getString(cursor.getColumnIndex("stage_id"));
				obj.title = cursor.getString(cursor.getColumnIndex("title"));
				obj.owner = cursor.getString(cursor.getColumnIndex("owner"));
				obj.type = cursor.getString(cursor.getColumnIndex("type"));
				obj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
				obj.planned_start_date = cursor.getString(cursor.getColumnIndex("planned_start_date"));
				obj.planned_end_date = cursor.getString(cursor.getColumnIndex("planned_end_date"));
				obj.actual_start_date = cursor.getString(cursor.getColumnIndex("actual_start_date"));
				obj.actual_end_date = cursor.getString(cursor.getColumnIndex("actual_end_date"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.comments = cursor.getString(cursor.getColumnIndex("comments"));


			} while (cursor.moveToNext());
		}

		// The cursor and connection are closed before the miss check, so the blanking below works
		// only on obj and needs no database.
		cursor.close();
		db.close();

		// No row matched: every string is reset to empty and sort to 0, so a caller can detect a
		// miss by checking, for example, for an empty task_id.
		if(isResult == false)
		{
			obj.tenant_id = "";
			obj.task_id = "";
			obj.setup_id = "";
			obj.stage_id = "";
			obj.title = "";
			obj.owner = "";
			obj.type = "";
			obj.sort = 0;
			obj.planned_start_date = "";
			obj.planned_end_date = "";
			obj.actual_start_date = "";
			obj.actual_end_date = "";
			obj.status = "";
			obj.created_date = "";
			obj.created_by = "";
			obj.modified_date = "";
			obj.modified_by = "";
			obj.timestamp = "";
			obj.comments = "";
		}

		// The instance that was passed in is the one returned, either filled from the last
		// matching row or blanked.
		return obj;
	}

	// 根据实例查询相关对象集合, 可以指定排序规则
	public ArrayList<rms_setup_task> getEntitysByParameter(Context context, rms_setup_task obj,
			ArrayList<HashMap> sortArray) {
		ArrayList<rms_setup_task> array = new ArrayList<rms_setup_task>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Builds its conditions the same way as getEntityByParameter, but every matching row
		// becomes its own object in the returned list.
		String sqlString = "SELECT tenant_id, task_id, setup_id, stage_id, title, owner, type, sort, planned_start_date, planned_end_date, actual_start_date, actual_end_date, status, created_date, created_by, modified_date, modified_by, timestamp, comments  FROM rms_setup_task WHERE";

		Boolean isFirst = true;
		// Same probe rules as the single-row lookup: only non-null, non-empty strings and a
		// non-zero sort become conditions.
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
		{
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
			isFirst = false;
		}

		// Each block adds its condition after any earlier one with AND, so the order of the blocks
		// is the order of the conditions.
		if(obj.task_id != null && !obj.task_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " task_id = '" + obj.task_id.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND task_id = '" + obj.task_id.replace("'", "''") +"'";
			}
		}

		if(obj.setup_id != null && !obj.setup_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " setup_id = '" + obj.setup_id.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND setup_id = '" + obj.setup_id.replace("'", "''") +"'";
			}
		}

		if(obj.stage_id != null && !obj.stage_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " stage_id = '" + obj.stage_id.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND stage_id = '" + obj.stage_id.replace("'", "''") +"'";
			}
		}

		if(obj.title != null && !obj.title.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " title = '" + obj.title.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") +"'";
			}
		}

		if(obj.owner != null && !obj.owner.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " owner = '" + obj.owner.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND owner = '" + obj.owner.replace("'", "''") +"'";
			}
		}

		if(obj.type != null && !obj.type.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " type = '" + obj.type.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND type = '" + obj.type.replace("'", "''") +"'";
			}
		}

		// As in the single-row lookup, sort 0 adds no condition, and any other value is compared
		// as a quoted text such as '2.0'.
		if(obj.sort != 0)
		{
			if(isFirst)
			{
				sqlString = sqlString + " sort = '" + obj.sort +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND sort = '" + obj.sort +"'";
			}
		}

		if(obj.planned_start_date != null && !obj.planned_start_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " planned_start_date = '" + obj.planned_start_date.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND planned_start_date = '" + obj.planned_start_date.replace("'", "''") +"'";
			}
		}

		if(obj.planned_end_date != null && !obj.planned_end_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " planned_end_date = '" + obj.planned_end_date.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND planned_end_date = '" + obj.planned_end_date.replace("'", "''") +"'";
			}
		}

		if(obj.actual_start_date != null && !obj.actual_start_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " actual_start_date = '" + obj.actual_start_date.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND actual_start_date = '" + obj.actual_start_date.replace("'", "''") +"'";
			}
		}

		if(obj.actual_end_date != null && !obj.actual_end_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " actual_end_date = '" + obj.actual_end_date.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND actual_end_date = '" + obj.actual_end_date.replace("'", "''") +"'";
			}
		}

		if(obj.status != null && !obj.status.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " status = '" + obj.status.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") +"'";
			}
		}

		if(obj.created_date != null && !obj.created_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
			}
		}

		if(obj.created_by != null && !obj.created_by.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
			}
		}

		if(obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
			}
		}

		if(obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
			}
		}

		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
			}
		}

		if(obj.comments != null && !obj.comments.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") +"'";
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") +"'";
			}
		}
		// With no filters the text would end at WHERE. Appending 1=1 gives a condition every row
		// meets, so an empty probe lists the whole table.
		if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

		// Sorting is optional: a null or empty sortArray leaves the order to SQLite.
		if(sortArray != null && sortArray.size() > 0)
		{
			sqlString = sqlString + " ORDER BY";

			// isFirst is reused here to decide whether the next ORDER BY term needs a leading
			// comma.
			isFirst = true;
			for(int i = 0; i < sortArray.size(); i++)
			{
				// Each element is expected to map column names to sort directions. Keys and values
				// are turned into text with toString below, so only that text ends up in the SQL.
				HashMap<String, String> dictionary = (HashMap<String, String>)sortArray.get(i);

				// A HashMap does not fix its iteration order, so when one map holds several keys,
				// their order in ORDER BY is not defined. One key per map, in list order, gives a
				// predictable sort.
				Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
				while(iter.hasNext())
				{
					Map.Entry entry = (Map.Entry)iter.next();
					String nsKey = entry.getKey().toString();
					// Names and directions go into the SQL as given, without quoting. Keys must
					// therefore be real column names, and values must be words SQLite accepts
					// after a column, such as ASC or DESC.
					String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

					// A missing or empty direction defaults to DESC, not to SQLite's own default
					// of ASC.
					if(nsValue == null || nsValue.isEmpty())
					{
						nsValue =	"DESC";
					}

					// Both branches append the same text, so the first term gets no comma and
					// every later one follows a comma. Example: [{sort: ASC}, {created_date:
					// empty}] gives ORDER BY sort ASC, created_date DESC.
					if(i == sortArray.size() - 1)
					{
						if(isFirst)
						{
							sqlString = sqlString + " " + nsKey + " " + nsValue;
							isFirst = false;
						}
						else if(isFirst == false)
						{
							sqlString +=  ", " + nsKey + " " + nsValue;
						}
					}
					else
					{
						if(isFirst)
						{
							sqlString = sqlString + " " + nsKey + " " + nsValue;
							isFirst = false;
						}
						else if(isFirst == false)
						{
							sqlString +=  ", " + nsKey + " " + nsValue;
						}
					}
				}
			}

		}

		Cursor cursor = null;

		try {
			// Besides bad filter values, an unknown column or direction in sortArray also fails
			// here and yields the empty list.
			cursor = db.rawQuery(sqlString, null);
		}catch (Exception e)
		{
			if(cursor != null)
			{
				cursor.close();
			}
			db.close();
			return array;
		}

		// Unlike the single-row lookup, obj is left unchanged, and the results are new objects.
		if (cursor.moveToFirst()) {
			do {
				// A new object per row, so list entries share no state with each other or with
				// obj.
				rms_setup_task listObj = new rms_setup_task();
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
				listObj.setup_id = cursor.getString(cursor.getColumnIndex("setup_id"));
				listObj.stage_id = cursor.getString(cursor.getColumnIndex("stage_id"));
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
				listObj.type = cursor.getString(cursor.getColumnIndex("type"));
				// getFloat again turns the stored integer sort into a floating value.
				listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
				listObj.planned_start_date = cursor.getString(cursor.getColumnIndex("planned_start_date"));
				listObj.planned_end_date = cursor.getString(cursor.getColumnIndex("planned_end_date"));
				listObj.actual_start_date = cursor.getString(cursor.getColumnIndex("actual_start_date"));
				listObj.actual_end_date = cursor.getString(cursor.getColumnIndex("actual_end_date"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));

				array.add(listObj);


			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return array;
	}

	// 获取保存Sql语句
	public String getSaveSql(rms_setup_task obj) {
		// Null strings become empty strings on the caller's object itself. This lets replace be
		// called on every field below and keeps the NOT NULL columns satisfied.
		if(obj.tenant_id == null)
		{
			obj.tenant_id =	"";
		}

		if(obj.task_id == null)
		{
			obj.task_id =	"";
		}

		if(obj.setup_id == null)
		{
			obj.setup_id =	"";
		}

		if(obj.stage_id == null)
		{
			obj.stage_id =	"";
		}

		if(obj.title == null)
		{
			obj.title =	"";
		}

		if(obj.owner == null)
		{
			obj.owner =	"";
		}

		if(obj.type == null)
		{
			obj.type =	"";
		}

		if(obj.sort == 0)
		{
			obj.sort =	0;
		}

		if(obj.planned_start_date == null)
		{
			obj.planned_start_date =	"";
		}

		if(obj.planned_end_date == null)
		{
			obj.planned_end_date =	"";
		}

		if(obj.actual_start_date == null)
		{
			obj.actual_start_date =	"";
		}

		if(obj.actual_end_date == null)
		{
			obj.actual_end_date =	"";
		}

		if(obj.status == null)
		{
			obj.status =	"";
		}

		if(obj.created_date == null)
		{
			obj.created_date =	"";
		}

		if(obj.created_by == null)
		{
			obj.created_by =	"";
		}

		if(obj.modified_date == null)
		{
			obj.modified_date =	"";
		}

		if(obj.modified_by == null)
		{
			obj.modified_by =	"";
		}

		if(obj.timestamp == null)
		{
			obj.timestamp =	"";
		}

		if(obj.comments == null)
		{
			obj.comments =	"";
		}

		// INSERT OR REPLACE is keyed on task_id: a new task_id adds a row, while an existing one
		// has its whole row replaced. Any field left empty here therefore overwrites the stored
		// value with an empty string.
		String sqlString = "INSERT OR REPLACE INTO rms_setup_task("
				+ " [tenant_id]"
				+ ", [task_id]"
				+ ", [setup_id]"
				+ ", [stage_id]"
				+ ", [title]"
				+ ", [owner]"
				+ ", [type]"
				+ ", [sort]"
				+ ", [planned_start_date]"
				+ ", [planned_end_date]"
				+ ", [actual_start_date]"
				+ ", [actual_end_date]"
				+ ", [status]"
				+ ", [created_date]"
				+ ", [created_by]"
				+ ", [modified_date]"
				+ ", [modified_by]"
				+ ", [timestamp]"
				+ ", [comments]"
				+ " ) VALUES ('"
				+ obj.tenant_id.replace("'", "''") + "','"
				+ obj.task_id.replace("'", "''") + "','"
				+ obj.setup_id.replace("'", "''") + "','"
				+ obj.stage_id.replace("'", "''") + "','"
				+ obj.title.replace("'", "''") + "','"
				+ obj.owner.replace("'", "''") + "','"
				+ obj.type.replace("'", "''") + "','"
				+ obj.sort + "','"
				+ obj.planned_start_date.replace("'", "''") + "','"
				+ obj.planned_end_date.replace("'", "''") + "','"
				+ obj.actual_start_date.replace("'", "''") + "','"
				+ obj.actual_end_date.replace("'", "''") + "','"
				+ obj.status.replace("'", "''") + "','"
				+ obj.created_date.replace("'", "''") + "','"
				+ obj.created_by.replace("'", "''") + "','"
				+ obj.modified_date.replace("'", "''") + "','"
				+ obj.modified_by.replace("'", "''") + "','"
				+ obj.timestamp.replace("'", "''") + "','"
				+ obj.comments.replace("'", "''") + "')";

		// Only the text is returned and nothing runs against the database here; in the code shown,
		// saveEntity is the caller that executes it.
		return sqlString;
	}

	// 保存一个指定Model对象
	public Boolean saveEntity(Context context, rms_setup_task obj) {
		DBHelper dbHelper = new DBHelper(context);
		// A fresh connection for each save, closed on both paths below.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// getSaveSql fills in nulls on obj first, so after saving, the caller's object holds empty
		// strings where it held nulls.
		String sqlString = getSaveSql(obj);

		try {
			// execSQL runs the one statement; a constraint or syntax error is caught and reported
			// only as false.
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e)
		{
			db.close();
			return false;
		}
	}

	// 删除表中所有记录
	public Boolean deleteAllEntitys(Context context) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// No WHERE, so every row is removed, while the table and its columns remain for later
		// saves.
		String sqlString = "DELETE FROM rms_setup_task";

		try {
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e)
		{
			db.close();
			return false;
		}
	}

	// 根据给定对象属性进行删除相关记录
	public Boolean deleteEntitys(Context context, rms_setup_task obj) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Conditions are built as in the lookups, but there is no 1=1 fallback. With no field set,
		// the statement ends at WHERE, execSQL raises, nothing is deleted and false comes back;
		// deleteAllEntitys is the way to empty the table.
		String sqlString = "DELETE FROM rms_setup_task WHERE";

		Boolean isFirst = true;
		// Every set field narrows the delete, so a full object removes only rows equal on all its
		// non-empty fields and, when non-zero, on sort.
		if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
		{
			sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
			isFirst = false;
		}

		if(obj.task_id != null && !obj.task_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " task_id = '" + obj.task_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND task_id = '" + obj.task_id.replace("'", "''") + "'";
			}
		}

		if(obj.setup_id != null && !obj.setup_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " setup_id = '" + obj.setup_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND setup_id = '" + obj.setup_id.replace("'", "''") + "'";
			}
		}

		if(obj.stage_id != null && !obj.stage_id.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " stage_id = '" + obj.stage_id.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND stage_id = '" + obj.stage_id.replace("'", "''") + "'";
			}
		}

		if(obj.title != null && !obj.title.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
			}
		}

		if(obj.owner != null && !obj.owner.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " owner = '" + obj.owner.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND owner = '" + obj.owner.replace("'", "''") + "'";
			}
		}

		if(obj.type != null && !obj.type.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " type = '" + obj.type.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND type = '" + obj.type.replace("'", "''") + "'";
			}
		}

		// sort 0 is again treated as not set, so it never restricts the delete.
		if(obj.sort != 0)
		{
			if(isFirst)
			{
				sqlString = sqlString + " sort = '" + obj.sort + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND sort = '" + obj.sort + "'";
			}
		}

		if(obj.planned_start_date != null && !obj.planned_start_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
			}
		}

		if(obj.planned_end_date != null && !obj.planned_end_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
			}
		}

		if(obj.actual_start_date != null && !obj.actual_start_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
			}
		}

		if(obj.actual_end_date != null && !obj.actual_end_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
			}
		}

		if(obj.status != null && !obj.status.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
			}
		}

		if(obj.created_date != null && !obj.created_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
			}
		}

		if(obj.created_by != null && !obj.created_by.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
			}
		}

		if(obj.modified_date != null && !obj.modified_date.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
			}
		}

		if(obj.modified_by != null && !obj.modified_by.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
			}
		}

		if(obj.timestamp != null && !obj.timestamp.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
			}
		}

		if(obj.comments != null && !obj.comments.isEmpty())
		{
			if(isFirst)
			{
				sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
				isFirst = false;
			}
			else if(isFirst == false)
			{
				sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
			}
		}


		try {
			// True means the statement ran, not that any row matched; a delete that finds nothing
			// still returns true.
			db.execSQL(sqlString);
			db.close();
			return true;
		}catch (Exception e)
		{
			db.close();
			return false;
		}
	}
}
