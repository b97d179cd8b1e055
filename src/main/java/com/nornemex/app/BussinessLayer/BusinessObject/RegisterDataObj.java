package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * What the sign-up steps hand on to each other: the phone number, its country code, the SMS
 * session and the token returned at the end.
 */
public class RegisterDataObj implements Serializable {
    private String phone = "";
    /**
     * Null until set, unlike the String fields, which start as "". Java serialization of this
     * object also serializes the CountrieCodeObj it holds, so that class must be serializable too.
     */
    private CountrieCodeObj countrieCodeObj;
    private String session_id = "";
    private String token = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CountrieCodeObj getCountrieCodeObj() {
        return countrieCodeObj;
    }

    public void setCountrieCodeObj(CountrieCodeObj countrieCodeObj) {
        this.countrieCodeObj = countrieCodeObj;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
