/*
 * Loads the active users assigned to one organizational unit of one tenant, along with their unit,
 * membership and people records, and marks which of them are in a caller-supplied selection. Each
 * call opens its own database through DBHelper and builds one parameterized join query over
 * etms_ou, etms_user_ou, users and people. The placeholder values are collected in the same order
 * as the SQL text is built. Each result row is split into four entity objects wrapped in a
 * CustomPeopleObj. Email lists are carried over from the matching selected entries, and the cursor
 * and database are closed before returning.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

public class CustomPeopleObjManager
{
    /**
     * Used only to construct a fresh DBHelper on each query.
     */
    private final Context context;

    public CustomPeopleObjManager(Context context)
    {
        this.context = context;
    }

    /**
     * Returns one entry per matching user row, sorted by last name. It returns an empty list when
     * nothing matches or the query throws. Every non-null element of selectArray must have a
     * non-null user, because its user_id is read both when building the CASE and when copying
     * email lists.
     */
    public ArrayList<CustomPeopleObj> getEntitysByParameter(String tenant_id, String ou_id,
                                                            ArrayList<CustomPeopleObj> selectArray, String searchStr)
    {
        // The database is opened here and closed at both exits of the method, so callers never
        // share this connection.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Nulls are replaced because Android's rawQuery rejects a null bind argument with an
        // IllegalArgumentException; the empty string is bound instead.
        if (tenant_id == null)
            tenant_id = "";

        if (ou_id == null)
            ou_id = "";

        ArrayList<CustomPeopleObj> array = new ArrayList<CustomPeopleObj>();
        // Bound in the order the placeholders appear in the statement
        ArrayList<String> args = new ArrayList<String>();

        // Every column gets a table-letter prefix because the four tables share names such as
        // tenant_id, status and timestamp; the row mapping below reads columns only by these
        // aliases.
        String sqlString = "SELECT a.tenant_id AS atenant_id, a.ou_id  AS aou_id, a.parent_ou AS aparent_ou, a.ou_code AS aou_code, a.ou_name AS aou_name, a.province_id AS aprovince_id, a.city_id AS acity_id, a.address AS aaddress, a.phone AS aphone, a.fax AS afax, a.status AS astatus, a.created_date AS acreated_date, a.created_by AS acreated_by, a.modified_date AS amodified_date, a.modified_by AS amodified_by, a.timestamp AS atimestamp, a.partial_record AS apartial_record, b.tenant_id AS btenant_id, b.ou_id AS bou_id, b.user_id AS buser_id, b.role AS brole, b.created_date AS bcreated_date, b.created_by AS bcreated_by, b.modified_date AS bmodified_date, b.modified_by AS bmodified_by, b.timestamp AS btimestamp, b.key_id AS bkey_id, b.status AS bstatus, b.partial_record AS bpartial_record, c.key_id AS ckey_id, c.username AS cusername, c.product_id AS cproduct_id, c.tenant_id AS ctenant_id, c.user_id AS cuser_id, c.alias AS calias, c.gender AS cgender, c.email AS cemail, c.phone AS cphone, c.status AS cstatus, c.language_id AS clanguage_id, c.region_id AS cregion_id, c.timezone_id AS ctimezone_id, c.currency_id AS ccurrency_id, c.calendar_id AS ccalendar_id, c.timestamp AS ctimestamp, c.photo_id AS cphoto_id, c.reference_obj AS creference_obj, c.reference_id AS creference_id, c.employee_code AS cemployee_code, c.partial_record AS cpartial_record, d.tenant_id AS dtenant_id, d.people_id AS dpeople_id, d.category AS dcategory, d.last_name AS dlast_name, d.first_name AS dfirst_name, d.company AS dcompany, d.gender AS dgender, d.birthday AS dbirthday, d.photo_id AS dphoto_id, d.reference_obj AS dreference_obj, d.reference_id AS dreference_id, d.timestamp AS dtimestamp, d.partial_record AS dpartial_record ";
        // The Type column is always present, so the isSelect mapping can rely on it whichever
        // branch runs.
        if (selectArray != null && selectArray.size() > 0)
        {
            // The select list comes before the WHERE clause, so these user_id arguments must be
            // added before tenant_id and ou_id. With two selected users the text becomes "CASE
            // WHEN c.user_id = ? OR c.user_id = ? THEN 'T' ELSE 'F' END" and args starts [u1, u2].
            sqlString = sqlString + ", CASE WHEN ";
            for (int i = 0; i < selectArray.size(); i++)
            {
                CustomPeopleObj obj = selectArray.get(i);
                if (i == 0)
                    sqlString = sqlString + "c.user_id = ? ";
                else
                    sqlString = sqlString + "OR c.user_id = ? ";
                // String.valueOf turns a null user_id into the text "null" rather than a null bind
                // argument.
                args.add(String.valueOf(obj.user.user_id));
            }
            sqlString = sqlString + "THEN 'T'  ELSE 'F' END  AS 'Type' ";
        }
        else
            sqlString = sqlString + ",  'F' AS 'Type' ";
        // Rows need an active unit, a non-INACTIVE membership, a non-INACTIVE user and a SYSTEM
        // people record that references that user. The users join is an INNER JOIN on b's columns,
        // so units without any membership produce no row despite the LEFT JOIN.
        sqlString = sqlString + "FROM etms_ou a LEFT JOIN etms_user_ou b ON b.tenant_id = a.tenant_id AND b.ou_id = a.ou_id AND b.status != 'INACTIVE' INNER JOIN users c ON c.tenant_id = b.tenant_id AND c.user_id = b.user_id AND c.status != 'INACTIVE' INNER JOIN people d ON d.reference_obj = 'USER' AND d.reference_id = c.user_id AND d.tenant_id = c.tenant_id AND d.category = 'SYSTEM' WHERE a.tenant_id = ? AND a.status != 'INACTIVE' AND a.ou_id = ? ";
        // These two are bound after any CASE arguments, matching the order of their placeholders
        // in the WHERE clause.
        args.add(tenant_id);
        args.add(ou_id);

        // Filters by username substring: "ann" becomes "%ann%". Any % or _ typed by the user is
        // not escaped and acts as a wildcard.
        if (searchStr != null && !searchStr.equals(""))
        {
            sqlString = sqlString + "AND c.username LIKE ? ";
            args.add("%" + searchStr + "%");
        }

        sqlString = sqlString + "ORDER BY d.last_name ASC";

        Cursor cursor = null;
        try
        {
            // On any exception the database is closed and an empty list is returned, so callers
            // cannot tell a failure from an empty result.
            cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
        }
        catch (Exception e)
        {
            db.close();
            return array;
        }

        // moveToFirst returns false for zero rows, which skips straight to closing with an empty
        // list.
        if (cursor.moveToFirst())
        {
            do
            {
                CustomPeopleObj resultObj = new CustomPeopleObj();

                etms_ou ou = new etms_ou();
                // getString yields null for NULL columns, so any of these fields may be null.
                ou.tenant_id = cursor.getString(cursor.getColumnIndex("atenant_id"));
                ou.ou_id = cursor.getString(cursor.getColumnIndex("aou_id"));
                ou.parent_ou = cursor.getString(cursor.getColumnIndex("aparent_ou"));
                ou.ou_code = cursor.getString(cursor.getColumnIndex("aou_code"));
                ou.ou_name = cursor.getString(cursor.getColumnIndex("aou_name"));
                ou.province_id = cursor.getString(cursor.getColumnIndex("aprovince_id"));
                ou.city_id = cursor.getString(cursor.getColumnIndex("acity_id"));
                ou.address = cursor.getString(cursor.getColumnIndex("aaddress"));
                ou.phone = cursor.getString(cursor.getColumnIndex("aphone"));
                ou.fax = cursor.getString(cursor.getColumnIndex("afax"));
                ou.status = cursor.getString(cursor.getColumnIndex("astatus"));
                ou.created_date = cursor.getString(cursor.getColumnIndex("acreated_date"));
                ou.created_by = cursor.getString(cursor.getColumnIndex("acreated_by"));
                ou.modified_date = cursor.getString(cursor.getColumnIndex("amodified_date"));
                ou.modified_by = cursor.getString(cursor.getColumnIndex("amodified_by"));
                ou.timestamp = cursor.getString(cursor.getColumnIndex("atimestamp"));
                ou.partial_record = cursor.getString(cursor.getColumnIndex("apartial_record"));

                // Membership columns filled from the b-prefixed aliases.
                etms_user_ou user_ou = new etms_user_ou();
                user_ou.tenant_id = cursor.getString(cursor.getColumnIndex("btenant_id"));
                user_ou.ou_id = cursor.getString(cursor.getColumnIndex("bou_id"));
                user_ou.role = cursor.getString(cursor.getColumnIndex("brole"));
                user_ou.status = cursor.getString(cursor.getColumnIndex("bstatus"));
                user_ou.key_id = cursor.getString(cursor.getColumnIndex("bkey_id"));
                user_ou.created_date = cursor.getString(cursor.getColumnIndex("bcreated_date"));
                user_ou.created_by = cursor.getString(cursor.getColumnIndex("bcreated_by"));
                user_ou.modified_date = cursor.getString(cursor.getColumnIndex("bmodified_date"));
                user_ou.modified_by = cursor.getString(cursor.getColumnIndex("bmodified_by"));
                user_ou.timestamp = cursor.getString(cursor.getColumnIndex("btimestamp"));
                user_ou.user_id = cursor.getString(cursor.getColumnIndex("buser_id"));
                user_ou.partial_record = cursor.getString(cursor.getColumnIndex("bpartial_record"));

                // User columns filled from the c-prefixed aliases; cuser_id equals buser_id
                // through the join condition.
                users user = new users();
                user.key_id = cursor.getString(cursor.getColumnIndex("ckey_id"));
                user.username = cursor.getString(cursor.getColumnIndex("cusername"));
                user.product_id = cursor.getString(cursor.getColumnIndex("cproduct_id"));
                user.tenant_id = cursor.getString(cursor.getColumnIndex("ctenant_id"));
                user.user_id = cursor.getString(cursor.getColumnIndex("cuser_id"));
                user.alias = cursor.getString(cursor.getColumnIndex("calias"));
                user.gender = cursor.getString(cursor.getColumnIndex("cgender"));
                user.email = cursor.getString(cursor.getColumnIndex("cemail"));
                user.phone = cursor.getString(cursor.getColumnIndex("cphone"));
                user.status = cursor.getString(cursor.getColumnIndex("cstatus"));
                user.language_id = cursor.getString(cursor.getColumnIndex("clanguage_id"));
                user.region_id = cursor.getString(cursor.getColumnIndex("cregion_id"));
                user.timezone_id = cursor.getString(cursor.getColumnIndex("ctimezone_id"));
                user.currency_id = cursor.getString(cursor.getColumnIndex("ccurrency_id"));
                user.calendar_id = cursor.getString(cursor.getColumnIndex("ccalendar_id"));
                user.timestamp = cursor.getString(cursor.getColumnIndex("ctimestamp"));
                user.photo_id = cursor.getString(cursor.getColumnIndex("cphoto_id"));
                user.reference_obj = cursor.getString(cursor.getColumnIndex("creference_obj"));
                user.reference_id = cursor.getString(cursor.getColumnIndex("creference_id"));
                user.employee_code = cursor.getString(cursor.getColumnIndex("cemployee_code"));
                user.partial_record = cursor.getString(cursor.getColumnIndex("cpartial_record"));

                // The people record is the SYSTEM-category row whose reference_id is this user's
                // user_id.
                people myPeople = new people();
                myPeople.tenant_id = cursor.getString(cursor.getColumnIndex("dtenant_id"));
                myPeople.people_id = cursor.getString(cursor.getColumnIndex("dpeople_id"));
                myPeople.category = cursor.getString(cursor.getColumnIndex("dcategory"));
                myPeople.last_name = cursor.getString(cursor.getColumnIndex("dlast_name"));
                myPeople.first_name = cursor.getString(cursor.getColumnIndex("dfirst_name"));
                myPeople.company = cursor.getString(cursor.getColumnIndex("dcompany"));
                myPeople.gender = cursor.getString(cursor.getColumnIndex("dgender"));
                myPeople.birthday = cursor.getString(cursor.getColumnIndex("dbirthday"));
                myPeople.photo_id = cursor.getString(cursor.getColumnIndex("dphoto_id"));
                myPeople.reference_obj = cursor.getString(cursor.getColumnIndex("dreference_obj"));
                myPeople.reference_id = cursor.getString(cursor.getColumnIndex("dreference_id"));
                myPeople.timestamp = cursor.getString(cursor.getColumnIndex("dtimestamp"));
                myPeople.partial_record = cursor.getString(cursor.getColumnIndex("dpartial_record"));

                // Only the literal 'T' from the CASE marks a row as selected; the column is never
                // NULL because both branches produce a string.
                resultObj.isSelect = cursor.getString(cursor.getColumnIndex("Type")).equals("T") ? true : false;
                resultObj.ou = ou;
                resultObj.user = user;
                resultObj.user_ou = user_ou;
                resultObj.people = myPeople;
                // Selected users keep their email lists across a reload. The lists are assigned by
                // reference, so the returned object shares them with the caller's entry. If two
                // selected entries have the same user_id, the later one wins.
                // resultObj.user.user_id is non-null here because the join requires equality on
                // it.
                if (selectArray != null && selectArray.size() > 0)
                {
                    for (int i = 0; i < selectArray.size(); i++)
                    {
                        CustomPeopleObj customObj = selectArray.get(i);
                        if (resultObj.user.user_id.equals(customObj.user.user_id))
                        {
                            resultObj.emailArray = customObj.emailArray;
                            resultObj.emailSelectArray = customObj.emailSelectArray;
                        }
                    }
                }

                array.add(resultObj);

            }
            while (cursor.moveToNext());
        }

        // The cursor is closed before its database; closing is skipped on the exception path
        // because no cursor exists there.
        cursor.close();
        db.close();
        return array;
    }
}
