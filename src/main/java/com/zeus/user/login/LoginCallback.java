/*
 * Adapts a generic Callback for login: a success result is cast to UserInfo, and either outcome is
 * wrapped in a task built with this callback and handed to ZeusSDK.runOnMainThread.
 */
package com.zeus.user.login;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

final class LoginCallback implements Callback {

    final OnLoginListener listener;

    LoginCallback(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a UserInfo throws ClassCastException here, before anything is
        // posted.
        dispatchSuccess((UserInfo) result);
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new LoginFailedTask(this, code, msg));
    }

    public void dispatchSuccess(UserInfo userInfo) {
        ZeusSDK.getInstance().runOnMainThread(new LoginSuccessTask(this, userInfo));
    }

}
