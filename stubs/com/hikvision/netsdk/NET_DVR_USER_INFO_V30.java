// Stand-in for the Hikvision network SDK's NET_DVR_USER_INFO_V30 (com.hikvision.netsdk): one user's rights; byNetPTZRight[channel] > 0 allows PTZ on that channel.
package com.hikvision.netsdk;

public class NET_DVR_USER_INFO_V30 {
    public byte[] byNetPTZRight = new byte[64];
}
