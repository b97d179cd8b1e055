/*
 * Reads and writes application-level data in the local SQLite database: the active tenant with its
 * owner's name, a single tenant by id, cached cash_photo icon rows, and the menus the current
 * install may show. Every method opens its own database through DBHelper from the Context given at
 * construction. getmenusArray first asks tenantsManager for the tenants, then filters menu rows in
 * SQL by their hidden and dev flags and in Java by comparing each menu's client_version with the
 * installed version through compareVersions. getGroups lists the distinct parent_menu values of
 * visible menus.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.tenantsObj;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.cash_photo;
import com.nornemex.app.BussinessLayer.EntityObject.menus;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;

public class ApplicationManager {

    /**
     * The Context used both to open DBHelper and to read the installed version.
     */
    private Context context;

    public ApplicationManager(Context context) {
        this.context = context;
    }

    /**
     * Joins tenants with people on owner = reference_id for USER people and copies each row into
     * the same tenantsObj, so when several tenants match, the last row read wins; with no match or
     * a failing query the object comes back with its fields untouched.
     */
    public tenantsObj getTenantsByParameter(){
        DBHelper sqlite = new DBHelper(context);

        SQLiteDatabase db = sqlite.getReadableDatabase();
        tenantsObj obj = new tenantsObj();

        String sql = "SELECT a.tenant_id, a.tenant_name, a.brand,a.product_id, a.owner, a.status, a.photo_id, a.comments, a.logo_url,a.partial_record,  b.last_name, b.first_name, b.reference_obj FROM tenants a, people b " +
                "WHERE a.status != 'INACTIVE' AND a.owner = b.reference_id AND b.reference_obj = 'USER'";

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            db.close();
            return obj;
        }

        if (cursor != null && cursor.moveToFirst()) {
            do {
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.tenant_name = cursor.getString(cursor.getColumnIndex("tenant_name"));
                obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                obj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.brand = cursor.getString(cursor.getColumnIndex("brand"));
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.logo_url = cursor.getString(cursor.getColumnIndex("logo_url"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                // First and last name come from the people row and go through setters, unlike the
                // tenant columns, which are assigned as fields.
                obj.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                obj.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));

            } while (cursor.moveToNext());

            cursor.close();
            db.close();
        }

        return obj;
    }
    /**
     * Looks up one tenant by id without the INACTIVE filter; a null tenant_id skips the query and
     * returns a fresh, unfilled tenants object.
     */
    public tenants getEntityByParameter(String tenant_id){
        DBHelper sqlite = new DBHelper(context);

        SQLiteDatabase db = sqlite.getReadableDatabase();
        tenants obj = new tenants();
        if(tenant_id!=null){
            String sql = "SELECT tenant_id, tenant_name, product_id, owner, brand,status, photo_id, comments, logo_url, partial_record  FROM tenants " +
                    "WHERE tenant_id = ?" ;
            Cursor cursor = null;

            cursor = db.rawQuery(sql, new String[]{tenant_id});
            // If several rows share the id, the last one overwrites the earlier values; with none,
            // the object stays unfilled.
            while (cursor.moveToNext()) {
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.tenant_name = cursor.getString(cursor.getColumnIndex("tenant_name"));
                obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                obj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.brand = cursor.getString(cursor.getColumnIndex("brand"));
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.logo_url = cursor.getString(cursor.getColumnIndex("logo_url"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            }
            cursor.close();
            db.close();
        }

        return obj;
    }
    /**
     * Returns the cash_photo row for cash_id, or a fresh object with fields untouched when cash_id
     * is null or no row matches.
     */
    public cash_photo getcash_photo(String cash_id) {
        DBHelper sqlite = new DBHelper(context);

        SQLiteDatabase db = sqlite.getReadableDatabase();
        cash_photo listObj = new cash_photo();
        if(cash_id!=null){
            String sql = "SELECT cash_id, icon_url  FROM cash_photo " +
                    "WHERE cash_id = ?" ;
            Cursor cursor = null;

            cursor = db.rawQuery(sql, new String[]{cash_id});
            while (cursor.moveToNext()) {
                listObj.cash_id = cursor.getString(cursor.getColumnIndex("cash_id"));
                listObj.icon_url = cursor.getString(cursor.getColumnIndex("icon_url"));

            }
            cursor.close();
            db.close();
        }

        return listObj;
    }
    /**
     * Upserts one cash_photo row and returns true when the statement ran, false when anything
     * inside the try throws.
     */
    public boolean saveDataTocash_photo(cash_photo obj){
        DBHelper sqlite = new DBHelper(context);

        SQLiteDatabase db = sqlite.getReadableDatabase();
        boolean result = false;


        try {
            // Values are spliced into the SQL text with every single quote doubled, so a value
            // like O'Neil is stored as typed; INSERT OR REPLACE replaces any existing row that
            // conflicts on a uniqueness constraint.
            String sql = "INSERT OR REPLACE INTO cash_photo( [cash_id], [icon_url] ) " +
                    "VALUES ('" + obj.cash_id.replace("'", "''") + "','" + obj.icon_url.replace("'", "''") + "')";

            db.execSQL(sql);
            result = true;

        } catch (Exception e) {
            // A null cash_id or icon_url throws NullPointerException at replace and ends up here,
            // giving false.
            e.printStackTrace();
            db.close();
            return result;
        }

        return result;
    }

    /**
     * Builds the menus the app may show, in ascending sort order. A row is kept when its
     * client_version is not newer than the installed version; for the development tenant, rows
     * flagged dev = 'T' are kept even when newer, and even when hidden.
     */
    public ArrayList<menus> getmenusArray(){
        tenantsManager tenantsMgr = new tenantsManager();
        ArrayList<tenants> tenantsArry = tenantsMgr.getEntitys(context);

        boolean isDevtenant = false;
        // The development tenant is recognised only by the first tenant returned by tenantsManager
        // having this exact tenant_id; with no tenants the flag stays false.
        if(tenantsArry.size() >0 && tenantsArry.get(0).tenant_id.equals("3652627970")){
            isDevtenant = true;
        }
        DBHelper sqlite = new DBHelper(context);

        SQLiteDatabase db = sqlite.getReadableDatabase();
        ArrayList<menus> array = new ArrayList<menus>();


        String sql = "SELECT [tenant_id], [key_id], [client_id], [client_version], [menu_id], [menu_name], [menu_type], [parent_menu], [url], [xiaosk_url], [icon], [icon_url], [sort], [hidden], [translation_id], [color], [status], [dev], [test], [partial_record]  FROM menus WHERE ";

        // For that tenant the SQL also admits hidden rows whose dev flag is 'T'; for everyone else
        // only rows with hidden = 'F' are read.
        if(isDevtenant){
            sql += "(hidden = 'F') OR (dev = 'T')";
        }else{
            sql += "hidden = 'F'";
        }

        sql += " ORDER BY sort asc" ;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            if (cursor != null) cursor.close();
            db.close();
            return array;
        }

        if (cursor.moveToFirst()) {
            do {
                menus listObj = new menus();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));
                listObj.client_version = cursor.getString(cursor.getColumnIndex("client_version"));
                listObj.menu_id = cursor.getString(cursor.getColumnIndex("menu_id"));
                listObj.menu_name = cursor.getString(cursor.getColumnIndex("menu_name"));
                listObj.menu_type = cursor.getString(cursor.getColumnIndex("menu_type"));
                listObj.parent_menu = cursor.getString(cursor.getColumnIndex("parent_menu"));
                listObj.url = cursor.getString(cursor.getColumnIndex("url"));
                listObj.xiaosk_url = cursor.getString(cursor.getColumnIndex("xiaosk_url"));
                listObj.icon = cursor.getString(cursor.getColumnIndex("icon"));
                listObj.icon_url = cursor.getString(cursor.getColumnIndex("icon_url"));
                // sort is the only column read as a number.
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.hidden = cursor.getString(cursor.getColumnIndex("hidden"));
                listObj.translation_id = cursor.getString(cursor.getColumnIndex("translation_id"));
                listObj.color = cursor.getString(cursor.getColumnIndex("color"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.dev = cursor.getString(cursor.getColumnIndex("dev"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


                // Versions are compared segment by segment as integers, with missing segments
                // counted as zero, so "1.10" is newer than "1.9". A null client_version, or a
                // non-numeric segment reached before the versions differ, throws here, and the
                // exception escapes this method.
                String menuApiVersion = listObj.client_version;//权限表中的client_verison
                String apkVersion = UtilityClass.getVersionCode(context);//当前安装软件的版本号

                // compareVersions returns -1, 0 or 1; for example a menu at 2.3 with the app at
                // 2.10 compares 3 with 10, gives -1, and the menu is kept.
                if(compareVersions(menuApiVersion, apkVersion)<=0){
                    //往权限控制列表写入数据
                    array.add(listObj);
                }
                //若果是开发版则显示开发环境菜单
                else if(isDevtenant && "T".equals(listObj.dev)){
                    // A newer menu is still added for the development tenant when its dev flag is
                    // 'T'; otherwise it is dropped.
                    array.add(listObj);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return array;
    }

    /**
     * 获取系统菜单中的parent_menu列表
     */
    public ArrayList<String> getGroups(){
        DBHelper sqlite = new DBHelper(context);

        SQLiteDatabase db = sqlite.getReadableDatabase();
        ArrayList<String> list = new ArrayList<>();
        try {
            // Grouping by parent_menu yields one entry per distinct parent among visible menus,
            // with a null parent showing up as a null element.
            String sql = "select parent_menu from menus WHERE hidden = 'F' group by parent_menu ORDER BY sort ASC";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()){
                list.add(cursor.getString(cursor.getColumnIndex("parent_menu")));
            }
            cursor.close();
        }catch (Exception e){
            // A failing query is only logged; the list gathered so far, usually empty, is still
            // returned.
            e.printStackTrace();
        }

        db.close();
        return list;
    }

    /**
     * Compares dotted version strings numerically and returns -1, 0 or 1; trailing missing
     * segments count as zero, so "2" and "2.0" compare equal.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            // The first differing segment decides, and later segments are never parsed once a
            // difference is found.
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }
}
