/*
 * Builds the detail rows for one inspection category. Each inspection item is joined to its
 * INSPECTION_ITEM dictionary entry, and the item's samples and photos are attached.
 * getEntitysByParameter queries rms_inspection_item together with dictionary. For every row it
 * then asks rms_inspection_sampleManager and RmsInspectionPhotoManager for the matching samples
 * and photos, sorted by sort ascending. It depends on MainActivity.getActivity() having a current
 * user, whose tenant_id feeds the filters.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ItemsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_sampleManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_photo;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_sample;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

//排查详情数据处理
public class ItemsObjManager {
    /**
     * Returns an empty list unless ViewBusiness.checkString accepts both category_id and
     * inspection_id, and also when the main query throws. Otherwise it returns one ItemsObj per
     * item, ordered by item timestamp with the oldest first.
     */
    public ArrayList getEntitysByParameter(Context context, String category_id, String inspection_id, String tenant_id) {
        ArrayList arrayList = new ArrayList();
        if (  ViewBusiness.checkString(category_id,0) &&
                ViewBusiness.checkString(inspection_id,0)){

            // The activity and its me field must be available here, because currentUser is
            // dereferenced for the tenant filter and for the photo lookup.
            MainActivity mainActivity = MainActivity.getActivity();
            CurrentUser currentUser = mainActivity.me;
            DBHelper databaseHelper = new DBHelper(context);
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // values bound to the "?" placeholders, in order
            ArrayList<String> sqlArgs = new ArrayList<>();
            // The INNER JOIN drops any item that has no dictionary row of category INSPECTION_ITEM
            // whose key equals its item_id within the same tenant. Columns are aliased with item
            // and dic prefixes because both tables have tenant_id, and the mapping below reads
            // them by alias.
            String sqlString = "" +
                    "SELECT item.tenant_id AS itemtenant_id, item.key_id AS itemkey_id, item.category_id AS itemcategory_id, item.item_id AS itemitem_id, item.inspection_id AS iteminspection_id, item.passed AS itempassed, item.comments AS itemcomments, item.timestamp AS itemtimestamp, " +

                    "dic.tenant_id AS dictenant_id, dic.dictionary_id AS dicdictionary_id, dic.category AS diccategory, dic.KEY AS dickey, dic.value1 AS dicvalue1, dic.value2 AS dicvalue2, dic.value3 AS dicvalue3, dic.value4 AS dicvalue4, dic.value5 AS dicvalue5, dic.value6 AS dicvalue6, dic.value7 AS dicvalue7, dic.value8 AS dicvalue8, dic.product_id AS dicproduct_id, dic.product_version AS dicproduct_version, dic.sort AS dicsort , dic.status AS dicstatus " +

                    "FROM rms_inspection_item item " +
                    "INNER JOIN dictionary dic ON dic.key = item.item_id AND dic.category = 'INSPECTION_ITEM' AND dic.tenant_id = item.tenant_id " +

                    "WHERE item.category_id = ? AND item.inspection_id = ? " ;
            sqlArgs.add(category_id);
            sqlArgs.add(inspection_id);

            // The tenant_id argument only decides whether the tenant condition is added; the value
            // bound is the current user's tenant_id, not the argument.
            if(ViewBusiness.checkString(tenant_id,0)){
                sqlString = sqlString+"AND item.tenant_id = ? ";
                sqlArgs.add(currentUser.tenant_id);
            }
            sqlString = sqlString+" ORDER BY item.timestamp ASC";
            Log.v("sqlString",sqlString);
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sqlString, sqlArgs.toArray(new String[0]));
            } catch (Exception e) {

                if (cursor != null)
                    cursor.close();
                db.close();
                return arrayList;
            }
            if (cursor.moveToFirst()) {
                do {
                    ItemsObj resultObj = new ItemsObj();
                    resultObj.dicObj.tenant_id = cursor.getString(cursor.getColumnIndex("dictenant_id"));
                    resultObj.dicObj.dictionary_id = cursor.getString(cursor.getColumnIndex("dicdictionary_id"));
                    resultObj.dicObj.category = cursor.getString(cursor.getColumnIndex("diccategory"));
                    resultObj.dicObj.key = cursor.getString(cursor.getColumnIndex("dickey"));
                    resultObj.dicObj.value1 = cursor.getString(cursor.getColumnIndex("dicvalue1"));
                    resultObj.dicObj.value2 = cursor.getString(cursor.getColumnIndex("dicvalue2"));
                    resultObj.dicObj.value3 = cursor.getString(cursor.getColumnIndex("dicvalue3"));
                    resultObj.dicObj.value4 = cursor.getString(cursor.getColumnIndex("dicvalue4"));
                    resultObj.dicObj.value5 = cursor.getString(cursor.getColumnIndex("dicvalue5"));
                    resultObj.dicObj.value6 = cursor.getString(cursor.getColumnIndex("dicvalue6"));
                    resultObj.dicObj.value7 = cursor.getString(cursor.getColumnIndex("dicvalue7"));
                    resultObj.dicObj.value8 = cursor.getString(cursor.getColumnIndex("dicvalue8"));
                    resultObj.dicObj.product_id = cursor.getString(cursor.getColumnIndex("dicproduct_id"));
                    resultObj.dicObj.product_version = cursor.getString(cursor.getColumnIndex("dicproduct_version"));
                    // sort is read as a float, unlike the other dictionary columns, which are read
                    // as strings.
                    resultObj.dicObj.sort = cursor.getFloat(cursor.getColumnIndex("dicsort"));
                    resultObj.dicObj.status = cursor.getString(cursor.getColumnIndex("dicstatus"));


                    resultObj.inspectionItem.tenant_id = cursor.getString(cursor.getColumnIndex("itemtenant_id"));
                    resultObj.inspectionItem.key_id = cursor.getString(cursor.getColumnIndex("itemkey_id"));
                    resultObj.inspectionItem.category_id = cursor.getString(cursor.getColumnIndex("itemcategory_id"));
                    resultObj.inspectionItem.item_id = cursor.getString(cursor.getColumnIndex("itemitem_id"));
                    resultObj.inspectionItem.inspection_id = cursor.getString(cursor.getColumnIndex("iteminspection_id"));
                    resultObj.inspectionItem.passed = cursor.getString(cursor.getColumnIndex("itempassed"));
                    resultObj.inspectionItem.comments = cursor.getString(cursor.getColumnIndex("itemcomments"));
                    resultObj.inspectionItem.timestamp = cursor.getString(cursor.getColumnIndex("itemtimestamp"));

                    // The same sort-ascending spec is rebuilt for every row and is used by both
                    // the sample and photo lookups below.
                    String [] pramKey1 = {"sort"};
                    String [] prameValue1= {"ASC"};
                    ArrayList <HashMap> sortArray = ViewBusiness.getHashMapArray(pramKey1,prameValue1);


                    // Samples are matched on category_id and item_id only, whereas the photo
                    // lookup below also filters by tenant and inspection_id.
                    rms_inspection_sample sampleObj = new rms_inspection_sample();
                    sampleObj.category_id=category_id;
                    sampleObj.item_id = resultObj.inspectionItem.item_id;
                    resultObj.sampleArray = new rms_inspection_sampleManager().getEntitysByParameter(context,sampleObj,sortArray);

                    rms_inspection_photo photoObj = new rms_inspection_photo();
                    photoObj.tenant_id = currentUser.tenant_id;
                    photoObj.category_id = category_id;
                    photoObj.inspection_id = inspection_id;
                    photoObj.item_id = resultObj.inspectionItem.item_id;
                    //排查项的图片路径
                    resultObj.photoArray = new RmsInspectionPhotoManager().getEntitysByParameter(context,photoObj,sortArray);
                    // A Click-type placeholder photo is appended only while there are fewer than
                    // nine photos. For example, 0 photos give 1 entry and 8 give 9, while 9 or
                    // more get no placeholder.
                    if(resultObj.photoArray.size() < 9){
                        RmsInspectionPhoto photo = new RmsInspectionPhoto();
                        photo.type = RmsInspectionPhoto.PhotoType.Click;
                        resultObj.photoArray.add(photo);
                    }

                    // The item is added only after its samples and photos are attached, so each
                    // returned ItemsObj carries both lists.
                    arrayList.add(resultObj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }

        return arrayList;
    }

}
