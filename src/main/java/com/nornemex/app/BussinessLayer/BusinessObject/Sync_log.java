/*
 * Reads and writes api_sync_log rows that record an API sync for the logged-in user. Each method
 * builds a fresh api_sync_log keyed by tenant, user and staff ids from CodeManager, plus the api
 * name and a scope. It then hands that object to a new api_sync_logManager, either to save it or
 * to look it up. Address-book entries put the org unit id in api_type, while log-book and database
 * entries fix api_type to a literal and put the category in page_type. An empty value maps to
 * root, and a get must build the same key fields as its save to find that row.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.content.Context;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.EntityManager.api_sync_logManager;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.Utils.GetTimingParameter;

public class Sync_log {
    private Context context;

    public Sync_log(Context context) {
        this.context = context;
    }

    /**
     * Saves an address-book sync record under ou_id, and a null or empty ou_id is stored as root;
     * for example, saveAddressBookApiObj(name, "", t) stores api_type root. Returns whatever
     * saveEntity reports.
     */
    public boolean saveAddressBookApiObj(String api_name, String ou_id, String currentTime) {
        boolean isSuccess = false;
        api_sync_log apiObj = new api_sync_log();
        // The tenant and user ids come from the user object, and the staff id from a separate
        // staff lookup; both calls use the context given to the constructor.
        CurrentUser userObj = CodeManager.userOBJ(context);
        apiObj.tenant_id = userObj.tenant_id;
        apiObj.user_id = userObj.user_id;
        apiObj.staff_id = CodeManager.userStaffOBJ(context).staff_id;
        apiObj.api_name = api_name;
        if (ou_id == null || ou_id.equals("")) {
            apiObj.api_type = "root";
        } else {
            apiObj.api_type = ou_id;
        }
        // timestamp takes the caller's currentTime as given, and partial_record is F in every save
        // method here.
        apiObj.timestamp = currentTime;
        apiObj.partial_record = "F";
        // time_level depends on api_name alone, so saves for different scopes of the same api get
        // the same level.
        apiObj.time_level  = GetTimingParameter.getTimeLevel(api_name);
        isSuccess = new api_sync_logManager().saveEntity(context, apiObj);
        return isSuccess;
    }

    /**
     * Builds the same key that saveAddressBookApiObj writes (tenant, user, staff, api name,
     * api_type) and leaves timestamp, partial_record and time_level unset on the probe.
     */
    public api_sync_log getAddressBookApiObj(String api_name, String ou_id) {
        api_sync_log resultObj = null;
        api_sync_log apiObj = new api_sync_log();
        CurrentUser userObj = CodeManager.userOBJ(context);
        apiObj.tenant_id = userObj.tenant_id;
        apiObj.user_id = userObj.user_id;
        apiObj.staff_id = CodeManager.userStaffOBJ(context).staff_id;
        apiObj.api_name = api_name;
        if (ou_id == null || ou_id.equals("")) {
            apiObj.api_type = "root";
        } else {
            apiObj.api_type = ou_id;
        }
        resultObj = new api_sync_logManager().getEntityByParameter(context, apiObj);
        return resultObj;
    }

    /**
     * LogBook data api_sync_log save
     * @param api_name : api name
     * @param category : logbook 分类, empty means root
     * @param currentTime : current timestamp
     * @return whether the entity was saved
     */
    public boolean saveLogBookApiObj(String api_name, String category, String currentTime) {
        boolean isSuccess = false;
        api_sync_log apiObj = new api_sync_log();
        CurrentUser userObj = CodeManager.userOBJ(context);
        apiObj.tenant_id = userObj.tenant_id;
        apiObj.user_id = userObj.user_id;
        apiObj.staff_id = CodeManager.userStaffOBJ(context).staff_id;
        apiObj.api_name = api_name;
        // The fixed api_type keeps log-book rows apart from address-book rows, which use api_type
        // for the org unit id, and from database rows.
        apiObj.api_type = "logbook";
        // category is not null-checked, unlike ou_id, so a null category throws
        // NullPointerException here; pass an empty string for root.
        if (category.equals("")) {
            apiObj.page_type = "root";
        } else  {
            apiObj.page_type = category;
        }
        apiObj.timestamp = currentTime;
        apiObj.partial_record = "F";
        apiObj.time_level  = GetTimingParameter.getTimeLevel(api_name);
        isSuccess = new api_sync_logManager().saveEntity(context, apiObj);
        return isSuccess;
    }

    /**
     * LogBook data api_sync_log get
     * @param api_name : api name
     * @param category : logbook 分类, empty means root
     * @return the matching api_sync_log
     */
    public api_sync_log getLogBookApiObj(String api_name, String category) {
        api_sync_log resultObj = null;
        // Lookup side of saveLogBookApiObj: an empty category finds the root row for this
        // api_name.
        api_sync_log apiObj = new api_sync_log();
        CurrentUser userObj = CodeManager.userOBJ(context);
        apiObj.tenant_id = userObj.tenant_id;
        apiObj.user_id = userObj.user_id;
        apiObj.staff_id = CodeManager.userStaffOBJ(context).staff_id;
        apiObj.api_name = api_name;
        apiObj.api_type = "logbook";
        if (category.equals("")) {
            apiObj.page_type = "root";
        } else  {
            apiObj.page_type = category;
        }
        resultObj = new api_sync_logManager().getEntityByParameter(context, apiObj);
        return resultObj;
    }

    /**
     * Database api_sync_log save
     * @param api_name : api name
     * @param category : api_sync_log 分类, empty means root
     * @param currentTime : current timestamp
     * @return whether the entity was saved
     */
    public boolean saveDatabaseApiObj(String api_name, String category, String currentTime) {
        boolean isSuccess = false;
        api_sync_log apiObj = new api_sync_log();
        CurrentUser userObj = CodeManager.userOBJ(context);
        apiObj.tenant_id = userObj.tenant_id;
        apiObj.user_id = userObj.user_id;
        apiObj.staff_id = CodeManager.userStaffOBJ(context).staff_id;
        apiObj.api_name = api_name;
        // Database rows differ from log-book rows only in this api_type value; the rest of the key
        // is built the same way.
        apiObj.api_type = "database";
        // an empty category sets page_type to 'root'
        if (category.equals("")) {
            apiObj.page_type = "root";
        } else  {
            apiObj.page_type = category;
        }
        apiObj.timestamp = currentTime;
        apiObj.partial_record = "F";
        apiObj.time_level  = GetTimingParameter.getTimeLevel(api_name);
        isSuccess = new api_sync_logManager().saveEntity(context, apiObj);
        return isSuccess;
    }

    /**
     * Database api_sync_log get
     * @param api_name : api name
     * @param category : api_sync_log 分类, empty means root
     * @return the matching api_sync_log
     */
    public api_sync_log getDatabaseApiObj(String api_name, String category) {
        api_sync_log resultObj = null;
        // Lookup side of saveDatabaseApiObj, built with the same key; category must be non-null.
        api_sync_log apiObj = new api_sync_log();
        CurrentUser userObj = CodeManager.userOBJ(context);
        apiObj.tenant_id = userObj.tenant_id;
        apiObj.user_id = userObj.user_id;
        apiObj.staff_id = CodeManager.userStaffOBJ(context).staff_id;
        apiObj.api_name = api_name;
        apiObj.api_type = "database";
        // an empty category sets page_type to 'root'
        if (category.equals("")) {
            apiObj.page_type = "root";
        } else  {
            apiObj.page_type = category;
        }
        resultObj = new api_sync_logManager().getEntityByParameter(context, apiObj);
        return resultObj;
    }
}
