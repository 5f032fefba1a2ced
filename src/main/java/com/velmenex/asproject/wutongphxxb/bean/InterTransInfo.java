/*
 * Holds an international route's origin, destination and goods type as text; callers split
 * fromArea and toArea into country and city, since nothing here splits or checks them.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 国际运输的发布信息。fromArea/toArea 为 "国家 城市"，以空格分隔。
 */
public class InterTransInfo implements Serializable {
    private String fromArea;
    private String toArea;
    private String goodsType;

    public String getFromArea() {
        return fromArea;
    }

    public void setFromArea(String fromArea) {
        this.fromArea = fromArea;
    }

    public String getToArea() {
        return toArea;
    }

    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
