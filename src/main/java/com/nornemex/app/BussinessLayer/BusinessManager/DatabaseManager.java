/*
 * Reads the app's local SQLite library tables and turns the rows into list objects for browsing a
 * library's folders and files, briefcase catalogs, shared files grouped by organisational unit,
 * and project documents. Each query method opens its own readable database through DBHelper,
 * builds SQL with ? placeholders whose arguments are appended in the same order as the clauses,
 * maps cursor columns by name onto the result objects, and closes the cursor and database before
 * returning. Many queries are scoped to the tenant or user that CodeManager reports for the given
 * Context. The two combined methods fill one list with folders first and files after, so callers
 * get folders at the top. isGetData stands apart and decides from a sync-log record whether enough
 * time has passed to fetch data again.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.BriefcaseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DataBaseTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectFolderObj;
import com.nornemex.app.BussinessLayer.EntityManager.library_h5_fileManager;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_h5_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.GetTimingParameter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds only the Context between calls; no connection, cursor or cache is kept, so the methods can
 * be called in any order and each one reflects the database as it is at that moment.
 */
public class DatabaseManager {
    /**
     * Used to open a fresh DBHelper in every query method and passed to CodeManager for the
     * current user, staff and library lookups.
     */
    private Context context;
    public DatabaseManager(Context context){
        this.context = context;
    }
    /**
     * Returns true when data should be fetched again and false only when the record's timestamp
     * parses and is younger than the interval for its time_level. The default is true, so any path
     * that does not reach the comparison asks for a fetch.
     */
    public boolean isGetData(api_sync_log aslObj) {
        boolean isGet = true;
        try {
            // An empty timestamp means there is no previous sync to compare against, so the method
            // skips the check and returns true.
            if (!aslObj.timestamp.equals("")) {
                // The interval is compared directly against a difference of Date.getTime values,
                // so it is treated as milliseconds.
                long apiTime= GetTimingParameter.getTiming(aslObj.time_level);
                // The pattern needs a literal T between date and time, milliseconds after a dot,
                // and a numeric zone offset such as +0800. A string in any other shape makes parse
                // throw, which lands in the catch below and leaves the result true.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Date d1 = new Date();
                Date d2 = df.parse(aslObj.timestamp);
                // Worked example: if the interval were 3,600,000 ms and the stored timestamp were
                // 600,000 ms old, 600,000 < 3,600,000 and the method returns false; at 4,000,000
                // ms old the test fails and it returns true. A timestamp in the future gives a
                // negative difference, which is also less than the interval.
                if (d1.getTime()-d2.getTime()<apiTime) {
                    isGet = false;
                }
            }
        } catch (Exception e) {
            // Parse errors and a null timestamp both end here, and the method still returns true,
            // so a broken record triggers a fetch instead of blocking one.
            e.printStackTrace();
        }
        return isGet;
    }
    /**
     * Lists the active libraries of the current tenant in their sort order and tags each with a
     * display string, a type label and an initial selection flag based on its category.
     */
    public ArrayList<DataBaseTypeObj> getDatabaseType(){
        ArrayList<DataBaseTypeObj> array = new ArrayList<DataBaseTypeObj>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only ACTIVE rows of the current user's tenant are read; the tenant id is bound as a
        // string through the single placeholder.
        String sqlString = "SELECT [tenant_id], [library_id], [category], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [timeline_id], [library_name], [partial_record] FROM library " +
                "WHERE status = 'ACTIVE' " +
                "AND tenant_id = ? ";
        // Appended last because ORDER BY has to follow every WHERE condition.
        sqlString+="ORDER BY sort";

        Cursor cursor = db.rawQuery(sqlString, new String[]{String.valueOf(CodeManager.userOBJ(context).tenant_id)});
        if (cursor !=null && cursor.moveToFirst()) {
            do {
                DataBaseTypeObj resultObj = new DataBaseTypeObj();
                resultObj.libraryObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.libraryObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.libraryObj.category = cursor.getString(cursor.getColumnIndex("category"));
                resultObj.libraryObj.status = cursor.getString(cursor.getColumnIndex("status"));
                resultObj.libraryObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                resultObj.libraryObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                resultObj.libraryObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                resultObj.libraryObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                resultObj.libraryObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultObj.libraryObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                resultObj.libraryObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                resultObj.libraryObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
                resultObj.libraryObj.library_name = cursor.getString(cursor.getColumnIndex("library_name"));
                resultObj.libraryObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                // The display text is the library name as stored, with no fallback when it is
                // null.
                resultObj.showStr = resultObj.libraryObj.library_name;
                // Only three categories are recognised. NET_DRIVE starts selected with type
                // CloudDisk, DA_CATALOG and ELEARNING_COURSE start unselected; a row with any
                // other category keeps whatever isSelect and type DataBaseTypeObj starts with, but
                // is still added to the list.
                if(resultObj.libraryObj.category.equals("NET_DRIVE")){
                    resultObj.isSelect = true;
                    resultObj.type = "CloudDisk";
                }
                else if(resultObj.libraryObj.category.equals("DA_CATALOG")){
                    resultObj.isSelect = false;
                    resultObj.type = "DABriefcase";
                }
                else if(resultObj.libraryObj.category.equals("ELEARNING_COURSE")){
                    resultObj.isSelect = false;
                    resultObj.type = "ELearning";
                }
                array.add(resultObj);
            } while (cursor.moveToNext());
        }

        // An empty result still reaches this point, because moveToFirst returning false only skips
        // the loop.
        cursor.close();
        db.close();
        return array;
    }
    /**
     * Builds one briefcase listing for a catalog: getFoldersByDA appends the child catalogs first,
     * then getFilesByDA appends the files linked to that catalog, so the two calls must keep this
     * order for folders to appear above files.
     */
    public ArrayList<BriefcaseObj> getDABirefcaseByParameter(String parent_catalog, String searchText){
        ArrayList<BriefcaseObj> array = new ArrayList<BriefcaseObj>();
        getFoldersByDA(parent_catalog,array,searchText);
        getFilesByDA(parent_catalog, array, searchText);
        return array;
    }
    /**
     * Appends to insertArray the active child catalogs of parent_catalog in the current tenant,
     * optionally limited to the DA_CATALOG library and to titles containing searchText, newest
     * timestamp first.
     */
    public void getFoldersByDA(String parent_catalog, ArrayList<BriefcaseObj> insertArray, String searchText){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String parentCatalog = "";
        // A null parent is turned into an empty string, so the top level is read as the rows whose
        // parent_catalog equals ''. Rows whose parent_catalog is NULL do not match an equality
        // test in SQL and are not returned.
        if(parent_catalog!=null){parentCatalog = parent_catalog;}
        CurrentUser meObj = CodeManager.userOBJ(context);

        // hasSubordinate adds the number of child catalogs to the number of file links for each
        // catalog and yields the text 'true' when the sum is above zero. Neither count filters on
        // status, so an inactive child or link still marks the catalog as having content.
        String sqlString = "SELECT [tenant_id], [library_id], [catalog_id], [parent_catalog], [title], [sub_title], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [partial_record], CASE WHEN (SELECT(SELECT count(*) FROM library_catalog a WHERE a.parent_catalog = library_catalog.catalog_id) + (SELECT count(*) FROM library_file_catalog b WHERE b.catalog_id = library_catalog.catalog_id)) > 0 THEN 'true'  ELSE 'false' END  AS 'hasSubordinate' FROM library_catalog " +
                "WHERE parent_catalog = ? " +
                "AND status = 'ACTIVE' AND tenant_id = ? ";
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(parentCatalog);
        selectionArgs.add(String.valueOf(meObj.tenant_id));
        // The library condition is added only when CodeManager returns a DA_CATALOG library with a
        // non-null id; otherwise catalogs from every library of the tenant match.
        String library_id = CodeManager.libraryOBJ(context,"DA_CATALOG").library_id;
        if(library_id != null) {
            sqlString += "AND library_id = ? ";
            selectionArgs.add(library_id);
        }
        // searchText is wrapped in % on both sides, so it matches anywhere in the title. SQLite's
        // LIKE is case-insensitive for ASCII letters, and a % or _ typed by the user acts as a
        // wildcard.
        if(searchText!=null){
           sqlString += "AND title LIKE ? ";
           selectionArgs.add("%"+searchText+"%");
        }
        // Placed after the optional conditions so the clause stays at the end of the statement
        // whichever of them were added.
        sqlString+="ORDER BY timestamp DESC";

        // The argument list was filled in the same order as the placeholders: parent, tenant, then
        // library id and search pattern only if their conditions were appended. Adding a condition
        // without its argument in the same position would shift every later binding.
        Cursor cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[selectionArgs.size()]));
        if (cursor !=null && cursor.moveToFirst()) {
            do {
                BriefcaseObj resultObj = new BriefcaseObj();
                resultObj.folder.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.folder.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.folder.catalog_id = cursor.getString(cursor.getColumnIndex("catalog_id"));
                resultObj.folder.parent_catalog = cursor.getString(cursor.getColumnIndex("parent_catalog"));
                resultObj.folder.title = cursor.getString(cursor.getColumnIndex("title"));
                resultObj.folder.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
                resultObj.folder.status = cursor.getString(cursor.getColumnIndex("status"));
                resultObj.folder.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                resultObj.folder.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                resultObj.folder.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                resultObj.folder.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                resultObj.folder.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultObj.folder.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                resultObj.folder.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                // The SQL yields the strings 'true' or 'false'; parseBoolean turns 'true' into
                // true and anything else, including null, into false.
                resultObj.hasSubordinate = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hasSubordinate")));

                resultObj.type = "Folder";
                // The Folder prefix keeps this key distinct from a file key built from the same
                // id, for example Folder12 against File12.
                resultObj.onlyPost = "Folder" + resultObj.folder.catalog_id;
                insertArray.add(resultObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }
    /**
     * Appends to insertArray the active files linked to parent_catalog through
     * library_file_catalog, in the current tenant and optionally the DA_CATALOG library and a name
     * search. Unlike the folder query no ORDER BY is added, so the file order is whatever SQLite
     * returns.
     */
    public void getFilesByDA(String parent_catalog, ArrayList<BriefcaseObj> insertArray, String searchText){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String parentCatalog = "";
        if(parent_catalog!=null){parentCatalog = parent_catalog;}
        CurrentUser meObj = CodeManager.userOBJ(context);

        // The inner join keeps only files that have a link row for the catalog, and library_id is
        // taken from that link rather than from the file. The left join keeps files without an h5
        // record, and name falls back to file_name when the h5 title is NULL.
        String sqlString = "SELECT library_file.tenant_id, library_file_catalog.library_id AS library_id, library_file.folder_id, library_file.file_id, library_file.file_name, library_file.file_type, library_file.file_size, library_file.extension, library_file.category, library_file.icon, library_file.builtin, library_file.status, library_file.created_date, library_file.created_by, library_file.modified_date, library_file.modified_by, library_file.timestamp, library_file.photo_id, library_file.ou_id, library_file.user_id, library_file.reference_obj, library_file.reference_id, library_file.token, library_file.original_file_id,library_h5_file.title, library_file.unread, library_file.finish_date, library_file.offline, library_file.partial_record , CASE WHEN title is NULL THEN file_name ELSE title END AS name" +
                " FROM library_file INNER JOIN library_file_catalog ON library_file_catalog.file_id = library_file.file_id LEFT JOIN library_h5_file ON library_file.file_id = library_h5_file.file_id WHERE library_file_catalog.catalog_id = ? " +
                "AND library_file_catalog.status = 'ACTIVE' AND library_file.status = 'ACTIVE' AND library_file.tenant_id = ? ";
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(parentCatalog);
        selectionArgs.add(String.valueOf(meObj.tenant_id));
        // Same library restriction as getFoldersByDA, here applied to the link table, so folders
        // and files of one listing are filtered by the same library.
        String library_id = CodeManager.libraryOBJ(context,"DA_CATALOG").library_id;
        if(library_id != null) {
            sqlString += "AND library_file_catalog.library_id = ? ";
            selectionArgs.add(library_id);
        }
        if(searchText!=null){
            // The search runs on the computed name, so a file whose h5 title contains the text
            // matches even when its file_name does not.
            sqlString += " AND name LIKE ?";
            selectionArgs.add("%"+searchText+"%");
        }

        Cursor cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[selectionArgs.size()]));
        if (cursor !=null && cursor.moveToFirst()) {
            do {
                BriefcaseObj resultObj = new BriefcaseObj();
                resultObj.file.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.file.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.file.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                resultObj.file.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
                // file_name is filled from the computed name, so callers see the h5 title when one
                // exists rather than the stored file name.
                resultObj.file.file_name =cursor.getString(cursor.getColumnIndex("name"));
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

                resultObj.type = "File";
                // Files never have children, so the flag is set directly instead of being counted
                // in SQL.
                resultObj.hasSubordinate = false;
                insertArray.add(resultObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }


    // 获取文件夹和文件
    public ArrayList<FolderAndFileObj> getIndividualByParameter(String parent_folder,boolean allSelect,String searchText,ArrayList<FolderAndFileObj> selectArray){
        // Builds the personal listing for a folder by calling the folder query and then the file
        // query on the same list, so folders come first; allSelect, searchText and selectArray are
        // passed unchanged to both.
        ArrayList<FolderAndFileObj> array = new ArrayList<FolderAndFileObj>();
        getFoldersByParameter(parent_folder,array,allSelect,searchText,selectArray);
        getFilesByParameter(parent_folder,array,allSelect,searchText,selectArray);
        return array;
    }
    /**
     * Appends to insertArray the active child folders of parent_folder owned by the current user
     * in the current tenant, optionally filtered by name, newest first, and sets each row's
     * selection flag from allSelect or selectArray.
     */
    public void getFoldersByParameter(String parent_folder,ArrayList<FolderAndFileObj> insertArray,boolean allSelect,String searchText,ArrayList<FolderAndFileObj> selectArray){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String parentFolder = "";
        // As in the catalog query, a null parent becomes '' and the top level is the set of
        // folders whose parent_folder equals that empty string.
        if(parent_folder!=null){parentFolder = parent_folder;}
        CurrentUser meObj = CodeManager.userOBJ(context);

        // hasSubordinate adds child folders to the files whose folder_id is this folder; as in the
        // catalog query the counts ignore status and ownership.
        String sqlString = "SELECT [tenant_id], [library_id], [folder_id], [parent_folder], [folder_name], [category], [color], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [ou_id], [user_id], [reference_obj], [reference_id], [partial_record], CASE WHEN (SELECT(SELECT count(*) FROM library_folder a WHERE a.parent_folder = library_folder.folder_id) + (SELECT count(*) FROM library_file b WHERE b.folder_id = library_folder.folder_id)) > 0 THEN 'true'  ELSE 'false' END  AS 'hasSubordinate' FROM library_folder " +
                "WHERE parent_folder = ? " +
                "AND status = 'ACTIVE' AND user_id = ? AND tenant_id = ? ";
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(parentFolder);
        // The arguments follow the placeholder order parent_folder, user_id, tenant_id, with the
        // optional search pattern last.
        selectionArgs.add(String.valueOf(meObj.user_id));
        selectionArgs.add(String.valueOf(meObj.tenant_id));
        if(searchText!=null){
            sqlString += "AND folder_name LIKE ? ";
            selectionArgs.add("%"+searchText+"%");
        }
        sqlString+="ORDER BY timestamp DESC";

        Cursor cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[selectionArgs.size()]));
        if (cursor !=null && cursor.moveToFirst()) {
            do {
                FolderAndFileObj resultObj = new FolderAndFileObj();
                resultObj.folder.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.folder.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.folder.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                resultObj.folder.parent_folder = cursor.getString(cursor.getColumnIndex("parent_folder"));
                resultObj.folder.folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
                resultObj.folder.category = cursor.getString(cursor.getColumnIndex("category"));
                resultObj.folder.color = cursor.getString(cursor.getColumnIndex("color"));
                resultObj.folder.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
                resultObj.folder.status = cursor.getString(cursor.getColumnIndex("status"));
                resultObj.folder.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                resultObj.folder.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                resultObj.folder.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                resultObj.folder.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                resultObj.folder.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultObj.folder.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                resultObj.folder.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                resultObj.folder.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                resultObj.folder.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                resultObj.folder.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                resultObj.hasSubordinate = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hasSubordinate")));

                resultObj.type = "Folder";
                // This key is what the selection loop below compares against the entries of
                // selectArray.
                resultObj.onlyPost = "Folder" + resultObj.folder.folder_id;
                // With allSelect every row is selected. Otherwise each selectArray entry is
                // compared in turn: a miss sets false, a hit sets true and stops the loop, so a
                // match anywhere wins. Example: keys File7 then Folder3 and row Folder3 give
                // false, then true. With a null or empty selectArray the flag keeps its default
                // from FolderAndFileObj.
                if(allSelect) {
                    resultObj.isSelect = true;
                }
                else if(selectArray!=null && selectArray.size()>0){
                    for (int i = 0; i < selectArray.size(); i++) {
                        FolderAndFileObj Obj = selectArray.get(i);
                        if(resultObj.onlyPost.equals(Obj.onlyPost)){
                            resultObj.isSelect = true;
                            break;
                        }
                        else{
                            resultObj.isSelect = false;
                        }
                    }
                }
                insertArray.add(resultObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }
    /**
     * Appends to insertArray the active files in parent_folder owned by the current user in the
     * current tenant, newest first, with upload, protect and public flags, an h5 title in place of
     * the file name where one exists, and the same selection rules as getFoldersByParameter.
     */
    public void getFilesByParameter(String parent_folder,ArrayList<FolderAndFileObj> insertArray,boolean allSelect,String searchText,ArrayList<FolderAndFileObj> selectArray){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String parentFolder = "";
        if(parent_folder!=null){parentFolder = parent_folder;}
        CurrentUser meObj = CodeManager.userOBJ(context);

        // isUpload is 'false' when at least one file_sync row with sync_type 'upLoad' exists for
        // the file and 'true' otherwise. isProtect and isPublic compare category with a fixed
        // value; the comparison gives 1 or 0, so > 0 is the same as the equality holding.
        String sqlString = "SELECT [tenant_id], [library_id], [folder_id], [file_id], [file_name], [file_type], [file_size], [extension], [category], [icon], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [ou_id], [user_id], [reference_obj], [reference_id], [token], [original_file_id], [unread], [finish_date], [offline], [partial_record] " +
                ", CASE WHEN (SELECT count(*) FROM file_sync WHERE file_sync.file_id = library_file.file_id AND file_sync.sync_type = 'upLoad') > 0 THEN 'false'  ELSE 'true' END  AS 'isUpload' " +
                " , CASE WHEN ( library_file.category = 'PROTECT') > 0 THEN 'true' ELSE 'false' END AS 'isProtect'" +
                ", CASE WHEN ( library_file.category = 'PUBLIC') > 0 THEN 'true' ELSE 'false' END AS 'isPublic'" +
                " FROM library_file " +
                "WHERE folder_id = ? " +
                "AND status = 'ACTIVE' AND user_id = ? AND tenant_id = ?";
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(parentFolder);
        selectionArgs.add(String.valueOf(meObj.user_id));
        selectionArgs.add(String.valueOf(meObj.tenant_id));
        // The search here uses the stored file_name, so unlike the briefcase query it does not see
        // h5 titles; the h5 title only replaces the displayed name after the row is read.
        if(searchText!=null){
            sqlString += " AND file_name LIKE ?";
            selectionArgs.add("%"+searchText+"%");
        }
        sqlString+=" ORDER BY timestamp DESC";

        Cursor cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[selectionArgs.size()]));
        if (cursor !=null && cursor.moveToFirst()) {
            do {
                FolderAndFileObj resultObj = new FolderAndFileObj();
                resultObj.file.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.file.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.file.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                resultObj.file.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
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
                resultObj.isUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isUpload")));
                resultObj.isProtect = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isProtect")));
                resultObj.isPublic = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isPublic")));

                // Runs one extra lookup per file while the cursor is still open. The stored file
                // name is replaced only when the returned title is neither null nor empty.
                library_h5_file h5Obj = new library_h5_file();
                h5Obj.file_id = resultObj.file.file_id;
                String h5_fileName = new library_h5_fileManager().getEntityByParameter(context,h5Obj).title;
                if(h5_fileName != null && !h5_fileName.equals("")){
                    resultObj.file.file_name = h5_fileName;
                }

                resultObj.type = "File";
                resultObj.hasSubordinate = false;
                // Built after the possible name change but from file_id, so the key stays stable
                // whatever name is shown.
                resultObj.onlyPost = "File" + resultObj.file.file_id;
                // Same selection rule as for folders: allSelect wins, otherwise a key match
                // anywhere in selectArray selects the row, and a null or empty selectArray leaves
                // the default.
                if(allSelect) {
                    resultObj.isSelect = true;
                }
                else if(selectArray!=null && selectArray.size()>0){
                    for (int i = 0; i < selectArray.size(); i++) {
                        FolderAndFileObj Obj = selectArray.get(i);
                        if(resultObj.onlyPost.equals(Obj.onlyPost)){
                            resultObj.isSelect = true;
                            break;
                        }
                        else{
                            resultObj.isSelect = false;
                        }
                    }
                }
                insertArray.add(resultObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    //Share方法
    public ArrayList<FolderAndFileObj> getShareFolder(String ou_id,String parent_ou,boolean isSelf,String category,String searchText){
        // Lists the distinct active organisational units that have files of the given category,
        // optionally only the current staff member's unit, the children of parent_ou and a name
        // search. Each unit's modified_date is then replaced by the newest matching file
        // timestamp.
        ArrayList<FolderAndFileObj> array = new ArrayList<FolderAndFileObj>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The join keeps a unit only if some file has the same tenant, the requested category, the
        // unit's status and the unit's id; DISTINCT folds the many matching files back into one
        // row per unit.
        String sqlString = "SELECT DISTINCT ou.tenant_id, ou.ou_id, ou.parent_ou, ou.ou_code, ou.ou_name, ou.province_id, ou.city_id, ou.address, ou.phone, ou.fax, ou.status, ou.created_date, ou.created_by, ou.modified_date, ou.modified_by, ou.timestamp, ou.partial_record FROM etms_ou ou "+
                "INNER JOIN library_file file ON file.tenant_id = ou.tenant_id AND file.category = ? AND file.status = ou.status AND file.ou_id = ou.ou_id "+
                "WHERE ou.status = 'ACTIVE' ";
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(String.valueOf(category));
        // isSelf adds the unit id from CodeManager's staff object as an extra condition, so the
        // result has at most that one unit.
        if(isSelf){
            sqlString += "AND ou.ou_id = ? ";
            selectionArgs.add(String.valueOf(CodeManager.userStaffOBJ(context).ou_id));
        }
        // A null parent_ou adds no condition, which is different from the file queries where null
        // is turned into an empty-string match.
        if(parent_ou != null){
            sqlString += "AND ou.parent_ou = ? ";
            selectionArgs.add(parent_ou);
        }
        // This pattern is matched against the unit name here, and the same searchText is later
        // applied to file names in getShareFile.
        if(searchText != null){
            sqlString += "AND ou.ou_name LIKE ? ";
            selectionArgs.add("%"+searchText+"%");
        }
         sqlString += "ORDER BY ou.timestamp DESC";

        Cursor cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[selectionArgs.size()]));
        if(cursor.moveToFirst()){
            do{
                FolderAndFileObj obj = new FolderAndFileObj();
                obj.ou.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.ou.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.ou.parent_ou = cursor.getString(cursor.getColumnIndex("parent_ou"));
                obj.ou.ou_code = cursor.getString(cursor.getColumnIndex("ou_code"));
                obj.ou.ou_name = cursor.getString(cursor.getColumnIndex("ou_name"));
                obj.ou.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                obj.ou.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                obj.ou.address = cursor.getString(cursor.getColumnIndex("address"));
                obj.ou.phone = cursor.getString(cursor.getColumnIndex("phone"));
                obj.ou.fax = cursor.getString(cursor.getColumnIndex("fax"));
                obj.ou.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.ou.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.ou.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.ou.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.ou.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.ou.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.ou.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                obj.type = "Folder";
                // Opens a second database connection for each unit while this cursor is still
                // open. Because the file query also applies searchText to file_name, a search can
                // keep a unit whose name matches but leave it with no matching files.
                ArrayList<FolderAndFileObj> shareFiles = getShareFile(obj.ou.ou_id,category,searchText);
                if(!shareFiles.isEmpty()){
                    library_file fileobj = shareFiles.get(0).file;
                    // getShareFile orders by timestamp DESC, so the first entry is the newest file
                    // and its timestamp becomes the unit's modified_date. When the list is empty
                    // the unit keeps its own modified_date from the query.
                    obj.ou.modified_date = fileobj.timestamp;
                }
                array.add(obj);
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    //respond share file
    public ArrayList<FolderAndFileObj> getShareFile(String ou_id,String category,String searchText){
        // Lists the active files of one category attached to one unit in the current user's
        // tenant, optionally filtered by file name, newest first, with protect and public flags
        // and a File key for each row.
        ArrayList<FolderAndFileObj> array = new ArrayList<FolderAndFileObj>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String ouId = "";
        // A null unit id becomes '', so only files whose ou_id is the empty string match; it does
        // not mean all units.
        if(ou_id != null){
            ouId = ou_id;
        }
        // DISTINCT applies to the whole selected row, so it only removes rows that are identical
        // in every column.
        String sqlString = "SELECT DISTINCT [tenant_id], [library_id], [folder_id], [file_id], [file_name], [file_type], [file_size], [extension], [category], [icon], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [ou_id], [user_id], [reference_obj], [reference_id], [token], [original_file_id], [unread], [finish_date], [offline], [partial_record], CASE WHEN ( library_file.category = 'PROTECT') > 0 THEN 'true' ELSE 'false' END AS 'isProtect', CASE WHEN ( library_file.category = 'PUBLIC') > 0 THEN 'true' ELSE 'false' END AS 'isPublic'  FROM library_file "+
                           "WHERE tenant_id = ? AND category = ? AND status = 'ACTIVE' AND ou_id = ? ";

        ArrayList<String> selectionArgs = new ArrayList<String>();
        // The arguments follow the placeholder order tenant, category, unit id, with the optional
        // search pattern appended last.
        selectionArgs.add(String.valueOf(CodeManager.userOBJ(context).tenant_id));
        selectionArgs.add(String.valueOf(category));
        selectionArgs.add(ouId);
        if(searchText != null){
            sqlString += "AND file_name LIKE ? ";
            selectionArgs.add("%"+searchText+"%");
        }
        sqlString += "ORDER BY timestamp DESC";

        Cursor cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[selectionArgs.size()]));
        if (cursor !=null && cursor.moveToFirst()) {
            do {
                FolderAndFileObj resultObj = new FolderAndFileObj();
                resultObj.file.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.file.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.file.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                resultObj.file.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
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
                resultObj.isProtect = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isProtect")));
                resultObj.isPublic = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isPublic")));

                resultObj.hasSubordinate = false;
                resultObj.type = "File";
                resultObj.onlyPost = "File" + resultObj.file.file_id;
                array.add(resultObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    // 获取文件夹
    public ArrayList<ProjectFolderObj> getProjectFolder(String searchText){
        // Lists projects that have at least one active file referencing them, optionally filtered
        // by project name, newest first. The query reads every project in etms_project without a
        // tenant or status condition and the filtering by file count happens in Java.
        ArrayList<ProjectFolderObj> array = new ArrayList<ProjectFolderObj>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // hasSubordinate counts active library files whose reference_obj is PROJECT and whose
        // reference_id is this project.
        String sqlString = "SELECT project.tenant_id, project.project_id, project.project_name, project.leader, project.ou_id, project.user_id, project.start_date, project.end_date, project.finished, project.status, project.comments, project.created_date, project.created_by, project.modified_by, project.modified_date, project.timestamp, project.partial_record, CASE WHEN (SELECT count(*) FROM library_file file WHERE file.reference_obj = 'PROJECT' AND file.reference_id = project.project_id AND file.status = 'ACTIVE') > 0 THEN 'true'  ELSE 'false' END  AS 'hasSubordinate' FROM etms_project project ";
        // With no search the statement has no placeholders, and rawQuery accepts null for its
        // arguments in that case.
        String[] selectionArgs = null;
        if(searchText != null){
            sqlString += "WHERE project.project_name LIKE ? ";
            selectionArgs = new String[]{"%"+searchText+"%"};
        }
        sqlString += "ORDER BY project.timestamp DESC";

        Cursor cursor = db.rawQuery(sqlString, selectionArgs);
        if(cursor.moveToFirst()){
            do{
                ProjectFolderObj resultObj = new ProjectFolderObj();
                resultObj.projectObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.projectObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                resultObj.projectObj.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
                resultObj.projectObj.project_name = cursor.getString(cursor.getColumnIndex("project_name"));
                resultObj.projectObj.leader = cursor.getString(cursor.getColumnIndex("leader"));
                resultObj.projectObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                resultObj.projectObj.start_date = cursor.getString(cursor.getColumnIndex("start_date"));
                resultObj.projectObj.end_date = cursor.getString(cursor.getColumnIndex("end_date"));
                resultObj.projectObj.finished = cursor.getString(cursor.getColumnIndex("finished"));
                resultObj.projectObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                resultObj.projectObj.status = cursor.getString(cursor.getColumnIndex("status"));
                resultObj.projectObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                resultObj.projectObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                resultObj.projectObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                resultObj.projectObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                resultObj.projectObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                resultObj.projectObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                resultObj.hasSubordinate = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hasSubordinate")));

                // Projects without files are read and mapped but then dropped, so the list only
                // holds projects that can be opened to show documents.
                if(resultObj.hasSubordinate){
                    array.add(resultObj);
                }

            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    // 获取文档
    public ArrayList<FolderAndFileObj> getProjectFilesByParameter(String project_id,String searchText){
        // Lists the active files that reference the given project, optionally filtered by file
        // name, newest first, each marked as a File with no children and a File key built from its
        // id.
        ArrayList<FolderAndFileObj> array = new ArrayList<FolderAndFileObj>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String projectId = "";
        // A null project id becomes '', which matches only files whose reference_id is the empty
        // string.
        if(project_id != null){
            projectId = project_id;
        }
        // Only reference_obj PROJECT rows are read, the same condition getProjectFolder uses to
        // decide whether a project has files, so a project listed there has at least one row here
        // when no search is applied.
        String sqlString = "SELECT file.tenant_id, file.library_id, file.folder_id, file.file_id, file.file_name, file.file_type, file.file_size, file.extension, file.category, file.icon, file.builtin, file.status, file.created_date, file.created_by, file.modified_by, file.modified_date, file.timestamp, file.photo_id, file.ou_id, file.user_id, file.reference_obj, file.reference_id, file.token, file.original_file_id, file.unread, file.finish_date, file.offline, file.partial_record FROM library_file file " +
                "WHERE file.reference_id = ? AND file.reference_obj = 'PROJECT' AND file.status = 'ACTIVE'";

        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(projectId);
        if(searchText != null){
            sqlString += " AND file.file_name LIKE ? ";
            selectionArgs.add("%"+searchText+"%");
        }
        sqlString += " ORDER BY file.timestamp DESC";

        Cursor cursor = db.rawQuery(sqlString, selectionArgs.toArray(new String[selectionArgs.size()]));
        if (cursor !=null && cursor.moveToFirst()) {
            do {
                FolderAndFileObj resultObj = new FolderAndFileObj();
                resultObj.file.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                resultObj.file.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                resultObj.file.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                resultObj.file.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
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

                resultObj.hasSubordinate = false;
                resultObj.type = "File";
                resultObj.onlyPost = "File" + resultObj.file.file_id;
                array.add(resultObj);
            } while (cursor.moveToNext());
        }
        // The assert is evaluated only when the runtime has assertions enabled; otherwise the
        // statement does nothing.
        assert cursor != null;
        cursor.close();
        db.close();
        return array;
    }
}
