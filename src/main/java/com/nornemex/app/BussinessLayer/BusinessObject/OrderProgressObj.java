/*
 * Holds the progress of one ticket: string ids and statuses defaulting to "", a quotation count
 * with a display flag, and a list of ServiceListObj entries. Every accessor stores or returns
 * values exactly as given.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProgressObj implements Serializable {
	private String log_id = "";
	private String ticket_no = "";
	private String ticket_tenant_id = "";
	private String ticket_id = "";
	private String status = "";
	private String service_list_status = "";
	private String receipt_status = "";
	
	/**
	 * quotationSize is set separately and is not derived from array, so it can differ from
	 * array.size() unless the caller keeps them in step.
	 */
	private int quotationSize = 0;
	private boolean isShowQuotation = false;
	
	/**
	 * Starts empty; getArray returns this same list, so adding to the result changes the object,
	 * while setArray swaps in the caller's list, null included.
	 */
	private ArrayList<ServiceListObj> array = new ArrayList<ServiceListObj>();

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public String getTicket_no() {
		return ticket_no;
	}

	public void setTicket_no(String ticket_no) {
		this.ticket_no = ticket_no;
	}

	public String getService_list_status() {
		return service_list_status;
	}

	public void setService_list_status(String service_list_status) {
		this.service_list_status = service_list_status;
	}

	public String getReceipt_status() {
		return receipt_status;
	}

	public void setReceipt_status(String receipt_status) {
		this.receipt_status = receipt_status;
	}

	public ArrayList<ServiceListObj> getArray() {
		return array;
	}

	public void setArray(ArrayList<ServiceListObj> array) {
		this.array = array;
	}

	public boolean isShowQuotation() {
		return isShowQuotation;
	}

	/**
	 * Named setShowQuotation rather than setIsShowQuotation, so bean tools see the property as
	 * showQuotation.
	 */
	public void setShowQuotation(boolean isShowQuotation) {
		this.isShowQuotation = isShowQuotation;
	}

	public int getQuotationSize() {
		return quotationSize;
	}

	public void setQuotationSize(int quotationSize) {
		this.quotationSize = quotationSize;
	}

	public String getTicket_tenant_id() {
		return ticket_tenant_id;
	}

	public void setTicket_tenant_id(String ticket_tenant_id) {
		this.ticket_tenant_id = ticket_tenant_id;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
