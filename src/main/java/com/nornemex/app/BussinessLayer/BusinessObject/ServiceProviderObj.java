/*
 * Holds a service provider being edited: name, province id, linked tenant, telephone, e-mail,
 * address and status as Strings that start empty, plus a list of city names and a list of
 * CoverStoresObj stores. Both lists are created empty with the object and have getters only, so
 * callers fill or clear them by changing the lists those getters return.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

/**
 * A service provider being edited, with the names of the cities it serves and the stores it
 * covers (both empty until the reply adds them).
 */
public class ServiceProviderObj {
    private String provider_name = "";
    private String province_id = "";
    private String linked_tenant = "";
    private String telephone = "";
    private String e_mail = "";
    private String address = "";
    private String status = "";
    /**
     * cityName holds plain name Strings and is not tied to province_id in any way, so keeping the
     * two consistent is up to the caller.
     */
    private ArrayList<String> cityName = new ArrayList<>();
    private ArrayList<CoverStoresObj> storeArray = new ArrayList<>();

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getLinked_tenant() {
        return linked_tenant;
    }

    public void setLinked_tenant(String linked_tenant) {
        this.linked_tenant = linked_tenant;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getE_mail() {
        return e_mail;
    }

    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getCityName() {
        return cityName;
    }

    /**
     * Returns the held store list, not a copy, so edits made through it change this provider.
     */
    public ArrayList<CoverStoresObj> getStoreArray() {
        return storeArray;
    }
}
