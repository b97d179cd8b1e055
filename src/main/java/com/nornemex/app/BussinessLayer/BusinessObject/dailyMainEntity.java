/*
 * Holds one daily entry: ids, date, timestamp, title, am_pm, an active type, a duration that
 * starts at 0, content groups, a first check-in time and check-in records. The Strings start null
 * and the two lists start empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;

import java.io.Serializable;
import java.util.ArrayList;

public class dailyMainEntity implements Serializable {
    public String inst_id;
    public String date;
    public String staff_id;
    public String timestamp;
    public String title;
    public String am_pm;
    //1-yes，2-no，3-later
    public String active_type;
    public int duraTime = 0;
    public ArrayList<dailyMainContentEntity> contentEntities = new ArrayList<>();
    public String firstCheckinTime;
    public ArrayList<etms_checkin> checkinArrayList = new ArrayList<>();
}
