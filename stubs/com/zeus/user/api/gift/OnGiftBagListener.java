// Stand-in for the channel SDK's gift-bag listener (com.zeus.user.api.gift).
package com.zeus.user.api.gift;

import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.List;

public interface OnGiftBagListener {
    void onSuccess(List<GiftBagInfo> list);

    void onFailed(int code, String msg);
}
