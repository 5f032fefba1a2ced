/*
 * Holds one system message: an int messageId, title, content, time and readed as text, and a
 * boolean show flag, each stored and returned unchanged by its accessor pair.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 系统消息。readed "0" 为未读；show 只在界面上表示展开。
 */
public class NewMsgListResult implements Serializable {
    private int messageId;
    private String title;
    private String content;
    private String time; //yyyy-MM-dd HH:mm:ss
    /**
     * readed is a string, so the unread test is a string comparison; an unset value is null, which
     * does not equal "0".
     */
    private String readed;
    /**
     * show starts false, so every message begins collapsed until a caller sets it.
     */
    private boolean show;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
