/*
 * Keeps the current user's records together: a users entity, a CurrentUser, an etms_staff entity
 * and a clerk id string. Each record starts as a fresh empty object and the id as "", so the
 * getters return non-null values until a setter stores null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.users;

public class SingletonObj {

    private users user = new users();
    private CurrentUser meObj = new CurrentUser();
    private etms_staff userStaffOBJ = new etms_staff();
    private String clerkID = "";


    public users getUser() {
        return user;
    }

    /**
     * Replaces the stored reference and does not copy, so later changes to the passed object show
     * through getUser.
     */
    public void setUser(users user) {
        this.user = user;
    }

    public CurrentUser getMeObj() {
        return meObj;
    }

    public void setMeObj(CurrentUser meObj) {
        this.meObj = meObj;
    }

    public etms_staff getUserStaffOBJ() {
        return userStaffOBJ;
    }

    public void setUserStaffOBJ(etms_staff userStaffOBJ) {
        this.userStaffOBJ = userStaffOBJ;
    }

    public String getClerkID() {
        return clerkID;
    }

    public void setClerkID(String clerkID) {
        this.clerkID = clerkID;
    }
}
