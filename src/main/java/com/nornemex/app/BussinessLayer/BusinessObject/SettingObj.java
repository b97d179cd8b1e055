/*
 * Describes one entry in a settings menu: an image name, a title, content text, and the setting
 * kind from the SettingType enum.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

public class SettingObj{

    public enum SettingType{
        BackGround ,
        StoreTemplate ,
        InspetionTemplate ,
        InspectionItems ,
        CoachingAndEvaluation ,
        LogBookItems ,
        SalesRegion ,
        ShiftsSetting ,
        UserAndjurisdiction ,
        CompetingBrand ,
        VacationType ,
        DataDictionary,
        CompanySetting,
        GoodsBrand,
        GoodsType,
    }


    public String imageNameStr = "";

    public String titleStr = "";

    public String contentStr = "";

    /**
     * A new entry is of kind CompanySetting until another type is assigned.
     */
    public SettingType type = SettingType.CompanySetting;
}
