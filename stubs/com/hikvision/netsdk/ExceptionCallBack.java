// Stand-in for the Hikvision network SDK's ExceptionCallBack (com.hikvision.netsdk): told when a device connection fails.
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int type, int userId, int handle);
}
