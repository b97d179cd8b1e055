/*
 * Bundles the lookup records that describe a store: two dictionary entries, a province, a city, a
 * StoreInformationObj and a segmentation. Every field starts as a fresh empty object, so the
 * getters return non-null values until a setter stores null. The setters store the passed
 * reference without copying.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.BussinessLayer.EntityObject.etms_province;
import com.nornemex.app.BussinessLayer.EntityObject.etms_segmentation;

import java.io.Serializable;

public class StoreInfoObj implements Serializable{
    /**
     * dictionaryObj and AreaObj are two separate dictionary instances, so changing one never
     * changes the other unless the same object is passed to both setters.
     */
    private dictionary dictionaryObj = new dictionary();
    private dictionary AreaObj = new dictionary();

    private etms_province provinceObj = new etms_province();
    private etms_city cityObj = new etms_city();
    private StoreInformationObj infomationObj = new StoreInformationObj();

    private etms_segmentation segmentationObj = new etms_segmentation();

    public dictionary getDictionaryObj() {
        return dictionaryObj;
    }

    public void setDictionaryObj(dictionary dictionaryObj) {
        this.dictionaryObj = dictionaryObj;
    }

    public etms_province getProvinceObj() {
        return provinceObj;
    }

    public void setProvinceObj(etms_province provinceObj) {
        this.provinceObj = provinceObj;
    }

    public etms_city getCityObj() {
        return cityObj;
    }

    public void setCityObj(etms_city cityObj) {
        this.cityObj = cityObj;
    }

    public StoreInformationObj getInfomationObj() {
        return infomationObj;
    }

    public void setInfomationObj(StoreInformationObj infomationObj) {
        this.infomationObj = infomationObj;
    }

    public etms_segmentation getSegmentationObj() {
        return segmentationObj;
    }

    public void setSegmentationObj(etms_segmentation segmentationObj) {
        this.segmentationObj = segmentationObj;
    }

    public dictionary getAreaObj() {
        return AreaObj;
    }

    /**
     * The field name AreaObj starts with a capital letter while the parameter is areaObj, so the
     * two differ and the assignment needs no this.
     */
    public void setAreaObj(dictionary areaObj) {
        AreaObj = areaObj;
    }
}
