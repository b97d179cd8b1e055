/*
 * Reads to-do records and the data linked to them from the local SQLite database, and writes back
 * a few small changes such as marking a to-do as read or pruning its assignments. Most methods
 * build a SQL string, run it with rawQuery, and copy columns by name into a new entity object.
 * Every quoted value passes through escapeSql first. Lookups that expect one row return a freshly
 * constructed object when nothing matches, and copy the last row when several match. Some methods
 * take an open SQLiteDatabase from the caller, while others open one through DBHelper and close it
 * themselves.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskObjEntity;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.etms_project;
import com.nornemex.app.BussinessLayer.EntityObject.etms_project_member;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.reminder;
import com.nornemex.app.BussinessLayer.EntityObject.todo;
import com.nornemex.app.BussinessLayer.EntityObject.todo_assignment;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

/**
 * 任务管理器，用于从数据库中取出任务相关数据<br>
 */
public class TaskManager {

	/**
	 * 转义 SQL 字符串字面量中的单引号，null 保持为 null
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a '...' literal in the
		// concatenated SQL. For example, it's becomes it''s, which SQLite reads back as it's. A
		// null stays null, and concatenating it into the SQL produces the text null inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 根据条件查询任务信息<br>
	 *
	 * @param db 数据库连接对象
	 * @param dueForm  开始时间
	 * @param dueDate  结束时间
	 * @param category  任务类型
	 * @param done 是否完成
	 * @param cancel 是否删除
	 * @return  任务信息
	 */
	public  ArrayList<TaskObjEntity> getEntitysByParameter(SQLiteDatabase db,String dueForm,String dueDate,
														   String category,String done,String cancel, CurrentUser me) {

		ArrayList<TaskObjEntity> arrayList=new  ArrayList<TaskObjEntity>() ;
		String sql = "SELECT DISTINCT " +
				"tod.tenant_id AS todtenant_id, tod.todo_id AS todtodo_id, tod.category AS todcategory, tod.unread AS todunread, tod.title AS todtitle, " +
				"tod.content AS todcontent, tod.duedate AS todduedate, tod.done AS toddone, tod.enable_alarm AS todenable_alarm, " +
				"tod.alarm AS todalarm, tod.repeat AS todrepeat, tod.enable_geofence AS todenable_geofence, tod.location AS todlocation, " +
				"tod.address AS todaddress, tod.lng AS todlng, tod.lat AS todlat, tod.zoom AS todzoom , tod.timestamp AS todtimestamp, " +
				"tod.reference_obj AS todreference_obj, tod.reference_id AS todreference_id,tod.color AS todcolor, tod.reminder_id AS todreminder_id, " +
				"tod.parent_todo AS todparent_todo, tod.user_id AS toduser_id, tod.delayed AS toddelayed, tod.reason AS todreason," +
				"tod.status AS todstatus, tod.partial_record AS todpartial_record, tod.cancel AS todcancel ," +
				//people
				"peo.tenant_id AS peotenant_id, peo.people_id AS peopeople_id, peo.category AS peocategory, peo.last_name AS peolast_name, peo.first_name AS peofirst_name," +
				"peo.company AS peocompany, peo.gender AS peogender, peo.birthday AS peobirthday, peo.photo_id AS peophoto_id, peo.reference_obj  AS peoreference_obj," +
				"peo.reference_id AS peoreference_id, peo.timestamp AS peotimestamp, peo.partial_record AS peopartial_record," +
				//etms_project_task
				"task.tenant_id AS tasktenant_id, task.user_id AS taskuser_id, task.project_id AS taskproject_id, task.task_id AS tasktask_id, " +
				"task.title AS tasktitle,task.finished AS taskfinished, task.finished_date AS taskfinished_date, task.due_date AS taskdue_date, " +
				"task.comments AS taskcomments, task.created_date AS taskcreated_date,task.created_by AS taskcreated_by, " +
				"task.modified_date AS taskmodified_date, task.modified_by AS taskmodified_by, task.timestamp AS tasktimestamp, " +
				"task.ou_id AS taskou_id, task.partial_record AS taskpartial_record," +
				//etms_project
				"project.tenant_id AS projecttenant_id, project.project_id AS projectproject_id, project.project_name AS projectproject_name, " +
				"project.leader AS projectleader,project.ou_id AS projectou_id, project.user_id AS projectuser_id, project.start_date AS projectstart_date, " +
				"project.end_date AS projectend_date,project.finished AS projectfinished, project.status AS projectstatus, project.comments AS projectcomments, " +
				"project.created_date AS projectcreated_date, project.created_by AS projectcreated_by,project.modified_date AS projectmodified_date, " +
				"project.modified_by AS projectmodified_by, project.timestamp AS projecttimestamp, project.partial_record AS projectpartial_record," +
				//etms_project_member
				"member.tenant_id AS membertenant_id, member.project_id AS memberproject_id, member.staff_id AS memberstaff_id, member.role AS memberrole, " +
				"member.status AS memberstatus,member.created_date AS membercreated_date , member.created_by AS  membercreated_by, " +
				"member.modified_date AS membermodified_date, member.modified_by AS membermodified_by,member.timestamp AS  membertimestamp, " +
				"member.partial_record AS memberpartial_record , " +
				//createBy
				"CASE " +
				" WHEN tod.parent_todo = '' THEN tod.user_id " +
				"ELSE " +
				"(" +
				" SELECT peod.reference_id FROM todo todd " +
				"INNER JOIN people peod ON peod.tenant_id = todd.tenant_id AND peod.reference_id = todd.user_id AND " +
				"peod.reference_obj = 'USER' AND peod.category = 'SYSTEM' AND todd.todo_id = tod.parent_todo" +
				")" +
				" END AS 'createBy'" +
				" FROM todo tod " +
				"LEFT JOIN people peo ON peo.tenant_id = tod.tenant_id AND peo.reference_id = tod.user_id AND peo.category = 'SYSTEM' " +
				"LEFT JOIN etms_project_task task ON task.tenant_id = tod.tenant_id AND task.task_id = tod.reference_id AND tod.reference_obj = 'PROJECT_TASK' " +
				"LEFT JOIN etms_project project ON project.tenant_id = task.tenant_id AND project.project_id = task.project_id " +
				"LEFT JOIN etms_project_member member ON member.staff_id = '" + escapeSql(me.reference_id) + "' AND member.project_id = task.project_id " +
				"WHERE  tod.delayed != 'T' AND tod.user_id = '" + escapeSql(me.user_id) + "' ";

		// Date range filter. With both bounds it uses BETWEEN, which includes both ends. With only
		// dueDate it keeps rows strictly before it, and with only dueForm rows strictly after it.
		// With neither bound, duedate is not filtered. The bounds are compared as quoted literals,
		// so they must be in the same format as the stored duedate values.
		if(dueForm != null && dueDate != null){
			sql = sql + "AND  tod.duedate " + " BETWEEN '" + escapeSql(dueForm) + "' AND '" + escapeSql(dueDate) +"' ";
		}else if(dueForm == null && dueDate != null) {
			sql += "AND tod.duedate < '" + escapeSql(dueDate) + "' ";
		}else if(dueForm != null && dueDate == null) {
			sql += "AND tod.duedate > '" + escapeSql(dueForm) + "' ";
		}

		// A null or empty category means any category, although SYSTEM and ACTIVITY are still
		// excluded further down.
		if(category != null && !category.equals("")){
			sql = sql + "AND tod.category = '" + escapeSql(category) +"' ";
		}
		if(done != null){
			sql = sql + "AND tod.done = '" + escapeSql(done) +"' ";
		}
		if(cancel != null){
			if(cancel.equals("F")){
				sql = sql + "AND tod.cancel != 'T' " + "AND tod.status = 'ACTIVE'";
			}else if(cancel.equals("T")){
				sql = sql + "AND tod.cancel = 'T' " + "AND tod.status = 'INACTIVE'";
			}
		}else {
			sql = sql + "AND tod.status = 'ACTIVE' ";
		}
		// Each comparison sorts as 0 or 1 in ascending order. Rows with unread 'T' come first
		// (keys 0,1), then unread '' (1,0), then all other values (1,1). Within each group rows
		// run by duedate, latest first. A NULL unread makes the comparisons NULL, and SQLite sorts
		// NULL before 0.
		sql = sql + "AND tod.category <> 'SYSTEM' AND tod.category <> 'ACTIVITY' " +
					"ORDER BY tod.unread != 'T', tod.unread != '', tod.duedate DESC";


		
		// The query runs on the caller's connection; only the cursor is closed here, and db is
		// left open.
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()){
			TaskObjEntity listObj = new TaskObjEntity();

			// Every row from this query is marked as ITEM.
			listObj.type = TaskObjEntity.ITEM;

			// Each getColumnIndex must name an alias from the SELECT above. An unknown name gives
			// -1, and reading column -1 fails, so renaming an alias means updating it here too.
			listObj.todo.tenant_id = cursor.getString(cursor.getColumnIndex("todtenant_id"));
			listObj.todo.todo_id = cursor.getString(cursor.getColumnIndex("todtodo_id"));
			listObj.todo.category = cursor.getString(cursor.getColumnIndex("todcategory"));
			listObj.todo.title = cursor.getString(cursor.getColumnIndex("todtitle"));
			listObj.todo.content = cursor.getString(cursor.getColumnIndex("todcontent"));
			listObj.todo.duedate = cursor.getString(cursor.getColumnIndex("todduedate"));
			listObj.todo.done = cursor.getString(cursor.getColumnIndex("toddone"));
			listObj.todo.enable_alarm = cursor.getString(cursor.getColumnIndex("todenable_alarm"));
			listObj.todo.alarm = cursor.getString(cursor.getColumnIndex("todalarm"));
			listObj.todo.repeat = cursor.getString(cursor.getColumnIndex("todrepeat"));
			listObj.todo.enable_geofence = cursor.getString(cursor.getColumnIndex("todenable_geofence"));
			listObj.todo.location = cursor.getString(cursor.getColumnIndex("todlocation"));
			listObj.todo.address = cursor.getString(cursor.getColumnIndex("todaddress"));
			listObj.todo.lng = cursor.getFloat(cursor.getColumnIndex("todlng"));
			listObj.todo.lat = cursor.getFloat(cursor.getColumnIndex("todlat"));
			listObj.todo.zoom = cursor.getFloat(cursor.getColumnIndex("todzoom"));
			listObj.todo.timestamp = cursor.getString(cursor.getColumnIndex("todtimestamp"));
			listObj.todo.reference_obj = cursor.getString(cursor.getColumnIndex("todreference_obj"));
			listObj.todo.reference_id = cursor.getString(cursor.getColumnIndex("todreference_id"));
			listObj.todo.color = cursor.getString(cursor.getColumnIndex("todcolor"));
			listObj.todo.reminder_id = cursor.getString(cursor.getColumnIndex("todreminder_id"));
			listObj.todo.parent_todo = cursor.getString(cursor.getColumnIndex("todparent_todo"));
			listObj.todo.user_id = cursor.getString(cursor.getColumnIndex("toduser_id"));
			listObj.todo.delayed = cursor.getString(cursor.getColumnIndex("toddelayed"));
			listObj.todo.reason = cursor.getString(cursor.getColumnIndex("todreason"));
			listObj.todo.status = cursor.getString(cursor.getColumnIndex("todstatus"));
			listObj.todo.unread = cursor.getString(cursor.getColumnIndex("todunread"));
			listObj.todo.partial_record = cursor.getString(cursor.getColumnIndex("todpartial_record"));
			listObj.todo.cancel = cursor.getString(cursor.getColumnIndex("todcancel"));

			// These come from the owner's SYSTEM people row; when the LEFT JOIN finds none, these
			// columns are NULL in the result.
			listObj.people.tenant_id = cursor.getString(cursor.getColumnIndex("peotenant_id"));
			listObj.people.people_id = cursor.getString(cursor.getColumnIndex("peopeople_id"));
			listObj.people.category = cursor.getString(cursor.getColumnIndex("peocategory"));
			listObj.people.last_name = cursor.getString(cursor.getColumnIndex("peolast_name"));
			listObj.people.first_name = cursor.getString(cursor.getColumnIndex("peofirst_name"));
			listObj.people.company = cursor.getString(cursor.getColumnIndex("peocompany"));
			listObj.people.gender = cursor.getString(cursor.getColumnIndex("peogender"));
			listObj.people.birthday = cursor.getString(cursor.getColumnIndex("peobirthday"));
			listObj.people.photo_id = cursor.getString(cursor.getColumnIndex("peophoto_id"));
			listObj.people.reference_obj = cursor.getString(cursor.getColumnIndex("peoreference_obj"));
			listObj.people.reference_id = cursor.getString(cursor.getColumnIndex("peoreference_id"));
			listObj.people.timestamp = cursor.getString(cursor.getColumnIndex("peotimestamp"));
			listObj.people.partial_record = cursor.getString(cursor.getColumnIndex("peopartial_record"));

			listObj.project_task.tenant_id = cursor.getString(cursor.getColumnIndex("tasktenant_id"));
			listObj.project_task.user_id = cursor.getString(cursor.getColumnIndex("taskuser_id"));
			listObj.project_task.project_id = cursor.getString(cursor.getColumnIndex("taskproject_id"));
			listObj.project_task.task_id = cursor.getString(cursor.getColumnIndex("tasktask_id"));
			listObj.project_task.title = cursor.getString(cursor.getColumnIndex("tasktitle"));
			listObj.project_task.finished = cursor.getString(cursor.getColumnIndex("taskfinished"));
			listObj.project_task.finished_date = cursor.getString(cursor.getColumnIndex("taskfinished_date"));
			listObj.project_task.due_date = cursor.getString(cursor.getColumnIndex("taskdue_date"));
			listObj.project_task.comments = cursor.getString(cursor.getColumnIndex("taskcomments"));
			listObj.project_task.created_date = cursor.getString(cursor.getColumnIndex("taskcreated_date"));
			listObj.project_task.created_by = cursor.getString(cursor.getColumnIndex("taskcreated_by"));
			listObj.project_task.modified_date = cursor.getString(cursor.getColumnIndex("taskmodified_date"));
			listObj.project_task.modified_by = cursor.getString(cursor.getColumnIndex("taskmodified_by"));
			listObj.project_task.timestamp = cursor.getString(cursor.getColumnIndex("tasktimestamp"));
			listObj.project_task.ou_id = cursor.getString(cursor.getColumnIndex("taskou_id"));
			listObj.project_task.partial_record = cursor.getString(cursor.getColumnIndex("taskpartial_record"));

			listObj.project.tenant_id = cursor.getString(cursor.getColumnIndex("projecttenant_id"));
			listObj.project.project_id = cursor.getString(cursor.getColumnIndex("projectproject_id"));
			listObj.project.project_name = cursor.getString(cursor.getColumnIndex("projectproject_name"));
			listObj.project.leader = cursor.getString(cursor.getColumnIndex("projectleader"));
			listObj.project.ou_id = cursor.getString(cursor.getColumnIndex("projectou_id"));
			listObj.project.user_id = cursor.getString(cursor.getColumnIndex("projectuser_id"));
			listObj.project.start_date = cursor.getString(cursor.getColumnIndex("projectstart_date"));
			listObj.project.end_date = cursor.getString(cursor.getColumnIndex("projectend_date"));
			listObj.project.finished = cursor.getString(cursor.getColumnIndex("projectfinished"));
			listObj.project.status = cursor.getString(cursor.getColumnIndex("projectstatus"));
			listObj.project.comments = cursor.getString(cursor.getColumnIndex("projectcomments"));
			listObj.project.created_date = cursor.getString(cursor.getColumnIndex("projectcreated_date"));
			listObj.project.created_by = cursor.getString(cursor.getColumnIndex("projectcreated_by"));
			listObj.project.modified_date = cursor.getString(cursor.getColumnIndex("projectmodified_date"));
			listObj.project.modified_by = cursor.getString(cursor.getColumnIndex("projectmodified_by"));
			listObj.project.timestamp = cursor.getString(cursor.getColumnIndex("projecttimestamp"));
			listObj.project.partial_record = cursor.getString(cursor.getColumnIndex("projectpartial_record"));

			// Member columns are only filled when the current user's reference_id is a member of
			// the task's project.
			listObj.project_member.tenant_id = cursor.getString(cursor.getColumnIndex("membertenant_id"));
			listObj.project_member.project_id = cursor.getString(cursor.getColumnIndex("memberproject_id"));
			listObj.project_member.staff_id = cursor.getString(cursor.getColumnIndex("memberstaff_id"));
			listObj.project_member.role = cursor.getString(cursor.getColumnIndex("memberrole"));
			listObj.project_member.status = cursor.getString(cursor.getColumnIndex("memberstatus"));
			listObj.project_member.created_date = cursor.getString(cursor.getColumnIndex("membercreated_date"));
			listObj.project_member.created_by = cursor.getString(cursor.getColumnIndex("membercreated_by"));
			listObj.project_member.modified_date = cursor.getString(cursor.getColumnIndex("membermodified_date"));
			listObj.project_member.modified_by = cursor.getString(cursor.getColumnIndex("membermodified_by"));
			listObj.project_member.timestamp = cursor.getString(cursor.getColumnIndex("membertimestamp"));
			listObj.project_member.partial_record = cursor.getString(cursor.getColumnIndex("memberpartial_record"));

			// At this point createBy holds a user id, not a name; the next lines turn it into a
			// display name.
			listObj.createBy = cursor.getString(cursor.getColumnIndex("createBy"));
			// For each row with a user id, one extra people query runs, scoped to me.tenant_id
			// with category SYSTEM and reference_obj USER. Null or empty ids skip the query and
			// use a blank people object.
			people people = (listObj.createBy == null || listObj.createBy.equals("")) ? new people()
					: this.getPeopleByParameter(db, me, "SYSTEM", listObj.createBy, "USER");
			// createBy is reset so that a user with no name on record shows as an empty string
			// rather than the raw id.
			listObj.createBy = "";
			if (people.first_name != null && !people.first_name.equals("")) {
				listObj.createBy = people.first_name;
			}
			// The last name is appended straight after the first name with no separator. For
			// example, first name A and last name B give AB, and only a last name B gives B.
			if (people.last_name != null && !people.last_name.equals("")){
				listObj.createBy = listObj.createBy + people.last_name;
			}

			arrayList.add(listObj);
		}
		// The cursor is closed only after the loop has finished; the caller still owns db.
		cursor.close();
		return arrayList;
	}

	/**
	 * Builds a people query that always filters by the current user's tenant_id and adds each
	 * other filter only when its argument is non-empty. For example, passing category "" and
	 * reference_obj null leaves only the tenant and reference_id conditions. The caller's db is
	 * not closed.
	 */
	public people getPeopleByParameter(SQLiteDatabase db, CurrentUser me, String category, String reference_id, String reference_obj){
		String sql = "SELECT tenant_id, people_id, category, last_name, first_name, " +
				"company, gender, birthday, photo_id, reference_obj, reference_id, timestamp, partial_record  " +
				"FROM people WHERE tenant_id = '" + escapeSql(me.tenant_id) + "'";

		if (category != null && !category.equals("")){
			sql = sql +  " AND category = '" + escapeSql(category) + "'";
		}

		if (reference_id != null && !reference_id.equals("")){
			sql = sql +  " AND reference_id = '" + escapeSql(reference_id) + "'";
		}

		if (reference_obj != null && !reference_obj.equals("")){
			sql = sql +  " AND reference_obj = '" + escapeSql(reference_obj) + "'";
		}

		Cursor cursor = db.rawQuery(sql, null);
		people listObj = new people();
		// If several rows match, each one overwrites the fields, so the returned object holds the
		// last row read. With no match, it stays as the people constructor left it.
		while (cursor.moveToNext()){
			listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
			listObj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));
			listObj.category = cursor.getString(cursor.getColumnIndex("category"));
			listObj.last_name = cursor.getString(cursor.getColumnIndex("last_name"));
			listObj.first_name = cursor.getString(cursor.getColumnIndex("first_name"));
			listObj.company = cursor.getString(cursor.getColumnIndex("company"));
			listObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
			listObj.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
			listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
			listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
			listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
			listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
			listObj.partial_record= cursor.getString(cursor.getColumnIndex("partial_record"));
		}
		cursor.close();
		return listObj;
	}

	/**
	 * 根据条件，获取任务的总数
	 *
	 * @param db 数据库链接对象
	 * @param dueForm 开始时间
	 * @param dueDate 结束时间
	 * @param category 任务类型
	 * @param done 任务完成状态
	 * @param me 用户信息
	 * @return 满足条件的任务总数
	 */
	public String getCountByParameter(SQLiteDatabase db,String dueForm,String dueDate,String category,String done, CurrentUser me) {
		String sql = "SELECT DISTINCT count(*) AS 'count' " +
			"FROM todo tod " +
			"LEFT JOIN people peo ON peo.tenant_id = tod.tenant_id AND peo.reference_id = tod.user_id AND peo.category = 'SYSTEM' " +
			"LEFT JOIN etms_project_task task ON task.tenant_id = tod.tenant_id AND task.task_id = tod.reference_id AND tod.reference_obj = 'PROJECT_TASK' " +
			"LEFT JOIN etms_project project ON project.tenant_id = task.tenant_id AND project.project_id = task.project_id " +
			"LEFT JOIN etms_project_member member ON member.staff_id = '" + escapeSql(me.reference_id) + "' AND member.project_id = task.project_id " +
			"WHERE tod.status = 'ACTIVE' AND tod.user_id = '" + escapeSql(me.user_id) + "' ";

		// The three date conditions exclude each other, so at most one is added, as in the list
		// query.
		if(dueForm != null && dueDate != null){
			sql = sql + "AND  tod.duedate " + " BETWEEN '" + escapeSql(dueForm) + "' AND '" + escapeSql(dueDate) +"' ";
		}
		if(dueForm == null && dueDate != null) {
			sql += "AND tod.duedate < '" + escapeSql(dueDate) + "' ";
		}
		if(dueForm != null && dueDate == null) {
			sql += "AND tod.duedate > '" + escapeSql(dueForm) + "' ";
		}
		if(category != null && !category.equals("")){
			sql = sql + "AND tod.category = '" + escapeSql(category) +"' ";
		}
		if(done != null){
			sql = sql + "AND tod.done = '" + escapeSql(done) +"' ";
		}
		sql = sql + "AND tod.cancel != 'T' ";
		// count(*) without GROUP BY gives exactly one row, so the ORDER BY does not change the
		// result.
		sql = sql + "AND tod.category <> 'SYSTEM' AND tod.category <> 'ACTIVITY' ORDER BY tod.timestamp DESC";

		// "0" is returned only if the cursor yields no row.
		String count = "0";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()){
			// The count is read as a string, so callers receive the number's text rather than an
			// int.
			count = cursor.getString(cursor.getColumnIndex("count"));
		}
		cursor.close();
		return count;
	}

	/**
	 * 获取状态为未读的任务数
	 * @param context 上下文信息
	 * @param dueForm 开始时间
	 * @param dueDate 结束时间
	 * @param category 任务类型
	 * @param done 任务完成状况
	 * @param me 用户信息
	 * @return 未读任务数
	 */
	public String getRefreshTagCount(Context context,String dueForm,String dueDate,String category,String done, CurrentUser me) {
		// Opens its own connection from the Context and closes it at the end, unlike the methods
		// that take a db argument.
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT DISTINCT count(*) AS 'count' " +
				"FROM todo tod " +
				"LEFT JOIN people peo ON peo.tenant_id = tod.tenant_id AND peo.reference_id = tod.user_id AND peo.category = 'SYSTEM' " +
				"LEFT JOIN etms_project_task task ON task.tenant_id = tod.tenant_id AND task.task_id = tod.reference_id AND tod.reference_obj = 'PROJECT_TASK' " +
				"LEFT JOIN etms_project project ON project.tenant_id = task.tenant_id AND project.project_id = task.project_id " +
				"LEFT JOIN etms_project_member member ON member.staff_id = '" + escapeSql(me.reference_id) + "' AND member.project_id = task.project_id " +
				"WHERE tod.status = 'ACTIVE' AND tod.user_id = '" + escapeSql(me.user_id) + "' AND tod.unread != 'F' ";

		if(dueForm != null && dueDate != null){
			sql = sql + "AND  tod.duedate " + " BETWEEN '" + escapeSql(dueForm) + "' AND '" + escapeSql(dueDate) +"' ";
		}
		if(dueForm == null && dueDate != null) {
			sql += "AND tod.duedate < '" + escapeSql(dueDate) + "' ";
		}
		if(dueForm != null && dueDate == null) {
			sql += "AND tod.duedate > '" + escapeSql(dueForm) + "' ";
		}
		if(category != null && !category.equals("")){
			sql = sql + "AND tod.category = '" + escapeSql(category) +"' ";
		}
		if(done != null){
			sql = sql + "AND tod.done = '" + escapeSql(done) +"' ";
		}
		// These conditions are always appended, as in getCountByParameter.
		sql = sql + "AND tod.cancel != 'T' " + "AND tod.category <> 'SYSTEM' AND tod.category <> 'ACTIVITY'";

		String count = "0";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()){
			count = cursor.getString(cursor.getColumnIndex("count"));
		}
		cursor.close();
		// The cursor is closed before the database, because the cursor reads through that
		// connection.
		db.close();
		return count;
	}

	/**
	 * 根据todo中对应的信息，取出对应的字典表数据
	 *
	 * @param db 数据库链接对象
	 * @param todo 待办对象
	 * @return 字典数据
	 */
	public dictionary getTypeByToDo(SQLiteDatabase db ,todo todo) {
		String sql = "SELECT tenant_id, dictionary_id, category, key, value1, " +
				"value2, value3, value4, value5, value6, value7, value8, product_id, " +
				"product_version, sort, status, timestamp, partial_record  " +
				"from dictionary " +
				"WHERE key = (SELECT DISTINCT(value2) FROM dictionary where key in (select reference_obj from todo_assignment "
				+ "WHERE todo_id = '"+escapeSql(todo.todo_id)+"' AND status = 'ACTIVE') AND category = 'TASK_ASSIGMENT')";

		Cursor cursor = db.rawQuery(sql, null);
		dictionary listObj = new dictionary();
		// If several dictionary rows share the key, the last one read wins. With none, the
		// constructor's default dictionary is returned.
		while (cursor.moveToNext()){
			listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
			listObj.dictionary_id = cursor.getString(cursor.getColumnIndex("dictionary_id"));
			listObj.category = cursor.getString(cursor.getColumnIndex("category"));
			listObj.key = cursor.getString(cursor.getColumnIndex("key"));
			listObj.value1 = cursor.getString(cursor.getColumnIndex("value1"));
			listObj.value2 = cursor.getString(cursor.getColumnIndex("value2"));
			listObj.value3 = cursor.getString(cursor.getColumnIndex("value3"));
			listObj.value4 = cursor.getString(cursor.getColumnIndex("value4"));
			listObj.value5 = cursor.getString(cursor.getColumnIndex("value5"));
			listObj.value6 = cursor.getString(cursor.getColumnIndex("value6"));
			listObj.value7 = cursor.getString(cursor.getColumnIndex("value7"));
			listObj.value8 = cursor.getString(cursor.getColumnIndex("value8"));
			listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
			listObj.product_version = cursor.getString(cursor.getColumnIndex("product_version"));
			// sort is the only dictionary column read as a float.
			listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
			listObj.status = cursor.getString(cursor.getColumnIndex("status"));
			listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
			listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
		}
		cursor.close();
		return listObj;
	}
	/**
	 * 同步待办时，删除本地数据库中已删除的多派数据<br>
	 *
	 * @param db 数据库链接对象
	 * @param keyList 多派关键id数组
	 * @param todo_id 待办关键id
	 */
	public void deleteMoreData(SQLiteDatabase db,ArrayList<String> keyList,String todo_id){

		if(keyList != null){
			String sql = "DELETE FROM todo_assignment where todo_id = '"+ escapeSql(todo_id) + "'";
			// Rows with a NULL key_id are never deleted, because NULL != 'k1' is NULL rather than
			// true.
			for(int i = 0;i < keyList.size(); i++){
				sql = sql + " and key_id != '" + escapeSql(keyList.get(i)) + "'";
			}
			// execSQL runs on the caller's connection and does not return how many rows were
			// removed.
			db.execSQL(sql);
		}
	}

	/**
	 * 更新todo表中的unread字段，若成功则为true，若失败则为false
	 *
	 * @param todo 待办对象
	 * @param db 数据库链接对象
	 * @return 是否更新成功
	 */
	public static Boolean UpdateUnreadInToDo(todo todo,SQLiteDatabase db){
		String unreadSql = "";
		try{
			unreadSql = "Update todo set unread = 'F' where todo_id = '" + escapeSql(todo.todo_id) + "'" ;
			db.execSQL(unreadSql);
			return true;
		}catch (Exception e){
			// false is returned only when execSQL throws.
			return false;
		}

	}

	/**
	 * 获取未读待办数
	 * @param context 上下文信息
	 * @return 未读待办数
	 */
	public static int getUnreadCount(Context context){
		// Opens its own connection; the finally block below closes it on every path, after the
		// cursor.
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		int countInt = 0;
        // The user id comes from MainActivity.getActivity().me, so that activity and its me field
        // must be set before this is called. Unlike getRefreshTagCount, no cancel, category or
        // date filter applies here.
        String UnreadCountSql = "select DISTINCT COUNT(*) count from todo where user_id = '" +
				escapeSql(MainActivity.getActivity().me.user_id) + "' AND status = 'ACTIVE' AND unread <> 'F'";
		try {
			cursor = db.rawQuery(UnreadCountSql, null);
			while (cursor.moveToNext()) {
				String count = cursor.getString(cursor.getColumnIndex("count"));
				// A count text that Integer.parseInt cannot read throws, and the catch returns the
				// value held so far, 0.
				countInt = Integer.parseInt(count);
			}
			return countInt;
		} catch (Exception e) {
			// Any failure reports 0 unread instead of propagating.
			return countInt;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// finally runs after either return, so the cursor and database are released before the
			// value reaches the caller.
			db.close();
		}
	}

	/**
	 * 获取与父待办对应的副待办信息，<br>
	 * 若为空则返回空表
	 *
	 * @param db 数据库链接对象
	 * @param todo_id 待办关键id
	 * @param user_id 用户关键id
	 * @return 副待办列表
	 */
	public static ArrayList<todo> getInfoInToDo(SQLiteDatabase db,String todo_id,String user_id){
		String todoInfo = "";
		ArrayList<todo> todos = new ArrayList<todo>();
		Cursor cursor = null;
		try{
			todoInfo = "select DISTINCT * from todo where parent_todo = '" + escapeSql(todo_id) + "' and user_id = '" + escapeSql(user_id) + "'";
			cursor = db.rawQuery(todoInfo,null);
			while (cursor.moveToNext()){
				todo listObj = new todo();
					listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
					listObj.todo_id = cursor.getString(cursor.getColumnIndex("todo_id"));
					listObj.category = cursor.getString(cursor.getColumnIndex("category"));
					listObj.title = cursor.getString(cursor.getColumnIndex("title"));
					listObj.content = cursor.getString(cursor.getColumnIndex("content"));
					listObj.duedate = cursor.getString(cursor.getColumnIndex("duedate"));
					listObj.done = cursor.getString(cursor.getColumnIndex("done"));
					listObj.enable_alarm = cursor.getString(cursor.getColumnIndex("enable_alarm"));
					listObj.alarm = cursor.getString(cursor.getColumnIndex("alarm"));
					listObj.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
					listObj.enable_geofence = cursor.getString(cursor.getColumnIndex("enable_geofence"));
					listObj.location = cursor.getString(cursor.getColumnIndex("location"));
					listObj.address = cursor.getString(cursor.getColumnIndex("address"));
					listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
					listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
					listObj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
					listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
					listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
					listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
					listObj.color = cursor.getString(cursor.getColumnIndex("color"));
					listObj.reminder_id = cursor.getString(cursor.getColumnIndex("reminder_id"));
					listObj.parent_todo = cursor.getString(cursor.getColumnIndex("parent_todo"));
					listObj.delayed = cursor.getString(cursor.getColumnIndex("delayed"));
					listObj.reason = cursor.getString(cursor.getColumnIndex("reason"));
					listObj.status = cursor.getString(cursor.getColumnIndex("status"));
					listObj.unread = cursor.getString(cursor.getColumnIndex("unread"));
					listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
					listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
					listObj.cancel = cursor.getString(cursor.getColumnIndex("cancel"));

					todos.add(listObj);
			}
		}catch(Exception e){
			// On an exception the list is returned with whatever rows were copied before the
			// failure.
			return todos;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			// This closes the db passed in by the caller, so that connection cannot be used again
			// after this returns.
			db.close();
		}
		return todos;
	}

	/**
	 * 根据关键id获取多派对应的数据信息，若不存在则为空
	 *
	 * @param db 数据库链接对象
	 * @param todo 待办对象
	 * @return 多派对应的数据信息
	 */
	public todo_assignment getEntityByToDoAssignment(SQLiteDatabase db, todo todo){
		todo_assignment listObj =new todo_assignment();
		if(todo != null){
			String sql = "SELECT tenant_id, key_id, todo_id, reference_obj, reference_id, title, " +
					"content, status, timestamp, partial_record  " +
					"FROM todo_assignment where status = 'ACTIVE' AND todo_id = '" + escapeSql(todo.todo_id) + "'";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()){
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
			}
			// The cursor is closed here; the caller's db is left open.
			cursor.close();
		}

		return listObj;
	}

	/**
	 * 获取该待办对应的提醒信息，若不存在则为空
	 *
	 * @param reminder_id 提醒表关键id
	 * @param context 上下文信息
	 * @return 查询到的提醒表数据
	 */
	public static reminder getDateInreminder(String reminder_id,Context context){
		// Opens and closes its own connection. The reminder object is returned even when nothing
		// matches.
		reminder reminder = new reminder();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "";
		Cursor cursor = null;
		try{
			// SELECT * is used, but only four columns are copied: reminder_repeat, reminder_date,
			// status and partial_record. Other reminder fields keep their constructor values.
			sql = "select * from reminder where reminder_id = '" + escapeSql(reminder_id) + "'";
			cursor = db.rawQuery(sql,null);
			while(cursor.moveToNext()){
				// Several rows with the same reminder_id would leave the last one's values.
				reminder.reminder_repeat=  cursor.getString(cursor.getColumnIndex("reminder_repeat"));
				reminder.reminder_date = cursor.getString(cursor.getColumnIndex("reminder_date"));
				reminder.status = cursor.getString(cursor.getColumnIndex("status"));
				reminder.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			}
		}catch (Exception e){
			return reminder;
		}finally {
			if (cursor != null){
				cursor.close();
			}
			// The database is closed in finally, so it is also released when the query throws and
			// the catch returns early.
			db.close();
		}

		return reminder;
	}

	/**
	 * 通过task关联project，查到对应的项目名称
	 *
	 * @param db 数据库链接对象
	 * @param todo 待办对象
	 * @return 对应的项目信息
	 */
	public static etms_project getProjectName(SQLiteDatabase db,todo todo){
		etms_project etms_project = new  etms_project();
		String ProjectName = "select  etms_project.tenant_id,etms_project.project_name,etms_project.project_id," +
				"etms_project.leader,etms_project.ou_id,  etms_project.user_id, etms_project.start_date, " +
				"etms_project.end_date,etms_project.finished,etms_project.status, etms_project.comments, " +
				"etms_project.created_date, etms_project.created_by,etms_project.modified_date," +
				"etms_project.modified_by,etms_project.timestamp,etms_project.partial_record from etms_project," +
				"etms_project_task,todo where etms_project.project_id = etms_project_task.project_id " +
                "and etms_project_task.task_id = todo.reference_id and todo.reference_id = '" + escapeSql(todo.reference_id) + "'";
		Cursor cursor = null;

		try{

			cursor = db.rawQuery(ProjectName,null);
			// The last matching row is kept; with no match, a fresh etms_project is returned.
			while (cursor.moveToNext()){
				etms_project.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				etms_project.project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				etms_project.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
				etms_project.leader = cursor.getString(cursor.getColumnIndex("leader"));
				etms_project.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
				etms_project.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				etms_project.start_date = cursor.getString(cursor.getColumnIndex("start_date"));
				etms_project.end_date = cursor.getString(cursor.getColumnIndex("end_date"));
				etms_project.finished = cursor.getString(cursor.getColumnIndex("finished"));
				etms_project.status = cursor.getString(cursor.getColumnIndex("status"));
				etms_project.comments = cursor.getString(cursor.getColumnIndex("comments"));
				etms_project.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				etms_project.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				etms_project.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				etms_project.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				etms_project.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				etms_project.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				etms_project.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			}
		}catch (Exception e){
			return etms_project;
		}finally {
			// Only the cursor is closed; the caller's db stays open.
			if (cursor != null){
				cursor.close();
			}
		}
		return etms_project;
	}

	/**
	 * 查询项目成员表中的数据信息<br>
	 *
	 * @param context 上下文信息
	 * @param project_id 项目表关键id
	 * @return 查询到的项目成员信息
	 */
	public static etms_project_member selectRole(Context context,String project_id){
		etms_project_member project_member = new  etms_project_member();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String RoleSql = "";
		Cursor cursor = null;
		try{
			// Selects every member row of the project, with no filter on staff_id or status.
			RoleSql = "select tenant_id,project_id,staff_id,role,status,created_date," +
					"created_by,modified_date,modified_by,timestamp,partial_record " +
					"from etms_project_member where project_id = '" + escapeSql(project_id) + "' ";
			cursor = db.rawQuery(RoleSql,null);
			// Each row overwrites the fields, so with several members the returned object
			// describes whichever row the cursor returns last.
			while (cursor.moveToNext()){
				project_member.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				project_member.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
				project_member.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				project_member.role = cursor.getString(cursor.getColumnIndex("role"));
				project_member.status = cursor.getString(cursor.getColumnIndex("status"));
				project_member.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				project_member.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				project_member.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				project_member.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				project_member.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				project_member.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			}
		}catch (Exception e){
			return project_member;
		}finally {
			if (cursor != null){
				cursor.close();
			}
			// This closes the connection that was opened above from the Context.
			db.close();
		}
		return project_member;
	}

	/**
	 * 获取user表中的数据信息<br>
	 *
	 * @param context 上下文信息
	 * @param user_id 用户关键id
	 * @return user表中的数据信息
	 */
	public static synchronized users getUsers(String user_id,Context context) {

		// synchronized on the TaskManager class, so only one getUsers call runs at a time. The
		// connection is opened before the user_id check.
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		users listObj = new users();
		// A null, empty or all-whitespace user_id, such as "  ", returns a blank users object
		// without querying.
		if (user_id == null || user_id.trim().equals("")) {//user_id为空
			return listObj;
		} else {
			// Matches on user_id; the quoted value is the untrimmed argument.
			String sql = "select key_id,username,product_id,tenant_id,user_id,alias,gender,email,phone," +
					"status,language_id,region_id,timezone_id,currency_id,calendar_id,timestamp,photo_id," +
					"reference_obj,reference_id,employee_code,timeline_id,partial_record " +
					"from users where user_id = '" + escapeSql(user_id) + "'";
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, null);
				// The last matching row is kept; no match returns the blank object created above.
				while (cursor.moveToNext()) {
					listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
					listObj.username = cursor.getString(cursor.getColumnIndex("username"));
					listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
					listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
					listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
					listObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
					listObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
					listObj.email = cursor.getString(cursor.getColumnIndex("email"));
					listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
					listObj.status = cursor.getString(cursor.getColumnIndex("status"));
					listObj.language_id = cursor.getString(cursor.getColumnIndex("language_id"));
					listObj.region_id = cursor.getString(cursor.getColumnIndex("region_id"));
					listObj.timezone_id = cursor.getString(cursor.getColumnIndex("timezone_id"));
					listObj.currency_id = cursor.getString(cursor.getColumnIndex("currency_id"));
					listObj.calendar_id = cursor.getString(cursor.getColumnIndex("calendar_id"));
					listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
					listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
					listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
					listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
					listObj.employee_code = cursor.getString(cursor.getColumnIndex("employee_code"));
					listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
					listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				}
			} catch (Exception e) {
				return listObj;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// Closed in finally, so both the normal return and the catch path release the
				// connection.
				db.close();
			}
		}

		return listObj;

	}

	/**
	 *通过todo获取数据<br>
	 *
	 * @param todo_id 待办表关键id
	 * @param db 数据库链接对象
	 * @return 待办对象
	 */
	public static todo getInfoByToDo(String todo_id,SQLiteDatabase db){
		Cursor cursor = null;
		todo listObj = new todo();
		try{
			String sql = "select  tenant_id, todo_id, category, title, content, duedate, done, enable_alarm, alarm, " +
					"repeat, enable_geofence, location, address, lng, lat, zoom, timestamp, reference_obj, reference_id, " +
					"color, reminder_id, parent_todo, delayed, reason, status, unread, user_id, cancel, partial_record  " +
					"FROM todo where todo_id = '" + escapeSql(todo_id) + "'";

			cursor = db.rawQuery(sql,null);
			while (cursor.moveToNext()){
				listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.todo_id = cursor.getString(cursor.getColumnIndex("todo_id"));
				listObj.category = cursor.getString(cursor.getColumnIndex("category"));
				listObj.title = cursor.getString(cursor.getColumnIndex("title"));
				listObj.content = cursor.getString(cursor.getColumnIndex("content"));
				listObj.duedate = cursor.getString(cursor.getColumnIndex("duedate"));
				listObj.done = cursor.getString(cursor.getColumnIndex("done"));
				listObj.enable_alarm = cursor.getString(cursor.getColumnIndex("enable_alarm"));
				listObj.alarm = cursor.getString(cursor.getColumnIndex("alarm"));
				listObj.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
				listObj.enable_geofence = cursor.getString(cursor.getColumnIndex("enable_geofence"));
				listObj.location = cursor.getString(cursor.getColumnIndex("location"));
				listObj.address = cursor.getString(cursor.getColumnIndex("address"));
				listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
				listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
				listObj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
				listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
				listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
				listObj.color = cursor.getString(cursor.getColumnIndex("color"));
				listObj.reminder_id = cursor.getString(cursor.getColumnIndex("reminder_id"));
				listObj.parent_todo = cursor.getString(cursor.getColumnIndex("parent_todo"));
				listObj.delayed = cursor.getString(cursor.getColumnIndex("delayed"));
				listObj.reason = cursor.getString(cursor.getColumnIndex("reason"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.unread = cursor.getString(cursor.getColumnIndex("unread"));
				listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				listObj.cancel = cursor.getString(cursor.getColumnIndex("cancel"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			}
		}catch (Exception e){
			return listObj;
		}finally {
			// Only the cursor is closed; the db belongs to the caller and stays open.
			if (cursor != null){
				cursor.close();
			}
		}
		return listObj;
	}
}
