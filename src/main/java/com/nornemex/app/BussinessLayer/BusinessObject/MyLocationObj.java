package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon;
import com.nornemex.app.BussinessLayer.EntityObject.etms_location;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;

import java.io.Serializable;

public class MyLocationObj implements Serializable {
    /*
    定义一行数据的对象
    Distance:该地址距离你多远
    Type:当前部置的类型
    类型如下：
    Type Class
    r 打卡地点
    s 门店
     */
    public String Distance = "0";
    /**
     * Distance defaults to "0" as text, so sorting by it needs parsing first.
     */
    public String Type = "";
    /**
     * All three nested objects start non-null even when Type selects only one of them.
     */
    public etms_location locationObj = new etms_location();
    public etms_ibeacon ibeacon = new etms_ibeacon();
    public rms_store storeObj = new rms_store();

    //地点类型 scheduled表示打卡需要插班表  no_scheduled random表示随机打卡
    public String location_type = "";

    //是否签出
    public String nocheckout = "";
}
