/*
 * Holds two video verification addresses; setData builds an instance from a JSONObject, and the
 * accessors store or return the strings unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * 视频认证地址。
 */
public class IdentifyBean implements Serializable {
    private String webrtcVerifyUrl;
    private String webrtcVerifyV2;

    public String getWebrtcVerifyUrl() {
        return webrtcVerifyUrl;
    }

    public void setWebrtcVerifyUrl(String webrtcVerifyUrl) {
        this.webrtcVerifyUrl = webrtcVerifyUrl;
    }

    public String getWebrtcVerifyV2() {
        return webrtcVerifyV2;
    }

    public void setWebrtcVerifyV2(String webrtcVerifyV2) {
        this.webrtcVerifyV2 = webrtcVerifyV2;
    }

    /**
     * Builds the bean from a JSON object that holds the same keys as the fields.
     */
    public static IdentifyBean setData(JSONObject json) {
        IdentifyBean bean = new IdentifyBean();
        // optString with a "" fallback turns a missing key into an empty string rather than null,
        // so callers test for emptiness, not null.
        bean.setWebrtcVerifyUrl(json.optString("webrtcVerifyUrl", ""));
        bean.setWebrtcVerifyV2(json.optString("webrtcVerifyV2", ""));
        return bean;
    }
}
