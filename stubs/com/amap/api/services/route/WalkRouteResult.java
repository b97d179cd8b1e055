// Stand-in for the AMap search SDK's WalkRouteResult: a type only (the app plans drive routes alone).
package com.amap.api.services.route;

public class WalkRouteResult extends RouteResult {
    WalkRouteResult() {
        super(null, null);
    }
}
