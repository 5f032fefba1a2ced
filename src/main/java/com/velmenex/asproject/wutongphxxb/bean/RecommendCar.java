/*
 * Holds one car entry from a recommendation list and builds it from a JSON object.
 * parseRecommendCar reads each field by its own key through optString with an empty-string
 * fallback, so every field of a parsed car is non-null text. Numeric values arrive in their string
 * form. Beyond that the class only stores values, and Serializable allows whole objects to be
 * passed by Java serialization.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给长途货源推荐的车辆（AddData2.ashx type=Goods msgType=ctzc_list listType=0）。
 */
public class RecommendCar implements Serializable {
    /**
     * The IDs stay Strings even when numeric, so comparing two cars means comparing text.
     */
    private String cheId;
    private String chelineId;
    private String custId;
    private String chehao;
    private String chechang;
    private String chexing;
    private String zaizhong;
    private String contact;
    private String phone;
    private String from;
    private String to;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String datatime;

    public String getCheId() {
        return cheId;
    }

    public void setCheId(String cheId) {
        this.cheId = cheId;
    }

    public String getChelineId() {
        return chelineId;
    }

    public void setChelineId(String chelineId) {
        this.chelineId = chelineId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
    }

    public String getChechang() {
        return chechang;
    }

    public void setChechang(String chechang) {
        this.chechang = chechang;
    }

    public String getChexing() {
        return chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public void setZaizhong(String zaizhong) {
        this.zaizhong = zaizhong;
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

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    /**
     * Reads each value with optString and an empty fallback, so a missing key yields "" rather
     * than null, and a numeric value such as 12 yields the text "12". The json argument must not
     * be null, because nothing guards against it.
     */
    public static RecommendCar parseRecommendCar(JSONObject json) throws JSONException {
        RecommendCar car = new RecommendCar();
        car.setCheId(json.optString("cheId", ""));
        car.setChelineId(json.optString("chelineId", ""));
        car.setCustId(json.optString("custId", ""));
        car.setChehao(json.optString("chehao", ""));
        car.setChechang(json.optString("chechang", ""));
        car.setChexing(json.optString("chexing", ""));
        car.setZaizhong(json.optString("zaizhong", ""));
        car.setContact(json.optString("contact", ""));
        car.setPhone(json.optString("phone", ""));
        car.setFrom(json.optString("from", ""));
        car.setTo(json.optString("to", ""));
        car.setDatatime(json.optString("datatime", ""));
        // The returned object is fully populated, and this method leaves no field null.
        return car;
    }
}
