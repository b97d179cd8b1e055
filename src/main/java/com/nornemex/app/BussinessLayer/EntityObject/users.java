/*
 * Carries one user account per tenant: alias, username, contact details, department and title,
 * locale settings as ids, and links to a photo, a timeline and a referenced object. Unlike
 * CurrentUser, it declares tenant_id, user_id and username itself and leaves every field null by
 * default.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class users implements Serializable {
    public String key_id;
    public String tenant_id;
    public String user_id;
    public String alias;
    public String gender;
    public String email;
    public String username;
    public String phone;
    public String status;
    public String department;
    public String title;
    public String language_id;
    public String region_id;
    public String timezone_id;
    public String currency_id;
    public String calendar_id;
    public String timestamp;
    public String product_id;
    public String photo_id;
    public String reference_id;
    public String reference_obj;
    public String timeline_id;
    public String employee_code;

    public String partial_record;
}
