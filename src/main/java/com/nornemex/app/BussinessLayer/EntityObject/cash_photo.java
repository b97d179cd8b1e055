/*
 * Holds two public String fields, both null until a caller assigns them.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class cash_photo implements Serializable {

	public String cash_id;
	public String icon_url;

}
