/*
 * Serializable pair of an int and a boolean with plain getters and setters; unset values read as 0
 * and false.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class LineTitleBean implements Serializable{
    private int syncallwlline;
    private boolean first;

    public int getSyncallwlline() {
        return syncallwlline;
    }

    public void setSyncallwlline(int syncallwlline) {
        this.syncallwlline = syncallwlline;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
