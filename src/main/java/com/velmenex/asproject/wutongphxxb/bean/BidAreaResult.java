/*
 * Serializable holder of one area, stored as three plain name strings for province, city and
 * county.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 有竞价/专线的地区（省、市、县），用于按地区筛选的弹窗。
 */
public class BidAreaResult implements Serializable {
    /**
     * The fields carry no checks, and any level may be null when it was never set.
     */
    private String province;
    private String city;
    private String county;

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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
