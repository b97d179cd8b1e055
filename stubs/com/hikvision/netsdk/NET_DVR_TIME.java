// Stand-in for the Hikvision network SDK's NET_DVR_TIME (com.hikvision.netsdk): a point in time for playback.
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;
}
