/*
 * Holds one assessment option with a title, type, assessment id and a selected flag, which default
 * to empty strings and false.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class custom_assessment_item implements Serializable {
    public String title = "";
    public String type = "";
    public String assessment_id = "";
    public boolean isSelect = false;

    public custom_assessment_item() {
    }
}
