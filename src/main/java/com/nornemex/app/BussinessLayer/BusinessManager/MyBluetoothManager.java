/*
 * Static helpers around the device's default BluetoothAdapter, which each method fetches again on
 * every call; a missing adapter makes every method return false.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.bluetooth.BluetoothAdapter;

public class MyBluetoothManager {
    public static boolean isBluetoothSupported() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // 说明改机型不支持蓝牙功能
            return false;
        }
        return true;
    }

    /**
     * Returns false both when Bluetooth is off and when the device has no adapter.
     */
    public static boolean isBluetoothEnabled() {
        boolean isEnabled = false;

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            isEnabled = bluetoothAdapter.isEnabled();
        }

        return isEnabled;
    }

    public static boolean turnOnBluetooth() {
        boolean isEnabled = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            isEnabled = bluetoothAdapter.enable();
        }
        return isEnabled;
    }

    /**
     * The isEnabled variable here holds disable()'s result, so true reports a turn-off request
     * that succeeded, not that Bluetooth is on.
     */
    public static boolean turnOffBluetooth() {
        boolean isEnabled = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            isEnabled = bluetoothAdapter.disable();
        }
        return isEnabled;
    }
}
