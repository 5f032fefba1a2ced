/*
 * Plain data holder for three lists of strings: appellation, keywords and long-tail words. The
 * setters store the list reference they are given, with no checks, and the getters return that
 * same reference, which may be null.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.util.List;

public class ZxdtWordResult{

    private List<String> appellation;
    private List<String> Keywords;
    private List<String> longtailwords;

    public List<String> getAppellation() {
        return appellation;
    }

    public void setAppellation(List<String> appellation) {
        this.appellation = appellation;
    }

    public List<String> getKeywords() {
        return Keywords;
    }

    public void setKeywords(List<String> Keywords) {
        this.Keywords = Keywords;
    }

    public List<String> getLongtailwords() {
        return longtailwords;
    }

    public void setLongtailwords(List<String> longtailwords) {
        this.longtailwords = longtailwords;
    }
}
