/*
 * Acts as the single static entry point through which the game reaches every third-party SDK and a
 * set of Android utilities. init reads the asset sdk.json, creates one SdkBase per class name
 * listed under "sdkPath" and stores them in array. Lifecycle callbacks, analytics events and
 * policy screens are then forwarded to each stored SDK in that order. Ad requests go only to SDKs
 * that report getIsAdSdk, usually just the first one. Results reach the script side either as
 * return values or by running JavaScript strings through Cocos2dxJavascriptJava.staticExcute, as
 * the asynchronous time check does.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.coohex.game021.R;
import com.umeng.analytics.MobclickAgent;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.sdk.ad.AresAdSdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;

import org.cocos2dx.javascript.sdkParamsDesc.AdParamsDesc;
import org.cocos2dx.javascript.sdkParamsDesc.AgentLoginParamsDesc;
import org.cocos2dx.javascript.sdkParamsDesc.PayParamsDesc;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * SDK管理
 *
 * 游戏直接调用SdkManager
 *
 */

public class SdkManager {

    /**
     * Registered SDKs in the order they appear in sdk.json; putSdk only appends to it, so every
     * forwarding loop below visits them in that order.
     */
    private static ArrayList<SdkBase> array = new ArrayList<>();

    private static String TAG = "SDKManager";

    private SdkManager() {
    }

    public static void UMSDKEvent(String event){
        // Sends the event through the analytics agent directly, using the running activity,
        // instead of forwarding it to the registered SDKs.
        MobclickAgent.onEvent(AppActivity.instance,event);
    }

    public static void agentLogin(AgentLoginParamsDesc params){
        // Only SDKs flagged as ad SDKs get the login, and each of them gets it, not just the
        // first.
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.agentLogin(params);
            }
        }
    }

    public static void agentLogout(){
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.agentLogout();
            }
        }
    }

    public static void agreePrivacyPolicy(){
        for(SdkBase sdk : array){
            sdk.agreePrivacyPolicy();
        }
    }

    /**
     * Turns each byte into two upper-case hex digits joined by colons. For example {10, -1} gives
     * "0A:FF", and an empty array gives "".
     */
    public static String byte2HexFormatted(byte[] arr){
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i =0; i < arr.length; i++){
            // A negative byte is sign-extended, so -1 becomes "ffffffff"; the length checks below
            // cut it back to two digits.
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            str.append(h.toUpperCase());
            if (i < arr.length - 1) {
                str.append(":");
            }
        }
        return str.toString();
    }

    /**
     * Built once by initDialog during init and shown by nativeShowDialog, so that method needs
     * init to have run first.
     */
    private static AlertDialog.Builder builder;

    public static void checkADBtn(){
        String js = "cc.BtnManager.closeADBtn()";
        // The ad button opens only when an ad is included and the "incentive_ad_2" switch is on;
        // otherwise the default close call runs.
        if (AresAdSdk.getInstance().isIncludeAd() && ZeusPlatform.getInstance().getSwitchState("incentive_ad_2")) {
            //插销存在广告-显示广告按钮
            js = "cc.BtnManager.openADBtn()";
        }
        Cocos2dxJavascriptJava.staticExcute(js);
    }

    public static void closeBannerAd(){
        Activity context = AppActivity.instance;
        // Only the first ad SDK in registration order gets the request; the break stops later ad
        // SDKs from closing their banners too.
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.closeBannerAd(context);
                break;
            }
        }
    }

    public static boolean couldShowNativeAd(String param){
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            // Any ad SDK that says no makes the whole answer false, so every ad SDK must agree.
            // With no ad SDKs registered the loop finds no veto and returns true.
            if (sdk.getIsAdSdk() && !sdk.couldShowNativeAd(context,params)){
                return false;
            }
        }
        return true;
    }

    public static boolean couldShowRewardAd(String param){
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            // Unlike the native check, one willing ad SDK is enough here; with no ad SDKs the
            // result is false.
            if (sdk.getIsAdSdk() && sdk.couldShowRewardAd(context,params)){
                return true;
            }
        }
        return false;
    }

    public static void dispatchTouchEvent(MotionEvent event){
        for(SdkBase sdk : array){
            sdk.dispatchTouchEvent(event);
        }
    }

    /**
     * Holds request type constants; SHARE is 1.
     */
    public static final class permissionType{
        public static final int SHARE = 1;
    }

    public static void errorReport(String jsonStr){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.reportError(context, jsonStr);
        }
    }

    public static void failLevel(String event){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.failLevel(context, event);
        }
    }

    public static void finishLevel(String event){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.finishLevel(context, event);
        }
    }


    public static boolean getAgreePrivacyPolicy(){
        for(SdkBase sdk : array){
            // True as soon as any one SDK reports consent, even if others do not.
            if(sdk.getAgreePrivacyPolicy()){
                return true;
            }
        }
        return false;
    }


    /**
     * Builds the app version name with an optional channel suffix. For example, versionName V and
     * channel C give "V(C)", and without a channel it gives just "V".
     */
    public static String getApkVersion(){
        String version = "";
        String channelName = "";
        Context context = AppActivity.instance.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure version stays "", so the result is the channel part alone or "".
            e.printStackTrace();
        }

        //版本号+子渠道
        for (SdkBase sdk : array) {
            // The channel comes from the first SDK whose getApkVersion is non-null; that SDK is
            // asked twice.
            if(null != sdk.getApkVersion()){
                channelName = sdk.getApkVersion();
                break;
            }
        }
        if (!channelName.equals("")){
            version += ("(" + channelName + ")");
        }
        return version;
    }

    /**
     * Reports true when the heap the runtime has claimed reaches 95% of the maximum it may claim.
     */
    public static boolean getAppMemoryStatus(){

        float maxMemory = Runtime.getRuntime().maxMemory();
        float totalMemory = Runtime.getRuntime().totalMemory();
        float freeMemory = Runtime.getRuntime().freeMemory();
        // The ratio is rounded to two decimals before being scaled. For example, 190 MB claimed of
        // 200 MB gives 0.95, then 95.0, which returns true; 189 MB gives 0.945, rounded to 0.95
        // (or 0.94 depending on float rounding), so values near the limit depend on this
        // formatting.
        float usageMemory = Float.parseFloat(String.format(Locale.US, "%.2f",totalMemory / maxMemory)) * 100;

        Log.d(TAG,"getAppMemoryStatus: " + maxMemory + "    " + totalMemory +"  " + freeMemory + "  " + usageMemory + "%");

        if (usageMemory >= 95.0){
            return true;
        }
        return false;
    }


    /**
     * Uses the same first-non-null rule as getApkVersion, but returns the channel alone, or ""
     * when no SDK gives one.
     */
    public static String getChannelName(){
        String channelName = "";
        for (SdkBase sdk : array) {
            if(null != sdk.getApkVersion()){
                channelName = sdk.getApkVersion();
                break;
            }
        }
        return channelName;
    }

    /**
     * Reads a text asset into one string. Line breaks are dropped because readLine strips them and
     * nothing is appended between lines.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager =context.getAssets();
        try (BufferedReader br = new BufferedReader( new InputStreamReader( assetManager.open( fileName ) ) )) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            //Note: 读取失败，直接清空数据
            sb.delete(0, sb.length());
        }
        return sb.toString().trim();
    }

    /**
     * Maps the default locale to a code: 1 for zh-CN, 2 for zh-TW or zh-HK, and 0 for everything
     * else.
     */
    public static int getLanguage() {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage() == "en") {
            return 0;
        }
        String country = locale.getLanguage()+"-"+ locale.getCountry();
        switch (country) {
            case "zh-CN":
                return 1;
            case "zh-TW":
            case "zh-HK":
                return 2;
            default:
                return 0;
        }
    }
    /**
     * Counts the device as online only when the active network uses Wi-Fi or cellular transport;
     * other transports such as Ethernet or VPN alone return false.
     */
    public static boolean getNetworkState() {
        Context context = AppActivity.instance;
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (context != null) {
            // From API 23 the capabilities API is used; older systems fall back to the deprecated
            // NetworkInfo type check with the same Wi-Fi or mobile rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = conMan
                        .getActiveNetwork();
                if (network != null) {
                 /*
                 TRANSPORT_CELLULAR          = 0;
                 TRANSPORT_WIFI               = 1;
                 TRANSPORT_BLUETOOTH     = 2;
                 TRANSPORT_ETHERNET       = 3;
                 TRANSPORT_VPN                = 4;
                 TRANSPORT_WIFI_AWARE     = 5;
                 TRANSPORT_LOWPAN          = 6;
                 TRANSPORT_TEST                = 7;
                 TRANSPORT_USB                 = 8;
                 */
                    NetworkCapabilities nc = conMan
                            .getNetworkCapabilities(network);
                    if (nc != null) {
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return true;
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return true;
                        }
                    }
                }
            } else {
                NetworkInfo info = conMan.getActiveNetworkInfo();
                if (info != null) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getSHA1() {
        return getpkgSHA1();
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetTop() {
        int top = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = AppActivity.instance.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                top = displayCutout.getSafeInsetTop();
            }
        }
        return top;
    }

    public static boolean getSwitchState(String key){
        return ZeusPlatform.getInstance().getSwitchState(key);
    }

    /**
     * Largest allowed difference, in milliseconds (one minute), between the device clock and a
     * website's clock.
     */
    private static long timeOut = 60000;
    /**
     * Sites probed in this order; the first one whose time matches ends the check.
     */
    private static String[] websites = {"http://www.bjtime.cn","http://www.baidu.com","http://www.taobao.com","http://www.ntsc.ac.cn","http://www.360.cn","http://www.beijing-time.org"};
    /**
     * Written by the worker thread and read by callers on other threads, which is why it is
     * volatile.
     */
    private static volatile boolean timeVerify = false;
    /**
     * Non-null while a check is running; timeCheckout uses it so that only one check thread runs
     * at a time.
     */
    private static volatile Thread timeCheckoutThread = null;

    /**
     * Non-blocking. If the clock is not yet verified it starts a background check and returns the
     * current flag, usually false. The real outcome arrives later through the
     * timeVerifyRequestOver script callback.
     */
    public static boolean getTimeVerify(){

        if (!getNetworkState()){
            return false;
        }

        if (!timeVerify){
            timeCheckout();
        }
        Log.d(TAG,"getTimeVerify: " + timeVerify);
        return timeVerify;
    }

    /**
     * Returns the server's Date header in epoch milliseconds. It returns 0 when the connection
     * fails or the header is missing, and timeCheckout treats 0 as no answer.
     */
    private static long getWebsiteDatetime(String webUrl){
        try {
            URL url = new URL(webUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            long date = conn.getDate();
            Log.d(TAG,"getWebsiteDatetime: " + webUrl + " : " + date);
            return date;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Computes the SHA-1 of the first signing certificate in the app's package, formatted by
     * byte2HexFormatted as colon-separated hex pairs.
     */
    public static String getpkgSHA1(){
        String sha1 = null;
        PackageManager manager=AppActivity.instance.getPackageManager();
        String pkgName=AppActivity.instance.getPackageName();
        PackageInfo packageinfo=null;
        try {
            //GET_SIGNATURES=64
            packageinfo=manager.getPackageInfo(pkgName,PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only signatures[0] is hashed, so with several signers only the first counts.
        byte[] cert=packageinfo.signatures[0].toByteArray();
        InputStream input=new ByteArrayInputStream(cert);
        CertificateFactory cf=null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c=null;
        try {
            c=(X509Certificate)cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            sha1= byte2HexFormatted(MessageDigest.getInstance("SHA1").digest(c.getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return sha1;
    }

    public static void gotoMarket(){
        for(SdkBase sdk : array){
            sdk.gotoMarket();
        }
    }

    /**
     * Asks a vendor-specific class, loaded by reflection, whether the screen has a notch. It
     * returns false when that class or method is absent, as on other vendors' devices, or when the
     * call throws.
     */
    public static boolean hasNotchInScreen(Context context)
    {
        try
        {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean)get.invoke(HwNotchSizeUtil);
        }
        catch (ClassNotFoundException e)
        {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        }
        catch (NoSuchMethodException e)
        {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        }
        catch (Exception e)
        {
            Log.e(TAG, "hasNotchInScreen Exception");
        }
        catch (Throwable e)
        {
        }
        return false;
    }

    /**
     * Posted to the UI thread because it touches a view. The null check makes it harmless if
     * showSplash never ran.
     */
    public static void hideSplash() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashBgImageView != null)
                {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * initSdk must run first so that array is filled before each SDK's init is called. A second
     * call would append every SDK class again, because putSdk never checks for duplicates.
     */
    public static void init(Activity context){
        initSdk(context);
        for(SdkBase sdk : array) {
            sdk.init(context);
        }
    }

    /**
     * The confirm button lets every SDK handle onBackPressed before the activity finishes, so SDK
     * exit logic runs before the game closes.
     */
    private static void initDialog(){
        builder = new AlertDialog.Builder(AppActivity.instance);
        builder.setTitle("退出游戏");
        builder.setMessage("确认退出游戏吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                SdkManager.onBackPressed();

                AppActivity.instance.finish();

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any failure while reading or parsing sdk.json (an empty asset, missing key, bad JSON) is
     * caught, leaving array with whatever was added so far. initDialog still runs afterwards.
     */
    private static void initSdk(Activity context){
        try {
            String jsonStr = getJson(context, "sdk.json");
            JSONObject json = new JSONObject(jsonStr);
            JSONArray sdks = json.getJSONArray("sdkPath");
            int count = sdks.length();
            for (int i = 0; i < count; i ++){
                String sdkName = sdks.getString(i);
                // Entries are class names; a name that cannot be instantiated is skipped inside
                // putSdk and does not stop the loop.
                putSdk(sdkName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initDialog();
    }

    /**
     * Opens the group-join deep link. It returns false instead of throwing when no installed app
     * handles the URI.
     */
    public static boolean joinQQGroup() {
        Intent intent = new Intent();
        Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY");
        intent.setData(uri);

        try {
            AppActivity.instance.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void leisureGameSubject(){
        for(SdkBase sdk : array){
            sdk.leisureGameSubject();
        }
    }

    /**
     * From API 23 sharing waits on the storage permission check; on older systems permissions are
     * granted at install, so it shares at once.
     */
    public static void nativeShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            share();
        }
    }

    public static void nativeShowDialog() {
        // Relies on builder created during init; calling this before init leaves builder null.
        builder.show();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        for(SdkBase sdk : array){
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed(){
        for(SdkBase sdk : array){
            sdk.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig){
        for(SdkBase sdk : array){
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public static void onCreate(Activity context){
        for(SdkBase sdk : array){
            sdk.onCreate(context);
        }
    }

    public static void onDestroy(){
        for(SdkBase sdk : array){
            sdk.onDestroy();
        }
    }

    public static void onEvent(String event){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.onEvent(context, event);
        }
    }

    public static void onNewIntent(Intent intent){
        for(SdkBase sdk : array){
            sdk.onNewIntent(intent);
        }
    }

    public static void onPageEnd(String name){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.onPageEnd(context, name);
        }
    }

    public static void onPageStart(String name){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.onPageStart(context, name);
        }
    }

    public static void onPause(){
        for(SdkBase sdk : array){
            sdk.onPause();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        for(SdkBase sdk : array){
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onRestart(){
        for(SdkBase sdk : array){
            sdk.onRestart();
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState){
        for(SdkBase sdk : array){
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void onResume(){
        for(SdkBase sdk : array){
            sdk.onResume();
        }
    }

    public static void onSaveInstanceState(Bundle outState){
        for(SdkBase sdk : array){
            sdk.onSaveInstanceState(outState);
        }
    }

    public static void onStart(){
        for(SdkBase sdk : array){
            sdk.onStart();
        }
    }

    public static void onStop(){
        for(SdkBase sdk : array){
            sdk.onStop();
        }
    }

    public static void openWechat(){
        // Only places the fixed message on the clipboard under the label "Demo-Studio"; no other
        // app is launched here.
        ClipboardManager cm = (ClipboardManager) AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Demo-Studio", "复制 Demo-Studio 成功，请前往微信搜索关注！超多游戏福利尽在官方公众号，等你来领哦~"));
    }

    public static void oppoButton(){
        ZeusPlatform.getInstance().leisureGameSubject();
    }

    /**
     * The payment request is parsed once and passed to every registered SDK, not only ad SDKs.
     */
    public static void pay(String param){
        Activity context = AppActivity.instance;
        PayParamsDesc params = PayParamsDesc.parse(param);
        for(SdkBase sdk : array){
            sdk.pay(context, params);
        }
    }

    private static void putSdk(String sdkPath) {
        try {
            // Needs a public no-argument constructor and a subclass of SdkBase. Otherwise the
            // exception is printed and nothing is added.
            SdkBase sdk = (SdkBase)Class.forName(sdkPath).newInstance();
            // The SDK's TAG is set to its class path, which is what showRewardAd logs to tell SDKs
            // apart.
            sdk.TAG = sdkPath;
            array.add(sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code passed to requestPermissions; the answer comes back through
     * onRequestPermissionsResult, which forwards it to every SDK.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Shares at once only when write access is already granted; otherwise it asks for the
     * permission and returns.
     */
    private static void requestPermission() {
        // Check if we have read or write permission
        int writePermission = ContextCompat.checkSelfPermission(AppActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(
                        AppActivity.instance,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(
                        AppActivity.instance,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_EXTERNAL_STORAGE);
            }
        } else {
            share();
        }
    }

    /**
     * Offers a chooser of apps that handle the rfc822 type, with the address, a subject and body
     * text already filled in.
     */
    public static void sendEmail(String email){
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("message/rfc822");
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        data.putExtra(Intent.EXTRA_SUBJECT, "您的建议");
        data.putExtra(Intent.EXTRA_TEXT, "填写上你的建议");
        AppActivity.instance.startActivity(Intent.createChooser(data, "Select email application."));
    }

    public static void share() {
        // Runs on the UI thread because it starts an activity from script calls, which may come
        // from another thread.
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    System.out.println("分享！！！！");

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    // The image comes from the APK asset ShareImage.png and is inserted into the
                    // shared media store. The resulting content URI is what the receiving app gets
                    // as EXTRA_STREAM.
                    InputStream is = AppActivity.instance.getAssets().open("ShareImage.png");
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                    ContentResolver contentResolver = AppActivity.instance.getContentResolver();
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bitmap, null, null)));
                    //setting title of the message
                    String dialogTitle = "dialogTitle";
                    String title = "title";
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    Intent choose = Intent.createChooser(shareIntent, dialogTitle);
                    AppActivity.instance.startActivity(choose);
                } catch (IOException e) {
                    Log.d("ShareException", "run: " + e.toString());
                }
            }
        });
    }

    /**
     * Like the other show methods here, only the first ad SDK receives the banner request.
     */
    public static void showBannerAd(String param) {
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.showBannerAd(context,params);
                break;
            }
        }
    }

    public static void showChildPrivacyPolicyDetail(){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.showChildPrivacyPolicyDetail(context);
        }
    }

    public static void showChildUserProtocolDetail(){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.showChildUserProtocolDetail(context);
        }
    }



    public static void showInterstitialAd(String param){
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.showInterstitialAd(context,params);
                break;
            }
        }
    }

    public static void showInterstitialVideoAd(String param){
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.showInterstitialVideoAd(context,params);
                break;
            }
        }
    }

    public static void showMarket() {
        Log.d(TAG,"showMarket");
        // When the platform reports the reward after the market visit, the script grants the gift
        // and hides the market button, in that order.
        ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
            @Override
            public void onReward(String s) {
            Cocos2dxJavascriptJava.staticExcute("cc.Player.getApplauseGift();");
            Cocos2dxJavascriptJava.staticExcute("cc.ShowMarketSwitch.closeShowMarketBtn();");
            }
        });
    }

    public static boolean showMarketBtn() {
        return ZeusPlatform.getInstance().getSwitchState("showMarket");
    }

    /**
     * Unlike the other ad calls there is no break, so every ad SDK is asked to show a native ad.
     */
    public static void showNativeAd(String param){
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.showNativeAd(context, params);
            }
        }
    }

    public static void showPolicyGameStart(){
        ZeusPlatform.getInstance().showPrivacyPolicy(AppActivity.instance);
    }

    public static void showPrivacyPolicy(){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.showPrivacyPolicy(context);
        }
    }

    public static void showPrivacyPolicyDetail(){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.showPrivacyPolicyDetail(context);
        }
    }



    public static void showRewardAd(String param){
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            // Evaluates couldShowRewardAd for each SDK up to the chosen one, including non-ad
            // SDKs, because the log line queries it before the condition below.
            Log.d("TTAdSdkBase","showRewardAd1: " + sdk.getIsAdSdk() + ":" + sdk.couldShowRewardAd(context, params) + ":" + sdk.TAG);
            // The first ad SDK that can currently show a reward ad gets the request. If none can,
            // nothing is shown and the caller is not told.
            if (sdk.getIsAdSdk() && sdk.couldShowRewardAd(context, params)){
                sdk.showRewardAd(context, params);
                break;
            }
        }
    }

    /**
     * Full-screen splash view added by showSplash and hidden, not removed, by hideSplash.
     */
    private static ImageView sSplashBgImageView;
    /**
     * Unlike hideSplash it does not post itself to the UI thread, so callers must already be on
     * it. Calling it twice adds a second view and leaves the first one with no reference.
     */
    public static void showSplash() {
        sSplashBgImageView = new ImageView(AppActivity.instance);
        sSplashBgImageView.setImageResource(R.drawable.splashimage);
        AppActivity.instance.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void showSplashedVideoAd(String param){
        Activity context = AppActivity.instance;
        AdParamsDesc params = AdParamsDesc.parse(param);
        for(SdkBase sdk : array){
            if (sdk.getIsAdSdk()){
                sdk.showSplashedVideoAd(context, params);
                break;
            }
        }
    }

    public static void showToast(final String message) {
        Log.d(TAG,"showToast: " + message);
        // Shown on the UI thread so that script threads can call it; the catch retries on a
        // freshly prepared Looper if the first attempt throws.
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(AppActivity.instance, message, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    Looper.prepare();
                    Toast.makeText(AppActivity.instance, message, Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }
        });
    }


    public static void showUserProtocolDetail(){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.showUserProtocolDetail(context);
        }
    }

    public static void startLevel(String event){
        Activity context = AppActivity.instance;
        for(SdkBase sdk : array){
            sdk.startLevel(context, event);
        }
    }

    /**
     * True if any SDK reports the named switch on. The lookup goes through the registered SDKs,
     * unlike getSwitchState, which asks the platform directly.
     */
    public static boolean swichState(String state){
        for(SdkBase sdk : array){
            if(sdk.swichState(state)){
                return true;
            }
        }
        return false;
    }

    /**
     * synchronized together with the null check lets only one check thread run; later calls return
     * at once until the running check clears timeCheckoutThread.
     */
    public static synchronized void timeCheckout(){
        if (timeCheckoutThread != null){
            return;
        }

        timeCheckoutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                timeVerify = false;
                // The device time is taken once at thread start. For example, a site reporting
                // 30,000 ms ahead of it is within timeOut and marks the clock verified; a site
                // reporting 0 never counts.
                long current = System.currentTimeMillis();
                int count = websites.length;
                for (int i = 0 ; i < count ;i++){
                    long websiteTime = getWebsiteDatetime(websites[i]);
                    long time = Math.abs(websiteTime - current);
                    Log.d(TAG,"getTime: " + websiteTime + " : " + current + ":" + time);
                    if (websiteTime > 0 && time <= timeOut){
                        timeVerify = true;
                        // Cleared here and again after the loop, so a later getTimeVerify can
                        // start a fresh check.
                        timeCheckoutThread = null;
                        break;
                    }
                }

                // Reports the outcome to the script side as true or false; this is how callers of
                // the non-blocking getTimeVerify learn the result.
                String js = "cc.SdkManager.timeVerifyRequestOver(" + timeVerify + ")";
                Cocos2dxJavascriptJava.staticExcute(js);
                timeCheckoutThread = null;
            }
        });

        timeCheckoutThread.start();

    }



}
