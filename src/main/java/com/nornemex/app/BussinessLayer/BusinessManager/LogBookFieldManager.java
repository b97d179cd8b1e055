/*
 * Builds a ShowObj for one logbook subcategory by reading its active, visible fields from
 * rms_logbook_category in ascending order and turning each row into a CustomFieldsObj. When JSON
 * contents are supplied, each field's matching value becomes that object's detail string, and the
 * same JSON sets the ShowObj's title, time and peopleName markers. The database is opened for each
 * call and closed before returning, and a failed query gives back an empty ShowObj.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShowObj;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogBookFieldManager {
    /**
     * Used to open DBHelper and to construct a LogBookManager on each call.
     */
    private Context context;


    public LogBookFieldManager(Context context) {
        this.context = context;
    }


    /**
     * Loads the fields of a logbook subcategory in display order, filling in
     * their values from the given JSON contents.
     */
    public ShowObj getShowFields(String Hidden, String categoryID, String subCategoryID, String contents) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Rows whose status is INACTIVE or whose hidden value equals the Hidden argument are
        // dropped. Rows with a NULL status or hidden are dropped too, because SQL comparisons with
        // NULL are never true. [order] is bracketed because ORDER is an SQL keyword.
        String sql = "SELECT tenant_id, key_id, category_id, sub_category_id, field_id, [order], summary, icon_text, icon_color, key_data," +
                " status, created_date, created_by, modified_date, modified_by, timestamp, parent_field, field_name, field_type," +
                " data_type, input_type, dictionary, multiple, mandatory, hidden, label FROM rms_logbook_category WHERE category_id = ?" +
                " AND sub_category_id = ? AND status != 'INACTIVE' AND hidden != ? ORDER BY [order] ASC";

        Cursor cur = null;
        ShowObj showObj = new ShowObj();
        ArrayList<CustomFieldsObj> arry = new ArrayList<>();
        try {
            // Arguments are bound in placeholder order: category, subcategory, then Hidden.
            // String.valueOf turns a null argument into the text "null".
            cur = db.rawQuery(sql, new String[]{String.valueOf(categoryID), String.valueOf(subCategoryID), String.valueOf(Hidden)});
        } catch (Exception e) {
            // If the query throws, the caller gets the fresh ShowObj with no array and no markers
            // set.
            if (cur != null) {
                cur.close();
            }
            db.close();
            return showObj;
        }
        // With no matching rows, showObj keeps no array.
        try {
            if (cur != null && cur.moveToFirst()) {
                do {


                    CustomFieldsObj Obj = new CustomFieldsObj();

                    Obj.getLogbookCategory().tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                    Obj.getLogbookCategory().key_id = cur.getString(cur.getColumnIndex("key_id"));
                    Obj.getLogbookCategory().category_id = cur.getString(cur.getColumnIndex("category_id"));
                    Obj.getLogbookCategory().sub_category_id = cur.getString(cur.getColumnIndex("sub_category_id"));
                    Obj.getLogbookCategory().field_id = cur.getString(cur.getColumnIndex("field_id"));
                    Obj.getLogbookCategory().order = cur.getFloat(cur.getColumnIndex("order"));
                    Obj.getLogbookCategory().summary = cur.getString(cur.getColumnIndex("summary"));
                    Obj.getLogbookCategory().icon_text = cur.getString(cur.getColumnIndex("icon_text"));
                    Obj.getLogbookCategory().icon_color = cur.getString(cur.getColumnIndex("icon_color"));
                    Obj.getLogbookCategory().key_data = cur.getString(cur.getColumnIndex("key_data"));
                    Obj.getLogbookCategory().status = cur.getString(cur.getColumnIndex("status"));
                    Obj.getLogbookCategory().created_date = cur.getString(cur.getColumnIndex("created_date"));
                    Obj.getLogbookCategory().created_by = cur.getString(cur.getColumnIndex("created_by"));
                    Obj.getLogbookCategory().modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                    Obj.getLogbookCategory().modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                    Obj.getLogbookCategory().timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                    Obj.getLogbookCategory().parent_field = cur.getString(cur.getColumnIndex("parent_field"));
                    Obj.getLogbookCategory().field_name = cur.getString(cur.getColumnIndex("field_name"));
                    Obj.getLogbookCategory().field_type = cur.getString(cur.getColumnIndex("field_type"));
                    Obj.getLogbookCategory().data_type = cur.getString(cur.getColumnIndex("data_type"));
                    Obj.getLogbookCategory().input_type = cur.getString(cur.getColumnIndex("input_type"));
                    Obj.getLogbookCategory().dictionary = cur.getString(cur.getColumnIndex("dictionary"));
                    Obj.getLogbookCategory().multiple = cur.getString(cur.getColumnIndex("multiple"));
                    Obj.getLogbookCategory().mandatory = cur.getString(cur.getColumnIndex("mandatory"));
                    Obj.getLogbookCategory().hidden = cur.getString(cur.getColumnIndex("hidden"));
                    Obj.getLogbookCategory().label = cur.getString(cur.getColumnIndex("label"));

                    // A null or empty contents string leaves every detail string and every marker
                    // unset.
                    if (contents != null && !contents.equals("")) {
                        try {
                            // The JSON is parsed again for every row, so each field is matched
                            // against the full set of top-level keys.
                            JSONObject jsonObject = new JSONObject(contents);
                            JSONArray jsonArray = jsonObject.names();
                            LogBookManager logBookManager = new LogBookManager(context);
                            // The key names go through LogBookManager.getFieldNameArray, and only
                            // names in the list it returns are compared with this row's
                            // field_name.
                            ArrayList<String> fieldArry = logBookManager.getFieldNameArray(categoryID, subCategoryID, jsonArray);
                            for (int i = 0; i < fieldArry.size(); i++) {
                                String fieldValue = fieldArry.get(i);
                                // When field_name equals a returned name, the value under that key
                                // becomes the detail string. For example, contents
                                // {"remark":"late"} with a field named remark, and "remark" in the
                                // list, gives detail "late". A null field_name throws here and is
                                // caught below.
                                if (Obj.getLogbookCategory().field_name.equals(fieldValue)) {
                                    Obj.setDetailStr(jsonObject.getString(fieldValue));
                                }
                            }

                            // These markers depend only on contents, not on the row, and are set
                            // only inside the row loop. With no matching rows they stay unset even
                            // if the JSON has title, date or peopleName.
                            if (jsonObject.has("title")) {
                                showObj.setHaveTitle(true);
                            }
                            if (jsonObject.has("date")) {
                                showObj.setHaveTime(true);
                            }
                            if (jsonObject.has("peopleName")) {
                                showObj.setPeopleName(jsonObject.getString("peopleName"));
                            }

                        } catch (Exception e) {
                            // Any JSON or lookup failure is printed and swallowed, and the row is
                            // still added, just without a detail string.
                            e.printStackTrace();
                        }
                    }

                    arry.add(Obj);
                } while (cur.moveToNext());
                showObj.setArray(arry);
            }
        } finally {
            // The finally block closes the cursor and database even if reading a row throws.
            if (cur != null) {
                cur.close();
            }
            db.close();
        }
        return showObj;

    }
}
