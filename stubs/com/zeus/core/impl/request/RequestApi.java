// Stand-in for the channel SDK's gift server (com.zeus.core.impl.request). The server's gifts are
// the JSON list in the system property zeus.gift.list (none when unset). A list request answers
// them with a new magicNum; confirming that magicNum drops them.
package com.zeus.core.impl.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;

import java.util.UUID;

public class RequestApi {

    private static final String GIFTS_PROPERTY = "zeus.gift.list";

    private static String lastMagicNum;

    public static synchronized void requestGiftBagList(RequestCallback callback) {
        lastMagicNum = UUID.randomUUID().toString();
        JSONObject response = new JSONObject();
        response.put("magicNum", lastMagicNum);
        response.put("gifts", JSON.parseArray(System.getProperty(GIFTS_PROPERTY, "[]")));
        callback.onSuccess(response.toJSONString());
    }

    public static synchronized void giftBagConfirm(String magicNum, RequestCallback callback) {
        if (magicNum == null || !magicNum.equals(lastMagicNum)) {
            callback.onFailed(-1, "unknown magicNum " + magicNum);
            return;
        }
        lastMagicNum = null;
        System.clearProperty(GIFTS_PROPERTY);
        callback.onSuccess("{\"magicNum\":\"" + magicNum + "\"}");
    }
}
