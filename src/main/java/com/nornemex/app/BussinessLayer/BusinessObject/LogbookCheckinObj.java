package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

/**
 * A check-in of the store logbook: a CheckinObj plus its tenant, location, the name of who
 * checked in, a title and the roster entries of that day (scheduleArry, empty until the sync
 * adds them).
 */
public class LogbookCheckinObj extends CheckinObj {
    private String tenant_id = "";
    private String location_id = "";
    private String last_name = "";
    private String title = "";
    /**
     * There is no setter, so the sync adds to the list returned by getScheduleArry, which is this
     * object's own list and not a copy. It starts empty for every new check-in.
     */
    private ArrayList<SchedulingPersonnelInfoObj> scheduleArry = new ArrayList<>();

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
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
