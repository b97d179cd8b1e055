/*
 * Holds one name and one value as Strings, both null until set.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class local_info implements Serializable {
	
	public String parameter_name;
	public String parameter_value;

}
