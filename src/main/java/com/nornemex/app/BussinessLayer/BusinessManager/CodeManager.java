/*
 * Static helpers that resolve entities tied to the signed-in user. userOBJ supplies the first
 * stored CurrentUser, and the staff, clerk binding and people lookups build their search keys from
 * that user's reference and tenant fields.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;

import com.nornemex.app.BussinessLayer.BusinessObject.SingletonObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_staffManager;
import com.nornemex.app.BussinessLayer.EntityManager.libraryManager;
import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.library;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;

import java.util.ArrayList;

/**
 * 快速获取当前用户相关的实体
 */
public class CodeManager {

    /**
     * Returns the first stored row, or a new empty CurrentUser when the table is empty, so an
     * empty table yields an empty object rather than null.
     */
    public static CurrentUser userOBJ(Context context) {
        CurrentUser me = new CurrentUser();
        ArrayList<CurrentUser> meArray = new meManager().getEntitys(context);
        if (meArray.size() > 0) {
            me = meArray.get(0);
        }
        return me;
    }

    /**
     * Unlike userOBJ, this returns null when no tenant row is stored.
     */
    public static tenants tenantsOBJ(Context context) {
        ArrayList<tenants> tenantsArray = new tenantsManager().getEntitys(context);
        tenants model = null;
        if (tenantsArray.size() > 0) {
            model = tenantsArray.get(0);
        }

        return model;
    }

    /**
     * Finds the staff row whose staff_id equals the current user's reference_id.
     */
    public static etms_staff userStaffOBJ(Context context) {
        etms_staff seachStaff = new etms_staff();
        seachStaff.staff_id = userOBJ(context).reference_id;

        return new etms_staffManager().getEntityByParameter(context, seachStaff);
    }

    public static library libraryOBJ(Context context, String category) {

        library lib = new library();
        lib.category = category;

        library lm = new libraryManager().getEntityByParameter(context, lib);

        return lm;
    }

    /**
     * Only a "CLERK" reference sets the clerk ID; any other value leaves an empty SingletonObj.
     * reference_obj must not be null.
     */
    public static SingletonObj bindMe(CurrentUser meObj) {
        SingletonObj me = new SingletonObj();
        if (meObj.reference_obj.equals("CLERK")) {
            me.setClerkID(meObj.reference_id);
        }
        return me;
    }

    /**
     * Looks up the people record that points back to this user by user_id, with reference_obj
     * "USER", within the user's tenant.
     */
    public static people peopleObj(Context context, CurrentUser meObj) {
        people obj = new people();
        obj.reference_id = meObj.user_id;
        obj.reference_obj = "USER";
        obj.tenant_id = meObj.tenant_id;
        return new peopleManager().getEntityByParameter(context, obj);
    }
}
