/*
 * Serializable detail record for one service order, holding ids, dates, status codes, service and
 * worker text, a star rating and three photo sets. Each photo set exists twice: as a string field
 * that starts as an empty JSON array, and as a local ArrayList of ImageItem. Nothing in this class
 * converts between the two forms, so callers must keep each pair in step. Every accessor reads or
 * writes one field unchanged, so calls can come in any order.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 【购订单=保修销售实施，列表--点击进入详情页面，对象
 */

public class ServiceCompletionOrderObj  implements Serializable{

    private String ticket_id = "";
    private String tenant_id = "";
    private String created_tenant_id = "";
    private String created_by = "";
    private String created_date = "";
    private String completion_date = "";
    /**
     * status, submit and receipt_status are three separate codes. Setting one never updates
     * another, so a screen reading status will not see a change made through setSubmit.
     */
    private String status = "";//状态_图标：状态 0-待完成 1-已完成
    private String submit = "";//回单状态 1-待回单 2-待确认 3-不合格
    /**
     * type starts as "EDIT", so it reports EDIT until setType is called.
     */
    private String type = "EDIT";//详情内容状态 新增ADD、修改EDIT、查看VIEW，
    private String receipt_status = "";//回单状态 1-待回单 2-待确认 3-不合格
    private String service_name = "";//报单人名称
    private String service_phone = "";
    private String created_name = "";
    private String service_worker = "";//施工人ID 推送关联用户附表查询
    private String service_content = "";
    private String service_describe = "";
    /**
     * The three photo strings default to "[]" instead of empty text, so a JSON parser reading an
     * untouched object gets an empty array instead of empty input.
     */
    private String before_photos = "[]";
    private String back_photos = "[]";
    private String store_service_content = "";
    /**
     * The star count is text starting at "0"; parse it before comparing, since as strings "10"
     * sorts before "9".
     */
    private String store_service_stars = "0";
    private String created_tenant_name = "";//店名称
    private String store_service_photos = "[]";
    //本地数据
    private ArrayList<ImageItem> beforePhotosArry = new ArrayList<>();//【订单详情】施工前照片数组
    /**
     * These lists sit beside before_photos, back_photos and store_service_photos. Java
     * serialization of this object also writes them, which works only if ImageItem is
     * serializable.
     */
    private ArrayList<ImageItem> backPhotosArry = new ArrayList<>();//【订单详情】施工后照片数组
    private ArrayList<ImageItem> storeServicePhotosArry = new ArrayList<>();//【订单回单】服务照片数组
    /**
     * The four fields from here down carry the same names as in ServiceQuotationListInfoObj;
     * nothing in this class copies values between the two types.
     */
    private String service_worker_name = "";//施工人员
    private String service_worker_phone = "";//电话号码
    private String service_service_worker = "";//上门效率
    private String initiator = "";//申请人员

    public String getTicket_id() {
        return ticket_id;
    }
    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
    public String getTenant_id() {
        return tenant_id;
    }
    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }
    public String getCreated_tenant_id() {
        return created_tenant_id;
    }
    public void setCreated_tenant_id(String created_tenant_id) {
        this.created_tenant_id = created_tenant_id;
    }
    public String getCreated_by() {
        return created_by;
    }
    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
    public String getCreated_date() {
        return created_date;
    }
    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
    public String getType() {
        return type;
    }
    /**
     * Stores any string; nothing restricts it to ADD, EDIT or VIEW.
     */
    public void setType(String type) {
        this.type = type;
    }
    public String getService_worker() {
        return service_worker;
    }
    public void setService_worker(String service_worker) {
        this.service_worker = service_worker;
    }
    public String getService_content() {
        return service_content;
    }
    public void setService_content(String service_content) {
        this.service_content = service_content;
    }
    public String getService_describe() {
        return service_describe;
    }
    public void setService_describe(String service_describe) {
        this.service_describe = service_describe;
    }
    public String getBefore_photos() {
        return before_photos;
    }
    /**
     * Replaces the JSON text only; beforePhotosArry keeps its old items, so a caller that changes
     * one form must also set the other.
     */
    public void setBefore_photos(String before_photos) {
        this.before_photos = before_photos;
    }
    public String getBack_photos() {
        return back_photos;
    }
    public void setBack_photos(String back_photos) {
        this.back_photos = back_photos;
    }
    public String getStore_service_content() {
        return store_service_content;
    }
    public void setStore_service_content(String store_service_content) {
        this.store_service_content = store_service_content;
    }
    public String getStore_service_stars() {
        return store_service_stars;
    }
    /**
     * Any text is accepted, including non-numeric values or values outside a star range; nothing
     * here limits it.
     */
    public void setStore_service_stars(String store_service_stars) {
        this.store_service_stars = store_service_stars;
    }
    public String getStore_service_photos() {
        return store_service_photos;
    }
    public void setStore_service_photos(String store_service_photos) {
        this.store_service_photos = store_service_photos;
    }
    /**
     * Returns the stored list itself, so adding to it changes this object without a setter call.
     */
    public ArrayList<ImageItem> getBeforePhotosArry() {
        return beforePhotosArry;
    }
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getBeforePhotosArry.
     */
    public void setBeforePhotosArry(ArrayList<ImageItem> beforePhotosArry) {
        this.beforePhotosArry = beforePhotosArry;
    }
    public ArrayList<ImageItem> getBackPhotosArry() {
        return backPhotosArry;
    }
    public void setBackPhotosArry(ArrayList<ImageItem> backPhotosArry) {
        this.backPhotosArry = backPhotosArry;
    }
    public ArrayList<ImageItem> getStoreServicePhotosArry() {
        return storeServicePhotosArry;
    }
    public void setStoreServicePhotosArry(ArrayList<ImageItem> storeServicePhotosArry) {
        this.storeServicePhotosArry = storeServicePhotosArry;
    }
    public String getCompletion_date() {
        return completion_date;
    }
    public void setCompletion_date(String completion_date) {
        this.completion_date = completion_date;
    }
    public String getCreated_tenant_name() {
        return created_tenant_name;
    }
    public void setCreated_tenant_name(String created_tenant_name) {
        this.created_tenant_name = created_tenant_name;
    }
    public String getService_name() {
        return service_name;
    }
    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
    public String getService_phone() {
        return service_phone;
    }
    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getCreated_name() {
        return created_name;
    }

    public void setCreated_name(String created_name) {
        this.created_name = created_name;
    }

    public String getSubmit() {
        return submit;
    }

    /**
     * Updates submit only; receipt_status, whose field note gives the same code list, stays as it
     * was.
     */
    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public String getReceipt_status() {
        return receipt_status;
    }

    public void setReceipt_status(String receipt_status) {
        this.receipt_status = receipt_status;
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


    public String getStatus() {
        return status;
    }

    /**
     * Like the other setters, it stores the value as given, null included, in place of the empty
     * default.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
