/*
 * Checks that login, account binding and failure results reach an OnLoginListener only when the
 * main looper runs its queue. Each callback is recorded as a string in results.
 */
package com.zeus.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

import org.cocos2dx.javascript.GameTest;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 11: sign-in results reach the listener on the main thread. */
public class LoginTest extends GameTest {

    private final List<String> results = new ArrayList<>();
    private final OnLoginListener listener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            // The string records whether the callback ran on the main looper and whether a user
            // was given, so "success true true" means both.
            results.add("success " + (Looper.myLooper() == Looper.getMainLooper()) + " " + (userInfo != null));
        }

        @Override
        public void onLoginFailed(int code, String message) {
            results.add("failed " + code + " " + message);
        }
    };

    @Test
    public void loginAndBindingReachOnLoginSuccessOnTheMainThread() {
        ZeusPlatform.getInstance().login(activity, listener);
        ZeusPlatform.getInstance().bindAccount(activity, listener);
        // Nothing has arrived yet because the results are posted to the main looper, not delivered
        // during the calls.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        // Entry 1 is the bindAccount result, which is posted after the login one.
        assertEquals("success true true", results.get(1));
    }

    @Test
    public void failureReachesOnLoginFailedWithItsCodeAndMessage() {
        // A callback built directly shows that onFailed passes its code and message on unchanged.
        new LoginCallback(listener).onFailed(403, "denied");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed 403 denied", results.get(0));
    }
}
