/*
 * Builds a MyNotification from an org.json object by copying each known key into its setter, with
 * defaults of "" for text and 0 for ints.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import org.json.JSONObject;

public class MyNotificationParse {
    /**
     * Uses optString and optInt, so a missing key never throws; it takes the default instead.
     * optInt also coerces numeric text, so "Tui_KindID":"20" gives 20, while "Type":"abc" gives 0.
     * A null jsonObject fails on the first opt call.
     */
    public static MyNotification parseMyNotification(JSONObject jsonObject) throws Exception {
        MyNotification notification = new MyNotification();
        notification.setContent(jsonObject.optString("Content", ""));
        notification.setType(jsonObject.optInt("Type", 0));
        notification.setTitle(jsonObject.optString("Title", ""));
        notification.setURL(jsonObject.optString("URL", ""));
        notification.setFrom_area(jsonObject.optString("from_area", ""));
        notification.setTo_area(jsonObject.optString("to_area", ""));
        notification.setCustId(jsonObject.optString("CustId", ""));
        notification.setPassWord(jsonObject.optString("PassWord", ""));
        notification.setGoodsId(jsonObject.optString("goodsId", ""));

        notification.setTuisong_id(jsonObject.optInt("Tuisong_id",0));
        notification.setHuo_Order_id(jsonObject.optInt("Huo_Order_id",0));

        notification.setTui_Kind(jsonObject.optString("Tui_Kind",""));
        notification.setTui_KindID(jsonObject.optInt("Tui_KindID",0));
        notification.setMessage_id(jsonObject.optInt("Message_id",0));
        return notification;
    }
}
