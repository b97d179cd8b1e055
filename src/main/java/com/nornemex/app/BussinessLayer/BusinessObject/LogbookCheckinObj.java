package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A check-in of the store logbook with the roster entries of that day (scheduleArry, empty
 * until the sync adds them).
 */
public class LogbookCheckinObj implements Serializable {
    private String tenant_id = "";
    private String checkin_id = "";
    private String checkin_date = "";
    private String checkin_time = "";
    private String checkin_lng = "";
    private String checkin_lat = "";
    private String checkout_time = "";
    private String ibeacon_device = "";
    private String location_type = "";
    private String location_id = "";
    private String created_by = "";
    private String last_name = "";
    private String title = "";
    private ArrayList<SchedulingPersonnelInfoObj> scheduleArry = new ArrayList<>();

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    public void setCheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
    }

    public String getCheckin_time() {
        return checkin_time;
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

    public String getCheckout_time() {
        return checkout_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

    public String getIbeacon_device() {
        return ibeacon_device;
    }

    public void setIbeacon_device(String ibeacon_device) {
        this.ibeacon_device = ibeacon_device;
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

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<SchedulingPersonnelInfoObj> getScheduleArry() {
        return scheduleArry;
    }
}
