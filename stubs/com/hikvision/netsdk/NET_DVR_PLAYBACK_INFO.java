// Stand-in for the Hikvision network SDK's NET_DVR_PLAYBACK_INFO (com.hikvision.netsdk): playback control output (unused: the app passes null).
package com.hikvision.netsdk;

public class NET_DVR_PLAYBACK_INFO {
}
