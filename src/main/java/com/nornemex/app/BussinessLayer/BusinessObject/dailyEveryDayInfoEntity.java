/*
 * Wraps one String-to-String map for a day, created empty so it is not null until reassigned.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class dailyEveryDayInfoEntity implements Serializable {
    public Map<String, String> existList = new HashMap<>();
}
