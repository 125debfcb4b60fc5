/*
 * Checks gift-bag fetching. The server's list, set in the zeus.gift.list system property, is
 * merged into the cached list under KEY, and confirming it clears the property. With no server
 * answer or a failed request, the cached list is replayed to the listener, or error -2 is reported
 * when nothing is cached.
 */
package com.zeus.user.login.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.cache.ZeusCache;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;

import org.cocos2dx.javascript.GameTest;
import org.cocos2dx.javascript.sdk.ZeusPaySdk;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 12: the server's gift list merged with the cached one, saved and confirmed. */
public class GiftBagTest extends GameTest {

    private static final String KEY = "user_gift_bag_list";
    /**
     * Two entries share giftId c; every expected list keeps only the first, with count 4.
     */
    private static final String CACHED = "[{\"count\":1,\"giftId\":\"a\"},{\"count\":4,\"giftId\":\"c\"},{\"count\":9,\"giftId\":\"c\"}]";

    private final List<String> results = new ArrayList<>();
    private final OnGiftBagListener listener = new OnGiftBagListener() {
        @Override
        public void onSuccess(List<GiftBagInfo> list) {
            results.add(JSON.toJSONString(list));
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed " + code);
        }
    };

    @After
    public void emptyServer() {
        // Clearing the property gives the next test an empty server answer.
        System.clearProperty("zeus.gift.list");
    }

    @Test
    public void serverGiftsMergeWithTheCacheAndAreConfirmed() {
        ZeusCache.getInstance().saveString(KEY, CACHED);
        System.setProperty("zeus.gift.list", "[{\"giftId\":\"a\",\"count\":2},{\"giftId\":\"b\",\"count\":3}]");
        new ZeusPaySdk().getGiftBagList();
        // Counts of the same gift add up: a is 1 cached plus 2 from the server, b is new with 3,
        // and c keeps its first cached count of 4.
        assertEquals("[{\"count\":3,\"giftId\":\"a\"},{\"count\":3,\"giftId\":\"b\"},{\"count\":4,\"giftId\":\"c\"}]",
                ZeusCache.getInstance().getString(KEY));
        // Confirmed: the server no longer holds the gifts.
        assertNull(System.getProperty("zeus.gift.list"));
        // The second log line under the gift-bag tag reports the confirmation.
        assertTrue(logs(GiftBagLog.TAG).get(1).startsWith("[giftBagConfirm success]"));
    }

    @Test
    public void emptyServerAnswerReplaysTheCacheOrFails() {
        // The first call runs with an empty cache and the second after CACHED is saved.
        ZeusPlatform.getInstance().getGiftBagList(listener);
        ZeusCache.getInstance().saveString(KEY, CACHED);
        ZeusPlatform.getInstance().getGiftBagList(listener);
        assertEquals("failed -2", results.get(0));
        assertEquals("[{\"count\":1,\"giftId\":\"a\"},{\"count\":4,\"giftId\":\"c\"}]", results.get(1));
    }

    @Test
    public void failedRequestReplaysTheCacheOrFails() {
        new GiftBagListCallback(listener).onFailed(500, "server down");
        ZeusCache.getInstance().saveString(KEY, CACHED);
        new GiftBagListCallback(listener).onFailed(500, "server down");
        assertEquals("failed -2", results.get(0));
        assertEquals("[{\"count\":1,\"giftId\":\"a\"},{\"count\":4,\"giftId\":\"c\"}]", results.get(1));
    }
}
