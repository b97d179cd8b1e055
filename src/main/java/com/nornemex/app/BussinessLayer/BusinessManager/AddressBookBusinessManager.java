/*
 * Builds the address-book list of one store's clerks from the local SQLite database. A single
 * joined query reads each clerk row from rms_store_clerk together with its linked users row,
 * keeping only rows where neither side is INACTIVE and leaving out the currently signed-in user.
 * Each result row is split into a clerk record and a users object inside one CustomPeopleObj, and
 * an upper-case index letter is derived from the clerk name for grouping. The list comes back
 * sorted by clerk_name and is empty when the query fails or matches nothing.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;

import java.util.ArrayList;

/**
 * Holds only the Context; each call opens its own database handle through DBHelper and closes it
 * before returning.
 */
public class AddressBookBusinessManager {

    private final Context context;

    public AddressBookBusinessManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the clerks of store_id other than the current user, optionally narrowed to names
     * containing searchStr; a new list is built on every call.
     */
    public ArrayList<CustomPeopleObj> getClerkList(String store_id, String searchStr){
        DBHelper sqlite = new DBHelper(context);

        SQLiteDatabase db = sqlite.getReadableDatabase();
        ArrayList<CustomPeopleObj> array = new ArrayList<CustomPeopleObj>();

        //查询sql
        String sql = "SELECT a.tenant_id AS atenant_id, a.store_id AS astore_id, a.clerk_id AS aclerk_id, a.clerk_code AS aclerk_code, a.clerk_name AS aclerk_name, a.clerk_type AS aclerk_type, a.gender AS agender, a.birthday AS abirthday, a.hobby AS ahobby, a.email AS aemail, a.mobile AS amobile, a.mobile2 AS amobile2, a.office_phone AS aoffice_phone, a.office_address AS aoffice_address, a.office_postcode AS aoffice_postcode, a.home_phone AS ahome_phone, a.home_address AS ahome_address, a.home_postcode AS ahome_postcode, a.status AS astatus, a.created_date AS acreated_date, a.created_by AS acreated_by, a.modified_date AS amodified_date, a.modified_by AS amodified_by, a.timestamp AS atimestamp, a.comments AS acomments, a.photo_id AS aphoto_id, a.user_id AS auser_id, a.clerk_name_py AS aclerk_name_py, a.primary_territory AS aprimary_territory, a.segment_id AS asegment_id, a.department AS adepartment, a.job_title AS ajob_title, a.wechat_id AS awechat_id, a.qq_id AS aqq_id, a.manager AS amanager ,c.key_id AS ckey_id, c.username AS cusername, c.product_id AS cproduct_id, c.tenant_id AS ctenant_id, c.user_id AS cuser_id, c.alias AS calias, c.gender AS cgender, c.email AS cemail, c.phone AS cphone, c.status AS cstatus, c.language_id AS clanguage_id, c.region_id AS cregion_id, c.timezone_id AS ctimezone_id, c.currency_id AS ccurrency_id, c.calendar_id AS ccalendar_id, c.timestamp AS ctimestamp, c.photo_id AS cphoto_id, c.reference_obj AS creference_obj, c.reference_id AS creference_id, c.employee_code AS cemployee_code, c.partial_record AS cpartial_record FROM rms_store_clerk a INNER JOIN users c ON a.user_id = c.user_id AND c.status != 'INACTIVE'";
        // Appended directly after the join condition; the store filter and the user exclusion are
        // positional placeholders filled from args in that order.
        sql += "WHERE a.store_id = ? AND a.user_id != ? AND a.status != 'INACTIVE' ";
        Cursor cursor = null;
        // String.valueOf turns a null store_id into the text "null", which is then bound as an
        // ordinary value; the excluded id is the user_id of the object CodeManager.userOBJ returns
        // for this context.
        String[] args = new String[]{String.valueOf(store_id), String.valueOf(CodeManager.userOBJ(context).user_id)};

        // A null or empty searchStr skips the name filter, so every clerk of the store that passes
        // the other conditions is returned.
        if(searchStr!=null && !searchStr.equals("")){
            sql+=" AND clerk_name LIKE ? ";
            // args is rebuilt with the pattern as a third value to match the third placeholder;
            // searchStr is wrapped in % on both sides, so "an" matches any name containing an, and
            // any % or _ the user types also acts as a LIKE wildcard.
            args = new String[]{args[0], args[1], "%" + searchStr + "%"};
        }

        // Sorting happens in SQL, so the returned list is in clerk_name order rather than grouped
        // by the derived letter.
        sql +=" ORDER BY clerk_name ASC";

        try {
            cursor = db.rawQuery(sql, args);
        } catch (Exception e) {
            // A failing query yields the empty list after closing the database, instead of
            // propagating the exception.
            if (cursor != null) cursor.close();
            db.close();
            return array;
        }

        // With no rows moveToFirst is false, the loop is skipped and the empty list is returned
        // after cleanup.
        if (cursor.moveToFirst()) {
            do {
                CustomPeopleObj resultObj = new CustomPeopleObj();

                // Columns are read by their prefixed aliases because both tables share names such
                // as tenant_id, gender, email, status, timestamp, photo_id and user_id; the
                // a-prefixed ones fill the clerk record nested inside the store-clerk object.
                resultObj.getStoreClerkObj().getClerkObj().tenant_id = cursor.getString(cursor.getColumnIndex("atenant_id"));
                resultObj.getStoreClerkObj().getClerkObj().store_id = cursor.getString(cursor.getColumnIndex("astore_id"));
                resultObj.getStoreClerkObj().getClerkObj().clerk_id = cursor.getString(cursor.getColumnIndex("aclerk_id"));
                resultObj.getStoreClerkObj().getClerkObj().clerk_code = cursor.getString(cursor.getColumnIndex("aclerk_code"));
                resultObj.getStoreClerkObj().getClerkObj().clerk_name = cursor.getString(cursor.getColumnIndex("aclerk_name"));
                resultObj.getStoreClerkObj().getClerkObj().clerk_type = cursor.getString(cursor.getColumnIndex("aclerk_type"));
                resultObj.getStoreClerkObj().getClerkObj().gender = cursor.getString(cursor.getColumnIndex("agender"));
                resultObj.getStoreClerkObj().getClerkObj().birthday = cursor.getString(cursor.getColumnIndex("abirthday"));
                resultObj.getStoreClerkObj().getClerkObj().hobby = cursor.getString(cursor.getColumnIndex("ahobby"));
                resultObj.getStoreClerkObj().getClerkObj().email = cursor.getString(cursor.getColumnIndex("aemail"));
                resultObj.getStoreClerkObj().getClerkObj().mobile = cursor.getString(cursor.getColumnIndex("amobile"));
                resultObj.getStoreClerkObj().getClerkObj().mobile2 = cursor.getString(cursor.getColumnIndex("amobile2"));
                resultObj.getStoreClerkObj().getClerkObj().office_phone = cursor.getString(cursor.getColumnIndex("aoffice_phone"));
                resultObj.getStoreClerkObj().getClerkObj().office_address = cursor.getString(cursor.getColumnIndex("aoffice_address"));
                resultObj.getStoreClerkObj().getClerkObj().office_postcode = cursor.getString(cursor.getColumnIndex("aoffice_postcode"));
                resultObj.getStoreClerkObj().getClerkObj().home_phone = cursor.getString(cursor.getColumnIndex("ahome_phone"));
                resultObj.getStoreClerkObj().getClerkObj().home_address = cursor.getString(cursor.getColumnIndex("ahome_address"));
                resultObj.getStoreClerkObj().getClerkObj().home_postcode = cursor.getString(cursor.getColumnIndex("ahome_postcode"));
                resultObj.getStoreClerkObj().getClerkObj().status = cursor.getString(cursor.getColumnIndex("astatus"));
                resultObj.getStoreClerkObj().getClerkObj().created_date = cursor.getString(cursor.getColumnIndex("acreated_date"));
                resultObj.getStoreClerkObj().getClerkObj().created_by = cursor.getString(cursor.getColumnIndex("acreated_by"));
                resultObj.getStoreClerkObj().getClerkObj().modified_date = cursor.getString(cursor.getColumnIndex("amodified_date"));
                resultObj.getStoreClerkObj().getClerkObj().modified_by = cursor.getString(cursor.getColumnIndex("amodified_by"));
                resultObj.getStoreClerkObj().getClerkObj().timestamp = cursor.getString(cursor.getColumnIndex("atimestamp"));
                resultObj.getStoreClerkObj().getClerkObj().comments = cursor.getString(cursor.getColumnIndex("acomments"));
                resultObj.getStoreClerkObj().getClerkObj().photo_id = cursor.getString(cursor.getColumnIndex("aphoto_id"));
                resultObj.getStoreClerkObj().getClerkObj().user_id = cursor.getString(cursor.getColumnIndex("auser_id"));
                resultObj.getStoreClerkObj().getClerkObj().clerk_name_py = cursor.getString(cursor.getColumnIndex("aclerk_name_py"));
                resultObj.getStoreClerkObj().getClerkObj().primary_territory = cursor.getString(cursor.getColumnIndex("aprimary_territory"));
                resultObj.getStoreClerkObj().getClerkObj().segment_id = cursor.getString(cursor.getColumnIndex("asegment_id"));
                resultObj.getStoreClerkObj().getClerkObj().department = cursor.getString(cursor.getColumnIndex("adepartment"));
                resultObj.getStoreClerkObj().getClerkObj().job_title = cursor.getString(cursor.getColumnIndex("ajob_title"));
                resultObj.getStoreClerkObj().getClerkObj().wechat_id = cursor.getString(cursor.getColumnIndex("awechat_id"));
                resultObj.getStoreClerkObj().getClerkObj().qq_id = cursor.getString(cursor.getColumnIndex("aqq_id"));
                resultObj.getStoreClerkObj().getClerkObj().manager = cursor.getString(cursor.getColumnIndex("amanager"));

                // The c-prefixed columns fill a separate users object, which is then attached to
                // the result with setUser.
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

                resultObj.setUser(user);

                //数据处理，拼音大写
                String spell = ChineseToEnglish.getFirstSpell(resultObj.getStoreClerkObj().getClerkObj().clerk_name);
                // Takes the first character of the spelling that ChineseToEnglish.getFirstSpell
                // returns for clerk_name and upper-cases it; an empty spelling yields # directly.
                String pinyin = spell.isEmpty() ? "#" : spell.substring(0, 1).toUpperCase();
                // Only a single letter A to Z is kept as the index letter and anything else
                // becomes #; for example a spelling "zs" gives Z, while "3a" gives 3, which fails
                // the match and falls back to #.
                if(pinyin.matches("[A-Z]")){
                    resultObj.getStoreClerkObj().setLetter(pinyin);
                }else {
                    resultObj.getStoreClerkObj().setLetter("#");
                }

                // Each row becomes exactly one list entry, in cursor order.
                array.add(resultObj);

            } while (cursor.moveToNext());
        }

        // On the normal path the cursor and database are closed only after every row has been
        // copied out.
        cursor.close();
        db.close();

        return array;

    }
}
