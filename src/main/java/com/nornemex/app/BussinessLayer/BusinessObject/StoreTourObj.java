/*
 * Holds one inspection activity: its ids, date, start and end times, a last name, title, score,
 * counts of items in progress, passed and denied, and check-in and check-out times. Every field is
 * a string starting as "" and each setter stores its argument unchanged.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A store tour (inspection activity) of the store logbook.
 */
public class StoreTourObj {
    private String activity_id = "";
    /**
     * activity_date is text with no format check; sorting by it as a string follows date order
     * only when every value uses the same zero-padded layout.
     */
    private String activity_date = "";
    /**
     * start_time and end_time sit beside checkin_time and checkout_time as separate fields;
     * nothing here derives one pair from the other.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * inspection_id, template_id, store_id and user_id are text ids with no checks, so a tour
     * built without them carries empty strings rather than null.
     */
    private String inspection_id = "";
    private String template_id = "";
    private String store_id = "";
    private String user_id = "";
    private String last_name = "";
    private String title = "";
    /**
     * score and the three counts are text, so sums or comparisons need parsing first; an empty
     * string passed to Integer.parseInt throws NumberFormatException.
     */
    private String score = "";
    private String wip_count = "";
    private String passed_count = "";
    private String denied_count = "";
    private String checkin_time = "";
    private String checkout_time = "";

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public void setActivity_date(String activity_date) {
        this.activity_date = activity_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getInspection_id() {
        return inspection_id;
    }

    public void setInspection_id(String inspection_id) {
        this.inspection_id = inspection_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWip_count() {
        return wip_count;
    }

    public void setWip_count(String wip_count) {
        this.wip_count = wip_count;
    }

    public String getPassed_count() {
        return passed_count;
    }

    public void setPassed_count(String passed_count) {
        this.passed_count = passed_count;
    }

    public String getDenied_count() {
        return denied_count;
    }

    public void setDenied_count(String denied_count) {
        this.denied_count = denied_count;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }
}
