/*
 * A list row for a store: id, name, address, a count kept as text, a double position, a status and
 * a letter, each read and written through a plain getter and setter. Strings start as "" and lat
 * and lng as 0.0. It is Serializable with no transient field, so it can be passed whole.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Store row of the store management list (parsed by fastjson); letter is the index letter the
 * list sets.
 */
public class ManageStoreObj implements Serializable {
    private String store_id = "";
    private String store_name = "";
    private String address = "";
    private String count = "";
    /**
     * lat and lng are double, while ManageStoreInfoObj keeps float, so copying from this row into
     * that record needs a (float) cast and loses digits past about the seventh.
     */
    private double lat;
    private double lng;
    private String status = "";
    private String letter = "";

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
