/*
 * Looks up the latest check-in from the local SQLite store for a given date, creator and store,
 * and always returns a non-null etms_checkin. The single method first checks its three inputs with
 * ViewBusiness.checkString, then runs one parameterised query against etms_checkin with a subquery
 * on etms_location. It copies the row it finds into the object, or resets every field to an empty
 * string or zero when the query throws or matches nothing. The database is opened and closed
 * within the call, so no state is kept between calls.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;

public class CheckInManager {

    /**
     * Returns the newest check-in on checkin_date created by created_by whose location is an
     * ACTIVE etms_location with reference_id equal to store_id. When any input fails checkString,
     * no database is opened and the newly constructed object is returned without the empty-value
     * resets applied below.
     */
    public etms_checkin getLastCheckInBy(Context context, String checkin_date, String created_by, String store_id){
        etms_checkin obj = new etms_checkin();

        // Each input is passed to checkString with 0, and all three must pass for the query to
        // run.
        if (ViewBusiness.checkString(checkin_date, 0) && ViewBusiness.checkString(created_by, 0) && ViewBusiness.checkString(store_id, 0)) {
            DBHelper DBHelper = new DBHelper(context);
            SQLiteDatabase db = DBHelper.getReadableDatabase();
            // The IN subquery maps the store id to its active location ids; ORDER BY timestamp
            // DESC with LIMIT 1 keeps only the most recent matching check-in.
            String sqlString = "SELECT [tenant_id], [staff_id], [checkin_id], [checkin_date], [checkin_time], [checkin_lng], [checkin_lat], [checkin_distance], [checkout_time], [checkout_lng], [checkout_lat], [checkout_distance], [ibeacon_device], [location_type], [location_id], [location_name], [location_address], [location_telephone], [location_postcode], [location_website], [location_lng], [location_lat], [comments], [timestamp], [created_date], [created_by], [modified_date], [modified_by], [partial_record] FROM etms_checkin WHERE checkin_date = ? AND created_by = ? AND location_id IN (SELECT location_id FROM etms_location WHERE etms_location.status = 'ACTIVE' AND etms_location.reference_id = ?) ORDER BY timestamp DESC LIMIT 1";


            // Set once a row has been read; it decides whether the fields are reset after the
            // query.
            boolean isResult = false;

            Cursor cursor = null;
            try {
                // If rawQuery throws, cursor stays null and isResult is still false. The catch
                // therefore skips closing the cursor, closes only the database, clears every field
                // and returns early.
                cursor = db.rawQuery(sqlString, new String[]{String.valueOf(checkin_date), String.valueOf(created_by), String.valueOf(store_id)});
            }
            catch (Exception e) {
                if (isResult) {
                    cursor.close();
                }
                db.close();

                // The cleared values match the no-row path below, so a failed query and an empty
                // result return objects that look the same.
                obj.tenant_id = "";
                obj.staff_id = "";
                obj.checkin_id = "";
                obj.checkin_date = "";
                obj.checkin_time = "";
                obj.checkin_lng = 0;
                obj.checkin_lat = 0;
                obj.checkin_distance = 0;
                obj.checkout_time = "";
                obj.checkout_lng = 0;
                obj.checkout_lat = 0;
                obj.checkout_distance = 0;
                obj.ibeacon_device = "";
                obj.location_type = "";
                obj.location_id = "";
                obj.location_name = "";
                obj.location_address = "";
                obj.location_telephone = "";
                obj.location_postcode = "";
                obj.location_website = "";
                obj.location_lng = 0;
                obj.location_lat = 0;
                obj.comments = "";
                obj.timestamp = "";
                obj.created_date = "";
                obj.created_by = "";
                obj.modified_date = "";
                obj.modified_by = "";
                obj.partial_record = "";

                return obj;
            }

            // Because of LIMIT 1 this body runs at most once. Coordinates and distances are read
            // as floats and every other column as a string.
            if (cursor.moveToFirst()) {
                do{
                    isResult = true;

                    obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                    obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                    obj.checkin_id = cursor.getString(cursor.getColumnIndex("checkin_id"));
                    obj.checkin_date = cursor.getString(cursor.getColumnIndex("checkin_date"));
                    obj.checkin_time = cursor.getString(cursor.getColumnIndex("checkin_time"));
                    obj.checkin_lng = cursor.getFloat(cursor.getColumnIndex("checkin_lng"));
                    obj.checkin_lat = cursor.getFloat(cursor.getColumnIndex("checkin_lat"));
                    obj.checkin_distance = cursor.getFloat(cursor.getColumnIndex("checkin_distance"));
                    obj.checkout_time = cursor.getString(cursor.getColumnIndex("checkout_time"));
                    obj.checkout_lng = cursor.getFloat(cursor.getColumnIndex("checkout_lng"));
                    obj.checkout_lat = cursor.getFloat(cursor.getColumnIndex("checkout_lat"));
                    obj.checkout_distance = cursor.getFloat(cursor.getColumnIndex("checkout_distance"));
                    obj.ibeacon_device = cursor.getString(cursor.getColumnIndex("ibeacon_device"));
                    obj.location_type = cursor.getString(cursor.getColumnIndex("location_type"));
                    obj.location_id = cursor.getString(cursor.getColumnIndex("location_id"));
                    obj.location_name = cursor.getString(cursor.getColumnIndex("location_name"));
                    obj.location_address = cursor.getString(cursor.getColumnIndex("location_address"));
                    obj.location_telephone = cursor.getString(cursor.getColumnIndex("location_telephone"));
                    obj.location_postcode = cursor.getString(cursor.getColumnIndex("location_postcode"));
                    obj.location_website = cursor.getString(cursor.getColumnIndex("location_website"));
                    obj.location_lng = cursor.getFloat(cursor.getColumnIndex("location_lng"));
                    obj.location_lat = cursor.getFloat(cursor.getColumnIndex("location_lat"));
                    obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                    obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                    obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                    obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                    obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                    obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                }while(cursor.moveToNext());
            }

            cursor.close();
            db.close();

            // No row matched: every text field becomes an empty string and every numeric field
            // zero, the same values the catch block sets.
            if(!isResult){
                obj.tenant_id = "";
                obj.staff_id = "";
                obj.checkin_id = "";
                obj.checkin_date = "";
                obj.checkin_time = "";
                obj.checkin_lng = 0;
                obj.checkin_lat = 0;
                obj.checkin_distance = 0;
                obj.checkout_time = "";
                obj.checkout_lng = 0;
                obj.checkout_lat = 0;
                obj.checkout_distance = 0;
                obj.ibeacon_device = "";
                obj.location_type = "";
                obj.location_id = "";
                obj.location_name = "";
                obj.location_address = "";
                obj.location_telephone = "";
                obj.location_postcode = "";
                obj.location_website = "";
                obj.location_lng = 0;
                obj.location_lat = 0;
                obj.comments = "";
                obj.timestamp = "";
                obj.created_date = "";
                obj.created_by = "";
                obj.modified_date = "";
                obj.modified_by = "";
                obj.partial_record = "";
            }
        }

        return obj;
    }
}
