/*
 * Bundles a user, a client, a customer and a CustomPeopleObj in public fields, each created up
 * front so that none is null unless a caller assigns null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.co_customer;
import com.nornemex.app.BussinessLayer.EntityObject.etms_client;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;

public class ClientInfoObj implements Serializable {

	public users user = new users();
	public etms_client client = new etms_client();
	public co_customer customer = new co_customer();
	public CustomPeopleObj peopleObj = new CustomPeopleObj();

}
