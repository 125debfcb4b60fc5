// Stand-in for the channel SDK's gift-bag request: it asks the gift server (RequestApi) for the
// list and hands the answer to the SDK's own GiftBagListCallback.
package com.zeus.user.login.gift;

import com.zeus.core.impl.request.RequestApi;
import com.zeus.user.api.gift.OnGiftBagListener;

public final class GiftBagRequest {

    public static void request(OnGiftBagListener listener) {
        RequestApi.requestGiftBagList(new GiftBagListCallback(listener));
    }
}
