/*
 * Groups three lists, store entries, cities and segments, so they can travel together as one
 * serializable value. Each list starts empty, and the setters replace a list by reference.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceStoreObj implements Serializable{
    /**
     * Starts as an empty list, so getArray returns an empty list rather than null until a setter
     * stores null.
     */
    private List<ServiceStoreListObj> array = new ArrayList<>();
    private List<CityObj> cityArray = new ArrayList<>();
    private List<SegmentObj> segmentArray = new ArrayList<>();

    public List<ServiceStoreListObj> getArray() {
        return array;
    }

    public void setArray(List<ServiceStoreListObj> array) {
        this.array = array;
    }

    public List<CityObj> getCityArray() {
        return cityArray;
    }

    public void setCityArray(List<CityObj> cityArray) {
        this.cityArray = cityArray;
    }

    public List<SegmentObj> getSegmentArray() {
        return segmentArray;
    }

    public void setSegmentArray(List<SegmentObj> segmentArray) {
        this.segmentArray = segmentArray;
    }
}
