/*
 * Holds one retroactive check-in application as eight strings, each starting as "". Its
 * checkin_type, checkin_time, original_date and original_shift fields share names with fields of
 * NotesInfoObj, but nothing here copies between the two classes, and store_id has no counterpart
 * there.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class RetroactiveApplicationObj implements Serializable {
    private String application_id = "";
    /**
     * Stored as given; nothing checks that the store exists.
     */
    private String store_id = "";
    private String reason = "";
    private String checkin_type = "";
    /**
     * A string, so the time format is whatever the caller writes; it is not parsed or compared
     * with original_date.
     */
    private String checkin_time = "";
    private String application_type = "";
    private String original_date = "";//原始日期
    private String original_shift = "";//原始的班次ID(上班或下班时间)

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCheckin_type() {
        return checkin_type;
    }

    public void setCheckin_type(String checkin_type) {
        this.checkin_type = checkin_type;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getApplication_type() {
        return application_type;
    }

    /**
     * Stored without validation, so a type other than retroactive is kept as given.
     */
    public void setApplication_type(String application_type) {
        this.application_type = application_type;
    }

    public String getOriginal_date() {
        return original_date;
    }

    public void setOriginal_date(String original_date) {
        this.original_date = original_date;
    }

    public String getOriginal_shift() {
        return original_shift;
    }

    public void setOriginal_shift(String original_shift) {
        this.original_shift = original_shift;
    }
}
