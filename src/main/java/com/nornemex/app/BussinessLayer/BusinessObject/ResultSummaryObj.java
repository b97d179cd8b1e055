/*
 * Serializable holder for four Strings: a late count and late time, and a leave count and leave
 * time, each empty until set.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Late and early-leave totals of an attendance summary (parsed by fastjson from result_Summary).
 */
public class ResultSummaryObj implements Serializable {
    /**
     * These counts and times are text, so summing or comparing them needs a parse that treats
     * empty as unset.
     */
    private String late = "";
    private String late_time = "";
    private String leave = "";
    private String leave_time = "";

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getLate_time() {
        return late_time;
    }

    public void setLate_time(String late_time) {
        this.late_time = late_time;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }
}
