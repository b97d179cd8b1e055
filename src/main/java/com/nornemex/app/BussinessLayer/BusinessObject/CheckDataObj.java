/*
 * Extends CheckinObj with the distance, location, comment and audit properties of one check
 * record. Each is a string that starts as "", so an unset property goes out as empty text.
 * checkin_distance, checkout_distance, timestamp, created_date, modified_date and modified_by have
 * setters but no getters, so other code can write them but not read them back.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * The check-in or check-out that SignInActivity sends: a CheckinObj (checkin_id, date, time,
 * lng/lat, checkout_time, ibeacon_device, location_type, created_by) plus the other properties
 * of EntityObject.etms_checkin it fills, in that entity's order, as strings.
 */
public class CheckDataObj extends CheckinObj {
    /**
     * No number check happens here: whatever text the caller passes is stored as the distance.
     */
    private String checkin_distance = "";
    private String checkout_distance = "";
    private String location_id = "";
    private String location_name = "";
    private String location_address = "";
    private String location_telephone = "";
    /**
     * The location's own coordinates, held apart from the lng/lat of the check itself inherited
     * from CheckinObj.
     */
    private String location_lng = "";
    private String location_lat = "";
    /**
     * This comments property is declared here, in addition to anything CheckinObj holds.
     */
    private String comments = "";
    /**
     * The audit fields from timestamp to modified_by can only be written; this class never reads
     * them back.
     */
    private String timestamp = "";
    private String created_date = "";
    private String modified_date = "";
    private String modified_by = "";

    public void setCheckin_distance(String checkin_distance) {
        this.checkin_distance = checkin_distance;
    }

    public void setCheckout_distance(String checkout_distance) {
        this.checkout_distance = checkout_distance;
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

    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public String getLocation_telephone() {
        return location_telephone;
    }

    public void setLocation_telephone(String location_telephone) {
        this.location_telephone = location_telephone;
    }

    public String getLocation_lng() {
        return location_lng;
    }

    public void setLocation_lng(String location_lng) {
        this.location_lng = location_lng;
    }

    public String getLocation_lat() {
        return location_lat;
    }

    public void setLocation_lat(String location_lat) {
        this.location_lat = location_lat;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }
}
