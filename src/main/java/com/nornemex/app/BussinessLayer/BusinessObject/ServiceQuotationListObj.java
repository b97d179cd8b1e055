package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * One quotation row in a ticket's quotation list. Serializable so it can be passed whole between
 * screens.
 */
public class ServiceQuotationListObj implements Serializable{
    private String ticket_id = "";
    private String quotation_id = "";
    private String quotation_name = "";
    private String effective_date = "";
    private String sumamount = "";

    private String status = "";

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getQuotation_id() {
        return quotation_id;
    }

    public void setQuotation_id(String quotation_id) {
        this.quotation_id = quotation_id;
    }

    public String getQuotation_name() {
        return quotation_name;
    }

    public void setQuotation_name(String quotation_name) {
        this.quotation_name = quotation_name;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getSumamount() {
        // Formats the stored text to two decimal places, so "12.5" becomes "12.50" and "3.456"
        // becomes "3.46". An empty or null amount reads back as an empty string; any other stored
        // text must parse as a number. The separator follows the default locale.
        if (sumamount == null || sumamount.trim().isEmpty()) {
            return "";
        }
        return String.format("%.2f", Double.valueOf(sumamount)).toString();
    }

    /**
     * Stores the raw text unchanged. Formatting happens only when it is read back.
     */
    public void setSumamount(String sumamount) {
        this.sumamount = sumamount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
