/*
 * Shares one JNA proxy for the native hcnetsdk library, loaded by Native.loadLibrary while the
 * static field is null and reused after that.
 */
package com.nornemex.app.Activity.jna;

import com.sun.jna.Native;

public enum HCNetSDKJNAInstance{   // 此处为单态例
    CLASS; // 定义一个枚举的元素，它就代表了Singleton的一个实例。

    private static HCNetSDKByJNA netSdk = null;

    public static HCNetSDKByJNA getInstance(){  // 单例方法
        if(netSdk == null){
            synchronized (HCNetSDKByJNA.class){
                netSdk = Native.loadLibrary("hcnetsdk", HCNetSDKByJNA.class);
            }
        }
        return netSdk;
    }
}
