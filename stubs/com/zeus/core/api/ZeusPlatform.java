// Stand-in for the channel SDK's platform (com.zeus.core.api.ZeusPlatform): privacy consent,
// switches, market, sign-in and lifecycle. The channel's services are not rebuilt; this keeps
// what it is given, logs what it would show or open, and answers with no purchase.
package com.zeus.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.login.UserLogin;
import com.zeus.user.login.gift.GiftBagRequest;

import java.util.ArrayList;

/**
 * One shared instance. init stores the activity that exitGame later finishes and passes its
 * application context to ZeusSDK. Consent starts false until setAgreePrivacyPolicy is called. Each
 * document method shows an AlertDialog with only a title and an OK button.
 */
public class ZeusPlatform {

    private static final String TAG = "ZeusPlatform";
    private static ZeusPlatform instance;

    private Activity activity;
    private boolean agreePrivacyPolicy = false;

    public static synchronized ZeusPlatform getInstance() {
        if (instance == null) {
            instance = new ZeusPlatform();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        ZeusSDK.getInstance().init(activity.getApplicationContext());
        Log.d(TAG, "init: " + activity.getClass().getName());
    }

    public String getChannelName() {
        return "standin";
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        agreePrivacyPolicy = agree;
    }

    public boolean isAgreePrivacyPolicy() {
        return agreePrivacyPolicy;
    }

    public void showPrivacyPolicy(Activity activity) {
        showDocument(activity, "Privacy policy");
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        showDocument(activity, "Privacy policy details");
    }

    public void showChildPrivacyPolicyDetail(Activity activity) {
        showDocument(activity, "Children's privacy policy");
    }

    public void showUserProtocolDetail(Activity activity) {
        showDocument(activity, "User agreement");
    }

    public void showChildUserProtocolDetail(Activity activity) {
        showDocument(activity, "Children's user agreement");
    }

    private static void showDocument(Activity activity, String title) {
        new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A switch is on when the system property zeus.switch.&lt;key&gt; is "true".
     */
    public boolean getSwitchState(String key) {
        return Boolean.getBoolean("zeus.switch." + key);
    }

    public void gotoMarket(OnRewardCallback callback) {
        Log.d(TAG, "gotoMarket");
        callback.onReward("market");
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        listener.onQuerySuccess(new ArrayList<PayOrderInfo>());
    }

    public void login(Activity activity, OnLoginListener listener) {
        Log.d(TAG, "login");
        UserLogin.login(listener);
    }

    public boolean isSupportBindAccount() {
        return true;
    }

    public void bindAccount(Activity activity, OnLoginListener listener) {
        login(activity, listener);
    }

    public void getGiftBagList(OnGiftBagListener listener) {
        GiftBagRequest.request(listener);
    }

    public boolean joinQQGroup(String key) {
        Log.d(TAG, "joinQQGroup: " + key);
        return false;
    }

    public void gameForum() {
        Log.d(TAG, "gameForum");
    }

    public void gameRecommend(OnRewardCallback callback) {
        Log.d(TAG, "gameRecommend");
    }

    public void leisureGameSubject() {
        Log.d(TAG, "leisureGameSubject");
    }

    public void exitGame() {
        Log.d(TAG, "exitGame");
        if (activity != null) {
            activity.finish();
        }
    }

    public static class Lifecycle {

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.d(TAG, "Lifecycle.onActivityResult: " + requestCode + "," + resultCode);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            Log.d(TAG, "Lifecycle.onConfigurationChanged");
        }

        public static void onDestroy() {
            Log.d(TAG, "Lifecycle.onDestroy");
        }

        public static void onNewIntent(Intent intent) {
            Log.d(TAG, "Lifecycle.onNewIntent");
        }

        public static void onPause() {
            Log.d(TAG, "Lifecycle.onPause");
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Log.d(TAG, "Lifecycle.onRequestPermissionsResult: " + requestCode);
        }

        public static void onRestart() {
            Log.d(TAG, "Lifecycle.onRestart");
        }

        public static void onResume() {
            Log.d(TAG, "Lifecycle.onResume");
        }

        public static void onStart() {
            Log.d(TAG, "Lifecycle.onStart");
        }

        public static void onStop() {
            Log.d(TAG, "Lifecycle.onStop");
        }
    }
}
