/*
 * Serializable record of one published route: vehicle id and plate, size, type, load, time, market
 * and bid price, state, flags, origin and destination as area ids and names, and a note. Most
 * fields are Strings, including ids, prices and flags, so numeric use needs parsing and flag
 * checks compare text. Only chelineId, from_area and to_area are ints. The accessors pass values
 * through with no checks.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 我发布的车源（ManageData.ashx type=GetCarLineList）。state 为 "0".."3"（3 = 竞价中），isYouxian "1" = 优先。
 */
public class CarSource implements Serializable {
    /**
     * The vehicle id is a String here, while Car keeps cheId as an int, so matching the two needs
     * a conversion.
     */
    private String che_id; //车辆ID
    /**
     * Int route id, 0 until set.
     */
    private int chelineId; //车源线路ID
    /**
     * The customer id is text here, whereas CarNumber and CarSourceSearch hold cust_id as an int.
     */
    private String cust_id;
    private String chehao;
    private String car_type;
    private String car_length;
    private String zaizhong;
    /**
     * The time is held as text, and no parsing happens here.
     */
    private String datatime;
    /**
     * Both prices are Strings, unlike the int prize and px in CarManageSource, so parse them
     * before arithmetic. Each is null when unset.
     */
    private String marketPrice;
    private String bidpx;
    /**
     * Test the state with equals, for example "3".equals(state), because == compares references.
     */
    private String state;
    private String isYouxian;
    private String is_often; //"1" 常跑线路
    /**
     * The int area ids sit beside the name fields that follow, and the class does not check that
     * the two forms agree.
     */
    private int from_area;
    private int to_area;
    /**
     * Origin names are three String fields, null until set.
     */
    private String from_sheng;
    private String from_shi;
    private String from_xian;
    private String to_sheng;
    private String to_shi;
    private String to_xian;
    /**
     * Free text, null until set.
     */
    private String shuoming;

    public String getChe_id() {
        return che_id;
    }

    public void setChe_id(String che_id) {
        this.che_id = che_id;
    }

    public int getChelineId() {
        return chelineId;
    }

    public void setChelineId(int chelineId) {
        this.chelineId = chelineId;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public void setZaizhong(String zaizhong) {
        this.zaizhong = zaizhong;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getBidpx() {
        return bidpx;
    }

    public void setBidpx(String bidpx) {
        this.bidpx = bidpx;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsYouxian() {
        return isYouxian;
    }

    public void setIsYouxian(String isYouxian) {
        this.isYouxian = isYouxian;
    }

    public String getIs_often() {
        return is_often;
    }

    public void setIs_often(String is_often) {
        this.is_often = is_often;
    }

    public int getFrom_area() {
        return from_area;
    }

    public void setFrom_area(int from_area) {
        this.from_area = from_area;
    }

    public int getTo_area() {
        return to_area;
    }

    public void setTo_area(int to_area) {
        this.to_area = to_area;
    }

    public String getFrom_sheng() {
        return from_sheng;
    }

    public void setFrom_sheng(String from_sheng) {
        this.from_sheng = from_sheng;
    }

    public String getFrom_shi() {
        return from_shi;
    }

    public void setFrom_shi(String from_shi) {
        this.from_shi = from_shi;
    }

    public String getFrom_xian() {
        return from_xian;
    }

    public void setFrom_xian(String from_xian) {
        this.from_xian = from_xian;
    }

    public String getTo_sheng() {
        return to_sheng;
    }

    public void setTo_sheng(String to_sheng) {
        this.to_sheng = to_sheng;
    }

    public String getTo_shi() {
        return to_shi;
    }

    public void setTo_shi(String to_shi) {
        this.to_shi = to_shi;
    }

    public String getTo_xian() {
        return to_xian;
    }

    public void setTo_xian(String to_xian) {
        this.to_xian = to_xian;
    }

    public String getShuoming() {
        return shuoming;
    }

    public void setShuoming(String shuoming) {
        this.shuoming = shuoming;
    }
}
