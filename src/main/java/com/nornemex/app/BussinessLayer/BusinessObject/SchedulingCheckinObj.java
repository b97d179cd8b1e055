/*
 * Serializable holder for a check-in reply: a list of SchedulingObj entries in arry and a status
 * code string in ischeckin, both starting empty rather than null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchedulingCheckinObj implements Serializable{
    private List<SchedulingObj> arry = new ArrayList<>();//【签到】数组
    private String ischeckin = "";//是否可签到 1-可签到,3-已签到可签退,4-无班次签到,6-非最近班次、打卡无效
    //{"arry": [],"ischeckin": "0"}
    public List<SchedulingObj> getArry() {
        return arry;
    }

    public void setArry(List<SchedulingObj> arry) {
        this.arry = arry;
    }

    public String getIscheckin() {
        return ischeckin;
    }

    public void setIscheckin(String ischeckin) {
        this.ischeckin = ischeckin;
    }
}
