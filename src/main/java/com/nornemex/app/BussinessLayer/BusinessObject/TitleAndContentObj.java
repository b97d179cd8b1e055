/*
 * Holds four generic String values; each starts empty, and the constructor sets them to empty
 * again.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class TitleAndContentObj implements Serializable {
    public String value1="",value2="",value3="",value4="";

    public TitleAndContentObj() {
        this.value1 = "";
        this.value2 = "";
        this.value3 = "";
        this.value4 = "";
    }
}
