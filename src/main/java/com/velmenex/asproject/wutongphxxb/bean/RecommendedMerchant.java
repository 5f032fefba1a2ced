/*
 * Holds one recommended merchant and turns a whole JSON array into a list of them.
 * recmmendedMerchantList walks the array in index order, reads each element as an object and fills
 * every field through optString, so the list order matches the array order. All values stay as
 * text, including rates and fees.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐的专线商家（AddData2.ashx msgType=zxzd_list_1）：保价费率、代收费率、回单费（"-1" 不接回单）。
 */
public class RecommendedMerchant implements Serializable {
    private String splineId;
    private String custId;
    private String companyName;
    private String contact;
    private String phone;
    private String price;
    private String baojiaRate;
    private String daishouRate;
    private String backReceipt;

    public String getSplineId() {
        return splineId;
    }

    public void setSplineId(String splineId) {
        this.splineId = splineId;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBaojiaRate() {
        return baojiaRate;
    }

    public void setBaojiaRate(String baojiaRate) {
        this.baojiaRate = baojiaRate;
    }

    public String getDaishouRate() {
        return daishouRate;
    }

    public void setDaishouRate(String daishouRate) {
        this.daishouRate = daishouRate;
    }

    public String getBackReceipt() {
        return backReceipt;
    }

    public void setBackReceipt(String backReceipt) {
        this.backReceipt = backReceipt;
    }

    /**
     * An empty array returns an empty list, and a null array fails on the length call.
     */
    public static List<RecommendedMerchant> recmmendedMerchantList(JSONArray array) throws JSONException {
        List<RecommendedMerchant> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which ends the
            // whole call with no partial list returned.
            JSONObject json = array.getJSONObject(i);
            RecommendedMerchant merchant = new RecommendedMerchant();
            merchant.setSplineId(json.optString("splineId", ""));
            merchant.setCustId(json.optString("custId", ""));
            merchant.setCompanyName(json.optString("companyName", ""));
            merchant.setContact(json.optString("contact", ""));
            merchant.setPhone(json.optString("phone", ""));
            merchant.setPrice(json.optString("price", ""));
            // Rates are stored as given: a value of 0.003 becomes the text "0.003", and no percent
            // conversion happens here.
            merchant.setBaojiaRate(json.optString("baojiaRate", ""));
            merchant.setDaishouRate(json.optString("daishouRate", ""));
            // Unlike the other fields, a missing backReceipt falls back to "-1" rather than "", so
            // an absent key reads as the no-receipt case described above.
            merchant.setBackReceipt(json.optString("backReceipt", "-1"));
            list.add(merchant);
        }
        return list;
    }
}
