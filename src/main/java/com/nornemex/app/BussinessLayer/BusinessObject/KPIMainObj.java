/*
 * Holds one store's KPI entry for a date: amount, per-customer value and deals as strings, a last
 * name, and typed lists of goods details and gifts. It extends comments, so it also carries
 * whatever that class declares. Fields are private behind plain getters and setters, and each
 * setter stores the given reference, lists included, without copying it or checking for null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.comments;

import java.util.ArrayList;

public class KPIMainObj   extends comments {
	private String key_id = "";//": "191914d8b78406a761d000208ccd5912",
	private String store_id = "";//"": "1db8009379760764ce1157f2554d0ecc",
	private String kpi_date="";//: "2018-02-26",
	private String amount="";
	private String per_customer="";
	private String deals="";
	private String last_name="";//": "zzzz"
	/**
	 * Both lists start empty, so their getters return non-null lists unless a setter has been
	 * passed null.
	 */
	private ArrayList<GoodsDetailObj> detailArray=new ArrayList<GoodsDetailObj>();
	private ArrayList<GiftsObj> giftsArray=new ArrayList<GiftsObj>();

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getKpi_date() {
		return kpi_date;
	}

	public void setKpi_date(String kpi_date) {
		this.kpi_date = kpi_date;
	}

	public String getDeals() {
		return deals;
	}

	public void setDeals(String deals) {
		this.deals = deals;
	}

	public ArrayList<GoodsDetailObj> getDetailArray() {
		return detailArray;
	}

	public void setDetailArray(ArrayList<GoodsDetailObj> detailArray) {
		this.detailArray = detailArray;
	}

	public ArrayList<GiftsObj> getGiftsArray() {
		return giftsArray;
	}

	public void setGiftsArray(ArrayList<GiftsObj> giftsArray) {
		this.giftsArray = giftsArray;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPer_customer() {
		return per_customer;
	}

	public void setPer_customer(String per_customer) {
		this.per_customer = per_customer;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
}
