/*
 * Holds a store's identity, contact details, location, map position, rating, lease area and
 * network owner while it is added or edited. Text fields start as "" and the three floats start at
 * 0.0f; setters store values unchanged with no checks.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * The store's own data while it is added or edited (part of StoreInfoObj).
 */
public class StoreInformationObj implements Serializable {
    /**
     * store_id starts empty, so a new object has no id until setStore_id is called.
     */
    private String store_id = "";
    private String store_code = "";
    private String store_name = "";
    private String address = "";
    private String postcode = "";
    private String telephone = "";
    private String website = "";
    private String location_id = "";
    private String location_name = "";
    private String location_address = "";
    /**
     * lat and lng are single-precision floats, so a coordinate such as 121.473701 is held only as
     * the nearest float, accurate to about 0.00001; both default to 0, which cannot be told apart
     * from a real zero coordinate.
     */
    private float lat;
    private float lng;
    /**
     * stars defaults to 0.0f, so an unrated store reads the same as one rated zero.
     */
    private float stars;
    /**
     * lease_area_sqm is text, so any number it holds must be parsed by the reader; it starts as
     * "".
     */
    private String lease_area_sqm = "";
    /**
     * network_name and network_user_id are a pair of text fields set independently; nothing here
     * keeps them in step.
     */
    private String network_name = "";
    private String network_user_id = "";
    private String status = "";

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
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

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public String getLease_area_sqm() {
        return lease_area_sqm;
    }

    public void setLease_area_sqm(String lease_area_sqm) {
        this.lease_area_sqm = lease_area_sqm;
    }

    public String getNetwork_name() {
        return network_name;
    }

    public void setNetwork_name(String network_name) {
        this.network_name = network_name;
    }

    public String getNetwork_user_id() {
        return network_user_id;
    }

    public void setNetwork_user_id(String network_user_id) {
        this.network_user_id = network_user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
