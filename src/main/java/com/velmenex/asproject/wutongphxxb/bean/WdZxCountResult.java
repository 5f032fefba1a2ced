/*
 * Holds three integer counts keyed wshicount, wshimainline and wshimainlineexaminecount; each
 * accessor passes its value through unchanged.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class WdZxCountResult {

    /**
     * wshicount : 1
     * wshimainline : 13
     * wshimainlineexaminecount : 1
     */

    private int wshicount;
    /**
     * A key missing from the reply leaves its count at 0, the same as a real zero.
     */
    private int wshimainline;
    private int wshimainlineexaminecount;

    public int getWshicount() {
        return wshicount;
    }

    public void setWshicount(int wshicount) {
        this.wshicount = wshicount;
    }

    public int getWshimainline() {
        return wshimainline;
    }

    public void setWshimainline(int wshimainline) {
        this.wshimainline = wshimainline;
    }

    public int getWshimainlineexaminecount() {
        return wshimainlineexaminecount;
    }

    public void setWshimainlineexaminecount(int wshimainlineexaminecount) {
        this.wshimainlineexaminecount = wshimainlineexaminecount;
    }
}
