package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A service item of a service record (parsed by fastjson): what was done, how many and a note.
 */
public class ServiceProjectObj {
    private String service_item = "";
    /**
     * The number is text, not an int. A blank or non-numeric count survives parsing and must be
     * checked before any arithmetic.
     */
    private String number = "";
    private String comments = "";

    public String getService_item() {
        return service_item;
    }

    public void setService_item(String service_item) {
        this.service_item = service_item;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
