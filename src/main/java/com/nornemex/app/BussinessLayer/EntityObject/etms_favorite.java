/*
 * Holds nine String fields that start null and the float hits, which starts at 0, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_favorite implements Serializable {

	public String tenant_id;
	public String ou_id;
	public String user_id;
	public String staff_id;
	public String reference_obj;
	public String reference_id;
	public String favorite;
	/**
	 * As a float, this count stays exact only up to 16,777,216.
	 */
	public float hits;
	public String timestamp;
	public String partial_record;

}
