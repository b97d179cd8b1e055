/*
 * Holds eight result strings with capitalised field names, each starting as "" and passed through
 * plain accessors.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ResultInfoObj implements Serializable {
    private String Watch = "";
    private String OFF = "";
    private String OT = "";
    private String Absence = "";
    private String Vacation = "";
    private String Leave = "";
    private String Late = "";
    private String Day = "";

    public String getWatch() {
        return Watch;
    }

    /**
     * The parameter is lowercase watch while the field is Watch, so the bare assignment reaches
     * the field without this; the same holds for Absence, Leave, Late, Day and Vacation.
     */
    public void setWatch(String watch) {
        Watch = watch;
    }

    public String getOFF() {
        return OFF;
    }

    /**
     * Here the parameter shares the field's name, so this. is required; dropping it would assign
     * the parameter to itself and leave OFF unchanged.
     */
    public void setOFF(String OFF) {
        this.OFF = OFF;
    }

    public String getOT() {
        return OT;
    }

    public void setOT(String OT) {
        this.OT = OT;
    }

    public String getAbsence() {
        return Absence;
    }

    public void setAbsence(String absence) {
        Absence = absence;
    }

    public String getLeave() {
        return Leave;
    }

    public void setLeave(String leave) {
        Leave = leave;
    }

    public String getLate() {
        return Late;
    }

    public void setLate(String late) {
        Late = late;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getVacation() {
        return Vacation;
    }

    public void setVacation(String vacation) {
        Vacation = vacation;
    }
}
