/*
 * Carries a raw result list plus a selected index that starts at -1.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

public class MessageDataReturnObj {

    public ArrayList arrayList=new ArrayList();
    public int selectIndexPath=-1;


}
