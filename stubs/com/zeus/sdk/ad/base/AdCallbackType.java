// Stand-in for the ad SDK's event kinds (com.zeus.sdk.ad.base).
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    ON_REWARD, CLOSE_AD, CLICK_AD, ON_REWARD_FAILED
}
