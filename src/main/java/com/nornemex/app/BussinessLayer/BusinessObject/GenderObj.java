package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A gender choice of the gender picker: its code, the name shown and the clerk it is for.
 */
public class GenderObj implements Serializable {
    /**
     * gender is the code kept and gender_name only what the picker shows. The setters accept null,
     * which replaces the "" default.
     */
    private String gender = "";
    private String gender_name = "";
    private String clerk_name = "";

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender_name() {
        return gender_name;
    }

    public void setGender_name(String gender_name) {
        this.gender_name = gender_name;
    }

    public String getClerk_name() {
        return clerk_name;
    }

    public void setClerk_name(String clerk_name) {
        this.clerk_name = clerk_name;
    }
}
