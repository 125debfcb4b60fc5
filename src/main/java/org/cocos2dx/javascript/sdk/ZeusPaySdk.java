/*
 * Exposes ZeusPlatform's non-ad services to the game: platform init, account login and binding,
 * privacy-policy consent and documents, pending-order queries, gift bags, market review and
 * community pages. The constructor caches the ZeusPlatform singleton. init must run before the
 * other calls, since it initializes that platform with the activity. Most Activity lifecycle
 * callbacks are forwarded to the static ZeusPlatform.Lifecycle hooks, while onCreate,
 * onBackPressed and the instance-state callbacks pass nothing on. Platform results come back on
 * listener objects passed into each call, and only the market review reward is sent on to the
 * game's script side.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.List;

import org.cocos2dx.javascript.Cocos2dxJavascriptJava;
import org.cocos2dx.javascript.SdkBase;
import org.cocos2dx.javascript.sdkParamsDesc.AgentLoginParamsDesc;

public class ZeusPaySdk extends SdkBase {

    private ZeusPlatform zeusPlatform;

    public ZeusPaySdk() {
        // Sets the inherited flag that marks this SdkBase as the payment provider.
        isPaySdk = true;
        zeusPlatform = ZeusPlatform.getInstance();
    }

    @Override
    public void init(Activity context) {
        zeusPlatform.init(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forwarding hook passes its arguments unchanged to the matching static
        // ZeusPlatform.Lifecycle method.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Activity context) {
    }

    @Override
    public void onDestroy() {
        ZeusPlatform.Lifecycle.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        ZeusPlatform.Lifecycle.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        ZeusPlatform.Lifecycle.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    public void onStop() {
        ZeusPlatform.Lifecycle.onStop();
    }

    @Override
    public void agentLogin(AgentLoginParamsDesc desc) {

    }

    @Override
    public void agentLogout() {
    }

    public void login(Activity context) {
        Log.d("Info", "ZeusLogin");
        // Login is asynchronous: the outcome arrives later on the listener, not as a return value.
        zeusPlatform.login(context, new OnLoginListener() {
            @Override
            public void onLoginFailed(int code, String message) {

            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {

            }
        });
    }

    public void submitExtraData() {
    }

    @Override
    public String getApkVersion() {
        return  zeusPlatform.getChannelName();
    }

    @Override
    public void agreePrivacyPolicy() {
        // Consent is only ever set to true here; nothing in this class revokes it.
        zeusPlatform.setAgreePrivacyPolicy(true);
    }

    public void getGiftBagList() {
        OnGiftBagListener onGiftBagListener = new OnGiftBagListener() {
            @Override
            public void onSuccess(List<GiftBagInfo> list) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        // Gift bag data arrives asynchronously on the listener, either as a list or as an error
        // code and message.
        zeusPlatform.getGiftBagList(onGiftBagListener);
    }

    @Override
    public String getChannelName() {
        return zeusPlatform.getChannelName();
    }

    @Override
    public boolean getAgreePrivacyPolicy(){
        // Reads the consent flag that agreePrivacyPolicy sets.
        return zeusPlatform.isAgreePrivacyPolicy();
    }

    public boolean isAgressPrivacyPolicy(){
        // Returns the same value as getAgreePrivacyPolicy.
        return zeusPlatform.isAgreePrivacyPolicy();
    }

    @Override
    public void showPrivacyPolicy(Activity activity){
        zeusPlatform.showPrivacyPolicy(activity);
    }
    @Override
    public void showChildPrivacyPolicyDetail(Activity activity) {
        zeusPlatform.showChildPrivacyPolicyDetail(activity);
    }

    @Override
    public void showChildUserProtocolDetail(Activity activity) {
        zeusPlatform.showChildUserProtocolDetail(activity);
    }

    @Override
    public void showPrivacyPolicyDetail(Activity activity) {
        zeusPlatform.showPrivacyPolicyDetail(activity);
    }

    @Override
    public void showUserProtocolDetail(Activity activity) {
        zeusPlatform.showUserProtocolDetail(activity);
    }
    /**
     * 游戏论坛
     */
    public void gameForum(){
        zeusPlatform.gameForum();
    }

    /**
     * 检测未消耗订单
     */
    public void checkPay(){
        OnQueryPayOrderListener onQueryPayOrderListener = new OnQueryPayOrderListener(){
            @Override
            public void onQueryFailed(int code, String message){

            }

            @Override
            public void onQuerySuccess(List<PayOrderInfo> list){

            }
        };
        // The query is asynchronous; the order list or error code arrives on the listener after
        // this method returns.
        zeusPlatform.queryPayOrderInfo(onQueryPayOrderListener);
    }

    /**
     * 游戏推荐
     */
    public void gameRecommend(){
        zeusPlatform.gameRecommend(null);
    }

    /**
     * 进入市场评价
     */
    @Override
    public void gotoMarket(){
        // The reward string s is ignored, so every reward triggers the same fixed call to the
        // script layer.
        OnRewardCallback onRewardCallback = new OnRewardCallback() {
            @Override
            public void onReward(String s) {
                Log.d("Info", "onAward:gotoMarketReward ");
                // Hands the literal string gotoMarketReward() to
                // Cocos2dxJavascriptJava.staticExcute, which is the only way the game learns of
                // the reward.
                Cocos2dxJavascriptJava.staticExcute("gotoMarketReward()");
            }
        };

        zeusPlatform.gotoMarket(onRewardCallback);
    }

    /**
     * 休闲游戏专区
     */
    @Override
    public void leisureGameSubject(){
        zeusPlatform.leisureGameSubject();
    }

    /**
     * 绑定账号
     * @param activity
     */
    public void bindAccount(Activity activity){
        //有些渠道是没有账号绑定的，建议通过isSupportBindAccount接口判断一下
        OnLoginListener onLoginListener = new OnLoginListener (){
            @Override
            public void onLoginFailed(int code, String message){

            }

            @Override
            public void onLoginSuccess(UserInfo userInfo){

            }
        };

        // Checking support first means channels without binding skip the call entirely, and the
        // listener is then never invoked.
        if(zeusPlatform.isSupportBindAccount()) {
            zeusPlatform.bindAccount(activity, onLoginListener);
        }
    }

    @Override
    public boolean joinQQGroup(String key) {
        // The platform's boolean result is returned unchanged to the caller.
        return zeusPlatform.joinQQGroup(key);
    }
}
