/*
 * Stores rows of a single SQLite table named me, where each row mirrors the 22 public string
 * fields of a CurrentUser, and reads, filters, saves and deletes those rows. Every public method
 * builds its own DBHelper and database handle from the passed Context, runs one statement and
 * closes the handle before returning, so no connection or cursor outlives a call. Filters are
 * built by appending one equality test per non-empty field, in a fixed column order, with single
 * quotes doubled inside the values. initDataTable must have run once on a database before any of
 * the other statements can find the table.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so instances hold no state between calls and any instance gives the same results.
 * The column list and field mapping are written out by hand in each method; adding or renaming a
 * column means touching the CREATE, both SELECT lists, every filter chain, the INSERT column list
 * and VALUES, and both cursor-to-object blocks in step.
 */
public class meManager
{

    // 初始化数据表
    public Boolean initDataTable(Context context)
    {
        // Stays false unless execSQL returns without throwing, so a caller can tell whether the
        // CREATE statement ran.
        Boolean b = false;
        Context mContext = null;
        mContext = context;
        // A fresh helper is built on each call; nothing is cached on this object, so repeated
        // calls each open and close their own handle.
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "";
        // IF NOT EXISTS makes the call idempotent: running it again on a database that already has
        // the table leaves rows and schema untouched and still returns true. Every column is text
        // NOT NULL and key_id is the primary key, which is why getSaveSql turns nulls into empty
        // strings and why its INSERT OR REPLACE collapses rows by key_id.
        sqlString = "CREATE TABLE IF NOT EXISTS me (key_id text NOT NULL,username text NOT NULL,product_id text NOT NULL,tenant_id text NOT NULL,user_id text NOT NULL,alias text NOT NULL,gender text NOT NULL,email text NOT NULL,phone text NOT NULL,status text NOT NULL,language_id text NOT NULL,region_id text NOT NULL,timezone_id text NOT NULL,currency_id text NOT NULL,calendar_id text NOT NULL,timestamp text NOT NULL,photo_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,employee_code text NOT NULL,timeline_id text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
        try
        {
            // The handle is closed on both the success and the exception path, so it does not stay
            // open whichever way execSQL ends.
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception e)
        {
            // Any exception from execSQL is swallowed here; the only signal left to the caller is
            // the false return value.
            b = false;
            db.close();
        }
        return b;
    }

    /**
     * Returns every row of the table as a new CurrentUser each, in whatever order SQLite yields
     * them, since the statement has no ORDER BY. An empty table gives an empty list, not null.
     */
    public ArrayList<CurrentUser> getEntitys(Context context)
    {
        ArrayList<CurrentUser> array = new ArrayList<CurrentUser>();
        Context mContext = null;
        mContext = context;
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Columns are named explicitly rather than with *, so the getColumnIndex lookups below
        // find each name regardless of the column order in the stored schema.
        String sqlString = "SELECT key_id, username, product_id, tenant_id, user_id, alias, gender, email, phone, status, language_id, region_id, timezone_id, currency_id, calendar_id, timestamp, photo_id, reference_obj, reference_id, employee_code, timeline_id, partial_record  FROM me";
        Cursor cursor = null;
        try
        {
            // rawQuery is the only call guarded by the try; an exception here, for example when
            // the table has not yet been created, makes the method return the still-empty list
            // after closing the handle.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst returns false when there are no rows, which skips the loop entirely and
        // leaves the list empty; the do-while then visits each remaining row exactly once.
        if (cursor.moveToFirst())
        {
            do
            { // 循环
                // A new object is made for every row, so the list holds independent entries and no
                // row's values leak into another.
                CurrentUser listObj = new CurrentUser();
                // Each field is read by column name, so the mapping does not depend on the
                // position of the column in the SELECT list.
                listObj.key_id = cursor.getString(cursor
                        .getColumnIndex("key_id"));
                listObj.username = cursor.getString(cursor
                        .getColumnIndex("username"));
                listObj.product_id = cursor.getString(cursor
                        .getColumnIndex("product_id"));
                listObj.tenant_id = cursor.getString(cursor
                        .getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor
                        .getColumnIndex("user_id"));
                listObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                listObj.gender = cursor.getString(cursor
                        .getColumnIndex("gender"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                listObj.status = cursor.getString(cursor
                        .getColumnIndex("status"));
                listObj.language_id = cursor.getString(cursor
                        .getColumnIndex("language_id"));
                listObj.region_id = cursor.getString(cursor
                        .getColumnIndex("region_id"));
                listObj.timezone_id = cursor.getString(cursor
                        .getColumnIndex("timezone_id"));
                listObj.currency_id = cursor.getString(cursor
                        .getColumnIndex("currency_id"));
                listObj.calendar_id = cursor.getString(cursor
                        .getColumnIndex("calendar_id"));
                listObj.timestamp = cursor.getString(cursor
                        .getColumnIndex("timestamp"));
                listObj.photo_id = cursor.getString(cursor
                        .getColumnIndex("photo_id"));
                listObj.reference_obj = cursor.getString(cursor
                        .getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor
                        .getColumnIndex("reference_id"));
                listObj.employee_code = cursor.getString(cursor
                        .getColumnIndex("employee_code"));
                listObj.timeline_id = cursor.getString(cursor
                        .getColumnIndex("timeline_id"));
                listObj.partial_record = cursor.getString(cursor
                        .getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database, and both are closed before the list is
        // returned, so the returned objects carry plain strings and no open resources.
        cursor.close();
        db.close();
        return array;
    }

    // 根据条件取出相关数据
    public CurrentUser getEntityByParameter(Context context, CurrentUser obj)
    {
        // The list built here is never filled; this method hands its result back through the obj
        // parameter instead.
        ArrayList<CurrentUser> array = new ArrayList<CurrentUser>();
        Context mContext = null;
        mContext = context;
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The statement ends with WHERE, and each non-empty field of obj appends one equality
        // test. If every field is null or empty nothing is appended, rawQuery rejects the dangling
        // WHERE, and the catch block below returns obj with every field set to the empty string.
        String sqlString = "SELECT key_id, username, product_id, tenant_id, user_id, alias, gender, email, phone, status, language_id, region_id, timezone_id, currency_id, calendar_id, timestamp, photo_id, reference_obj, reference_id, employee_code, timeline_id, partial_record  FROM me WHERE";
        // isFirst is true until the first test is written, and decides whether the next test
        // starts with a bare space or with AND, so the clause never opens with AND.
        Boolean isFirst = true;

        // key_id is checked first, when isFirst is still always true, so this block has no AND
        // branch. Null and the empty string are both treated as not set, so a field cannot be used
        // to match rows whose column is literally empty.
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            if (isFirst)
            {
                // Each single quote in the value is doubled before it is wrapped in quotes, so a
                // value like it's becomes 'it''s' and stays one SQL string literal.
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        // From here on every field follows the same pattern: when it is the first set field it
        // adds " column = 'value'" and clears isFirst, otherwise it adds " AND column = 'value'".
        // With key_id "7" and username "ann" set, the clause becomes WHERE key_id = '7' AND
        // username = 'ann'.
        if (obj.username != null && !obj.username.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " username = '" + obj.username.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND username = '" + obj.username.replace("'", "''") + "'";
                }
            }
        }

        if (obj.product_id != null && !obj.product_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.alias != null && !obj.alias.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND alias = '" + obj.alias.replace("'", "''") + "'";
                }
            }
        }

        if (obj.gender != null && !obj.gender.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND gender = '" + obj.gender.replace("'", "''") + "'";
                }
            }
        }

        if (obj.email != null && !obj.email.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND email = '" + obj.email.replace("'", "''") + "'";
                }
            }
        }

        if (obj.phone != null && !obj.phone.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND phone = '" + obj.phone.replace("'", "''") + "'";
                }
            }
        }

        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
                }
            }
        }

        if (obj.language_id != null && !obj.language_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " language_id = '" + obj.language_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND language_id = '" + obj.language_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.region_id != null && !obj.region_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " region_id = '" + obj.region_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND region_id = '" + obj.region_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.timezone_id != null && !obj.timezone_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.currency_id != null && !obj.currency_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.calendar_id != null && !obj.calendar_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                }
            }
        }

        if (obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.employee_code != null && !obj.employee_code.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " employee_code = '" + obj.employee_code.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND employee_code = '" + obj.employee_code.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                }
            }
        }

        // partial_record is the last filter. Because every test is joined with AND, a row comes
        // back only if it matches all the fields that were set on obj.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''")
                            + "'";
                }
            }
        }

        // The cursor starts as null so the catch block can check it before closing; it stays null
        // there whenever rawQuery itself threw.
        Cursor cursor = null;
        try
        {
            // Only the query runs inside the try; the loop that reads the rows below runs outside
            // it.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e)
        {
            // On failure the handle is closed and obj, the caller's own object, is blanked and
            // returned, so a failed query looks the same to the caller as a query that found
            // nothing.
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();
            // All 22 fields are set to the empty string rather than null, the same reset used when
            // no row matches below.
            obj.key_id = "";
            obj.username = "";
            obj.product_id = "";
            obj.tenant_id = "";
            obj.user_id = "";
            obj.alias = "";
            obj.gender = "";
            obj.email = "";
            obj.phone = "";
            obj.status = "";
            obj.language_id = "";
            obj.region_id = "";
            obj.timezone_id = "";
            obj.currency_id = "";
            obj.calendar_id = "";
            obj.timestamp = "";
            obj.photo_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.employee_code = "";
            obj.timeline_id = "";
            obj.partial_record = "";

            return obj;
        }
        // Records whether the cursor produced at least one row; it is the only way the method
        // tells a match from no match before returning.
        Boolean isResult = false;
        if (cursor.moveToFirst())
        {
            // Every matching row is copied into the same obj, so when several rows match, the
            // fields of the last row the cursor visits are the ones returned. With a key_id filter
            // at most one row can match, since key_id is the primary key.
            do
            { // 循环
                isResult = true;
                // These reads overwrite the filter values the caller put in obj, so after the call
                // obj holds the stored row and not the original criteria.
                obj.key_id = cursor.getString(cursor
                        .getColumnIndex("key_id"));
                obj.username = cursor.getString(cursor
                        .getColumnIndex("username"));
                obj.product_id = cursor.getString(cursor
                        .getColumnIndex("product_id"));
                obj.tenant_id = cursor.getString(cursor
                        .getColumnIndex("tenant_id"));
                obj.user_id = cursor.getString(cursor
                        .getColumnIndex("user_id"));
                obj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                obj.gender = cursor.getString(cursor
                        .getColumnIndex("gender"));
                obj.email = cursor.getString(cursor.getColumnIndex("email"));
                obj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                obj.status = cursor.getString(cursor
                        .getColumnIndex("status"));
                obj.language_id = cursor.getString(cursor
                        .getColumnIndex("language_id"));
                obj.region_id = cursor.getString(cursor
                        .getColumnIndex("region_id"));
                obj.timezone_id = cursor.getString(cursor
                        .getColumnIndex("timezone_id"));
                obj.currency_id = cursor.getString(cursor
                        .getColumnIndex("currency_id"));
                obj.calendar_id = cursor.getString(cursor
                        .getColumnIndex("calendar_id"));
                obj.timestamp = cursor.getString(cursor
                        .getColumnIndex("timestamp"));
                obj.photo_id = cursor.getString(cursor
                        .getColumnIndex("photo_id"));
                obj.reference_obj = cursor.getString(cursor
                        .getColumnIndex("reference_obj"));
                obj.reference_id = cursor.getString(cursor
                        .getColumnIndex("reference_id"));
                obj.employee_code = cursor.getString(cursor
                        .getColumnIndex("employee_code"));
                obj.timeline_id = cursor.getString(cursor
                        .getColumnIndex("timeline_id"));
                obj.partial_record = cursor.getString(cursor
                        .getColumnIndex("partial_record"));

            } while (cursor.moveToNext());
        }
        // Both resources are closed before the empty-result check, so they are released on the
        // no-match path as well.
        cursor.close();
        db.close();
        // With no matching row, obj is blanked in full, including the fields the caller used as
        // filters. A caller can test, for example, key_id.isEmpty() after the call to detect that
        // nothing was found.
        if (isResult == false)
        {
            obj.key_id = "";
            obj.username = "";
            obj.product_id = "";
            obj.tenant_id = "";
            obj.user_id = "";
            obj.alias = "";
            obj.gender = "";
            obj.email = "";
            obj.phone = "";
            obj.status = "";
            obj.language_id = "";
            obj.region_id = "";
            obj.timezone_id = "";
            obj.currency_id = "";
            obj.calendar_id = "";
            obj.timestamp = "";
            obj.photo_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.employee_code = "";
            obj.timeline_id = "";
            obj.partial_record = "";
        }
        // The returned reference is the same object that was passed in, mutated in place, not a
        // copy.
        return obj;
    }

    // 根据条件取出相关数据
    public ArrayList<CurrentUser> getEntitysByParameter(Context context,
                                                        CurrentUser obj, ArrayList<HashMap> sortArray)
    {
        // Returns every row that matches all the non-empty fields of obj, as new objects,
        // optionally ordered by sortArray. Unlike getEntityByParameter, obj itself is not modified
        // here.
        ArrayList<CurrentUser> array = new ArrayList<CurrentUser>();
        Context mContext = null;
        mContext = context;
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The same WHERE-building scheme as getEntityByParameter: one AND-joined equality test per
        // non-empty field, in the same column order, with quotes doubled.
        String sqlString = "SELECT key_id, username, product_id, tenant_id, user_id, alias, gender, email, phone, status, language_id, region_id, timezone_id, currency_id, calendar_id, timestamp, photo_id, reference_obj, reference_id, employee_code, timeline_id, partial_record  FROM me WHERE";
        // isFirst is reused later as the first-item flag for the ORDER BY list, and is reset to
        // true before that use.
        Boolean isFirst = true;

        // As in the single-row lookup, key_id comes first and so needs no AND branch.
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if (obj.username != null && !obj.username.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " username = '" + obj.username.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND username = '" + obj.username.replace("'", "''") + "'";
                }
            }
        }

        if (obj.product_id != null && !obj.product_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.alias != null && !obj.alias.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND alias = '" + obj.alias.replace("'", "''") + "'";
                }
            }
        }

        if (obj.gender != null && !obj.gender.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND gender = '" + obj.gender.replace("'", "''") + "'";
                }
            }
        }

        if (obj.email != null && !obj.email.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND email = '" + obj.email.replace("'", "''") + "'";
                }
            }
        }

        if (obj.phone != null && !obj.phone.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND phone = '" + obj.phone.replace("'", "''") + "'";
                }
            }
        }

        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
                }
            }
        }

        if (obj.language_id != null && !obj.language_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " language_id = '" + obj.language_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND language_id = '" + obj.language_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.region_id != null && !obj.region_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " region_id = '" + obj.region_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND region_id = '" + obj.region_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.timezone_id != null && !obj.timezone_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.currency_id != null && !obj.currency_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.calendar_id != null && !obj.calendar_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                }
            }
        }

        if (obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.employee_code != null && !obj.employee_code.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " employee_code = '" + obj.employee_code.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND employee_code = '" + obj.employee_code.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            // This first-item branch leaves isFirst unchanged; since no filter follows and isFirst
            // is reset before the ORDER BY loop, the generated SQL does not depend on it.
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''")
                            + "'";
                }
            }
        }
        // When no field was set, the statement still ends with WHERE; appending 1=1 makes it valid
        // and true for every row, so an empty obj returns the whole table instead of failing.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        // Null or empty sortArray adds no ORDER BY, leaving the row order to SQLite.
        if (sortArray != null && sortArray.size() > 0)
        {
            // Each map in sortArray adds its entries as column-direction pairs, taken in list
            // order. Within one map, order follows the HashMap iteration order, so a caller
            // needing a fixed order should put one entry in each map.
            sqlString += " ORDER BY";
            isFirst = true;
            // The loop index is used only to tell the last map from the others, but both branches
            // below append identical text, so position in the list does not change the output
            // beyond order.
            for (int i = 0; i < sortArray.size(); i++)
            {
                // The raw HashMap is read as string keys and values; each key is converted with
                // toString and written into the SQL as a column name, not quoted or escaped.
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    // A null value is kept as null so the check below can give it a default
                    // direction.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A missing or empty direction falls back to DESC. For example, [{username:
                    // "ASC"}, {timestamp: ""}] produces ORDER BY username ASC, timestamp DESC.
                    if (nsValue == null || nsValue.isEmpty())
                    {
                        nsValue = "DESC";
                    }
                    // The first pair written is prefixed with a space and each later one with a
                    // comma and space, so the list never starts with a comma and the pairs are
                    // comma-separated.
                    if (i == sortArray.size() - 1)
                    {
                        if (isFirst)
                        {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else
                        {
                            if (isFirst == false)
                            {
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        }

                    } else
                    {
                        if (isFirst)
                        {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else
                        {
                            if (isFirst == false)
                            {
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }
                }
            }
        }

        // As in the other queries, only rawQuery is guarded; a failure, such as a sort key that
        // names no column, makes the method return an empty list.
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e)
        {
            // After closing the handle the still-empty list is returned, so the caller cannot tell
            // a failed query from one that matched nothing.
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();
            return array;
        }

        // Each row becomes its own new CurrentUser, appended in the order the cursor yields, which
        // follows the ORDER BY when one was added.
        if (cursor.moveToFirst())
        {
            do
            { // 循环
                CurrentUser listObj = new CurrentUser();
                listObj.key_id = cursor.getString(cursor
                        .getColumnIndex("key_id"));
                listObj.username = cursor.getString(cursor
                        .getColumnIndex("username"));
                listObj.product_id = cursor.getString(cursor
                        .getColumnIndex("product_id"));
                listObj.tenant_id = cursor.getString(cursor
                        .getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor
                        .getColumnIndex("user_id"));
                listObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                listObj.gender = cursor.getString(cursor
                        .getColumnIndex("gender"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                listObj.status = cursor.getString(cursor
                        .getColumnIndex("status"));
                listObj.language_id = cursor.getString(cursor
                        .getColumnIndex("language_id"));
                listObj.region_id = cursor.getString(cursor
                        .getColumnIndex("region_id"));
                listObj.timezone_id = cursor.getString(cursor
                        .getColumnIndex("timezone_id"));
                listObj.currency_id = cursor.getString(cursor
                        .getColumnIndex("currency_id"));
                listObj.calendar_id = cursor.getString(cursor
                        .getColumnIndex("calendar_id"));
                listObj.timestamp = cursor.getString(cursor
                        .getColumnIndex("timestamp"));
                listObj.photo_id = cursor.getString(cursor
                        .getColumnIndex("photo_id"));
                listObj.reference_obj = cursor.getString(cursor
                        .getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor
                        .getColumnIndex("reference_id"));
                listObj.employee_code = cursor.getString(cursor
                        .getColumnIndex("employee_code"));
                listObj.timeline_id = cursor.getString(cursor
                        .getColumnIndex("timeline_id"));
                listObj.partial_record = cursor.getString(cursor
                        .getColumnIndex("partial_record"));

                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before returning, so the list holds only copied
        // string values.
        cursor.close();
        db.close();
        return array;
    }

    // 保存用的sql语句
    public String getSaveSql(CurrentUser obj)
    {
        // Each null field of obj is replaced with the empty string in the caller's own object,
        // because every column is declared NOT NULL and because replace on a null field would
        // throw. After this method, none of the 22 fields is null.
        if (obj.key_id == null)
        {
            obj.key_id = "";
        }
        if (obj.username == null)
        {
            obj.username = "";
        }
        if (obj.product_id == null)
        {
            obj.product_id = "";
        }
        if (obj.tenant_id == null)
        {
            obj.tenant_id = "";
        }
        if (obj.user_id == null)
        {
            obj.user_id = "";
        }
        if (obj.alias == null)
        {
            obj.alias = "";
        }
        if (obj.gender == null)
        {
            obj.gender = "";
        }
        if (obj.email == null)
        {
            obj.email = "";
        }
        if (obj.phone == null)
        {
            obj.phone = "";
        }
        if (obj.status == null)
        {
            obj.status = "";
        }
        if (obj.language_id == null)
        {
            obj.language_id = "";
        }
        if (obj.region_id == null)
        {
            obj.region_id = "";
        }
        if (obj.timezone_id == null)
        {
            obj.timezone_id = "";
        }
        if (obj.currency_id == null)
        {
            obj.currency_id = "";
        }
        if (obj.calendar_id == null)
        {
            obj.calendar_id = "";
        }
        if (obj.timestamp == null)
        {
            obj.timestamp = "";
        }
        if (obj.photo_id == null)
        {
            obj.photo_id = "";
        }
        if (obj.reference_obj == null)
        {
            obj.reference_obj = "";
        }
        if (obj.reference_id == null)
        {
            obj.reference_id = "";
        }
        if (obj.employee_code == null)
        {
            obj.employee_code = "";
        }
        if (obj.timeline_id == null)
        {
            obj.timeline_id = "";
        }
        if (obj.partial_record == null)
        {
            obj.partial_record = "";
        }

        String sqlString = "";
        // INSERT OR REPLACE relies on key_id being the primary key: a row with the same key_id is
        // replaced in full, otherwise a new row is added. Column names are wrapped in square
        // brackets, SQLite's identifier quoting, and the VALUES order must match the column list
        // exactly.
        sqlString = "INSERT OR REPLACE INTO me( [key_id], [username], [product_id], [tenant_id], [user_id], [alias], [gender], [email], [phone], [status], [language_id], [region_id], [timezone_id], [currency_id], [calendar_id], [timestamp], [photo_id], [reference_obj], [reference_id], [employee_code], [timeline_id], [partial_record] ) VALUES ('"
                + obj.key_id.replace("'", "''")
                + "','"
                + obj.username.replace("'", "''")
                + "','"
                + obj.product_id.replace("'", "''")
                + "','"
                + obj.tenant_id.replace("'", "''")
                + "','"
                + obj.user_id.replace("'", "''")
                + "','"
                + obj.alias.replace("'", "''")
                + "','"
                + obj.gender.replace("'", "''")
                + "','"
                + obj.email.replace("'", "''")
                + "','"
                + obj.phone.replace("'", "''")
                + "','"
                + obj.status.replace("'", "''")
                + "','"
                + obj.language_id.replace("'", "''")
                + "','"
                + obj.region_id.replace("'", "''")
                + "','"
                + obj.timezone_id.replace("'", "''")
                + "','"
                + obj.currency_id.replace("'", "''")
                + "','"
                + obj.calendar_id.replace("'", "''")
                + "','"
                + obj.timestamp.replace("'", "''")
                + "','"
                + obj.photo_id.replace("'", "''")
                + "','"
                + obj.reference_obj.replace("'", "''")
                + "','"
                + obj.reference_id.replace("'", "''")
                + "','"
                + obj.employee_code.replace("'", "''")
                + "','"
                + obj.timeline_id.replace("'", "''")
                + "','"
                + obj.partial_record.replace("'", "''") + "')";
        // Only the text is returned; nothing is executed here, so a caller can also run it through
        // its own handle.
        return sqlString;
    }

    // 保存
    public Boolean saveEntity(Context context, CurrentUser obj)
    {
        // Returns true only when execSQL finished without throwing.
        Boolean b = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Building the SQL also normalizes obj, so after a save the caller's object has empty
        // strings where it had nulls, whether or not the write succeeds.
        String sqlString = getSaveSql(obj);
        try
        {
            // Because the statement is an upsert, saving the same key_id twice leaves one row
            // holding the second set of values.
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception e)
        {
            // Any exception, for example when the table does not exist yet, is swallowed and
            // reported only through the false return.
            db.close();
            b = false;
        }
        return b;
    }

    /**
     * Removes every row but keeps the table, so later saves and queries need no new initDataTable
     * call. It returns true even when the table was already empty.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        Boolean b = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "";
        // With no WHERE clause the delete applies to every row.
        sqlString = "DELETE FROM me";
        try
        {
            // The handle is closed on both paths, as in the other methods.
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception e)
        {
            db.close();
            b = false;
        }
        return b;
    }

    // 删除
    public Boolean deleteEntitys(Context context, CurrentUser obj)
    {
        // Deletes the rows that match all non-empty fields of obj, and reports only whether the
        // statement ran, not how many rows it removed.
        Boolean b = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No 1=1 fallback is added here, so when every field of obj is null or empty the statement
        // ends in a bare WHERE, execSQL throws, nothing is deleted and the method returns false.
        // deleteAllEntitys is the way to clear the table.
        String sqlString = "DELETE FROM me WHERE";
        // Controls whether the next test is prefixed with AND, as in the query builders.
        Boolean isFirst = true;

        // key_id is again first and so has no AND branch. Passing only key_id deletes at most one
        // row, since it is the primary key.
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        // Every further field is ANDed in, so adding a field to obj narrows the delete; with
        // username "ann" and status "x", only rows matching both are removed.
        if (obj.username != null && !obj.username.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " username = '" + obj.username.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND username = '" + obj.username.replace("'", "''") + "'";
                }
            }
        }

        if (obj.product_id != null && !obj.product_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.alias != null && !obj.alias.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND alias = '" + obj.alias.replace("'", "''") + "'";
                }
            }
        }

        if (obj.gender != null && !obj.gender.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND gender = '" + obj.gender.replace("'", "''") + "'";
                }
            }
        }

        if (obj.email != null && !obj.email.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND email = '" + obj.email.replace("'", "''") + "'";
                }
            }
        }

        if (obj.phone != null && !obj.phone.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND phone = '" + obj.phone.replace("'", "''") + "'";
                }
            }
        }

        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
                }
            }
        }

        if (obj.language_id != null && !obj.language_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " language_id = '" + obj.language_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND language_id = '" + obj.language_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.region_id != null && !obj.region_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " region_id = '" + obj.region_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND region_id = '" + obj.region_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.timezone_id != null && !obj.timezone_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.currency_id != null && !obj.currency_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.calendar_id != null && !obj.calendar_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                }
            }
        }

        if (obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                }
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.employee_code != null && !obj.employee_code.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " employee_code = '" + obj.employee_code.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND employee_code = '" + obj.employee_code.replace("'", "''")
                            + "'";
                }
            }
        }

        if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                }
            }
        }

        // The last filter; after it, the statement is run exactly as built, with no ORDER BY or
        // limit.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            } else
            {
                if (isFirst == false)
                {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''")
                            + "'";
                }
            }
        }
        try
        {
            // The same values that matched in a query built by getEntitysByParameter from the same
            // obj match here, since the WHERE text is built the same way; only the empty-obj case
            // differs, because that method appends 1=1.
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception e)
        {
            // A failed statement, including the bare-WHERE case, closes the handle and reports
            // false; no exception reaches the caller.
            db.close();
            b = false;
        }
        // True means only that execSQL ran; it is also returned when no row matched the filter.
        return b;
    }
}
