/*
 * Loads the entries recorded against one inspection in rms_inspection_ps, newest first, and turns
 * every row into an InspectionShopAdapter for display. Each entry is paired with its author's user
 * row and that user's SYSTEM people record. getInspectionListbyInspectionId runs the query and
 * maps the columns, then calls getContents on each object to split its JSON contents into text and
 * photo ids. Nothing is kept between calls, and each call opens and closes its own database
 * handle.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionShopAdapter;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionPsManager {

    public InspectionPsManager(){
        super();
    }

    /**
     * Returns an empty list when the query throws, and also when no entry matches; otherwise it
     * returns one object per row in descending timestamp order. Both joins are LEFT JOINs, so an
     * entry whose user or people row is missing still appears, with those fields read as null.
     */
    public ArrayList getInspectionListbyInspectionId(Context context, String inspection_id) {
        ArrayList array = new ArrayList();
        DBHelper databaseHelper = new DBHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Every column gets a table-prefixed alias because ps and u both have tenant_id and
        // user_id. The getColumnIndex calls below look columns up by these aliases, so renaming
        // one here needs the matching change in the mapping loop.
        String sqlString = "SELECT ps.tenant_id AS pstenant_id, ps.key_id AS pskey_id, ps.inspection_id AS psinspection_id, ps.staff_id AS psstaff_id, ps.clerk_id AS psclerk_id, ps.user_id AS psuser_id, ps.contents AS pscontents, ps.timestamp AS pstimestamp , " +

                "u.username AS uusername, u.tenant_id AS utenant_id,u.user_id AS uuser_id, u.reference_obj AS ureference_obj, u.reference_id AS ureference_id, " +
                "peo.last_name AS peolast_name, peo.people_id AS peopeople_id, peo.photo_id AS peophoto_id,peo.first_name AS peofirst_name, peo.gender AS peogender " +
                "FROM rms_inspection_ps ps " +

                "LEFT JOIN users u ON u.user_id = ps.user_id " +
                "LEFT JOIN people peo ON peo.reference_id = u.user_id AND peo.reference_obj = 'USER' AND  peo.category = 'SYSTEM' " +

                "WHERE ps.inspection_id = ? ORDER BY ps.timestamp DESC";

        Log.v("sqlString->", sqlString);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, new String[]{inspection_id});
        } catch (Exception e) {

            if (cursor != null)
                cursor.close();
            db.close();
            return array;
        }
        if (cursor.moveToFirst()) {
            do{
                InspectionShopAdapter listObj = new InspectionShopAdapter();
                listObj.type = "writeOnePen";
                listObj.inspectionPs.tenant_id = cursor.getString(cursor.getColumnIndex("pstenant_id"));
                listObj.inspectionPs.key_id = cursor.getString(cursor.getColumnIndex("pskey_id"));
                listObj.inspectionPs.inspection_id = cursor.getString(cursor.getColumnIndex("psinspection_id"));
                listObj.inspectionPs.staff_id = cursor.getString(cursor.getColumnIndex("psstaff_id"));
                listObj.inspectionPs.clerk_id = cursor.getString(cursor.getColumnIndex("psclerk_id"));
                listObj.inspectionPs.user_id = cursor.getString(cursor.getColumnIndex("psuser_id"));
                listObj.inspectionPs.contents = cursor.getString(cursor.getColumnIndex("pscontents"));
                listObj.inspectionPs.timestamp = cursor.getString(cursor.getColumnIndex("pstimestamp"));
                listObj.user.username = cursor.getString(cursor.getColumnIndex("uusername"));
                listObj.user.tenant_id = cursor.getString(cursor.getColumnIndex("utenant_id"));
                listObj.user.user_id = cursor.getString(cursor.getColumnIndex("uuser_id"));
                listObj.user.reference_obj = cursor.getString(cursor.getColumnIndex("ureference_obj"));
                listObj.user.reference_id = cursor.getString(cursor.getColumnIndex("ureference_id"));
                listObj.myPeople.last_name = cursor.getString(cursor.getColumnIndex("peolast_name"));
                listObj.myPeople.people_id = cursor.getString(cursor.getColumnIndex("peopeople_id"));
                listObj.myPeople.photo_id = cursor.getString(cursor.getColumnIndex("peophoto_id"));
                listObj.myPeople.first_name = cursor.getString(cursor.getColumnIndex("peofirst_name"));
                listObj.myPeople.last_name = cursor.getString(cursor.getColumnIndex("peolast_name"));
                // This must run after inspectionPs.contents has been set above, because
                // getContents parses that field.
                getContents(listObj);
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.v("array.size()", String.valueOf(array.size()));
        return array;
    }

    /**
     * Parses contents as a JSON object, copying the "contents" key into contentStr and the
     * "photos" key into photoIdArray; other keys are ignored. Any failure is swallowed and leaves
     * both fields as they were. Failures include null contents, text that is not JSON, or an empty
     * object whose names() is null.
     */
    public void getContents(InspectionShopAdapter listObj){
        try {
            JSONObject jsonObject=new JSONObject(listObj.inspectionPs.contents);
            JSONArray jsonArray = jsonObject.names();
            for(int i =0;i<jsonArray.length();i++){
                 String strKey = jsonArray.getString(i);
                if(strKey.equals("contents")){
                    listObj.contentStr = jsonObject.getString(strKey);
                }else if(strKey.equals("photos")){
                    String strPhotoIds = jsonObject.getString(strKey);
                    // The pipe is escaped because split takes a regex. For example "p1|p2|p3"
                    // gives three ids, and trailing empty pieces are dropped, so "p1|p2|" gives
                    // two.
                    listObj.photoIdArray = strPhotoIds.split("\\|");
                }
            }
        } catch (Exception e){}
    }
}
