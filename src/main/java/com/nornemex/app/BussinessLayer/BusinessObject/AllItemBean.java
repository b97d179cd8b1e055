/*
 * Carries two public boolean flags, both false by default; unlike its neighbours it is not
 * Serializable.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

public class AllItemBean {

    //是否为组头
    public boolean isGroupStart;

    //是否为最后一组
    public boolean isGroupEnd;
}
