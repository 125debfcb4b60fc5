// Stand-in for the channel's ad SDK (com.zeus.sdk.ad.AresAdSdk). Ad services are not rebuilt: an
// ad is ready for any non-empty ad id once the SDK is initialised, a reward ad plays to its end at
// once, and other ads are logged. An interstitial or native ad stays open until the back key.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

public class AresAdSdk {

    private static final String TAG = "AresAdSdk";
    private static AresAdSdk instance;

    private boolean initialised = false;
    private Activity currentActivity;
    private IAdCallbackListener listener;
    private AdType openAd = null;

    public static synchronized AresAdSdk getInstance() {
        if (instance == null) {
            instance = new AresAdSdk();
        }
        return instance;
    }

    public void initSdk(Activity activity) {
        initialised = true;
        currentActivity = activity;
        Log.d(TAG, "initSdk: " + activity.getClass().getName());
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        this.listener = listener;
    }

    public boolean isIncludeAd() {
        return true;
    }

    private boolean hasAd(String adID) {
        return initialised && !TextUtils.isEmpty(adID);
    }

    public AdType hasRewardAd(Activity activity, String adID) {
        return hasAd(adID) ? AdType.VIDEO : AdType.NONE;
    }

    public boolean hasNativeAd(Activity activity, String adID) {
        return hasAd(adID);
    }

    public void showRewardAd(Activity activity, String adID) {
        Log.d(TAG, "showRewardAd: " + adID);
        if (hasAd(adID)) {
            callback(AdType.VIDEO, AdCallbackType.ON_REWARD, adID);
        } else {
            callback(AdType.NONE, AdCallbackType.ON_REWARD_FAILED, adID);
        }
    }

    public void showBannerAd(Activity activity, int gravity, String adID) {
        Log.d(TAG, "showBannerAd: gravity=" + gravity + ", adID=" + adID);
    }

    public void showInterstitialAd(Activity activity, String adID) {
        Log.d(TAG, "showInterstitialAd: " + adID);
        openAd = AdType.INTERSTITIAL;
    }

    public void showInterstitialVideoAd(Activity activity, String adID) {
        Log.d(TAG, "showInterstitialVideoAd: " + adID);
        openAd = AdType.INTERSTITIAL;
    }

    public void showNativeAd(Activity activity, String adID, int x, int y, int width, int height) {
        Log.d(TAG, "showNativeAd: " + adID + " at " + x + "," + y + " size " + width + "x" + height);
        openAd = AdType.NATIVE;
    }

    /**
     * Closes the open interstitial or native ad; false when none is open.
     */
    public boolean onBackPressed() {
        if (openAd == null) {
            return false;
        }
        AdType closed = openAd;
        openAd = null;
        callback(closed, AdCallbackType.CLOSE_AD, null);
        return true;
    }

    private void callback(AdType adType, AdCallbackType callbackType, String eventType) {
        if (listener != null) {
            listener.onAdCallback(adType, callbackType, eventType);
        }
    }
}
