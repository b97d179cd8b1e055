/*
 * Reads organisational units (etms_ou), user-to-unit memberships (etms_user_ou), users and people
 * from the local SQLite database and maps each row into entity or composite objects for the UI
 * layer. Every method opens its own DBHelper readable database, runs parameterised rawQuery calls,
 * copies columns by name into fresh objects, then closes cursor and database. On a query exception
 * each method closes only the database and returns an empty list, zero or a blanked object.
 * Several queries take the tenant from CodeManager.userOBJ(context) instead of an argument.
 * getPeopleCount chains the others: for each user it calls getPeopleOu, then getOuName per
 * membership, then peopleManager for the person record.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.CompanyMemberObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManagerObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MembersObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrganizaOuObj;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;

import java.util.ArrayList;

public class OuManager {
    /**
     * Context used to build DBHelper instances and to look up the current user through
     * CodeManager. getEmployeesNum, getPeopleOu and getOuName take a Context parameter of the same
     * name, which shadows this field inside those methods, so their queries run against whatever
     * Context the caller passes.
     */
    private final Context context;
    public OuManager(Context context){
        this.context = context;
    }
    /*
     * 说明:根据上级部门id(ou_id)获取同一公司下的部门信息,排除ouObj本身
     */
    public ArrayList<etms_ou> getSuperiorOuByParameter(String ou_id,etms_ou ouObj) {
        // A new DBHelper and readable database are opened on every call and closed before
        // returning, so no connection is kept between calls. The result is the list of ACTIVE
        // units under ou_id, in the same tenant as ouObj, excluding ouObj itself.
        DBHelper dbHelperMe = new DBHelper(context);
        SQLiteDatabase db = dbHelperMe.getReadableDatabase();
        ArrayList<etms_ou> list = new ArrayList<>();
        // A null ou_id becomes "", so the query then matches units whose parent_ou is the empty
        // string. A non-null ou_id that is not the same String reference as ouObj.parent_ou
        // continues to the query. When the two are the same reference, the method returns the
        // empty list without touching the database.
        if(ou_id == null){
            ou_id = "";
        }else if(ou_id != null && ou_id != ouObj.parent_ou){
        }else{
            return list;
        }
        // The filter keeps rows of the same tenant whose parent is ou_id, drops the row whose own
        // ou_id equals ouObj.ou_id, and keeps only status 'ACTIVE'. Results are sorted by ou_name.
        // The three placeholders are filled in that order by selectionArgs below.
        String sqlString =  "SELECT [tenant_id], [ou_id], [parent_ou], [ou_code], [ou_name], [province_id], [city_id], [address], [phone], [fax], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record]  FROM etms_ou " +"WHERE tenant_id = ? AND parent_ou = ? AND ou_id != ? AND status = 'ACTIVE' ";
        sqlString += "ORDER BY ou_name ASC";
        // ouObj is dereferenced here and in the branch above, so callers must pass a non-null
        // unit. String.valueOf turns a null tenant_id or ou_id into the text "null", which then
        // simply matches no row.
        String[] selectionArgs = new String[]{String.valueOf(ouObj.tenant_id), ou_id, String.valueOf(ouObj.ou_id)};

        // isFirst is never set to true in this method, so the cursor.close() in the catch never
        // runs. A failing rawQuery therefore only closes the database and returns the still-empty
        // list. The same pattern repeats in every query method below.
        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs);
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return list;
        }
        // moveToFirst returns false on an empty result, so the list is returned empty. Columns are
        // read with getColumnIndex by name, so reordering the SELECT list does not break the
        // mapping, but renaming a column does. Each row becomes a new etms_ou added in ORDER BY
        // ou_name order.
        if (cursor.moveToFirst()) {
            do {
                etms_ou myOrg = new etms_ou();
                myOrg.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                myOrg.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                myOrg.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
                myOrg.ou_code = cursor.getString(cursor.getColumnIndex("ou_code"));
                myOrg.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
                myOrg.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                myOrg.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                myOrg.address = cursor.getString(cursor.getColumnIndex("address"));
                myOrg.phone = cursor.getString(cursor.getColumnIndex("phone"));
                myOrg.fax = cursor.getString(cursor.getColumnIndex("fax"));
                myOrg.status = cursor.getString(cursor.getColumnIndex("status"));
                myOrg.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                myOrg.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                myOrg.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                myOrg.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                myOrg.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                myOrg.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                list.add(myOrg);
            } while (cursor.moveToNext());
        }
        // The cursor must be closed before the database. Both are closed on this normal path; the
        // early-return paths above close only the database.
        cursor.close();
        db.close();
        return list;
    }
    /*
     * 说明:获取指定部门的下级部门信息,可按部门名称搜索
     */
    public ArrayList<etms_ou> getDepartmentEntityByParameter(etms_ou entity,String search) {
        // Lists the ACTIVE child units of entity in the current user's tenant, optionally filtered
        // by a substring of ou_name. The SQL and its argument list are built together, so every
        // clause that is added also adds its matching argument at the same position.
        DBHelper dbHelperMe = new DBHelper(context);
        SQLiteDatabase db = dbHelperMe.getReadableDatabase();
        ArrayList<etms_ou> list = new ArrayList<>();
        // ouId defaults to "". It takes entity.ou_id only when entity is non-null and its
        // parent_ou is non-null. Example: entity{ou_id="D7", parent_ou="C1"} queries children of
        // "D7". A null entity, or one with parent_ou == null, queries units whose parent_ou is "",
        // which are the top-level rows.
        String ouId = "";
        if(entity != null && entity.parent_ou != null){
            ouId = entity.ou_id;
        }
        String sqlString =  "SELECT [tenant_id], [ou_id], [parent_ou], [ou_code], [ou_name], [province_id], [city_id], [address], [phone], [fax], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record]  FROM etms_ou ";
        sqlString += "WHERE tenant_id = ? AND parent_ou = ? AND status = 'ACTIVE' ";
        ArrayList<String> selectionArgs = new ArrayList<>();
        // The tenant comes from the stored current user rather than from entity. A unit from
        // another tenant would therefore return no children here.
        selectionArgs.add(String.valueOf(CodeManager.userOBJ(context).tenant_id));
        selectionArgs.add(String.valueOf(ouId));
        // A null or empty search adds no clause. Otherwise "%search%" is bound to a LIKE
        // placeholder, so search="Sales" matches "East Sales Team". Wildcard characters typed into
        // search keep their LIKE meaning because they are not escaped.
        if(search != null && !search.equals("")) {
            sqlString += "AND ou_name LIKE ? ";
            selectionArgs.add("%" + search + "%");
        }
        // ORDER BY has to be appended after the optional LIKE clause; adding it earlier would put
        // the clause after ORDER BY and break the SQL.
        sqlString += "ORDER BY ou_name ASC";

        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[0]));
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                etms_ou myOu = new etms_ou();
                myOu.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                myOu.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                myOu.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
                myOu.ou_code = cursor.getString(cursor.getColumnIndex("ou_code"));
                myOu.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
                myOu.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                myOu.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                myOu.address = cursor.getString(cursor.getColumnIndex("address"));
                myOu.phone = cursor.getString(cursor.getColumnIndex("phone"));
                myOu.fax = cursor.getString(cursor.getColumnIndex("fax"));
                myOu.status = cursor.getString(cursor.getColumnIndex("status"));
                myOu.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                myOu.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                myOu.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                myOu.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                myOu.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                myOu.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                list.add(myOu);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /*
     * 说明:根据公司获取分店信息
     */
    public ArrayList<OrganizaOuObj> getHeadquartersEntityByParameter(etms_ou entity,String search) {
        // Same query as getDepartmentEntityByParameter except for the parent used: here it is
        // entity.parent_ou, so the result is entity's ACTIVE sibling units, entity included, in
        // the current user's tenant. Rows are mapped into OrganizaOuObj instead of etms_ou.
        DBHelper dbHelperMe = new DBHelper(context);
        SQLiteDatabase db = dbHelperMe.getReadableDatabase();
        ArrayList<OrganizaOuObj> list = new ArrayList<>();
        String ouId = "";
        // Example: entity{ou_id="D7", parent_ou="C1"} lists every ACTIVE unit under "C1", "D7"
        // among them. A null entity, or a null parent_ou, falls back to "" and lists the top-level
        // units.
        if(entity != null && entity.parent_ou != null){
            ouId = entity.parent_ou;
        }
        String sqlString =  "SELECT [tenant_id], [ou_id], [parent_ou], [ou_code], [ou_name], [province_id], [city_id], [address], [phone], [fax], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record]  FROM etms_ou ";
        sqlString += "WHERE tenant_id = ? AND parent_ou = ? AND status = 'ACTIVE' ";
        ArrayList<String> selectionArgs = new ArrayList<>();
        // Argument order must follow the placeholders: tenant, parent, then the optional LIKE
        // pattern added below.
        selectionArgs.add(String.valueOf(CodeManager.userOBJ(context).tenant_id));
        selectionArgs.add(String.valueOf(ouId));
        if(search != null && !search.equals("")) {
            sqlString += "AND ou_name LIKE ? ";
            selectionArgs.add("%" + search + "%");
        }
        sqlString += "ORDER BY ou_name ASC";
        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[0]));
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                // OrganizaOuObj receives the same seventeen unit fields as etms_ou, so a screen
                // that uses it gets the full unit row plus whatever extra state that type carries.
                OrganizaOuObj myOu = new OrganizaOuObj();
                myOu.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                myOu.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                myOu.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
                myOu.ou_code = cursor.getString(cursor.getColumnIndex("ou_code"));
                myOu.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
                myOu.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                myOu.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                myOu.address = cursor.getString(cursor.getColumnIndex("address"));
                myOu.phone = cursor.getString(cursor.getColumnIndex("phone"));
                myOu.fax = cursor.getString(cursor.getColumnIndex("fax"));
                myOu.status = cursor.getString(cursor.getColumnIndex("status"));
                myOu.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                myOu.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                myOu.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                myOu.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                myOu.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                myOu.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                list.add(myOu);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /*
       * 说明:根据tenant_id, ou_id获取人员数量
       */
    public int getEmployeesNum(Context context, String tenant_id, String ou_id) {
        // Opens the database with the Context argument, not the field. The result is the number of
        // etms_user_ou rows for the tenant and unit, counted regardless of their status. Example:
        // three membership rows for ou "D7", one of them INACTIVE, give 3. It returns 0 if the
        // query throws.
        DBHelper dbHelperMe = new DBHelper(context);
        SQLiteDatabase db = dbHelperMe.getReadableDatabase();
        int count = 0;
        // count(*) always yields exactly one row, aliased 'count' so getColumnIndex("count") can
        // find it below.
        String sqlString =  "select count(*) " + "AS 'count' from  etms_user_ou where tenant_id = ? and ou_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(tenant_id), String.valueOf(ou_id)};

        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs);
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return count;
        }

        // The loop runs once because an aggregate without GROUP BY gives a single row. count keeps
        // its initial 0 only if no row comes back.
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }


    /*
     * 说明:根据ou_id查出该部门的部门经理
     */

    public ArrayList<ManagerObj> getEntitysByParameter(String ou_id) {
        // Returns the MANAGER memberships of unit ou_id, each paired with the people row whose
        // reference_id equals the member's user_id, sorted by last name. No tenant or status
        // filter is applied.
        DBHelper dbHelperMe = new DBHelper(context);
        SQLiteDatabase db = dbHelperMe.getReadableDatabase();

        // A null ou_id is bound as "", which matches only memberships whose ou_id is the empty
        // string.
        String parent_ou = ou_id;
        if(parent_ou == null){
            parent_ou = "";
        }
        ArrayList<ManagerObj> list = new ArrayList<>();
        // Every column is aliased with its table letter (b for etms_user_ou, d for people) because
        // both tables have tenant_id, timestamp and partial_record. Without the aliases
        // getColumnIndex could not tell them apart. The join condition sits in WHERE, so a
        // membership without a matching people row is dropped, just as with an inner join.
        String sqlString = "SELECT " +
                        "b.tenant_id AS btenant_id,b.ou_id AS bou_id,b.user_id AS buser_id,b.role AS brole,b.created_date AS bcreated_date,b.created_by AS bcreated_by,b.modified_date AS bmodified_date,b.modified_by AS bmodified_by,b.timestamp AS btimestamp,b.key_id AS bkey_id,b.status AS bstatus,b.title AS btitle,b.partial_record AS bpartial_record," +
                        "d.tenant_id AS dtenant_id," +
                        "d.people_id AS dpeople_id,d.category AS dcategory,d.last_name AS dlast_name,d.first_name AS dfirst_name,d.company AS dcompany,d.gender AS dgender,d.birthday AS dbirthday,d.photo_id AS dphoto_id,d.reference_obj AS dreference_obj,d.reference_id AS dreference_id,d.timestamp AS dtimestamp,d.partial_record AS dpartial_record " +
                        "FROM etms_user_ou b " +
                        "LEFT JOIN people d " +
                        "WHERE b.user_id = d.reference_id AND b.ou_id = ? AND b.role = 'MANAGER' ";
        // Sorting is by the person's last_name, so managers appear alphabetically by surname and
        // not by membership order.
        sqlString += "ORDER BY d.last_name ASC";
        String[] selectionArgs = new String[]{parent_ou};

        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs);
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                // Each row yields one ManagerObj holding a membership and a person, built from the
                // b-prefixed and d-prefixed column groups. Several matching people rows for one
                // user would produce several ManagerObj entries for the same membership.
                ManagerObj resultObj = new ManagerObj();

                etms_user_ou childObj = new etms_user_ou();
                childObj.tenant_id = cursor.getString(cursor.getColumnIndex("btenant_id"));
                childObj.ou_id = cursor.getString(cursor.getColumnIndex("bou_id"));
                childObj.role = cursor.getString(cursor.getColumnIndex("brole"));
                childObj.status = cursor.getString(cursor.getColumnIndex("bstatus"));
                childObj.title = cursor.getString(cursor.getColumnIndex("btitle"));
                childObj.key_id = cursor.getString(cursor.getColumnIndex("bkey_id"));
                childObj.created_date = cursor.getString(cursor.getColumnIndex("bcreated_date"));
                childObj.created_by = cursor.getString(cursor.getColumnIndex("bcreated_by"));
                childObj.modified_date = cursor.getString(cursor.getColumnIndex("bmodified_date"));
                childObj.modified_by = cursor.getString(cursor.getColumnIndex("bmodified_by"));
                childObj.timestamp = cursor.getString(cursor.getColumnIndex("btimestamp"));
                childObj.user_id = cursor.getString(cursor.getColumnIndex("buser_id"));
                childObj.partial_record = cursor.getString(cursor.getColumnIndex("bpartial_record"));


                // Only the people fields listed in the SELECT are filled; any other people fields
                // stay at their defaults.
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


                resultObj.setUser_ou(childObj);
                resultObj.setPeople(myPeople);

                list.add(resultObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    /*
     * 说明:根据tenant_id(公司id),ou_id(部门id)和搜索条件获取员工以及人员信息
     */
    public ArrayList<EmployeesObj> getEntitysByParameter(String ou_id,String searchStr) {
        // Returns one EmployeesObj per active member of unit ou_id in the current user's tenant,
        // bundling the unit, the membership, the user and the SYSTEM people record of that user.
        // It is an overload of the manager query above, told apart by the extra searchStr
        // parameter.
        DBHelper dbHelperMe = new DBHelper(context);
        SQLiteDatabase db = dbHelperMe.getReadableDatabase();

        String parent_ou = ou_id;
        if(parent_ou == null){
            parent_ou = "";
        }
        ArrayList<EmployeesObj> list = new ArrayList<>();
        String sqlString = "SELECT " +
                "a.tenant_id AS atenant_id, a.ou_id  AS aou_id, a.parent_ou AS aparent_ou, a.ou_code AS aou_code, a.ou_name AS aou_name, a.province_id AS aprovince_id, a.city_id AS acity_id, a.address AS aaddress, a.phone AS aphone, a.fax AS afax, a.status AS astatus, a.created_date AS acreated_date, a.created_by AS acreated_by, a.modified_date AS amodified_date, a.modified_by AS amodified_by, a.timestamp AS atimestamp, a.partial_record AS apartial_record, " +
                "b.tenant_id AS btenant_id,b.ou_id AS bou_id,b.user_id AS buser_id,b.role AS brole,b.created_date AS bcreated_date,b.created_by AS bcreated_by,b.modified_date AS bmodified_date,b.modified_by AS bmodified_by,b.timestamp AS btimestamp,b.key_id AS bkey_id,b.status AS bstatus,b.title AS btitle,b.partial_record AS bpartial_record, " +
                "c.key_id AS ckey_id, c.username AS cusername, c.product_id AS cproduct_id, c.tenant_id AS ctenant_id, c.user_id AS cuser_id, c.alias AS calias, c.gender AS cgender, c.email AS cemail, c.phone AS cphone, c.status AS cstatus, c.language_id AS clanguage_id, c.region_id AS cregion_id, c.timezone_id AS ctimezone_id, c.currency_id AS ccurrency_id, c.calendar_id AS ccalendar_id, c.timestamp AS ctimestamp, c.photo_id AS cphoto_id, c.reference_obj AS creference_obj, c.reference_id AS creference_id, c.employee_code AS cemployee_code, c.partial_record AS cpartial_record, " +
                "d.tenant_id AS dtenant_id," +
                "d.people_id AS dpeople_id,d.category AS dcategory,d.last_name AS dlast_name,d.first_name AS dfirst_name,d.company AS dcompany,d.gender AS dgender,d.birthday AS dbirthday,d.photo_id AS dphoto_id,d.reference_obj AS dreference_obj,d.reference_id AS dreference_id,d.timestamp AS dtimestamp,d.partial_record AS dpartial_record " ;
        // Type is the constant 'F' in this query, so every row carries "F" and isSelect below
        // always comes out false. The value presumably serves as an initial unselected state for
        // the caller.
        sqlString += ",  'F' AS 'Type' ";
        // Join chain: unit a → memberships b that are not INACTIVE → users c that are not INACTIVE
        // → people d with reference_obj 'USER' and category 'SYSTEM'. Because users is
        // inner-joined on b's columns, a unit with no qualifying membership yields no row at all,
        // not one row with empty member fields. A user with two SYSTEM people rows would appear
        // twice.
        sqlString += "FROM etms_ou a LEFT JOIN etms_user_ou b ON b.tenant_id = a.tenant_id AND b.ou_id = a.ou_id AND b.status != 'INACTIVE' INNER JOIN users c ON c.tenant_id = b.tenant_id AND c.user_id = b.user_id AND c.status != 'INACTIVE' INNER JOIN people d ON d.reference_obj = 'USER' AND d.reference_id = c.user_id AND d.tenant_id = c.tenant_id AND d.category = 'SYSTEM' WHERE a.tenant_id = ? AND a.status != 'INACTIVE' AND a.ou_id = ? ";

        ArrayList<String> selectionArgs = new ArrayList<>();
        // Bound in order: current user's tenant, then ou_id (or "" when null), then the optional
        // username pattern.
        selectionArgs.add(String.valueOf(CodeManager.userOBJ(context).tenant_id));
        selectionArgs.add(parent_ou);
        // Filtering is on users.username, not on the person's name, so searching a surname finds
        // nothing unless it also appears in the username.
        if(searchStr != null && !searchStr.equals("")) {
            sqlString += "AND c.username LIKE ? ";
            selectionArgs.add("%" + searchStr + "%");
        }
        sqlString += "ORDER BY d.last_name ASC";

        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[0]));
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                EmployeesObj resultObj = new EmployeesObj();

                etms_ou ouObj = new etms_ou();
                ouObj.tenant_id = cursor.getString(cursor.getColumnIndex("atenant_id"));
                ouObj.ou_id = cursor.getString(cursor.getColumnIndex("aou_id"));
                ouObj.parent_ou = cursor.getString(cursor.getColumnIndex("aparent_ou"));
                ouObj.ou_code = cursor.getString(cursor.getColumnIndex("aou_code"));
                ouObj.ou_name = cursor.getString(cursor.getColumnIndex("aou_name"));
                ouObj.province_id = cursor.getString(cursor.getColumnIndex("aprovince_id"));
                ouObj.city_id = cursor.getString(cursor.getColumnIndex("acity_id"));
                ouObj.address = cursor.getString(cursor.getColumnIndex("aaddress"));
                ouObj.phone = cursor.getString(cursor.getColumnIndex("aphone"));
                ouObj.fax = cursor.getString(cursor.getColumnIndex("afax"));
                ouObj.status = cursor.getString(cursor.getColumnIndex("astatus"));
                ouObj.created_date = cursor.getString(cursor.getColumnIndex("acreated_date"));
                ouObj.created_by = cursor.getString(cursor.getColumnIndex("acreated_by"));
                ouObj.modified_date = cursor.getString(cursor.getColumnIndex("amodified_date"));
                ouObj.modified_by = cursor.getString(cursor.getColumnIndex("amodified_by"));
                ouObj.timestamp = cursor.getString(cursor.getColumnIndex("atimestamp"));
                ouObj.partial_record = cursor.getString(cursor.getColumnIndex("apartial_record"));

                etms_user_ou user_ouObj = new etms_user_ou();
                user_ouObj.tenant_id = cursor.getString(cursor.getColumnIndex("btenant_id"));
                user_ouObj.ou_id = cursor.getString(cursor.getColumnIndex("bou_id"));
                user_ouObj.role = cursor.getString(cursor.getColumnIndex("brole"));
                user_ouObj.status = cursor.getString(cursor.getColumnIndex("bstatus"));
                user_ouObj.title = cursor.getString(cursor.getColumnIndex("btitle"));
                user_ouObj.key_id = cursor.getString(cursor.getColumnIndex("bkey_id"));
                user_ouObj.created_date = cursor.getString(cursor.getColumnIndex("bcreated_date"));
                user_ouObj.created_by = cursor.getString(cursor.getColumnIndex("bcreated_by"));
                user_ouObj.modified_date = cursor.getString(cursor.getColumnIndex("bmodified_date"));
                user_ouObj.modified_by = cursor.getString(cursor.getColumnIndex("bmodified_by"));
                user_ouObj.timestamp = cursor.getString(cursor.getColumnIndex("btimestamp"));
                user_ouObj.user_id = cursor.getString(cursor.getColumnIndex("buser_id"));
                user_ouObj.partial_record = cursor.getString(cursor.getColumnIndex("bpartial_record"));

                users myUser = new users();
                myUser.key_id = cursor.getString(cursor.getColumnIndex("ckey_id"));
                myUser.username = cursor.getString(cursor.getColumnIndex("cusername"));
                myUser.product_id = cursor.getString(cursor.getColumnIndex("cproduct_id"));
                myUser.tenant_id = cursor.getString(cursor.getColumnIndex("ctenant_id"));
                myUser.user_id = cursor.getString(cursor.getColumnIndex("cuser_id"));
                myUser.alias = cursor.getString(cursor.getColumnIndex("calias"));
                myUser.gender = cursor.getString(cursor.getColumnIndex("cgender"));
                myUser.email = cursor.getString(cursor.getColumnIndex("cemail"));
                myUser.phone = cursor.getString(cursor.getColumnIndex("cphone"));
                myUser.status = cursor.getString(cursor.getColumnIndex("cstatus"));
                myUser.language_id = cursor.getString(cursor.getColumnIndex("clanguage_id"));
                myUser.region_id = cursor.getString(cursor.getColumnIndex("cregion_id"));
                myUser.timezone_id = cursor.getString(cursor.getColumnIndex("ctimezone_id"));
                myUser.currency_id = cursor.getString(cursor.getColumnIndex("ccurrency_id"));
                myUser.calendar_id = cursor.getString(cursor.getColumnIndex("ccalendar_id"));
                myUser.timestamp = cursor.getString(cursor.getColumnIndex("ctimestamp"));
                myUser.photo_id = cursor.getString(cursor.getColumnIndex("cphoto_id"));
                myUser.reference_obj = cursor.getString(cursor.getColumnIndex("creference_obj"));
                myUser.reference_id = cursor.getString(cursor.getColumnIndex("creference_id"));
                myUser.employee_code = cursor.getString(cursor.getColumnIndex("cemployee_code"));
                myUser.partial_record = cursor.getString(cursor.getColumnIndex("cpartial_record"));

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

                // "T" maps to true and "F" to false; any other string leaves ist false. getString
                // returns null only for a NULL column, which the constant 'F' never is.
                String result = cursor.getString(cursor.getColumnIndex("Type"));
                boolean ist = false;
                if (result.equals("T")) {
                    ist = true;
                } else if (result.equals("F")) {
                    ist = false;
                }

                resultObj.isSelect = ist;

                // The four parts are assigned as public fields; the same row data goes into both
                // the user_ou and ou objects, so user_ou.ou_id always equals ou.ou_id.
                resultObj.ou = ouObj;
                resultObj.user = myUser;
                resultObj.user_ou = user_ouObj;
                resultObj.people = myPeople;

                list.add(resultObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /*
       * 说明:获取公司所有员工
       */
    public ArrayList<MembersObj> getMembersListArry(String tenant_id,String searchStr) {
        // Lists every active member of every non-INACTIVE unit in tenant_id, with the same joins
        // as the employee query but without the ou_id filter. A user in two units therefore
        // appears twice, once per unit. Each entry also gets an index letter for alphabetic
        // grouping.
        DBHelper dbHelperMe = new DBHelper(context);
        SQLiteDatabase db = dbHelperMe.getReadableDatabase();

        ArrayList<MembersObj> list = new ArrayList<>();
        String sqlString = "SELECT " +
                "a.tenant_id AS atenant_id, a.ou_id  AS aou_id, a.parent_ou AS aparent_ou, a.ou_code AS aou_code, a.ou_name AS aou_name, a.province_id AS aprovince_id, a.city_id AS acity_id, a.address AS aaddress, a.phone AS aphone, a.fax AS afax, a.status AS astatus, a.created_date AS acreated_date, a.created_by AS acreated_by, a.modified_date AS amodified_date, a.modified_by AS amodified_by, a.timestamp AS atimestamp, a.partial_record AS apartial_record, " +
                "b.tenant_id AS btenant_id,b.ou_id AS bou_id,b.user_id AS buser_id,b.role AS brole,b.created_date AS bcreated_date,b.created_by AS bcreated_by,b.modified_date AS bmodified_date,b.modified_by AS bmodified_by,b.timestamp AS btimestamp,b.key_id AS bkey_id,b.status AS bstatus,b.title AS btitle,b.partial_record AS bpartial_record, " +
                "c.key_id AS ckey_id, c.username AS cusername, c.product_id AS cproduct_id, c.tenant_id AS ctenant_id, c.user_id AS cuser_id, c.alias AS calias, c.gender AS cgender, c.email AS cemail, c.phone AS cphone, c.status AS cstatus, c.language_id AS clanguage_id, c.region_id AS cregion_id, c.timezone_id AS ctimezone_id, c.currency_id AS ccurrency_id, c.calendar_id AS ccalendar_id, c.timestamp AS ctimestamp, c.photo_id AS cphoto_id, c.reference_obj AS creference_obj, c.reference_id AS creference_id, c.employee_code AS cemployee_code, c.partial_record AS cpartial_record, " +
                "d.tenant_id AS dtenant_id," +
                "d.people_id AS dpeople_id,d.category AS dcategory,d.last_name AS dlast_name,d.first_name AS dfirst_name,d.company AS dcompany,d.gender AS dgender,d.birthday AS dbirthday,d.photo_id AS dphoto_id,d.reference_obj AS dreference_obj,d.reference_id AS dreference_id,d.timestamp AS dtimestamp,d.partial_record AS dpartial_record " ;
        sqlString += ",  'F' AS 'Type' ";
        sqlString += "FROM etms_ou a LEFT JOIN etms_user_ou b ON b.tenant_id = a.tenant_id AND b.ou_id = a.ou_id AND b.status != 'INACTIVE' INNER JOIN users c ON c.tenant_id = b.tenant_id AND c.user_id = b.user_id AND c.status != 'INACTIVE' INNER JOIN people d ON d.reference_obj = 'USER' AND d.reference_id = c.user_id AND d.tenant_id = c.tenant_id AND d.category = 'SYSTEM' WHERE a.tenant_id = ? AND a.status != 'INACTIVE' ";

        ArrayList<String> selectionArgs = new ArrayList<>();
        // Unlike the other list queries, the tenant here comes from the argument.
        // String.valueOf(null) binds the text "null", which matches no tenant.
        selectionArgs.add(String.valueOf(tenant_id));
        if(searchStr != null && !searchStr.equals("")) {
            sqlString += "AND c.username LIKE ? ";
            selectionArgs.add("%" + searchStr + "%");
        }
        sqlString += "ORDER BY d.last_name ASC";

        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[0]));
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                MembersObj resultObj = new MembersObj();

                etms_ou ouObj = new etms_ou();
                ouObj.tenant_id = cursor.getString(cursor.getColumnIndex("atenant_id"));
                ouObj.ou_id = cursor.getString(cursor.getColumnIndex("aou_id"));
                ouObj.parent_ou = cursor.getString(cursor.getColumnIndex("aparent_ou"));
                ouObj.ou_code = cursor.getString(cursor.getColumnIndex("aou_code"));
                ouObj.ou_name = cursor.getString(cursor.getColumnIndex("aou_name"));
                ouObj.province_id = cursor.getString(cursor.getColumnIndex("aprovince_id"));
                ouObj.city_id = cursor.getString(cursor.getColumnIndex("acity_id"));
                ouObj.address = cursor.getString(cursor.getColumnIndex("aaddress"));
                ouObj.phone = cursor.getString(cursor.getColumnIndex("aphone"));
                ouObj.fax = cursor.getString(cursor.getColumnIndex("afax"));
                ouObj.status = cursor.getString(cursor.getColumnIndex("astatus"));
                ouObj.created_date = cursor.getString(cursor.getColumnIndex("acreated_date"));
                ouObj.created_by = cursor.getString(cursor.getColumnIndex("acreated_by"));
                ouObj.modified_date = cursor.getString(cursor.getColumnIndex("amodified_date"));
                ouObj.modified_by = cursor.getString(cursor.getColumnIndex("amodified_by"));
                ouObj.timestamp = cursor.getString(cursor.getColumnIndex("atimestamp"));
                ouObj.partial_record = cursor.getString(cursor.getColumnIndex("apartial_record"));

                etms_user_ou user_ouObj = new etms_user_ou();
                user_ouObj.tenant_id = cursor.getString(cursor.getColumnIndex("btenant_id"));
                user_ouObj.ou_id = cursor.getString(cursor.getColumnIndex("bou_id"));
                user_ouObj.role = cursor.getString(cursor.getColumnIndex("brole"));
                user_ouObj.status = cursor.getString(cursor.getColumnIndex("bstatus"));
                user_ouObj.title = cursor.getString(cursor.getColumnIndex("btitle"));
                user_ouObj.key_id = cursor.getString(cursor.getColumnIndex("bkey_id"));
                user_ouObj.created_date = cursor.getString(cursor.getColumnIndex("bcreated_date"));
                user_ouObj.created_by = cursor.getString(cursor.getColumnIndex("bcreated_by"));
                user_ouObj.modified_date = cursor.getString(cursor.getColumnIndex("bmodified_date"));
                user_ouObj.modified_by = cursor.getString(cursor.getColumnIndex("bmodified_by"));
                user_ouObj.timestamp = cursor.getString(cursor.getColumnIndex("btimestamp"));
                user_ouObj.user_id = cursor.getString(cursor.getColumnIndex("buser_id"));
                user_ouObj.partial_record = cursor.getString(cursor.getColumnIndex("bpartial_record"));

                users myUser = new users();
                myUser.key_id = cursor.getString(cursor.getColumnIndex("ckey_id"));
                myUser.username = cursor.getString(cursor.getColumnIndex("cusername"));
                myUser.product_id = cursor.getString(cursor.getColumnIndex("cproduct_id"));
                myUser.tenant_id = cursor.getString(cursor.getColumnIndex("ctenant_id"));
                myUser.user_id = cursor.getString(cursor.getColumnIndex("cuser_id"));
                myUser.alias = cursor.getString(cursor.getColumnIndex("calias"));
                myUser.gender = cursor.getString(cursor.getColumnIndex("cgender"));
                myUser.email = cursor.getString(cursor.getColumnIndex("cemail"));
                myUser.phone = cursor.getString(cursor.getColumnIndex("cphone"));
                myUser.status = cursor.getString(cursor.getColumnIndex("cstatus"));
                myUser.language_id = cursor.getString(cursor.getColumnIndex("clanguage_id"));
                myUser.region_id = cursor.getString(cursor.getColumnIndex("cregion_id"));
                myUser.timezone_id = cursor.getString(cursor.getColumnIndex("ctimezone_id"));
                myUser.currency_id = cursor.getString(cursor.getColumnIndex("ccurrency_id"));
                myUser.calendar_id = cursor.getString(cursor.getColumnIndex("ccalendar_id"));
                myUser.timestamp = cursor.getString(cursor.getColumnIndex("ctimestamp"));
                myUser.photo_id = cursor.getString(cursor.getColumnIndex("cphoto_id"));
                myUser.reference_obj = cursor.getString(cursor.getColumnIndex("creference_obj"));
                myUser.reference_id = cursor.getString(cursor.getColumnIndex("creference_id"));
                myUser.employee_code = cursor.getString(cursor.getColumnIndex("cemployee_code"));
                myUser.partial_record = cursor.getString(cursor.getColumnIndex("cpartial_record"));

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

                String result = cursor.getString(cursor.getColumnIndex("Type"));
                boolean ist = false;
                if(result.equals("T")){
                    ist = true;
                }else if(result.equals("F")){
                    ist = false;
                }

                resultObj.isSelect = ist;

                resultObj.ou = ouObj;
                resultObj.user = myUser;
                resultObj.user_ou = user_ouObj;
                resultObj.people = myPeople;

                // The index letter is the upper-cased first character of
                // ChineseToEnglish.getFirstSpell(last_name). A result starting with "w" gives "W".
                // A result starting with a digit or any other non-letter gives "#", so such names
                // group under one bucket.
                String m_string = ChineseToEnglish.getFirstSpell(resultObj.getPeople().last_name);
                String commpany_letter = m_string.substring(0,1).toUpperCase();
                if (commpany_letter.matches("[A-Z]")) {
                    resultObj.setLetter(commpany_letter);
                } else {
                    resultObj.setLetter("#");
                }

                list.add(resultObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    /*
     * 说明: 获取users数据表中已加入公司的人员部门对像列表
     */
    public ArrayList<CompanyMemberObj> getPeopleCount(String tenant_id) {
        // Builds one CompanyMemberObj per user in the current user's tenant whose status is not
        // INACTIVE. Each entry combines the user row, a text of the unit names the user belongs
        // to, the linked people record and an index letter. The tenant used is
        // CodeManager.userOBJ(context).tenant_id.
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // The current user is fetched once and reused both for the users filter and for every
        // nested membership and unit lookup below.
        CurrentUser userObj = CodeManager.userOBJ(context);

        ArrayList<CompanyMemberObj> arry = new ArrayList<>();
        // No ORDER BY is given, so entries come back in the database's natural order; a caller
        // that needs alphabetic sections must sort by letter itself.
        String sqlString = "SELECT [key_id], [username], [product_id], [tenant_id], [user_id], [alias], [gender], [email], [phone], [status], [language_id], [region_id], [timezone_id], [currency_id], [calendar_id], [timestamp], [photo_id], [reference_obj], [reference_id], [employee_code], [timeline_id], [partial_record]  FROM users WHERE status != 'INACTIVE' AND tenant_id = ? ";
        String[] selectionArgs = new String[]{String.valueOf(userObj.tenant_id)};
        boolean isFirst = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, selectionArgs);
        }catch (Exception e){
            if(isFirst){
                cursor.close();
            }
            db.close();
            return arry;
        }
        if (cursor.moveToFirst()) {
            do {
                CompanyMemberObj resultObj = new CompanyMemberObj();

                // Fields are written straight into resultObj.userObj and later resultObj.ouObj, so
                // this code relies on CompanyMemberObj creating both objects in its constructor.
                resultObj.userObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                resultObj.userObj.username = cursor.getString(cursor.getColumnIndex("username"));
                resultObj.userObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                resultObj.userObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.userObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                resultObj.userObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                resultObj.userObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
                resultObj.userObj.email = cursor.getString(cursor.getColumnIndex("email"));
                resultObj.userObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                resultObj.userObj.status = cursor.getString(cursor.getColumnIndex("status"));
                resultObj.userObj.language_id = cursor.getString(cursor.getColumnIndex("language_id"));
                resultObj.userObj.region_id = cursor.getString(cursor.getColumnIndex("region_id"));
                resultObj.userObj.timezone_id = cursor.getString(cursor.getColumnIndex("timezone_id"));
                resultObj.userObj.currency_id = cursor.getString(cursor.getColumnIndex("currency_id"));
                resultObj.userObj.calendar_id = cursor.getString(cursor.getColumnIndex("calendar_id"));
                resultObj.userObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultObj.userObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                resultObj.userObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                resultObj.userObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                resultObj.userObj.employee_code = cursor.getString(cursor.getColumnIndex("employee_code"));
                resultObj.userObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                // A probe with only user_id and tenant_id set makes getPeopleOu filter on exactly
                // those two columns plus its built-in status check.
                etms_user_ou userOuObj = new etms_user_ou();
                userOuObj.user_id = resultObj.userObj.user_id;
                userOuObj.tenant_id = userObj.tenant_id;

                // Each user costs extra queries, each opening and closing its own database: one
                // getPeopleOu, one getOuName per membership, and one peopleManager lookup.
                // Example: 10 users with 2 memberships each run 1 + 10 + 20 + 10 = 41 queries.
                ArrayList<etms_user_ou> userOuArry = getPeopleOu(context,userOuObj);
                if(userOuArry.size() > 0){
                    String ouName = "";
                    // Unit names are joined with commas, the last one without a trailing comma.
                    // Example: memberships in units named "Sales", "East" and "Hub" give
                    // "Sales,East,Hub". Memberships with a null or empty ou_id add nothing.
                    for(int i=0; i<userOuArry.size();i++){

                        etms_user_ou obj = userOuArry.get(i);
                        if(i == userOuArry.size() -1){
                            if(obj.ou_id != null && !obj.ou_id.equals("")){
                                etms_ou ouObj = new etms_ou();
                                ouObj.tenant_id = userObj.tenant_id;
                                ouObj.ou_id = obj.ou_id;
                                // getOuName fills and returns the probe object; if the unit is not
                                // found or the query throws, ou_name is "", so nothing visible is
                                // added for that membership.
                                etms_ou getOuName = getOuName(context,ouObj);
                                ouName += getOuName.ou_name;
                            }
                        }else{
                            if(obj.ou_id != null && !obj.ou_id.equals("")){
                                etms_ou ouObj = new etms_ou();
                                ouObj.tenant_id = userObj.tenant_id;
                                ouObj.ou_id = obj.ou_id;
                                etms_ou getOuName = getOuName(context,ouObj);
                                ouName += getOuName.ou_name + ",";
                            }
                        }
                        // The assignment runs on every pass, so after the loop ou_name holds the
                        // complete joined text.
                        resultObj.ouObj.ou_name = ouName;
                    }
                }else{
                    // A user with no non-INACTIVE membership gets the fixed label "店员" in place of
                    // a unit name.
                    resultObj.ouObj.ou_name = "店员";
                }

                // The person is looked up by reference_id = user_id and reference_obj "USER";
                // whatever peopleManager.getEntityByParameter returns replaces the probe and is
                // stored on the entry.
                people peopleObj = new people();
                peopleObj.reference_id = resultObj.userObj.user_id;
                peopleObj.reference_obj = "USER";

                peopleManager myManager = new peopleManager();
                peopleObj = myManager.getEntityByParameter(context,peopleObj);
                resultObj.peopleObj = peopleObj;


                // Same index-letter rule as getMembersListArry: the first character of
                // getFirstSpell(last_name), upper-cased, if it is A–Z, otherwise "#".
                String m_string = ChineseToEnglish.getFirstSpell(resultObj.peopleObj.last_name);
                String commpany_letter = m_string.substring(0,1).toUpperCase();
                if (commpany_letter.matches("[A-Z]")) {
                    resultObj.setLetter(commpany_letter);
                } else {
                    resultObj.setLetter("#");
                }
                arry.add(resultObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arry;
    }

    /*
     * 说明: 获取一个人加入的部门关系表
     */
    public ArrayList<etms_user_ou> getPeopleOu(Context context,etms_user_ou obj) {
        // Returns the non-INACTIVE membership rows that match every non-empty field of obj,
        // combined with AND. Null and empty fields are ignored, so obj works as a query-by-example
        // filter. It uses the Context argument, not the field.
        ArrayList<etms_user_ou> arry = new ArrayList<>();
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // The base SQL ends with "AND "; if no field of obj is set, " 1=1" completes it.
        String sqlString = "SELECT [tenant_id], [ou_id], [title], [user_id], [role], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [key_id], [status], [partial_record]  FROM etms_user_ou WHERE status != 'INACTIVE' AND ";
        ArrayList<String> args = new ArrayList<>();

        // isFirst tracks whether a condition has been appended yet. The first condition follows
        // the base "AND " directly; later ones are prefixed with " AND ".
        boolean isFirst = true;

        if(obj.key_id != null && !obj.key_id.isEmpty()
                && isFirst){
            sqlString += " key_id = ?";
            args.add(obj.key_id);
            isFirst = false;
        }
        // Example from getPeopleCount, where only tenant_id and user_id are set: the SQL ends
        // "status != 'INACTIVE' AND  tenant_id = ? AND user_id = ?" and args is [tenant, user].
        // Each branch appends to args in the same order as its placeholder.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty()){
            if(isFirst){
                sqlString += " tenant_id = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND tenant_id = ?";
            }
            args.add(obj.tenant_id);
        }
        if(obj.ou_id != null && !obj.ou_id.isEmpty()){
            if(isFirst){
                sqlString += " ou_id = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND ou_id = ?";
            }
            args.add(obj.ou_id);
        }


        // title, role and the audit columns are matched exactly, so a probe copied from a full row
        // narrows the result to that row and its identical duplicates.
        if(obj.title != null && !obj.title.isEmpty()){
            if(isFirst){
                sqlString += " title = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND title = ?";
            }
            args.add(obj.title);
        }
        if(obj.user_id != null && !obj.user_id.isEmpty()){
            if(isFirst){
                sqlString += " user_id = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND user_id = ?";
            }
            args.add(obj.user_id);
        }
        if(obj.role != null && !obj.role.isEmpty()){
            if(isFirst){
                sqlString += " role = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND role = ?";
            }
            args.add(obj.role);
        }
        if(obj.created_date != null && !obj.created_date.isEmpty()){
            if(isFirst){
                sqlString += " created_date = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_date = ?";
            }
            args.add(obj.created_date);
        }
        if(obj.created_by != null && !obj.created_by.isEmpty()){
            if(isFirst){
                sqlString += " created_by = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_by = ?";
            }
            args.add(obj.created_by);
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty()){
            if(isFirst){
                sqlString += " modified_date = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_date = ?";
            }
            args.add(obj.modified_date);
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty()){
            if(isFirst){
                sqlString += " modified_by = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_by = ?";
            }
            args.add(obj.modified_by);
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString += " timestamp = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = ?";
            }
            args.add(obj.timestamp);
        }
        // As the last field, partial_record does not need to clear isFirst, because no later
        // clause reads it.
        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString += " partial_record = ?";
            }else if(!isFirst){
                sqlString += " AND partial_record = ?";
            }
            args.add(obj.partial_record);
        }
        if(sqlString.endsWith(" AND ")) sqlString += " 1=1";

        // isFirst2 is never set to true, so a failed query closes only the database and returns
        // the empty list.
        boolean isFirst2 = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
        }catch (Exception e){
            if(isFirst2){
                cursor.close();
            }
            db.close();
            return arry;
        }
        // Each matching membership becomes a new etms_user_ou; status is read here even though it
        // is not a filter field above, so callers see whichever non-INACTIVE status the row has.
        if (cursor.moveToFirst()) {
            do {
                etms_user_ou listObj = new etms_user_ou();
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.role = cursor.getString(cursor.getColumnIndex("role"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                arry.add(listObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arry;
    }
    /*
     * 说明: 获取部门名称
     */

    public etms_ou getOuName(Context context,etms_ou obj) {
        // Looks up one unit by the non-empty fields of obj, limited to non-INACTIVE rows, and
        // writes the found row back into obj itself. The caller's object is overwritten and
        // returned, not copied.
        ArrayList<etms_ou> arry = new ArrayList<>();
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // The base WHERE ends after the status filter without a trailing AND, so the first added
        // condition has to supply its own "AND".
        String sqlString = "SELECT [tenant_id], [ou_id], [parent_ou], [ou_code], [ou_name], [province_id], [city_id], [address], [phone], [fax], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record]  FROM etms_ou WHERE status != 'INACTIVE' ";
        ArrayList<String> args = new ArrayList<>();

        boolean isFirst = true;

        // The tenant clause is the only one written with a leading "AND " when isFirst is still
        // true; once it runs, isFirst is false and each later field appends " AND field = ?".
        // getPeopleCount always sets tenant_id, so its calls take this path.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty()
                && isFirst){
            sqlString += "AND tenant_id = ?";
            args.add(obj.tenant_id);
            isFirst = false;
        }
        // With tenant_id and ou_id set, as getPeopleCount does, the SQL becomes "... status !=
        // 'INACTIVE' AND tenant_id = ? AND ou_id = ?" with args [tenant, ou].
        if(obj.ou_id != null && !obj.ou_id.isEmpty()){
            if(isFirst){
                sqlString += " ou_id = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND ou_id = ?";
            }
            args.add(obj.ou_id);
        }

        if(obj.parent_ou != null && !obj.parent_ou.isEmpty()){
            if(isFirst){
                sqlString += " parent_ou = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND parent_ou = ?";
            }
            args.add(obj.parent_ou);
        }
        if(obj.ou_code != null && !obj.ou_code.isEmpty()){
            if(isFirst){
                sqlString += " ou_code = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND ou_code = ?";
            }
            args.add(obj.ou_code);
        }
        if(obj.ou_name != null && !obj.ou_name.isEmpty()){
            if(isFirst){
                sqlString += " ou_name = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND ou_name = ?";
            }
            args.add(obj.ou_name);
        }
        if(obj.province_id != null && !obj.province_id.isEmpty()){
            if(isFirst){
                sqlString += " province_id = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND province_id = ?";
            }
            args.add(obj.province_id);
        }
        if(obj.city_id != null && !obj.city_id.isEmpty()){
            if(isFirst){
                sqlString += " city_id = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND city_id = ?";
            }
            args.add(obj.city_id);
        }
        if(obj.address != null && !obj.address.isEmpty()){
            if(isFirst){
                sqlString += " address = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND address = ?";
            }
            args.add(obj.address);
        }
        if(obj.phone != null && !obj.phone.isEmpty()){
            if(isFirst){
                sqlString += " phone = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND phone = ?";
            }
            args.add(obj.phone);
        }
        if(obj.fax != null && !obj.fax.isEmpty()){
            if(isFirst){
                sqlString += " fax = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND fax = ?";
            }
            args.add(obj.fax);
        }

        if(obj.created_date != null && !obj.created_date.isEmpty()){
            if(isFirst){
                sqlString += " created_date = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_date = ?";
            }
            args.add(obj.created_date);
        }
        if(obj.created_by != null && !obj.created_by.isEmpty()){
            if(isFirst){
                sqlString += " created_by = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_by = ?";
            }
            args.add(obj.created_by);
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty()){
            if(isFirst){
                sqlString += " modified_date = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_date = ?";
            }
            args.add(obj.modified_date);
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty()){
            if(isFirst){
                sqlString += " modified_by = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_by = ?";
            }
            args.add(obj.modified_by);
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString += " timestamp = ?";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = ?";
            }
            args.add(obj.timestamp);
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString += " partial_record = ?";
            }else if(!isFirst){
                sqlString += " AND partial_record = ?";
            }
            args.add(obj.partial_record);
        }

        // isResult records whether any row matched, so the blanking step after the loop can tell
        // "not found" from "found".
        boolean isFirst2 = false;
        boolean isResult = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
        }catch (Exception e){
            // When the query throws, every field of obj is set to "" and obj is returned, so
            // callers read ou_name as "" and never null on this path.
            if(isFirst2){
                cursor.close();
            }
            db.close();
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.parent_ou = "";
            obj.ou_code ="";
            obj.ou_name = "";
            obj.province_id = "";
            obj.city_id = "";
            obj.address = "";
            obj.phone = "";
            obj.fax ="";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        // Every matching row overwrites the same obj, so when several units match, the fields of
        // the last row in cursor order are the ones returned.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
                obj.ou_code =cursor.getString(cursor.getColumnIndex("ou_code"));
                obj.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
                obj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                obj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                obj.address = cursor.getString(cursor.getColumnIndex("address"));
                obj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                obj.fax =cursor.getString(cursor.getColumnIndex("fax"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // No matching department: return an object with every field blanked
        if(!isResult){
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.parent_ou = "";
            obj.ou_code ="";
            obj.ou_name = "";
            obj.province_id = "";
            obj.city_id = "";
            obj.address = "";
            obj.phone = "";
            obj.fax ="";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }

        // The returned reference is the argument itself. A caller that reuses the probe for
        // another lookup must reset its fields first, because any non-empty field left over
        // becomes an extra filter.
        return obj;
    }
}
