/*
 * Loads the active dictionary entries of one category for the current user's tenant from the local
 * SQLite dictionary table. Each row becomes a dictionary object with all its selected columns
 * copied, and a failed query yields an empty list.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

public class CustomFieldsManager {
    /**
     * Used both to open the database and to look up the current user, whose tenant_id filters the
     * query.
     */
    private Context context;

    public CustomFieldsManager(Context context) {
        this.context = context;
    }

    /**
     * 按分类获取当前租户的有效字典项
     */
    public ArrayList<dictionary> getReasonsArry(String dictionary) {

        // The dictionary parameter holds the category text to match, not a dictionary object.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<dictionary> array = new ArrayList<>();

        String sql = "SELECT [tenant_id], [dictionary_id], [category], [key], [value1], [value2], [value3], [value4], [value5], [value6], [value7], [value8], [product_id], [product_version], [sort], [status],[timestamp], [partial_record] ";
        sql += " FROM dictionary WHERE category = ? AND tenant_id = ? AND status = 'ACTIVE'";
        // Arguments follow placeholder order: the category first, then the tenant taken from the
        // first stored CurrentUser. With no stored user, the tenant comes from a freshly created
        // empty CurrentUser.
        String[] args = new String[]{String.valueOf(dictionary), String.valueOf(CodeManager.userOBJ(context).tenant_id)};

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
            return array;
        }

        // No ORDER BY is used, so entries arrive in the order SQLite returns them. The sort value
        // is only copied onto each object, and an empty result returns an empty list.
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
                // sort is read as a float, so a stored 3 arrives as 3.0.
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            } while (cursor.moveToNext());

            cursor.close();
            db.close();
        }

        return array;
    }
}
