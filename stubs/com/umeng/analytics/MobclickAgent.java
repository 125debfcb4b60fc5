// Stand-in for the analytics SDK (com.umeng.analytics.MobclickAgent): an event is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "onEvent: " + eventId);
    }
}
