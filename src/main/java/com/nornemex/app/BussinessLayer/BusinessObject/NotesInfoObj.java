/*
 * Carries one attendance application between layers as a flat set of String fields, each
 * initialised to "" so an unset field reads back as an empty string rather than null. Comments
 * split the fields into general application data, a replacement group describing the shift swapped
 * from and to, and a retroactive group describing a make-up check-in. Nothing in the class links
 * application_type to either group, so fields of the unused group simply stay "". Every getter
 * returns the stored reference and every setter stores its argument with no checks, trimming or
 * date parsing.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * 传递考勤审批申请的数据
 */
public class NotesInfoObj   implements Serializable {
    /**
     * The "" initialisers hold only until a setter runs: passing null to any setter replaces the
     * default, and the matching getter then returns null.
     */
    private String tenant_id = "";
    private String application_id = "";
    /**
     * Free text; the class never compares it with known type values, so a mistyped type is stored
     * as given.
     */
    private String application_type = "";
    private String user_id = "";
    private String reason = "";
    /**
     * No allowed values are enforced here; the status is whatever text the caller writes.
     */
    private String status = "";
    /* 开始时间 */
    private String start_date = "";
    /* 结束时间 */
    private String end_date = "";
    /**
     * Passed through unchanged; the class gives value1 no meaning of its own.
     */
    private String value1 = "";
    private String last_name = "";
    /* 考勤申请创建时间 */
    private String created_date = "";

    /* 以下内容是replacement */
    private String original_shift_name = "";
    /**
     * The original_* and change_* icon fields are set one by one, so nothing keeps the before and
     * after sides of a replacement consistent; a caller changing a shift has to update its name,
     * color and text together.
     */
    private String original_icon_color = "";
    private String original_icon_text = "";
    /**
     * change_to_date and change_to_shift are the target of a replacement and pair with
     * original_date and original_shift below; they are separate from the *_shift_name fields, so
     * setting a shift does not fill in its name.
     */
    private String change_to_date = "";
    private String change_to_shift = "";
    private String original_date = "";
    private String original_shift = "";
    private String change_shift_name = "";
    private String change_icon_color = "";
    private String change_icon_text = "";

    /* 以下内容是retroactive */
    // 类型
    private String checkin_type = "";
    // 日期
    private String checkin_time  = "";

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getApplication_type() {
        return application_type;
    }

    public void setApplication_type(String application_type) {
        this.application_type = application_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getOriginal_shift_name() {
        return original_shift_name;
    }

    public void setOriginal_shift_name(String original_shift_name) {
        this.original_shift_name = original_shift_name;
    }

    public String getOriginal_icon_color() {
        return original_icon_color;
    }

    public void setOriginal_icon_color(String original_icon_color) {
        this.original_icon_color = original_icon_color;
    }

    public String getOriginal_icon_text() {
        return original_icon_text;
    }

    public void setOriginal_icon_text(String original_icon_text) {
        this.original_icon_text = original_icon_text;
    }

    public String getChange_to_date() {
        return change_to_date;
    }

    public void setChange_to_date(String change_to_date) {
        this.change_to_date = change_to_date;
    }

    public String getChange_to_shift() {
        return change_to_shift;
    }

    public void setChange_to_shift(String change_to_shift) {
        this.change_to_shift = change_to_shift;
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

    public String getChange_shift_name() {
        return change_shift_name;
    }

    public void setChange_shift_name(String change_shift_name) {
        this.change_shift_name = change_shift_name;
    }

    public String getChange_icon_color() {
        return change_icon_color;
    }

    public void setChange_icon_color(String change_icon_color) {
        this.change_icon_color = change_icon_color;
    }

    public String getChange_icon_text() {
        return change_icon_text;
    }

    public void setChange_icon_text(String change_icon_text) {
        this.change_icon_text = change_icon_text;
    }

    /**
     * Retroactive getters return "" whenever the caller never set this group, for example on a
     * replacement application.
     */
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
}
