// Stand-in for the ad SDK's ad kinds (com.zeus.sdk.ad.base).
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE, VIDEO, INTERSTITIAL, REWARD, BANNER, NATIVE
}
