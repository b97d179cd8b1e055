package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class todo_assignment implements Serializable {
    public String tenant_id;
    public String todo_id;
    public String key_id;
    public String title;
    public String content;
    public String reference_id;
    public String reference_obj;
    public String status;
    public String timestamp;

    public String partial_record;
}
