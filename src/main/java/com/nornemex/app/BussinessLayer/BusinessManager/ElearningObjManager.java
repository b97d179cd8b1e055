/*
 * Lists the e-learning catalogue stored in the local SQLite database: the sub-courses (folders) of
 * a course from library_course, and the course's files from library_file joined through
 * library_file_course. Both methods limit rows to the current user's tenant from
 * CodeManager.userOBJ and, when it has an id, to the ELEARNING_COURSE library. Both also add an
 * optional text search and wrap each row in an ElearningObj typed Folder or File. The Context
 * given to the constructor serves both queries and their helper lookups, and each call opens and
 * closes its own database.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.BussinessLayer.EntityManager.library_h5_fileManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.library_h5_file;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

public class ElearningObjManager {

    /**
     * Used on every call to open DBHelper and to resolve the current user and the library.
     */
    private Context context;

    public ElearningObjManager(Context context) {
        this.context = context;
    }


    /**
     * Returns the active child courses of parent_course, newest timestamp first. A null
     * parent_course becomes the empty string, so the top level matches rows whose parent_course is
     * '' rather than NULL.
     */
    public ArrayList<ElearningObj> getFoldersByElearning(String parent_course, String searchText) {

        ArrayList<ElearningObj> array = new ArrayList();
        DBHelper dbHelper=new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        if (parent_course == null) {
            parent_course = "";
        }

        CurrentUser meObj = CodeManager.userOBJ(context);
        ArrayList<String> args = new ArrayList<>();
        // hasSubordinate adds the number of child courses to the number of file links of each row.
        // For example, 0 child courses and 3 linked files give 3 > 0, so 'true'. The value comes
        // back as text and is turned into a boolean with Boolean.parseBoolean below.
        String sqlString = "SELECT [tenant_id], [library_id], [course_id], [parent_course], [title], [sub_title], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id] , CASE WHEN (SELECT(SELECT count(*) FROM library_course a WHERE a.parent_course = library_course.course_id) + (SELECT count(*) FROM library_file_course b WHERE b.course_id = library_course.course_id)) > 0 THEN 'true'  ELSE 'false' END  AS 'hasSubordinate' FROM library_course WHERE parent_course = ? AND status = 'ACTIVE' AND tenant_id = ? " ;
        args.add(parent_course);
        // String.valueOf keeps a null value as the text "null", as plain concatenation did
        args.add(String.valueOf(meObj.tenant_id));

        // The library filter is added only when the ELEARNING_COURSE library has an id.
        String library_id = CodeManager.libraryOBJ(context,"ELEARNING_COURSE").library_id;
        if (library_id != null) {
            sqlString += "AND library_id = ? ";
            args.add(library_id);
        }
        // The search term is bound as a parameter and wrapped in % by SQL concatenation. An empty
        // string therefore matches every non-null title, and any % or _ in the term acts as a LIKE
        // wildcard.
        if (searchText != null) {
            sqlString += "AND title LIKE '%' || ? || '%' ";
            args.add(searchText);
        }

        // The ordering is appended after all optional filters so the clause order stays valid.
        sqlString += "ORDER BY timestamp DESC";


        Cursor cursor = db.rawQuery(sqlString, args.toArray(new String[0]));

        if (cursor != null && cursor.moveToFirst()) {

            do {

                ElearningObj resultObj = new ElearningObj();
                resultObj.folder.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.folder.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.folder.course_id  = cursor.getString(cursor.getColumnIndex("course_id"));
                resultObj.folder.parent_course = cursor.getString(cursor.getColumnIndex("parent_course"));
                resultObj.folder.title = cursor.getString(cursor.getColumnIndex("title"));
                resultObj.folder.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
                resultObj.folder.status = cursor.getString(cursor.getColumnIndex("status"));
                resultObj.folder.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                resultObj.folder.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                resultObj.folder.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                resultObj.folder.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                resultObj.folder.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultObj.folder.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                resultObj.hasSubordinate = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hasSubordinate")));


                resultObj.type = "Folder";
                // onlyPost joins the type and the course id; for example, Folder and C12 give
                // FolderC12.
                resultObj.onlyPost = resultObj.type + resultObj.folder.course_id;


                array.add(resultObj);


            } while (cursor.moveToNext());

        }


        cursor.close();
        db.close();
        return array;

    }




    /**
     * Returns the active files linked to course parent_course through library_file_course, sorted
     * by stored file_name. library_id is taken from the link row, not the file row.
     */
    public ArrayList<ElearningObj> getFilesByElearning(String parent_course, String searchText) {

        ArrayList<ElearningObj> array = new ArrayList();
        DBHelper dbHelper=new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        CurrentUser meObj = CodeManager.userOBJ(context);
        ArrayList<String> args = new ArrayList<>();
        // isDownload is '0' when any file_sync row with sync_type 'downLoad' exists for the file,
        // and '1' otherwise. Only '1' maps to true below, so a file with one such sync row gets
        // isDownload false.
        String sqlString = "SELECT library_file.tenant_id, library_file_course.library_id AS library_id, library_file.folder_id, library_file.file_id, library_file.file_name, library_file.file_type, library_file.file_size, library_file.extension, library_file.category, library_file.icon, library_file.builtin, library_file.status, library_file.created_date, library_file.created_by, library_file.modified_date, library_file.modified_by, library_file.timestamp, library_file.photo_id, library_file.ou_id, library_file.user_id, library_file.reference_obj, library_file.reference_id, library_file.token, library_file.original_file_id, library_file.unread, library_file.finish_date, library_file.offline, library_file.partial_record, CASE WHEN (SELECT count(*) FROM file_sync WHERE file_sync.file_id = library_file.file_id AND file_sync.sync_type = 'downLoad') > 0 THEN '0' ELSE '1' END AS 'isDownload' FROM library_file INNER JOIN library_file_course ON library_file_course.file_id = library_file.file_id WHERE library_file_course.course_id = ? AND library_file.status = 'ACTIVE' AND library_file.tenant_id = ? " ;
        // String.valueOf keeps a null value as the text "null", as plain concatenation did
        args.add(String.valueOf(parent_course));
        args.add(String.valueOf(meObj.tenant_id));

        String library_id = CodeManager.libraryOBJ(context,"ELEARNING_COURSE").library_id;
        if (library_id != null) {
            sqlString += "AND library_file_course.library_id = ? ";
            args.add(library_id);
        }
        // File-name search follows the same LIKE rules as the folder search: an empty term matches
        // every non-null name, and % or _ act as wildcards.
        if (searchText != null) {
            sqlString += "AND file_name LIKE '%' || ? || '%' ";
            args.add(searchText);
        }

        sqlString += "ORDER BY file_name";


        Cursor cursor = db.rawQuery(sqlString, args.toArray(new String[0]));

        if (cursor != null && cursor.moveToFirst()) {

            do {

                ElearningObj resultObj = new ElearningObj();
                resultObj.file.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.file.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.file.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                resultObj.file.file_id  = cursor.getString(cursor.getColumnIndex("file_id"));
                resultObj.file.file_name = cursor.getString(cursor.getColumnIndex("file_name"));
                resultObj.file.category = cursor.getString(cursor.getColumnIndex("category"));
                resultObj.file.file_type = cursor.getString(cursor.getColumnIndex("file_type"));
                resultObj.file.file_size = cursor.getString(cursor.getColumnIndex("file_size"));
                resultObj.file.extension = cursor.getString(cursor.getColumnIndex("extension"));
                resultObj.file.icon = cursor.getString(cursor.getColumnIndex("icon"));
                resultObj.file.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
                resultObj.file.status = cursor.getString(cursor.getColumnIndex("status"));
                resultObj.file.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                resultObj.file.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                resultObj.file.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                resultObj.file.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                resultObj.file.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultObj.file.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                resultObj.file.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                resultObj.file.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                resultObj.file.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                resultObj.file.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                resultObj.file.token = cursor.getString(cursor.getColumnIndex("token"));
                resultObj.file.original_file_id = cursor.getString(cursor.getColumnIndex("original_file_id"));
                resultObj.file.unread = cursor.getString(cursor.getColumnIndex("unread"));
                resultObj.file.finish_date = cursor.getString(cursor.getColumnIndex("finish_date"));
                resultObj.file.offline = cursor.getString(cursor.getColumnIndex("offline"));
                resultObj.file.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                resultObj.isDownload = "1".equals(cursor.getString(cursor.getColumnIndex("isDownload")));


                resultObj.type = "File";
                resultObj.hasSubordinate = false;

                // For each row, a library_h5_file lookup by file_id is made, and a non-empty title
                // replaces file_name. Sorting already happened in SQL on the stored names, so the
                // list order does not follow the replaced titles.
                library_h5_file h5Obj = new library_h5_file();
                h5Obj.file_id = resultObj.file.file_id;

                String h5_fileName = new library_h5_fileManager().getEntityByParameter(context,h5Obj).title;

                if (h5_fileName != null && !h5_fileName.equals("")) {
                    resultObj.file.file_name = h5_fileName;
                }


                array.add(resultObj);


            } while (cursor.moveToNext());

        }


        cursor.close();
        db.close();
        return array;

    }

}
