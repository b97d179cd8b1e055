/*
 * Pairs a user id and a tenant id, both starting as empty strings.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

public class UserIDInfoObj {
    public String user_id = "";
    public String tenant_id = "";

    public UserIDInfoObj() {
        this.user_id = "";
        this.tenant_id = "";
    }
}
