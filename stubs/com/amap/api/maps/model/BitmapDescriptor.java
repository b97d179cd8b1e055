// Stand-in for the AMap SDK's BitmapDescriptor: names the drawable resource a marker shows.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
