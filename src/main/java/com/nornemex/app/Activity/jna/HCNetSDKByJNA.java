package com.nornemex.app.Activity.jna;

import com.sun.jna.Library;

/**
 * JNA binding of the DVR network library "hcnetsdk", loaded by HCNetSDKJNAInstance. The screens
 * talk to the DVR through com.hikvision.netsdk.HCNetSDK; nothing calls a function through this
 * binding, so it declares none. Loading the native library fails where it is absent (on a JVM).
 */
public interface HCNetSDKByJNA extends Library {
}
