/*
 * Turns the result of the gift-bag list request into a list for OnGiftBagListener, keeping a copy
 * in ZeusCache under KEY_GIFT_BAG_LIST. A usable response is merged with the cached list, written
 * back to the cache, reported to the listener, and then confirmed to the server with the
 * response's magicNum through GiftBagConfirmCallback. A failed request or an unusable response
 * falls back to reporting copies of the cached gifts. Only when the cache yields nothing does the
 * listener get onFailed with code -2. The fallback paths neither write the cache nor send a
 * confirm.
 */
package com.zeus.user.login.gift;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.request.RequestApi;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.gift.entity.GiftBagResponse;

import java.util.ArrayList;
import java.util.List;

final class GiftBagListCallback implements RequestCallback {

    /**
     * The key is shared by every read and write here; its value is the JSON array of GiftBagInfo
     * last written by handleResponse.
     */
    private static final String KEY_GIFT_BAG_LIST = "user_gift_bag_list";

    /**
     * May be null; every notification checks it first.
     */
    final OnGiftBagListener listener;

    GiftBagListCallback(OnGiftBagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(GiftBagLog.TAG, "[request gift bag list failed] code=" + code + ",msg=" + msg);
        // Each cached gift's id and count are copied; a duplicate is dropped only when
        // GiftBagInfo.equals matches a copy already added.
        List<GiftBagInfo> newList = new ArrayList<>();
        String savedList = ZeusCache.getInstance().getString(KEY_GIFT_BAG_LIST);
        if (!TextUtils.isEmpty(savedList)) {
            List<GiftBagInfo> cachedList = JSON.parseArray(savedList, GiftBagInfo.class);
            if (cachedList != null && cachedList.size() > 0) {
                for (GiftBagInfo item : cachedList) {
                    if (!newList.contains(item)) {
                        GiftBagInfo info = new GiftBagInfo();
                        info.setGiftId(item.getGiftId());
                        info.setCount(item.getCount());
                        newList.add(info);
                    }
                }
                if (newList.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(newList);
                    }
                    return;
                }
            }
        }
        // Reached when the cache is absent, empty, or parses to no entries.
        if (listener != null) {
            listener.onFailed(-2, "[request gift bag list failed] msg=" + msg);
        }
    }

    public void handleResponse(String responseText) {
        LogUtils.d(GiftBagLog.TAG, "[request gift bag list success] " + responseText);
        GiftBagResponse response = JSON.parseObject(responseText, GiftBagResponse.class);
        // A null response, an empty magicNum or an empty gift list counts as unusable. The confirm
        // call needs the magicNum, so the cached list is served instead, just as in onFailed.
        if (response == null || TextUtils.isEmpty(response.getMagicNum()) || response.getGifts() == null || response.getGifts().size() <= 0) {
            List<GiftBagInfo> newList = new ArrayList<>();
            String savedList = ZeusCache.getInstance().getString(KEY_GIFT_BAG_LIST);
            if (!TextUtils.isEmpty(savedList)) {
                List<GiftBagInfo> cachedList = JSON.parseArray(savedList, GiftBagInfo.class);
                if (cachedList != null && cachedList.size() > 0) {
                    for (GiftBagInfo item : cachedList) {
                        if (!newList.contains(item)) {
                            GiftBagInfo info = new GiftBagInfo();
                            info.setGiftId(item.getGiftId());
                            info.setCount(item.getCount());
                            newList.add(info);
                        }
                    }
                    if (newList.size() > 0) {
                        if (listener != null) {
                            listener.onSuccess(newList);
                        }
                        return;
                    }
                }
            }
            if (listener != null) {
                // Unlike onFailed, this message reports an empty list rather than passing on a
                // server message.
                listener.onFailed(-2, "[request gift bag list failed] list is null.");
            }
            return;
        }
        String magicNum = response.getMagicNum();
        List<GiftBagInfo> serverList = response.getGifts();
        List<GiftBagInfo> newList = new ArrayList<>();
        String savedList = ZeusCache.getInstance().getString(KEY_GIFT_BAG_LIST);
        if (!TextUtils.isEmpty(savedList)) {
            List<GiftBagInfo> cachedList = JSON.parseArray(savedList, GiftBagInfo.class);
            if (cachedList != null && cachedList.size() > 0) {
                // Add cached counts to the server gifts, then keep cached gifts the merged list lacks
                for (GiftBagInfo serverItem : serverList) {
                    // Example: server A:2 with cached A:3 and B:1 gives A:5 here, and the next
                    // loop then appends B:1 because nothing in the merged list matches it.
                    GiftBagInfo info = new GiftBagInfo();
                    info.setGiftId(serverItem.getGiftId());
                    int count = serverItem.getCount();
                    for (GiftBagInfo savedGiftItem : cachedList) {
                        // A server gift with a null id throws NullPointerException here; every
                        // cached entry with the same id adds its count, so duplicate cached ids
                        // are summed.
                        if (serverItem.getGiftId().equals(savedGiftItem.getGiftId())) {
                            count += savedGiftItem.getCount();
                        }
                    }
                    info.setCount(count);
                    newList.add(info);
                }
                for (GiftBagInfo savedGiftItem : cachedList) {
                    if (!newList.contains(savedGiftItem)) {
                        GiftBagInfo info = new GiftBagInfo();
                        info.setGiftId(savedGiftItem.getGiftId());
                        info.setCount(savedGiftItem.getCount());
                        newList.add(info);
                    }
                }
            } else {
                // When the cache is absent or parses to no entries, here and in the else below,
                // the server objects themselves are stored and reported without copying.
                newList.addAll(serverList);
            }
        } else {
            newList.addAll(serverList);
        }
        // The cache now holds the merged totals, so each later successful response adds its counts
        // on top of them.
        ZeusCache.getInstance().saveString(KEY_GIFT_BAG_LIST, JSON.toJSONString(newList));
        if (listener != null) {
            listener.onSuccess(newList);
        }
        // The confirm is sent only on this path, after both the cache write and the listener call.
        RequestApi.giftBagConfirm(magicNum, new GiftBagConfirmCallback(this));
    }

}
