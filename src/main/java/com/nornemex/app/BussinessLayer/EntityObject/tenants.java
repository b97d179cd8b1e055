/*
 * Carries one tenant with its name, owner, status, logo and brand; every field is a string
 * initialized empty, so none starts as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class tenants implements Serializable {
    public String tenant_id = "";
    public String tenant_name = "";
    public String product_id = "";
    public String owner = "";
    public String status = "";
    public String photo_id = "";
    public String comments = "";
    public String logo_url = "";
    public String brand = "";

    public String partial_record = "";
}
