// Stand-in for the channel SDK's cache (com.zeus.core.cache): strings kept in SharedPreferences,
// so they survive a restart.
package com.zeus.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;

public class ZeusCache {

    private static ZeusCache instance;

    public static synchronized ZeusCache getInstance() {
        if (instance == null) {
            instance = new ZeusCache();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
