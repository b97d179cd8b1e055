// Stand-in for the AMap search SDK's RideRouteResult: a type only (the app plans drive routes alone).
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
    RideRouteResult() {
        super(null, null);
    }
}
