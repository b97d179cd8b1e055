/*
 * Extends rms_store with linked activity, inspection, check-in and people objects, plus a self
 * check-in flag and a list. getContent and setContent move the inherited store fields between this
 * object and a plain rms_store. They run in opposite directions over the same field list, and the
 * added fields stay out of both. Each added object field starts as a new instance, so reading one
 * never meets null unless null is assigned to it later.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_activity;
import com.nornemex.app.BussinessLayer.EntityObject.etms_activity_rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;

import java.util.ArrayList;

/**
 * BO 扩展rms_store
 */

public class RmsStore  extends rms_store{
    //活动  activity
    public etms_activity activityObj = new etms_activity();
    //rmsInspection
    public etms_activity_rms_inspection rmsInspection = new etms_activity_rms_inspection();
    //inspection
    public rms_inspection inspection = new rms_inspection();
    //checkIn
    public etms_checkin checkInObj = new etms_checkin();
    //people
    public people peopleObj = new people();
    //控制是否是自己签到的
    public boolean isSelf = true;

    public ArrayList arrayList = new ArrayList<>();

    /**
     * Builds a new rms_store and copies each inherited field to it by plain assignment. Any field
     * of reference type is therefore shared with this object, not duplicated. The added BO fields,
     * such as activityObj, isSelf and arrayList, are left out. A field added to rms_store must be
     * added here and in setContent, or that field is silently dropped on one side of the round
     * trip.
     */
    public rms_store getContent()
    {
        rms_store obj = new rms_store();
        obj.tenant_id = this.tenant_id;
        obj.store_id = this.store_id;
        obj.parent_store = this.parent_store;
        obj.store_code = this.store_code;
        obj.store_name = this.store_name;
        obj.store_type = this.store_type;
        obj.province_id = this.province_id;
        obj.city_id = this.city_id;
        obj.county_id = this.county_id;
        obj.address = this.address;
        obj.postcode = this.postcode;
        obj.telephone = this.telephone;
        obj.website = this.website;
        obj.stars = this.stars;
        obj.status = this.status;
        obj.created_date = this.created_date;
        obj.created_by = this.created_by;
        obj.modified_date = this.modified_date;
        obj.modified_by = this.modified_by;
        obj.timestamp = this.timestamp;
        obj.comments = this.comments;
        obj.photo_id = this.photo_id;
        obj.primary_territory = this.primary_territory;
        obj.store_name_py = this.store_name_py;
        obj.segment_id = this.segment_id;
        obj.partial_record = this.partial_record;
        obj.segment_code = this.segment_code;
        obj.segment_name = this.segment_name;
        obj.province_name = this.province_name;
        obj.amount = this.amount;
        obj.sumamount = this.sumamount;
        obj.visits = this.visits;
        obj.per_customer = this.per_customer;
        obj.city_name = this.city_name;
        // completed is the last field copied; setContent ends on the same field, and the two lists
        // must stay in step.
        obj.completed = this.completed;
        return obj;
    }

    /**
     * Reverse of getContent: overwrites this object's inherited fields from obj by assignment and
     * leaves the added BO fields untouched.
     */
    public void setContent(rms_store obj)
    {
        // A null argument is ignored, so the call then changes nothing instead of throwing.
        if(obj != null)
        {
            this.tenant_id = obj.tenant_id;
            this.store_id = obj.store_id;
            this.parent_store = obj.parent_store;
            this.store_code = obj.store_code;
            this.store_name = obj.store_name;
            this.store_type = obj.store_type;
            this.province_id = obj.province_id;
            this.city_id = obj.city_id;
            this.county_id = obj.county_id;
            this.address = obj.address;
            this.postcode = obj.postcode;
            this.telephone = obj.telephone;
            this.website = obj.website;
            this.stars = obj.stars;
            this.status = obj.status;
            this.created_date = obj.created_date;
            this.created_by = obj.created_by;
            this.modified_date = obj.modified_date;
            this.modified_by = obj.modified_by;
            this.timestamp = obj.timestamp;
            this.comments = obj.comments;
            this.photo_id = obj.photo_id;
            this.primary_territory = obj.primary_territory;
            this.store_name_py = obj.store_name_py;
            this.segment_id = obj.segment_id;
            this.partial_record = obj.partial_record;
            this.segment_code = obj.segment_code;
            this.segment_name = obj.segment_name;
            this.province_name = obj.province_name;
            this.amount = obj.amount;
            this.sumamount = obj.sumamount;
            this.visits = obj.visits;
            this.per_customer = obj.per_customer;
            this.city_name = obj.city_name;
            this.completed = obj.completed;
        }
    }
}
