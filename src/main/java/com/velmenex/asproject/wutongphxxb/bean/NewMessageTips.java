/*
 * Maps the JSON key MsgCount to a String field, so its value arrives as text, for example "3", and
 * must be parsed before numeric use.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

//未读信息数量
public class NewMessageTips {

    @SerializedName("MsgCount")
    private String MsgCount;

    public String getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(String MsgCount) {
        this.MsgCount = MsgCount;
    }
}
