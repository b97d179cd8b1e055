/*
 * Holds a user's profile as public string fields, added to whatever it inherits from me_2. Every
 * field starts as an empty string rather than null, so callers can call string methods on an unset
 * value without a null check.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class CurrentUser extends me_2 implements Serializable {
    public String key_id = "";
    public String product_id = "";
    public String alias = "";
    public String gender = "";
    public String email = "";
    public String phone = "";
    public String status = "";
    public String language_id = "";
    public String region_id = "";
    public String timezone_id = "";
    public String currency_id = "";
    public String calendar_id = "";
    public String timestamp = "";
    public String photo_id = "";
    public String reference_obj = "";
    public String reference_id = "";
    public String employee_code = "";
    public String timeline_id = "";

    /**
     * partial_record sits apart from the profile fields and, like them, defaults to an empty
     * string.
     */
    public String partial_record = "";
}
