/*
 * Carries one named parameter value scoped by tenant, client and client version; all fields are
 * public strings with no initializer, so unset ones are null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class parameters implements Serializable {
    public String tenant_id;
    public String parameter_id;
    public String parameter_name;
    public String parameter_value;
    public String client_id;
    public String client_version;
    public String timestamp;
    public String partial_record;
}
