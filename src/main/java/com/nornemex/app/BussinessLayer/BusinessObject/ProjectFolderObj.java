/*
 * Pairs a freshly built etms_project with a hasSubordinate flag that starts false.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_project;

public class ProjectFolderObj {
    public etms_project projectObj = new etms_project();
    public boolean hasSubordinate = false;
}
