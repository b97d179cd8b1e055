/*
 * Plain Serializable holder of six public string fields, all starting empty, read and written
 * directly with no accessors.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class AddShareObj implements Serializable {

    public String title = "";
    public String storeName = "";
    public String content = "";
    public String logID = "";
    public String store_id = "";
    public String timeline_id = "";
}
