/*
 * Groups a clickstream record, a library file record and the record that links them, each created
 * empty, with an onlyFile flag that defaults to false and an empty sort string.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.clickstreams;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_file_clickstream;

import java.io.Serializable;

public class StreamObj implements Serializable {
    public clickstreams stream = new clickstreams();
    public library_file file = new library_file();
    public library_file_clickstream file_stream = new library_file_clickstream();
    //只有文件
    public boolean onlyFile = false;
    public String sort = "";
}
