/*
 * Holds one market-segmentation record: tenant, product and segment ids, object type, reference
 * object, name, code, audit fields, status and timestamp. It also has a selection flag that is not
 * part of that record. Every String field starts null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class etms_segmentationObj implements Serializable {
    public String tenant_id;
    public String product_id;
    //直接写0就可以了
    public String segment_id;
    //直接填  STORE 门店
    public String object_type;
    //rms_store 不能修改
    public String reference_obj;
    //若果是店铺互动的的就写成 “连锁小店”==>“CS”
    public String segment_name;
    public String segment_code;
    public String modified_by;
    public String modified_date;
    public String created_by;
    public String created_date;
    //直接写A  Active 激活的
    public String status;
    public String timestamp;

    //dms用
    public boolean isSelect = false;
}
