/*
 * Pairs an institution record with a count. The only constructor takes both, so an instance cannot
 * be created without them.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_institution;

import java.io.Serializable;

public class NetWorkInstitutionObj implements Serializable {

    public etms_institution institution;
    public int count = 0;

    public NetWorkInstitutionObj(etms_institution institution, int count) {
        this.institution = institution;
        this.count = count;
    }
}
