// Stand-in for the channel SDK's logger (com.zeus.core.utils): android.util.Log.
package com.zeus.core.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
