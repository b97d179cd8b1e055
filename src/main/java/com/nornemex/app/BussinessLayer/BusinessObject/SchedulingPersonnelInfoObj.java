/*
 * Serializable record for one person's shift on one date at one store. It holds tenant, store and
 * user ids, the shift name, and the icon text and color shown for that shift. All eight fields are
 * Strings that start empty. Each accessor reads or writes one of them with no checks or
 * conversion.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * 签到信息表型对象，今日信息，签到人信息，【签到】部分
 */

public class SchedulingPersonnelInfoObj implements Serializable {

    private String tenant_id = "";     //租户号
    private String schedule_date = "";     //排班日期
    private String store_id = "";     //门店号
    private String user_id = "";     //用户id
    private String shift_name = "";     //班次名称
    private String icon_text = "";     //班次ICON文字
    /**
     * Stored as given; nothing here checks that the text is a valid hex color, so code that parses
     * it must handle an empty or malformed value.
     */
    private String icon_color = "";     //ICON背景颜色：16进制
    private String last_name = "";     //名称

    public String getTenant_id() {
        return tenant_id;
    }

    /**
     * Setters accept null and keep it in place of the empty default.
     */
    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShift_name() {
        return shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getIcon_text() {
        return icon_text;
    }

    public void setIcon_text(String icon_text) {
        this.icon_text = icon_text;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }
}
