/*
 * Queries and edits organisation data for the current user's tenant. getInvitationByParameter
 * lists inactive, non-clerk users that have a department, each joined to the people row that
 * references the user, with an optional alias filter. The list is sorted by alias and each entry
 * is tagged with an index letter taken from the person's last name. deleteOuAndUserOu removes
 * organisation-unit entities through etms_ouManager and then the user memberships of the given
 * ou_id. Both methods open their own database via DBHelper from the stored context.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.DepartingEmployeesObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_ouManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;

import java.util.ArrayList;

public class OrganizationalManager {
    private Context context;

    public OrganizationalManager(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list when the query fails or nothing matches, and a null or empty str means
     * no alias filter.
     */
    public ArrayList<DepartingEmployeesObj> getInvitationByParameter(String str) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<DepartingEmployeesObj> array = new ArrayList<>();
        CurrentUser userObj = CodeManager.userOBJ(context);
        ArrayList<String> args = new ArrayList<>();

        // Columns carry a and b prefixes because both tables have tenant_id, photo_id,
        // reference_obj and reference_id, and getColumnIndex needs one unambiguous name per value.
        // The LEFT JOIN keeps users without a people row, with null b columns. The test department
        // <> '' also excludes NULL departments, since comparisons with NULL are never true.
        String sq = "SELECT a.key_id AS akey_id, a.username AS ausername, a.product_id AS aproduct_id, a.tenant_id AS atenant_id, a.user_id AS auser_id, a.alias AS aalias, a.gender AS agender, a.email AS aemail," +
                " a.phone AS aphone, a.status AS astatus, a.language_id AS alanguage_id, a.region_id AS aregion_id, a.timezone_id AS atimezone_id," +
                " a.currency_id AS acurrency_id, a.calendar_id AS acalendar_id, a.timestamp AS atimestamp, a.photo_id AS aphoto_id," +
                " a.reference_obj AS areference_obj, a.reference_id AS areference_id, a.partial_record AS apartial_record, a.employee_code AS aemployee_code," +
                " a.timeline_id AS atimeline_id, a.department AS adepartment, a.title AS atitle, b.tenant_id AS btenant_id, b.reference_obj AS breference_obj," +
                " b.photo_id AS bphoto_id, b.reference_id AS breference_id, b.last_name AS blast_name, b.people_id AS bpeople_id  FROM users a" +
                " LEFT JOIN people b ON a.user_id = b.reference_id AND b.reference_obj = 'USER' AND a.tenant_id = b.tenant_id" +
                " WHERE a.status = 'INACTIVE' AND a.reference_obj != 'CLERK' AND a.tenant_id = ? AND a.department <> ''";
        // The args list grows in the same order as the placeholders are appended: tenant first,
        // then the alias pattern if any.
        args.add(String.valueOf(userObj.tenant_id));
        if (str == null || str.equals("")) {
        } else {
            // The search text is wrapped in % for a substring match. SQLite's LIKE ignores ASCII
            // case, and any % or _ inside str also act as wildcards.
            sq += " AND alias LIKE ? ";
            args.add("%" + str + "%");
        }
        sq += " ORDER BY alias ASC";

        Cursor cur = null;
        try {
            cur = db.rawQuery(sq, args.toArray(new String[0]));
        } catch (Exception e) {
            if (cur != null) {
                cur.close();
            }
            db.close();
            return array;
        }
        if (cur != null && cur.moveToFirst()) {
            do {
                DepartingEmployeesObj listObj = new DepartingEmployeesObj();

                listObj.key_id = cur.getString(cur.getColumnIndex("akey_id"));
                listObj.username = cur.getString(cur.getColumnIndex("ausername"));
                listObj.product_id = cur.getString(cur.getColumnIndex("aproduct_id"));
                listObj.tenant_id = cur.getString(cur.getColumnIndex("atenant_id"));
                listObj.user_id = cur.getString(cur.getColumnIndex("auser_id"));
                listObj.alias = cur.getString(cur.getColumnIndex("aalias"));
                listObj.gender = cur.getString(cur.getColumnIndex("agender"));
                listObj.email = cur.getString(cur.getColumnIndex("aemail"));
                listObj.phone = cur.getString(cur.getColumnIndex("aphone"));
                listObj.status = cur.getString(cur.getColumnIndex("astatus"));
                listObj.language_id = cur.getString(cur.getColumnIndex("alanguage_id"));
                listObj.region_id = cur.getString(cur.getColumnIndex("aregion_id"));
                listObj.timezone_id = cur.getString(cur.getColumnIndex("atimezone_id"));
                listObj.currency_id = cur.getString(cur.getColumnIndex("acurrency_id"));
                listObj.calendar_id = cur.getString(cur.getColumnIndex("acalendar_id"));
                listObj.timestamp = cur.getString(cur.getColumnIndex("atimestamp"));
                listObj.photo_id = cur.getString(cur.getColumnIndex("aphoto_id"));
                listObj.reference_obj = cur.getString(cur.getColumnIndex("areference_obj"));
                listObj.reference_id = cur.getString(cur.getColumnIndex("areference_id"));
                listObj.employee_code = cur.getString(cur.getColumnIndex("aemployee_code"));
                listObj.timeline_id = cur.getString(cur.getColumnIndex("atimeline_id"));
                listObj.partial_record = cur.getString(cur.getColumnIndex("apartial_record"));
                listObj.department = cur.getString(cur.getColumnIndex("adepartment"));
                listObj.title = cur.getString(cur.getColumnIndex("atitle"));

                listObj.getPeople().tenant_id = cur.getString(cur.getColumnIndex("btenant_id"));
                listObj.getPeople().photo_id = cur.getString(cur.getColumnIndex("bphoto_id"));
                listObj.getPeople().reference_obj = cur.getString(cur.getColumnIndex("breference_obj"));
                listObj.getPeople().reference_id = cur.getString(cur.getColumnIndex("breference_id"));
                listObj.getPeople().last_name = cur.getString(cur.getColumnIndex("blast_name"));
                listObj.getPeople().people_id = cur.getString(cur.getColumnIndex("bpeople_id"));

                // Users without a matching people row, or with a null last name, are skipped here
                // and never reach the result.
                if (listObj.getPeople().last_name != null) {
                    String spell = ChineseToEnglish.getFirstSpell(listObj.getPeople().last_name);
                    // The letter is the upper-cased first character of getFirstSpell's result. A
                    // null or empty result gives "", which fails the pattern below.
                    String s = (spell == null || spell.isEmpty()) ? "" : spell.substring(0, 1).toUpperCase();
                    // Only a single letter A to Z is kept, and anything else becomes "#". For
                    // example, a result starting with "w" yields "W", and one starting with a
                    // digit yields "#".
                    if (s.matches("[A-Z]")) {
                        listObj.setLetter(s);
                    } else {
                        listObj.setLetter("#");
                    }
                    array.add(listObj);
                }
            } while (cur.moveToNext());
            cur.close();
            db.close();
        }
        return array;
    }


    /**
     * Deletion runs in two steps. First an etms_ou template with parent_ou set to Ou_id and status
     * ACTIVE is handed to etms_ouManager.deleteEntitys, then every etms_user_ou row with that
     * ou_id is removed. A failure in the second step is printed and swallowed, leaving the first
     * step's effect in place.
     */
    public void deleteOuAndUserOu(String Ou_id) {
        etms_ou etms = new etms_ou();
        etms.parent_ou = Ou_id;
        etms.status = "ACTIVE";
        new etms_ouManager().deleteEntitys(context, etms);

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.execSQL("DELETE FROM etms_user_ou WHERE ou_id = ?", new Object[]{String.valueOf(Ou_id)});

        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }
}
