/*
 * Holds five strings for a code token, a session id, and an app's id, type and client id; each
 * starts empty and is stored or returned unchanged by its getter and setter.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class CodeContentObj implements Serializable{
	/**
	 * No method here checks, trims or transforms any of these values.
	 */
	private String code_token = "";
	private String session_id = "";
	private String sns_app_id = "";
	private String sns_app_type = "";
	private String sns_app_client_id = "";
	
	public String getCode_token() {
		return code_token;
	}
	public void setCode_token(String code_token) {
		this.code_token = code_token;
	}
	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	public String getSns_app_id() {
		return sns_app_id;
	}
	public void setSns_app_id(String sns_app_id) {
		this.sns_app_id = sns_app_id;
	}
	public String getSns_app_type() {
		return sns_app_type;
	}
	public void setSns_app_type(String sns_app_type) {
		this.sns_app_type = sns_app_type;
	}
	public String getSns_app_client_id() {
		return sns_app_client_id;
	}
	public void setSns_app_client_id(String sns_app_client_id) {
		this.sns_app_client_id = sns_app_client_id;
	}
	
	

}
