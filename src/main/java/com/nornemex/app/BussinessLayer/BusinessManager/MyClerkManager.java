/*
 * Reads store clerks, network institutions and the client, customer and user records of an
 * institution from the local SQLite database opened through DBHelper, and turns each row into
 * entity objects. Each public method opens its own readable database, runs one parameterized
 * rawQuery, copies columns by name into entity fields and then closes the cursor and database.
 * getNetWorkInstitution hands its still-open database to the private counting helper once per
 * institution row, so every count must finish before that database is closed.
 * getEntitysByParameter builds its SQL in fragments and gathers bound values in a list whose order
 * must match the placeholders. No state is kept between calls.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.ClientInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NetWorkInstitutionObj;
import com.nornemex.app.BussinessLayer.EntityObject.co_customer;
import com.nornemex.app.BussinessLayer.EntityObject.etms_client;
import com.nornemex.app.BussinessLayer.EntityObject.etms_institution;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

/**
 * Holds no fields, so a single instance can serve any number of calls, and each call gets a fresh
 * DBHelper from the Context it is given.
 */
public class MyClerkManager {
    /**
     * Returns the number of clerk rows for the store, leaving out the row whose user_id belongs to
     * the signed-in user from CodeManager.userOBJ. For example, a store with five clerk rows, one
     * of them the current user's, gives 4. If the query throws, it returns 0.
     */
    public int getClerkCounts(Context context, String store_id) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 执行查询
        Cursor cursor = null;
        int counts = 0;
        // Rows whose user_id is NULL are not counted either, because a comparison with NULL is
        // never true in SQL.
        String sqlStr = "SELECT COUNT(*) AS counts FROM rms_store_clerk WHERE store_id = ? AND user_id != ?";
        // String.valueOf on a null store_id gives the four-letter text "null", which is bound as
        // plain text and matches only a store_id holding that text.
        String[] args = {String.valueOf(store_id), String.valueOf(CodeManager.userOBJ(context).user_id)};
        try {
            // Only the query call is guarded. A failure here closes what is open and reports zero
            // instead of passing the exception to the caller.
            cursor = db.rawQuery(sqlStr, args);
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            db.close();
            return 0;
        }

        // COUNT(*) with no GROUP BY returns exactly one row, so this loop reads the single value
        // once, and an empty store gives 0.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                counts = cursor.getInt(cursor.getColumnIndex("counts"));
            } while (cursor.moveToNext());
            cursor.close();
            db.close();
        }

        return counts;
    }

    /**
     * Returns every clerk of the store, the signed-in user included, unlike the count above. Each
     * row becomes a new rms_store_clerk with 35 string fields. A failed query or a store with no
     * clerks gives an empty list, never null.
     */
    public ArrayList<rms_store_clerk> getClerkList(Context context, String store_id) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 执行查询
        Cursor cursor = null;
        ArrayList<rms_store_clerk> array = new ArrayList<>();
        try {
            // Every name read with getColumnIndex below must appear in this SELECT. A name left
            // out makes getColumnIndex return -1, and reading that index fails.
            String sqlStr = "SELECT tenant_id, store_id, clerk_id, clerk_code, clerk_name, clerk_type, gender, birthday, hobby, email, mobile, mobile2, office_phone, office_address, office_postcode, home_phone, home_address, home_postcode, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, user_id, clerk_name_py, primary_territory, segment_id, department, job_title, wechat_id, qq_id, manager FROM rms_store_clerk WHERE store_id = ?";
            // The store id is bound as a parameter rather than pasted into the SQL, so quotes in
            // it cannot change the statement.
            cursor = db.rawQuery(sqlStr, new String[]{String.valueOf(store_id)});
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            db.close();
            return array;
        }
        // moveToFirst returns false for an empty result, so the loop body never runs and the list
        // stays empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A new object is made for each row so that list entries never share fields.
                rms_store_clerk obj = new rms_store_clerk();
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                obj.clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                obj.clerk_code = cursor.getString(cursor.getColumnIndex("clerk_code"));
                obj.clerk_name = cursor.getString(cursor.getColumnIndex("clerk_name"));
                obj.clerk_type = cursor.getString(cursor.getColumnIndex("clerk_type"));
                obj.gender = cursor.getString(cursor.getColumnIndex("gender"));
                obj.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                obj.hobby = cursor.getString(cursor.getColumnIndex("hobby"));
                obj.email = cursor.getString(cursor.getColumnIndex("email"));
                obj.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                obj.mobile2 = cursor.getString(cursor.getColumnIndex("mobile2"));
                obj.office_phone = cursor.getString(cursor.getColumnIndex("office_phone"));
                obj.office_address = cursor.getString(cursor.getColumnIndex("office_address"));
                obj.office_postcode = cursor.getString(cursor.getColumnIndex("office_postcode"));
                obj.home_phone = cursor.getString(cursor.getColumnIndex("home_phone"));
                obj.home_address = cursor.getString(cursor.getColumnIndex("home_address"));
                obj.home_postcode = cursor.getString(cursor.getColumnIndex("home_postcode"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.clerk_name_py = cursor.getString(cursor.getColumnIndex("clerk_name_py"));
                obj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
                obj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                obj.department = cursor.getString(cursor.getColumnIndex("department"));
                obj.job_title = cursor.getString(cursor.getColumnIndex("job_title"));
                obj.wechat_id = cursor.getString(cursor.getColumnIndex("wechat_id"));
                obj.qq_id = cursor.getString(cursor.getColumnIndex("qq_id"));
                obj.manager = cursor.getString(cursor.getColumnIndex("manager"));
                // Rows are added in the order SQLite returns them. No ORDER BY is given, so that
                // order is not fixed.
                array.add(obj);
            } while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return array;
    }

    /**
     * Lists institutions that have a row in etms_network, optionally filtered by name. Each
     * institution is paired with the number of client, customer and user records linked to it.
     * Because of the inner join, an institution with two etms_network rows appears twice, and one
     * with none is left out.
     */
    public ArrayList<NetWorkInstitutionObj> getNetWorkInstitution(Context context, String searchStr) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The square brackets are SQLite identifier quoting. The result columns keep their plain
        // names, which the getColumnIndex calls below rely on.
        String sql = "SELECT " +
                "etms_institution.[tenant_id], " +
                "etms_institution.[institution_id], " +
                "etms_institution.[parent_institution], " +
                "etms_institution.[institution_code], " +
                "etms_institution.[institution_name], " +
                "etms_institution.[institution_type], " +
                "etms_institution.[province_id], " +
                "etms_institution.[city_id], " +
                "etms_institution.[county_id], " +
                "etms_institution.[address], " +
                "etms_institution.[postcode], " +
                "etms_institution.[telephone], " +
                "etms_institution.[website], " +
                "etms_institution.[status], " +
                "etms_institution.[created_date], " +
                "etms_institution.[created_by], " +
                "etms_institution.[modified_date], " +
                "etms_institution.[modified_by], " +
                "etms_institution.[timestamp], " +
                "etms_institution.[comments], " +
                "etms_institution.[photo_id], " +
                "etms_institution.[institution_name_py], " +
                "etms_institution.[primary_territory], " +
                "etms_institution.[segment_id], " +
                "etms_institution.[administrative_level], " +
                "etms_institution.[partial_record]  FROM etms_institution INNER JOIN etms_network ON etms_network.institution_id = etms_institution.institution_id";

        // This stays null when there is no search term, and rawQuery accepts null arguments when
        // the SQL has no placeholders.
        String[] args = null;
        // A null or empty term means no filter. Otherwise the term is wrapped in % for a substring
        // match, so "Ren" matches "General Ren Hospital". A % or _ typed by the user also acts as
        // a LIKE wildcard, and SQLite's LIKE ignores case only for ASCII letters.
        if (searchStr != null && !searchStr.equals("")){
            sql += " WHERE etms_institution.institution_name LIKE ?";
            args = new String[]{"%" + searchStr + "%"};
        }

        ArrayList<NetWorkInstitutionObj> array = new ArrayList<>();

        // Unlike the clerk methods, there is no try here, so a query error goes straight to the
        // caller.
        Cursor cursor = db.rawQuery(sql, args);
        // moveToNext starts before the first row, so an empty result skips the loop and returns an
        // empty list.
        while (cursor.moveToNext()) {
            etms_institution listObj = new etms_institution();
            listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
            listObj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id"));
            listObj.parent_institution = cursor.getString(cursor.getColumnIndex("parent_institution"));
            listObj.institution_code = cursor.getString(cursor.getColumnIndex("institution_code"));
            listObj.institution_name = cursor.getString(cursor.getColumnIndex("institution_name"));
            listObj.institution_type = cursor.getString(cursor.getColumnIndex("institution_type"));
            listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
            listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
            listObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
            listObj.address = cursor.getString(cursor.getColumnIndex("address"));
            listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
            listObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
            listObj.website = cursor.getString(cursor.getColumnIndex("website"));
            listObj.status = cursor.getString(cursor.getColumnIndex("status"));
            listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
            listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
            listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
            listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
            listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
            listObj.institution_name_py = cursor.getString(cursor.getColumnIndex("institution_name_py"));
            listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
            listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
            listObj.administrative_level = cursor.getString(cursor.getColumnIndex("administrative_level"));
            listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            // Runs a second query on the same open database for each institution row, so N
            // institutions cost N+1 queries. It has to happen before db.close below.
            int count = this.getEntitysCountByParameter(listObj.institution_id, db);
            // The count is fixed at read time and is not refreshed if rows change later.
            array.add(new NetWorkInstitutionObj(listObj, count));
        }

        // The cursor is closed before the database, and only after every per-row count has
        // finished with the shared connection.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Counts etms_client rows that have a co_customer in the given institution and a users row
     * whose reference_obj is 'CUSTOMER' pointing at that customer. It uses the join in
     * getEntitysByParameter without selection or search, so it matches that list's length for the
     * same institution. It counts join rows, so a client with two matching customers adds 2. The
     * caller owns the database and closes it.
     */
    private int getEntitysCountByParameter(String institution_id, SQLiteDatabase db) {
        // The single-quoted alias 'count' becomes the column name read below.
        String sql = "SELECT count(etms_client.tenant_id) AS 'count' FROM etms_client " +
                "INNER JOIN co_customer " +
                "ON co_customer.etms_client = etms_client.client_id " +
                "AND co_customer.etms_institution = ? " +
                "INNER JOIN users " +
                "ON users.reference_id = co_customer.customer_id " +
                "AND users.reference_obj = 'CUSTOMER'";
        int count = 0;

        // A null institution_id is bound as the text "null", which then matches only an
        // etms_institution value holding that text.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(institution_id)});
        // An aggregate with no GROUP BY always returns one row, so this reads a single value,
        // which is 0 when nothing joins.
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();

        return count;
    }

    /**
     * Returns one ClientInfoObj per joined client, customer and user row for the institution,
     * optionally filtered by client_name. When selectArray holds people, each result is also
     * marked as selected if its user_id matches one of theirs. The database is opened and closed
     * here, not shared.
     */
    public ArrayList<ClientInfoObj> getEntitysByParameter(Context context, String institution_id, ArrayList<CustomPeopleObj> selectArray, String searchStr) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ArrayList<ClientInfoObj> arrayList = new ArrayList<>();

        // Each column is aliased as table name plus column name, for example etms_clienttenant_id,
        // because tenant_id, gender, email, status and others occur in all three tables. The
        // readers below depend on these exact aliases. The fragment ends in a space so that the
        // CASE or FROM text can be appended directly.
        String sql = "" +
                "SELECT " +
                "etms_client.tenant_id AS etms_clienttenant_id, " +
                "etms_client.institution_id AS etms_clientinstitution_id, " +
                "etms_client.dept_id AS etms_clientdept_id, " +
                "etms_client.client_id AS etms_clientclient_id, " +
                "etms_client.client_code AS etms_clientclient_code, " +
                "etms_client.client_name AS etms_clientclient_name, " +
                "etms_client.client_type AS etms_clientclient_type, " +
                "etms_client.gender AS etms_clientgender, " +
                "etms_client.birthday AS etms_clientbirthday, " +
                "etms_client.hobby AS etms_clienthobby, " +
                "etms_client.email AS etms_clientemail, " +
                "etms_client.mobile AS etms_clientmobile, " +
                "etms_client.mobile2 AS etms_clientmobile2, " +
                "etms_client.office_phone AS etms_clientoffice_phone, " +
                "etms_client.office_address AS etms_clientoffice_address, " +
                "etms_client.office_postcode AS etms_clientoffice_postcode, " +
                "etms_client.home_phone AS etms_clienthome_phone, " +
                "etms_client.home_address AS etms_clienthome_address, " +
                "etms_client.home_postcode AS etms_clienthome_postcode, " +
                "etms_client.status AS etms_clientstatus, " +
                "etms_client.created_date AS etms_clientcreated_date, " +
                "etms_client.created_by AS etms_clientcreated_by, " +
                "etms_client.modified_date AS etms_clientmodified_date, " +
                "etms_client.modified_by AS etms_clientmodified_by, " +
                "etms_client.timestamp AS etms_clienttimestamp, " +
                "etms_client.comments AS etms_clientcomments, " +
                "etms_client.photo_id AS etms_clientphoto_id, " +
                "etms_client.client_name_py AS etms_clientclient_name_py, " +
                "etms_client.primary_territory AS etms_clientprimary_territory, " +
                "etms_client.segment_id AS etms_clientsegment_id, " +
                "etms_client.job_title_id AS etms_clientjob_title_id, " +
                "etms_client.pro_title_id AS etms_clientpro_title_id, " +
                "etms_client.sub_dept AS etms_clientsub_dept, " +
                "etms_client.hcp_type AS etms_clienthcp_type, " +
                "etms_client.partial_record AS etms_clientpartial_record, " +
                "users.key_id AS userskey_id, " +
                "users.username AS usersusername, " +
                "users.product_id AS usersproduct_id, " +
                "users.tenant_id AS userstenant_id, " +
                "users.user_id AS usersuser_id, " +
                "users.alias AS usersalias, " +
                "users.gender AS usersgender, " +
                "users.email AS usersemail, " +
                "users.phone AS usersphone, " +
                "users.status AS usersstatus, " +
                "users.language_id AS userslanguage_id, " +
                "users.region_id AS usersregion_id, " +
                "users.timezone_id AS userstimezone_id, " +
                "users.currency_id AS userscurrency_id, " +
                "users.calendar_id AS userscalendar_id, " +
                "users.timestamp AS userstimestamp, " +
                "users.photo_id AS usersphoto_id, " +
                "users.reference_obj AS usersreference_obj, " +
                "users.reference_id AS usersreference_id, " +
                "users.employee_code AS usersemployee_code, " +
                "users.partial_record AS userspartial_record, " +
                "co_customer.tenant_id AS co_customertenant_id, " +
                "co_customer.customer_id AS co_customercustomer_id, " +
                "co_customer.customer_code AS co_customercustomer_code, " +
                "co_customer.customer_name AS co_customercustomer_name, " +
                "co_customer.customer_type AS co_customercustomer_type, " +
                "co_customer.gender AS co_customergender, " +
                "co_customer.birthday AS co_customerbirthday, " +
                "co_customer.hobby AS co_customerhobby, " +
                "co_customer.email AS co_customeremail, " +
                " co_customer.mobile AS co_customermobile, " +
                "co_customer.address AS co_customeraddress, " +
                "co_customer.postcode AS co_customerpostcode, " +
                "co_customer.company AS co_customercompany, " +
                "co_customer.department AS co_customerdepartment, " +
                "co_customer.title AS co_customertitle, " +
                "co_customer.status AS co_customerstatus, " +
                "co_customer.created_date AS co_customercreated_date, " +
                "co_customer.created_by AS co_customercreated_by, " +
                "co_customer.modified_date AS co_customermodified_date, " +
                "co_customer.modified_by AS co_customermodified_by, " +
                "co_customer.timestamp AS co_customertimestamp, " +
                "co_customer.comments AS co_customercomments, " +
                "co_customer.photo_id AS co_customerphoto_id, " +
                "co_customer.customer_name_py AS co_customercustomer_name_py, " +
                "co_customer.etms_institution AS co_customeretms_institution, " +
                "co_customer.etms_institution_dept AS co_customeretms_institution_dept, " +
                "co_customer.etms_client AS co_customeretms_client, " +
                "co_customer.partial_record AS co_customerpartial_record ";

        // Bound values in the order their placeholders appear in the query
        ArrayList<String> args = new ArrayList<>();

        // 构建 CASE 语句 以判断 是否需要进行选中操作
        if (selectArray != null && selectArray.size() > 0) {
            // The selection flag is added as one more result column after the comma. Its
            // placeholders come before the institution placeholder in the SQL, so their values
            // must go into args first.
            sql += ", CASE WHEN ";
            // With two selected users u1 and u2, this builds "CASE WHEN users.user_id = ? OR
            // users.user_id = ? THEN '1' ELSE '0' END AS 'Type'", and args becomes [u1, u2].
            for (int i = 0; i < selectArray.size(); i ++ ) {
                CustomPeopleObj peopleObj = selectArray.get(i);
                // Only the first test has no OR in front. Each test keeps a trailing space so the
                // next fragment joins cleanly.
                if (i == 0) {
                    sql += "users.user_id = ? ";
                } else {
                    sql += "OR users.user_id = ? ";
                }
                // One value is added for each placeholder, in loop order. Each element must carry
                // a non-null user, otherwise reading user_id throws NullPointerException.
                args.add(String.valueOf(peopleObj.user.user_id));
            }
            // The flag comes back as the text '1' or '0' under the column name Type, which is read
            // later in the row loop.
            sql += "THEN '1'  ELSE '0' END  AS 'Type' ";
        }



        // This fragment has no leading space. It relies on the trailing space left by either the
        // column list or the CASE clause.
        sql += "FROM etms_client " +
                "INNER JOIN co_customer " +
                "ON co_customer.etms_client = etms_client.client_id " +
                "AND co_customer.etms_institution = ? " +
                "INNER JOIN users " +
                "ON users.reference_id = co_customer.customer_id " +
                "AND users.reference_obj = 'CUSTOMER' ";
        // The institution value goes after any selection values and before the search value,
        // matching where its placeholder sits in the SQL.
        args.add(String.valueOf(institution_id));

        // The same null-or-empty test as the institution search: an empty term adds no filter.
        if (searchStr != null && !searchStr.equals("")){
            // The condition joins the users ON clause rather than a WHERE. With an inner join this
            // filters the rows the same way.
            sql += "AND etms_client.client_name LIKE ?";
            args.add("%" + searchStr + "%");
        }

        // The number of bound values must equal the number of placeholders: the selected count,
        // plus one, plus one more if there is a search. With two selected users and a search term
        // that makes four, bound in SQL order.
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        // No try surrounds the query or this loop, so a failure goes to the caller.
        while (cursor.moveToNext()) {
            // Nothing in this method creates peopleObj, so a new ClientInfoObj must already hold
            // one for the assignments below to work.
            ClientInfoObj infoObj = new ClientInfoObj();

            // Fields are filled only from aliased names. Reading a plain name such as tenant_id
            // would find no column.
            etms_client clientList = new etms_client();
            clientList.tenant_id = cursor.getString(cursor.getColumnIndex("etms_clienttenant_id"));
            clientList.institution_id = cursor.getString(cursor.getColumnIndex("etms_clientinstitution_id"));
            clientList.dept_id = cursor.getString(cursor.getColumnIndex("etms_clientdept_id"));
            clientList.client_id = cursor.getString(cursor.getColumnIndex("etms_clientclient_id"));
            clientList.client_code = cursor.getString(cursor.getColumnIndex("etms_clientclient_code"));
            clientList.client_name = cursor.getString(cursor.getColumnIndex("etms_clientclient_name"));
            clientList.client_type = cursor.getString(cursor.getColumnIndex("etms_clientclient_type"));
            clientList.gender = cursor.getString(cursor.getColumnIndex("etms_clientgender"));
            clientList.birthday = cursor.getString(cursor.getColumnIndex("etms_clientbirthday"));
            clientList.hobby = cursor.getString(cursor.getColumnIndex("etms_clienthobby"));
            clientList.email = cursor.getString(cursor.getColumnIndex("etms_clientemail"));
            clientList.mobile = cursor.getString(cursor.getColumnIndex("etms_clientmobile"));
            clientList.mobile2 = cursor.getString(cursor.getColumnIndex("etms_clientmobile2"));
            clientList.office_phone = cursor.getString(cursor.getColumnIndex("etms_clientoffice_phone"));
            clientList.office_address = cursor.getString(cursor.getColumnIndex("etms_clientoffice_address"));
            clientList.office_postcode = cursor.getString(cursor.getColumnIndex("etms_clientoffice_postcode"));
            clientList.home_phone = cursor.getString(cursor.getColumnIndex("etms_clienthome_phone"));
            clientList.home_address = cursor.getString(cursor.getColumnIndex("etms_clienthome_address"));
            clientList.home_postcode = cursor.getString(cursor.getColumnIndex("etms_clienthome_postcode"));
            clientList.status = cursor.getString(cursor.getColumnIndex("etms_clientstatus"));
            clientList.created_date = cursor.getString(cursor.getColumnIndex("etms_clientcreated_date"));
            clientList.created_by = cursor.getString(cursor.getColumnIndex("etms_clientcreated_by"));
            clientList.modified_date = cursor.getString(cursor.getColumnIndex("etms_clientmodified_date"));
            clientList.modified_by = cursor.getString(cursor.getColumnIndex("etms_clientmodified_by"));
            clientList.timestamp = cursor.getString(cursor.getColumnIndex("etms_clienttimestamp"));
            clientList.comments = cursor.getString(cursor.getColumnIndex("etms_clientcomments"));
            clientList.photo_id = cursor.getString(cursor.getColumnIndex("etms_clientphoto_id"));
            clientList.client_name_py = cursor.getString(cursor.getColumnIndex("etms_clientclient_name_py"));
            clientList.primary_territory = cursor.getString(cursor.getColumnIndex("etms_clientprimary_territory"));
            clientList.segment_id = cursor.getString(cursor.getColumnIndex("etms_clientsegment_id"));
            clientList.job_title_id = cursor.getString(cursor.getColumnIndex("etms_clientjob_title_id"));
            clientList.pro_title_id = cursor.getString(cursor.getColumnIndex("etms_clientpro_title_id"));
            clientList.sub_dept = cursor.getString(cursor.getColumnIndex("etms_clientsub_dept"));
            clientList.hcp_type = cursor.getString(cursor.getColumnIndex("etms_clienthcp_type"));
            clientList.partial_record = cursor.getString(cursor.getColumnIndex("etms_clientpartial_record"));

            // The customer comes from the same joined row as the client above, so the two always
            // belong together within one ClientInfoObj.
            co_customer customerList = new co_customer();
            customerList.tenant_id = cursor.getString(cursor.getColumnIndex("co_customertenant_id"));
            customerList.customer_id = cursor.getString(cursor.getColumnIndex("co_customercustomer_id"));
            customerList.customer_code = cursor.getString(cursor.getColumnIndex("co_customercustomer_code"));
            customerList.customer_name = cursor.getString(cursor.getColumnIndex("co_customercustomer_name"));
            customerList.customer_type = cursor.getString(cursor.getColumnIndex("co_customercustomer_type"));
            customerList.gender = cursor.getString(cursor.getColumnIndex("co_customergender"));
            customerList.birthday = cursor.getString(cursor.getColumnIndex("co_customerbirthday"));
            customerList.hobby = cursor.getString(cursor.getColumnIndex("co_customerhobby"));
            customerList.email = cursor.getString(cursor.getColumnIndex("co_customeremail"));
            customerList.mobile = cursor.getString(cursor.getColumnIndex("co_customermobile"));
            customerList.address = cursor.getString(cursor.getColumnIndex("co_customeraddress"));
            customerList.postcode = cursor.getString(cursor.getColumnIndex("co_customerpostcode"));
            customerList.company = cursor.getString(cursor.getColumnIndex("co_customercompany"));
            customerList.department = cursor.getString(cursor.getColumnIndex("co_customerdepartment"));
            customerList.title = cursor.getString(cursor.getColumnIndex("co_customertitle"));
            customerList.status = cursor.getString(cursor.getColumnIndex("co_customerstatus"));
            customerList.created_date = cursor.getString(cursor.getColumnIndex("co_customercreated_date"));
            customerList.created_by = cursor.getString(cursor.getColumnIndex("co_customercreated_by"));
            customerList.modified_date = cursor.getString(cursor.getColumnIndex("co_customermodified_date"));
            customerList.modified_by = cursor.getString(cursor.getColumnIndex("co_customermodified_by"));
            customerList.timestamp = cursor.getString(cursor.getColumnIndex("co_customertimestamp"));
            customerList.comments = cursor.getString(cursor.getColumnIndex("co_customercomments"));
            customerList.photo_id = cursor.getString(cursor.getColumnIndex("co_customerphoto_id"));
            customerList.customer_name_py = cursor.getString(cursor.getColumnIndex("co_customercustomer_name_py"));
            customerList.etms_institution = cursor.getString(cursor.getColumnIndex("co_customeretms_institution"));
            customerList.etms_institution_dept = cursor.getString(cursor.getColumnIndex("co_customeretms_institution_dept"));
            customerList.etms_client = cursor.getString(cursor.getColumnIndex("co_customeretms_client"));
            customerList.partial_record = cursor.getString(cursor.getColumnIndex("co_customerpartial_record"));

            // The user is the users row whose reference_id equals this customer's customer_id.
            users usersList = new users();
            usersList.key_id = cursor.getString(cursor.getColumnIndex("userskey_id"));
            usersList.username = cursor.getString(cursor.getColumnIndex("usersusername"));
            usersList.product_id = cursor.getString(cursor.getColumnIndex("usersproduct_id"));
            usersList.tenant_id = cursor.getString(cursor.getColumnIndex("userstenant_id"));
            usersList.user_id = cursor.getString(cursor.getColumnIndex("usersuser_id"));
            usersList.alias = cursor.getString(cursor.getColumnIndex("usersalias"));
            usersList.gender = cursor.getString(cursor.getColumnIndex("usersgender"));
            usersList.email = cursor.getString(cursor.getColumnIndex("usersemail"));
            usersList.phone = cursor.getString(cursor.getColumnIndex("usersphone"));
            usersList.status = cursor.getString(cursor.getColumnIndex("usersstatus"));
            usersList.language_id = cursor.getString(cursor.getColumnIndex("userslanguage_id"));
            usersList.region_id = cursor.getString(cursor.getColumnIndex("usersregion_id"));
            usersList.timezone_id = cursor.getString(cursor.getColumnIndex("userstimezone_id"));
            usersList.currency_id = cursor.getString(cursor.getColumnIndex("userscurrency_id"));
            usersList.calendar_id = cursor.getString(cursor.getColumnIndex("userscalendar_id"));
            usersList.timestamp = cursor.getString(cursor.getColumnIndex("userstimestamp"));
            usersList.photo_id = cursor.getString(cursor.getColumnIndex("usersphoto_id"));
            usersList.reference_obj = cursor.getString(cursor.getColumnIndex("usersreference_obj"));
            usersList.reference_id = cursor.getString(cursor.getColumnIndex("usersreference_id"));
            usersList.employee_code = cursor.getString(cursor.getColumnIndex("usersemployee_code"));
            usersList.partial_record = cursor.getString(cursor.getColumnIndex("userspartial_record"));

            infoObj.user = usersList;
            infoObj.client = clientList;
            infoObj.customer = customerList;
            // peopleObj.user points to the same users object as infoObj.user, so a change made
            // through either one shows in both.
            infoObj.peopleObj.user = infoObj.user;

            // The Type column exists only when the CASE clause was built. Without a selection it
            // is not read, and isSelect keeps its default.
            if (selectArray != null && selectArray.size() > 0) {
                String type = cursor.getString(cursor.getColumnIndex("Type"));
                // Only the text "1" marks a row as selected. A null or "0" leaves it unselected.
                infoObj.peopleObj.isSelect = type != null && type.equals("1");
            }
            // Rows are added in SQLite's return order, and no ORDER BY is given.
            arrayList.add(infoObj);
        }
        // The cursor is closed before the database that owns it.
        cursor.close();
        db.close();

        return arrayList;
    }
}
