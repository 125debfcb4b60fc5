package org.cocos2dx.javascript;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches AppActivity as the program does; the tests then play the script's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // Each test starts like a new process: SdkManager's static list of bridges is empty.
        ReflectionHelpers.<List<?>>getStaticField(SdkManager.class, "array").clear();
        // setup drives the activity through create, start and resume, as a launch does.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Startup logs are dropped so each test sees only what it causes.
        ShadowLog.clear();
    }

    /** What was logged under the tag, in order. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that reached the game through the engine's bridge. */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (String msg : logs("Cocos2dxJavascriptJavaBridge")) {
            // Each bridge log line starts with "evalString: ", and the script is the rest.
            scripts.add(msg.substring("evalString: ".length()));
        }
        return scripts;
    }
}
