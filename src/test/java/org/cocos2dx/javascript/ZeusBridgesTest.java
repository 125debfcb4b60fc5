/*
 * Drives the static SdkManager entry points that the game script calls, and checks what the stubs
 * leave behind. scripts() holds the JavaScript handed back to the game, logs(tag) holds lines
 * logged by the ad, platform and analytics stubs, and the latest AlertDialog shows which document
 * page opened. Platform switches are JVM system properties named zeus.switch.<key>, set inside a
 * test. The activity and both helpers come from GameTest.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.zeus.core.api.ZeusPlatform;

import org.cocos2dx.javascript.sdk.ZeusAdSdk;
import org.cocos2dx.javascript.sdk.ZeusPaySdk;
import org.cocos2dx.javascript.sdkParamsDesc.AdParamsDesc;
import org.cocos2dx.javascript.sdkParamsDesc.PayParamsDesc;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Jobs 4 to 10 and 13 to 15: the script's calls that reach the two bridges. */
public class ZeusBridgesTest extends GameTest {

    private static final String AD = "{\"adParams\":{\"adID\":\"ad1\",\"adName\":\"ad\"}}";
    /**
     * An empty adID makes the ad stub report no ad, so reward ads fail and native ads are not
     * ready.
     */
    private static final String NO_AD = "{\"adParams\":{\"adID\":\"\",\"adName\":\"ad\"}}";

    /**
     * System properties are global to the JVM, so a switch left on would leak into later tests;
     * marketRewardsReachTheScript, for one, expects showMarket off at its start.
     */
    @After
    public void clearSwitches() {
        System.clearProperty("zeus.switch.incentive_ad_2");
        System.clearProperty("zeus.switch.showMarket");
    }

    @Test
    public void rewardAdReachesTheScriptAndAFailureToo() {
        SdkManager.showRewardAd(AD);
        assertEquals(Arrays.asList("cc.SdkManager.showRewardAdSuccess();"), scripts());

        assertFalse(SdkManager.couldShowRewardAd(NO_AD));
        // Calling ZeusAdSdk with the empty id drives the stub's ON_REWARD_FAILED callback. Its
        // failure script lands at index 1, after the success script from the first call.
        new ZeusAdSdk().showRewardAd(activity, AdParamsDesc.parse(NO_AD));
        assertEquals("cc.SdkManager.showRewardAdFailed()", scripts().get(1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bannerInterstitialAndNativeAdsShowAndBackClosesTheOpenOne() {
        SdkManager.showBannerAd(AD);
        SdkManager.showInterstitialAd(AD);
        SdkManager.closeBannerAd();
        SdkManager.showSplashedVideoAd(AD);
        assertTrue(SdkManager.couldShowNativeAd(AD));
        assertFalse(SdkManager.couldShowNativeAd(NO_AD));
        SdkManager.showNativeAd(AD);
        // Only three lines appear, so closeBannerAd and showSplashedVideoAd log nothing under the
        // ad SDK's tag.
        assertEquals(Arrays.asList("showBannerAd: gravity=80, adID=ad1", "showInterstitialAd: ad1",
                "showNativeAd: ad1 at 0,0 size 360x640"), logs("AresAdSdk"));

        // The interstitial and the native ad share the stub's one open-ad slot. The first back
        // press closes the native ad and keeps the activity alive; the second finds nothing open,
        // and the activity finishes.
        SdkManager.onBackPressed();
        assertFalse(activity.isFinishing());
        SdkManager.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adButtonFollowsTheSwitch() {
        // With the property unset, Boolean.getBoolean gives false, so the first call asks the
        // script to close the button.
        SdkManager.checkADBtn();
        System.setProperty("zeus.switch.incentive_ad_2", "true");
        SdkManager.checkADBtn();
        assertEquals(Arrays.asList("cc.BtnManager.closeADBtn()", "cc.BtnManager.openADBtn()"), scripts());
    }

    @Test
    public void privacyConsentAndDocuments() {
        // Consent lives on the shared ZeusPlatform instance, and platformCommunityCalls sets it to
        // true, so it is reset here first.
        ZeusPlatform.getInstance().setAgreePrivacyPolicy(false);
        assertFalse(SdkManager.getAgreePrivacyPolicy());
        SdkManager.agreePrivacyPolicy();
        assertTrue(SdkManager.getAgreePrivacyPolicy());

        // Each call opens a new dialog and getLatestDialog reads only the newest, so the title is
        // checked right after each call.
        SdkManager.showPolicyGameStart();
        assertEquals("Privacy policy", dialogTitle());
        SdkManager.showPrivacyPolicyDetail();
        assertEquals("Privacy policy details", dialogTitle());
        SdkManager.showChildUserProtocolDetail();
        assertEquals("Children's user agreement", dialogTitle());
    }

    private static String dialogTitle() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void apkVersionCarriesTheChannel() {
        // "standin" is the channel name the platform stub returns.
        assertEquals("1.0.0(standin)", SdkManager.getApkVersion());
    }

    @Test
    public void marketRewardsReachTheScript() {
        assertFalse(SdkManager.showMarketBtn());
        System.setProperty("zeus.switch.showMarket", "true");
        assertTrue(SdkManager.showMarketBtn());
        SdkManager.gotoMarket();
        SdkManager.showMarket();
        // The market stub fires onReward at once, so both reward scripts are already queued, in
        // this order, when the list is checked.
        assertEquals(Arrays.asList("gotoMarketReward()", "cc.Player.getApplauseGift();",
                "cc.ShowMarketSwitch.closeShowMarketBtn();"), scripts());
        SdkManager.oppoButton();
        SdkManager.leisureGameSubject();
        // Both calls end in the platform's leisureGameSubject, so its log line appears twice.
        assertEquals(2, logs("ZeusPlatform").stream().filter("leisureGameSubject"::equals).count());
    }

    @Test
    public void switchesAreReadFromThePlatform() {
        System.setProperty("zeus.switch.incentive_ad_2", "true");
        assertTrue(SdkManager.getSwitchState("incentive_ad_2"));
        assertFalse(SdkManager.getSwitchState("showMarket"));
        // Neither bridge overrides SdkBase.swichState.
        assertFalse(SdkManager.swichState("incentive_ad_2"));
    }

    @Test
    public void platformCommunityCalls() {
        ZeusPaySdk paySdk = new ZeusPaySdk();
        paySdk.checkPay();
        paySdk.gameForum();
        paySdk.gameRecommend();
        // The platform stub logs the key and always returns false.
        assertFalse(paySdk.joinQQGroup("key"));
        ZeusPlatform.getInstance().setAgreePrivacyPolicy(true);
        assertTrue(paySdk.isAgressPrivacyPolicy());
        // checkPay adds no line under this tag. gameRecommend is logged even though its callback
        // never runs.
        assertEquals(Arrays.asList("gameForum", "gameRecommend", "joinQQGroup: key"), logs("ZeusPlatform"));
    }

    @Test
    public void payParsesItsParametersAndReachesTheBridges() {
        String json = "{\"payParams\":{\"productId\":\"p1\",\"productName\":\"Coins\",\"buyNum\":2,\"price\":600}}";
        PayParamsDesc desc = PayParamsDesc.parse(json);
        assertEquals("p1", desc.productId);
        assertEquals(Integer.valueOf(600), desc.price);
        // Fields absent from the JSON stay null; price parses to a boxed Integer.
        assertNull(desc.coinNum);
        assertNull(desc.orderID);
        // No assertion follows: the pay call only has to complete without throwing.
        SdkManager.pay(json);
    }

    @Test
    public void reportsReachTheBridgesAndTheAnalytics() {
        SdkManager.onEvent("e");
        SdkManager.startLevel("1");
        SdkManager.failLevel("1");
        SdkManager.finishLevel("1");
        SdkManager.onPageStart("p");
        SdkManager.onPageEnd("p");
        SdkManager.errorReport("{}");
        SdkManager.agentLogin(null);
        SdkManager.agentLogout();
        SdkManager.UMSDKEvent("level_up");
        // Of all these reports, only UMSDKEvent reaches the analytics stub.
        assertEquals(Arrays.asList("onEvent: level_up"), logs("MobclickAgent"));
    }
}
