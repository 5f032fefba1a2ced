/*
 * Value object for a single goods source's route, cargo name, weight with its unit and volume,
 * read and written only through plain getters and setters, and serializable so it can be passed on
 * whole.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 首页提示的第一条待处理货源。goodsId 为 0 表示没有。
 */
public class GoodsNoteResult implements Serializable {
    /**
     * A primitive int, so an instance whose setGoodsId was never called also reads as 0, the same
     * as an explicit no-result value.
     */
    private int goodsId;
    private String fromcity;
    private String tocity;
    private String goods_name;
    /**
     * Weight, its unit and volume stay as the raw strings received; no number parsing or unit
     * conversion happens in this class.
     */
    private String zaizhong;
    private String huounit;
    private String tiji;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getFromcity() {
        return fromcity;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public void setZaizhong(String zaizhong) {
        this.zaizhong = zaizhong;
    }

    public String getHuounit() {
        return huounit;
    }

    public void setHuounit(String huounit) {
        this.huounit = huounit;
    }

    public String getTiji() {
        return tiji;
    }

    public void setTiji(String tiji) {
        this.tiji = tiji;
    }
}
