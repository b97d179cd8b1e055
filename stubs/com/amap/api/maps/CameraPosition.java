// Stand-in for the AMap SDK's CameraPosition (kept beside AMap here): where the camera looks and its zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
