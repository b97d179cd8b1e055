package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * The check-in or check-out that SignInActivity sends. It names the properties of
 * EntityObject.etms_checkin (same names, same order), but as strings with accessors.
 */
public class CheckDataObj {
    private String checkin_id = "";
    private String checkin_date = "";
    private String checkin_time = "";
    private String checkin_lng = "";
    private String checkin_lat = "";
    private String checkin_distance = "";
    private String checkout_time = "";
    private String checkout_distance = "";
    private String ibeacon_device = "";
    private String location_type = "";
    private String location_id = "";
    private String location_name = "";
    private String location_address = "";
    private String location_telephone = "";
    private String location_lng = "";
    private String location_lat = "";
    private String comments = "";
    private String timestamp = "";
    private String created_date = "";
    private String created_by = "";
    private String modified_date = "";
    private String modified_by = "";

    public String getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    public void setCheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public void setCheckin_lng(String checkin_lng) {
        this.checkin_lng = checkin_lng;
    }

    public void setCheckin_lat(String checkin_lat) {
        this.checkin_lat = checkin_lat;
    }

    public void setCheckin_distance(String checkin_distance) {
        this.checkin_distance = checkin_distance;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

    public void setCheckout_distance(String checkout_distance) {
        this.checkout_distance = checkout_distance;
    }

    public String getIbeacon_device() {
        return ibeacon_device;
    }

    public void setIbeacon_device(String ibeacon_device) {
        this.ibeacon_device = ibeacon_device;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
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

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }
}
