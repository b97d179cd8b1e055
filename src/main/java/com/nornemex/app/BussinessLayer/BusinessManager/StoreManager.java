/*
 * Reads store records from the local SQLite database opened through DBHelper and turns each cursor
 * row into a store object for the caller. Each query method builds its SQL by appending filter
 * clauses to a base SELECT and collects the matching bind values in the same order.
 * GlobalObj.isowner chooses between seeing all stores and seeing only the current user's stores in
 * some methods. Some methods add more data to each row through further lookups: clerk counts,
 * segmentation, today's sales, the latest visit and the monthly total. getStoreIdsBy returns a
 * hand-built SQL OR fragment instead of objects.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_segmentationManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_segmentation;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_sales;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_visits;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Each instance holds only a Context. Every query method creates its own DBHelper and readable
 * database from it, so no connection or cursor is shared between calls or kept on the object.
 */
public class StoreManager {
	/**
	 * Used to open the database, to fetch the current user through CodeManager.userOBJ, and to
	 * pass along to the other managers that the per-row lookups call.
	 */
	private Context context;

	public StoreManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns one StoreListObj for each matching active store, ordered by store_name. Each object
	 * also gets its clerk count, its segmentation entity and an index letter. If the query throws,
	 * the list is returned empty.
	 */
	public ArrayList<StoreListObj> getStoreListAndClerkNumArry(String searchText) {
		ArrayList<StoreListObj> storeListArry = new ArrayList<>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The user object supplies tenant_id and user_id only for the bind values of the non-owner
		// query.
		CurrentUser meObj = CodeManager.userOBJ(context);
		String sqlStr = null;
		ArrayList<String> args = new ArrayList<>();
		// When the global owner flag is set, every ACTIVE store is listed with no tenant filter.
		// Otherwise the list is limited to the user's tenant and to stores linked to the user
		// through rms_network or through an ACTIVE rms_store_clerk row.
		if (GlobalObj.isowner) {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record]  FROM rms_store WHERE  status = 'ACTIVE'";
		} else {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record]  FROM rms_store WHERE tenant_id = ? AND status = 'ACTIVE' AND store_id IN" + "(SELECT store_id FROM rms_network WHERE user_id = ?"
					+ "  AND tenant_id = ? UNION ALL " + "SELECT store_id FROM rms_store_clerk WHERE tenant_id = ? AND status = 'ACTIVE' AND user_id = ?)";
			// These five values must follow the order of the five ? placeholders: tenant, user,
			// tenant, tenant, user. A new placeholder in the query needs its value added at the
			// matching position.
			args.add(String.valueOf(meObj.tenant_id));
			args.add(String.valueOf(meObj.user_id));
			args.add(String.valueOf(meObj.tenant_id));
			args.add(String.valueOf(meObj.tenant_id));
			args.add(String.valueOf(meObj.user_id));
		}

		// 查询语句，如果输入框输入值存在，则在where语句中把它放进去
		if (searchText != null) {
			sqlStr = sqlStr + "AND store_name LIKE ?";
			args.add("%" + searchText + "%");
		}
		// ORDER BY goes on last because SQL requires it after every WHERE condition added above.
		sqlStr = sqlStr + "ORDER BY store_name";

		// isResult is never set before the catch, so that handler closes only the database. If
		// rawQuery throws, cursor was never assigned.
		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, args.toArray(new String[0]));
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return storeListArry;
		}

		// If moveToFirst returns false, there are no rows: the loop is skipped and the empty list
		// is returned.
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				StoreListObj storeObj = new StoreListObj();
				// Columns are looked up by name, so the order of the SELECT list does not matter.
				// However, every name read here must appear in that list.
				storeObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				storeObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				storeObj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
				storeObj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
				storeObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeObj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
				storeObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				storeObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				storeObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
				storeObj.address = cursor.getString(cursor.getColumnIndex("address"));
				storeObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
				storeObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
				storeObj.website = cursor.getString(cursor.getColumnIndex("website"));
				storeObj.status = cursor.getString(cursor.getColumnIndex("status"));
				storeObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				storeObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				storeObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				storeObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				storeObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				storeObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				storeObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				storeObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
				storeObj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
				storeObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
				storeObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				storeObj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));
				// This runs a separate clerk-count query for every row. The cost of the method
				// therefore grows with the number of stores returned. The int count is stored as a
				// string.
				int counts = new MyClerkManager().getClerkCounts(context, storeObj.store_id);
				storeObj.setClerkNum(String.valueOf(counts));

				// A probe entity with status ACTIVE and the row's segment_id is handed to
				// etms_segmentationManager. Whatever it resolves is attached to the store.
				etms_segmentation segmentationObj = new etms_segmentation();
				segmentationObj.status = "ACTIVE";
				segmentationObj.segment_id = storeObj.segment_id;
				storeObj.setSegObj(new etms_segmentationManager().getEntityByParameter(context, segmentationObj));

				// The first character of the spelling that ChineseToEnglish.getFirstSpell returns
				// for store_name is uppercased. A result of A to Z is kept as the index letter,
				// and anything else becomes "#". For example, a spelling that starts with "m"
				// gives "M", and one that starts with "3" gives "#".
				String fastMonth = ChineseToEnglish.getFirstSpell(storeObj.store_name).substring(0, 1).toUpperCase();
				if (fastMonth.matches("[A-Z]")) {
					storeObj.setLetter(fastMonth);
				} else {
					storeObj.setLetter("#");
				}

				storeListArry.add(storeObj);
			} while (cursor.moveToNext());
			// The cursor and database are closed once every row has been copied.
			cursor.close();
			db.close();
		}
		return storeListArry;
	}

	/**
	 * Runs the same query, owner switch and name filter as getStoreListAndClerkNumArry, but
	 * returns plain rms_store rows. It makes no per-row clerk, segmentation or letter lookups, so
	 * it issues exactly one query.
	 */
	public ArrayList<rms_store> getMessageStoreClerkList(String searchText) {
		ArrayList<rms_store> storeListArry = new ArrayList<>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		CurrentUser meObj = CodeManager.userOBJ(context);
		String sqlStr = null;
		ArrayList<String> args = new ArrayList<>();
		// The owner and non-owner queries and the bind order match getStoreListAndClerkNumArry, so
		// a change to one usually belongs in both.
		if (GlobalObj.isowner) {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record]  FROM rms_store WHERE  status = 'ACTIVE'";
		} else {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record]  FROM rms_store WHERE tenant_id = ? AND status = 'ACTIVE' AND store_id IN" + "(SELECT store_id FROM rms_network WHERE user_id = ?"
					+ "  AND tenant_id = ? UNION ALL " + "SELECT store_id FROM rms_store_clerk WHERE tenant_id = ? AND status = 'ACTIVE' AND user_id = ?)";
			args.add(String.valueOf(meObj.tenant_id));
			args.add(String.valueOf(meObj.user_id));
			args.add(String.valueOf(meObj.tenant_id));
			args.add(String.valueOf(meObj.tenant_id));
			args.add(String.valueOf(meObj.user_id));
		}

		// 查询语句，如果输入框输入值存在，则在where语句中把它放进去
		if (searchText != null) {
			sqlStr = sqlStr + "AND store_name LIKE ?";
			args.add("%" + searchText + "%");
		}
		sqlStr = sqlStr + "ORDER BY store_name";

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, args.toArray(new String[0]));
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return storeListArry;
		}

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				rms_store storeObj = new rms_store();
				storeObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				storeObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				storeObj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
				storeObj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
				storeObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeObj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
				storeObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				storeObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				storeObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
				storeObj.address = cursor.getString(cursor.getColumnIndex("address"));
				storeObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
				storeObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
				storeObj.website = cursor.getString(cursor.getColumnIndex("website"));
				storeObj.status = cursor.getString(cursor.getColumnIndex("status"));
				storeObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				storeObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				storeObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				storeObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				storeObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				storeObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				storeObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				storeObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
				storeObj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
				storeObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
				storeObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				storeObj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));

				storeListArry.add(storeObj);
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		return storeListArry;
	}
	/**
	 * Returns rms_store rows for every store whose status is not INACTIVE, ordered by store_name.
	 * Both branches assign the same SQL, so GlobalObj.isowner does not change the result.
	 */
	public ArrayList<rms_store> getStoreClerkList(String searchText) {
		ArrayList<rms_store> storeListArry = new ArrayList<>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		CodeManager.userOBJ(context);
		String sqlStr = null;
		if (GlobalObj.isowner) {
			// "status != 'INACTIVE'" keeps statuses other than ACTIVE as well. A row whose status
			// is NULL is left out, because a comparison with NULL is never true in SQL.
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record], [segment_code] ,[segment_name],[province_name],[amount],[sumamount],[visits],[per_customer],[city_name],[completed]  FROM rms_store WHERE  status != 'INACTIVE'";
		} else {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record], [segment_code] ,[segment_name],[province_name],[amount],[sumamount],[visits],[per_customer],[city_name],[completed]  FROM rms_store WHERE  status != 'INACTIVE'";
		}

		// 查询语句，如果输入框输入值存在，则在where语句中把它放进去
		if (searchText != null) {
			// Here the search text is placed inside the SQL as a literal rather than bound, and
			// each single quote is doubled to keep it one literal. For example, a'b becomes LIKE
			// '%a''b%'. That is why rawQuery below receives null for its arguments.
			sqlStr = sqlStr + "AND store_name LIKE '%" + searchText.replace("'", "''") + "%'";
		}
		sqlStr = sqlStr + "ORDER BY store_name";

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, null);
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return storeListArry;
		}

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				rms_store storeObj = new rms_store();
				storeObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				storeObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				storeObj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
				storeObj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
				storeObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeObj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
				storeObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				storeObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				storeObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
				storeObj.address = cursor.getString(cursor.getColumnIndex("address"));
				storeObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
				storeObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
				storeObj.website = cursor.getString(cursor.getColumnIndex("website"));
				storeObj.status = cursor.getString(cursor.getColumnIndex("status"));
				storeObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				storeObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				storeObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				storeObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				storeObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				storeObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				storeObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				storeObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
				storeObj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
				storeObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
				storeObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				storeObj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));

				storeListArry.add(storeObj);
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		return storeListArry;
	}
	/**
	 * Returns StoreObj wrappers for active stores. Each holds the store row plus today's sales
	 * record, the latest visit, the monthly sales total and the segmentation entity. City, segment
	 * and name filters are each optional, and all of them are combined with AND.
	 */
	public ArrayList<StoreObj> getStoreList(String tenand_id, ArrayList<StoreCityObj> cityArray, ArrayList<etms_segmentation> siftArray, String searchText) {
		ArrayList<StoreObj> storeListArry = new ArrayList<>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		CurrentUser meObj = CodeManager.userOBJ(context);
		CodeManager.bindMe(meObj);
		String sqlStr = null;
		ArrayList<String> args = new ArrayList<>();
		if (GlobalObj.isowner) {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record]  FROM rms_store WHERE  status = 'ACTIVE'";
		} else {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record]  FROM rms_store WHERE tenant_id = ? AND status = 'ACTIVE' AND store_id IN" + "(SELECT store_id FROM rms_network WHERE user_id = ?"
					+ "  AND tenant_id = ? UNION ALL "
					+ "SELECT store_id FROM rms_store_clerk WHERE tenant_id = ? AND status = 'ACTIVE' AND user_id = ?)";
			// In this method the tenant comes from the tenand_id parameter, while the user id
			// still comes from the current user object.
			args.add(String.valueOf(tenand_id));
			args.add(String.valueOf(meObj.user_id));
			args.add(String.valueOf(tenand_id));
			args.add(String.valueOf(tenand_id));
			args.add(String.valueOf(meObj.user_id));
		}

		// City查询语句
		if (cityArray.size() > 0) {
			sqlStr = sqlStr + "AND (";
			int count = cityArray.size();
			for (int i = 0; i < cityArray.size(); i++) {
				StoreCityObj cityObj = cityArray.get(i);
				// Only the last entry omits the trailing " OR ", so the group closes with a
				// complete condition.
				if (i == count - 1) {
					sqlStr = sqlStr + "city_id = ?";
				} else {
					sqlStr = sqlStr + "city_id = ? OR ";
				}
				// The bind value is added in the same iteration as its placeholder, so the args
				// order stays aligned with the ? marks.
				args.add(String.valueOf(cityObj.getCityObj().city_id));
			}
			sqlStr = sqlStr + ")";
		}

		// Segement查询语句
		if (siftArray.size() > 0) {
			sqlStr = sqlStr + "AND (";
			int count = siftArray.size();
			for (int i = 0; i < siftArray.size(); i++) {
				etms_segmentation segmentationObj = siftArray.get(i);
				if (i == count - 1) {
					sqlStr = sqlStr + "segment_id = ?";
				} else {
					sqlStr = sqlStr + "segment_id = ? OR ";
				}
				args.add(String.valueOf(segmentationObj.segment_id));
			}
			sqlStr = sqlStr + ")";
		}

		// 查询语句，如果输入框输入值存在，则在where语句中把它放进去
		if (searchText != null) {
			// Unlike the earlier methods, the name filter and the ORDER BY here start with a
			// space.
			sqlStr = sqlStr + " AND store_name LIKE ?";
			args.add("%" + searchText + "%");
		}
		sqlStr = sqlStr + " ORDER BY store_name";

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, args.toArray(new String[0]));
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return storeListArry;
		}

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				StoreObj storeObj = new StoreObj();
				storeObj.getStore().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				storeObj.getStore().store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				storeObj.getStore().parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
				storeObj.getStore().store_code = cursor.getString(cursor.getColumnIndex("store_code"));
				storeObj.getStore().store_name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeObj.getStore().store_type = cursor.getString(cursor.getColumnIndex("store_type"));
				storeObj.getStore().province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				storeObj.getStore().city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				storeObj.getStore().county_id = cursor.getString(cursor.getColumnIndex("county_id"));
				storeObj.getStore().address = cursor.getString(cursor.getColumnIndex("address"));
				storeObj.getStore().postcode = cursor.getString(cursor.getColumnIndex("postcode"));
				storeObj.getStore().telephone = cursor.getString(cursor.getColumnIndex("telephone"));
				storeObj.getStore().website = cursor.getString(cursor.getColumnIndex("website"));
				storeObj.getStore().status = cursor.getString(cursor.getColumnIndex("status"));
				storeObj.getStore().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				storeObj.getStore().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				storeObj.getStore().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				storeObj.getStore().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				storeObj.getStore().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				storeObj.getStore().comments = cursor.getString(cursor.getColumnIndex("comments"));
				storeObj.getStore().photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				storeObj.getStore().primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
				storeObj.getStore().store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
				storeObj.getStore().segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
				storeObj.getStore().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				storeObj.getStore().stars = cursor.getFloat(cursor.getColumnIndex("stars"));

				// The day window is worked out for each row. todayStr is today's start, which is
				// parsed with the pattern yyyy-MM-dd, moved forward one day and formatted back as
				// tomorrowStr. getCurrentSales then searches strictly between the two strings.
				String todayStr = GetTimeUtil.getTodayStart();
				Date todayDate = GetTimeUtil.transferTime("yyyy-MM-dd", todayStr);
				Date TomorrowDate = GetTimeUtil.getTomorrowDay(todayDate);
				String tomorrowStr = GetTimeUtil.getTimeStr(TomorrowDate);
				// getCurrentSales fills and returns this same object. Its sale_date is set to
				// todayStr so that it acts as the lower bound of the search.
				rms_store_sales dayObj = new rms_store_sales();
				dayObj.store_id = storeObj.getStore().store_id;
				dayObj.sale_date = todayStr;
				storeObj.setSalesObj(getCurrentSales(dayObj, tomorrowStr));

				// visit_date is set to todayStr, so getCurrentVisit looks only for visits stored
				// after that value.
				rms_store_visits visitObj = new rms_store_visits();
				visitObj.store_id = storeObj.getStore().store_id;
				visitObj.visit_date = todayStr;
				storeObj.setVisitObj(getCurrentVisit(visitObj));

				// The month total is produced by StoreSalesManager from the store id and todayStr,
				// and it is kept as a string on the wrapper.
				rms_store_sales monthObj = new rms_store_sales();
				monthObj.store_id = storeObj.getStore().store_id;
				monthObj.sale_date = todayStr;
				storeObj.setMonthMoneyStr(new StoreSalesManager().getCurrentMonthAllSales(context, monthObj));

				// Segmentation is resolved the same way as in getStoreListAndClerkNumArry: a probe
				// with status ACTIVE and this store's segment_id.
				etms_segmentation segmentationObj = new etms_segmentation();
				segmentationObj.status = "ACTIVE";
				segmentationObj.segment_id = storeObj.getStore().segment_id;
				storeObj.setSegObj(new etms_segmentationManager().getEntityByParameter(context, segmentationObj));

				storeListArry.add(storeObj);
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		return storeListArry;
	}

	/**
	 * Groups active stores by city_id, so exactly one row comes back for each distinct city_id.
	 * SQLite fills the columns that are not grouped from one row in each group, so the store
	 * fields describe an arbitrary store of that city.
	 */
	public ArrayList<rms_store> getStoreListCity() {
		ArrayList<rms_store> storeListArry = new ArrayList<rms_store>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record], [segment_code] ,[segment_name],[province_name],[amount],[sumamount],[visits],[per_customer],[city_name],[completed]  FROM rms_store WHERE  status = 'ACTIVE'" + " Group By city_id";

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, null);
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return storeListArry;
		}

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				rms_store storeObj = new rms_store();
				storeObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				storeObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				storeObj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
				storeObj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
				storeObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeObj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
				storeObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				storeObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				storeObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
				storeObj.address = cursor.getString(cursor.getColumnIndex("address"));
				storeObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
				storeObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
				storeObj.website = cursor.getString(cursor.getColumnIndex("website"));
				storeObj.status = cursor.getString(cursor.getColumnIndex("status"));
				storeObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				storeObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				storeObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				storeObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				storeObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				storeObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				storeObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				storeObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
				storeObj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
				storeObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
				storeObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				storeObj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));
				// This query also selects the extra columns, so segment, province, city names and
				// the numeric totals are copied. The numeric totals are read as float.
				storeObj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
				storeObj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
				storeObj.province_name = cursor.getString(cursor.getColumnIndex("province_name"));
				storeObj.amount = cursor.getFloat(cursor.getColumnIndex("amount"));
				storeObj.sumamount = cursor.getFloat(cursor.getColumnIndex("sumamount"));
				storeObj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
				storeObj.per_customer = cursor.getFloat(cursor.getColumnIndex("per_customer"));
				storeObj.city_name = cursor.getString(cursor.getColumnIndex("city_name"));
				storeObj.completed = cursor.getFloat(cursor.getColumnIndex("completed"));

				storeListArry.add(storeObj);
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		return storeListArry;
	}

	/**
	 * Groups active stores by segment_code, so one row comes back for each distinct code. As with
	 * the city grouping, the store fields come from one row in each group.
	 */
	public ArrayList<rms_store> getStoreList() {
		ArrayList<rms_store> storeListArry = new ArrayList<rms_store>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record], [segment_code] ,[segment_name],[province_name],[amount],[sumamount],[visits],[per_customer],[city_name],[completed]  FROM rms_store WHERE  status = 'ACTIVE'" + " Group By segment_code";

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, null);
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return storeListArry;
		}

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				rms_store storeObj = new rms_store();
				storeObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				storeObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				storeObj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
				storeObj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
				storeObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeObj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
				storeObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				storeObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				storeObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
				storeObj.address = cursor.getString(cursor.getColumnIndex("address"));
				storeObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
				storeObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
				storeObj.website = cursor.getString(cursor.getColumnIndex("website"));
				storeObj.status = cursor.getString(cursor.getColumnIndex("status"));
				storeObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				storeObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				storeObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				storeObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				storeObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				storeObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				storeObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				storeObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
				storeObj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
				storeObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
				storeObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				storeObj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));
				storeObj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
				storeObj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
				storeObj.province_name = cursor.getString(cursor.getColumnIndex("province_name"));
				storeObj.amount = cursor.getFloat(cursor.getColumnIndex("amount"));
				storeObj.sumamount = cursor.getFloat(cursor.getColumnIndex("sumamount"));
				storeObj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
				storeObj.per_customer = cursor.getFloat(cursor.getColumnIndex("per_customer"));
				storeObj.city_name = cursor.getString(cursor.getColumnIndex("city_name"));
				storeObj.completed = cursor.getFloat(cursor.getColumnIndex("completed"));
			// A group whose segment_code is the empty string is left out of the result.
			if(!storeObj.segment_code.equals("")){
				storeListArry.add(storeObj);
			}
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		return storeListArry;
	}

	/**
	 * Returns StoreObj wrappers for stores that are not INACTIVE, with optional city, segment-code
	 * and name filters. Each wrapper also gets the store's latest visit after today's start. Both
	 * branches assign the same SQL.
	 */
	public ArrayList<StoreObj> getMyStoreList(ArrayList<StoreCityObj> cityArray, ArrayList<etms_segmentationObj> siftArray, String searchText) {
		ArrayList<StoreObj> storeListArry = new ArrayList<>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		CodeManager.userOBJ(context);
		String sqlStr = null;
		ArrayList<String> args = new ArrayList<>();
		if (GlobalObj.isowner) {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record], [segment_code] ,[segment_name],[province_name],[amount],[sumamount],[visits],[per_customer],[city_name],[completed]  FROM rms_store WHERE  status != 'INACTIVE'";
		} else {
			sqlStr = "SELECT [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [status], [stars], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record],  [segment_code] ,[segment_name],[province_name],[amount],[sumamount],[visits],[per_customer],[city_name],[completed]  FROM rms_store WHERE status != 'INACTIVE' ";
		}

		// City查询语句
		if (cityArray.size() > 0) {
			sqlStr = sqlStr + "AND (";
			int count = cityArray.size();
			for (int i = 0; i < cityArray.size(); i++) {
				StoreCityObj cityObj = cityArray.get(i);
				if (i == count - 1) {
					sqlStr = sqlStr + "city_id = ?";
				} else {
					sqlStr = sqlStr + "city_id = ? OR ";
				}
				args.add(String.valueOf(cityObj.getCityObj().city_id));
			}
			sqlStr = sqlStr + ")";
		}

		// Segement查询语句
		ArrayList<etms_segmentationObj> array = new ArrayList<>();
		for (etms_segmentationObj obj : siftArray) {
			if (obj.isSelect == true) {
				if (!obj.segment_code.equals("")) {
					array.add(obj);
				}
			}
		}
		if (array.size() > 0) {
			sqlStr = sqlStr + "AND (";
			int count = array.size();
			for (int i = 0; i < array.size(); i++) {
				etms_segmentationObj segmentationObj = array.get(i);
				if (i == count - 1) {
					// This method filters on segment_code, whereas getStoreList(String, ...)
					// filters on segment_id.
					sqlStr = sqlStr + "segment_code = ?";
				} else {
					sqlStr = sqlStr + "segment_code = ? OR ";
				}
				args.add(String.valueOf(segmentationObj.segment_code));
			}
			sqlStr = sqlStr + ")";
		}

		// 查询语句，如果输入框输入值存在，则在where语句中把它放进去
		if (searchText != null) {
			sqlStr = sqlStr + " AND store_name LIKE ?";
			args.add("%" + searchText + "%");
		}
		sqlStr = sqlStr + " ORDER BY store_name";

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, args.toArray(new String[0]));
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return storeListArry;
		}

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				StoreObj storeObj = new StoreObj();
				storeObj.getStore().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				storeObj.getStore().store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				storeObj.getStore().parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
				storeObj.getStore().store_code = cursor.getString(cursor.getColumnIndex("store_code"));
				storeObj.getStore().store_name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeObj.getStore().store_type = cursor.getString(cursor.getColumnIndex("store_type"));
				storeObj.getStore().province_id = cursor.getString(cursor.getColumnIndex("province_id"));
				storeObj.getStore().city_id = cursor.getString(cursor.getColumnIndex("city_id"));
				storeObj.getStore().county_id = cursor.getString(cursor.getColumnIndex("county_id"));
				storeObj.getStore().address = cursor.getString(cursor.getColumnIndex("address"));
				storeObj.getStore().postcode = cursor.getString(cursor.getColumnIndex("postcode"));
				storeObj.getStore().telephone = cursor.getString(cursor.getColumnIndex("telephone"));
				storeObj.getStore().website = cursor.getString(cursor.getColumnIndex("website"));
				storeObj.getStore().status = cursor.getString(cursor.getColumnIndex("status"));
				storeObj.getStore().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				storeObj.getStore().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				storeObj.getStore().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
				storeObj.getStore().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
				storeObj.getStore().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				storeObj.getStore().comments = cursor.getString(cursor.getColumnIndex("comments"));
				storeObj.getStore().photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				storeObj.getStore().primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
				storeObj.getStore().store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
				storeObj.getStore().segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
				storeObj.getStore().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				storeObj.getStore().stars = cursor.getFloat(cursor.getColumnIndex("stars"));
				// This mapping also copies the extra columns (segment, province, city, amounts,
				// visits, completed), which the earlier StoreObj mapping does not read.
				storeObj.getStore().segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
				storeObj.getStore().segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
				storeObj.getStore().province_name = cursor.getString(cursor.getColumnIndex("province_name"));
				storeObj.getStore().amount = cursor.getFloat(cursor.getColumnIndex("amount"));
				storeObj.getStore().sumamount = cursor.getFloat(cursor.getColumnIndex("sumamount"));
				storeObj.getStore().visits = cursor.getFloat(cursor.getColumnIndex("visits"));
				storeObj.getStore().per_customer = cursor.getFloat(cursor.getColumnIndex("per_customer"));
				storeObj.getStore().city_name = cursor.getString(cursor.getColumnIndex("city_name"));
				storeObj.getStore().completed = cursor.getFloat(cursor.getColumnIndex("completed"));
				// todayStr is the lower bound for the visit search, as in getStoreList.
				String todayStr = GetTimeUtil.getTodayStart();
				rms_store_visits visitObj = new rms_store_visits();
				visitObj.store_id = storeObj.getStore().store_id;
				visitObj.visit_date = todayStr;
				storeObj.setVisitObj(getCurrentVisit(visitObj));
				storeListArry.add(storeObj);
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		return storeListArry;
	}

	/**
	 * Looks up the stored visit for obj.store_id with the greatest visit_date strictly after
	 * obj.visit_date. It copies that row into obj and returns the same instance. SQLite compares
	 * the stored values as they are, so text dates sort as strings.
	 */
	private rms_store_visits getCurrentVisit(rms_store_visits obj) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The subquery produces one max value, or NULL when no row is later than the bound. NULL
		// equals nothing, so the outer query then returns no rows.
		String sqlStr = "SELECT [tenant_id], [key_id], [store_id], [visit_date], [visits], [deals], [timestamp], [partial_record]  FROM rms_store_visits WHERE store_id = ? " + "AND visit_date IN ( SELECT max(visit_date) FROM rms_store_visits WHERE store_id = ? AND visit_date > ? )";
		// store_id is bound twice, once for the outer query and once for the subquery, followed by
		// the lower date bound.
		String[] args = new String[] { String.valueOf(obj.store_id), String.valueOf(obj.store_id), String.valueOf(obj.visit_date) };

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, args);
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			// If the query fails, every field is blanked to "" or 0, so the caller still gets an
			// object rather than null.
			obj.tenant_id = "";
			obj.key_id = "";
			obj.store_id = "";
			obj.visit_date = "";
			obj.visits = 0;
			obj.deals = 0;
			obj.timestamp = "";
			obj.partial_record = "";
			return obj;
		}

		// If no row is found, the loop is skipped and obj comes back holding only what the caller
		// set, here store_id and visit_date.
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				// When several rows share the latest visit_date, each one overwrites obj in turn,
				// so the last row read is the one returned.
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				obj.visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
				obj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
				obj.deals = cursor.getFloat(cursor.getColumnIndex("deals"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			} while (cursor.moveToNext());
			if (isResult == false) {
				obj.tenant_id = "";
				obj.key_id = "";
				obj.store_id = "";
				obj.visit_date = "";
				obj.visits = 0;
				obj.deals = 0;
				obj.timestamp = "";
				obj.partial_record = "";
			}
		}
		// The cursor is closed only if rawQuery returned one, and the database is closed whether
		// rows were found or not.
		if (cursor != null) {
			cursor.close();
		}
		db.close();

		return obj;
	}

	/**
	 * Finds the rms_store_sales rows for obj.store_id with the greatest sale_date strictly between
	 * obj.sale_date and tomorrowStr. Both bounds are exclusive, so a record whose sale_date equals
	 * the start-of-today string itself is not found. The last row at that date is copied into obj.
	 */
	private rms_store_sales getCurrentSales(rms_store_sales obj, String tomorrowStr) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlStr = "SELECT [tenant_id], [key_id], [store_id], [product_id], [sku_id], [sale_date], [amount], [quantity], [deals], [per_customer], [timestamp], [partial_record]  FROM rms_store_sales WHERE store_id = ? AND sale_date IN" + "(SELECT max(sale_date) FROM rms_store_sales WHERE  store_id = ?"
				+ " AND sale_date > ? AND sale_date < ? )";
		// Four bind values, in order: store id for the outer query, store id for the subquery,
		// lower bound, upper bound.
		String[] args = new String[] { String.valueOf(obj.store_id), String.valueOf(obj.store_id), String.valueOf(obj.sale_date), String.valueOf(tomorrowStr) };

		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, args);
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			// On a query failure, the entity is blanked field by field, as getCurrentVisit does,
			// and returned.
			obj.tenant_id = "";
			obj.key_id = "";
			obj.store_id = "";
			obj.product_id = "";
			obj.sku_id = "";
			obj.sale_date = "";
			obj.amount = 0;
			obj.quantity = 0;
			obj.deals = 0;
			obj.per_customer = 0;
			obj.timestamp = "";
			obj.partial_record = "";
			return obj;
		}

		// If no sale falls inside the window, obj is returned unchanged, still holding the
		// store_id and sale_date set by the caller.
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				isResult = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
				obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				obj.sku_id = cursor.getString(cursor.getColumnIndex("sku_id"));
				obj.sale_date = cursor.getString(cursor.getColumnIndex("sale_date"));
				obj.amount = cursor.getFloat(cursor.getColumnIndex("amount"));
				obj.quantity = cursor.getFloat(cursor.getColumnIndex("quantity"));
				obj.deals = cursor.getFloat(cursor.getColumnIndex("deals"));
				obj.per_customer = cursor.getFloat(cursor.getColumnIndex("per_customer"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			} while (cursor.moveToNext());
			if (isResult == false) {
				obj.tenant_id = "";
				obj.key_id = "";
				obj.store_id = "";
				obj.product_id = "";
				obj.sku_id = "";
				obj.sale_date = "";
				obj.amount = 0;
				obj.quantity = 0;
				obj.deals = 0;
				obj.per_customer = 0;
				obj.timestamp = "";
				obj.partial_record = "";
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return obj;
	}

	/**
	 * Builds a parenthesised SQL fragment listing the distinct store ids of the tenant whose
	 * status is not INACTIVE. For example, ids a and b give "( store_id = 'a'  OR store_id = 'b'
	 * )", ready to append to another WHERE clause.
	 */
	public String getStoreIdsBy(String tenant_id) {
		String result = "(";
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlStr = "SELECT DISTINCT store_id FROM rms_store WHERE tenant_id = ? AND status != 'INACTIVE'";
		boolean isResult = false;
		Cursor cursor = null;
		try {
			// 获取游标
			cursor = db.rawQuery(sqlStr, new String[] { String.valueOf(tenant_id) });
		} catch (Exception e) {
			if (isResult) {
				cursor.close();
			}
			db.close();
			return result;
		}

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				String store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				// Only ids that pass ViewBusiness.checkString(store_id, 0) are added to the
				// fragment.
				if (ViewBusiness.checkString(store_id, 0)) {
					// This reference comparison works as a test for the first item. result is
					// still the original literal only until the first concatenation, because every
					// concatenation creates a new String object.
					if (result == "(") {
						// Single quotes inside an id are doubled, so each id stays within its own
						// quoted SQL literal.
						result = result + " store_id = '" + store_id.replace("'", "''") + "' ";
					} else {
						result = result + " OR store_id = '" + store_id.replace("'", "''") + "' ";
					}
				}
			} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		// The closing parenthesis is added after the loop, so it follows the last OR term.
		result = result + ")";
		return result;
	}
}
