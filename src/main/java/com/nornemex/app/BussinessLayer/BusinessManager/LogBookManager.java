/*
 * Reads and clears logbook data in the local SQLite database opened through DBHelper, copying
 * cursor rows column by column into entity objects such as rms_logbook, rms_logbook_category,
 * dictionary and etms_segmentation. Most methods open a readable database for a single call, run a
 * parameterised query, map each row, and close the cursor and database before returning. Several
 * loaders run on a new background thread and pass their result back through runOnUiThread, so the
 * Context given to the constructor must be an Activity; isRepair and getLogBookPsList also cast it
 * to CallBackApiAnyObjDelegate. The log list loaders enrich each row with display fields from
 * LogBookFieldManager and with category and dictionary lookups from the entity managers.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShowObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TicketPsListObj;
import com.nornemex.app.BussinessLayer.EntityManager.dictionaryManager;
import com.nornemex.app.BussinessLayer.EntityManager.parametersManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbook_categoryManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.etms_segmentation;
import com.nornemex.app.BussinessLayer.EntityObject.parameters;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_category;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the Context, so an instance can be created wherever a Context is at hand, and each
 * method opens its own DBHelper.
 */
public class LogBookManager {
    /**
     * Used to build DBHelper, to resolve the current user's tenant_id through CodeManager.userOBJ,
     * and to post callbacks by casting it to Activity, which any method that calls runOnUiThread
     * needs at runtime.
     */
    private Context context;

    public LogBookManager(Context context) {
        this.context = context;
    }


    public LogBookObj getLogbook() {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return null;
    }


    public boolean saveLogbook() {
        return true;
    }

    /**
     * Empties rms_logbook_category for every tenant, but deletes dictionary rows only for the
     * current user's tenant. Rows of any other tenant stay in dictionary.
     */
    public void deleteLogbookCategory() {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM dictionary WHERE tenant_id = ?";
        try {
            // Both deletes sit in one try block, so if this statement throws, the dictionary
            // delete is skipped. The exception is printed and swallowed, and the database is still
            // closed below.
            db.execSQL("DELETE FROM rms_logbook_category");
            db.execSQL(sqlString, new Object[]{CodeManager.userOBJ(context).tenant_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Empties rms_network, rms_store_sales and rms_store in that order. The three statements share
     * one try block, so a failure in one stops the ones after it. The error is only printed, and
     * the database is closed either way.
     */
    public void deleteRms_network() {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.execSQL("DELETE FROM rms_network");
            db.execSQL("DELETE FROM rms_store_sales");
            db.execSQL("DELETE FROM rms_store");
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Removes only the unfinished logs (completed = 'F') of one store, and keeps its completed
     * logs. If store_id is null, the bound NULL makes "store_id = ?" false in SQL, so no row is
     * deleted.
     */
    public void deleteUnfinishLog(String store_id) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.execSQL("DELETE FROM rms_logbook WHERE completed ='F' AND store_id = ?", new Object[]{store_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }


    /**
     * Looks up the active LOGBOOK_CATEGORY dictionary row for the given key and the user's tenant,
     * reads its value6 column, and sends that string to the context with the tag "isRepair" and
     * the success flag true. The query runs on the calling thread; only the callback is posted to
     * the UI thread. The context must be both an Activity and a CallBackApiAnyObjDelegate, or the
     * casts in the finally block throw.
     */
    public void isRepair(final Context context, final String key, final CurrentUser meObj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT [tenant_id], [dictionary_id], [category], [key], [value1], [value2], [value3], [value4], [value5], [value6], [value7], [value8], [product_id], [product_version], [sort], [status],[timestamp], [partial_record]  FROM dictionary WHERE category = 'LOGBOOK_CATEGORY' AND key = ? AND tenant_id = ? AND status = 'ACTIVE'";
        Cursor cursor = null;
        // Stays as the empty string when no row matches, so the callback then receives "" rather
        // than null.
        String value6 = "";
        try {
            cursor = db.rawQuery(sql, new String[]{key, meObj.tenant_id});
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    // Overwritten on every row, so if several dictionary rows match, the value6 of
                    // the last row the cursor returns is delivered.
                    value6 = cursor.getString(cursor.getColumnIndex("value6"));


                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            }

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            // This return does not skip the finally block, so the callback still fires after a
            // query failure, carrying whatever value6 held at that point, usually "".
            return;
        } finally {
            // Copied into a final local because the anonymous Runnable can capture only
            // effectively final variables.
            final String finalValue6 = value6;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(true, finalValue6, meObj, "isRepair");

                }
            });
        }
    }


    /**
     * Returns a new rms_logbook_category that is never null. When no row matches or the query
     * throws, every field keeps its default value. When several rows match the three ids, the
     * fields end up holding the last row's values.
     */
    public rms_logbook_category getCategoryObj(String category_id, String sub_category_id, String field_id) {
        rms_logbook_category Obj = new rms_logbook_category();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlStr = "SELECT [tenant_id],[field_id],[key_id],[category_id],[sub_category_id],[order],[summary],[icon_text],[icon_color],[partial_record],[status],[created_date],[created_by],[modified_date],[modified_by],[timestamp] ,[key_data] FROM rms_logbook_category WHERE category_id = ? AND sub_category_id = ? AND field_id = ?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlStr, new String[]{category_id, sub_category_id, field_id});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return Obj;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                Obj.field_id = cursor.getString(cursor.getColumnIndex("field_id"));
                Obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                Obj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                Obj.sub_category_id = cursor.getString(cursor.getColumnIndex("sub_category_id"));
                // The order column is read as a float, so fractional sort positions survive.
                Obj.order = cursor.getFloat(cursor.getColumnIndex("order"));
                Obj.summary = cursor.getString(cursor.getColumnIndex("summary"));
                Obj.icon_text = cursor.getString(cursor.getColumnIndex("icon_text"));
                Obj.icon_color = cursor.getString(cursor.getColumnIndex("icon_color"));
                Obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                Obj.status = cursor.getString(cursor.getColumnIndex("status"));
                Obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                Obj.key_data = cursor.getString(cursor.getColumnIndex("key_data"));
                Obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                Obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                Obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                Obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));

            } while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return Obj;
    }

    /**
     * Loads logs of one store with the given completed flag on a background thread, newest
     * timestamp first, and delivers the list to callBackObject under the tag "UnfinishArray"
     * whatever the completed value is. The row limit grows with listCount, so each call reloads a
     * longer prefix of the same ordering instead of fetching an offset page.
     */
    public void getLogbookList(final CallBackObject callBackObject, final StoreObj storeObj, final String keyStr, final int listCount, final String completed) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LogBookObj> array = new ArrayList<>();
                Cursor cursor = null;
                try {
                    DBHelper dbHelper = new DBHelper(context);
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    ArrayList<String> args = new ArrayList<>();
                    String sqlStr = "SELECT tenant_id,log_id,category_id,sub_category_id,contents,store_id,staff_id,clerk_id,user_id,status,created_date,created_by,modified_date,modified_by,timestamp,group_id ,completed,partial_record FROM rms_logbook WHERE store_id = ? AND completed = ?";
                    args.add(storeObj.getStore().store_id);
                    args.add(completed);
                    // A null or empty keyStr means no category filter, so logs of every category
                    // are returned.
                    if (keyStr != null && !keyStr.equals("")) {
                        sqlStr += " AND category_id = ? ";
                        args.add(keyStr);
                    }
                    // The limit is listCount plus 20. For example, listCount 0 loads up to 20 rows
                    // and listCount 20 loads up to 40, the first 20 of which match the earlier
                    // call.
                    sqlStr += " ORDER BY timestamp DESC LIMIT '" + String.valueOf(listCount + 20) + "' ";
                    cursor = db.rawQuery(sqlStr, args.toArray(new String[0]));
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            LogBookObj Obj = new LogBookObj();
                            Obj.getLogbook().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                            Obj.getLogbook().log_id = cursor.getString(cursor.getColumnIndex("log_id"));
                            Obj.getLogbook().category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                            Obj.getLogbook().sub_category_id = cursor.getString(cursor.getColumnIndex("sub_category_id"));
                            Obj.getLogbook().contents = cursor.getString(cursor.getColumnIndex("contents"));
                            Obj.getLogbook().store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                            Obj.getLogbook().staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                            Obj.getLogbook().clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                            Obj.getLogbook().user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                            Obj.getLogbook().status = cursor.getString(cursor.getColumnIndex("status"));
                            Obj.getLogbook().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                            Obj.getLogbook().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                            Obj.getLogbook().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                            Obj.getLogbook().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                            Obj.getLogbook().completed = cursor.getString(cursor.getColumnIndex("completed"));

                            Obj.getLogbook().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                            Obj.getLogbook().group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                            Obj.getLogbook().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                            // The stored timestamp is parsed as UTC and then reformatted by
                            // GetTimeUtil.getTime into the text the list shows.
                            Date timeStr = GetTimeUtil.transferUTC(null, Obj.getLogbook().timestamp);
                            Obj.setDateStr(GetTimeUtil.getTime(timeStr));

                            // The ShowObj built from the log's category, sub-category and JSON
                            // contents supplies the title and time flags, the field list and the
                            // creator's name. It runs once per row, so large result sets cost one
                            // field lookup each.
                            ShowObj showObj = new LogBookFieldManager(context).getShowFields("T", Obj.getLogbook().category_id, Obj.getLogbook().sub_category_id, Obj.getLogbook().contents);
                            Obj.setHaveTitle(showObj.isHaveTitle());
                            Obj.setHaveTime(showObj.isHaveTime());
                            Obj.setFieldArray(showObj.getArray());
                            Obj.setCreatePeople(showObj.getPeopleName());
                            // The category lookup sets only category_id and sub_category_id on the
                            // probe object, so it matches on those two columns, whatever
                            // getEntityByParameter does with the others.
                            rms_logbook_category categoryObj = new rms_logbook_category();
                            categoryObj.category_id = Obj.getLogbook().category_id;
                            categoryObj.sub_category_id = Obj.getLogbook().sub_category_id;
                            Obj.setCategoryObj(new rms_logbook_categoryManager().getEntityByParameter(context, categoryObj));

                            // Finds the sub-category label: a LOGBOOK_SUB_CATEGORY dictionary
                            // entry whose key is the sub_category_id and whose value1 is the
                            // parent category_id.
                            dictionary dictionaryObj = new dictionary();
                            dictionaryObj.category = "LOGBOOK_SUB_CATEGORY";
                            dictionaryObj.key = Obj.getLogbook().sub_category_id;
                            dictionaryObj.value1 = Obj.getLogbook().category_id;
                            Obj.setDictionaryObj(new dictionaryManager().getEntityByParameter(context, dictionaryObj));

                            array.add(Obj);
                        }
                        while (cursor.moveToNext());
                        cursor.close();

                        db.close();
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown by the per-row lookups, ends the loop.
                    // The rows already added are still delivered by the callback below, so the
                    // caller may receive a shorter list with no error signal.
                    if (cursor != null) {
                        cursor.close();

                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so the callback can touch views directly.
                        callBackObject.callBackObjectAction(array, "UnfinishArray");
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the most recently created log that is not INACTIVE for one store, category and
     * sub-category, with created_date inside the given day. It returns an empty rms_logbook when
     * nothing matches, and null only when the query itself throws.
     */
    public rms_logbook getKeyData(String store_id, String category_id, String sub_category_id, String date) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The date must parse with the pattern yyyy-MM-dd. The raw date string is the lower bound,
        // and the next day formatted by getTimeStr is the upper bound, so both are bound as
        // strings and compared against created_date.
        Date todayDate = GetTimeUtil.transferTime("yyyy-MM-dd", date);
        Date TomorrowDate = GetTimeUtil.getTomorrowDay(todayDate);
        String tomorrowStr = GetTimeUtil.getTimeStr(TomorrowDate);
        rms_logbook listObj = new rms_logbook();
        // Both bounds are strict, so a created_date exactly equal to the date string is excluded.
        String sqlStr = "SELECT tenant_id,log_id,category_id,sub_category_id,contents,store_id,staff_id,clerk_id,user_id,status,created_date,created_by,modified_date,modified_by,timestamp,group_id ,completed,partial_record FROM rms_logbook WHERE store_id = ? AND category_id = ? AND sub_category_id = ? AND created_date > ? AND created_date < ? AND status != 'INACTIVE' ";
        // Descending order with LIMIT 1 keeps only the newest created_date of that day, so the
        // do/while below runs at most once.
        sqlStr += " ORDER BY created_date DESC LIMIT 1";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlStr, new String[]{store_id, category_id, sub_category_id, date, tomorrowStr});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.log_id = cursor.getString(cursor.getColumnIndex("log_id"));
                listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                listObj.sub_category_id = cursor.getString(cursor.getColumnIndex("sub_category_id"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                listObj.completed = cursor.getString(cursor.getColumnIndex("completed"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            }
            while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return listObj;

    }

    /**
     * Works like getLogbookList but on the calling thread, and returns at most one enriched log:
     * the newest by timestamp, or the oldest when upStr is "T". It returns an empty list when
     * nothing matches or the query fails.
     */
    public ArrayList<LogBookObj> getLogbookListFirst(StoreObj storeObj, String keyStr, String completed, String upStr) {
        ArrayList<LogBookObj> array = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            ArrayList<String> args = new ArrayList<>();
            String sqlStr = "SELECT tenant_id,log_id,category_id,sub_category_id,contents,store_id,staff_id,clerk_id,user_id,status,created_date,created_by,modified_date,modified_by,timestamp,group_id ,completed,partial_record FROM rms_logbook WHERE store_id = ? AND completed = ?";
            args.add(storeObj.getStore().store_id);
            args.add(completed);
            if (keyStr != null && !keyStr.equals("")) {
                sqlStr += " AND category_id = ? ";
                args.add(keyStr);
            }
            String sort = "DESC";
            // Any upStr other than "T", including null, keeps the descending order.
            if (upStr != null && upStr.equals("T")) {
                sort = "ASC";
            }
            sqlStr += "ORDER BY timestamp " + sort + " LIMIT 1";

            cursor = db.rawQuery(sqlStr, args.toArray(new String[0]));

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return array;
        }
        // Each returned row gets the same enrichment as in getLogbookList: formatted date, show
        // fields, category object and sub-category dictionary entry.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                LogBookObj Obj = new LogBookObj();
                Obj.getLogbook().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                Obj.getLogbook().log_id = cursor.getString(cursor.getColumnIndex("log_id"));
                Obj.getLogbook().category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                Obj.getLogbook().sub_category_id = cursor.getString(cursor.getColumnIndex("sub_category_id"));
                Obj.getLogbook().contents = cursor.getString(cursor.getColumnIndex("contents"));
                Obj.getLogbook().store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                Obj.getLogbook().staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                Obj.getLogbook().clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                Obj.getLogbook().user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                Obj.getLogbook().status = cursor.getString(cursor.getColumnIndex("status"));
                Obj.getLogbook().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                Obj.getLogbook().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                Obj.getLogbook().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                Obj.getLogbook().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                Obj.getLogbook().completed = cursor.getString(cursor.getColumnIndex("completed"));

                Obj.getLogbook().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                Obj.getLogbook().group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                Obj.getLogbook().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


                Date timeStr = GetTimeUtil.transferUTC(null, Obj.getLogbook().timestamp);
                Obj.setDateStr(GetTimeUtil.getTime(timeStr));

                ShowObj showObj = new LogBookFieldManager(context).getShowFields("T", Obj.getLogbook().category_id, Obj.getLogbook().sub_category_id, Obj.getLogbook().contents);
                Obj.setHaveTitle(showObj.isHaveTitle());
                Obj.setHaveTime(showObj.isHaveTime());
                Obj.setFieldArray(showObj.getArray());
                Obj.setCreatePeople(showObj.getPeopleName());
                rms_logbook_category categoryObj = new rms_logbook_category();
                categoryObj.category_id = Obj.getLogbook().category_id;
                categoryObj.sub_category_id = Obj.getLogbook().sub_category_id;
                Obj.setCategoryObj(new rms_logbook_categoryManager().getEntityByParameter(context, categoryObj));

                dictionary dictionaryObj = new dictionary();
                dictionaryObj.category = "LOGBOOK_SUB_CATEGORY";
                dictionaryObj.key = Obj.getLogbook().sub_category_id;
                dictionaryObj.value1 = Obj.getLogbook().category_id;
                Obj.setDictionaryObj(new dictionaryManager().getEntityByParameter(context, dictionaryObj));

                array.add(Obj);
            }
            while (cursor.moveToNext());
            cursor.close();

            db.close();
        }
        return array;
    }


    /**
     * Counts the logs of one store with the given completed flag on a background thread and
     * delivers the count with the completed value itself as the tag. The caller can therefore
     * request the 'T' and 'F' counts separately and tell the two callbacks apart.
     */
    public void getLogbookListCounts(final CallBackObject callBackObject, final StoreObj storeObj, final String keyStr, final String completed) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                SQLiteDatabase db = null;
                int counts = 0;
                try {
                    DBHelper dbHelper = new DBHelper(context);
                    db = dbHelper.getReadableDatabase();
                    ArrayList<String> args = new ArrayList<>();
                    String sqlStr = "SELECT tenant_id,log_id,category_id,sub_category_id,contents,store_id,staff_id,clerk_id,user_id,status,created_date,created_by,modified_date,modified_by,timestamp,group_id ,completed,partial_record FROM rms_logbook WHERE store_id = ? AND completed = ?";
                    args.add(storeObj.getStore().store_id);
                    args.add(completed);
                    if (completed.equals("T")) {
                        // completed logs are only counted from the first day of the current month
                        Calendar cal = Calendar.getInstance();
                        // Only the day of the month is reset. The time of day stays at the current
                        // clock time, so a call made at 15:30 uses day 1 of this month at 15:30 as
                        // the lower bound.
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        String firstTime = GetTimeUtil.getTimeStr(cal.getTime());

                        sqlStr += " AND timestamp > ? ";
                        args.add(firstTime);
                    }

                    // The same optional category filter as the list loaders, so the counts line up
                    // with what those lists show.
                    if (keyStr != null && !keyStr.equals("")) {
                        sqlStr += " AND category_id = ? ";
                        args.add(keyStr);
                    }

                    cursor = db.rawQuery(sqlStr, args.toArray(new String[0]));
                    // getCount walks the whole result set, so the count covers every matching row,
                    // not a page of them. Any exception leaves counts at 0, including a null
                    // completed, which fails at completed.equals above.
                    counts = cursor.getCount();
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();

                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }

                // The count is copied into a final local so the UI-thread Runnable can capture it.
                // A failed query still delivers 0.
                final int finalCounts = counts;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBackObject.callBackObjectAction(finalCounts, completed);
                    }
                });
            }
        }).start();

    }

    /**
     * Decides on a background thread whether the check-in feature is enabled and delivers the
     * boolean under the tag "isShowAgency". The ENABLE_CHECKIN parameter of the user's tenant wins
     * when it has a non-empty value. Otherwise the same parameter of the fixed tenant literal is
     * used, and with neither set the result is false.
     */
    public void setHideSignInBtn(final CallBackObject callBackObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final CurrentUser meObj = CodeManager.userOBJ(context);
                boolean isShowAgency = false;
                parameters nearAgencyObj = getNearAgencyObj(meObj.tenant_id, "ENABLE_CHECKIN");
                // A tenant value of "F" or any other non-"T" text gives false and prevents the
                // fallback; only a missing object or an empty value leads to the second lookup.
                if (nearAgencyObj != null && !(nearAgencyObj.parameter_value.equals(""))) {
                    isShowAgency = nearAgencyObj.parameter_value.equals("T");

                } else {
                    nearAgencyObj = getNearAgencyObj("retaium", "ENABLE_CHECKIN");
                }

                // When the tenant's value was used, this re-evaluates the same object and yields
                // the same result. After the fallback, it applies the fallback tenant's value.
                if (nearAgencyObj != null && !(nearAgencyObj.parameter_value.equals(""))) {
                    isShowAgency = nearAgencyObj.parameter_value.equals("T");
                }
                final boolean finalIsShowAgency = isShowAgency;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBackObject.callBackObjectAction(finalIsShowAgency, "isShowAgency");
                    }

                });
            }
        }).start();
    }

    /**
     * Builds a probe parameters object carrying only tenant_id and parameter_id, and delegates the
     * lookup to parametersManager.getEntityByParameter. Callers test the result for null and for
     * an empty parameter_value.
     */
    private parameters getNearAgencyObj(String tenant_id, String parameter_id) {
        parameters nearAgencyObj = new parameters();
        nearAgencyObj.tenant_id = tenant_id;
        nearAgencyObj.parameter_id = parameter_id;
        return new parametersManager().getEntityByParameter(context, nearAgencyObj);
    }

    /**
     * Returns the active LOGBOOK_CATEGORY dictionary entries visible to the user: those of the
     * fixed tenant literal plus those of the current tenant. If both tenants define the same key,
     * both rows are returned, since nothing removes duplicates.
     */
    public ArrayList<dictionary> getCategoryDictionary(String categoryType) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<dictionary> array = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        String sql = "select tenant_id, dictionary_id, category, key, value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record from dictionary where (tenant_id = 'retaium' OR tenant_id = ?) AND status = 'ACTIVE' AND category = 'LOGBOOK_CATEGORY' ";
        args.add(CodeManager.userOBJ(context).tenant_id);

        // A null or empty categoryType returns every category; otherwise only entries whose key
        // equals it.
        if (categoryType != null && !categoryType.equals("")) {
            sql += "AND key = ? ";
            args.add(categoryType);
        }
        // Sorting by key keeps the order stable between calls, and entries from the two tenants
        // interleave by key.
        sql += "ORDER BY key ASC";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args.toArray(new String[0]));
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            return array;
        }
        // Returns an empty list when the query throws or matches nothing, never null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                dictionary listObj = new dictionary();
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
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
            cursor.close();
            db.close();
        }

        return array;
    }


    /**
     * Returns the active LOGBOOK_SUB_CATEGORY entries whose value1 equals the given category key,
     * for the fixed tenant literal and the current tenant, sorted by key. This pairs with
     * getCategoryDictionary, whose keys are what this method expects.
     */
    public ArrayList<dictionary> getMinorSortList(String key) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<dictionary> array = new ArrayList<>();
        String sql = "select tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record from dictionary where (tenant_id = 'retaium' OR tenant_id = ?) AND status = 'ACTIVE' AND category = 'LOGBOOK_SUB_CATEGORY' AND value1 = ? ";
        sql += "ORDER BY key ASC";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{CodeManager.userOBJ(context).tenant_id, key});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            return array;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                dictionary listObj = new dictionary();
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
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return array;
    }

    /**
     * Builds the form fields of one category and sub-category. Each field definition comes from
     * rms_logbook_category, and its current value comes from the log's JSON contents, matched by
     * field_name. A field named "date" can be filled from dateStr instead, so a new log without
     * contents still shows its date.
     */
    public ArrayList<CustomFieldsObj> getFromList(String hidden, String category_id, String sub_category_id, String contents, String dateStr) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null sub_category_id becomes "" because a null binding would make the equality false
        // for every row. With "", only fields stored with an empty sub_category_id match.
        String sub_category = "";
        if (sub_category_id != null) {
            sub_category = sub_category_id;
        }
        ArrayList<CustomFieldsObj> array = new ArrayList<>();
        // Rows whose status or hidden column is NULL are also excluded, because a comparison with
        // NULL is never true in SQL. The fields come back in ascending order of their order
        // column.
        String sqlStr = "SELECT tenant_id, key_id, category_id, sub_category_id, field_id, [order], summary, icon_text, icon_color, key_data, status, created_date, created_by, modified_date, modified_by, timestamp, parent_field, field_name, field_type, data_type, input_type, dictionary, multiple, mandatory, hidden, label FROM rms_logbook_category WHERE category_id = ? AND sub_category_id = ? AND status != 'INACTIVE' AND hidden != 'T' ORDER BY [order] ASC";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlStr, new String[]{category_id, sub_category});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            return array;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CustomFieldsObj Obj = new CustomFieldsObj();
                Obj.getLogbookCategory().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                Obj.getLogbookCategory().key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                Obj.getLogbookCategory().category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                Obj.getLogbookCategory().sub_category_id = cursor.getString(cursor.getColumnIndex("sub_category_id"));
                Obj.getLogbookCategory().field_id = cursor.getString(cursor.getColumnIndex("field_id"));
                Obj.getLogbookCategory().order = cursor.getFloat(cursor.getColumnIndex("order"));
                Obj.getLogbookCategory().summary = cursor.getString(cursor.getColumnIndex("summary"));
                Obj.getLogbookCategory().icon_text = cursor.getString(cursor.getColumnIndex("icon_text"));
                Obj.getLogbookCategory().icon_color = cursor.getString(cursor.getColumnIndex("icon_color"));
                Obj.getLogbookCategory().key_data = cursor.getString(cursor.getColumnIndex("key_data"));
                Obj.getLogbookCategory().status = cursor.getString(cursor.getColumnIndex("status"));
                Obj.getLogbookCategory().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                Obj.getLogbookCategory().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                Obj.getLogbookCategory().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                Obj.getLogbookCategory().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                Obj.getLogbookCategory().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                Obj.getLogbookCategory().parent_field = cursor.getString(cursor.getColumnIndex("parent_field"));
                Obj.getLogbookCategory().field_name = cursor.getString(cursor.getColumnIndex("field_name"));
                Obj.getLogbookCategory().field_type = cursor.getString(cursor.getColumnIndex("field_type"));
                Obj.getLogbookCategory().data_type = cursor.getString(cursor.getColumnIndex("data_type"));
                Obj.getLogbookCategory().input_type = cursor.getString(cursor.getColumnIndex("input_type"));
                Obj.getLogbookCategory().dictionary = cursor.getString(cursor.getColumnIndex("dictionary"));
                Obj.getLogbookCategory().multiple = cursor.getString(cursor.getColumnIndex("multiple"));
                Obj.getLogbookCategory().mandatory = cursor.getString(cursor.getColumnIndex("mandatory"));
                Obj.getLogbookCategory().hidden = cursor.getString(cursor.getColumnIndex("hidden"));
                Obj.getLogbookCategory().label = cursor.getString(cursor.getColumnIndex("label"));
                Obj.setKeyData(cursor.getString(cursor.getColumnIndex("key_data")));
                if (contents != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(contents);
                        JSONArray arry = jsonObject.names();
                        // For a JSON object with no keys, names() returns null and the length call
                        // throws. That is caught below, and the field is added without a detail
                        // value.
                        for (int i = 0; i < arry.length(); i++) {
                            String nameStr = arry.getString(i);
                            if (nameStr.equals(Obj.getLogbookCategory().field_name)) {
                                // Only an exact, case-sensitive field_name match copies the JSON
                                // value, read as a string.
                                Obj.setDetailStr(jsonObject.getString(nameStr));
                            }
                            // Checked inside the key loop, so for the "date" field a non-empty
                            // dateStr overrides the stored JSON value whatever order the keys come
                            // in. A null dateStr throws here; the exception is caught, and any
                            // value set before that is kept.
                            if (Obj.getLogbookCategory().field_name.equals("date") && !dateStr.equals("")) {
                                Obj.setDetailStr(dateStr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Without contents, the date field takes dateStr as given, even when it is empty
                // or null.
                if (contents == null && Obj.getLogbookCategory().field_name.equals("date")) {
                    Obj.setDetailStr(dateStr);
                }

                array.add(Obj);
            }
            while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return array;
    }

    /**
     * Returns every active LOGBOOK_SUB_CATEGORY entry under the given category key, for all
     * tenants, since this query, unlike getMinorSortList, has no tenant filter.
     */
    public ArrayList<dictionary> getCounts(String key) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<dictionary> array = new ArrayList<>();
        String sql = "SELECT [tenant_id], [dictionary_id], [category], [key], [value1], [value2], [value3], [value4], [value5], [value6], [value7], [value8], [product_id], [product_version], [sort], [status],[timestamp], [partial_record]  FROM dictionary WHERE category = 'LOGBOOK_SUB_CATEGORY' AND value1 = ? AND status = 'ACTIVE'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{key});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            return array;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                dictionary listObj = new dictionary();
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
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return array;
    }

    /**
     * Loads the follow-up entries of one log on a background thread, newest first, and always
     * posts the list to the context with the tag "getPsArray" from the finally block. Each entry
     * gets its author's last name and photo id, its comment text and its photo ids. A failure part
     * way through delivers the entries built so far.
     */
    public void getLogBookPsList(final String log_id) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TicketPsListObj> array = new ArrayList<>();
                SQLiteDatabase db ;
                try {
                    DBHelper dbHelper = new DBHelper(context);
                    db = dbHelper.getReadableDatabase();
                    String sqlStr = "SELECT [tenant_id],[key_id],[log_id],[staff_id],[user_id],[clerk_id],[contents],[timestamp],[partial_record] FROM rms_logbook_ps WHERE log_id = ?";
                    sqlStr += " ORDER BY timestamp DESC";
                    Cursor cursor = null;
                    try {
                        // If this query throws, the database is closed here and the cursor stays
                        // null, so the mapping below is skipped and an empty list is delivered.
                        cursor = db.rawQuery(sqlStr, new String[]{log_id});
                    } catch (Exception e) {
                        if (cursor != null) {
                            cursor.close();

                        }
                        db.close();
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            TicketPsListObj psListObj = new TicketPsListObj();
                            String contents = cursor.getString(cursor.getColumnIndex("contents"));
                            psListObj.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                            // The stored timestamp is converted from UTC into text with the
                            // pattern yyyy-MM-dd HH:mm:ss.
                            psListObj.setTimestamp(GetTimeUtil.getUTCToTime(cursor.getString(cursor.getColumnIndex("timestamp")), "yyyy-MM-dd HH:mm:ss"));
                            // The author is found by matching the people reference_id to the
                            // entry's user_id within the entry's own tenant.
                            people peopleObj = new people();
                            peopleObj.reference_id = psListObj.getUser_id();
                            peopleObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                            peopleObj = new peopleManager().getEntityByParameter(context, peopleObj);
                            psListObj.setLast_name(peopleObj.last_name);
                            psListObj.setPhoto_id(peopleObj.photo_id);

                            // contents must be a JSON object with string keys "contents" and
                            // "photos". A missing key or invalid JSON throws, which ends the loop
                            // for all later rows.
                            JSONObject object = new JSONObject(contents);
                            psListObj.setComments(object.getString("contents"));
                            // Photo ids are separated by "|". "a|b" gives two images. "a||b" gives
                            // only "a", because the loop stops at the first empty piece. An empty
                            // photos string splits into one empty piece and gives no images.
                            String[] photoArr = (object.getString("photos")).split("\\|");
                            if (photoArr.length > 0) {
                                for (int j = 0; j < photoArr.length; j++) {
                                    if (photoArr[j].equals("")) {
                                        break;

                                    }
                                    ImageItem imgItem = new ImageItem();
                                    imgItem.setImageId(String.valueOf(photoArr[j]));
                                    // Each image item carries only its id with the upload flag set
                                    // to true; no local file is attached here.
                                    imgItem.setUpload(true);
                                    psListObj.getPhotosArry().add(imgItem);
                                }
                            }
                            array.add(psListObj);
                        } while (cursor.moveToNext());
                        cursor.close();
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(true, "", array, "getPsArray");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the active segmentation rows of the current tenant and of the fixed tenant literal,
     * sorted by segment_code. The list is empty when the query throws or matches nothing.
     */
    public ArrayList<etms_segmentation> getSegmentation() {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<etms_segmentation> array = new ArrayList<>();
        String sql = "SELECT [tenant_id], [segment_id], [segment_code], [segment_name], [reference_obj], [object_type], [product_id], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp] FROM etms_segmentation Where (tenant_id = ?  OR tenant_id = 'retaium') AND status = 'ACTIVE' ORDER BY segment_code";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{CodeManager.userOBJ(context).tenant_id});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            return array;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                etms_segmentation listObj = new etms_segmentation();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                listObj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                listObj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.object_type = cursor.getString(cursor.getColumnIndex("object_type"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return array;
    }

    /**
     * Returns every active LOGBOOK_CATEGORY entry for the fixed tenant literal and the current
     * tenant, sorted by key. This is getCategoryDictionary without the optional key filter.
     */
    public ArrayList<dictionary> getTypeByDictionary() {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<dictionary> array = new ArrayList<>();
        String sql = "select tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record from dictionary where (tenant_id = 'retaium' OR tenant_id = ?) AND status = 'ACTIVE' AND category = 'LOGBOOK_CATEGORY' ";
        sql += "ORDER BY key";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{CodeManager.userOBJ(context).tenant_id});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            return array;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                dictionary listObj = new dictionary();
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
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }
            while (cursor.moveToNext());

        }
        // The cursor and database are closed after the mapping whether or not any row was found.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Filters the given JSON array of field names down to those defined for the category and
     * sub-category, and returns them in the form's field order rather than the array's order.
     * Names not defined as fields are dropped.
     */
    public ArrayList<String> getFieldNameArray(String category_id, String sub_category_id, JSONArray arry) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String fieldName = "";
        ArrayList<String> args = new ArrayList<>();
        args.add(category_id);
        args.add(sub_category_id);
        // Adds one placeholder per readable array element. An element whose getString throws is
        // skipped in both the placeholder list and args, so the two stay the same length. For
        // ["a","b","c"], fieldName becomes "?,?,?" and args becomes [category_id, sub_category_id,
        // "a", "b", "c"].
        for (int i = 0; i < arry.length(); i++) {
            try {
                String str = arry.getString(i);
                args.add(str);
                // Only the first placeholder has no leading comma, which keeps the IN list valid
                // SQL.
                if (fieldName.equals("")) {
                    fieldName += "?";
                } else {
                    fieldName += ",?";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<String> array = new ArrayList<>();
        // order is quoted because ORDER is an SQL keyword. An empty array gives "IN ()", which
        // SQLite accepts and which matches no row, so an empty list is returned.
        String sql = "SELECT rms_logbook_category.field_name FROM rms_logbook_category WHERE rms_logbook_category.category_id = ? AND rms_logbook_category.sub_category_id = ? AND rms_logbook_category.field_name IN (" + fieldName + ")" + "ORDER BY rms_logbook_category.\"order\"";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args.toArray(new String[0]));
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
            return array;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                array.add(cursor.getString(cursor.getColumnIndex("field_name")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return array;
    }
}
