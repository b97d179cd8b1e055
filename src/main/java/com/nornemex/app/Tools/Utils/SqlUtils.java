package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.database.DatabaseUtils;

import com.nornemex.app.BussinessLayer.EntityObject.todo;
import com.nornemex.app.Tools.Service.UrlBusiness;

public class SqlUtils {


    /**
     * @param tenant_id       公司id
     * @param user_id         用户id
     * @param satff_id        关联id
     * @param api_name        api名字
     * @param api_type        api排序
     * @param currentTab      page_type
     * @param currentTime     时间
     * @param grade           级别
     * @param partial_record
     * @return
     */
    public static String InsertAPiSyncLog(String tenant_id, String user_id, String satff_id, String api_name, String api_type,
                                                       String currentTab, String currentTime, String grade, String partial_record) {
        // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key
        // before inserting, so writing the same key twice leaves only the newer row.
        return "INSERT OR REPLACE INTO api_sync_log (tenant_id,user_id,staff_id,api_name,api_type,page_type,timestamp,time_level,partial_record) VALUES(" +
                quote(tenant_id) + "," + quote(user_id) + "," + quote(satff_id) + ", " + quote(api_name) + ", " + quote(api_type) + ", " + quote(currentTab) +
                "," + quote(currentTime) + "," + quote(grade) + "," + quote(partial_record) + ")";
    }

    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * @param currentTab page_type
     * @return
     */
    public static String getAPiSyncLogInApiType(String currentTab) {
        return "select api_type from api_sync_log where page_type = " + quote(currentTab);
    }

    public static String getAPiSyncLogInPageType(String api_type) {
        return "select page_type from api_sync_log where api_type = " + quote(api_type);
    }


    public static String getApiSyncLogInTimestamp(String api_type, String page_type) {
        return "select timestamp,time_level from api_sync_log where api_type = " + quote(api_type) + " AND page_type = " + quote(page_type);
    }


    public static String getDictionaryInKey() {
        return "select key from dictionary";
    }


    public static String getDictionaryInValue1(Boolean judge) {
        // Excludes rows whose value1 equals a fixed literal, and a second literal as well when
        // judge is true. A null Boolean throws on unboxing.
        String sql = "select value1 from dictionary where value1 <> '\u5f85\u529e\u4e8b\u9879'";
        if (judge) {
            sql = sql + "AND value1 <> '\u6307\u6d3e\u4efb\u52a1'";
        }
        return sql;
    }

    public static String getReminderInData(String reminder_id) {
        return "select reminder_date,reminder_repeat from reminder where reminder_id = " + quote(reminder_id);
    }


    public static String getTaskDetail(Context context, String startDate, String overTime, String complete, String incomplete) {
        String status = "";
        // When both complete and incomplete are non-empty, the second block overwrites the first,
        // so only the INACTIVE/cancel filter applies. When both are empty, only the user, duedate
        // and category conditions remain. The fragment ends in AND so it can sit in front of the
        // user_id condition, and a null in either argument throws.
        if (!complete.equals("")) {
            status = "status = 'ACTIVE' AND done = " + quote(complete) + " AND";
        }
        if (!incomplete.equals("")) {
            status = "status = 'INACTIVE' AND cancel = " + quote(incomplete) + " AND";
        }
        // BETWEEN includes both bounds. Rows are ordered by unread ascending, then newest duedate
        // first, then category ascending and title descending.
        return "SELECT cancel, tenant_id, todo_id, category, title, content, duedate, done, enable_alarm," +
                " alarm, repeat, enable_geofence, location, address, lng, lat, zoom, timestamp, reference_obj," +
                " reference_id, color, reminder_id, parent_todo, delayed, reason, status, unread,partial_record,user_id FROM todo WHERE " +
                status + " user_id = " + quote(UrlBusiness.getMe(context).user_id) + " AND duedate BETWEEN " + quote(startDate) + " AND " + quote(overTime) +
                " and category <> 'SYSTEM' and category <> 'ACTIVITY' ORDER BY unread ASC,duedate DESC, category ASC,title DESC";
    }


    public static String getAssignPerson(todo todo) {
        String person;
        if (todo.parent_todo.equals("")) {
            person = "SELECT last_name, first_name FROM people WHERE reference_id = " + quote(todo.user_id);
        } else {
            person = "select " + "last_name, first_name " + "from " + "people " + "where " + "reference_id = " + "(select user_id from todo where todo_id = " + quote(todo.parent_todo) + ")";
        }
        return person;
    }

    /**
     * 获取父ID
     */
    public static String getParent_todoInToDo(todo todo) {
        String parent_todo;
        parent_todo = "select parent_todo from todo where todo_id = " + quote(todo.todo_id) + " AND parent_todo <> ''";
        return parent_todo;
    }


}
