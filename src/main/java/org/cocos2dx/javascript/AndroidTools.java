/*
 * Exposes device sensors, vibration, charging state and microphone volume to script code through
 * static methods that act on the shared instance. onCreate must run before the sensor, vibration
 * and recording methods, because the sensor manager, sensors, vibrator and recorder stay null
 * until it does. The gyroscope listener is registered during initialisation and keeps overwriting
 * x, y and z in one shared JSONObject. The shake and gravity sensors report only between their
 * start and stop calls. resetDevice rebuilds the sensors and the vibrator but keeps the existing
 * recorder.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AndroidTools {
    public static AndroidTools instance = new AndroidTools();
    private SensorManager sensorMgr = null;
    /**
     * Holds the latest gyroscope reading and serialises as an empty object until the first event
     * arrives.
     */
    private JSONObject gyroscopeSensorObject = new JSONObject();
    private Vibrator vibratorModel = null;
    private ShakeSensor shakeSensor = null;
    private GravitySensor gravitySensor = null;
    private AudioRecord audioRecord = null;
    /**
     * Kept so that initSensor can unregister this listener before it registers a replacement.
     */
    private SensorEventListener gyroscopeListener = null;
    public static float getAcceleration(){
        return (float)instance.shakeSensor.getAcceleration();
    }
    public static String getAccelerometerSensorData() {
        return JSON.toJSONString(instance.shakeSensor.getSensorData());
    }

    //获取重力值
    public static float getAngle(){
        return (float)instance.gravitySensor.getAngle();
    }
    public static String getGravitySensorData() {
        return JSON.toJSONString(instance.gravitySensor.getSensorData());
    }

    public static String getGyroscopeSensorData() {
        // Returns whatever the gyroscope listener last wrote; this call does no sampling of its
        // own.
        return JSON.toJSONString(instance.gyroscopeSensorObject);
    }

    //获取麦克风值
    public static double  getRecordVolume(){
        // Reads the recorder's volume field directly, without checking whether recording has been
        // started.
        return instance.audioRecord.volume;
    }
    /**
     * 是否在充电
     */
    public static boolean isCharging() {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing to later ones.
        Intent batteryStatus = AppActivity.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // EXTRA_PLUGGED is 0 on battery power, so any plug type counts as charging, and so does
        // the -1 default used when the extra is absent.
        return plugged != 0;
    }

    public static void resetAngle(){
        instance.gravitySensor.resetAngle();
    }

    /**
     * Rebuilds the sensors and registers a new gyroscope listener; the earlier listeners are
     * unregistered first, so the shake and gravity sensors are left stopped.
     */
    public static void resetDevice() {
        instance.initSensor(AppActivity.instance);
        instance.initVibrate(AppActivity.instance);
    }

    //加速传感器
    public static void startShakeSensor(String param){
        instance.shakeSensorStart(param);
    }
    public static void stopShakeSensor(){
        instance.shakeSensorStop();
    }

    //重力传感器
    public static void startGravitySensor(){
        instance.gravitySensorStart();
    }
    public static void stopGravitySensor(){
        instance.gravitySensorStop();
    }

    //开启录音
    public static void startAudioRecord(){
        instance.audioRecordStart();
    }
    public static void stopAudioRecord(){
        instance.audioRecordStop();
    }


    /**
     * The parameter is a JSON string with "milliseconds" and "amplitude"; absent keys read as 0,
     * and an amplitude of 0 vibrates at the device's default strength.
     */
    public static void vibrate(String param) {
        JSONObject data = JSON.parseObject(param);
        int milliseconds = data.getIntValue("milliseconds");
        int amplitude = data.getIntValue("amplitude");
        // On API 26 and later, createOneShot rejects a non-positive duration and any amplitude
        // outside 1 to 255 other than DEFAULT_AMPLITUDE, which is why 0 is mapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(milliseconds,
                    amplitude == 0 ? VibrationEffect.DEFAULT_AMPLITUDE : amplitude);
            instance.vibratorModel.vibrate(effect);
        } else {
            // Before API 26 only the duration applies and the amplitude is ignored.
            instance.vibratorModel.vibrate(milliseconds);
        }
    }

    void onCreate(AppActivity context) {
        initSensor(context);
        initVibrate(context);
        initRecord();
    }

    private void initSensor(AppActivity context) {
        // On re-initialisation the old sensors are stopped and the old gyroscope listener is
        // removed first, so no listener stays registered on the previous manager.
        if (sensorMgr != null) {
            shakeSensor.stop(sensorMgr);
            gravitySensor.stop(sensorMgr);
            sensorMgr.unregisterListener(gyroscopeListener);
        }
        sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shakeSensor = new ShakeSensor(sensorMgr);
        gravitySensor = new GravitySensor(sensorMgr);
        // On a device without a gyroscope this is null, and the shared object then never receives
        // values.
        Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sensorMgr.registerListener(gyroscopeListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Gyroscope values are angular speeds in rad/s around each axis; each event
                // overwrites the previous entries rather than adding to them.
                gyroscopeSensorObject.put("x", event.values[0]);
                gyroscopeSensorObject.put("y", event.values[1]);
                gyroscopeSensorObject.put("z", event.values[2]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        }, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void shakeSensorStart(String args){
        JSONObject data = JSON.parseObject(args);
        // An absent key reads as 0; the interval is assigned before start is called.
        shakeSensor.updateIntervalTime = data.getIntValue("updateIntervalTime");
        shakeSensor.start(sensorMgr);
    }

    private void shakeSensorStop(){
        shakeSensor.stop(sensorMgr);
    }

    //重力传感器开启
    private void gravitySensorStart(){
        gravitySensor.start(sensorMgr);
    }

    private void gravitySensorStop(){
        gravitySensor.stop(sensorMgr);
    }

    //初始化录音
    private void initRecord(){
        // Created only from onCreate; resetDevice does not replace it.
        audioRecord = new AudioRecord();
    }

    private void audioRecordStart(){
        audioRecord.start();
    }

    private void audioRecordStop(){
        audioRecord.stop();
    }

    private void initVibrate(AppActivity context) {
        vibratorModel = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
