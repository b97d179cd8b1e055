/*
 * Holds one task status as three string properties with plain getters and setters, and implements
 * Serializable so it can go through Java serialization.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A task status offered in the status picker: its code, name and description.
 */
public class TaskStatusObj implements Serializable {
    /**
     * All three fields start as empty strings, so a new object reads back "" rather than null; the
     * setters store whatever they are given, null included.
     */
    private String status = "";
    private String statusName = "";
    private String statusIntroduce = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusIntroduce() {
        return statusIntroduce;
    }

    public void setStatusIntroduce(String statusIntroduce) {
        this.statusIntroduce = statusIntroduce;
    }
}
