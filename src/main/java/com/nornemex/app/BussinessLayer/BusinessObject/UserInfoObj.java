/*
 * Holds five contact strings of a member as bean properties; fastjson fills them through the
 * setters. Every field starts as "", so a key that is absent from the parsed text leaves an empty
 * string rather than null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Contact details of a project member (parsed by fastjson from userInfo).
 */
public class UserInfoObj {
    private String title = "";
    /**
     * The getter and setter keep the underscore, so the bean property name derived from them is
     * ou_name as written.
     */
    private String ou_name = "";
    private String gender = "";
    private String phone = "";
    private String email = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOu_name() {
        return ou_name;
    }

    public void setOu_name(String ou_name) {
        this.ou_name = ou_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
