/*
 * Holds one check-in read back from the server, with its check-in and check-out times, location,
 * coordinates, comments, two flags kept as text and the photo ids of each side. Every text
 * property starts as "", so readers can test for empty text without a null check. The two photo
 * lists start as null and do need one. All accessors are plain gets and sets with no conversion.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

/**
 * One check-in as getCheckInfo reads it. Fields the reply lacks stay ""; the two photo
 * lists stay null until a record is read.
 */
public class CheckInfoObj {
    private String checkin_id = "";
    /**
     * Times are kept as the reply's text; an empty checkout_time is just the default, not a value
     * the reply sent.
     */
    private String checkin_time = "";
    private String checkout_time = "";
    private String location_id = "";
    private String location_name = "";
    private String address = "";
    private String comments = "";
    /**
     * Coordinates stay as text, with no numeric parsing or range check here.
     */
    private String lng = "";
    private String lat = "";
    /**
     * Both flags are strings, not booleans: the reply's text is stored unchanged, so code testing
     * them must compare with equals.
     */
    private String isCheckinOutStore = "";
    private String isCheckinOutTime = "";
    /**
     * Null until set, unlike the strings; the setter keeps the very list it is given, so later
     * changes to that list show through the getter.
     */
    private ArrayList<String> checkInPhotoId;
    private ArrayList<String> checkOutPhotoId;

    public String getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getCheckout_time() {
        return checkout_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getIsCheckinOutStore() {
        return isCheckinOutStore;
    }

    public void setIsCheckinOutStore(String isCheckinOutStore) {
        this.isCheckinOutStore = isCheckinOutStore;
    }

    public String getIsCheckinOutTime() {
        return isCheckinOutTime;
    }

    public void setIsCheckinOutTime(String isCheckinOutTime) {
        this.isCheckinOutTime = isCheckinOutTime;
    }

    public ArrayList<String> getCheckInPhotoId() {
        return checkInPhotoId;
    }

    public void setCheckInPhotoId(ArrayList<String> checkInPhotoId) {
        this.checkInPhotoId = checkInPhotoId;
    }

    public ArrayList<String> getCheckOutPhotoId() {
        return checkOutPhotoId;
    }

    public void setCheckOutPhotoId(ArrayList<String> checkOutPhotoId) {
        this.checkOutPhotoId = checkOutPhotoId;
    }
}
