/*
 * Holds one news entry for a list as text fields plus an int click count, each stored and returned
 * unchanged by its accessor pair. Nothing here picks the layout; callers make the empty-litpic
 * check.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 行业资讯。litpic 为空时按无图样式显示。
 */
public class InformationBean implements Serializable {
    private String title;
    private String litpic;
    private String source;
    private int click; //阅读数
    /**
     * senddate is plain text with no format enforced, so sorting or reformatting it needs a parse
     * first.
     */
    private String senddate;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
