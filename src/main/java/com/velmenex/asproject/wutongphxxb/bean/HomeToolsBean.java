/*
 * Pairs a drawable resource id with a label for one home tool entry; the constructor sets both,
 * and either setter can replace its value later.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import androidx.annotation.DrawableRes;
import java.io.Serializable;

/**
 * 首页工具入口：图标和名称。
 */
public class HomeToolsBean implements Serializable {
    private int picture;
    private String text;

    public HomeToolsBean(@DrawableRes int picture, String text) {
        this.picture = picture;
        this.text = text;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
