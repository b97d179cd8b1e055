/*
 * Adds an affair type, an OTC flag and a duration text to a check-in record; they start as "",
 * false and "".
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;

import java.io.Serializable;

public class MycheckObj extends etms_checkin implements Serializable {

    public String affairType = "";
    public boolean isOTC = false;

    //如果没有签出时间 此属性为到现在为止用了多久时间
    public String duraTime = "";
}
