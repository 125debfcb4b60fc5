// Stand-in for the channel SDK's sign-in listener (com.zeus.user.api).
package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

public interface OnLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String message);
}
