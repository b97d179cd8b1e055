/*
 * Shares one static StoreCityObj list across the whole process; Java serialization skips static
 * fields.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 【导购离职申请页面】，已经选择的 城市对象
 */

public class SelectClerkObj implements Serializable {
    public static ArrayList<StoreCityObj> selectCityArray = new ArrayList<>();

}
