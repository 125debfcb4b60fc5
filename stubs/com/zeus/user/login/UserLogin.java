// Stand-in for the channel SDK's sign-in service: it signs in a guest user at once and hands the
// user to the SDK's own path, LoginCallback.
package com.zeus.user.login;

import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

public final class UserLogin {

    public static void login(OnLoginListener listener) {
        new LoginCallback(listener).onSuccess(new UserInfo());
    }
}
