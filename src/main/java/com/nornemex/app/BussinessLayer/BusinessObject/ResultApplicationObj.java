/*
 * Groups five result strings, named ot, off, leave, absence and shift data; each starts as "" so
 * getters never return null unless a setter stored null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ResultApplicationObj implements Serializable {
    private String ot_data ="";
    private String off_data="";
    private String leave_data="";
    private String absence_data="";
    private String shift_data="";

    public String getOt_data() {
        return ot_data;
    }

    public void setOt_data(String ot_data) {
        this.ot_data = ot_data;
    }

    public String getOff_data() {
        return off_data;
    }

    public void setOff_data(String off_data) {
        this.off_data = off_data;
    }

    public String getLeave_data() {
        return leave_data;
    }

    public void setLeave_data(String leave_data) {
        this.leave_data = leave_data;
    }

    public String getAbsence_data() {
        return absence_data;
    }

    public void setAbsence_data(String absence_data) {
        this.absence_data = absence_data;
    }

    /**
     * The field is a single string, so any structure in the shift data has to be encoded and
     * decoded by the caller.
     */
    public String getShift_data() {
        return shift_data;
    }

    public void setShift_data(String shift_data) {
        this.shift_data = shift_data;
    }
}
