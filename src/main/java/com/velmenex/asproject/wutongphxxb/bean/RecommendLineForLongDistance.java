/*
 * Holds one recommended line and builds it from a JSON object. parseRecommendLineForLongDistance
 * copies ten keys, each through optString with an empty fallback, so every field of a parsed line
 * is non-null text. The getters and setters only store values, and prices and timing are never
 * parsed into numbers here.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给长途货源推荐的专线（AddData2.ashx type=Goods msgType=ctzc_list listType=1）。
 */
public class RecommendLineForLongDistance implements Serializable {
    private String lineId;
    private String custId;
    private String companyName;
    private String contact;
    private String phone;
    private String from;
    private String to;
    /**
     * Both prices stay as text. A value such as 0.5 is held as "0.5", and callers must parse it
     * before any arithmetic.
     */
    private String heavyPrice; //重货价
    private String lightPrice; //轻货价
    /**
     * Held as text; no unit is applied or checked here.
     */
    private String time; //时效

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getHeavyPrice() {
        return heavyPrice;
    }

    public void setHeavyPrice(String heavyPrice) {
        this.heavyPrice = heavyPrice;
    }

    public String getLightPrice() {
        return lightPrice;
    }

    public void setLightPrice(String lightPrice) {
        this.lightPrice = lightPrice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A missing key gives "", so an absent price shows up as an empty string rather than null. A
     * null json argument fails on the first optString call.
     */
    public static RecommendLineForLongDistance parseRecommendLineForLongDistance(JSONObject json) throws JSONException {
        RecommendLineForLongDistance line = new RecommendLineForLongDistance();
        line.setLineId(json.optString("lineId", ""));
        line.setCustId(json.optString("custId", ""));
        line.setCompanyName(json.optString("companyName", ""));
        line.setContact(json.optString("contact", ""));
        line.setPhone(json.optString("phone", ""));
        line.setFrom(json.optString("from", ""));
        line.setTo(json.optString("to", ""));
        line.setHeavyPrice(json.optString("heavyPrice", ""));
        line.setLightPrice(json.optString("lightPrice", ""));
        line.setTime(json.optString("time", ""));
        // Each call returns a new object, and nothing is cached.
        return line;
    }
}
