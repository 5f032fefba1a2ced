/*
 * Holds one wshiline_id string, a dashed hex identifier in the sample, and implements Serializable
 * for Java serialization.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class WshiLineBean implements Serializable {

    /**
     * wshiline_id : 0ce03578-9671-af51-68e8-3863bae513d1
     */

    private String wshiline_id;

    public String getWshiline_id() {
        return wshiline_id;
    }

    public void setWshiline_id(String wshiline_id) {
        this.wshiline_id = wshiline_id;
    }
}
