/*
 * Extends rms_inspection_template with a single selectBool flag, false until set, so each template
 * can carry its own selection state.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_template;

/**
 * BO 扩展rms_inspection_template
 */

public class RmsInspectionTemplate extends rms_inspection_template {
    public boolean selectBool = false;
}
