package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_project;
import com.nornemex.app.BussinessLayer.EntityObject.etms_project_member;
import com.nornemex.app.BussinessLayer.EntityObject.etms_project_task;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.todo;

import java.io.Serializable;

public class TaskObjEntity implements Serializable {
    public static final int SECTION = 1;

    public static final int ITEM = 0;

    /**
     * Stays -1 under the no-argument constructor; the two-argument constructor stores SECTION (1)
     * or ITEM (0) here.
     */
    public int type = -1; // Section or Item
    public String title = "";
    public todo todo = new com.nornemex.app.BussinessLayer.EntityObject.todo();

    // task/calendar
    public people people = new people(); // person who be invited
    public String createBy = ""; // createBy
    public String user_id = "";

    // project
    public etms_project project = new etms_project();
    public etms_project_task project_task = new etms_project_task();
    public etms_project_member project_member = new etms_project_member();

    public TaskObjEntity() {}

    public TaskObjEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
