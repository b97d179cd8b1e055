/*
 * Serializable record of a retail service provider: tenant id, name, phone, email, address and
 * photo id as Strings that start empty, plus a list of city names. The city list has no setter, so
 * callers fill it by adding to the list its getter returns.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A retail service provider found by the lookup, with the names of the cities it serves
 * (cityArray, empty until the lookup adds them).
 */
public class RetailServiceProviderObj implements Serializable {
    private String tenant_id = "";
    private String tenant_name = "";
    private String tenant_phone = "";
    private String tenant_email = "";
    private String tenant_address = "";
    /**
     * photo_id has a setter but no getter, so this class never hands the stored photo id back.
     */
    private String photo_id = "";
    private ArrayList<String> cityArray = new ArrayList<>();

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

    public String getTenant_phone() {
        return tenant_phone;
    }

    public void setTenant_phone(String tenant_phone) {
        this.tenant_phone = tenant_phone;
    }

    public String getTenant_email() {
        return tenant_email;
    }

    public void setTenant_email(String tenant_email) {
        this.tenant_email = tenant_email;
    }

    public String getTenant_address() {
        return tenant_address;
    }

    public void setTenant_address(String tenant_address) {
        this.tenant_address = tenant_address;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    /**
     * Returns the held list itself, not a copy, so adds or removes made by the caller change this
     * object's cities.
     */
    public ArrayList<String> getCityArray() {
        return cityArray;
    }
}
