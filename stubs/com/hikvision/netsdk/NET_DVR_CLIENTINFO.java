// Stand-in for the Hikvision network SDK's NET_DVR_CLIENTINFO (com.hikvision.netsdk): which channel a live view opens.
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}
