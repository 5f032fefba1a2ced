/*
 * Holds one launch-page advert as text fields plus an int login flag, each stored and returned
 * unchanged; none of the parsing the values need happens here.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 启动页广告。urllist 为各尺寸图片地址的 JSON 文本；时间格式 yyyy/MM/dd HH:mm:ss；issignin 1 = 点开需登录。
 */
public class LoadingNewAdvert implements Serializable {
    private String id;
    /**
     * urllist is raw JSON text, so callers parse it before choosing a size, and a malformed value
     * only fails at that parse.
     */
    private String urllist;
    /**
     * Start and end times are strings, so a caller testing whether the advert is current must
     * parse both with the stated pattern first.
     */
    private String startTime;
    private String endTime;
    private String linkurl;
    private String route;
    private int issignin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrllist() {
        return urllist;
    }

    public void setUrllist(String urllist) {
        this.urllist = urllist;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getIssignin() {
        return issignin;
    }

    public void setIssignin(int issignin) {
        this.issignin = issignin;
    }
}
