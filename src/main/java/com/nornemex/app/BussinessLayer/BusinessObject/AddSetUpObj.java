/*
 * Holds a group of string fields plus one rms_setup instance, each behind a getter and setter that
 * store and return values unchanged, with no validation or copying. Every string starts as an
 * empty string except propertStr, which starts as "F", so a new instance never returns null until
 * a setter is passed null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.rms_setup;

import java.io.Serializable;

public class AddSetUpObj implements Serializable {

    private String nameStr = "";
    private String addressStr = "";

    private String openData = "";
    private String openStr = "";
    private String propertyDate = "";

    /**
     * Defaults to "F" rather than empty, so code that reads it before any setter call gets "F".
     */
    private String propertStr = "F";

    private String freeDays = "";
    private String sqlStr   = "";
    private String manageStr  = "";

    /**
     * Created up front so getSetObj never returns null on a new instance; setSetObj stores the
     * caller's reference as is, so later changes to that object show through here.
     */
    private rms_setup setObj = new rms_setup();

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getOpenData() {
        return openData;
    }

    public void setOpenData(String openData) {
        this.openData = openData;
    }

    public String getOpenStr() {
        return openStr;
    }

    public void setOpenStr(String openStr) {
        this.openStr = openStr;
    }

    public String getPropertyDate() {
        return propertyDate;
    }

    public void setPropertyDate(String propertyDate) {
        this.propertyDate = propertyDate;
    }

    public String getPropertStr() {
        return propertStr;
    }

    public void setPropertStr(String propertStr) {
        this.propertStr = propertStr;
    }

    public String getFreeDays() {
        return freeDays;
    }

    public void setFreeDays(String freeDays) {
        this.freeDays = freeDays;
    }

    public String getSqlStr() {
        return sqlStr;
    }

    public void setSqlStr(String sqlStr) {
        this.sqlStr = sqlStr;
    }

    public String getManageStr() {
        return manageStr;
    }

    public void setManageStr(String manageStr) {
        this.manageStr = manageStr;
    }

    public rms_setup getSetObj() {
        return setObj;
    }

    public void setSetObj(rms_setup setObj) {
        this.setObj = setObj;
    }
}
