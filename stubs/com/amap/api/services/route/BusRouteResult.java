// Stand-in for the AMap search SDK's BusRouteResult: a type only (the app plans drive routes alone).
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
    BusRouteResult() {
        super(null, null);
    }
}
