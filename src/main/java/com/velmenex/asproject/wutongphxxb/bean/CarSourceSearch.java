/*
 * Serializable search record that carries each end of a route three ways: an AreaBean of province,
 * city and area names, an int area id, and string coordinates in from_lat/from_lng and
 * to_lat/to_lng. The remaining fields describe the vehicle, the publisher and the listing. Of
 * these, state is an int, while vip, vyear, datatime and marketPrice are Strings. AreaBean is
 * Serializable too, so serializing this object also writes both endpoints.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 旧版车源搜索结果（已被 CarNewSource.ItemsBean 取代）。state 3 = 推荐。
 */
public class CarSourceSearch implements Serializable {
    /**
     * The endpoint objects are null until set, so getFrom().getCity() throws NullPointerException
     * on an unset record.
     */
    private AreaBean from;
    private AreaBean to;
    /**
     * These int ids are 0 when unset and are kept apart from the AreaBean names.
     */
    private int from_area;
    private int to_area;
    /**
     * The coordinates are Strings, so they must be parsed before numeric use. Each is null when
     * unset.
     */
    private String from_lat;
    private String from_lng;
    private String to_lat;
    private String to_lng;
    private String chehao;
    private String car_length;
    private String car_type;
    /**
     * The route type is text, not interpreted here.
     */
    private String cheline_type;
    private String zaizhong;
    private String contact;
    private String custKind;
    /**
     * The customer id is an int here, unlike the String cust_id in CarSource.
     */
    private int cust_id;
    /**
     * Int route id, 0 until set.
     */
    private int chelineId;
    private String shuoming;
    /**
     * The state is an int, and this class does not restrict its range.
     */
    private int state;
    private String shimingState;
    /**
     * vip is a String here, where CarNewSource.ItemsBean uses a boolean isVip, so mapping between
     * them needs a conversion.
     */
    private String vip;
    private String vyear;
    private String datatime;
    /**
     * The market price is text here, while ItemsBean keeps prize as an int.
     */
    private String marketPrice;

    public AreaBean getFrom() {
        return from;
    }

    public void setFrom(AreaBean from) {
        this.from = from;
    }

    public AreaBean getTo() {
        return to;
    }

    public void setTo(AreaBean to) {
        this.to = to;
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

    public String getFrom_lat() {
        return from_lat;
    }

    public void setFrom_lat(String from_lat) {
        this.from_lat = from_lat;
    }

    public String getFrom_lng() {
        return from_lng;
    }

    public void setFrom_lng(String from_lng) {
        this.from_lng = from_lng;
    }

    public String getTo_lat() {
        return to_lat;
    }

    public void setTo_lat(String to_lat) {
        this.to_lat = to_lat;
    }

    public String getTo_lng() {
        return to_lng;
    }

    public void setTo_lng(String to_lng) {
        this.to_lng = to_lng;
    }

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCheline_type() {
        return cheline_type;
    }

    public void setCheline_type(String cheline_type) {
        this.cheline_type = cheline_type;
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

    public String getCustKind() {
        return custKind;
    }

    public void setCustKind(String custKind) {
        this.custKind = custKind;
    }

    public int getCust_id() {
        return cust_id;
    }

    public void setCust_id(int cust_id) {
        this.cust_id = cust_id;
    }

    public int getChelineId() {
        return chelineId;
    }

    public void setChelineId(int chelineId) {
        this.chelineId = chelineId;
    }

    public String getShuoming() {
        return shuoming;
    }

    public void setShuoming(String shuoming) {
        this.shuoming = shuoming;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShimingState() {
        return shimingState;
    }

    public void setShimingState(String shimingState) {
        this.shimingState = shimingState;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVyear() {
        return vyear;
    }

    public void setVyear(String vyear) {
        this.vyear = vyear;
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

    /**
     * 省、市、县。
     */
    public static class AreaBean implements Serializable {
        /**
         * area holds the third name after province and city. All three are plain Strings, null
         * until set.
         */
        private String province;
        private String city;
        private String area;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
