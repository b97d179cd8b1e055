/*
 * Holds a staff profile as public Strings: tenant, user, product and key ids, names, contact
 * details, photo id, locale settings, partial_record and status. No field has a default, so each
 * stays null until assigned.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class userStaff implements Serializable {

    public String tenant_id;
    public String user_id;
    public String product_id;
    public String key_id;
    public String username;
    public String staff_name;
    public String reference_obj;
    public String reference_id;
    public String email;
    public String alias;
    public String employee_code;
    public String gender;
    public String phone;
    public String photo_id;
    public String timezone_id;
    public String calendar_id;
    public String language_id;
    public String currency_id;
    public String region_id;
    public String timestamp;
    public String partial_record;
    public String status;

}
