// Stand-in for the AMap SDK's Projection: Web-Mercator mapping between map points and view pixels,
// with the camera target at the centre of the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        double scale = worldPixels();
        LatLng c = map.getCameraPosition().target;
        double x = (mercX(p.longitude) - mercX(c.longitude)) * scale + map.view.getWidth() / 2.0;
        double y = (mercY(p.latitude) - mercY(c.latitude)) * scale + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        double scale = worldPixels();
        LatLng c = map.getCameraPosition().target;
        double mx = mercX(c.longitude) + (p.x - map.view.getWidth() / 2.0) / scale;
        double my = mercY(c.latitude) + (p.y - map.view.getHeight() / 2.0) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, mx * 360 - 180);
    }

    private double worldPixels() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom);
    }

    /** Longitude as a fraction of the world width, 0 at -180. */
    private static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    /** Latitude as a fraction of the world height, 0 at the top. */
    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
