package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * City of the sales filters (parsed by fastjson from cityArray); letter and select are set by
 * the city picker.
 */
public class CityObj implements Serializable {
    private String city_id = "";
    private String city_name = "";
    /**
     * letter is "" until the picker fills it, so sorting or grouping on it before then sees every
     * city alike.
     */
    private String letter = "";
    /**
     * select is false for every parsed city and lives only in this object.
     */
    private boolean select;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
