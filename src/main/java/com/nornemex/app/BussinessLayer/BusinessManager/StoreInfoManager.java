/*
 * Reads the lookup lists for a store form from the local SQLite database through DBHelper: store
 * types, provinces, sales regions, the cities of one province, and store segments. Each method
 * opens its own readable database and runs one fixed SELECT. It copies every row into a fresh
 * StoreInfoObj by filling one of that object's nested objects, then closes the cursor and the
 * database before returning the list. Rows come back in the order the query sets (sort value, name
 * or code). The only state shared between calls is the Context given to the constructor, so the
 * methods can be called in any order.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreInfoObj;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

public class StoreInfoManager {
    /**
     * Context used only to build a new DBHelper on each call; it is held for the lifetime of this
     * manager.
     */
    private Context context;
    public StoreInfoManager(Context _context)
    {
        context=_context;
    }
    /**
     * Returns the active STORE_TYPE dictionary rows ordered by sort, each wrapped in a
     * StoreInfoObj whose dictionary object holds the row. The list is empty when no rows match or
     * the query throws.
     */
    public ArrayList<StoreInfoObj> getStoreTypeList() {
        ArrayList<StoreInfoObj> array = new ArrayList<>();
        Cursor cursor = null;
        boolean db_bool = false;
        SQLiteDatabase db = null;
        try {
            // A new DBHelper is built on every call, and the database it opens is closed before
            // this method returns, so callers hold no connection afterwards.
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            // The tenant is a literal in the SQL rather than a bound value; only getSalesRegion
            // binds the user's tenant. key is wrapped in brackets because it is an SQL keyword,
            // but the result column is still named key, which is the name getColumnIndex looks up
            // below.
            String sqlStr = "SELECT tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record  FROM dictionary WHERE tenant_id = 'retaium' AND category ='STORE_TYPE' AND status = 'ACTIVE'";
            sqlStr += " ORDER BY sort ASC ";
            // No bind arguments are passed because this query has no placeholders.
            cursor = db.rawQuery(sqlStr, null);
        } catch (Exception e) {
            if (db_bool) {
                cursor.close();
            }
            // When the query throws, the database is closed here and the caller gets the
            // still-empty list.
            db.close();
            return array;
        }

        if (cursor != null) {
            // moveToFirst returns false for an empty result, so no objects are added and an empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    StoreInfoObj listObj = new StoreInfoObj();
                    // Each name passed to getColumnIndex must match a column in the SELECT list
                    // exactly; a name that is not there gives -1, and the get call then fails.
                    listObj.getDictionaryObj().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                    listObj.getDictionaryObj().dictionary_id = cursor.getString(cursor.getColumnIndex("dictionary_id"));
                    listObj.getDictionaryObj().category = cursor.getString(cursor.getColumnIndex("category"));
                    listObj.getDictionaryObj().key = cursor.getString(cursor.getColumnIndex("key"));
                    listObj.getDictionaryObj().value1 = cursor.getString(cursor.getColumnIndex("value1"));
                    listObj.getDictionaryObj().value2 = cursor.getString(cursor.getColumnIndex("value2"));
                    listObj.getDictionaryObj().value3 = cursor.getString(cursor.getColumnIndex("value3"));
                    listObj.getDictionaryObj().value4 = cursor.getString(cursor.getColumnIndex("value4"));
                    listObj.getDictionaryObj().value5 = cursor.getString(cursor.getColumnIndex("value5"));
                    listObj.getDictionaryObj().value6 = cursor.getString(cursor.getColumnIndex("value6"));
                    listObj.getDictionaryObj().value7 = cursor.getString(cursor.getColumnIndex("value7"));
                    listObj.getDictionaryObj().value8 = cursor.getString(cursor.getColumnIndex("value8"));
                    listObj.getDictionaryObj().product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                    listObj.getDictionaryObj().product_version = cursor.getString(cursor.getColumnIndex("product_version"));
                    // sort is read as a float, so an integer sort value such as 3 is stored as
                    // 3.0.
                    listObj.getDictionaryObj().sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                    listObj.getDictionaryObj().status = cursor.getString(cursor.getColumnIndex("status"));
                    listObj.getDictionaryObj().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    listObj.getDictionaryObj().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                    // One StoreInfoObj is added per row. Only its dictionary object is filled, and
                    // the other nested objects stay as StoreInfoObj creates them.
                    array.add(listObj);
                } while (cursor.moveToNext());
            }
        }
        // The cursor and database are closed before returning, so the returned objects hold copied
        // values and no live cursor.
        cursor.close();
        db.close();
        return array;
    }
    /**
     * Returns the active provinces ordered alphabetically by name, each stored in the province
     * object of its own StoreInfoObj.
     */
    public ArrayList<StoreInfoObj> getProvinceList() {
        ArrayList<StoreInfoObj> array = new ArrayList<>();
        Cursor cursor = null;
        boolean db_bool = false;
        SQLiteDatabase db = null;
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            // There is no region filter, so every active province for the tenant is returned.
            String sqlStr = "SELECT tenant_id, province_id, province_name, region_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_province WHERE tenant_id = 'retaium' AND status = 'ACTIVE'";
            sqlStr += " ORDER BY province_name ASC ";
            cursor = db.rawQuery(sqlStr, null);
        } catch (Exception e) {
            if (db_bool) {
                cursor.close();
            }
            db.close();
            return array;
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StoreInfoObj listObj = new StoreInfoObj();
                    listObj.getProvinceObj().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                    listObj.getProvinceObj().province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                    listObj.getProvinceObj().province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                    listObj.getProvinceObj().region_id = cursor.getString(cursor.getColumnIndex("region_id"));
                    // Coordinates and zoom are read as floats, so values stored with more
                    // precision are rounded to float precision.
                    listObj.getProvinceObj().lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                    listObj.getProvinceObj().lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                    listObj.getProvinceObj().zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                    listObj.getProvinceObj().status = cursor.getString(cursor.getColumnIndex("status"));
                    listObj.getProvinceObj().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                    listObj.getProvinceObj().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                    listObj.getProvinceObj().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                    listObj.getProvinceObj().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                    listObj.getProvinceObj().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    listObj.getProvinceObj().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                    // Each row becomes a separate StoreInfoObj with only its province object
                    // filled.
                    array.add(listObj);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return array;
    }
    /**
     * Returns the SALES_REGION dictionary rows for the current user's tenant, ordered by sort and
     * stored in the area object. Unlike getStoreTypeList, this query has no status filter, so
     * inactive rows are included as well.
     */
    public ArrayList<StoreInfoObj> getSalesRegion() {
        ArrayList<StoreInfoObj> array = new ArrayList<>();
        Cursor cursor = null;
        boolean db_bool = false;
        SQLiteDatabase db = null;
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            String sqlStr = "SELECT tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record  FROM dictionary WHERE tenant_id = ? AND category ='SALES_REGION' ";
            sqlStr += " ORDER BY sort ASC ";
            // The tenant comes from CodeManager.userOBJ(context) and is bound to the single
            // placeholder, so the result follows whichever user that call returns. If that lookup
            // throws, the catch below returns the empty list.
            cursor = db.rawQuery(sqlStr, new String[]{CodeManager.userOBJ(context).tenant_id});
        } catch (Exception e) {
            if (db_bool) {
                cursor.close();
            }
            db.close();
            return array;
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StoreInfoObj listObj = new StoreInfoObj();
                    // The same dictionary columns as in getStoreTypeList are copied, but into
                    // getAreaObj(), so callers read region rows from the area object rather than
                    // the dictionary object.
                    listObj.getAreaObj().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                    listObj.getAreaObj().dictionary_id = cursor.getString(cursor.getColumnIndex("dictionary_id"));
                    listObj.getAreaObj().category = cursor.getString(cursor.getColumnIndex("category"));
                    listObj.getAreaObj().key = cursor.getString(cursor.getColumnIndex("key"));
                    listObj.getAreaObj().value1 = cursor.getString(cursor.getColumnIndex("value1"));
                    listObj.getAreaObj().value2 = cursor.getString(cursor.getColumnIndex("value2"));
                    listObj.getAreaObj().value3 = cursor.getString(cursor.getColumnIndex("value3"));
                    listObj.getAreaObj().value4 = cursor.getString(cursor.getColumnIndex("value4"));
                    listObj.getAreaObj().value5 = cursor.getString(cursor.getColumnIndex("value5"));
                    listObj.getAreaObj().value6 = cursor.getString(cursor.getColumnIndex("value6"));
                    listObj.getAreaObj().value7 = cursor.getString(cursor.getColumnIndex("value7"));
                    listObj.getAreaObj().value8 = cursor.getString(cursor.getColumnIndex("value8"));
                    listObj.getAreaObj().product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                    listObj.getAreaObj().product_version = cursor.getString(cursor.getColumnIndex("product_version"));
                    listObj.getAreaObj().sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                    listObj.getAreaObj().status = cursor.getString(cursor.getColumnIndex("status"));
                    listObj.getAreaObj().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    listObj.getAreaObj().partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                    array.add(listObj);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Returns the active cities of one province ordered by name. A province id with no cities
     * gives an empty list. A null id makes rawQuery throw while binding, and the catch turns that
     * into an empty list as well.
     */
    public ArrayList<StoreInfoObj> getCityList(String province_id) {
        ArrayList<StoreInfoObj> array = new ArrayList<>();
        Cursor cursor = null;
        boolean db_bool = false;
        SQLiteDatabase db = null;
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            String sqlStr = "SELECT tenant_id, city_id, city_name, province_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_city WHERE tenant_id = 'retaium' AND province_id = ? AND status = 'ACTIVE'";
            sqlStr += " ORDER BY city_name ASC ";
            // province_id is the only bound argument and fills the single placeholder in the
            // query.
            cursor = db.rawQuery(sqlStr, new String[]{province_id});
        } catch (Exception e) {
            if (db_bool) {
                cursor.close();
            }
            db.close();
            return array;
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StoreInfoObj listObj = new StoreInfoObj();
                    // Each row becomes a StoreInfoObj with only its city object filled. The column
                    // names here must match the SELECT list above.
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
                    array.add(listObj);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Returns the active segments whose reference_obj is STORE, ordered by segment_code, each
     * stored in the segmentation object of its own StoreInfoObj.
     */
    public ArrayList<StoreInfoObj> getSegmentList() {
        ArrayList<StoreInfoObj> array = new ArrayList<>();
        Cursor cursor = null;
        boolean db_bool = false;
        SQLiteDatabase db = null;
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            // This SELECT has no partial_record column, so the copy loop below leaves that field
            // unset.
            String sqlStr = "SELECT tenant_id, segment_id, segment_code, segment_name, reference_obj, object_type, product_id, status, created_date, created_by, modified_date, modified_by, timestamp  FROM etms_segmentation WHERE tenant_id = 'retaium' AND reference_obj = 'STORE' AND status = 'ACTIVE'";
            sqlStr += " ORDER BY segment_code ASC ";
            cursor = db.rawQuery(sqlStr, null);
        } catch (Exception e) {
            if (db_bool) {
                cursor.close();
            }
            db.close();
            return array;
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StoreInfoObj listObj = new StoreInfoObj();
                    listObj.getSegmentationObj().tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                    listObj.getSegmentationObj().segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                    listObj.getSegmentationObj().segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                    listObj.getSegmentationObj().segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                    listObj.getSegmentationObj().reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                    listObj.getSegmentationObj().object_type = cursor.getString(cursor.getColumnIndex("object_type"));
                    listObj.getSegmentationObj().product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                    listObj.getSegmentationObj().status = cursor.getString(cursor.getColumnIndex("status"));
                    listObj.getSegmentationObj().created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                    listObj.getSegmentationObj().created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                    listObj.getSegmentationObj().modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                    listObj.getSegmentationObj().modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                    listObj.getSegmentationObj().timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    // One StoreInfoObj is added per row, with only its segmentation object filled.
                    array.add(listObj);
                } while (cursor.moveToNext());
            }
        }
        // The cursor and database are closed before returning, as in the other methods.
        cursor.close();
        db.close();
        return array;
    }
}
