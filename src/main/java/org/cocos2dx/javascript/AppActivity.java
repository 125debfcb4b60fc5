/*
 * Cocos2d-x activity that passes each lifecycle, intent, activity-result, configuration,
 * permission, saved-state and touch event to SdkManager's static methods, calling the superclass
 * first except for touches. SdkManager therefore sees the events in the order Android delivers
 * them. onCreate publishes the activity in the static instance before any SDK work. A granted
 * share permission also starts SdkManager.share.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: loads the SDKs and hands every activity event on to SdkManager.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and read by Cocos2dxJavascriptJava to reach the engine's thread; it is null
     * until the first onCreate and then holds the latest created activity.
     */
    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before SdkManager runs, so a script sent during start-up can already reach
        // runOnGLThread through it.
        instance = this;
        // init runs before the first forwarded event reaches SdkManager.
        SdkManager.init(this);
        SdkManager.onCreate(this);
        AndroidTools.instance.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SdkManager gets every result first, whatever its code. The share below runs only for the
        // SHARE code with a granted first entry. An empty grantResults, which Android gives when
        // the request is interrupted, starts nothing because of the length check.
        SdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The share waits for the storage permission that SdkManager.nativeShare asked for.
        if (requestCode == SdkManager.permissionType.SHARE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SdkManager.share();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // SdkManager sees each touch before the view tree, and the superclass's answer is
        // returned, so SdkManager has no say in whether the event is consumed.
        SdkManager.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
