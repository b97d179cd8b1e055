/*
 * Carries one reminder with its date and repeat setting as strings; all fields default to null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class reminder implements Serializable {
    public String reminder_id;
    public String reminder_date;
    public String reminder_repeat;
    public String status;

    public String partial_record;
}
