/*
 * Holds one record that Gson parses from JSON. Six fields take snake_case JSON keys through
 * @SerializedName, the other four match their field names, and toString prints all ten.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

public class XianSuoResult {

    private String content;
    @SerializedName("to_tel")
    private String toTel;
    /**是否过期*/
    @SerializedName("is_overdue")
    private boolean isOverdue;
    /**通知回调是否执行成功*/
    @SerializedName("callback_status")
    private int callbackStatus;
    /**点击事件类型*/
    @SerializedName("click_type")
    private int clickType;
    private String tel;
    private int id;
    /**隐藏的手机号*/
    private String telMasked;
    /**
     * Read from the cust_id key; the Java name drops the underscore, which gives getCustid.
     */
    @SerializedName("cust_id")
    private int custid;
    /**线索时间*/
    @SerializedName("show_time")
    private String showTime;

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * callbackStatus and clickType are primitives, so each defaults to 0 when its key is absent.
     */
    public int getCallbackStatus() {
        return callbackStatus;
    }

    public void setCallbackStatus(int callbackStatus) {
        this.callbackStatus = callbackStatus;
    }

    /**
     * Returns the is_overdue flag; a missing key leaves it false.
     */
    public boolean getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(boolean isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToTel() {
        return toTel;
    }

    public void setToTel(String toTel) {
        this.toTel = toTel;
    }

    public String getTelMasked() {
        return telMasked;
    }

    public void setTelMasked(String telMasked) {
        this.telMasked = telMasked;
    }

    public int getCustid() {
        return custid;
    }

    public void setCustid(int custid) {
        this.custid = custid;
    }

    /**
     * Returns showTime, read from the show_time key. The getter is named getAddTime while the
     * setter is setShowTime, and toString prints the same value under addTime.
     */
    public String getAddTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation. String fields are wrapped in single quotes, so a null
        // tel shows as tel='null'.
        return "XianSuoResult{" +
                "clickType=" + clickType +
                ", callbackStatus=" + callbackStatus +
                ", isOverdue=" + isOverdue +
                ", tel='" + tel + '\'' +
                ", id=" + id +
                ", toTel='" + toTel + '\'' +
                ", telMasked='" + telMasked + '\'' +
                ", custid=" + custid +
                ", addTime='" + showTime + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
