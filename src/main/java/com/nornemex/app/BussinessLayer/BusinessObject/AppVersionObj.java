package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Latest app version record as the version service returns it.
 */
public class AppVersionObj implements Serializable {
    private String key_id = "";
    private String app_id = "";
    private String app_name = "";
    private String app_version = "";
    private String url = "";
    private String remark = "";
    private String timestamp = "";
    private String url_type = "";

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
}
