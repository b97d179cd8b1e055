/*
 * Extends rms_store with a letter, a clerk count as text, a location and a segmentation, so one
 * object carries the inherited store fields and these extras.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_location;
import com.nornemex.app.BussinessLayer.EntityObject.etms_segmentation;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;

import java.io.Serializable;

public class StoreListObj extends rms_store implements Serializable {

    /**
     * No initial value, so getLetter returns null until set, while clerkNum starts as "".
     */
    private String letter;
    private String clerkNum = "";

    /**
     * Both location and segObj start as fresh empty objects, so their getters return non-null
     * values until a setter stores null.
     */
    private etms_location location = new etms_location();

    private etms_segmentation segObj = new etms_segmentation();



    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getClerkNum() {
        return clerkNum;
    }

    public void setClerkNum(String clerkNum) {
        this.clerkNum = clerkNum;
    }

    public etms_location getLocation() {
        return location;
    }

    public void setLocation(etms_location location) {
        this.location = location;
    }

    public etms_segmentation getSegObj() {
        return segObj;
    }

    public void setSegObj(etms_segmentation segObj) {
        this.segObj = segObj;
    }


}
