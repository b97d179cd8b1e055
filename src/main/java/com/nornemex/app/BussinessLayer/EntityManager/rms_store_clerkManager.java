/*
 * Stores rms_store_clerk objects in one SQLite table of 35 text columns keyed by clerk_id, and
 * reads them back. Every method that touches the database builds a new DBHelper, opens a handle,
 * runs one statement built by string concatenation, and closes the handle on its normal and
 * caught-failure paths, so no connection or cursor is kept between calls. initDataTable has to
 * create the table before the query, save and delete methods can succeed; until then their
 * statements throw and they return an empty list, a blanked object or false. Filters come from
 * every non-empty field of a template object, joined with AND, and values are quoted as SQL
 * literals by doubling single quotes. Sort requests are checked against SORT_COLUMNS before they
 * are spliced in, and getSaveSql builds the INSERT OR REPLACE text that saveEntity runs.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 商店店员
 */
public class rms_store_clerkManager {
    /**
     * Whitelist of the 35 table columns that may appear in an ORDER BY clause. Sort keys come from
     * caller maps and are pasted into the SQL as bare identifiers, which cannot be escaped the way
     * the quoted filter values are, so getEntitysByParameter drops any key not found here. The
     * entries are all lower case and match the column list in initDataTable. A column added to the
     * table must also be added here before anyone can sort on it.
     */
    private static final java.util.List<String> SORT_COLUMNS = Arrays.asList(
            "tenant_id", "store_id", "clerk_id", "clerk_code", "clerk_name", "clerk_type", "gender", "birthday",
            "hobby", "email", "mobile", "mobile2", "office_phone", "office_address", "office_postcode", "home_phone",
            "home_address", "home_postcode", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp",
            "comments", "photo_id", "user_id", "clerk_name_py", "primary_territory", "segment_id", "department",
            "job_title", "wechat_id", "qq_id", "manager");

    /**
     * Returns true when key, after trimming and lower-casing, names one of SORT_COLUMNS. A null
     * key gives false. For example " Clerk_Name" passes, while "clerk name" and "rowid" do not.
     */
    private static boolean isSortColumn(String key) {
        // Locale.ROOT makes the lower-casing independent of the device language, so a key such as
        // "TIMESTAMP" becomes "timestamp" on every locale and does not pick up locale-specific
        // letter rules such as the Turkish dotless i.
        return key != null && SORT_COLUMNS.contains(key.trim().toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * Accepts ASC or DESC in any letter case with any surrounding whitespace. It also accepts an
     * empty or whitespace-only string, which leaves SQLite's default ascending order. value must
     * not be null because trim is called at once; the only caller replaces null with DESC before
     * calling.
     */
    private static boolean isSortDirection(String value) {
        String t = value.trim();
        return t.isEmpty() || t.equalsIgnoreCase("ASC") || t.equalsIgnoreCase("DESC");
    }

    /// <summary>
    /// 创建数据表
    /// </summary>
    public Boolean initDataTable(Context context) {
        Boolean reslut;
        // A new DBHelper is built on every call. The handle it returns is closed in both the
        // success and the failure branch below, so the method leaves no handle of its own open.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "";

        // IF NOT EXISTS makes repeated calls harmless: once the table exists the statement does
        // nothing and the method still returns true. It also means that changing the column list
        // here never alters a table that already exists on the device.
        sqlString += "CREATE TABLE IF NOT EXISTS rms_store_clerk (";
        // Every column is text and NOT NULL, which is why getSaveSql turns null fields into empty
        // strings before inserting. Dates, status and ids are all stored as strings, so comparing
        // and sorting on them is done on text, character by character.
        sqlString += "tenant_id text NOT NULL,store_id text NOT NULL,clerk_id text NOT NULL,clerk_code text NOT NULL,clerk_name text NOT NULL,clerk_type text NOT NULL,gender text NOT NULL,birthday text NOT NULL,";
        sqlString += "hobby text NOT NULL,email text NOT NULL,mobile text NOT NULL,mobile2 text NOT NULL,office_phone text NOT NULL,office_address text NOT NULL,office_postcode text NOT NULL,home_phone text NOT NULL,";
        sqlString += "home_address text NOT NULL,home_postcode text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,";
        sqlString += "comments text NOT NULL,photo_id text NOT NULL,user_id text NOT NULL,clerk_name_py text NOT NULL,primary_territory text NOT NULL,segment_id text NOT NULL,department text NOT NULL,";
        // clerk_id alone is the primary key, so two rows with the same clerk_id cannot exist
        // together, even with different tenant_id or store_id values. The INSERT OR REPLACE in
        // getSaveSql relies on this key to turn a save of an existing clerk into an overwrite.
        sqlString += "job_title text NOT NULL,wechat_id text NOT NULL,qq_id text NOT NULL,manager text NOT NULL, PRIMARY KEY( clerk_id ))";

        // Any exception from execSQL, such as a syntax error or a database that cannot be opened
        // for the statement, is swallowed and reported only as false. The caller gets no detail
        // about the cause.
        try {
            db.execSQL(sqlString);
            db.close();
            reslut = true;
        } catch (Exception e) {
            db.close();
            reslut = false;
        }
        return reslut;
    }

    /// <summary>
    /// 查询
    /// </summary>
    public ArrayList<rms_store_clerk> getEntitys(Context context) {
        //初始化Entity对象数组
        ArrayList<rms_store_clerk> array = new ArrayList<rms_store_clerk>();

        // Reads every row with no filter and no ORDER BY, so rows come back in whatever order
        // SQLite scans the table. A fresh rms_store_clerk is built for each row, so the returned
        // objects share nothing with each other or with the database.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, store_id, clerk_id, clerk_code, clerk_name, clerk_type, gender, birthday, hobby, email, mobile, mobile2, office_phone, office_address, office_postcode, home_phone, home_address, home_postcode, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, user_id, clerk_name_py, primary_territory, segment_id, department, job_title, wechat_id, qq_id, manager  FROM rms_store_clerk";

        Cursor cursor = null;
        // If the query throws, for example because initDataTable has not created the table yet,
        // the handle is closed and the still-empty list is returned. A caller therefore cannot
        // tell a failed read from an empty table.
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (cursor != null) cursor.close();
            db.close();
            return array;
        }

        rms_store_clerk listObj;
        // moveToFirst returns false for an empty result, which leaves the list empty. Otherwise
        // the do-while copies the current row before each moveToNext, so the first row is not
        // skipped and the loop ends after the last one.
        if (cursor.moveToFirst()) {
            do {
                listObj = new rms_store_clerk();
                // Columns are looked up by name rather than by position, so the order of the
                // SELECT list does not matter. Every name used here must appear in that list,
                // though: getColumnIndex gives -1 for a name the cursor lacks, and getString then
                // throws.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                listObj.clerk_code = cursor.getString(cursor.getColumnIndex("clerk_code"));
                listObj.clerk_name = cursor.getString(cursor.getColumnIndex("clerk_name"));
                listObj.clerk_type = cursor.getString(cursor.getColumnIndex("clerk_type"));
                listObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
                listObj.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                listObj.hobby = cursor.getString(cursor.getColumnIndex("hobby"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                listObj.mobile2 = cursor.getString(cursor.getColumnIndex("mobile2"));
                listObj.office_phone = cursor.getString(cursor.getColumnIndex("office_phone"));
                listObj.office_address = cursor.getString(cursor.getColumnIndex("office_address"));
                listObj.office_postcode = cursor.getString(cursor.getColumnIndex("office_postcode"));
                listObj.home_phone = cursor.getString(cursor.getColumnIndex("home_phone"));
                listObj.home_address = cursor.getString(cursor.getColumnIndex("home_address"));
                listObj.home_postcode = cursor.getString(cursor.getColumnIndex("home_postcode"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.clerk_name_py = cursor.getString(cursor.getColumnIndex("clerk_name_py"));
                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                listObj.department = cursor.getString(cursor.getColumnIndex("department"));
                listObj.job_title = cursor.getString(cursor.getColumnIndex("job_title"));
                listObj.wechat_id = cursor.getString(cursor.getColumnIndex("wechat_id"));
                listObj.qq_id = cursor.getString(cursor.getColumnIndex("qq_id"));
                listObj.manager = cursor.getString(cursor.getColumnIndex("manager"));
                // Rows are appended in cursor order, so list index 0 is the first row SQLite
                // returned.
                array.add(listObj);
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database handle, and both are closed before the list is
        // returned; the entities hold plain Java strings, so they stay usable afterwards.
        cursor.close();
        db.close();
        return array;
    }

    /// <summary>
    /// 按条件查询
    /// </summary>
    /// <param name="obj">obj 对象</param>
    /// <returns>返回一个查到的obj对象</returns>
    public rms_store_clerk getEntityByParameter(Context context, rms_store_clerk obj) {
        //初始化Entity对象数组
        ArrayList<rms_store_clerk> array = new ArrayList<rms_store_clerk>();

        // obj serves as both the filter and the result. Every non-null, non-empty field becomes an
        // equality test, and after the query the same object is overwritten with a matching row or
        // with empty strings. Callers therefore lose their filter values and can detect a miss by
        // testing a key field such as clerk_id for emptiness.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The statement ends in WHERE with nothing after it, and each set field appends its
        // condition. If no field is set the text stays a bare WHERE, rawQuery throws, and the
        // catch block below blanks obj, so an empty template comes back fully blank.
        String sqlString = "SELECT tenant_id, store_id, clerk_id, clerk_code, clerk_name, clerk_type, gender, birthday, hobby, email, mobile, mobile2, office_phone, office_address, office_postcode, home_phone, home_address, home_postcode, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, user_id, clerk_name_py, primary_territory, segment_id, department, job_title, wechat_id, qq_id, manager  FROM rms_store_clerk WHERE";
        // isFirst decides whether the next condition needs a leading AND. It becomes false once
        // the first condition is written, whichever field that turns out to be.
        Boolean isFirst = true;
        // isResult records whether at least one row matched. The block that blanks obj runs only
        // when it stays false.
        Boolean isResult = false;

        // The isFirst test is always true here because tenant_id is the first field checked. An
        // empty string counts as not set, so these filters can never select rows whose column
        // holds an empty string.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            // Doubling each single quote keeps the value inside the SQL string literal. For
            // example, a tenant_id of ab'c becomes tenant_id = 'ab''c', which SQLite reads back as
            // ab'c.
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()) {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                // Worked example: with only store_id S1 and clerk_code C7 set, the text becomes
                // ... WHERE store_id = 'S1' AND clerk_code = 'C7'. The first set field gets no
                // AND, and each later one does.
                sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
            }
        }
        // clerk_id is the primary key, so once it is set the query can match at most one row, and
        // the overwrite loop below has a single candidate.
        if (obj.clerk_id != null && !obj.clerk_id.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_code != null && !obj.clerk_code.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_code = '" + obj.clerk_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_code = '" + obj.clerk_code.replace("'", "''") + "'";
            }
        }
        // Names are compared whole and exactly, so a partial name or a different letter case finds
        // nothing. None of these filters use LIKE or any pattern matching.
        if (obj.clerk_name != null && !obj.clerk_name.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_name = '" + obj.clerk_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_name = '" + obj.clerk_name.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_type != null && !obj.clerk_type.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_type = '" + obj.clerk_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_type = '" + obj.clerk_type.replace("'", "''") + "'";
            }
        }
        if (obj.gender != null && !obj.gender.isEmpty()) {
            if (isFirst) {
                sqlString += " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND gender = '" + obj.gender.replace("'", "''") + "'";
            }
        }
        if (obj.birthday != null && !obj.birthday.isEmpty()) {
            if (isFirst) {
                sqlString += " birthday = '" + obj.birthday.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND birthday = '" + obj.birthday.replace("'", "''") + "'";
            }
        }
        if (obj.hobby != null && !obj.hobby.isEmpty()) {
            if (isFirst) {
                sqlString += " hobby = '" + obj.hobby.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND hobby = '" + obj.hobby.replace("'", "''") + "'";
            }
        }
        // Equality on text under SQLite's default collation is case-sensitive, so a stored email
        // differing only in letter case from the filter value is not found.
        if (obj.email != null && !obj.email.isEmpty()) {
            if (isFirst) {
                sqlString += " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }
        if (obj.mobile != null && !obj.mobile.isEmpty()) {
            if (isFirst) {
                sqlString += " mobile = '" + obj.mobile.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND mobile = '" + obj.mobile.replace("'", "''") + "'";
            }
        }
        if (obj.mobile2 != null && !obj.mobile2.isEmpty()) {
            if (isFirst) {
                sqlString += " mobile2 = '" + obj.mobile2.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND mobile2 = '" + obj.mobile2.replace("'", "''") + "'";
            }
        }
        if (obj.office_phone != null && !obj.office_phone.isEmpty()) {
            if (isFirst) {
                sqlString += " office_phone = '" + obj.office_phone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_phone = '" + obj.office_phone.replace("'", "''") + "'";
            }
        }
        if (obj.office_address != null && !obj.office_address.isEmpty()) {
            if (isFirst) {
                sqlString += " office_address = '" + obj.office_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_address = '" + obj.office_address.replace("'", "''") + "'";
            }
        }
        if (obj.office_postcode != null && !obj.office_postcode.isEmpty()) {
            if (isFirst) {
                sqlString += " office_postcode = '" + obj.office_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_postcode = '" + obj.office_postcode.replace("'", "''") + "'";
            }
        }
        if (obj.home_phone != null && !obj.home_phone.isEmpty()) {
            if (isFirst) {
                sqlString += " home_phone = '" + obj.home_phone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_phone = '" + obj.home_phone.replace("'", "''") + "'";
            }
        }
        if (obj.home_address != null && !obj.home_address.isEmpty()) {
            if (isFirst) {
                sqlString += " home_address = '" + obj.home_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_address = '" + obj.home_address.replace("'", "''") + "'";
            }
        }
        if (obj.home_postcode != null && !obj.home_postcode.isEmpty()) {
            if (isFirst) {
                sqlString += " home_postcode = '" + obj.home_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_postcode = '" + obj.home_postcode.replace("'", "''") + "'";
            }
        }
        // status is stored as text and compared with a quoted literal, so a filter value of 1
        // matches only rows holding exactly the characters 1, not 01 or 1.0.
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        // Dates are matched as whole strings, so a created_date filter finds only rows whose
        // stored text is identical. Rows from the same moment written in another format do not
        // match.
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
            if (isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_name_py != null && !obj.clerk_name_py.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_name_py = '" + obj.clerk_name_py.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_name_py = '" + obj.clerk_name_py.replace("'", "''") + "'";
            }
        }
        if (obj.primary_territory != null && !obj.primary_territory.isEmpty()) {
            if (isFirst) {
                sqlString += " primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
            }
        }
        if (obj.segment_id != null && !obj.segment_id.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if (obj.department != null && !obj.department.isEmpty()) {
            if (isFirst) {
                sqlString += " department = '" + obj.department.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND department = '" + obj.department.replace("'", "''") + "'";
            }
        }
        if (obj.job_title != null && !obj.job_title.isEmpty()) {
            if (isFirst) {
                sqlString += " job_title = '" + obj.job_title.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND job_title = '" + obj.job_title.replace("'", "''") + "'";
            }
        }
        if (obj.wechat_id != null && !obj.wechat_id.isEmpty()) {
            if (isFirst) {
                sqlString += " wechat_id = '" + obj.wechat_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND wechat_id = '" + obj.wechat_id.replace("'", "''") + "'";
            }
        }
        if (obj.qq_id != null && !obj.qq_id.isEmpty()) {
            if (isFirst) {
                sqlString += " qq_id = '" + obj.qq_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND qq_id = '" + obj.qq_id.replace("'", "''") + "'";
            }
        }
        // manager is the last field checked, so nothing later reads isFirst and this branch leaves
        // it as it is.
        if (obj.manager != null && !obj.manager.isEmpty()) {
            if (isFirst) {
                sqlString += " manager = '" + obj.manager.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString += " AND manager = '" + obj.manager.replace("'", "''") + "'";
            }
        }

        Cursor cursor = null;
        try {
            // When rawQuery throws, cursor stays null, and only the handle needs closing. The
            // object is then blanked exactly as on a miss, so a bare WHERE, a missing table and an
            // empty result all look the same to the caller.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (cursor != null) cursor.close();
            db.close();
            obj.tenant_id = "";
            obj.store_id = "";
            obj.clerk_id = "";
            obj.clerk_code = "";
            obj.clerk_name = "";
            obj.clerk_type = "";
            obj.gender = "";
            obj.birthday = "";
            obj.hobby = "";
            obj.email = "";
            obj.mobile = "";
            obj.mobile2 = "";
            obj.office_phone = "";
            obj.office_address = "";
            obj.office_postcode = "";
            obj.home_phone = "";
            obj.home_address = "";
            obj.home_postcode = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.user_id = "";
            obj.clerk_name_py = "";
            obj.primary_territory = "";
            obj.segment_id = "";
            obj.department = "";
            obj.job_title = "";
            obj.wechat_id = "";
            obj.qq_id = "";
            obj.manager = "";
            return obj;
        }

        // If several rows match, each pass overwrites obj, so the object ends up holding the last
        // row the cursor yields. Without an ORDER BY, which row that is depends on SQLite's scan
        // order. Filtering on clerk_id gives at most one row.
        if (cursor.moveToFirst()) {
            do {
                // Set on every pass, but a single matching row is enough to skip the blanking step
                // below.
                isResult = true;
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
            } while (cursor.moveToNext());
        }
        // The cursor and the handle are both closed before the blanking step, which only touches
        // fields of obj and needs no database access.
        cursor.close();
        db.close();

        // On a miss every field is set to the empty string rather than left holding the caller's
        // filter values. As a result, the returned object never mixes filter input with stored
        // data.
        if (!isResult) {
            obj.tenant_id = "";
            obj.store_id = "";
            obj.clerk_id = "";
            obj.clerk_code = "";
            obj.clerk_name = "";
            obj.clerk_type = "";
            obj.gender = "";
            obj.birthday = "";
            obj.hobby = "";
            obj.email = "";
            obj.mobile = "";
            obj.mobile2 = "";
            obj.office_phone = "";
            obj.office_address = "";
            obj.office_postcode = "";
            obj.home_phone = "";
            obj.home_address = "";
            obj.home_postcode = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.user_id = "";
            obj.clerk_name_py = "";
            obj.primary_territory = "";
            obj.segment_id = "";
            obj.department = "";
            obj.job_title = "";
            obj.wechat_id = "";
            obj.qq_id = "";
            obj.manager = "";
        }
        // The same instance that was passed in is returned, not a copy, so the caller's reference
        // already shows the result.
        return obj;
    }

    /// <summary>
    /// 按条件查询
    /// </summary>
    /// <param name="obj">obj 对象</param>
    /// <param name="sortArray">字段排序</param>
    /// <returns>返回查到的对象数组</returns>
    public ArrayList<rms_store_clerk> getEntitysByParameter(Context context, rms_store_clerk obj, ArrayList<HashMap> sortArray) {
        //初始化Entity对象数组
        ArrayList<rms_store_clerk> array = new ArrayList<rms_store_clerk>();

        // Unlike getEntityByParameter, obj is only read here, and each matching row becomes its
        // own rms_store_clerk in the returned list. The optional sortArray adds an ORDER BY
        // clause, and an empty template returns every row instead of failing.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Same filter building as getEntityByParameter.
        String sqlString = "SELECT tenant_id, store_id, clerk_id, clerk_code, clerk_name, clerk_type, gender, birthday, hobby, email, mobile, mobile2, office_phone, office_address, office_postcode, home_phone, home_address, home_postcode, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, user_id, clerk_name_py, primary_territory, segment_id, department, job_title, wechat_id, qq_id, manager  FROM rms_store_clerk WHERE";
        // isFirst first tracks whether the WHERE chain needs an AND. It is reset and reused for
        // the ORDER BY list further down.
        Boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()) {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
            }
        }
        // The order of fields in this chain only decides where AND is written. SQLite gives the
        // same rows for the same set of equalities in any order.
        if (obj.clerk_id != null && !obj.clerk_id.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_code != null && !obj.clerk_code.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_code = '" + obj.clerk_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_code = '" + obj.clerk_code.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_name != null && !obj.clerk_name.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_name = '" + obj.clerk_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_name = '" + obj.clerk_name.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_type != null && !obj.clerk_type.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_type = '" + obj.clerk_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_type = '" + obj.clerk_type.replace("'", "''") + "'";
            }
        }
        if (obj.gender != null && !obj.gender.isEmpty()) {
            if (isFirst) {
                sqlString += " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND gender = '" + obj.gender.replace("'", "''") + "'";
            }
        }
        if (obj.birthday != null && !obj.birthday.isEmpty()) {
            if (isFirst) {
                sqlString += " birthday = '" + obj.birthday.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND birthday = '" + obj.birthday.replace("'", "''") + "'";
            }
        }
        if (obj.hobby != null && !obj.hobby.isEmpty()) {
            if (isFirst) {
                sqlString += " hobby = '" + obj.hobby.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND hobby = '" + obj.hobby.replace("'", "''") + "'";
            }
        }
        if (obj.email != null && !obj.email.isEmpty()) {
            if (isFirst) {
                sqlString += " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }
        if (obj.mobile != null && !obj.mobile.isEmpty()) {
            if (isFirst) {
                sqlString += " mobile = '" + obj.mobile.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND mobile = '" + obj.mobile.replace("'", "''") + "'";
            }
        }
        if (obj.mobile2 != null && !obj.mobile2.isEmpty()) {
            if (isFirst) {
                sqlString += " mobile2 = '" + obj.mobile2.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND mobile2 = '" + obj.mobile2.replace("'", "''") + "'";
            }
        }
        if (obj.office_phone != null && !obj.office_phone.isEmpty()) {
            if (isFirst) {
                sqlString += " office_phone = '" + obj.office_phone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_phone = '" + obj.office_phone.replace("'", "''") + "'";
            }
        }
        if (obj.office_address != null && !obj.office_address.isEmpty()) {
            if (isFirst) {
                sqlString += " office_address = '" + obj.office_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_address = '" + obj.office_address.replace("'", "''") + "'";
            }
        }
        if (obj.office_postcode != null && !obj.office_postcode.isEmpty()) {
            if (isFirst) {
                sqlString += " office_postcode = '" + obj.office_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_postcode = '" + obj.office_postcode.replace("'", "''") + "'";
            }
        }
        if (obj.home_phone != null && !obj.home_phone.isEmpty()) {
            if (isFirst) {
                sqlString += " home_phone = '" + obj.home_phone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_phone = '" + obj.home_phone.replace("'", "''") + "'";
            }
        }
        if (obj.home_address != null && !obj.home_address.isEmpty()) {
            if (isFirst) {
                sqlString += " home_address = '" + obj.home_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_address = '" + obj.home_address.replace("'", "''") + "'";
            }
        }
        if (obj.home_postcode != null && !obj.home_postcode.isEmpty()) {
            if (isFirst) {
                sqlString += " home_postcode = '" + obj.home_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_postcode = '" + obj.home_postcode.replace("'", "''") + "'";
            }
        }
        // As in the single-object query, status matches only the exact stored text.
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
            if (isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_name_py != null && !obj.clerk_name_py.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_name_py = '" + obj.clerk_name_py.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_name_py = '" + obj.clerk_name_py.replace("'", "''") + "'";
            }
        }
        if (obj.primary_territory != null && !obj.primary_territory.isEmpty()) {
            if (isFirst) {
                sqlString += " primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
            }
        }
        if (obj.segment_id != null && !obj.segment_id.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if (obj.department != null && !obj.department.isEmpty()) {
            if (isFirst) {
                sqlString += " department = '" + obj.department.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND department = '" + obj.department.replace("'", "''") + "'";
            }
        }
        if (obj.job_title != null && !obj.job_title.isEmpty()) {
            if (isFirst) {
                sqlString += " job_title = '" + obj.job_title.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND job_title = '" + obj.job_title.replace("'", "''") + "'";
            }
        }
        if (obj.wechat_id != null && !obj.wechat_id.isEmpty()) {
            if (isFirst) {
                sqlString += " wechat_id = '" + obj.wechat_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND wechat_id = '" + obj.wechat_id.replace("'", "''") + "'";
            }
        }
        if (obj.qq_id != null && !obj.qq_id.isEmpty()) {
            if (isFirst) {
                sqlString += " qq_id = '" + obj.qq_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND qq_id = '" + obj.qq_id.replace("'", "''") + "'";
            }
        }
        if (obj.manager != null && !obj.manager.isEmpty()) {
            if (isFirst) {
                sqlString += " manager = '" + obj.manager.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString += " AND manager = '" + obj.manager.replace("'", "''") + "'";
            }
        }
        // With no field set the text still ends in WHERE. Appending 1=1 gives a condition that
        // every row meets, so an empty template yields SELECT ... FROM rms_store_clerk WHERE 1=1
        // and returns the whole table.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";
        // sortArray is a list of maps, each mapping a column name to ASC or DESC, and the list
        // order sets sort precedence. A null or empty list skips sorting entirely.
        if (sortArray != null && sortArray.size() > 0) {
            // Saved so that, if every entry is rejected below, the trailing ORDER BY can be
            // removed and the query still parses.
            String unsortedSql = sqlString;
            sqlString += " ORDER BY";
            // isFirst now stays true until a sort pair is accepted. The check after the loop uses
            // it to see whether anything was written.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                // The raw HashMap is cast without a check, and keys and values are turned into
                // text with toString. Non-String values therefore work as long as their text is a
                // valid direction. Each key must be non-null, because toString on a null key would
                // throw outside any try block.
                HashMap<String, String> dictionary = (HashMap<String, String>) sortArray.get(i);
                // Entries inside one HashMap come out in hash order, not insertion order, so a map
                // with several keys gives no fixed precedence among them. Using one key per map
                // keeps the order under the caller's control.
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction falls back to descending. For example, a map of
                    // created_date to an empty string yields created_date DESC.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    // Pairs with an unknown column or a direction other than ASC or DESC are
                    // skipped without failing the query. For example, clerk_name=asc is kept,
                    // while clerk_name=up and name=ASC are dropped.
                    if (!isSortColumn(nsKey) || !isSortDirection(nsValue)) {
                        continue;
                    }
                    // Trimming only strips outer spaces; the key keeps the caller's letter case,
                    // which SQLite accepts because column names are case-insensitive. A
                    // whitespace-only direction passes isSortDirection and trims to empty, leaving
                    // just the column name, which sorts ascending.
                    nsKey = nsKey.trim();
                    nsValue = nsValue.trim();
                    // Whether or not i is the last map, the first accepted pair is joined with a
                    // space and every later pair with a comma. Worked example: clerk_name=asc,
                    // then bogus=DESC, then status=null gives ORDER BY clerk_name asc, status
                    // DESC.
                    if (i == (sortArray.size() - 1)) {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
            // No pair survived, so the saved text without ORDER BY is restored; an ORDER BY with
            // nothing after it would not parse.
            if (isFirst) {
                sqlString = unsortedSql;
            }
        }

        Cursor cursor = null;
        try {
            // If the query throws, an empty list is returned, the same result as when no row
            // matches.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (cursor != null) cursor.close();
            db.close();
            return array;
        }

        rms_store_clerk listObj;
        if (cursor.moveToFirst()) {
            do {
                // A new object is created for every row, so the list entries are independent of
                // each other and of obj.
                listObj = new rms_store_clerk();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                listObj.clerk_code = cursor.getString(cursor.getColumnIndex("clerk_code"));
                listObj.clerk_name = cursor.getString(cursor.getColumnIndex("clerk_name"));
                listObj.clerk_type = cursor.getString(cursor.getColumnIndex("clerk_type"));
                listObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
                listObj.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                listObj.hobby = cursor.getString(cursor.getColumnIndex("hobby"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                listObj.mobile2 = cursor.getString(cursor.getColumnIndex("mobile2"));
                listObj.office_phone = cursor.getString(cursor.getColumnIndex("office_phone"));
                listObj.office_address = cursor.getString(cursor.getColumnIndex("office_address"));
                listObj.office_postcode = cursor.getString(cursor.getColumnIndex("office_postcode"));
                listObj.home_phone = cursor.getString(cursor.getColumnIndex("home_phone"));
                listObj.home_address = cursor.getString(cursor.getColumnIndex("home_address"));
                listObj.home_postcode = cursor.getString(cursor.getColumnIndex("home_postcode"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.clerk_name_py = cursor.getString(cursor.getColumnIndex("clerk_name_py"));
                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                listObj.department = cursor.getString(cursor.getColumnIndex("department"));
                listObj.job_title = cursor.getString(cursor.getColumnIndex("job_title"));
                listObj.wechat_id = cursor.getString(cursor.getColumnIndex("wechat_id"));
                listObj.qq_id = cursor.getString(cursor.getColumnIndex("qq_id"));
                listObj.manager = cursor.getString(cursor.getColumnIndex("manager"));
                // Rows are added in cursor order, so the list keeps the ORDER BY sequence whenever
                // one was built.
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // Both the cursor and the handle are closed before the list is returned; on the failure
        // path above only the handle needed closing.
        cursor.close();
        db.close();

        return array;
    }

    /// <summary>
    /// 获得原生sql语句
    /// </summary>
    /// <param name="obj">要保存的对象</param>
    public String getSaveSql(rms_store_clerk obj) {
        // Builds a single INSERT OR REPLACE statement for obj and returns it as text without
        // running it; saveEntity is the method here that executes it. It needs no Context because
        // it never touches the database.
        String sqlString = "";

        // Null fields are replaced with empty strings on obj itself, so the caller's object
        // changes. This step is needed because every column is NOT NULL, and because the replace
        // calls below would throw on a null field.
        if (obj.tenant_id == null) obj.tenant_id = "";
        if (obj.store_id == null) obj.store_id = "";
        if (obj.clerk_id == null) obj.clerk_id = "";
        if (obj.clerk_code == null) obj.clerk_code = "";
        if (obj.clerk_name == null) obj.clerk_name = "";
        if (obj.clerk_type == null) obj.clerk_type = "";
        if (obj.gender == null) obj.gender = "";
        if (obj.birthday == null) obj.birthday = "";
        if (obj.hobby == null) obj.hobby = "";
        if (obj.email == null) obj.email = "";
        if (obj.mobile == null) obj.mobile = "";
        if (obj.mobile2 == null) obj.mobile2 = "";
        if (obj.office_phone == null) obj.office_phone = "";
        if (obj.office_address == null) obj.office_address = "";
        if (obj.office_postcode == null) obj.office_postcode = "";
        if (obj.home_phone == null) obj.home_phone = "";
        if (obj.home_address == null) obj.home_address = "";
        if (obj.home_postcode == null) obj.home_postcode = "";
        if (obj.status == null) obj.status = "";
        if (obj.created_date == null) obj.created_date = "";
        if (obj.created_by == null) obj.created_by = "";
        if (obj.modified_date == null) obj.modified_date = "";
        if (obj.modified_by == null) obj.modified_by = "";
        if (obj.timestamp == null) obj.timestamp = "";
        if (obj.comments == null) obj.comments = "";
        if (obj.photo_id == null) obj.photo_id = "";
        if (obj.user_id == null) obj.user_id = "";
        if (obj.clerk_name_py == null) obj.clerk_name_py = "";
        if (obj.primary_territory == null) obj.primary_territory = "";
        if (obj.segment_id == null) obj.segment_id = "";
        if (obj.department == null) obj.department = "";
        if (obj.job_title == null) obj.job_title = "";
        if (obj.wechat_id == null) obj.wechat_id = "";
        if (obj.qq_id == null) obj.qq_id = "";
        if (obj.manager == null) obj.manager = "";

        // Columns and values are listed in the same order, 35 of each, so a new column needs a
        // value at the same position. Brackets are identifier quoting that SQLite accepts. A
        // stored clerk_id is replaced as a whole row, and an empty clerk_id is itself a valid key.
        // Example: comments it's becomes 'it''s'.
        sqlString += "INSERT OR REPLACE INTO rms_store_clerk( [tenant_id], [store_id], [clerk_id], [clerk_code], [clerk_name], [clerk_type], [gender], [birthday], [hobby], [email], [mobile], [mobile2], [office_phone], [office_address], [office_postcode], [home_phone], [home_address], [home_postcode], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [user_id], [clerk_name_py], [primary_territory], [segment_id], [department], [job_title], [wechat_id], [qq_id], [manager] ) VALUES ('"
                + obj.tenant_id.replace("'", "''") + "','" + obj.store_id.replace("'", "''") + "','" + obj.clerk_id.replace("'", "''") + "','" + obj.clerk_code.replace("'", "''") + "','" + obj.clerk_name.replace("'", "''") + "','" + obj.clerk_type.replace("'", "''") + "','" + obj.gender.replace("'", "''") + "','" + obj.birthday.replace("'", "''") + "','" + obj.hobby.replace("'", "''") + "','" + obj.email.replace("'", "''") + "','" + obj.mobile.replace("'", "''") + "','" + obj.mobile2.replace("'", "''") + "','" + obj.office_phone.replace("'", "''") + "','" + obj.office_address.replace("'", "''") + "','" + obj.office_postcode.replace("'", "''") + "','" + obj.home_phone.replace("'", "''") + "','" + obj.home_address.replace("'", "''") + "','" + obj.home_postcode.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.comments.replace("'", "''") + "','" + obj.photo_id.replace("'", "''") + "','" + obj.user_id.replace("'", "''") + "','" + obj.clerk_name_py.replace("'", "''") + "','" + obj.primary_territory.replace("'", "''") + "','" + obj.segment_id.replace("'", "''") + "','" + obj.department.replace("'", "''") + "','" + obj.job_title.replace("'", "''") + "','" + obj.wechat_id.replace("'", "''") + "','" + obj.qq_id.replace("'", "''") + "','" + obj.manager.replace("'", "''") + "')";

        return sqlString;
    }

    /// <summary>
    /// 保存数据
    /// </summary>
    /// <param name="obj">要保存的对象</param>
    /// <returns>返回操作结果</returns>
    public Boolean saveEntity(Context context, rms_store_clerk obj) {
        // Runs the statement from getSaveSql on a fresh handle. True means execSQL returned
        // without an exception, not that a new row was added, since a row with the same clerk_id
        // is replaced. obj is changed by getSaveSql as a side effect.
        Boolean result;

        DBHelper dbHelper = new DBHelper(context);
        // The handle from getReadableDatabase is used for the write as well, and the save succeeds
        // only if that handle accepts it.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = getSaveSql(obj);

        // Any failure, such as a missing table, is reported as false, and the handle is closed in
        // either case.
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception e) {
            db.close();
            result = false;
        }

        return result;
    }

    /// <summary>
    /// 删除所有数据
    /// </summary>
    /// <returns>成功true，失败false</returns>
    public Boolean deleteAllEntitys(Context context) {
        // Removes every row but keeps the table itself, so saving can resume without calling
        // initDataTable again.
        Boolean result;

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // A DELETE without WHERE empties the table in one statement. True means only that the
        // statement ran, including when the table was already empty.
        String sqlString = "DELETE FROM rms_store_clerk";

        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception e) {
            db.close();
            result = false;
        }

        return result;
    }

    /// <summary>
    /// 按条件删除数据
    /// </summary>
    /// <param name="obj">对象</param>
    /// <returns>成功true，失败false</returns>
    public Boolean deleteEntitys(Context context, rms_store_clerk obj) {
        // Deletes every row that equals obj on all of its non-empty fields, using the same AND
        // chain as the query methods. obj is only read, and nothing reports how many rows were
        // removed.
        Boolean result;

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Unlike getEntitysByParameter, there is no 1=1 fallback here. With every field empty the
        // statement is a bare WHERE, execSQL throws, nothing is deleted, and false is returned, so
        // clearing the table goes through deleteAllEntitys.
        String sqlString = "DELETE FROM rms_store_clerk WHERE";
        Boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            // Worked example: with only tenant_id T1 and status 0 set, the statement becomes
            // DELETE FROM rms_store_clerk WHERE tenant_id = 'T1' AND status = '0', which removes
            // every row of that tenant with that status.
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()) {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
            }
        }
        // Setting clerk_id removes at most one row, since it is the primary key.
        if (obj.clerk_id != null && !obj.clerk_id.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_code != null && !obj.clerk_code.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_code = '" + obj.clerk_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_code = '" + obj.clerk_code.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_name != null && !obj.clerk_name.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_name = '" + obj.clerk_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_name = '" + obj.clerk_name.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_type != null && !obj.clerk_type.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_type = '" + obj.clerk_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_type = '" + obj.clerk_type.replace("'", "''") + "'";
            }
        }
        if (obj.gender != null && !obj.gender.isEmpty()) {
            if (isFirst) {
                sqlString += " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND gender = '" + obj.gender.replace("'", "''") + "'";
            }
        }
        if (obj.birthday != null && !obj.birthday.isEmpty()) {
            if (isFirst) {
                sqlString += " birthday = '" + obj.birthday.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND birthday = '" + obj.birthday.replace("'", "''") + "'";
            }
        }
        if (obj.hobby != null && !obj.hobby.isEmpty()) {
            if (isFirst) {
                sqlString += " hobby = '" + obj.hobby.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND hobby = '" + obj.hobby.replace("'", "''") + "'";
            }
        }
        if (obj.email != null && !obj.email.isEmpty()) {
            if (isFirst) {
                sqlString += " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }
        if (obj.mobile != null && !obj.mobile.isEmpty()) {
            if (isFirst) {
                sqlString += " mobile = '" + obj.mobile.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND mobile = '" + obj.mobile.replace("'", "''") + "'";
            }
        }
        if (obj.mobile2 != null && !obj.mobile2.isEmpty()) {
            if (isFirst) {
                sqlString += " mobile2 = '" + obj.mobile2.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND mobile2 = '" + obj.mobile2.replace("'", "''") + "'";
            }
        }
        if (obj.office_phone != null && !obj.office_phone.isEmpty()) {
            if (isFirst) {
                sqlString += " office_phone = '" + obj.office_phone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_phone = '" + obj.office_phone.replace("'", "''") + "'";
            }
        }
        if (obj.office_address != null && !obj.office_address.isEmpty()) {
            if (isFirst) {
                sqlString += " office_address = '" + obj.office_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_address = '" + obj.office_address.replace("'", "''") + "'";
            }
        }
        if (obj.office_postcode != null && !obj.office_postcode.isEmpty()) {
            if (isFirst) {
                sqlString += " office_postcode = '" + obj.office_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND office_postcode = '" + obj.office_postcode.replace("'", "''") + "'";
            }
        }
        if (obj.home_phone != null && !obj.home_phone.isEmpty()) {
            if (isFirst) {
                sqlString += " home_phone = '" + obj.home_phone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_phone = '" + obj.home_phone.replace("'", "''") + "'";
            }
        }
        if (obj.home_address != null && !obj.home_address.isEmpty()) {
            if (isFirst) {
                sqlString += " home_address = '" + obj.home_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_address = '" + obj.home_address.replace("'", "''") + "'";
            }
        }
        if (obj.home_postcode != null && !obj.home_postcode.isEmpty()) {
            if (isFirst) {
                sqlString += " home_postcode = '" + obj.home_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND home_postcode = '" + obj.home_postcode.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
            if (isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.clerk_name_py != null && !obj.clerk_name_py.isEmpty()) {
            if (isFirst) {
                sqlString += " clerk_name_py = '" + obj.clerk_name_py.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND clerk_name_py = '" + obj.clerk_name_py.replace("'", "''") + "'";
            }
        }
        if (obj.primary_territory != null && !obj.primary_territory.isEmpty()) {
            if (isFirst) {
                sqlString += " primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
            }
        }
        if (obj.segment_id != null && !obj.segment_id.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if (obj.department != null && !obj.department.isEmpty()) {
            if (isFirst) {
                sqlString += " department = '" + obj.department.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND department = '" + obj.department.replace("'", "''") + "'";
            }
        }
        if (obj.job_title != null && !obj.job_title.isEmpty()) {
            if (isFirst) {
                sqlString += " job_title = '" + obj.job_title.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND job_title = '" + obj.job_title.replace("'", "''") + "'";
            }
        }
        if (obj.wechat_id != null && !obj.wechat_id.isEmpty()) {
            if (isFirst) {
                sqlString += " wechat_id = '" + obj.wechat_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND wechat_id = '" + obj.wechat_id.replace("'", "''") + "'";
            }
        }
        if (obj.qq_id != null && !obj.qq_id.isEmpty()) {
            if (isFirst) {
                sqlString += " qq_id = '" + obj.qq_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND qq_id = '" + obj.qq_id.replace("'", "''") + "'";
            }
        }
        if (obj.manager != null && !obj.manager.isEmpty()) {
            if (isFirst) {
                sqlString += " manager = '" + obj.manager.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND manager = '" + obj.manager.replace("'", "''") + "'";
            }
        }

        // True means the statement ran, even if it matched no row, and false covers any exception.
        // The handle is closed in both branches.
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception e) {
            db.close();
            result = false;
        }

        return result;
    }

}
