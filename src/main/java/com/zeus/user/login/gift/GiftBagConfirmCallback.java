/*
 * Logs the outcome of the gift-bag confirm request that GiftBagListCallback sends after reporting
 * a list; neither outcome reaches the game's listener.
 */
package com.zeus.user.login.gift;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

class GiftBagConfirmCallback implements RequestCallback {

    final GiftBagListCallback listCallback;

    GiftBagConfirmCallback(GiftBagListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is taken to be the raw response text; any other type throws
        // ClassCastException.
        logSuccess((String) result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d(GiftBagLog.TAG, "[giftBagConfirm failed] code=" + code + ",msg=" + msg);
    }

    public void logSuccess(String response) {
        LogUtils.d(GiftBagLog.TAG, "[giftBagConfirm success] " + response);
    }

}
