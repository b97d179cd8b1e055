/*
 * Loads a tenant's inspection checklist from custom_inspection_items as one flat list that mixes
 * group headers and their items. When earlier selections are passed in, the query adds an isSelect
 * column that is 'true' for rows whose value1 and key match any selected pair, and that flag is
 * copied onto small items. ITEMBIG rows become InspectionItemObj headers and ITEMSMALL rows become
 * InspectionItemSmollObj entries, kept in query order.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TitleAndContentObj;
import com.nornemex.app.BussinessLayer.EntityObject.custom_inspection_items;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

public class CustomInspectionItemManager {
    /**
     * selectArray may be null or empty, in which case no isSelect column is built. Otherwise every
     * element must be a TitleAndContentObj whose value1 and value2 are compared with the row's
     * value1 and key.
     */
    public ArrayList getEntitysByParameter(Context context, String tenant_id, ArrayList selectArray) {
        ArrayList array = new ArrayList();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "SELECT dictionary_id, key, micsll, tenant_id, value1, value2, value3, value4, value5, value6, value7, value8, value9, type ";
        ArrayList<String> args = new ArrayList<>();

        // With two selections (A, k1) and (B, k2), this appends ", CASE WHEN(item.value1 = ? AND
        // item.key = ?) OR (item.value1 = ? AND item.key = ?) THEN 'true' ELSE 'false' END AS
        // 'isSelect'", and the arguments become A, k1, B, k2, then the tenant.
        if (selectArray != null && selectArray.size() > 0) {
            sqlString += ", CASE WHEN";
            boolean isFirst = true;

            for (int i = 0; i < selectArray.size(); i++) {
                TitleAndContentObj obj = (TitleAndContentObj) selectArray.get(i);

                if (isFirst) {
                    isFirst = false;
                    sqlString += "(item.value1 = ? AND item.key = ?)";
                } else {
                    sqlString += " OR (item.value1 = ? AND item.key = ?)";
                }
                args.add(String.valueOf(obj.value1));
                args.add(String.valueOf(obj.value2));
            }

            sqlString += " THEN 'true' ELSE 'false' END  AS 'isSelect' ";
        }

        sqlString += " FROM custom_inspection_items item WHERE item.tenant_id = ?";
        // The tenant argument is added last because its placeholder comes after all placeholders
        // of the CASE expression; the list order must match placeholder order.
        args.add(String.valueOf(tenant_id));

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
            return array;
        }

        // No ORDER BY is given, so the header-then-items grouping depends on the order in which
        // SQLite returns rows.
        if (cursor.moveToFirst()) {
            do {
                custom_inspection_items listObj = new custom_inspection_items();

                listObj.dictionary_id = cursor.getString(cursor.getColumnIndex("dictionary_id"));
                listObj.key = cursor.getString(cursor.getColumnIndex("key"));
                listObj.micsll = cursor.getString(cursor.getColumnIndex("micsll"));
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.value1 = cursor.getString(cursor.getColumnIndex("value1"));
                listObj.value2 = cursor.getString(cursor.getColumnIndex("value2"));
                listObj.value3 = cursor.getString(cursor.getColumnIndex("value3"));
                listObj.value4 = cursor.getString(cursor.getColumnIndex("value4"));
                listObj.value5 = cursor.getString(cursor.getColumnIndex("value5"));
                listObj.value6 = cursor.getString(cursor.getColumnIndex("value6"));
                listObj.value7 = cursor.getString(cursor.getColumnIndex("value7"));
                listObj.value8 = cursor.getString(cursor.getColumnIndex("value8"));
                listObj.value9 = cursor.getString(cursor.getColumnIndex("value9"));
                listObj.type = cursor.getString(cursor.getColumnIndex("type"));

                boolean isSelect = false;

                // The isSelect column is present only when selections were passed, so it is read
                // only in that case; otherwise every item stays unselected.
                if (selectArray != null && selectArray.size() > 0 && ViewBusiness.checkString(cursor.getString(cursor.getColumnIndex("isSelect")), 0)) {
                    isSelect = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isSelect")));
                }

                // type must be non-null; rows of any other type are skipped.
                if (listObj.type.equals("ITEMBIG")) {
                    InspectionItemObj obj = new InspectionItemObj();
                    obj.id = listObj.key;
                    obj.title = listObj.value1;
                    obj.value2 = listObj.value2;
                    obj.value3 = listObj.value3;
                    obj.value4 = listObj.value4;
                    obj.tenant_id = listObj.tenant_id;
                    obj.dictionary_id = listObj.dictionary_id;
                    // Headers carry the fixed type "backInfo" and take their title from value1,
                    // while small items take theirs from value2.
                    obj.type = "backInfo";

                    array.add(obj);
                } else if (listObj.type.equals("ITEMSMALL")) {
                    InspectionItemSmollObj obj = new InspectionItemSmollObj();
                    obj.id = listObj.key;
                    obj.dictionary_id = listObj.dictionary_id;
                    obj.tenant_id = listObj.tenant_id;
                    obj.value1 = listObj.value1;
                    obj.title = listObj.value2;
                    obj.demand = listObj.value3;
                    obj.value4 = listObj.value4;
                    obj.isSelect = isSelect;

                    // A small item is kept only once the list already holds a header, so small
                    // items read before the first ITEMBIG row are dropped.
                    if (array.size() > 0) {
                        array.add(obj);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return array;
    }
}
