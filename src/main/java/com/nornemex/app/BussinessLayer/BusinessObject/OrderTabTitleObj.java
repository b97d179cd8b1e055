package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Title of one tab of the service order screen.
 */
public class OrderTabTitleObj {
    /**
     * Not Serializable, unlike most objects here, so it cannot go through Java serialization.
     */
    private String titleStr = "";

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
}
