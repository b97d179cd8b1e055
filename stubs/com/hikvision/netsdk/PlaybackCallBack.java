// Stand-in for the Hikvision network SDK's PlaybackCallBack (com.hikvision.netsdk): receives a played-back stream (type 1 header, type 2 data).
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int playbackHandle, int dataType, byte[] buffer, int size);
}
