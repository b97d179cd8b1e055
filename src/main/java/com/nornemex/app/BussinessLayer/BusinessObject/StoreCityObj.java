package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_city;

import java.io.Serializable;

/**
 * A city of the store city picker with its index letter.
 */
public class StoreCityObj implements Serializable {
    /**
     * There is no setter. The city starts as a new etms_city, and callers fill the one getCityObj
     * returns.
     */
    private etms_city cityObj = new etms_city();
    private String letter = "";

    public etms_city getCityObj() {
        return cityObj;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
