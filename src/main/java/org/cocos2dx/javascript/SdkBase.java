/*
 * Base class for channel SDK adapters, driven by the host Activity and the game's script layer.
 * Every lifecycle callback is abstract, so each adapter must implement all of them. Login,
 * payment, privacy, analytics and ad features have empty defaults that return false or null, so an
 * adapter overrides only what it supports; pay, for instance, returns false. The protected
 * isPaySdk and isAdSdk flags default to false and are read through their getters. The reward-ad
 * notifications are concrete: each logs under TAG and calls a matching cc.SdkManager function
 * through Cocos2dxJavascriptJava.staticExcute.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import org.cocos2dx.javascript.sdkParamsDesc.AdParamsDesc;
import org.cocos2dx.javascript.sdkParamsDesc.AgentLoginParamsDesc;
import org.cocos2dx.javascript.sdkParamsDesc.PayParamsDesc;

public abstract class SdkBase {
  //是否是支付SDK
  protected boolean isPaySdk = false;
  //是否是广告SDK
  protected boolean isAdSdk = false;
  //log TAG
  public String TAG = "SDKBASE";

  /**
   * 初始化SDK
   */
  public abstract  void init(Activity context);
  /**
   * Declared alongside init, and both receive the Activity; the base class sets no order between
   * the two.
   */
  public abstract void onCreate(Activity context);
  public abstract void onResume();
  /*
    离开，不可见
   */
  public abstract void onPause();

  public abstract void onNewIntent(Intent intent);

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
  public abstract void onConfigurationChanged(Configuration newConfig);
  public abstract void onStart();
  public abstract void onRestart();

  /**
   * activity销毁
   */
  public abstract void onDestroy();
  public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  public abstract void onRestoreInstanceState(Bundle savedInstanceState);
  public abstract void onSaveInstanceState(Bundle outState);
  public abstract void onBackPressed();
  public abstract void onStop();

  /**
   * 监听点击事件
   */
  public void dispatchTouchEvent(MotionEvent event){ };
  /**
   * 登录
   */
  public void agentLogin(AgentLoginParamsDesc paramsDesc) {};

  /**
   * 支付
   */
  public boolean pay(Activity context, PayParamsDesc params) {return false;};

  /**
   * 登出接口
   */
  public void agentLogout() { };

  /**
   * The privacy and agreement screens default to no-ops, and getChannelName and getApkVersion
   * below default to null, so callers must handle a null channel or version.
   */
  public void showPrivacyPolicy(Activity context){};

  /**
   * 获取渠道
   */
  public String getChannelName(){return null;};

  /**
   * 获取版本号
   */
  public String getApkVersion() {return null;};
  /**
   * 隐私协议
   */
  public void showPrivacyPolicyDetail(Activity context){};
  /**
   * 儿童隐私协议
   */
  public void showChildPrivacyPolicyDetail(Activity context){};
  /**
   * 用户协议
   */
  public void showUserProtocolDetail(Activity context){};
  /**
   * 儿童用户协议
   */
  public void showChildUserProtocolDetail(Activity context){};

  /**
   * 是否同意隐私政策
   */
  public boolean getAgreePrivacyPolicy() { return false; };
  /**
   * Does nothing by default, and getAgreePrivacyPolicy returns false, so the base class never
   * records agreement.
   */
  public void agreePrivacyPolicy(){};
  /**
   * 上报
   */
  public void onEvent(Activity context, String event){};

  /*
    上报游戏内的关卡
   */
  public void startLevel(Activity context, String event){};
  public void failLevel(Activity context, String event){};
  public void finishLevel(Activity context, String event){};

  /**
   * 进入页面上报
   */
  public void onPageStart(Activity context, String name){};

  /**
   * 离开页面上报
   */
  public void onPageEnd(Activity context, String name){};

  /**
   * Receives a JSON string; the default ignores it, like the other reporting hooks.
   */
  public void reportError(Activity context, String jsonStr){};
  /*
  加群
   */
  public boolean joinQQGroup(String groupKey){return false;};
  /**
   * Both flags stay false unless a subclass assigns them.
   */
  public boolean getIsAdSdk(){return this.isAdSdk;};
  public boolean getIsPaySdk(){return this.isPaySdk;};
  public void showBannerAd(Activity context, AdParamsDesc paramsDesc) {};
  public void closeBannerAd(Activity context){ };
  /**
   * couldShowNativeAd and couldShowRewardAd default to false independently of showNativeAd and
   * showRewardAd, so overriding only a show method leaves its check at false.
   */
  public boolean couldShowNativeAd(Activity context, AdParamsDesc paramsDesc) {return false;};
  public void showNativeAd(Activity context, AdParamsDesc paramsDesc) {};
  public void gotoMarket(){};
  public void showSplashedVideoAd(Activity context, AdParamsDesc paramsDesc){};
  public void splashAdShow(){};
  public void showInterstitialAd(Activity context, AdParamsDesc paramsDesc){};
  public void showInterstitialVideoAd(Activity context, AdParamsDesc paramsDesc){};
  public boolean couldShowRewardAd(Activity context, AdParamsDesc paramsDesc){return false;};
  public void showRewardAd(Activity context, AdParamsDesc paramsDesc){};

  /**
   * Returns false for any state unless overridden.
   */
  public boolean swichState(String state) { return false;};

  public void leisureGameSubject(){};

  /**
   * Each reward-ad hook below passes a fixed script snippet to staticExcute, so the function names
   * must match those defined on cc.SdkManager. TAG is public and non-final, so these log lines use
   * whatever value a subclass has assigned.
   */
  public void loadRewardAdFailed() {
    Log.d(TAG, "loadRewardAdFailed: ");
    Cocos2dxJavascriptJava.staticExcute("cc.SdkManager.loadRewardAdFail()");
  }

  public void loadRewardAdSuccess() {
    Log.d(TAG, "loadRewardAdSuccess: ");
    Cocos2dxJavascriptJava.staticExcute("cc.SdkManager.loadRewardAdSuccess()");
  }


  public void showRewardAdSuccess() {
    Log.d(TAG, "showRewardAdSuccess: ");
    // Only this snippet ends with a semicolon, which does not change the call.
    Cocos2dxJavascriptJava.staticExcute("cc.SdkManager.showRewardAdSuccess();");
  }

  public void showRewardAdClose() {
    Log.d(TAG, "showRewardAdClose: ");
    Cocos2dxJavascriptJava.staticExcute("cc.SdkManager.showRewardAdClose()");
  }

  public void rewardAdNoFill() {
    Log.d(TAG, "rewardAdNoFill: ");
    Cocos2dxJavascriptJava.staticExcute("cc.SdkManager.rewardAdNoFill()");
  }

  public void showRewardAdSkip() {
    Log.d(TAG, "showRewardAdSkip: ");
    Cocos2dxJavascriptJava.staticExcute("cc.SdkManager.showRewardAdSkip()");
  }

  public void showRewardAdFailed() {
    Log.d(TAG, "showRewardAdFailed: ");
    Cocos2dxJavascriptJava.staticExcute("cc.SdkManager.showRewardAdFailed()");
  }
}
