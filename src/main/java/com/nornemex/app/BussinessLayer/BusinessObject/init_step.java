/*
 * Pairs a step type with its status; both start null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

public class init_step {
    public String step_type;
    public String step_status;

    public init_step() {}
}
