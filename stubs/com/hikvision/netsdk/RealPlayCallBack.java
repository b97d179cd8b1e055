// Stand-in for the Hikvision network SDK's RealPlayCallBack (com.hikvision.netsdk): receives a live stream (type 1 header, type 2 data).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int realHandle, int dataType, byte[] buffer, int size);
}
