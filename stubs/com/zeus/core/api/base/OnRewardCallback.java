// Stand-in for the channel SDK's reward callback (com.zeus.core.api.base).
package com.zeus.core.api.base;

public interface OnRewardCallback {
    void onReward(String result);
}
