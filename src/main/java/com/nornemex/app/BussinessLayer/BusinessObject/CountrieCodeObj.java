/*
 * Pairs a country name with its calling code, and with sns_app_type for social accounts. All three
 * are strings that default to empty, so an entry lacking sns_app_type reads as "" rather than
 * null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Country calling code offered for a phone number or a social account.
 */
public class CountrieCodeObj implements Serializable {
    private String name = "";
    private String code = "";
    private String sns_app_type = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSns_app_type() {
        return sns_app_type;
    }

    public void setSns_app_type(String sns_app_type) {
        this.sns_app_type = sns_app_type;
    }
}
