/*
 * Drives AndroidTools' static sensor, microphone, vibrator and battery calls against Robolectric
 * shadows. Readings are pushed into the shadow sensor manager through send, and the microphone is
 * fed from a shadow audio source. Results are read back through AndroidTools' getters or the
 * shadow services. Every test starts with addSensors, so the three sensors exist before any
 * listener is built.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 22 to 26: AndroidTools' sensors, microphone, vibrator and battery. */
public class AndroidToolsTest extends GameTest {

    private ShadowSensorManager sensors;
    private Sensor accelerometer, gravity, gyroscope;
    /**
     * Read on the recorder's worker thread while the test thread changes it, hence volatile.
     */
    private volatile short amplitude = 0;

    @Before
    public void addSensors() {
        // The sensors must be added before a listener looks them up, because ShakeSensor and
        // GravitySensor get theirs from getDefaultSensor in their constructors.
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(accelerometer);
        sensors.addSensor(gravity);
        sensors.addSensor(gyroscope);
        AndroidTools.resetDevice();
    }

    private void send(Sensor sensor, long millis, float x, float y, float z) {
        // Times are given in milliseconds and sent as nanoseconds, which ShakeSensor divides back
        // out; only listeners that are still registered receive the event.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setTimestamp(millis * 1000000).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void shakeStrengthSkipsReadingsCloserThanTheInterval() {
        AndroidTools.startShakeSensor("{\"updateIntervalTime\":100}");
        send(accelerometer, 1000, 0, 0, 9.8f);
        // This comes 50 ms after the first reading, under the 100 ms interval, so it is skipped.
        send(accelerometer, 1050, 10, 0, 9.8f);
        send(accelerometer, 1200, 3, 4, 9.8f);
        // Moved 5 in 200 ms since the last reading used.
        assertEquals(25f, AndroidTools.getAcceleration(), 0.001f);
        // The skipped reading left no trace in the snapshot either.
        assertEquals("{\"x\":3.0,\"y\":4.0,\"z\":9.8}", AndroidTools.getAccelerometerSensorData());
        AndroidTools.stopShakeSensor();
        send(accelerometer, 2000, 0, 0, 9.8f);
        // The reading sent after stopShakeSensor reaches no listener, so the strength stays 25.
        assertEquals(25f, AndroidTools.getAcceleration(), 0.001f);
    }

    @Test
    public void gravityAngleIsMeasuredFromTheLastReset() {
        AndroidTools.startGravitySensor();
        send(gravity, 1000, 5, 5, 0);
        // atan2(5, 5) is 45 degrees.
        assertEquals(45f, AndroidTools.getAngle(), 0.001f);
        AndroidTools.resetAngle();
        assertEquals(0f, AndroidTools.getAngle(), 0.001f);
        send(gravity, 2000, 0, 5, 7);
        // The raw angle atan2(0, 5) is 0, measured against the zero of 45 that the reset set.
        assertEquals(-45f, AndroidTools.getAngle(), 0.001f);
        assertEquals("{\"x\":0.0,\"y\":5.0,\"z\":7.0}", AndroidTools.getGravitySensorData());
        AndroidTools.stopGravitySensor();
    }

    @Test
    public void gyroscopeReadingReachesTheScript() {
        // The reading is sent without any start call.
        send(gyroscope, 1000, 1, 2, 3);
        assertEquals("{\"x\":1.0,\"y\":2.0,\"z\":3.0}", AndroidTools.getGyroscopeSensorData());
    }

    @Test
    public void recordVolumeFollowsTheMicrophone() throws InterruptedException {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    // Samples alternate +amplitude and -amplitude, so every square equals
                    // amplitude squared. An amplitude of 10000 gives a mean of 1e8 and 10 ×
                    // log10(1e8) = 80; an amplitude of 0 gives the silent 0.
                    audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                return sizeInShorts;
            }
        });
        AndroidTools.startAudioRecord();
        amplitude = 10000;
        awaitVolume(80);
        amplitude = 0;
        awaitVolume(0);
        AndroidTools.stopAudioRecord();
    }

    private static void awaitVolume(double decibels) throws InterruptedException {
        // Polls every 10 ms for up to 500 rounds, about 5 seconds, because volume changes on the
        // recorder's thread.
        for (int i = 0; i < 500 && Math.abs(AndroidTools.getRecordVolume() - decibels) > 0.001; i++) {
            Thread.sleep(10);
        }
        assertEquals(decibels, AndroidTools.getRecordVolume(), 0.001);
    }

    @Test
    public void vibrateHandsMillisecondsAndAmplitudeToTheVibrator() {
        AndroidTools.vibrate("{\"milliseconds\":300,\"amplitude\":128}");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // ShadowVibrator keeps the last effect's segments in a static field, which is compared
        // here with the segments of the expected one-shot effect.
        assertEquals(((VibrationEffect.Composed) VibrationEffect.createOneShot(300, 128)).getSegments(),
                ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments"));
        // With no amplitude the device's default strength is used.
        AndroidTools.vibrate("{\"milliseconds\":200}");
        assertEquals(((VibrationEffect.Composed) VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)).getSegments(),
                ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments"));
    }

    @Test
    public void chargingFollowsTheBatteryBroadcast() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // The same intent is changed and sent again; each sticky broadcast replaces the previous
        // one, and a plugged value of 0 means not charging.
        activity.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(AndroidTools.isCharging());
        activity.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        assertFalse(AndroidTools.isCharging());
    }
}
