// Stand-in for the channel SDK's core (com.zeus.core.ZeusSDK): the application context and the
// main thread.
package com.zeus.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared instance keeps init's context and posts runnables to the main looper.
 */
public class ZeusSDK {

    private static ZeusSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static synchronized ZeusSDK getInstance() {
        if (instance == null) {
            instance = new ZeusSDK();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
