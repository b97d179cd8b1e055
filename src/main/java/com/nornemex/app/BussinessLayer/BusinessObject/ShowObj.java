/*
 * Holds what a display needs to show: whether a title and a time are present, a list of
 * CustomFieldsObj entries and a person's name.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

public class ShowObj {

    /**
     * Both flags start false, so a new instance shows neither a title nor a time until they are
     * set.
     */
    private boolean haveTitle = false;
    private boolean haveTime = false;
    private ArrayList<CustomFieldsObj> array = new ArrayList<>();
    private String peopleName = "";

    public boolean isHaveTitle() {
        return haveTitle;
    }

    public void setHaveTitle(boolean haveTitle) {
        this.haveTitle = haveTitle;
    }

    public boolean isHaveTime() {
        return haveTime;
    }

    public void setHaveTime(boolean haveTime) {
        this.haveTime = haveTime;
    }

    /**
     * Returns the live list, so changes to it by the caller land in this object.
     */
    public ArrayList<CustomFieldsObj> getArray() {
        return array;
    }

    public void setArray(ArrayList<CustomFieldsObj> array) {
        this.array = array;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }
}
