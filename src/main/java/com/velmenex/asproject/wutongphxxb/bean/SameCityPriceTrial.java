/*
 * Holds one trial fare for a single car type and builds it from a JSON object. parsePriceTrial
 * reads six keys through optString with an empty fallback, so a parsed entry has only non-null
 * String fields. Nothing is computed locally; the price is taken as received.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城叫车的运价试算（AddData2.ashx type=TongCheng msgType=Carprice_price），每个车型一条。
 */
public class SameCityPriceTrial implements Serializable {
    private String id;
    private String custId;
    private String carSourceId;
    private String carType;
    /**
     * An absent image key leaves "", not null, after parsing.
     */
    private String imgUrl;
    /**
     * Kept as text, so a value of 35.5 is stored as "35.5".
     */
    private String calcPrice; //试算价

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCalcPrice() {
        return calcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        this.calcPrice = calcPrice;
    }

    /**
     * There is no null check on json, and a call with null fails before any field is set.
     */
    public static SameCityPriceTrial parsePriceTrial(JSONObject json) throws JSONException {
        SameCityPriceTrial trial = new SameCityPriceTrial();
        trial.setId(json.optString("id", ""));
        trial.setCustId(json.optString("custId", ""));
        trial.setCarSourceId(json.optString("carSourceId", ""));
        trial.setCarType(json.optString("carType", ""));
        trial.setImgUrl(json.optString("imgUrl", ""));
        trial.setCalcPrice(json.optString("calcPrice", ""));
        return trial;
    }
}
