/*
 * Identifies one participant by tenant and user strings, with the same fields as OwnerObj. Neither
 * field is initialised, so each getter returns null until its setter runs.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ParticipantsObj implements Serializable {
    private String member_tenant;
    private String member_user;

    public String getMember_tenant() {
        return member_tenant;
    }

    public void setMember_tenant(String member_tenant) {
        this.member_tenant = member_tenant;
    }

    public String getMember_user() {
        return member_user;
    }

    public void setMember_user(String member_user) {
        this.member_user = member_user;
    }
}
