/*
 * Serializable row for a store list: store id, name, type, address, telephone, longitude and
 * latitude, a count, a status and five sums. All fourteen fields are Strings that start empty.
 * store_type, lng, lat, count and status have setters only, so this class stores them but never
 * returns them, while the rest have getter and setter pairs.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Store row of the service order store list with its order counts.
 */
public class ServiceStoreListObj implements Serializable {
    private String store_id = "";
    private String store_name = "";
    private String store_type = "";
    private String address = "";
    private String telephone = "";
    /**
     * lng and lat are kept as text, so any map or distance use must parse them and handle the
     * empty value an unset store holds.
     */
    private String lng = "";
    private String lat = "";
    private String count = "";
    private String status = "";
    /**
     * The five sums are separate Strings, each set on its own. Nothing here checks that the
     * incomplete, place and dispatch sums fit within total_sum, so each must be read as given.
     */
    private String year_sum = "";
    private String total_sum = "";
    private String incomplete_sum = "";
    private String place_sum = "";
    private String dispatch_sum = "";

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYear_sum() {
        return year_sum;
    }

    public void setYear_sum(String year_sum) {
        this.year_sum = year_sum;
    }

    public String getTotal_sum() {
        return total_sum;
    }

    public void setTotal_sum(String total_sum) {
        this.total_sum = total_sum;
    }

    public String getIncomplete_sum() {
        return incomplete_sum;
    }

    public void setIncomplete_sum(String incomplete_sum) {
        this.incomplete_sum = incomplete_sum;
    }

    public String getPlace_sum() {
        return place_sum;
    }

    public void setPlace_sum(String place_sum) {
        this.place_sum = place_sum;
    }

    public String getDispatch_sum() {
        return dispatch_sum;
    }

    public void setDispatch_sum(String dispatch_sum) {
        this.dispatch_sum = dispatch_sum;
    }
}
