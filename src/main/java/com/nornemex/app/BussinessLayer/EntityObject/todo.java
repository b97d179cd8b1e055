/*
 * Carries one to-do item with alarm, reminder, repeat and geofence settings, a link to another
 * object through reference_obj and reference_id, and an optional parent_todo. Flags such as done
 * and unread are strings.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class todo implements Serializable {
    public String todo_id;
    public String tenant_id;
    public String user_id;
    public String color;
    public String status;
    public String title;
    public String alarm;
    public String enable_alarm;
    public String reminder_id;
    public String repeat;
    public String delayed;
    public String category;
    public String parent_todo;
    public String content;
    public String reason;
    public String cancel;
    public String reference_id;
    public String reference_obj;
    public String location;
    /**
     * lng, lat and zoom are floats defaulting to 0, so an unset location reads as coordinates 0,
     * 0.
     */
    public float lng;
    public float lat;
    public float zoom;
    public String address;
    public String done;
    public String enable_geofence;
    public String duedate;
    public String unread;
    public String timestamp;

    public String partial_record;
}
