/*
 * Carries tenant settings as public fields: identity, branding, license count, a people record,
 * distance and two day parameters. setInfo copies every one of the thirteen fields from another
 * instance into this one.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.people;

import java.io.Serializable;

public class SettingInfoObj implements Serializable {

        public String tenant_id = "";
        public String tenant_name = "";
        public String owner = "";
        public String comments = "";
        public String photo_id = "";
        public String brand = "";
        public String logo_url = "";
        /**
         * Stored as an int starting at 0, while the similar count field is text starting as "".
         */
        public int licensesQty = 0;
        public String count = "";
        public people peopleObj = new people();
        public String distance = "";
        public String kpi_data_cutoff_day = "";
        public String parameter_value_day = "";

        /**
         * Assigns each field directly, so peopleObj ends up as the same people instance in both
         * objects, not a copy, and a later change through either one shows in both. Passing null
         * throws NullPointerException on the first read.
         */
        public void setInfo(SettingInfoObj obj){

            this.tenant_id = obj.tenant_id;
            this.tenant_name = obj.tenant_name;
            this.owner = obj.owner;
            this.comments = obj.comments;
            this.photo_id = obj.photo_id;
            this.brand = obj.brand;
            this.logo_url = obj.logo_url;
            this.licensesQty = obj.licensesQty;
            this.count = obj.count;
            this.peopleObj = obj.peopleObj;
            this.distance = obj.distance;
            this.kpi_data_cutoff_day = obj.kpi_data_cutoff_day;
            this.parameter_value_day = obj.parameter_value_day;
        }


}
