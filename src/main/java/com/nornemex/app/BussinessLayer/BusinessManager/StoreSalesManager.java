/*
 * Totals the amount column of rms_store_sales over the rows that match a filter described by an
 * rms_store_sales object. getCurrentMonthAllSales turns each set field into one WHERE condition
 * and joins the conditions with AND. String fields are bound as ? arguments, while amount,
 * quantity and the start of the month are written straight into the SQL. It then reads the single
 * sum back as a float, opening and closing its own database on each call and keeping no state.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_sales;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StoreSalesManager {
    /**
     * Fields that are null or empty strings are left out of the filter, as are amount or quantity
     * when they equal 0, so a zero value can never be filtered on. Example: with only tenant_id
     * and store_id set, the clause becomes WHERE tenant_id = ? AND store_id = ? and the arguments
     * are [tenant, store].
     */
    public float getCurrentMonthAllSales(Context context,rms_store_sales obj) {
        float resultObj=0;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT sum(amount) as SALES  FROM rms_store_sales WHERE";
        // bound values for the "?" placeholders, in order of appearance
        ArrayList<String> args = new ArrayList<>();
        // Stays true until the first condition is written, and decides whether the next condition
        // needs a leading AND.
        boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = ?";
            args.add(obj.tenant_id);
            isFirst = false;
        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (isFirst) {
                sqlString += " key_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND key_id = ?";
            }
            args.add(obj.key_id);
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()) {
            if (isFirst) {
                sqlString += " store_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND store_id = ?";
            }
            args.add(obj.store_id);
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString += " product_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND product_id = ?";
            }
            args.add(obj.product_id);
        }
        if (obj.sku_id != null && !obj.sku_id.isEmpty()) {
            if (isFirst) {
                sqlString += " sku_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND sku_id = ?";
            }
            args.add(obj.sku_id);
        }
        // Only the presence of sale_date matters; its value is never read. The lower bound is the
        // first day of the current month, for example the 1st of March when this runs on the 17th
        // of March, and no upper bound is added.
        if (obj.sale_date != null && !obj.sale_date.isEmpty()) {
            Calendar cal=Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Date firstDate=cal.getTime();
            String firstTime=  GetTimeUtil.getTimeStr(firstDate);
            if (isFirst) {
                sqlString += " sale_date >= '" + firstTime + " '";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND sale_date >= '" + firstTime + " '";
            }
        }
        // amount and quantity are concatenated into the SQL rather than bound, so they add no
        // entries to args.
        if (obj.amount != 0.00f) {
            if (isFirst) {
                sqlString += " amount = '" + obj.amount + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND amount = '" + obj.amount + "'";
            }
        }
        if (obj.quantity != 0.00f) {
            if (isFirst) {
                sqlString += " quantity = '" + obj.quantity + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND quantity = '" + obj.quantity + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = ?";
            }
            args.add(obj.timestamp);
        }
        // This is the last condition, so isFirst does not need to be updated here.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = ?";
            } else if (!isFirst) {
                sqlString += " AND partial_record = ?";
            }
            args.add(obj.partial_record);
        }

        Cursor cursor = null;
        boolean db_bool = false;
        try {
            // The order of args matches the order of the placeholders, because each bound field
            // appends its value right after writing its ?. If no field is set, the statement ends
            // in a bare WHERE, rawQuery throws, and the catch returns 0.
            cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
        } catch (Exception e) {
            if (db_bool) {
                cursor.close();
            }
            db.close();
            return resultObj;
        }
        // sum() with no GROUP BY yields exactly one row, so the loop reads one value, and
        // resultObj holds the value from that row.
        if (cursor.moveToFirst()) {
            do {
                 resultObj = cursor.getFloat(cursor.getColumnIndex("SALES"));

            } while (cursor.moveToNext());
        }

        // The cursor and database are closed before the total is returned, so each call opens and
        // releases its own connection.
        cursor.close();
        db.close();

        return resultObj;
    }
}
