/*
 * Holds one company entry of the login company list as plain fields with getters and setters,
 * which fastjson uses to fill it by property name.
 */
package com.nornemex.app.Tools.Bean;

import java.io.Serializable;

/**
 * A company of the login company list (parsed by fastjson): type "0" for an invitation,
 * "1" for a company already joined or created.
 */
public class InvitationBean implements Serializable {
    /**
     * Field names follow the underscored JSON keys, such as tenant_name, so the accessors match
     * those keys.
     */
    private String tenant_id;
    private String tenant_name;
    private String owner;
    private String photo_id;
    private String comments;
    /**
     * Kept as a string, so checks compare against "0" or "1" as text, not as numbers.
     */
    private String type;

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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
