/*
 * Pairs a type name with its list of content strings; both start null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class dailyMainContentEntity implements Serializable {
    public String type;
    public ArrayList<String> type_content;
}
