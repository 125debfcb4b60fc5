package com.zeus.user.login;

import com.zeus.user.api.entity.UserInfo;

/**
 * Hands a signed-in user to the login listener; LoginCallback runs it on the main thread.
 */
final class LoginSuccessTask implements Runnable {

    private final LoginCallback callback;
    private final UserInfo userInfo;

    LoginSuccessTask(LoginCallback callback, UserInfo userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // userInfo passes on as given; the listener is read through the callback only when the
        // task runs.
        callback.listener.onLoginSuccess(userInfo);
    }
}
