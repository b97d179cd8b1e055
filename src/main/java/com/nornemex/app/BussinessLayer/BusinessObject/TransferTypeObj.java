package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A transfer type (goods receipt or transfer out) offered in the type picker; select marks the
 * chosen one.
 */
public class TransferTypeObj implements Serializable {
    private String type = "";
    private String name = "";
    /**
     * select starts false. Nothing here keeps only one entry chosen, so the picker must clear the
     * old choice.
     */
    private boolean select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
