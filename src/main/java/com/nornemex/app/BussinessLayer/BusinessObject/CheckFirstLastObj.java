/*
 * Holds a pair of strings for a first check-in and a last check-out, both starting empty and read
 * or replaced only through plain getters and setters.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class CheckFirstLastObj implements Serializable {
	private String first_check_in = "";
	private String last_check_out = "";

	public String getFirst_check_in() {
		return first_check_in;
	}

	public void setFirst_check_in(String first_check_in) {
		this.first_check_in = first_check_in;
	}

	public String getLast_check_out() {
		return last_check_out;
	}

	public void setLast_check_out(String last_check_out) {
		this.last_check_out = last_check_out;
	}
}
