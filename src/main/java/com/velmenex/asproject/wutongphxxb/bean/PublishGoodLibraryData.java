/*
 * Holds one enterprise entry from the library list together with the reply to its phone lookup.
 * Values are stored and returned unchanged through the getters and setters. The only mapping rule
 * is the Gson annotation on isCheck, which ties that field to a JSON key spelled differently from
 * the field. Serializable lets a whole entry be passed by Java serialization.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 企业库中的一家企业。isCheck 1 = 已查看电话；state/info 为查看电话接口的回复。
 */
public class PublishGoodLibraryData implements Serializable {
    private int id;
    private String mingcheng; //名称
    private String sheng;
    private String shi;
    private String xian;
    private String dizhi; //地址
    /**
     * The coordinates arrive and stay as text, and nothing here converts them to numbers, so a
     * reader must handle null or unparsable values.
     */
    private String lat;
    private String lng;
    private String lianxiren; //联系人
    private String shouji; //手机
    /**
     * Gson matches keys by exact case, so without this annotation the IsCheck key would not reach
     * the field and it would stay at the int default 0.
     */
    @SerializedName("IsCheck")
    private int isCheck;
    private String state;
    private String info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getXian() {
        return xian;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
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

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public String getShouji() {
        return shouji;
    }

    public void setShouji(String shouji) {
        this.shouji = shouji;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
