/*
 * Turns accelerometer readings into a shake strength. Each accepted reading is compared with the
 * previous accepted one, and the change in the acceleration vector is divided by the time between
 * them. A reading that comes too soon after the last accepted one is dropped, and the strength,
 * the reference point and the JSON snapshot stay as they were.
 */
package org.cocos2dx.javascript;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSONObject;

/**
 * Accelerometer listener that measures how hard the device is shaken.
 */
public class ShakeSensor implements SensorEventListener {

    /**
     * Least time in milliseconds between two readings that are used; closer ones are skipped.
     */
    public int updateIntervalTime = 0;

    private final Sensor sensor;
    private JSONObject sensorData = new JSONObject();
    private double acceleration = 0;
    private long lastTime = -1;
    private float lastX, lastY, lastZ;

    public ShakeSensor(SensorManager sensorManager) {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void start(SensorManager sensorManager) {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop(SensorManager sensorManager) {
        sensorManager.unregisterListener(this);
    }

    /**
     * Distance the acceleration vector moved between the last two readings used, per second.
     */
    public double getAcceleration() {
        return acceleration;
    }

    public JSONObject getSensorData() {
        return sensorData;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Event timestamps are in nanoseconds; converting them to milliseconds matches
        // updateIntervalTime.
        long time = event.timestamp / 1000000;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first reading has nothing to compare with, so it only becomes the reference.
        if (lastTime >= 0) {
            long interval = time - lastTime;
            // Rejecting an interval of zero or less avoids dividing by zero and ignores
            // out-of-order timestamps, even when updateIntervalTime is 0.
            if (interval <= 0 || interval < updateIntervalTime) {
                return;
            }
            double dx = x - lastX, dy = y - lastY, dz = z - lastZ;
            // Example: going from (0,0,9.8) at 1000 ms to (3,4,9.8) at 1200 ms, the vector moves 5
            // in 200 ms, giving 5 / 200 × 1000 = 25.
            acceleration = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 1000;
        }
        lastTime = time;
        lastX = x;
        lastY = y;
        lastZ = z;
        // A new object is swapped in, so a snapshot already returned by getSensorData is not
        // changed by later readings.
        JSONObject data = new JSONObject();
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        sensorData = data;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
