/*
 * Serializable record of an institution's id, name and type, each a string that defaults to empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class InstitutionSearchObj implements Serializable {
	public String institution_id="";//dictionary
	public String institution_name="";//dictionary
	public String institution_type="";//dictionary
}
