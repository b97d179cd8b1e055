/*
 * Holds nine String fields, each starting null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_network implements Serializable {	

	public String network_id;
	
	public String tenant_id;
	public String client_id;
	public String institution_id;
	public String dept_id;
	public String product_id;
	public String staff_id;
	public String timestamp;
	public String partial_record;
}
