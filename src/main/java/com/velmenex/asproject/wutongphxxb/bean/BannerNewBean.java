/*
 * Serializable holder for one home banner: the image to show, the page opened on tap, and a flag
 * saying whether sign-in is needed first.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 首页轮播图（ManageData.ashx type=BannerList）。issignin 为 1 时点开前需要登录。
 */
public class BannerNewBean implements Serializable {
    private String imageUrl; //图片地址
    private String pageUrl; //点击打开的页面
    private int issignin; //1 需要登录

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * An int field, so it reads 0 when it was never set.
     */
    public int getIssignin() {
        return issignin;
    }

    public void setIssignin(int issignin) {
        this.issignin = issignin;
    }
}
