package org.cocos2dx.javascript;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSONObject;

/**
 * Gravity listener that gives the device's tilt in the screen plane.
 */
public class GravitySensor implements SensorEventListener {

    private final Sensor sensor;
    private JSONObject sensorData = new JSONObject();
    private double rawAngle = 0;
    private double zeroAngle = 0;

    public GravitySensor(SensorManager sensorManager) {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }

    public void start(SensorManager sensorManager) {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop(SensorManager sensorManager) {
        sensorManager.unregisterListener(this);
    }

    /**
     * Tilt in degrees, from -180 to 180, measured from where resetAngle last set zero; 0 is
     * upright in portrait and it grows as the device turns anticlockwise.
     */
    public double getAngle() {
        // Both angles lie in -180..180, so one step of 360 brings the difference back into range.
        // For example, 170 - (-170) = 340 becomes -20.
        double angle = rawAngle - zeroAngle;
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    public void resetAngle() {
        zeroAngle = rawAngle;
    }

    public JSONObject getSensorData() {
        return sensorData;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The arguments are x then y, so upright gravity along y gives 0. For example, x=5, y=5
        // gives 45; z is ignored.
        rawAngle = Math.toDegrees(Math.atan2(x, y));
        JSONObject data = new JSONObject();
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        // A fresh object replaces the old one rather than editing the one getSensorData handed
        // out.
        sensorData = data;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
