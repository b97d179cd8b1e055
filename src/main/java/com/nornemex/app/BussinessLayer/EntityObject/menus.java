/*
 * Carries one menu entry as plain public fields, scoped by tenant, client and client version, and
 * linked to another entry through parent_menu. All string fields default to an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class menus implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String client_id = "";
    public String client_version = "";
    public String menu_id = "";
    public String menu_name = "";
    public String menu_type = "";
    public String parent_menu = "";
    public String url = "";
    public String xiaosk_url = "";
    public String icon = "";
    public String icon_url = "";
    /**
     * sort is a float, so it starts at 0 and can hold fractional values such as 1.5.
     */
    public float sort = 0;
    public String hidden = "";
    public String translation_id = "";
    public String color = "";
    public String status = "";
    public String dev = "";
    public String test = "";

    public String partial_record = "";
}
