// Stand-in for the Hikvision network SDK's NET_DVR_USER_V30 (com.hikvision.netsdk): the user configuration of a device; struUser[0] is the logged-in user.
package com.hikvision.netsdk;

public class NET_DVR_USER_V30 extends NET_DVR_CONFIG {
    public NET_DVR_USER_INFO_V30[] struUser = new NET_DVR_USER_INFO_V30[32];

    public NET_DVR_USER_V30() {
        for (int i = 0; i < struUser.length; i++) {
            struUser[i] = new NET_DVR_USER_INFO_V30();
        }
    }
}
