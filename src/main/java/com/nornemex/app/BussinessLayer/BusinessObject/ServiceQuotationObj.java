/*
 * Holds one service quotation as text fields plus a list of QuotationProjectObj entries, passed
 * between layers through plain getters and setters. Unlike ServiceQuotationListObj, the amount
 * here is returned exactly as stored, with no number formatting. Every string field starts as a
 * non-null value, so an unpopulated instance reads back as empty text, except for the type and
 * item fields, which have their own defaults. Java serialization of this object also writes each
 * element of the project list, so those elements must be serializable too.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceQuotationObj implements Serializable{
    private String quotation_id = "";
    private String ticket_id = "";
    private String created_date = "";
    private String created_by = "";
    private String tenant_name = "";
    private String effective_date = "";
    private String quotation_name = "";
    private String tenant_id = "";
    private String last_name = "";
    private String sumamount = "";

    /**
     * Starts as "EDIT" rather than empty, so a new instance reports that type until setType stores
     * another value.
     */
    private String type = "EDIT";

    private String quotation_status= "";
    private String status = "";
    private String submit = "";
    /**
     * Starts as the two-character text "[]", the text of an empty list, unlike the other strings,
     * which start empty.
     */
    private String item = "[]";



    /**
     * The getter hands out this same list, so adding to or removing from the returned list changes
     * this object directly.
     */
    private ArrayList<QuotationProjectObj> projectArry = new ArrayList<>();

    public String getQuotation_id() {
        return quotation_id;
    }

    public void setQuotation_id(String quotation_id) {
        this.quotation_id = quotation_id;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getQuotation_name() {
        return quotation_name;
    }

    public void setQuotation_name(String quotation_name) {
        this.quotation_name = quotation_name;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    /**
     * Returns the stored text unchanged, so "12.5" comes back as "12.5" and an empty amount as "".
     */
    public String getSumamount() {
        return sumamount;
    }

    public void setSumamount(String sumamount) {
        this.sumamount = sumamount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public ArrayList<QuotationProjectObj> getProjectArry() {
        return projectArry;
    }

    /**
     * Replaces the list reference rather than copying it; the caller's list and this object then
     * share one instance, and passing null makes getProjectArry return null.
     */
    public void setProjectArry(ArrayList<QuotationProjectObj> projectArry) {
        this.projectArry = projectArry;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public String getQuotation_status() {
        return quotation_status;
    }

    public void setQuotation_status(String quotation_status) {
        this.quotation_status = quotation_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
