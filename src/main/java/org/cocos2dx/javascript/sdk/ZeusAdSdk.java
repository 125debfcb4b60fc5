/*
 * Adapts the game's ad requests to the AresAdSdk singleton and reports reward outcomes back
 * through methods inherited from SdkBase. The constructor caches the ZeusPlatform and AresAdSdk
 * instances. init must run before any show call, because it initializes AresAdSdk, registers the
 * callback listener and records the activity. Each availability check and show method reads only
 * the adID from its AdParamsDesc. Ad results arrive later in the listener from setAdCallback,
 * where a video reward becomes showRewardAdSuccess and a reward failure becomes
 * showRewardAdFailed.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import org.cocos2dx.javascript.SdkBase;
import org.cocos2dx.javascript.sdkParamsDesc.AdParamsDesc;

public class ZeusAdSdk extends SdkBase {

    private ZeusPlatform zeusPlatform;
    private AresAdSdk aresAdSdk;

    public ZeusAdSdk() {
        // Sets the inherited flag that marks this SdkBase as the ad provider, and fetches both
        // singletons once so the other methods share the same instances.
        isAdSdk = true;
        zeusPlatform = ZeusPlatform.getInstance();
        aresAdSdk = AresAdSdk.getInstance();
    }

    @Override
    public boolean couldShowNativeAd(Activity context, AdParamsDesc desc) {
        boolean couldShow = aresAdSdk.hasNativeAd(context, desc.adID);
        Log.d("Info", "couldShowNativeAd: " + couldShow + " : " + desc.adID);
        return couldShow;
    }

    @Override
    public boolean couldShowRewardAd(Activity context, AdParamsDesc desc) {
        // hasRewardAd reports which ad type can serve the reward, so any value other than
        // AdType.NONE counts as available, whatever that type is.
        boolean couldShow = aresAdSdk.hasRewardAd(context, desc.adID) != AdType.NONE;
        Log.d("Info", "couldShowRewardAd: " + couldShow + " : " + desc.adID);
        return couldShow;
    }

    @Override
    public void init(Activity context) {
        aresAdSdk.initSdk(context);
        // Registering the listener here, before any ad is shown, gives reward and failure events
        // from later show calls a handler.
        setAdCallback();
        //这个一定要加上，记录此时传入的activity
        aresAdSdk.setCurrentActivity(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {
        // A true result from AresAdSdk ends handling here; only when it returns false does the
        // back press quit the game through ZeusPlatform.
        if (aresAdSdk.onBackPressed()) {
            return;
        }
        zeusPlatform.exitGame();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity context) {

    }

    @Override
    public void onDestroy() {
        zeusPlatform.exitGame();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void showNativeAd(Activity context, AdParamsDesc desc) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The native ad is sized to the whole screen in density-independent units: pixels divided
        // by density, truncated by the int cast. For example, 1080 by 2340 pixels at density 3.0
        // gives 360 by 780, and 1080 pixels at density 2.75 gives 392.7, which is cut to 392.
        int nativeWidth = (int) (dm.widthPixels / dm.density);
        int nativeHeight = (int) (dm.heightPixels / dm.density);
        // Origin 0,0 places the ad at the top-left corner of the screen.
        aresAdSdk.showNativeAd(context, desc.adID, 0, 0, nativeWidth, nativeHeight);
    }

    @Override
    public void showRewardAd(Activity context, AdParamsDesc desc) {
        aresAdSdk.showRewardAd(context, desc.adID);
    }

    @Override
    public void showInterstitialVideoAd(Activity context, AdParamsDesc desc) {
        aresAdSdk.showInterstitialVideoAd(context, desc.adID);
    }

    @Override
    public void showBannerAd(Activity context, AdParamsDesc desc) {
        // Gravity.BOTTOM anchors the banner at the bottom edge of the screen.
        aresAdSdk.showBannerAd(context, Gravity.BOTTOM, desc.adID);
    }

    @Override
    public void showInterstitialAd(Activity context, AdParamsDesc desc) {
        System.out.println("Intersti");
        aresAdSdk.showInterstitialAd(context, desc.adID);
    }

    public void setAdCallback() {
        //设置广告回调监听
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            /**
             * 所有的回调均会走该方法，需根据adType和adCallbackType判断广告类型及回调类型
             */
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                // Each event is logged before the branches below; close and click events get no
                // handling beyond this log line.
                Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);

                //激励视频奖励回调
                if (adCallbackType == AdCallbackType.ON_REWARD) {
                    if (adType == AdType.VIDEO) {
                        // Only a video reward reaches the game as a success; ON_REWARD for other
                        // ad types has no effect.
                        showRewardAdSuccess();
                    } else if (adType == AdType.INTERSTITIAL) {
                        //插屏视频展示成功回调
                    }
                }

                  //广告关闭后的回调
                if (adCallbackType == AdCallbackType.CLOSE_AD) {
                    if(adType == AdType.INTERSTITIAL){
                        //插屏关闭
                    }else if(adType == AdType.REWARD){
                        //激励视频关闭
                    }else if(adType == AdType.BANNER){
                        //横幅关闭
                    }
                }

                //广告被点击的回调
                if(adCallbackType == AdCallbackType.CLICK_AD){
                    if(adType == AdType.BANNER){
                        //横幅点击
                    }else if(adType == AdType.INTERSTITIAL){
                        //插屏点击
                    }else if(adType == AdType.NATIVE){
                        //原生点击
                    }else if(adType == AdType.REWARD){
                        //激励视频点击
                    }
                }

                //广告播放失败后的回调，不区分失败类型
                if(adCallbackType == AdCallbackType.ON_REWARD_FAILED){
                    // Any ON_REWARD_FAILED event reports failure without checking adType.
                    showRewardAdFailed();
                }
            }
        });
    }
}
