/*
 * Keeps a local SQLite table of client records in step with etms_client objects: it creates the
 * table, reads all rows or the rows matching an example object, upserts one object, and deletes
 * all rows or the matching ones. Every method that touches the database opens its own handle
 * through DBHelper and closes it before returning, so calls share no connection. The three
 * filtered methods build their WHERE clause the same way: each non-null, non-empty field of the
 * example object becomes an equality test joined with AND, with single quotes doubled inside the
 * literal. The etms_client table has to exist, as initDataTable creates it, or reads come back
 * empty and writes return false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_client;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance fields, so an instance can be created per call or reused freely. The only
 * shared state is the static sort-column list, which is read-only after class loading. Every
 * method that reaches the database opens and closes its own handle inside the call.
 */
public class etms_clientManager {
    /**
     * Lists all 35 table columns in the same order as the CREATE TABLE and SELECT lists.
     * getEntitysByParameter accepts an ORDER BY key only if it matches one of these names,
     * ignoring case. A column added to the schema therefore also has to be added here before
     * callers can sort by it.
     */
    private static final String[] SORT_COLUMNS = {
            "tenant_id", "institution_id", "dept_id", "client_id", "client_code", "client_name",
            "client_type", "gender", "birthday", "hobby", "email", "mobile", "mobile2",
            "office_phone", "office_address", "office_postcode", "home_phone", "home_address",
            "home_postcode", "status", "created_date", "created_by", "modified_date", "modified_by",
            "timestamp", "comments", "photo_id", "client_name_py", "primary_territory", "segment_id",
            "job_title_id", "pro_title_id", "sub_dept", "hcp_type", "partial_record"
    };

    /**
     * Checks the name against SORT_COLUMNS with a linear scan and equalsIgnoreCase, so
     * "CLIENT_NAME" and "client_name" both pass. A null name returns false, because
     * equalsIgnoreCase(null) is false. The caller writes the key into the SQL as the caller gave
     * it, not in the spelling stored here; SQLite treats identifiers without regard to case, so
     * both spellings refer to the same column.
     */
    private static boolean isSortColumn(String name) {
        for (String column : SORT_COLUMNS) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the etms_client table when it is absent and returns true, or returns false if the
     * statement throws. An existing table is left as it is, so changing the column list here does
     * not alter a table already on the device. Only exceptions from execSQL are caught; an
     * exception while opening the database reaches the caller.
     */
    public Boolean initDataTable(Context mContext) {

        DBHelper objDB = new DBHelper(mContext);
        SQLiteDatabase db = objDB.getReadableDatabase();

        // Every column is text NOT NULL, which is why getSaveSql turns null fields into empty
        // strings before inserting. client_id alone is the primary key, so no two rows can share a
        // client_id, and the empty string counts as one such value.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_client " +
                "(tenant_id text NOT NULL," +
                "institution_id text NOT NULL," +
                "dept_id text NOT NULL," +
                "client_id text NOT NULL," +
                "client_code text NOT NULL," +
                "client_name text NOT NULL," +
                "client_type text NOT NULL," +
                "gender text NOT NULL," +
                "birthday text NOT NULL," +
                "hobby text NOT NULL," +
                "email text NOT NULL," +
                "mobile text NOT NULL," +
                "mobile2 text NOT NULL," +
                "office_phone text NOT NULL," +
                "office_address text NOT NULL," +
                "office_postcode text NOT NULL," +
                "home_phone text NOT NULL," +
                "home_address text NOT NULL," +
                "home_postcode text NOT NULL," +
                "status text NOT NULL," +
                "created_date text NOT NULL," +
                "created_by text NOT NULL," +
                "modified_date text NOT NULL," +
                "modified_by text NOT NULL," +
                "timestamp text NOT NULL," +
                "comments text NOT NULL," +
                "photo_id text NOT NULL," +
                "client_name_py text NOT NULL," +
                "primary_territory text NOT NULL," +
                "segment_id text NOT NULL," +
                "job_title_id text NOT NULL," +
                "pro_title_id text NOT NULL," +
                "sub_dept text NOT NULL," +
                "hcp_type text NOT NULL," +
                "partial_record text NOT NULL," +
                " PRIMARY KEY( client_id ))";

        boolean isSuccess = false;
        try {
            db.execSQL(sqlString);
            // The handle is closed on both the success and the failure path, so no connection
            // stays open after the call. isSuccess becomes true only when execSQL has returned
            // normally.
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            db.close();
        }

        return isSuccess;
    }

    /**
     * Returns every row as a new etms_client. The order is whatever SQLite yields, because no
     * ORDER BY is given. The list is empty both when the table has no rows and when the query
     * throws, so the caller cannot tell those two cases apart from the result.
     */
    public ArrayList< etms_client > getEntitys(Context mContext) {

        ArrayList< etms_client > array = new ArrayList< etms_client >();

        DBHelper objDB = new DBHelper(mContext);
        SQLiteDatabase db = objDB.getReadableDatabase();

        // Selects the columns by explicit name, so each lookup by name in the loop below finds its
        // column. Dropping a name from this list would make getColumnIndex return -1 for that
        // column.
        String sqlString =
                "SELECT tenant_id, institution_id, dept_id, client_id, client_code, client_name, client_type, gender, birthday, hobby, email, mobile, mobile2, office_phone, office_address, office_postcode, home_phone, home_address, home_postcode, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, client_name_py, primary_territory, segment_id, job_title_id, pro_title_id, sub_dept, hcp_type, partial_record " +
                " FROM etms_client";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();

            return array;
        }
        // moveToFirst returns false for an empty result, which skips the loop and leaves the list
        // empty. Otherwise the do-while reads the current row before advancing, so the first row
        // is not skipped and the loop ends after the last row.
        if (cursor.moveToFirst()) {
            do {
                etms_client listObj = new etms_client();


                // Each field is read by column name, so the order of these reads need not match
                // the SELECT order. Under the NOT NULL schema above no stored value is NULL, so
                // every field of the new object receives a string.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));

                listObj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id"));

                listObj.dept_id = cursor.getString(cursor.getColumnIndex("dept_id"));

                listObj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));

                listObj.client_code = cursor.getString(cursor.getColumnIndex("client_code"));

                listObj.client_name = cursor.getString(cursor.getColumnIndex("client_name"));

                listObj.client_type = cursor.getString(cursor.getColumnIndex("client_type"));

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

                listObj.client_name_py = cursor.getString(cursor.getColumnIndex("client_name_py"));

                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));

                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));

                listObj.job_title_id = cursor.getString(cursor.getColumnIndex("job_title_id"));

                listObj.pro_title_id = cursor.getString(cursor.getColumnIndex("pro_title_id"));

                listObj.sub_dept = cursor.getString(cursor.getColumnIndex("sub_dept"));

                listObj.hcp_type = cursor.getString(cursor.getColumnIndex("hcp_type"));

                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


                // Each row gets its own object, so changing one list element does not affect
                // another.
                array.add(listObj);

            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database handle, releasing the query's resources before
        // the connection they belong to.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Uses obj both as the filter and as the result: it fills obj's fields from the matching row
     * and returns the same instance. If several rows match, the loop copies each row in turn, so
     * obj ends up holding the last row SQLite returns. If no row matches, or the query throws,
     * every field of obj is set to the empty string, so a caller can detect a miss with a test
     * such as client_id.isEmpty().
     */
    public etms_client getEntityByParameter(Context mContext, final etms_client obj) {

        ArrayList< etms_client > array = new ArrayList< etms_client >();

        DBHelper objDB = new DBHelper(mContext);
        SQLiteDatabase db = objDB.getReadableDatabase();

        // The statement ends at WHERE, and each filter below appends one condition. Unlike
        // getEntitysByParameter, this method adds nothing when every field is null or empty. The
        // statement then ends in a bare WHERE, the query throws, and the catch returns the
        // all-blank object.
        String sqlString =
                "SELECT tenant_id, institution_id, dept_id, client_id, client_code, client_name, client_type, gender, birthday, hobby, email, mobile, mobile2, office_phone, office_address, office_postcode, home_phone, home_address, home_postcode, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, client_name_py, primary_territory, segment_id, job_title_id, pro_title_id, sub_dept, hcp_type, partial_record " +
                        " FROM etms_client WHERE";

        // isFirst records whether a condition has been written yet: the first non-empty field is
        // appended without a prefix and every later one with a leading AND. isResult records
        // whether at least one row came back.
        boolean isFirst = true;
        boolean isResult = false;
        // A field counts as a filter only when it is non-null and non-empty, so no call can search
        // for an empty stored value. Single quotes are doubled before the value is placed between
        // quotes, which is how SQL writes a quote inside a literal. Example: tenant_id "T1" and
        // client_name "O'Neil" give WHERE tenant_id = 'T1' AND client_name = 'O''Neil'.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }


        if (obj.institution_id != null && !obj.institution_id.isEmpty()) {
            if (isFirst) {
                sqlString += " institution_id = '" + obj.institution_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND institution_id = '" + obj.institution_id.replace("'", "''") + "'";
            }
        }


        if (obj.dept_id != null && !obj.dept_id.isEmpty()) {
            if (isFirst) {
                sqlString += " dept_id = '" + obj.dept_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND dept_id = '" + obj.dept_id.replace("'", "''") + "'";
            }
        }


        // client_id is the primary key, so a filter that sets it matches at most one row. The loop
        // below, where the last row read wins, then returns exactly that row.
        if (obj.client_id != null && !obj.client_id.isEmpty()) {
            if (isFirst) {
                sqlString += " client_id = '" + obj.client_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_id = '" + obj.client_id.replace("'", "''") + "'";
            }
        }


        if (obj.client_code != null && !obj.client_code.isEmpty()) {
            if (isFirst) {
                sqlString += " client_code = '" + obj.client_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_code = '" + obj.client_code.replace("'", "''") + "'";
            }
        }


        if (obj.client_name != null && !obj.client_name.isEmpty()) {
            if (isFirst) {
                sqlString += " client_name = '" + obj.client_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_name = '" + obj.client_name.replace("'", "''") + "'";
            }
        }


        if (obj.client_type != null && !obj.client_type.isEmpty()) {
            if (isFirst) {
                sqlString += " client_type = '" + obj.client_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_type = '" + obj.client_type.replace("'", "''") + "'";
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


        // Each comparison is exact text equality using SQLite's default comparison, which is
        // case-sensitive. The value has to match the stored string character for character,
        // including whatever layout a stored date uses.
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


        if (obj.client_name_py != null && !obj.client_name_py.isEmpty()) {
            if (isFirst) {
                sqlString += " client_name_py = '" + obj.client_name_py.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_name_py = '" + obj.client_name_py.replace("'", "''") + "'";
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


        // Fields ending in _id are stored and compared as text like every other column, so '7' and
        // '07' are different values here.
        if (obj.segment_id != null && !obj.segment_id.isEmpty()) {
            if (isFirst) {
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }


        if (obj.job_title_id != null && !obj.job_title_id.isEmpty()) {
            if (isFirst) {
                sqlString += " job_title_id = '" + obj.job_title_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND job_title_id = '" + obj.job_title_id.replace("'", "''") + "'";
            }
        }


        if (obj.pro_title_id != null && !obj.pro_title_id.isEmpty()) {
            if (isFirst) {
                sqlString += " pro_title_id = '" + obj.pro_title_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND pro_title_id = '" + obj.pro_title_id.replace("'", "''") + "'";
            }
        }


        if (obj.sub_dept != null && !obj.sub_dept.isEmpty()) {
            if (isFirst) {
                sqlString += " sub_dept = '" + obj.sub_dept.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND sub_dept = '" + obj.sub_dept.replace("'", "''") + "'";
            }
        }


        if (obj.hcp_type != null && !obj.hcp_type.isEmpty()) {
            if (isFirst) {
                sqlString += " hcp_type = '" + obj.hcp_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND hcp_type = '" + obj.hcp_type.replace("'", "''") + "'";
            }
        }


        // This is the last filter, so the method never reads isFirst after this block.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }


        Cursor cursor = null;
        try {
            // Errors from compiling or running the statement are caught here, such as a missing
            // table or a clause left ending in WHERE. They become the blank result below and do
            // not reach the caller.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();

            // On failure the filter values in obj are overwritten too, so the caller's object no
            // longer holds what was searched for. The fields are blanked the same way as in the
            // no-match case, so a failure and a miss look the same to the caller.
            obj.tenant_id = "";

            obj.institution_id = "";

            obj.dept_id = "";

            obj.client_id = "";

            obj.client_code = "";

            obj.client_name = "";

            obj.client_type = "";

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

            obj.client_name_py = "";

            obj.primary_territory = "";

            obj.segment_id = "";

            obj.job_title_id = "";

            obj.pro_title_id = "";

            obj.sub_dept = "";

            obj.hcp_type = "";

            obj.partial_record = "";


            // Returns the caller's own object, now blank; the cursor and handle were already
            // closed at the start of this catch block.
            return obj;
        }
        // Each matching row overwrites all 35 fields of obj, so with several matches only the last
        // row read remains. With a single match obj becomes a full copy of that row, including the
        // fields that were not used as filters.
        if (cursor.moveToFirst()) {
            do {
                // Set inside the loop, so it is true as soon as one row has been read and stays
                // true after the loop ends.
                isResult = true;

                // The filter values in obj are replaced even for the fields used to match. Those
                // values are equal anyway, because the match was exact text equality.
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));

                obj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id"));

                obj.dept_id = cursor.getString(cursor.getColumnIndex("dept_id"));

                obj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));

                obj.client_code = cursor.getString(cursor.getColumnIndex("client_code"));

                obj.client_name = cursor.getString(cursor.getColumnIndex("client_name"));

                obj.client_type = cursor.getString(cursor.getColumnIndex("client_type"));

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

                obj.client_name_py = cursor.getString(cursor.getColumnIndex("client_name_py"));

                obj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));

                obj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));

                obj.job_title_id = cursor.getString(cursor.getColumnIndex("job_title_id"));

                obj.pro_title_id = cursor.getString(cursor.getColumnIndex("pro_title_id"));

                obj.sub_dept = cursor.getString(cursor.getColumnIndex("sub_dept"));

                obj.hcp_type = cursor.getString(cursor.getColumnIndex("hcp_type"));

                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            } while (cursor.moveToNext());
        }
        // Both the cursor and the handle are closed before the fields are checked, because the
        // blanking below needs no database access.
        cursor.close();
        db.close();

        // No row matched, so every field is reset to the empty string. This gives the same shape
        // as the failure path, and a miss never hands back the caller's own filter values.
        if (isResult == false) {

            obj.tenant_id = "";

            obj.institution_id = "";

            obj.dept_id = "";

            obj.client_id = "";

            obj.client_code = "";

            obj.client_name = "";

            obj.client_type = "";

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

            obj.client_name_py = "";

            obj.primary_territory = "";

            obj.segment_id = "";

            obj.job_title_id = "";

            obj.pro_title_id = "";

            obj.sub_dept = "";

            obj.hcp_type = "";

            obj.partial_record = "";


        }

        // Reached only when the query itself succeeded; obj is either filled from the last
        // matching row or blanked.
        return obj;
    }

    /**
     * Returns a new list with every row that matches the non-empty fields of obj, optionally
     * ordered by sortArray; obj is only read, never changed. sortArray is a list of maps from
     * column name to direction. Maps are read in list order, so earlier maps give the sort keys of
     * higher priority. An example object with every field null or empty returns every row, because
     * the WHERE clause falls back to 1=1.
     */
    public ArrayList< etms_client > getEntitysByParameter(
            Context mContext, final etms_client obj, ArrayList< HashMap > sortArray) {

        ArrayList< etms_client > array = new ArrayList< etms_client >();

        DBHelper objDB = new DBHelper(mContext);
        final SQLiteDatabase db = objDB.getReadableDatabase();

        String sqlString =
                "SELECT tenant_id, institution_id, dept_id, client_id, client_code, client_name, client_type, gender, birthday, hobby, email, mobile, mobile2, office_phone, office_address, office_postcode, home_phone, home_address, home_postcode, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, client_name_py, primary_territory, segment_id, job_title_id, pro_title_id, sub_dept, hcp_type, partial_record " +
                        " FROM etms_client WHERE";

        // Builds its conditions the same way as getEntityByParameter: non-empty fields become
        // equality tests joined with AND, with quotes doubled inside each literal.
        boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }


        if (obj.institution_id != null && !obj.institution_id.isEmpty()) {
            if (isFirst) {
                sqlString += " institution_id = '" + obj.institution_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND institution_id = '" + obj.institution_id.replace("'", "''") + "'";
            }
        }


        if (obj.dept_id != null && !obj.dept_id.isEmpty()) {
            if (isFirst) {
                sqlString += " dept_id = '" + obj.dept_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND dept_id = '" + obj.dept_id.replace("'", "''") + "'";
            }
        }


        // Setting client_id, the primary key, limits the result to at most one row; adding other
        // fields can only empty it further.
        if (obj.client_id != null && !obj.client_id.isEmpty()) {
            if (isFirst) {
                sqlString += " client_id = '" + obj.client_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_id = '" + obj.client_id.replace("'", "''") + "'";
            }
        }


        if (obj.client_code != null && !obj.client_code.isEmpty()) {
            if (isFirst) {
                sqlString += " client_code = '" + obj.client_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_code = '" + obj.client_code.replace("'", "''") + "'";
            }
        }


        if (obj.client_name != null && !obj.client_name.isEmpty()) {
            if (isFirst) {
                sqlString += " client_name = '" + obj.client_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_name = '" + obj.client_name.replace("'", "''") + "'";
            }
        }


        if (obj.client_type != null && !obj.client_type.isEmpty()) {
            if (isFirst) {
                sqlString += " client_type = '" + obj.client_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_type = '" + obj.client_type.replace("'", "''") + "'";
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


        // Only equality is offered, so a created_date filter matches one exact stored string and
        // not a range of dates.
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


        if (obj.client_name_py != null && !obj.client_name_py.isEmpty()) {
            if (isFirst) {
                sqlString += " client_name_py = '" + obj.client_name_py.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_name_py = '" + obj.client_name_py.replace("'", "''") + "'";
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


        if (obj.job_title_id != null && !obj.job_title_id.isEmpty()) {
            if (isFirst) {
                sqlString += " job_title_id = '" + obj.job_title_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND job_title_id = '" + obj.job_title_id.replace("'", "''") + "'";
            }
        }


        if (obj.pro_title_id != null && !obj.pro_title_id.isEmpty()) {
            if (isFirst) {
                sqlString += " pro_title_id = '" + obj.pro_title_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND pro_title_id = '" + obj.pro_title_id.replace("'", "''") + "'";
            }
        }


        if (obj.sub_dept != null && !obj.sub_dept.isEmpty()) {
            if (isFirst) {
                sqlString += " sub_dept = '" + obj.sub_dept.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND sub_dept = '" + obj.sub_dept.replace("'", "''") + "'";
            }
        }


        if (obj.hcp_type != null && !obj.hcp_type.isEmpty()) {
            if (isFirst) {
                sqlString += " hcp_type = '" + obj.hcp_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND hcp_type = '" + obj.hcp_type.replace("'", "''") + "'";
            }
        }


        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // When no field was set, the clause would end in a bare WHERE. Appending 1=1, a condition
        // true for every row, keeps the statement valid and returns the whole table. Example: an
        // etms_client with every field null gives SELECT ... FROM etms_client WHERE 1=1.
        if (sqlString.endsWith(" WHERE")) {
            sqlString += " 1=1";
        }


        // Sorting is optional: a null or empty sortArray adds no ORDER BY and leaves the rows in
        // whatever order SQLite produces.
        if (sortArray != null && sortArray.size() > 0) {
            String orderString = "";
            // isFirst is reused for the ORDER BY list and now records whether any sort term has
            // been accepted. The first term gets a leading space and each later one a comma.
            isFirst = true;

            // The maps are walked in list order, so [{client_name: ASC}, {created_date: DESC}]
            // sorts by name first and breaks ties by date. Within one map, entries come out in
            // HashMap iteration order, which is not defined. Several keys in one map therefore
            // have no reliable priority among themselves.
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap < String, String > dictionary = sortArray.get(i);
                Iterator< Map.Entry< String, String > > iter =
                        dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    // A null value in a map is read as null here, so the blank-direction
                    // fallback below turns it into DESC.
                    Map.Entry entry = iter.next();
                    // The key is turned into text with toString and checked against SORT_COLUMNS
                    // below before it goes into the SQL. It is written exactly as given, so a key
                    // such as CLIENT_NAME stays upper case in the statement.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    // An empty direction is treated like a missing one and becomes DESC, so
                    // {status: ""} sorts status in descending order.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }

                    // An entry is dropped without error, and the query still runs, if its key is
                    // not a known column or its direction is neither ASC nor DESC in any letter
                    // case. Example: {foo: ASC} and {client_name: up} are both dropped, while
                    // {client_name: asc} is kept.
                    if (!isSortColumn(nsKey)
                            || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC"))) {
                        continue;
                    }
                    // The direction is rewritten in upper case, so only the two exact keywords ASC
                    // and DESC ever reach the statement.
                    nsValue = nsValue.equalsIgnoreCase("ASC") ? "ASC" : "DESC";

                    // The last map and the earlier ones are joined the same way: in both branches
                    // the first accepted term opens the list and each later one follows a comma.
                    if (i == sortArray.size() - 1) {
                        if (isFirst) {
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (isFirst) {
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }

            // If every entry was dropped, the list stays empty and no ORDER BY is added. Example:
            // [{client_name: asc}, {status: ""}, {foo: ASC}] gives ORDER BY client_name ASC,
            // status DESC.
            if (orderString.length() > 0) {
                sqlString += " ORDER BY" + orderString;
            }
        }

        Cursor cursor = null;
        try {
            // A failing query returns the empty list after the handle is closed, the same value as
            // a query with no matches.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();

            return array;
        }
        // Rows are copied in cursor order, which follows the ORDER BY when one was added.
        if (cursor.moveToFirst()) {
            do {
                // Each row gets a new object, so list elements stay independent of one another and
                // of obj, which serves only as the filter.
                etms_client listObj = new etms_client();


                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));

                listObj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id"));

                listObj.dept_id = cursor.getString(cursor.getColumnIndex("dept_id"));

                listObj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));

                listObj.client_code = cursor.getString(cursor.getColumnIndex("client_code"));

                listObj.client_name = cursor.getString(cursor.getColumnIndex("client_name"));

                listObj.client_type = cursor.getString(cursor.getColumnIndex("client_type"));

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

                listObj.client_name_py = cursor.getString(cursor.getColumnIndex("client_name_py"));

                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));

                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));

                listObj.job_title_id = cursor.getString(cursor.getColumnIndex("job_title_id"));

                listObj.pro_title_id = cursor.getString(cursor.getColumnIndex("pro_title_id"));

                listObj.sub_dept = cursor.getString(cursor.getColumnIndex("sub_dept"));

                listObj.hcp_type = cursor.getString(cursor.getColumnIndex("hcp_type"));

                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


                array.add(listObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // The list is created anew on each call, so the caller may modify it without affecting
        // later queries.
        return array;
    }

    /**
     * Builds an INSERT OR REPLACE statement for obj and returns it as text without touching the
     * database; saveEntity runs it. The method changes obj: every null field is set to the empty
     * string first. This lets the concatenation below call replace on every field and fills the
     * NOT NULL columns with empty text.
     */
    public String getSaveSql(etms_client obj) {
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }

        if (obj.institution_id == null) {
            obj.institution_id = "";
        }

        if (obj.dept_id == null) {
            obj.dept_id = "";
        }

        // A null client_id becomes the empty string, which is a real key value. Every object saved
        // without a client_id therefore lands in the same row, and each such save replaces the one
        // before.
        if (obj.client_id == null) {
            obj.client_id = "";
        }

        if (obj.client_code == null) {
            obj.client_code = "";
        }

        if (obj.client_name == null) {
            obj.client_name = "";
        }

        if (obj.client_type == null) {
            obj.client_type = "";
        }

        if (obj.gender == null) {
            obj.gender = "";
        }

        if (obj.birthday == null) {
            obj.birthday = "";
        }

        if (obj.hobby == null) {
            obj.hobby = "";
        }

        if (obj.email == null) {
            obj.email = "";
        }

        if (obj.mobile == null) {
            obj.mobile = "";
        }

        if (obj.mobile2 == null) {
            obj.mobile2 = "";
        }

        if (obj.office_phone == null) {
            obj.office_phone = "";
        }

        if (obj.office_address == null) {
            obj.office_address = "";
        }

        if (obj.office_postcode == null) {
            obj.office_postcode = "";
        }

        if (obj.home_phone == null) {
            obj.home_phone = "";
        }

        if (obj.home_address == null) {
            obj.home_address = "";
        }

        if (obj.home_postcode == null) {
            obj.home_postcode = "";
        }

        if (obj.status == null) {
            obj.status = "";
        }

        if (obj.created_date == null) {
            obj.created_date = "";
        }

        if (obj.created_by == null) {
            obj.created_by = "";
        }

        if (obj.modified_date == null) {
            obj.modified_date = "";
        }

        if (obj.modified_by == null) {
            obj.modified_by = "";
        }

        if (obj.timestamp == null) {
            obj.timestamp = "";
        }

        if (obj.comments == null) {
            obj.comments = "";
        }

        if (obj.photo_id == null) {
            obj.photo_id = "";
        }

        if (obj.client_name_py == null) {
            obj.client_name_py = "";
        }

        if (obj.primary_territory == null) {
            obj.primary_territory = "";
        }

        if (obj.segment_id == null) {
            obj.segment_id = "";
        }

        if (obj.job_title_id == null) {
            obj.job_title_id = "";
        }

        if (obj.pro_title_id == null) {
            obj.pro_title_id = "";
        }

        if (obj.sub_dept == null) {
            obj.sub_dept = "";
        }

        if (obj.hcp_type == null) {
            obj.hcp_type = "";
        }

        // The pass that turns nulls into empty strings has to finish before the statement is
        // built, because the concatenation below calls replace on every field.
        if (obj.partial_record == null) {
            obj.partial_record = "";
        }


        // INSERT OR REPLACE keys on client_id. A new client_id adds a row; an existing one has its
        // row replaced by all 35 values from obj, so an empty field overwrites the stored value
        // with an empty string. Column names are in square brackets, a quoting form SQLite
        // accepts. Each value position must line up with its column, and single quotes are
        // doubled, so "rock 'n' roll" becomes 'rock ''n'' roll'.
        String sqlString = "INSERT OR REPLACE INTO etms_client" +
                "( [tenant_id], [institution_id], [dept_id], [client_id], [client_code], [client_name], [client_type], [gender], [birthday], [hobby], [email], [mobile], [mobile2], [office_phone], [office_address], [office_postcode], [home_phone], [home_address], [home_postcode], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [client_name_py], [primary_territory], [segment_id], [job_title_id], [pro_title_id], [sub_dept], [hcp_type], [partial_record] ) " +
                "VALUES " +
                "('" + obj.tenant_id.replace("'", "''") + "','" + obj.institution_id.replace("'", "''") +
                "','" + obj.dept_id.replace("'", "''") + "','" + obj.client_id.replace("'", "''") +
                "','" + obj.client_code.replace("'", "''") + "','" + obj.client_name.replace("'", "''") +
                "','" + obj.client_type.replace("'", "''") + "','" + obj.gender.replace("'", "''") +
                "','" + obj.birthday.replace("'", "''") + "','" + obj.hobby.replace("'", "''") +
                "','" + obj.email.replace("'", "''") + "','" + obj.mobile.replace("'", "''") +
                "','" + obj.mobile2.replace("'", "''") + "','" + obj.office_phone.replace("'", "''") +
                "','" + obj.office_address.replace("'", "''") + "','" + obj.office_postcode.replace("'", "''") +
                "','" + obj.home_phone.replace("'", "''") + "','" + obj.home_address.replace("'", "''") +
                "','" + obj.home_postcode.replace("'", "''") + "','" + obj.status.replace("'", "''") +
                "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") +
                "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") +
                "','" + obj.timestamp.replace("'", "''") + "','" + obj.comments.replace("'", "''") +
                "','" + obj.photo_id.replace("'", "''") + "','" + obj.client_name_py.replace("'", "''") +
                "','" + obj.primary_territory.replace("'", "''") + "','" + obj.segment_id.replace("'", "''") +
                "','" + obj.job_title_id.replace("'", "''") + "','" + obj.pro_title_id.replace("'", "''") +
                "','" + obj.sub_dept.replace("'", "''") + "','" + obj.hcp_type.replace("'", "''") +
                "','" + obj.partial_record.replace("'", "''") + "')";

        // Returns only the text; obj has already been changed by the null pass above, whether or
        // not the statement is ever run.
        return sqlString;
    }

    /**
     * Writes one object through getSaveSql and reports whether execSQL completed. obj's null
     * fields are blanked as a side effect even when the write fails. Saving the same client_id
     * twice leaves one row holding the values from the second save.
     */
    public Boolean saveEntity(Context mContext, etms_client obj) {

        DBHelper objDB = new DBHelper(mContext);
        SQLiteDatabase db = objDB.getReadableDatabase();
        // getSaveSql does no database work, so the only failure caught below comes from running
        // the statement.
        String sqlString = this.getSaveSql(obj);

        boolean isSuccess = false;
        try {
            // Only a normal return from execSQL sets isSuccess. A constraint error or a missing
            // table makes the method return false after the handle is closed.
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            db.close();
        }

        return isSuccess;
    }

    /**
     * Removes every row but keeps the table, so later saves work without calling initDataTable
     * again. Returns false if the statement throws, for example when the table does not exist.
     */
    public Boolean deleteAllEntitys(Context mContext) {

        DBHelper objDB = new DBHelper(mContext);
        SQLiteDatabase db = objDB.getReadableDatabase();

        // There is no WHERE clause, so the result does not depend on any object's fields.
        String sqlString = "DELETE FROM etms_client";

        boolean isSuccess = false;
        try {
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            db.close();
        }

        return isSuccess;
    }

    /**
     * Deletes every row whose columns equal all the non-empty fields of obj, using the same
     * conditions as the two filtered reads, and returns whether the statement ran. A true result
     * does not mean a row was removed, because a DELETE that matches nothing still completes
     * normally. obj is only read, never changed.
     */
    public Boolean deleteEntitys(Context mContext, etms_client obj) {

        DBHelper objDB = new DBHelper(mContext);
        SQLiteDatabase db = objDB.getReadableDatabase();

        // Unlike getEntitysByParameter, this method appends no 1=1. An object with every field
        // null or empty leaves the statement ending in WHERE, execSQL throws, nothing is deleted
        // and the method returns false, rather than clearing the table as deleteAllEntitys does.
        String sqlString = "DELETE FROM etms_client WHERE";


        boolean isFirst = true;
        // Example: tenant_id "T1" and status "0" give DELETE FROM etms_client WHERE tenant_id =
        // 'T1' AND status = '0', which removes every row with both of those values.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }


        if (obj.institution_id != null && !obj.institution_id.isEmpty()) {
            if (isFirst) {
                sqlString += " institution_id = '" + obj.institution_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND institution_id = '" + obj.institution_id.replace("'", "''") + "'";
            }
        }


        if (obj.dept_id != null && !obj.dept_id.isEmpty()) {
            if (isFirst) {
                sqlString += " dept_id = '" + obj.dept_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND dept_id = '" + obj.dept_id.replace("'", "''") + "'";
            }
        }


        // Setting client_id, the primary key, limits the delete to at most one row; any other
        // field that is set narrows it further.
        if (obj.client_id != null && !obj.client_id.isEmpty()) {
            if (isFirst) {
                sqlString += " client_id = '" + obj.client_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_id = '" + obj.client_id.replace("'", "''") + "'";
            }
        }


        if (obj.client_code != null && !obj.client_code.isEmpty()) {
            if (isFirst) {
                sqlString += " client_code = '" + obj.client_code.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_code = '" + obj.client_code.replace("'", "''") + "'";
            }
        }


        if (obj.client_name != null && !obj.client_name.isEmpty()) {
            if (isFirst) {
                sqlString += " client_name = '" + obj.client_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_name = '" + obj.client_name.replace("'", "''") + "'";
            }
        }


        if (obj.client_type != null && !obj.client_type.isEmpty()) {
            if (isFirst) {
                sqlString += " client_type = '" + obj.client_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_type = '" + obj.client_type.replace("'", "''") + "'";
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


        // Conditions combine with AND, so each extra field that is set can only shrink the set of
        // rows deleted, never widen it.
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


        if (obj.client_name_py != null && !obj.client_name_py.isEmpty()) {
            if (isFirst) {
                sqlString += " client_name_py = '" + obj.client_name_py.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND client_name_py = '" + obj.client_name_py.replace("'", "''") + "'";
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


        if (obj.job_title_id != null && !obj.job_title_id.isEmpty()) {
            if (isFirst) {
                sqlString += " job_title_id = '" + obj.job_title_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND job_title_id = '" + obj.job_title_id.replace("'", "''") + "'";
            }
        }


        if (obj.pro_title_id != null && !obj.pro_title_id.isEmpty()) {
            if (isFirst) {
                sqlString += " pro_title_id = '" + obj.pro_title_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND pro_title_id = '" + obj.pro_title_id.replace("'", "''") + "'";
            }
        }


        if (obj.sub_dept != null && !obj.sub_dept.isEmpty()) {
            if (isFirst) {
                sqlString += " sub_dept = '" + obj.sub_dept.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND sub_dept = '" + obj.sub_dept.replace("'", "''") + "'";
            }
        }


        if (obj.hcp_type != null && !obj.hcp_type.isEmpty()) {
            if (isFirst) {
                sqlString += " hcp_type = '" + obj.hcp_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND hcp_type = '" + obj.hcp_type.replace("'", "''") + "'";
            }
        }


        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }


        // As with the other writes, both paths close the handle, and only a normal return from
        // execSQL yields true.
        boolean isSuccess = false;
        try {
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            db.close();
        }

        return isSuccess;
    }


}
