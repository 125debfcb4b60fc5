/*
 * Turns a JSON string from the game into an AdParamsDesc holding an ad's ID and name.
 */
package org.cocos2dx.javascript.sdkParamsDesc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AdParamsDesc {

    public String adID;
    public String adName;

    public static AdParamsDesc parse(String jsonStr) {
        AdParamsDesc desc = new AdParamsDesc();
        // An empty string returns a desc whose fields are null; a null input fails on equals.
        if (jsonStr.equals("")) return desc;
        JSONObject jsObj = (JSONObject) JSON.parse(jsonStr);
        JSONObject json_object = jsObj.getJSONObject("adParams");

        desc.adID = json_object.getString("adID");
        desc.adName = json_object.getString("adName");
        return desc;
    }
}
