/*
 * Wraps a single string, the poster page address, in a Serializable bean; the value stays null
 * until set.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 分享海报的页面地址。
 */
public class SharePosterInfo implements Serializable {
    private String shareposterurl;

    public String getShareposterurl() {
        return shareposterurl;
    }

    public void setShareposterurl(String shareposterurl) {
        this.shareposterurl = shareposterurl;
    }
}
