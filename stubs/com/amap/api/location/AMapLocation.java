// Stand-in for the AMap location SDK's AMapLocation: a fix (error code 0) with its address and city,
// or a failed fix carrying only an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String address;
    private final String city;

    /** A successful fix. */
    public AMapLocation(double latitude, double longitude, String address, String city) {
        super("stand-in");
        setLatitude(latitude);
        setLongitude(longitude);
        this.errorCode = 0;
        this.address = address;
        this.city = city;
    }

    /** A failed fix (errorCode not 0). */
    public AMapLocation(int errorCode) {
        super("stand-in");
        this.errorCode = errorCode;
        this.address = "";
        this.city = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
