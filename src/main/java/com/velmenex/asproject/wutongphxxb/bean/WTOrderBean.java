/*
 * Carries one HTML body string and implements Serializable so it can be Java-serialized.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class WTOrderBean implements Serializable {

    private String htmlbody;

    public String getHtmlbody() {
        return htmlbody;
    }

    public void setHtmlbody(String htmlbody) {
        this.htmlbody = htmlbody;
    }
}
