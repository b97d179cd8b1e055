/*
 * Searches rms_inspection_template using an equality filter built from whichever fields of a
 * template entity are filled in, with optional sorting. It also marks which returned template
 * matches a given id. getEntitysByParameter assembles the SQL text and its bound arguments side by
 * side, runs the query and maps each row into an RmsInspectionTemplate. It packs the list and the
 * selected index into a ReturnManagerObj. The SQL text and sqlArgs must stay in step: each
 * appended ? adds exactly one argument, in the same order.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nornemex.app.BussinessLayer.BusinessObject.ReturnManagerObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionTemplate;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_template;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InspectionTemplateManager {

    public InspectionTemplateManager(){
        super();
    }

    /**
     * searchEntity supplies the equality filters and sortArray supplies the ORDER BY terms. The
     * template_id argument does not filter anything; it only chooses which row is flagged as
     * selected. When the query throws or returns no rows, returnObj comes back exactly as
     * constructed, with neither its list nor its selected index set.
     */
    public ReturnManagerObj getEntitysByParameter(Context context, rms_inspection_template searchEntity, String template_id, ArrayList<HashMap> sortArray) {
        ReturnManagerObj returnObj = new ReturnManagerObj();
        ArrayList arrayList = new ArrayList();
        DBHelper databaseHelper = new DBHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // The query ends in WHERE; with no field of searchEntity set, " 1=1" is added below.
        String sqlString = "SELECT tenant_id, template_id, title, comments, status, created_date, created_by, modified_date, modified_by, timestamp  FROM rms_inspection_template WHERE";
        // values bound to the "?" placeholders, in order
        ArrayList<String> sqlArgs = new ArrayList<>();
        // Tracks whether a condition has been written yet, so the first one follows WHERE directly
        // and later ones are prefixed with AND. For example, tenant_id "t1" and status "A" give
        // WHERE tenant_id = ? AND status = ? with arguments [t1, A].
        boolean isFirstParameter = true;

        // Null or empty fields are skipped, so no equality filter on "" is added.
        if (searchEntity.tenant_id != null && !searchEntity.tenant_id.isEmpty() && isFirstParameter) {
            sqlString = sqlString + " tenant_id = ?";
            sqlArgs.add(searchEntity.tenant_id);
            isFirstParameter = false;
        }
        if (searchEntity.template_id != null && !searchEntity.template_id.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " template_id = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND template_id = ?";
            }
            sqlArgs.add(searchEntity.template_id);
        }
        if (searchEntity.title != null && !searchEntity.title.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " title = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND title = ?";
            }
            sqlArgs.add(searchEntity.title);
        }
        if (searchEntity.comments != null && !searchEntity.comments.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " comments = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND comments = ?";
            }
            sqlArgs.add(searchEntity.comments);
        }
        if (searchEntity.status != null && !searchEntity.status.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " status = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND status = ?";
            }
            sqlArgs.add(searchEntity.status);
        }
        if (searchEntity.created_date != null && !searchEntity.created_date.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " created_date = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND created_date = ?";
            }
            sqlArgs.add(searchEntity.created_date);
        }
        if (searchEntity.created_by != null && !searchEntity.created_by.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " created_by = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND created_by = ?";
            }
            sqlArgs.add(searchEntity.created_by);
        }
        if (searchEntity.modified_date != null && !searchEntity.modified_date.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " modified_date = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND modified_date = ?";
            }
            sqlArgs.add(searchEntity.modified_date);
        }
        if (searchEntity.modified_by != null && !searchEntity.modified_by.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " modified_by = ?";
                isFirstParameter = false;
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND modified_by = ?";
            }
            sqlArgs.add(searchEntity.modified_by);
        }
        if (searchEntity.timestamp != null && !searchEntity.timestamp.isEmpty()) {
            if (isFirstParameter) {
                sqlString = sqlString + " timestamp = ?";
            } else if (isFirstParameter == false) {
                sqlString = sqlString + " AND timestamp = ?";
            }
            sqlArgs.add(searchEntity.timestamp);
        }
        // With no filter set, the text still ends in WHERE, which SQLite would reject; 1=1 turns
        // it into a condition that matches every row.
        if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // Each map in sortArray contributes its entries as column-and-direction pairs, joined by
        // commas in list order, and a null or empty direction becomes DESC. For example, [{title:
        // ""}, {timestamp: "ASC"}] yields ORDER BY title DESC, timestamp ASC. Entries within one
        // map follow HashMap iteration order, so using one entry per map keeps the order fixed.
        if (sortArray != null && sortArray.size() > 0) {
            sqlString = sqlString + " ORDER BY";

            // Reset so that the first sort term gets no leading comma.
            isFirstParameter = true;
            for(int i = 0; i < sortArray.size();i++){
                HashMap<String,String> dictionary = (HashMap<String,String>)sortArray.get(i);
                for (Iterator<Map.Entry<String, String>> it = dictionary.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry entry = it.next();
                    // Keys and directions are pasted into the SQL text rather than bound, because
                    // column names and ASC or DESC cannot be ? placeholders. Callers must
                    // therefore pass plain column names and directions.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if(nsValue == null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    if(i == sortArray.size()-1){
                        if(isFirstParameter){
                            sqlString = sqlString + " "+nsKey+" "+nsValue;
                            isFirstParameter = false;
                        }else if (isFirstParameter == false){
                            sqlString = sqlString + ", "+nsKey+" "+nsValue;
                        }
                    }else{
                        if(isFirstParameter){
                            sqlString = sqlString + " "+nsKey+" "+nsValue;
                            isFirstParameter = false;
                        }else if (isFirstParameter == false){
                            sqlString = sqlString + ", "+nsKey+" "+nsValue;
                        }
                    }
                }//内层for结束
            }//外层for结束
        }

        Log.v("sqlString : ",sqlString);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, sqlArgs.toArray(new String[0]));
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return returnObj;
        }
        // Stays -1 when no row's template_id equals the template_id argument.
        int selectCount = -1;

        if (cursor.moveToFirst()) {
            int num =0;
            do {
                RmsInspectionTemplate listObj = new RmsInspectionTemplate();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.template_id = cursor.getString(cursor.getColumnIndex("template_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                arrayList.add(listObj);
                // Flags the matching template and records its zero-based position. If several rows
                // match, each one is flagged but selectCount keeps the last. For example, rows A,
                // B, C with template_id "B" give selectCount 1.
                if(listObj.template_id.equals(template_id)){
                    listObj.selectBool = true;
                    selectCount = num;
                }
                num++;
            } while (cursor.moveToNext());

            // Only set when at least one row came back, so an empty result leaves both properties
            // at whatever ReturnManagerObj starts with.
            returnObj.setSelectCount(selectCount);
            returnObj.setArrayList(arrayList);
        }
        cursor.close();
        db.close();

        return returnObj;
    }
}
