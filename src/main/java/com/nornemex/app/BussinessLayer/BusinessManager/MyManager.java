/*
 * Two unrelated database helpers. One writes a photo id onto the people rows that reference a
 * user, and the other loads the current user's etms_user_ou record by user and tenant. Each opens
 * its own database through DBHelper and closes it before returning.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.DBHelper;

public class MyManager {
    /**
     * Every people row whose reference_id equals userID gets the new photo_id, and no matching row
     * means nothing changes. SQL errors are printed and swallowed, so the caller cannot tell
     * whether the update happened.
     */
    public void replacePhotoId(Context context, String photoID, String userID) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlStr = "update people set photo_id = ? WHERE reference_id = ?";
        try {
            db.execSQL(sqlStr, new Object[]{String.valueOf(photoID), String.valueOf(userID)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the database is closed whether or not the update succeeded.
        db.close();
    }


    public etms_user_ou getEtmsOu(Context context) {
        etms_user_ou obj = new etms_user_ou();
        // The user and tenant ids come from CodeManager.userOBJ and are bound in that order to the
        // two placeholders.
        CurrentUser meObj = CodeManager.userOBJ(context);

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlStr = "SELECT key_id, tenant_id, ou_id, title, user_id, role, created_date, created_by," +
                " modified_date, modified_by, timestamp, status, partial_record  FROM etms_user_ou WHERE user_id = ?" +
                " AND tenant_id = ?";

        Cursor cur = null;
        try {
            cur = db.rawQuery(sqlStr, new String[]{String.valueOf(meObj.user_id), String.valueOf(meObj.tenant_id)});
        } catch (Exception e) {
            // On a query failure the caller gets an etms_user_ou with all fields at their
            // defaults, the same as when no row matches.
            if (cur != null) {
                cur.close();
            }
            db.close();
            return obj;
        }
        // When several rows match, each overwrites the previous one, so the last row read is
        // returned. The cursor and database are closed afterwards, with or without rows.
        if (cur != null && cur.moveToFirst()) {
            do {
                obj.key_id = cur.getString(cur.getColumnIndex("key_id"));
                obj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                obj.ou_id = cur.getString(cur.getColumnIndex("ou_id"));
                obj.title = cur.getString(cur.getColumnIndex("title"));
                obj.user_id = cur.getString(cur.getColumnIndex("user_id"));
                obj.role = cur.getString(cur.getColumnIndex("role"));
                obj.created_date = cur.getString(cur.getColumnIndex("created_date"));
                obj.created_by = cur.getString(cur.getColumnIndex("created_by"));
                obj.modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                obj.modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                obj.timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                obj.status = cur.getString(cur.getColumnIndex("status"));
                obj.partial_record = cur.getString(cur.getColumnIndex("partial_record"));
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        db.close();
        return obj;

    }

}
