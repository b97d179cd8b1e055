/*
 * Holds one report entry as public fields: ids, name, type, URLs, comments, and display state such
 * as an Android Bitmap and a height.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.graphics.Bitmap;

import java.io.Serializable;

public class StatementObj implements Serializable{

    public StatementObj() {
    }

    public String icon_url = "";
    public String key_id = "";
    public String parent_report = "";
    public String report_id = "";
    public String report_name = "";
    public String report_type = "";
    public String tenant_id = "";
    public String test = "";
    public String translation_id = "";
    public String url = "";
    public String comments = "";
    public boolean hasImage = false;

    /**
     * Starts as "back" and backHeight as 20, while bitmap has no initial value and stays null
     * until assigned.
     */
    public String type = "back";
    public Bitmap bitmap;
    public int backHeight = 20;

    public boolean isHasImage = false;
}
