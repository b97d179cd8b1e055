/*
 * Holds a start and end date as strings, an untyped list and a show flag that starts false.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraPhotoObj implements Serializable {

    public String startDate = "" ;
    public String endDate =  "";

    public ArrayList arrayList = new ArrayList();

    public boolean show = false;
}
