/*
 * Reads every people_email row of one person into CustomPeopleEmail objects, one per row, in
 * whatever order the cursor returns them, since the query has no ORDER BY.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleEmail;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

public class PeopleEmailManager {
    private Context context;

    public PeopleEmailManager(Context context) {
        this.context = context;
    }


    /**
     * Only p.people_id is used, and a null p throws NullPointerException. A person with no email
     * rows gives an empty list.
     */
    public ArrayList<CustomPeopleEmail> getPeopleEmailByParameter(people p) {
        ArrayList<CustomPeopleEmail> insertArray = new ArrayList<>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The bracketed names are quoted identifiers, so the cursor's column names are the plain
        // names read below.
        String sqlString = "SELECT [tenant_id], [people_id], [email_id], [category], [email], [is_default], [timestamp], [partial_record]" +
                "  FROM people_email where people_id = ?";
        // The query is not wrapped in a try, so a database error propagates to the caller.
        Cursor cur = db.rawQuery(sqlString, new String[]{String.valueOf(p.people_id)});
        if (cur != null && cur.moveToFirst()) {
            do {
                CustomPeopleEmail Obj = new CustomPeopleEmail();
                Obj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                Obj.people_id = cur.getString(cur.getColumnIndex("people_id"));
                Obj.email_id = cur.getString(cur.getColumnIndex("email_id"));
                Obj.category = cur.getString(cur.getColumnIndex("category"));
                Obj.email = cur.getString(cur.getColumnIndex("email"));
                Obj.is_default = cur.getString(cur.getColumnIndex("is_default"));
                // The timestamp column is selected and read into the object.
                Obj.timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                Obj.partial_record = cur.getString(cur.getColumnIndex("partial_record"));
                insertArray.add(Obj);
            } while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return insertArray;
    }
}
