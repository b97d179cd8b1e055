/*
 * Wraps an rms_store_clerk record with a letter string and a selection flag.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;

import java.io.Serializable;

public class StoreClerkObj implements Serializable {

    private rms_store_clerk clerkObj = new rms_store_clerk();
    /**
     * No initial value, so getLetter returns null until set.
     */
    private String letter;
    private boolean isSelect = false;


    public rms_store_clerk getClerkObj() {
        return clerkObj;
    }

    public void setClerkObj(rms_store_clerk clerkObj) {
        this.clerkObj = clerkObj;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The setter takes the parameter name select while the field is isSelect, so the field is
     * assigned without this.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
