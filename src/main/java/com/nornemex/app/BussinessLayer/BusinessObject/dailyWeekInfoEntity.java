/*
 * Holds one day-info object for each weekday from Monday to Sunday, each created empty so none is
 * null at first; Wednesday's field is named Wed, unlike the others.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class dailyWeekInfoEntity implements Serializable {
    public dailyEveryDayInfoEntity Monday = new dailyEveryDayInfoEntity();
    public dailyEveryDayInfoEntity Tuesday = new dailyEveryDayInfoEntity();
    public dailyEveryDayInfoEntity Wed = new dailyEveryDayInfoEntity();
    public dailyEveryDayInfoEntity Thursday = new dailyEveryDayInfoEntity();
    public dailyEveryDayInfoEntity Friday = new dailyEveryDayInfoEntity();
    public dailyEveryDayInfoEntity Saturday = new dailyEveryDayInfoEntity();
    public dailyEveryDayInfoEntity Sunday = new dailyEveryDayInfoEntity();
}
