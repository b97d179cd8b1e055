/*
 * Reads inspection data from the local SQLite database through DBHelper and turns each row into
 * the app's store and inspection objects for lists on screen. The first method joins inspection
 * links, activities, inspections and stores for one date and half-day. For each row it also
 * fetches a check-in through CheckInManager and a people record through peopleManager, then marks
 * whether the row belongs to the signed-in user. The second method lists one store's earlier
 * inspections for the signed-in user and wraps each in an InspectionShopAdapter filled from the
 * given store's content. Both methods read the current user from MainActivity's activity, open
 * their own database handle, and close the cursor and the database on the normal path before
 * returning.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionShopAdapter;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsStore;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

/**
 * Has no fields. Each call builds its own DBHelper and database handle, so an instance carries no
 * state from one call to the next and can be created fresh wherever it is needed.
 */
public class InspectionManager
{
    /**
     * Adds one RmsStore per active inspection link whose activity falls on dateStr and AmPmStr,
     * and returns the same list object. The rows go into the caller's list, or into a new list
     * when null is passed. On bad input or a failed query the list comes back with no new entries,
     * so a caller can't tell an error from a day with no inspections.
     */
    public ArrayList getEntitysByDateSteAndAMPM(Context context, String dateStr, String AmPmStr, ArrayList array) {
        if ( array == null) {
            array = new ArrayList();
        }
        // Input is rejected before the database is opened. The date must trim to exactly 10
        // characters and the half-day value to exactly 2. The main activity must also exist,
        // because the current user is read from it on the next line. The length checks use the
        // trimmed text, but the query binds the strings as passed, so a value with surrounding
        // spaces passes here and is compared with its spaces still attached.
        if (dateStr == null || dateStr.trim().length() != 10 || AmPmStr==null || AmPmStr.trim().length() !=2 || MainActivity.getActivity()==null
                ) {
            return array;
        }
        // The current user is read once, before the row loop, and that same object is used for
        // every row's isSelf comparison further down.
        CurrentUser currentUser = MainActivity.getActivity().me;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Each column is aliased with its table's alias (store, activity, activityInspection,
        // inspection) joined to the column name, because the four tables share names such as
        // tenant_id, status and timestamp. The row mapping below looks columns up by these
        // aliases, so renaming one here means renaming it there as well. A row is kept only when
        // the link, the inspection and the store are all ACTIVE; the activity has no status
        // filter. The store is joined through inspection.store_id, not the link's own store_id.
        // key_id is aliased to activityInspectionkey.
        String sqlString = "SELECT" +
                " store.tenant_id AS storetenant_id," +
                "store.store_id AS storestore_id," +
                "store.parent_store AS storeparent_store," +
                "store.store_code AS storestore_code," +
                "store.store_name AS storestore_name," +
                "store.store_type AS storestore_type," +
                "store.province_id AS storeprovince_id," +
                "store.city_id AS storecity_id," +
                "store.county_id AS storecounty_id," +
                "store.address AS storeaddress," +
                "store.postcode AS storepostcode," +
                "store.telephone AS storetelephone," +
                "store.website AS storewebsite," +
                "store.stars AS storestars," +
                "store.status AS storestatus," +
                "store.created_date AS storecreated_date," +
                "store.created_by AS storecreated_by," +
                "store.modified_date AS storemodified_date," +
                "store.modified_by AS storemodified_by," +
                "store.timestamp AS storetimestamp," +
                "store.comments AS storecomments," +
                "store.photo_id AS storephoto_id," +
                "store.primary_territory AS storeprimary_territory," +
                "store.store_name_py AS storestore_name_py," +
                "store.segment_id AS storesegment_id," +
                "store.partial_record AS storepartial_record," +
                "store.segment_code AS storesegment_code," +
                "store.segment_name AS storesegment_name," +
                "store.province_name AS storeprovince_name," +
                "store.amount AS storeamount," +
                "store.sumamount AS storesumamount," +
                "store.visits AS storevisits," +
                "store.per_customer AS storeper_customer," +
                "store.city_name AS storecity_name," +
                "store.completed AS storecompleted," +
                "activity.tenant_id AS activitytenant_id," +
                "activity.user_id AS activityuser_id," +
                "activity.activity_id AS activityactivity_id," +
                "activity.activity_date AS activityactivity_date," +
                "activity.activity_time AS activityactivity_time," +
                "activity.activity_duration AS activityactivity_duration," +
                "activity.am_pm AS activityam_pm," +
                "activity.ou_id AS activityou_id," +
                "activity.staff_id AS activitystaff_id," +
                "activity.reference_obj AS activityreference_obj," +
                "activity.reference_id AS activityreference_id," +
                "activity.comments AS activitycomments," +
                "activity.timestamp AS activitytimestamp," +
                "activity.created_date AS activitycreated_date," +
                "activity.created_by AS activitycreated_by," +
                "activity.modified_date AS activitymodified_date," +
                "activity.modified_by AS activitymodified_by," +
                "activity.status AS activitystatus," +
                "activity.partial_record AS activitypartial_record," +
                "activityInspection.tenant_id AS activityInspectiontenant_id," +
                "activityInspection.activity_id AS activityInspectionactivity_id," +
                "activityInspection.activity_date AS activityInspectionactivity_date," +
                "activityInspection.activity_time AS activityInspectionactivity_time," +
                "activityInspection.activity_duration AS activityInspectionactivity_duration," +
                "activityInspection.am_pm AS activityInspectionam_pm," +
                "activityInspection.staff_id AS activityInspectionstaff_id," +
                "activityInspection.user_id AS activityInspectionuser_id," +
                "activityInspection.store_id AS activityInspectionstore_id," +
                "activityInspection.status AS activityInspectionstatus," +
                "activityInspection.created_date AS activityInspectioncreated_date," +
                "activityInspection.created_by AS activityInspectioncreated_by," +
                "activityInspection.modified_date AS activityInspectionmodified_date," +
                "activityInspection.modified_by AS activityInspectionmodified_by," +
                "activityInspection.timestamp AS activityInspectiontimestamp," +
                "activityInspection.comments AS activityInspectioncomments," +
                "activityInspection.inspection_id AS activityInspectioninspection_id," +
                "activityInspection.key_id AS activityInspectionkey," +
                "inspection.tenant_id AS inspectiontenant_id," +
                "inspection.inspection_id AS inspectioninspection_id," +
                "inspection.start_date AS inspectionstart_date," +
                "inspection.start_am_pm AS inspectionstart_am_pm," +
                "inspection.end_date AS inspectionend_date," +
                "inspection.end_am_pm AS inspectionend_am_pm," +
                "inspection.store_id AS inspectionstore_id," +
                "inspection.staff_id AS inspectionstaff_id," +
                "inspection.user_id AS inspectionuser_id," +
                "inspection.comments AS inspectioncomments," +
                "inspection.status AS inspectionstatus," +
                "inspection.created_date AS inspectioncreated_date," +
                "inspection.created_by AS inspectioncreated_by," +
                "inspection.modified_date AS inspectionmodified_date," +
                "inspection.modified_by AS inspectionmodified_by," +
                "inspection.timestamp AS inspectiontimestamp," +
                "inspection.template_id AS inspectiontemplate_id," +
                "inspection.group_id AS inspectiongroup_id," +
                "inspection.completed AS inspectioncompleted," +
                "inspection.planned AS inspectionplanned " +
                "FROM etms_activity_rms_inspection activityInspection " +
                "INNER JOIN etms_activity activity ON activity.activity_id = activityInspection.activity_id AND activityInspection.status = 'ACTIVE' " +
                "INNER JOIN rms_inspection inspection ON inspection.inspection_id = activityInspection.inspection_id AND inspection.status = 'ACTIVE' " +
                "INNER JOIN rms_store store ON store.store_id = inspection.store_id AND store.status = 'ACTIVE' " +
                "WHERE activity.activity_date = ? AND activity.am_pm = ? ";

        // The full query text is written to the verbose log on every call, before it runs.
        Log.v("sqlString : ",sqlString);
        Cursor cursor = null;
        try {
            // The date and half-day fill the two placeholders in that order, date first. If
            // rawQuery throws, the database is closed and the list is returned as it was passed
            // in.
            cursor = db.rawQuery(sqlString, new String[]{dateStr, AmPmStr});
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false when no row matched, so the do-while body runs only if there
        // is at least one row. Each pass of the loop builds and adds exactly one RmsStore.
        if (cursor.moveToFirst()) {
            do
            {
                // A fresh RmsStore is made for each row. Its nested activityObj, rmsInspection and
                // inspection objects are written to directly below, so the code relies on them
                // being non-null right after construction.
                RmsStore resultObj = new RmsStore();
                resultObj.tenant_id = cursor.getString(cursor.getColumnIndex("storetenant_id"));
                resultObj.store_id = cursor.getString(cursor.getColumnIndex("storestore_id"));
                resultObj.parent_store = cursor.getString(cursor.getColumnIndex("storeparent_store"));
                resultObj.store_code = cursor.getString(cursor.getColumnIndex("storestore_code"));
                resultObj.store_name = cursor.getString(cursor.getColumnIndex("storestore_name"));
                resultObj.store_type = cursor.getString(cursor.getColumnIndex("storestore_type"));
                resultObj.province_id = cursor.getString(cursor.getColumnIndex("storeprovince_id"));
                resultObj.city_id = cursor.getString(cursor.getColumnIndex("storecity_id"));
                resultObj.county_id = cursor.getString(cursor.getColumnIndex("storecounty_id"));
                resultObj.address = cursor.getString(cursor.getColumnIndex("storeaddress"));
                resultObj.postcode = cursor.getString(cursor.getColumnIndex("storepostcode"));
                resultObj.telephone = cursor.getString(cursor.getColumnIndex("storetelephone"));
                resultObj.website = cursor.getString(cursor.getColumnIndex("storewebsite"));
                // Six store columns are read with getFloat: stars, amount, sumamount, visits,
                // per_customer and completed. Every other store column is read as a string.
                resultObj.stars = cursor.getFloat(cursor.getColumnIndex("storestars"));
                resultObj.status = cursor.getString(cursor.getColumnIndex("storestatus"));
                resultObj.created_date = cursor.getString(cursor.getColumnIndex("storecreated_date"));
                resultObj.created_by = cursor.getString(cursor.getColumnIndex("storecreated_by"));
                resultObj.modified_date = cursor.getString(cursor.getColumnIndex("storemodified_date"));
                resultObj.modified_by = cursor.getString(cursor.getColumnIndex("storemodified_by"));
                resultObj.timestamp = cursor.getString(cursor.getColumnIndex("storetimestamp"));
                resultObj.comments = cursor.getString(cursor.getColumnIndex("storecomments"));
                resultObj.photo_id = cursor.getString(cursor.getColumnIndex("storephoto_id"));
                resultObj.primary_territory = cursor.getString(cursor.getColumnIndex("storeprimary_territory"));
                resultObj.store_name_py = cursor.getString(cursor.getColumnIndex("storestore_name_py"));
                resultObj.segment_id = cursor.getString(cursor.getColumnIndex("storesegment_id"));
                resultObj.partial_record = cursor.getString(cursor.getColumnIndex("storepartial_record"));
                resultObj.segment_code = cursor.getString(cursor.getColumnIndex("storesegment_code"));
                resultObj.segment_name = cursor.getString(cursor.getColumnIndex("storesegment_name"));
                resultObj.province_name = cursor.getString(cursor.getColumnIndex("storeprovince_name"));
                resultObj.amount = cursor.getFloat(cursor.getColumnIndex("storeamount"));
                resultObj.sumamount = cursor.getFloat(cursor.getColumnIndex("storesumamount"));
                resultObj.visits = cursor.getFloat(cursor.getColumnIndex("storevisits"));
                resultObj.per_customer = cursor.getFloat(cursor.getColumnIndex("storeper_customer"));
                resultObj.city_name = cursor.getString(cursor.getColumnIndex("storecity_name"));
                resultObj.completed = cursor.getFloat(cursor.getColumnIndex("storecompleted"));
                // The activity columns fill activityObj. activity_duration is the only one of them
                // read as a float.
                resultObj.activityObj.tenant_id = cursor.getString(cursor.getColumnIndex("activitytenant_id"));
                resultObj.activityObj.user_id = cursor.getString(cursor.getColumnIndex("activityuser_id"));
                resultObj.activityObj.activity_id = cursor.getString(cursor.getColumnIndex("activityactivity_id"));
                resultObj.activityObj.activity_date = cursor.getString(cursor.getColumnIndex("activityactivity_date"));
                resultObj.activityObj.activity_time = cursor.getString(cursor.getColumnIndex("activityactivity_time"));
                resultObj.activityObj.activity_duration = cursor.getFloat(cursor.getColumnIndex("activityactivity_duration"));
                resultObj.activityObj.am_pm = cursor.getString(cursor.getColumnIndex("activityam_pm"));
                resultObj.activityObj.ou_id = cursor.getString(cursor.getColumnIndex("activityou_id"));
                resultObj.activityObj.staff_id = cursor.getString(cursor.getColumnIndex("activitystaff_id"));
                resultObj.activityObj.reference_obj = cursor.getString(cursor.getColumnIndex("activityreference_obj"));
                resultObj.activityObj.reference_id = cursor.getString(cursor.getColumnIndex("activityreference_id"));
                resultObj.activityObj.comments = cursor.getString(cursor.getColumnIndex("activitycomments"));
                resultObj.activityObj.timestamp = cursor.getString(cursor.getColumnIndex("activitytimestamp"));
                resultObj.activityObj.created_date = cursor.getString(cursor.getColumnIndex("activitycreated_date"));
                resultObj.activityObj.created_by = cursor.getString(cursor.getColumnIndex("activitycreated_by"));
                resultObj.activityObj.modified_date = cursor.getString(cursor.getColumnIndex("activitymodified_date"));
                resultObj.activityObj.modified_by = cursor.getString(cursor.getColumnIndex("activitymodified_by"));
                resultObj.activityObj.status = cursor.getString(cursor.getColumnIndex("activitystatus"));
                resultObj.activityObj.partial_record = cursor.getString(cursor.getColumnIndex("activitypartial_record"));
                // The link row from etms_activity_rms_inspection goes into rmsInspection. Its
                // key_id is read through the shorter alias activityInspectionkey set in the query.
                resultObj.rmsInspection.tenant_id = cursor.getString(cursor.getColumnIndex("activityInspectiontenant_id"));
                resultObj.rmsInspection.key_id = cursor.getString(cursor.getColumnIndex("activityInspectionkey"));
                resultObj.rmsInspection.activity_id = cursor.getString(cursor.getColumnIndex("activityInspectionactivity_id"));
                resultObj.rmsInspection.activity_date = cursor.getString(cursor.getColumnIndex("activityInspectionactivity_date"));
                resultObj.rmsInspection.activity_time = cursor.getString(cursor.getColumnIndex("activityInspectionactivity_time"));
                resultObj.rmsInspection.activity_duration = cursor.getFloat(cursor.getColumnIndex("activityInspectionactivity_duration"));
                resultObj.rmsInspection.am_pm = cursor.getString(cursor.getColumnIndex("activityInspectionam_pm"));
                resultObj.rmsInspection.staff_id = cursor.getString(cursor.getColumnIndex("activityInspectionstaff_id"));
                resultObj.rmsInspection.user_id = cursor.getString(cursor.getColumnIndex("activityInspectionuser_id"));
                resultObj.rmsInspection.store_id = cursor.getString(cursor.getColumnIndex("activityInspectionstore_id"));
                resultObj.rmsInspection.status = cursor.getString(cursor.getColumnIndex("activityInspectionstatus"));
                resultObj.rmsInspection.created_date = cursor.getString(cursor.getColumnIndex("activityInspectioncreated_date"));
                resultObj.rmsInspection.created_by = cursor.getString(cursor.getColumnIndex("activityInspectioncreated_by"));
                resultObj.rmsInspection.modified_date = cursor.getString(cursor.getColumnIndex("activityInspectionmodified_date"));
                resultObj.rmsInspection.modified_by = cursor.getString(cursor.getColumnIndex("activityInspectionmodified_by"));
                resultObj.rmsInspection.timestamp = cursor.getString(cursor.getColumnIndex("activityInspectiontimestamp"));
                resultObj.rmsInspection.comments = cursor.getString(cursor.getColumnIndex("activityInspectioncomments"));
                resultObj.rmsInspection.inspection_id = cursor.getString(cursor.getColumnIndex("activityInspectioninspection_id"));
                // The inspection row fills the inspection object. Here completed and planned are
                // read as strings, while the store's completed column above is read as a float.
                resultObj.inspection.tenant_id = cursor.getString(cursor.getColumnIndex("inspectiontenant_id"));
                resultObj.inspection.inspection_id = cursor.getString(cursor.getColumnIndex("inspectioninspection_id"));
                resultObj.inspection.start_date = cursor.getString(cursor.getColumnIndex("inspectionstart_date"));
                resultObj.inspection.start_am_pm = cursor.getString(cursor.getColumnIndex("inspectionstart_am_pm"));
                resultObj.inspection.end_date = cursor.getString(cursor.getColumnIndex("inspectionend_date"));
                resultObj.inspection.end_am_pm = cursor.getString(cursor.getColumnIndex("inspectionend_am_pm"));
                resultObj.inspection.store_id = cursor.getString(cursor.getColumnIndex("inspectionstore_id"));
                resultObj.inspection.staff_id = cursor.getString(cursor.getColumnIndex("inspectionstaff_id"));
                resultObj.inspection.user_id = cursor.getString(cursor.getColumnIndex("inspectionuser_id"));
                resultObj.inspection.comments = cursor.getString(cursor.getColumnIndex("inspectioncomments"));
                resultObj.inspection.status = cursor.getString(cursor.getColumnIndex("inspectionstatus"));
                resultObj.inspection.created_date = cursor.getString(cursor.getColumnIndex("inspectioncreated_date"));
                resultObj.inspection.created_by = cursor.getString(cursor.getColumnIndex("inspectioncreated_by"));
                resultObj.inspection.modified_date = cursor.getString(cursor.getColumnIndex("inspectionmodified_date"));
                resultObj.inspection.modified_by = cursor.getString(cursor.getColumnIndex("inspectionmodified_by"));
                resultObj.inspection.timestamp = cursor.getString(cursor.getColumnIndex("inspectiontimestamp"));
                resultObj.inspection.template_id = cursor.getString(cursor.getColumnIndex("inspectiontemplate_id"));
                resultObj.inspection.group_id = cursor.getString(cursor.getColumnIndex("inspectiongroup_id"));
                resultObj.inspection.completed = cursor.getString(cursor.getColumnIndex("inspectioncompleted"));
                resultObj.inspection.planned = cursor.getString(cursor.getColumnIndex("inspectionplanned"));

                // The last check-in is looked up per row by the queried date, the inspection's
                // user and the inspection's store. This costs one more lookup per result row, on
                // top of the people lookup below.
                resultObj.checkInObj = new CheckInManager().getLastCheckInBy(context, dateStr, resultObj.inspection.user_id, resultObj.inspection.store_id);

                // This builds a query template for peopleManager: the inspection's user as a USER
                // reference in the SYSTEM category. Whatever the manager returns for it is stored
                // on the row as peopleObj.
                people peopleObj = new people();
                peopleObj.reference_id = resultObj.inspection.user_id;
                peopleObj.reference_obj = "USER";
                peopleObj.category = "SYSTEM";
                resultObj.peopleObj = new peopleManager().getEntityByParameter(context, peopleObj);

                // equals is called on the signed-in user's id, so isSelf is true only when that id
                // matches the inspection's user_id. A null user_id on the inspection yields false
                // rather than an error.
                if (currentUser.user_id.equals(resultObj.inspection.user_id)) {
                    resultObj.isSelf = true;
                }
                else{
                    resultObj.isSelf = false;
                }

                // The row is appended after any entries the caller's list already held, so passing
                // the same list for two half-days combines both results in call order.
                array.add(resultObj);
            }
            while (cursor.moveToNext());
        }
        // The cursor and database are closed here only after every row has been built and added.
        cursor.close();
        db.close();

        return array;
    }


    /**
     * Returns up to count*3 InspectionShopAdapter items for the given store and the signed-in
     * user, with the latest end_date first. Each item is tagged "InspectionObj" and pairs the
     * store's content with one inspection row. A new list is built on every call, and on rejected
     * input or a failed query it comes back empty.
     */
    public ArrayList getInspectionByTimeStr(Context context, String timeStr, String store_id, RmsStore store,int count) {
        ArrayList array = new ArrayList();
        InspectionShopAdapter inspection = new InspectionShopAdapter();

        // Both the cutoff and the store id must pass ViewBusiness.checkString with 0 before any
        // database work happens. Otherwise the empty list is returned at once.
        if (!ViewBusiness.checkString(timeStr, 0) || !ViewBusiness.checkString(store_id, 0)) {
            return array;
        }

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only ACTIVE inspections for the current user, tenant and store whose end_date is at or
        // before timeStr are selected. Ties on end_date are ordered by the newest timestamp. The
        // LIMIT is built by concatenating count*3 into the text: count 4 gives LIMIT 12, and count
        // 0 gives LIMIT 0, which returns no rows. A negative count makes a negative limit, which
        // SQLite treats as no upper bound.
        String sqlString = "SELECT [tenant_id], [inspection_id], [start_date], [start_am_pm], [end_date], [end_am_pm], [store_id], [staff_id], [user_id], [comments], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [template_id], [group_id], [completed], [planned] "
                + " FROM rms_inspection WHERE end_date <= ? AND status = 'ACTIVE' "
                + " AND user_id = ? AND tenant_id = ? AND store_id = ?"
                + " ORDER BY end_date DESC, timestamp DESC LIMIT " + count * 3;
        // The arguments follow the order of the placeholders: the cutoff, the current user's id,
        // the current tenant's id, then the store id. The passed store_id is the one used for
        // filtering, not the id inside the store object.
        String[] selectionArgs = new String[]{timeStr, MainActivity.getActivity().me.user_id, MainActivity.getActivity().me.tenant_id, store_id};
        Cursor cursor = null;
        try
        {
            // If rawQuery throws, the database is closed and the empty list is returned, just as
            // in the first method.
            cursor = db.rawQuery(sqlString, selectionArgs);
        }
        catch (Exception e)
        {
            if (cursor != null)
                cursor.close();
            db.close();
            return array;
        }
        // The do-while runs only when the first move succeeds, so an empty result skips straight
        // to closing.
        if (cursor.moveToFirst())
        {
            do
            {
                // A new adapter is made on every pass. Reusing one instance would fill the list
                // with the same object, each entry showing the last row's values.
                inspection = new InspectionShopAdapter();
                inspection.type = "InspectionObj";
                // The given store's content is applied to each item's storeObj first, and the
                // inspection fields are filled from the row after that. So the row's values win
                // over any inspection data the content may carry. A null store fails here on the
                // first matching row.
                inspection.storeObj.setContent(store.getContent());
                inspection.storeObj.inspection.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                inspection.storeObj.inspection.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
                inspection.storeObj.inspection.start_date = cursor.getString(cursor.getColumnIndex("start_date"));
                inspection.storeObj.inspection.start_am_pm = cursor.getString(cursor.getColumnIndex("start_am_pm"));
                inspection.storeObj.inspection.end_date = cursor.getString(cursor.getColumnIndex("end_date"));
                inspection.storeObj.inspection.end_am_pm = cursor.getString(cursor.getColumnIndex("end_am_pm"));
                inspection.storeObj.inspection.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                inspection.storeObj.inspection.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                inspection.storeObj.inspection.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                inspection.storeObj.inspection.comments = cursor.getString(cursor.getColumnIndex("comments"));
                inspection.storeObj.inspection.status = cursor.getString(cursor.getColumnIndex("status"));
                inspection.storeObj.inspection.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                inspection.storeObj.inspection.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                inspection.storeObj.inspection.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                inspection.storeObj.inspection.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                inspection.storeObj.inspection.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                inspection.storeObj.inspection.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
                inspection.storeObj.inspection.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                // completed and planned are kept as strings here, as in the first method's
                // inspection mapping, so both paths give callers the same field types.
                inspection.storeObj.inspection.completed = cursor.getString(cursor.getColumnIndex("completed"));
                inspection.storeObj.inspection.planned = cursor.getString(cursor.getColumnIndex("planned"));
                array.add(inspection);
            }
            while (cursor.moveToNext());
        }
        // The cursor and database are closed only on this normal path, after every row has been
        // wrapped and added.
        cursor.close();
        db.close();

        return array;
    }
}
