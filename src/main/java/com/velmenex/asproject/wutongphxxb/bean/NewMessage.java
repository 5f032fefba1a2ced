/*
 * Holds one message as five strings, id, title, content, time and state, each stored and returned
 * unchanged. Because id and state are text rather than numbers, callers compare them with equals,
 * and an unset field is null rather than 0.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 系统消息（旧版）。
 */
public class NewMessage implements Serializable {
    private String id;
    private String title;
    private String content;
    private String time;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
