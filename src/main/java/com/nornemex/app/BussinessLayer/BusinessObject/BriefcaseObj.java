/*
 * Groups a library_catalog, a library_file and a library_file_catalog, each created up front so
 * none starts null, with a subordinate flag and two strings.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.library_catalog;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_file_catalog;

import java.io.Serializable;

public class BriefcaseObj implements Serializable {

    public library_catalog folder = new library_catalog();
    public library_file file = new library_file();
    public library_file_catalog fileCatalog = new library_file_catalog();

    public boolean hasSubordinate = false;
    /**
     * Unlike the other fields, type has no initializer and starts as null.
     */
    public String type;
    public String onlyPost = "";
}
