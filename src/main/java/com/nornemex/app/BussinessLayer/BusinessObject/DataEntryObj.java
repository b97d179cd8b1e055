package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * One row of the data-entry list: a title and its content.
 */
public class DataEntryObj {
    /**
     * Both texts start as "", so a row whose setters are never called shows blank, not null.
     */
    private String titleStr = "";
    private String contentStr = "";

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getContentStr() {
        return contentStr;
    }
}
