/*
 * Holds a template or project row: its id, the value that names that id's kind, title, stage,
 * task, comments and a grouping number. Strings start as "" and type as 0.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A new-store template or project (parsed by fastjson). value names which id template_id is
 * ("template_id" or "setup_id"); type is set by the list to group the rows.
 */
public class StoreTemplateObj implements Serializable {
    private String template_id = "";
    /**
     * value decides how template_id is read, yet the two are set separately and nothing here ties
     * them together.
     */
    private String value = "";
    private String title = "";
    private String stage = "";
    private String task = "";
    private String comments = "";
    /**
     * type is an int defaulting to 0, so a row the list never grouped reads as group 0.
     */
    private int type;

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
