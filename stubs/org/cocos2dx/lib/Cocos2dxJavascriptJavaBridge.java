// Stand-in for the Cocos2d-x engine's script bridge. The engine is not rebuilt: a script handed to
// the game is logged, so that a run shows each call that reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        return 0;
    }
}
