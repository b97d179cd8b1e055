/*
 * Holds one selectable list entry: title, content, id, number, builtin value, type (default back),
 * a selected flag and a header height.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class UserAndJurisdictionObj implements Serializable {
    public String title="";
    public String content="";
    public String id="";
    public boolean isSelect = false;
    public String num = "";
    public String builtin = "";
    public String type = "back";
    //staff页头高度
    public int height = 0;

    public UserAndJurisdictionObj() {
        this.title = "";
        this.content = "";
        this.id = "";
        this.num = "";
        this.isSelect = false;
        this.builtin = "";
        this.type = "back";
    }

    /**
     * Copies every field from obj except height, so the target keeps its own height; obj must be
     * non-null.
     */
    public void setInfo(UserAndJurisdictionObj obj) {
        this.title = obj.title;
        this.content = obj.content;
        this.id = obj.id;
        this.isSelect = obj.isSelect;
        this.num = obj.num;
        this.builtin = obj.builtin;
        this.type = obj.type;
    }
}
