/*
 * Carries the details of the company behind an invitation code as strings, each defaulting to an
 * empty string so that a missing key reads as "" rather than null. The class implements
 * Serializable without a serialVersionUID, so the JVM derives one from the fields, and adding or
 * renaming a field changes it.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Company an invitation code points to (parsed by fastjson).
 */
public class CompanyInfoObj implements Serializable {
    private String tenant_id = "";
    private String tenant_name = "";
    private String photo_id = "";
    private String owner_alias = "";
    /**
     * membernum is text, not a count: parse it before doing arithmetic, and expect "" when it is
     * absent.
     */
    private String membernum = "";
    private String comments = "";

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getOwner_alias() {
        return owner_alias;
    }

    public void setOwner_alias(String owner_alias) {
        this.owner_alias = owner_alias;
    }

    public String getMembernum() {
        return membernum;
    }

    public void setMembernum(String membernum) {
        this.membernum = membernum;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
