// Stand-in for the Hikvision network SDK's NET_DVR_DEVICEINFO_V30 (com.hikvision.netsdk): the channel layout a login reports.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byHighDChanNum;
    public byte byStartDChan;
}
