package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Reply of the file service to an upload (parsed by fastjson): the name the file is stored under.
 */
public class ImageDataObj {
    /**
     * This starts as "", so a reply without the key still reads as empty, not null.
     */
    private String s3filename = "";

    public String getS3filename() {
        return s3filename;
    }

    public void setS3filename(String s3filename) {
        this.s3filename = s3filename;
    }
}
