package com.nornemex.app.Tools.interfaces;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;

import java.util.ArrayList;

/**
 * Receives the cities of the stores once they are loaded.
 */
public interface getCityListener {
    /**
     * Receives the loaded store cities as one list.
     */
    void setCity(ArrayList<StoreCityObj> array);
}
