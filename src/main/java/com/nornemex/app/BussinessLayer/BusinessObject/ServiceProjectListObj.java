/*
 * Holds one service record of a ticket: ticket and tenant ids, who created and started it, its
 * date, two status values, several worker name and phone fields, service comments and two lists.
 * The Strings start empty. projectArry has a getter and a setter that swaps in the caller's list,
 * while photosArry has only a getter and is filled through the list it returns. tenant_id,
 * user_id, created_by and initiator have setters only, so this class stores them but never hands
 * them back.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.util.ArrayList;

/**
 * The service record of a service order: who did it, its state, the service items done
 * (projectArry, parsed by fastjson from "item") and its photos (photosArry, empty until added).
 */
public class ServiceProjectListObj {
    private String ticket_id = "";
    private String tenant_id = "";
    private String tenant_name = "";
    private String user_id = "";
    private String created_by = "";
    private String created_name = "";
    private String initiator = "";
    private String date = "";
    /**
     * status and list_status are separate Strings with separate setters, and nothing here keeps
     * them in step, so a caller that updates one must decide whether the other changes too.
     */
    private String status = "";
    private String list_status = "";
    /**
     * Worker details are spread over six fields, under the service_worker, service_service_worker,
     * service_worker_ and worker_ names. Only service_worker, worker_name and worker_phone have
     * getters, so service_service_worker, service_worker_name and service_worker_phone can be
     * written but not read back through this class.
     */
    private String service_worker = "";
    private String service_service_worker = "";
    private String service_worker_name = "";
    private String service_worker_phone = "";
    private String worker_name = "";
    private String worker_phone = "";
    private String service_comments = "";
    private ArrayList<ServiceProjectObj> projectArry = new ArrayList<>();
    private ArrayList<ImageItem> photosArry = new ArrayList<>();

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_name() {
        return created_name;
    }

    public void setCreated_name(String created_name) {
        this.created_name = created_name;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getList_status() {
        return list_status;
    }

    public void setList_status(String list_status) {
        this.list_status = list_status;
    }

    public String getService_worker() {
        return service_worker;
    }

    public void setService_worker(String service_worker) {
        this.service_worker = service_worker;
    }

    public void setService_service_worker(String service_service_worker) {
        this.service_service_worker = service_service_worker;
    }

    public void setService_worker_name(String service_worker_name) {
        this.service_worker_name = service_worker_name;
    }

    public void setService_worker_phone(String service_worker_phone) {
        this.service_worker_phone = service_worker_phone;
    }

    public String getWorker_name() {
        return worker_name;
    }

    public void setWorker_name(String worker_name) {
        this.worker_name = worker_name;
    }

    public String getWorker_phone() {
        return worker_phone;
    }

    public void setWorker_phone(String worker_phone) {
        this.worker_phone = worker_phone;
    }

    public String getService_comments() {
        return service_comments;
    }

    public void setService_comments(String service_comments) {
        this.service_comments = service_comments;
    }

    public ArrayList<ServiceProjectObj> getProjectArry() {
        return projectArry;
    }

    /**
     * Keeps the caller's list itself, not a copy. A null argument makes getProjectArry return
     * null.
     */
    public void setProjectArry(ArrayList<ServiceProjectObj> projectArry) {
        this.projectArry = projectArry;
    }

    /**
     * Returns the live list, so photos a caller adds stay with this record, and there is no setter
     * to replace it.
     */
    public ArrayList<ImageItem> getPhotosArry() {
        return photosArry;
    }
}
