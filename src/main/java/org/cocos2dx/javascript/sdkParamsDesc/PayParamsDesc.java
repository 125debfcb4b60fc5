/*
 * Parses a JSON string into PayParamsDesc, a holder for one purchase's product, quantity, price,
 * coin and order details.
 */
package org.cocos2dx.javascript.sdkParamsDesc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PayParamsDesc {

    public String productId;

    public String productName;

    public String productDesc;

    public String productCategory;

    public Integer buyNum;

    public Integer price;

    public Integer coinNum;

    public String orderID;

    public String setExtraMessage;


    public static PayParamsDesc parse(String jsonStr) {
        // Unlike AdParamsDesc.parse, there is no empty-string check, so the input must be a JSON
        // object with a "payParams" object inside, such as
        // {"payParams":{"productId":"p1","price":600}}.
        JSONObject jsObj = (JSONObject) JSON.parse(jsonStr);
        JSONObject json_object = jsObj.getJSONObject("payParams");
        PayParamsDesc desc = new PayParamsDesc();
        desc.productId = json_object.getString("productId");
        desc.productName = json_object.getString("productName");
        desc.productDesc = json_object.getString("productDesc");
        desc.productCategory = json_object.getString("productCategory");
        // Numeric fields use Integer, so a missing key stays null rather than becoming 0.
        desc.buyNum = json_object.getInteger("buyNum");
        desc.price = json_object.getInteger("price");
        desc.coinNum = json_object.getInteger("coinNum");
        desc.orderID = json_object.getString("orderID");
        desc.setExtraMessage = json_object.getString("setExtraMessage");
        return desc;
    }

    public PayParamsDesc() {

    }

    /**
     * The int arguments are autoboxed; productCategory, coinNum, orderID and setExtraMessage stay
     * null.
     */
    public PayParamsDesc(String productId, String productName, String productDesc, int buyNum, int price) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.buyNum = buyNum;
        this.price = price;
    }
}
