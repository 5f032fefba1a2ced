/*
 * Describes one membership plan by an int type, a display name, and a price kept as text rather
 * than as a number.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 会员套餐。
 */
public class VipListBean implements Serializable {
    /**
     * Primitive int, 0 when never set.
     */
    private int vipType;
    private String name;
    private String price;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
