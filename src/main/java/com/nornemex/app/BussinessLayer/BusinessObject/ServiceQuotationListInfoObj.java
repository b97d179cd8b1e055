/*
 * Serializable holder for a quotation list: projectArry of ServiceQuotationListObj items, plus
 * four worker and applicant text fields that all start empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceQuotationListInfoObj implements Serializable{
    /**
     * Starts as an empty list, so callers can iterate it without a null check unless
     * setProjectArry is given null.
     */
    private ArrayList<ServiceQuotationListObj> projectArry = new ArrayList<>();//【清单】
    //以下系统自定义字段
    private String service_worker_name = "";//施工人
    private String service_worker_phone = "";//手机
    private String service_service_worker = "";//上门效率
    private String initiator = "";//申请人员

    public ArrayList<ServiceQuotationListObj> getProjectArry() {
        return projectArry;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getProjectArry.
     */
    public void setProjectArry(ArrayList<ServiceQuotationListObj> projectArry) {
        this.projectArry = projectArry;
    }

    public String getService_worker_name() {
        return service_worker_name;
    }

    public void setService_worker_name(String service_worker_name) {
        this.service_worker_name = service_worker_name;
    }

    public String getService_worker_phone() {
        return service_worker_phone;
    }

    public void setService_worker_phone(String service_worker_phone) {
        this.service_worker_phone = service_worker_phone;
    }

    public String getService_service_worker() {
        return service_service_worker;
    }

    public void setService_service_worker(String service_service_worker) {
        this.service_service_worker = service_service_worker;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }
}
