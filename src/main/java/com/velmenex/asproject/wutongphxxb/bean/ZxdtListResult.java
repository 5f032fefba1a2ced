/*
 * Serializable record of one of the user's articles: id, title, text, send time, review state, two
 * boolean flags, a line id and an address. Fields are filled only through setters, with no parsing
 * or checks here.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 我的专线动态文章。state 1 已审核，-4 审核不通过，其他为待审核；excellentarticles 为优秀文章（不能删改）。
 */
public class ZxdtListResult implements Serializable {
    private int id;
    private String title;
    private String text;
    private String sendtime;
    /**
     * Defaults to 0 when never set, which counts as pending under the review rule above. So does
     * any value other than 1 and -4, for example 2.
     */
    private int state;
    /**
     * Plain boolean, false until set; nothing here links it to state or excellentarticles.
     */
    private boolean edit;
    private boolean excellentarticles;
    private int wshiline_id;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isExcellentarticles() {
        return excellentarticles;
    }

    public void setExcellentarticles(boolean excellentarticles) {
        this.excellentarticles = excellentarticles;
    }

    public int getWshiline_id() {
        return wshiline_id;
    }

    public void setWshiline_id(int wshiline_id) {
        this.wshiline_id = wshiline_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
