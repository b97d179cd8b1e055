/*
 * Reads the active cities visible to one tenant from the local etms_city table, including rows
 * owned by the shared tenant 'retaium', ordered by city name. Each row is copied into the city
 * object inside a StoreCityObj, and an index letter for alphabetical grouping is derived from the
 * spelling of the city name.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;

import java.util.ArrayList;

public class CityBusinessManager {

    /**
     * Only used to open the database helper on each call; the manager keeps no other state.
     */
    private Context context;

    /**
     * 构造方法: 初始化
     */
    public CityBusinessManager(Context context) {
        this.context = context;
    }

    /**
     * 获取当前租户的城市
     *
     * @param tenant_id 租户ID
     * @return 城市
     */
    public ArrayList<StoreCityObj> getCity(String tenant_id) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<StoreCityObj> array = new ArrayList<>();

        String sql = "SELECT ";
        sql += "[tenant_id], [city_id], [city_name], [province_id], [lng], [lat], [zoom], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record]";
        // Rows with tenant_id 'retaium' are returned to every tenant alongside its own. A null
        // tenant_id is bound as the text "null", so in that case only those shared rows match.
        sql += " FROM etms_city WHERE (tenant_id = ? OR tenant_id = 'retaium') AND status = 'ACTIVE'";
        sql += "ORDER BY city_name ASC";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(tenant_id)});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
            return array;
        }

        if (cursor != null && cursor.moveToFirst()) {
            do {
                StoreCityObj listObj = new StoreCityObj();
                listObj.getCityObj().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.getCityObj().city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                listObj.getCityObj().city_name = cursor.getString(cursor.getColumnIndex("city_name"));
                listObj.getCityObj().province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                listObj.getCityObj().lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                listObj.getCityObj().lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                listObj.getCityObj().zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                listObj.getCityObj().status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.getCityObj().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.getCityObj().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.getCityObj().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.getCityObj().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.getCityObj().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.getCityObj().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                // The letter is the first character of the name's first spelling, in upper case.
                // For example, a spelling starting with "s" gives "S", while one starting with a
                // digit or symbol fails the [A-Z] test and is grouped under "#".
                String letter = ChineseToEnglish.getFirstSpell(listObj.getCityObj().city_name).substring(0, 1).toUpperCase();
                if (letter.matches("[A-Z]")) {
                    listObj.setLetter(letter);
                } else {
                    listObj.setLetter("#");
                }

                array.add(listObj);
            } while (cursor.moveToNext());

            cursor.close();
            db.close();
        }

        return array;
    }
}
