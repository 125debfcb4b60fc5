package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands a script to the game on the engine's thread.
 */
public class Cocos2dxJavascriptJava {

    public static void staticExcute(final String js) {
        // AppActivity.instance must be set; a call from any thread is queued to run on the GL
        // thread.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
