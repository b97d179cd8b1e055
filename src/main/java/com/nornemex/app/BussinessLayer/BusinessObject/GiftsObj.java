/*
 * Holds one gift or promotion line as eight string fields behind plain getters and setters. Each
 * field starts empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class GiftsObj implements Serializable{
	private String sku_name = "";
	private String value1 = "";
	/**
	 * quantity and value1 are stored as strings, so callers must parse them and handle empty or
	 * non-numeric text. The empty default makes Integer.parseInt throw NumberFormatException.
	 */
	private String quantity = "";
	private String key_id = "";
	private String sku_id = "";
	private String product_id = "";
	private String promotion_type = "";
	/**
	 * type is separate from promotion_type, and the two are set independently.
	 */
	private String type="";
	public String getSku_name() {
		return sku_name;
	}
	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}
	public String getValue1() {
		return value1;
	}
	public void setValue1(String value1) {
		this.value1 = value1;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSku_id() {
		return sku_id;
	}
	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}
	public String getPromotion_type() {
		return promotion_type;
	}
	public void setPromotion_type(String promotion_type) {
		this.promotion_type = promotion_type;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	
}
