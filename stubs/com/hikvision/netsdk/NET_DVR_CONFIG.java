// Stand-in for the Hikvision network SDK's NET_DVR_CONFIG (com.hikvision.netsdk): the base of the configuration structures NET_DVR_GetDVRConfig fills.
package com.hikvision.netsdk;

public class NET_DVR_CONFIG {
}
