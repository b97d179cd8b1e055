/*
 * Reads inspection dictionary data and inspection-item counts from the local SQLite database
 * through DBHelper. Each method opens its own readable database and closes it before returning.
 * getDicByInspectionId builds the category entries for one inspection and calls
 * getItemCountByCategoryId once per category. The pass, denied and work-in-progress counters run
 * the same joined count with a different filter on item.passed. checkGetTemplatesInfoApi chains
 * getDicCountByCategory, getTemplateItemCount and getTemplateCount to tell whether category, item
 * and template data are all present. When a query throws, each method returns its starting value,
 * an empty list or zero, instead of passing the error on.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionShopAdapter;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

/**
 * Holds no fields, so a fresh instance can be created for any call, as getDicByInspectionId does
 * for its nested counts.
 */
public class DicManager {


    /**
     * Returns one InspectionShopAdapter for each INSPECTION_CATEGORY dictionary entry whose key
     * appears as a category_id among this inspection's items, in ascending sort order. Each entry
     * carries the dictionary row and its item count. Returns an empty list when
     * ViewBusiness.checkString rejects inspection_id or the query fails.
     */
    public ArrayList getDicByInspectionId(Context self, String inspection_id, String tenant_id) {
       ArrayList array = new ArrayList();

        if (ViewBusiness.checkString(inspection_id,0)) {

            DBHelper dbHelper=new DBHelper(self);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<String> args = new ArrayList<>();
            // [key] is bracket-quoted because KEY is an SQL keyword, and the cursor still exposes
            // the column as "key", which is the name read below. The IN subquery limits categories
            // to those used by at least one item of this inspection.
            String sqlString = "SELECT tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, partial_record  FROM dictionary WHERE category = 'INSPECTION_CATEGORY' AND [key] IN (SELECT DISTINCT  category_id FROM rms_inspection_item WHERE inspection_id = ?) ";
            args.add(inspection_id);

            // The tenant clause is added only when tenant_id passes the check, and its argument is
            // appended right after, so bound values stay in the same order as their placeholders.
            if (ViewBusiness.checkString(tenant_id,0)) {
                sqlString += "AND tenant_id = ? ";
                args.add(tenant_id);
            }

            // ORDER BY is appended last so it follows every WHERE condition added above.
            sqlString +=  "ORDER BY sort ASC";


            Cursor cursor = null;
            try {
                // If the query throws, the database is closed and the still-empty list is
                // returned.
                cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                return  array;
            }

            if (cursor.moveToFirst()) {

                do {
                    InspectionShopAdapter obj = new InspectionShopAdapter();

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
                    listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                    obj.type = "onlyTitle";
                    obj.dicObj = listObj;
                    CurrentUser me = CodeManager.userOBJ(self);

                    // The count uses the tenant of the current user from CodeManager.userOBJ, not
                    // this method's tenant_id argument. It opens a separate database connection
                    // for each category row while this cursor stays open.
                    obj.count = new DicManager().getItemCountByCategoryId(self,listObj.key, inspection_id,me.tenant_id);

                    array.add(obj);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }
        return array;

    }



    /**
     * Counts the items of one category in one inspection that have an INSPECTION_ITEM dictionary
     * row under the same tenant; the inner join drops items without such a row. Returns 0 when
     * either id fails ViewBusiness.checkString or the query throws.
     */
    public int getItemCountByCategoryId(Context self,String category_id, String inspection_id, String tenant_id ) {

        int count = 0;

        if (ViewBusiness.checkString(inspection_id,0) && ViewBusiness.checkString(category_id,0)) {

            DBHelper dbHelper = new DBHelper(self);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<String> args = new ArrayList<>();
            // Example: category K has items A, B and C in this inspection, but only A and B have
            // INSPECTION_ITEM dictionary entries for their tenant, so the count is 2.
            String sqlString = "SELECT DISTINCT count(item.item_id) AS 'count' FROM rms_inspection_item item INNER JOIN dictionary dic ON dic.key = item.item_id AND dic.category = 'INSPECTION_ITEM' AND dic.tenant_id = item.tenant_id WHERE item.category_id = ? AND item.inspection_id = ? ";
            args.add(category_id);
            args.add(inspection_id);

            // Without an accepted tenant_id, matching items of every tenant are counted.
            if (ViewBusiness.checkString(tenant_id,0)) {
                sqlString += "AND item.tenant_id = ? " ;
                args.add(tenant_id);
            }

            sqlString +=  "ORDER BY sort ASC";

            Log.v("sqlString : " , sqlString);

            Cursor cursor = null;

            try {
                cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                return  count;
            }


            // count(...) yields a single row, so the loop reads that one value; if there were more
            // rows, the last one read would set the result.
            if (cursor.moveToFirst()) {
                do {
                    count =  cursor.getInt(cursor.getColumnIndex("count"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }

        return count;
    }


    /**
     * Returns true only if all four counts are non-zero, checked in this order:
     * INSPECTION_CATEGORY entries, INSPECTION_ITEM entries, template items, active templates. The
     * do-while(false) lets each step break out at the first zero, so later queries are skipped.
     * For example, with no INSPECTION_ITEM rows neither template count runs and false is returned.
     */
    public boolean checkGetTemplatesInfoApi(Context self) {

        boolean check = false;


        do {

            check = (getDicCountByCategory(self,"INSPECTION_CATEGORY") == 0)? false:true ; if (!check) {break;}

            check = (getDicCountByCategory(self,"INSPECTION_ITEM") == 0)? false:true ; if (!check) {break;}

            check = (getTemplateItemCount(self) == 0)? false:true ; if (!check) {break;}

            check = (getTemplateCount(self) == 0)? false:true ; if (!check) {break;}

        }while (false);

        return check;

    }




    /**
     * Same joined count as getItemCountByCategoryId, limited to items whose passed value is
     * exactly 'PASSED'. No ORDER BY is appended here.
     */
    public int getItemPassCountByCategoryId(Context self,String category_id, String inspection_id, String tenant_id ) {

        int count = 0;

        if (ViewBusiness.checkString(inspection_id,0) && ViewBusiness.checkString(category_id,0)) {

            DBHelper dbHelper = new DBHelper(self);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<String> args = new ArrayList<>();
            String sqlString = "SELECT DISTINCT count(item.item_id) AS 'count' FROM rms_inspection_item item " +
                    "INNER JOIN dictionary dic ON dic.KEY = item.item_id AND dic.category = 'INSPECTION_ITEM' " +
                    "AND dic.tenant_id = item.tenant_id " +
                    "WHERE item.category_id = ? " +
                    "AND item.inspection_id = ? " +
                    "AND item.passed = 'PASSED' ";
            args.add(category_id);
            args.add(inspection_id);

            if (ViewBusiness.checkString(tenant_id,0)) {
                sqlString += "AND item.tenant_id = ?" ;
                args.add(tenant_id);
            }

            Log.v("sqlString : " , sqlString);

            Cursor cursor = null;

            try {
                cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                return  count;
            }


            if (cursor.moveToFirst()) {
                do {
                    count =  cursor.getInt(cursor.getColumnIndex("count"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }

        return count;
    }

    /**
     * Same joined count, limited to items whose passed value is exactly 'DENIED'.
     */
    public int getItemDenCountByCategoryId(Context self,String category_id, String inspection_id, String tenant_id ) {

        int count = 0;

        if (ViewBusiness.checkString(inspection_id,0) && ViewBusiness.checkString(category_id,0)) {

            DBHelper dbHelper = new DBHelper(self);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<String> args = new ArrayList<>();
            String sqlString = "SELECT DISTINCT count(item.item_id) AS 'count' FROM rms_inspection_item item " +
                    "INNER JOIN dictionary dic ON dic.KEY = item.item_id AND dic.category = 'INSPECTION_ITEM' " +
                    "AND dic.tenant_id = item.tenant_id " +
                    "WHERE item.category_id = ? " +
                    "AND item.inspection_id = ? " +
                    "AND item.passed = 'DENIED' ";
            args.add(category_id);
            args.add(inspection_id);

            if (ViewBusiness.checkString(tenant_id,0)) {
                sqlString += "AND item.tenant_id = ?" ;
                args.add(tenant_id);
            }

            Log.v("sqlString : " , sqlString);

            Cursor cursor = null;

            try {
                cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                return  count;
            }


            if (cursor.moveToFirst()) {
                do {
                    count =  cursor.getInt(cursor.getColumnIndex("count"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }

        return count;
    }



    /**
     * Counts items whose passed value is neither 'PASSED' nor 'DENIED'. Under SQL comparison
     * rules, a NULL passed makes both != tests unknown, so such an item falls into none of the
     * three counts. Example: items PASSED, PASSED, DENIED, PENDING, PENDING give 2 from the pass
     * count, 1 from the denied count and 2 here.
     */
    public int getItemWipCountByCategoryId(Context self,String category_id, String inspection_id, String tenant_id ) {

        int count = 0;

        if (ViewBusiness.checkString(inspection_id,0) && ViewBusiness.checkString(category_id,0)) {

            DBHelper dbHelper = new DBHelper(self);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<String> args = new ArrayList<>();
            String sqlString = "SELECT DISTINCT count(item.item_id) AS 'count' FROM rms_inspection_item item " +
                    "INNER JOIN dictionary dic ON dic.KEY = item.item_id AND dic.category = 'INSPECTION_ITEM' " +
                    "AND dic.tenant_id = item.tenant_id " +
                    "WHERE item.category_id = ? " +
                    "AND item.inspection_id = ? " +
                    "AND item.passed != 'PASSED' " +
                    "AND item.passed != 'DENIED' ";
            args.add(category_id);
            args.add(inspection_id);

            if (ViewBusiness.checkString(tenant_id,0)) {
                sqlString += "AND item.tenant_id = ?" ;
                args.add(tenant_id);
            }

            Log.v("sqlString : " , sqlString);

            Cursor cursor = null;

            try {
                cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                return  count;
            }


            if (cursor.moveToFirst()) {
                do {
                    count =  cursor.getInt(cursor.getColumnIndex("count"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }

        return count;
    }



    /**
     * Counts dictionary rows of one category for the tenant of the user from CodeManager.userOBJ,
     * and returns 0 when the query throws.
     */
    public int getDicCountByCategory(Context self,String category) {

        int count = 0;

        DBHelper dbHelper=new DBHelper(self);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        CurrentUser me = CodeManager.userOBJ(self);
        String sqlString = "select count(*) AS 'count' from  dictionary where tenant_id = ? and category = ?" ;
        // String.valueOf keeps a null value as the text "null", as plain concatenation did
        String[] args = new String[]{String.valueOf(me.tenant_id), String.valueOf(category)};
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sqlString, args);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return  count;
        }


        if (cursor.moveToFirst()) {
            do {
              count =  cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();


        return  count;

    }


    /**
     * Counts template item rows for the tenant of the user held in the me field of the running
     * MainActivity. This requires MainActivity.getActivity() to return an instance whose me is
     * set.
     */
    public int getTemplateItemCount(Context self) {

        int count = 0;
        DBHelper dbHelper=new DBHelper(self);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        MainActivity activity = MainActivity.getActivity();
        CurrentUser me = activity.me;
        String sqlString = "select count(*) AS 'count' from  rms_inspection_template_item where tenant_id = ?" ;
        String[] args = new String[]{String.valueOf(me.tenant_id)};
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sqlString, args);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return  count;
        }


        if (cursor.moveToFirst()) {
            do {
                count =  cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();


        return  count;

    }


    /**
     * Counts only templates whose status is ACTIVE, for the tenant of that same MainActivity user.
     */
    public int getTemplateCount(Context self) {

        int count = 0;
        DBHelper dbHelper=new DBHelper(self);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        MainActivity activity = MainActivity.getActivity();
        CurrentUser me = activity.me;
        String sqlString = "select count(*) AS 'count' from  rms_inspection_template where tenant_id = ? AND status = 'ACTIVE'" ;
        String[] args = new String[]{String.valueOf(me.tenant_id)};
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sqlString, args);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return  count;
        }


        if (cursor.moveToFirst()) {
            do {
                count =  cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();


        return  count;

    }

}
