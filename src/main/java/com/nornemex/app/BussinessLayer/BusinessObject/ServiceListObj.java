package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * One step of a service order's progress: its text and time.
 */
public class ServiceListObj implements Serializable {
    /**
     * Both values are plain text. The time is not parsed, so its format is whatever the reply
     * sent.
     */
    private String text = "";
    private String time = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
