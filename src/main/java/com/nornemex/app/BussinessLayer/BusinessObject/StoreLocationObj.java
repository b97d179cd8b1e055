/*
 * Holds one store location as text fields: ids, names, coordinates, distance, contact data,
 * segment and type. Every field starts as a non-null string, so an unpopulated instance reads back
 * as empty text, except for type. The getters and setters store and return values without
 * conversion or checks.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class StoreLocationObj implements Serializable {

    private String location_id = "";
    private String location_name = "";
    /**
     * Latitude and longitude are kept as text, so a caller needing numbers must parse them, and
     * the empty default does not parse as a number.
     */
    private String lat = "";
    private String lng = "";
    /**
     * Kept as text like the coordinates, and nothing here computes it from lat and lng.
     */
    private String distancelocation = "";
    private String store_id = "";
    private String responsible = "";
    private String nocheckout = "";
    private String stars = "";

    private String store_name = "";
    private String address = "";
    private String telephone = "";
    private String segment_name = "";
    private String segment_code = "";
    /**
     * Starts as "INSTITUTION", the only field with a non-empty default, so a new location reports
     * that type until setType changes it.
     */
    private String type = "INSTITUTION";

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistancelocation() {
        return distancelocation;
    }

    public void setDistancelocation(String distancelocation) {
        this.distancelocation = distancelocation;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public String getNocheckout() {
        return nocheckout;
    }

    public void setNocheckout(String nocheckout) {
        this.nocheckout = nocheckout;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public String getSegment_code() {
        return segment_code;
    }

    public void setSegment_code(String segment_code) {
        this.segment_code = segment_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
