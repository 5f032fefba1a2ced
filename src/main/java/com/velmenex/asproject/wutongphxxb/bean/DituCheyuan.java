/*
 * Serializable map car-source record in which every field, ids and coordinates included, is a
 * string, built by the static parseDitucheyuan factory from a JSONObject. The factory reads each
 * key with optString, so every field it sets holds a string rather than null. This differs from
 * DiTuNewCheYuan, whose ids are ints. Callers convert lat, lng and the ids themselves.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版地图车源（ManageData.ashx type=GetCarByMap）。
 */
public class DituCheyuan implements Serializable {
    private String cheid;
    private String carLineId;
    private String custId;
    private String chechang;
    private String chexing;
    private String zaizhong;
    private String chehao;
    private String lat;
    private String lng;

    public String getCheid() {
        return cheid;
    }

    public void setCheid(String cheid) {
        this.cheid = cheid;
    }

    public String getCarLineId() {
        return carLineId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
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

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Reads one map car source. Keys are the field names; a missing key gives "".
     */
    public static DituCheyuan parseDitucheyuan(JSONObject json) throws JSONException {
        // Each call creates a fresh instance, so results share no state.
        DituCheyuan cheyuan = new DituCheyuan();
        // optString turns non-string values into text, e.g. a numeric 15 becomes "15", so ids of
        // either JSON type end up as strings.
        cheyuan.setCheid(json.optString("cheid", ""));
        cheyuan.setCarLineId(json.optString("carLineId", ""));
        cheyuan.setCustId(json.optString("custId", ""));
        cheyuan.setChechang(json.optString("chechang", ""));
        cheyuan.setChexing(json.optString("chexing", ""));
        cheyuan.setZaizhong(json.optString("zaizhong", ""));
        cheyuan.setChehao(json.optString("chehao", ""));
        // Coordinates stay as text; an absent one becomes "", which Double.parseDouble rejects
        // with NumberFormatException.
        cheyuan.setLat(json.optString("lat", ""));
        cheyuan.setLng(json.optString("lng", ""));
        return cheyuan;
    }
}
