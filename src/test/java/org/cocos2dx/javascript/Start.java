package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): launches AppActivity under Robolectric, plays the script for a
 * few calls, closes the activity, and prints what the program logs.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // Sends android.util.Log output to standard out before setup, so the start-up logs print
        // too.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("channel: " + SdkManager.getChannelName() + ", version: " + SdkManager.getApkVersion());
        SdkManager.showRewardAd("{\"adParams\":{\"adID\":\"reward\",\"adName\":\"reward\"}}");
        // Closes in Android's order, so the close-down lifecycle calls are logged as well.
        controller.pause().stop().destroy();
    }
}
