// Stand-in for the ad SDK's event listener (com.zeus.sdk.ad.base).
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType);
}
