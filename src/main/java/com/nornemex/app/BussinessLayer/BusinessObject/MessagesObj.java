/*
 * Plain string record for one message entry, mixing notification keys, category, store details, a
 * person's last name, schedule status, unread state and time. Every field starts as the empty
 * string, so getters return "" rather than null until a setter is passed null. No field is parsed
 * or validated here, and numeric-looking values such as stars and unread_count stay as text for
 * callers to convert.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class MessagesObj implements Serializable {

    /**
     * notification_id and key_id are separate identifiers, and nothing here links one to the
     * other.
     */
    private String notification_id="";
    private String key_id="";
    private String category="";
    private String category_type="";
    private String storeName="";
    private String store_id="";
    private String address="";
    private String telephone="";
    private String segment_code="";
    private String stars="";
    private String month="";
    private String lastName="";
    private String scheduleStatus="";
    /**
     * unread and unread_count are two independent strings, so setting one leaves the other
     * unchanged.
     */
    private String unread="";
    private String unread_count="";
    /**
     * time is stored exactly as given, and no format is enforced.
     */
    private String time="";

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSegment_code() {
        return segment_code;
    }

    public void setSegment_code(String segment_code) {
        this.segment_code = segment_code;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getKey_id() {
        return key_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    /**
     * Returns text. An unset count reads as "", not "0", so a caller that parses it to a number
     * has to handle the empty case first.
     */
    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
