/*
 * Serializable value object for one project member: ids that tie the member to a tenant, a setup
 * and a user, then a name, a phone, a photo id and two task counters. All nine fields are Strings
 * that start empty and are read and written only through the getter and setter pairs below.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A member of a new-store project (parsed by fastjson) with the counts of its tasks done and in
 * total.
 */
public class ProjectPersonnelObj implements Serializable {
    private String tenant_id = "";
    private String setup_id = "";
    private String member_id = "";
    private String user_id = "";
    private String last_name = "";
    private String phone = "";
    private String photo_id = "";
    /**
     * done and total are kept as text, so a caller computing a ratio or progress from them must
     * parse both and handle the empty value they hold when never set.
     */
    private String done = "";
    private String total = "";

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getSetup_id() {
        return setup_id;
    }

    public void setSetup_id(String setup_id) {
        this.setup_id = setup_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
