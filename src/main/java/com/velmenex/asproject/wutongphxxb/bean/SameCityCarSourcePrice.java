/*
 * Holds one car type's price settings and builds them from a JSON object through
 * parseCarSourcePrice. Each of the five keys is read with optString and an empty fallback, so a
 * parsed entry has no null fields.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城车型报价（AddData2.ashx type=TongCheng msgType=manager_CarPrice）。
 */
public class SameCityCarSourcePrice implements Serializable {
    private String id;
    private String carType;
    private String startPrice; //起步价
    private String startKm; //起步公里
    /**
     * All three price figures stay as text. Any fare computed from them has to parse them first,
     * and an absent key gives "" rather than 0.
     */
    private String kmPrice; //超出每公里价

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getStartKm() {
        return startKm;
    }

    public void setStartKm(String startKm) {
        this.startKm = startKm;
    }

    public String getKmPrice() {
        return kmPrice;
    }

    public void setKmPrice(String kmPrice) {
        this.kmPrice = kmPrice;
    }

    /**
     * json must not be null. A key holding a number such as 8 is returned as the text "8".
     */
    public static SameCityCarSourcePrice parseCarSourcePrice(JSONObject json) throws JSONException {
        SameCityCarSourcePrice price = new SameCityCarSourcePrice();
        price.setId(json.optString("id", ""));
        price.setCarType(json.optString("carType", ""));
        price.setStartPrice(json.optString("startPrice", ""));
        price.setStartKm(json.optString("startKm", ""));
        price.setKmPrice(json.optString("kmPrice", ""));
        return price;
    }
}
