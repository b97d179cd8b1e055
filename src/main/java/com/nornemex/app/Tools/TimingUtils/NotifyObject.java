package com.nornemex.app.Tools.TimingUtils;

import android.app.Activity;

import com.nornemex.app.BussinessLayer.BusinessObject.CheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreLocationObj;

import java.io.Serializable;

/**
 * A reminder to post at firstTime (milliseconds): its id (type), title, text, the screen it
 * opens and the check-in it is about.
 */
public class NotifyObject implements Serializable {
    /**
     * type is also the id the reminder is posted under.
     */
    public int type;
    public String title;
    public String content;
    public long firstTime;
    public Class<? extends Activity> activityClass;
    /**
     * Both objects start as new instances rather than null, so callers can set their fields
     * directly.
     */
    public StoreLocationObj StoreLocationObj = new StoreLocationObj();
    public CheckinObj CheckinObj = new CheckinObj();
}
