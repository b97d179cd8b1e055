/*
 * Removes from the local SQLite database every etms_activity row whose activity_id is linked to
 * the given inspection_id through the etms_activity_rms_inspection table, and reports whether the
 * statement ran.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;

public class ActivityManager {

    public Boolean deleteEntitys(Context context, String inspection_id){
        // When ViewBusiness.checkString(inspection_id, 0) returns true, false is returned before
        // any database is opened.
        if(ViewBusiness.checkString(inspection_id,0)){
            return false;
        }

        Boolean result = false;
        DBHelper sqlite = new DBHelper(context);
        SQLiteDatabase db = sqlite.getReadableDatabase();
        String sql_where = " WHERE activity_id in (SELECT activity_id FROM etms_activity_rms_inspection WHERE inspection_id = ?)";

        String sql = "DELETE FROM etms_activity" + sql_where + "";
        try{
            db.execSQL(sql, new Object[]{inspection_id});
            db.close();
            result = true;
        }
        catch (Exception e){
            db.close();
            result = false;
        }
        return result;
    }
}
